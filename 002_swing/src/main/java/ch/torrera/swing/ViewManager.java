package ch.torrera.swing;

import ch.torrera.util.ScreenInfo;

import java.awt.Dimension;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Window;
import java.awt.event.WindowEvent;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;
import java.util.Map.Entry;

/**
 * A singleton dedicated to manage all views which have been registered 
 * together with their z-order, which enables to gather them together in order
 * to apply specific rendering layouts
 * 
 * The views are sorted by decreasing z-order, so the lowest z-order is the top view
 * - views with a z-order up to MAX_VIEW_INDEX are shifted, brought to front, closed and cascaded together
 * - views with a z-order below 999 are made visible again when redisplayed
 */
public class ViewManager {

	private static ViewManager instance = null;

	private static final int MAX_VIEW_INDEX = 997; // highest z-order of managed views
	
	private final Map<String, ViewInfo> hmap;
	private List<Entry<String, ViewInfo>> entries;
	
    private final Comparator<Entry<String, ViewInfo>> compare = new Comparator<Entry<String, ViewInfo>>() {
        @Override
        public int compare(final Entry<String, ViewInfo> e1, final Entry<String, ViewInfo> e2) {
        	return -e1.getValue().getZorder().compareTo(e2.getValue().getZorder());	// invert view order
        }
    };
	
	private ViewManager() {
		hmap = new HashMap<>();
		entries = new ArrayList<>(hmap.entrySet());
	}

	/**
     * Returns instance 
     */
    public static synchronized ViewManager getInstance() {
        if (instance == null) {
            instance = new ViewManager();
        }
        return instance;
    }
 

   
    /**
     * To call every time there is a change into zorder
     */
	private void sortViews() {
		entries = new ArrayList<>(hmap.entrySet());
        Collections.sort(entries, compare);
	}
	
	/**
	 * Shift the next values of inserted component
	 * @param viewIdx index of view to update
	 * @param offset to apply to value
	 */
	private void changeValues(final int viewIdx, final int offset) {
		if (viewIdx <= MAX_VIEW_INDEX) {
			for (Map.Entry<String, ViewInfo> entry : hmap.entrySet()) {
				final ViewInfo viewInfo = entry.getValue();
				if (viewInfo.getZorder() <= MAX_VIEW_INDEX && viewInfo.getZorder() < viewIdx) {
					viewInfo.setZorder(viewInfo.getZorder() + offset);
					entry.setValue(viewInfo);
				}
			}
		}
	}
	
	/**
	 * Returns the sorted views entries according to given z-order criteria
	 * @return the entries
	 */
	public List<Entry<String, ViewInfo>> getEntries() {
		return entries;
	}

	
	/**
	 * Redisplay all views in the order of the registered layers
	 * Restore visibility and reset to top most views
	 */
	public void redisplayViewsInOrder() {
		if (entries.size() > 0) {
			for (Entry<String, ViewInfo> entry : entries) {
				if (entry.getValue().getZorder() < 999) {
					entry.getValue().getView().setVisible(true);	// restore visibility
					if (entry.getValue().getZorder() <= MAX_VIEW_INDEX) {
						entry.getValue().getView().toFront();		// if managed, set on top
					}
				}
			}
		}
	}
	
	/**
	 * Test whether a View is loaded and registered into view manager
	 * @param cl View class to test
	 * @return true if loaded, otherwise false
	 */
	public boolean isViewLoaded (Class<?> cl) {
		boolean loaded = (hmap.get(cl.getSimpleName()) != null);
		return loaded;
	}
	
	/**
	 * Return the View 
	 * @param cl View class
	 * @return View
	 */
	public Window getView(Class<?> cl)  {
		return hmap.get(cl.getSimpleName()).getView();
	}
	
	/**
	 * Register a view
	 * @param view Window to register
	 * @param zorder to feed when register is done
	 * @param redisplay whether to redisplay views after registering
	 */
	public void registerView(Window view, int zorder, boolean redisplay) {
		if (view != null) {
			final String viewName = view.getClass().getSimpleName();
			if (hmap.get(viewName) == null) {
				changeValues(hmap.size(), 1);
			}
			else {
				changeValues(hmap.get(viewName).getZorder(), 1);
			}
			hmap.put(viewName,  new ViewInfo(view,zorder));
			sortViews();
			if (redisplay) {
				redisplayViewsInOrder();
			}
		}
	}
	
	/**
	 * Set focus on given class name window
	 * @param cl class to set on top (focus)
	 */
	public void setFocus(Class<?> cl)  {
		final ViewInfo vi = hmap.get(cl.getSimpleName());
		registerView(vi.getView(),1,true);
	}

	/**
	 * Unregister a view from view manager
	 * @param view to unregister
	 */
	public void unregisterView(Window view) {
		final String viewName = view.getClass().getSimpleName();
		if (hmap.get(viewName) != null) {
			final boolean update = hmap.get(viewName).getZorder() <= MAX_VIEW_INDEX;
			hmap.remove(viewName);
			if (update) {
				// shift next values from removed index
				changeValues(hmap.size()+1, -1);
                sortViews();
			}
		}
	}
	/**
	 * Find top window from views entries according to zorder
	 * @return the top window
	 */
	public Window getTopView() {
		Window topView = null;
		if (entries.size() > 1) {
			final ViewInfo viewInfo = entries.get(entries.size()-1).getValue();
			topView = viewInfo.getView(); 
			redisplayViewsInOrder();	// bring views to front and set visible
		}
		return topView;
	}
	
	/**
	 * Close all opened windows
	 */
	public void closeAll() {
		if (entries.size() > 1) {
			ListIterator<Entry<String, ViewInfo>> li = entries.listIterator(entries.size());
			// Iterate in reverse using iterator, from lowest z-order
			while(li.hasPrevious()) {
				final Entry<String, ViewInfo> entry = li.previous();
				final ViewInfo viewInfo = entry.getValue();
				final Window w = viewInfo.getView();
				if (viewInfo.getZorder() <= MAX_VIEW_INDEX) {
					w.dispatchEvent(new WindowEvent(w, WindowEvent.WINDOW_CLOSING));
				}
			}
		}
	}
	
	/**
	 * Sets all windows into cascade starting at the top-left location of desktop view
	 * Brings each moved window to front
	 * @param desktopView the top max desktop window from which to cascade
	 * @param toolbarHeight the toolbar height, scaled by the font scale, to skip below the desktop top
	 */
	public void setCascade(Window desktopView, int toolbarHeight) {
		final int STEP = 32;
		int step_X = STEP;
		int step_Y = STEP;
		
		if (entries.size() > 1) {
			final float s = FontScaling.getInstance().getFontScale();
			
			final int screenIdx = ScreenInfo.getScreenID(desktopView);
			final Rectangle[] r = ScreenInfo.getScreensBounds();
			
			final int desktop_X = desktopView.getX();
			final int desktop_Y = desktopView.getY() + (int)(s*toolbarHeight);

			int x = desktop_X;
			int y = desktop_Y;
			
			for (Entry<String, ViewInfo> entry : entries) {
                ViewInfo viewInfo = entry.getValue();

				if (viewInfo.getZorder() <= MAX_VIEW_INDEX) {
					final Dimension viewSize = viewInfo.getView().getSize();
					
                        if (y + viewSize.height > r[screenIdx].y + r[screenIdx].height) {
                            step_Y = -STEP;
                            y = r[screenIdx].y + r[screenIdx].height - viewSize.height + step_Y;
                        }
                        if (y < 0) {
                            y = 0;
                            step_Y = STEP;
                        }
                        
                        if (x + viewSize.width > r[screenIdx].x + r[screenIdx].width) { 
                            step_X = -STEP;
                            x = r[screenIdx].x + r[screenIdx].width - viewSize.width + step_X;    
                        }
                        if (x < r[screenIdx].x) {
                            x = r[screenIdx].x;
                            step_X = STEP;
                        }
                        final Point p = new Point(x, y);

                        viewInfo.getView().setLocation(p);
                        viewInfo.getView().toFront();			
    			
    					x = x + step_X;
    					y = y + step_Y;
					}
				}
			}
	}

}
