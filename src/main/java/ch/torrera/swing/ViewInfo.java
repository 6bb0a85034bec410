package ch.torrera.swing;

import java.awt.Window;

/**
 * This class contains all informations about a view you want to manage on the desktop.
 *
 */
public class ViewInfo {

	private Window view;
	private Integer zorder;
	
	public ViewInfo (Window view, Integer zorder) {
		
		this.view = view;
		this.zorder = zorder;
	}
	
	
	/**
	 * 	Get the view managed (hold) by this class.
	 * @return the view itself.
	 */
	public Window getView() {
		
		return view;
	}
	
	/**
	 * 	Get the zorder of the view managed by this class.
	 * @return the zorder.
	 */
	public Integer getZorder() {
		
		return zorder;
	}
	
	/**
	 * 	Set the zorder for the view managed by this class.
	 * @param zorder	the zorder.
	 */
	public void setZorder(int zorder) {
		
		this.zorder = zorder;
	}
}
