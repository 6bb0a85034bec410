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

/**
 * This class manages the views on your desktop.
 * It helps to register/unregister frames and keep them on top of the desktop if needed.
 * You can also set their location with a specific cascading algorithm...
 * 
 * The views are sorted by decreasing z-order, so the lowest z-order is the top view
 * - views with a z-order up to MAX_VIEW_INDEX are shifted, brought to front, closed and cascaded together
 * - views with a z-order below 999 are made visible again when redisplayed
 */
public class ViewManager {

	private static ViewManager instance = null;
	private static final int MAX_VIEW_INDEX = 997;

	private final Map <String, ViewInfo> hmap;
	private List<Map.Entry<String, ViewInfo>> entries;
	
	/**
	 * Comparator used by class Collections to order the hash array list.
	 */
	private final Comparator<Map.Entry<String, ViewInfo>> compare =
		    new Comparator<Map.Entry<String, ViewInfo>>() {
		        
				@Override
				public int compare (Map.Entry<String, ViewInfo> e1, Map.Entry<String, ViewInfo> e2) {
		        
		        return -e1.getValue().getZorder().compareTo(e2.getValue().getZorder());
		    }
	    };
	    
	private ViewManager() {

		// HashMap to handle the views
		
		hmap = new HashMap<>();
		
		// List to order the views
				
		entries = new ArrayList<Map.Entry<String, ViewInfo>>(hmap.entrySet());

	}
	
	/**
	 * 	Get the instance of the ViewManager class.
	 * @return The instance
	 */
	public static synchronized ViewManager getInstance() {

		if (instance == null) {
			instance = new ViewManager();
		}
		return instance;
	}

	/**
	 * 	Sort all the views of the HashMap by ZOrder using an inner class.
	 */
	private void sortViews() {
		
	    entries = new ArrayList<Map.Entry<String, ViewInfo>>(hmap.entrySet());			    
	    Collections.sort(entries, compare);
	}
	
	/**
	 * 	Reorder the order of the frames, simply increase or decrease the stored value.
	 * An increase moves back the views in front of viewIdx, a decrease moves forward the views behind it.
	 * @param viewIdx index of view to update
	 * @param offset to apply to value
	 */
	private void changeValues (int viewIdx, int offset) {
		
	    if (viewIdx <= MAX_VIEW_INDEX) {
	    	
			for (Map.Entry<String, ViewInfo> entry: hmap.entrySet()) {
			    
				ViewInfo viewInfo = entry.getValue();
				
				if (viewInfo.getZorder() <= MAX_VIEW_INDEX
						&& (offset > 0 ? viewInfo.getZorder() < viewIdx : viewInfo.getZorder() > viewIdx)) {
					
					viewInfo.setZorder(viewInfo.getZorder()+offset);
				}
			}		    
	    }
	}

	/**
	 *  Gets entries
	 */
	public List<Map.Entry<String, ViewInfo>> getEntries() {

		return entries;		
	}

	/**
	 *  Ensures that all views are immediately painted in the order of their zOrder values
	 */
	public void redisplayViewsInOrder() {
		
	    if (entries.size() > 0) {
	    	
	    	// Repaint views (from bottom up)
	    	
			for (Map.Entry<String, ViewInfo> entry: entries) {

			    if (entry.getValue().getZorder() < MAX_VIEW_INDEX+2) {
			    	
					entry.getValue().getView().setVisible(true);
					
					if (entry.getValue().getZorder() <= MAX_VIEW_INDEX) {
						
						entry.getValue().getView().toFront();
					}
			    }
			}       
	    }
	}

	/**
	 * 	Check if given view is already loaded.
	 * @param cl				the class of the view to look for
	 * @return true if a view of the given class is already registered, false if not.
	 */
	public boolean isViewLoaded (Class<?> cl) {

		return hmap.get(cl.getSimpleName()) != null;
	}

	/**
	 *  Get given view
	 */
	public Window getView (Class<?> cl) {

		return hmap.get(cl.getSimpleName()).getView();
	}	
	
	/**
	 *  Register view in a HashMap so it can be used later and keep track of its order in the view stack.
	 * @param view Window to register
	 * @param zorder to feed when register is done
	 * @param redisplay whether to redisplay views after registering
	 */
	public void registerView (Window view, int zorder, boolean redisplay) {

	    if (view != null) {
		    
	    	// Put the frame into buffer if enabled
		    
		    if (view.isEnabled()) {
	    
			    // Get the name of the class view.
			    
			    String viewName = view.getClass().getSimpleName();
			    
		        if (hmap.get(viewName) == null ) {
		            
		        	changeValues(hmap.size(), +1);
		        	hmap.put(viewName, new ViewInfo(view, zorder));
		        	
		        } else {
		            
		        	changeValues(hmap.get(viewName).getZorder(), +1);
		        	hmap.put(viewName, new ViewInfo(view, zorder));
		        } 
		
		        sortViews();
		        	
		        if (redisplay) {		        
		        
		        	redisplayViewsInOrder();
		        }
		    }
	     }
	}

	/**
	 *  Bringing view to the front
	 */
	public void setFocus (Class<?> cl) {
	    
		ViewInfo vi = hmap.get(cl.getSimpleName());
        registerView(vi.getView(), 1, true);
	}

	/**
	 *  Unregister the view from the viewmanager.
	 */
	public void unregisterView (Window view) {

		// Get the name of the class view.
		String viewName = view.getClass().getSimpleName();

		if (hmap.get(viewName) != null) {
			
			int zorder = hmap.get(viewName).getZorder();
			boolean update = (zorder <= MAX_VIEW_INDEX);
			
			hmap.remove(viewName);
			
			if (update) {
				
				changeValues(zorder, -1);
			}
			sortViews();
		}
	}

	/**
	 *  Gets a top View
	 */
	public Window getTopView() {
		
	    ViewInfo viewInfo;
	    Window topView = null;
	    
	    if (entries.size() > 1) {

	    	// Get the uppermost window
	    	
	    	viewInfo = entries.get(entries.size()-1).getValue();
	    	topView = viewInfo.getView();

	    	redisplayViewsInOrder();
	    }
	    
	    return topView;
	}

	/**
	 *  Close given views
	 */
	public void closeAll () {
		
	    ListIterator<Map.Entry<String, ViewInfo>> li;
	    Map.Entry<String, ViewInfo> entry;
	    ViewInfo viewInfo;
	    Window w;

	    if(entries.size() > 1) {
	    
	    	li = entries.listIterator(entries.size());
	    
	    	// Iterate in reverse
	    	
		    while(li.hasPrevious()) {
		    
		        entry = li.previous();
		        viewInfo = entry.getValue();
		        w = viewInfo.getView();
		        
		        if (viewInfo.getZorder() <= MAX_VIEW_INDEX) {		        
		        
		        	w.dispatchEvent(new WindowEvent(w, WindowEvent.WINDOW_CLOSING)); 
		        }
		     }
		}
	}

	/**
	 * 	Set the windows using Cascading style
	 * @param desktopView: The Desktop view
	 * @param toolbarHeight the toolbar height, scaled by the font scale, to skip below the desktop top
	 */
	public void setCascade (Window desktopView, int toolbarHeight) {
			
		// Settings 
		
		final int STEP = 32;
		int step_X = STEP;
		int step_Y = STEP;
		
	    ViewInfo viewInfo;
	    Dimension viewSize;
	    int x,y;
	    float s;
	    
	    Point p;
	   
	    int desktop_X;
		int desktop_Y;  
	    
	    // Cascade the managed windows up to MAX_VIEW_INDEX
	    
	    if (entries.size() > 1) {

	    	// Get the font scale
	    	
	    	s = FontScaling.getInstance().getFontScale();
	    	
	    	int screenIdx = ScreenInfo.getScreenID(desktopView);
	    	Rectangle[] r = ScreenInfo.getScreensBounds();
		
	    	desktop_X = desktopView.getX();
	    	desktop_Y = desktopView.getY() + (int)(s*toolbarHeight);
	    	x = desktop_X;
	    	y = desktop_Y;
	    	
	    	for (Map.Entry<String, ViewInfo> entry: entries) {
	
	    		viewInfo = entry.getValue();
		        
		        if (viewInfo.getZorder() <= MAX_VIEW_INDEX) {
		        
		        	viewSize = viewInfo.getView().getSize();
		        	
			        // Adjust the cascading step and position to stay within the screen region
			        
		        	if (y + viewSize.height > r[screenIdx].y + r[screenIdx].height) {
		        		
		        		step_Y = -STEP;
		        		y = r[screenIdx].y + r[screenIdx].height - viewSize.height +step_Y;
		        	}		        	
		        	
		        	if (y < r[screenIdx].y) {
		        		
		        		y = r[screenIdx].y;
		        		step_Y = STEP;
		        	}

		        	if (x + viewSize.width > r[screenIdx].x + r[screenIdx].width) {
		        		
		        		step_X = -STEP;
		        		x = r[screenIdx].x + r[screenIdx].width - viewSize.width +step_X;
		        	}
		        	
		        	if (x < r[screenIdx].x) {
		        		
		        		x = r[screenIdx].x;
		        		step_X = STEP;
		        	}
		        	
		        	p = new Point(x, y);
		        	viewInfo.getView().setLocation(p);
		        	viewInfo.getView().toFront();
		        	        	
		        	// Update the cascade
		        	
		        	x += step_X;
		        	y += step_Y;
		        }
		     }
	    }
	}
}
