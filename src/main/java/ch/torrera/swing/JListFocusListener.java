/*
 * Highlights the scroll pane around a JList while the list has focus: a 3-pixel coloured border on
 * gain and a 1-pixel black border on loss.
 */
package ch.torrera.swing;

import java.awt.Color;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

import javax.swing.JList;
import javax.swing.JScrollPane;
import javax.swing.JViewport;
import javax.swing.border.MatteBorder;

/**
* Gestion du focus sur une JList.
*/
public class JListFocusListener implements FocusListener {
	
	MatteBorder red = new MatteBorder(3, 3, 3, 3, Color.decode("#a52a2a"));
	MatteBorder std = new MatteBorder(1, 1, 1, 1, Color.BLACK);
	
	public JListFocusListener() {
		// empty
	}
	
	@Override
	public void focusGained(FocusEvent e) {
		
		// Precondition: the listener must sit on a JList placed directly in a JScrollPane's
		// viewport; otherwise one of these casts throws ClassCastException.
		JList<?> lst = (JList<?>)e.getComponent();
		JViewport vpo = (JViewport)lst.getParent();
		JScrollPane scp = (JScrollPane)vpo.getParent();
		scp.setBorder(red);
	}

	@Override
	public void focusLost(FocusEvent e) {
		
		JList<?> lst = (JList<?>)e.getComponent();
		JViewport vpo = (JViewport)lst.getParent();
		JScrollPane scp = (JScrollPane)vpo.getParent();
		scp.setBorder(std);
	}

}
