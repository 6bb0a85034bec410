/*
 * Tracks whether the mouse is over a component this listener is attached to: mouseEntered sets a
 * flag and mouseExited clears it. Callers read the flag through the static isMouseInMenuBar.
 */
package ch.torrera.swing;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;

/**
* JMenuBarListener<br>
* Indique si la souris se trouve sur le composant écouté (barre de menus) :
* <pre>
*  <code>
* menuBar.addMouseListener(new JMenuBarListener());
* ...
* if (JMenuBarListener.isMouseInMenuBar()) { ... }
*  </code>
*</pre>  
*/
public class JMenuBarListener extends MouseAdapter {
	
	/**
	 * Static, so with several listeners the value reflects the last enter or exit event received
	 * by any of them.
	 */
	private static boolean mouseInMenuBar = false;
	
	public JMenuBarListener() {
		
		super();
	}
	
	public static boolean isMouseInMenuBar() {
		
		return mouseInMenuBar;
	}

	private String getMessage(MouseEvent e) {
		
		String msg = "";

		Object src = e.getSource();
		if (src instanceof JMenuBar) {
			JMenuBar m = (JMenuBar)src;
			msg = m.getName();
		}
		else if (src instanceof JMenu) {
			JMenu m = (JMenu)src;
			msg = m.getText();
		}
		else if (src instanceof JMenuItem) {
			JMenuItem m = (JMenuItem)src;
			msg = m.getText();
		}
		
		return msg;
	}
	
	@Override
	public void mouseEntered(MouseEvent e) {
		mouseInMenuBar = true;
	}
	
	@Override
	public void mouseExited(MouseEvent e) {
		mouseInMenuBar = false;
	}
}
