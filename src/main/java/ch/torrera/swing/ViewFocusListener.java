package ch.torrera.swing;

import java.awt.Window;
import java.awt.event.WindowEvent;
import java.awt.event.WindowFocusListener;

import javax.swing.JFrame;

/**
 * This is a listener for all the views.
 * If a view gets the focus it is registered in the view manager.
 *
 */
public class ViewFocusListener implements WindowFocusListener {

	private int zorder;

	/**
	 * 	Constructs a ViewFocusListener for a given view.
	 * @param view		the view to listen to.
	 * @param zorder	the zorder of the view.
	 */
	public ViewFocusListener (Window view, int zorder) {
		
		this.zorder = zorder;
	}	

	@Override
	public void windowGainedFocus (WindowEvent e) {
	
		JFrame view = (JFrame)e.getComponent();
		ViewManager.getInstance().registerView(view, zorder, false);
	}

	@Override
	public void windowLostFocus (WindowEvent e) {
		// Ignore this event		
	}
}
