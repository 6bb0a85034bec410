/*
 * Brings a frame to the front from a separate Thread. If the frame is iconified, it restores the
 * frame and waits for the deiconify event before moving it forward; otherwise it moves the frame
 * at once. The frame is changed on the event dispatch thread; a maximized frame stays maximized.
 */
package ch.torrera.swing;

import java.awt.Frame;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;

import javax.swing.JFrame;
import javax.swing.SwingUtilities;

public class JFrameMoveToFront extends Thread {
	
	private final JFrame frame;
	private final WindowListener listener;
	
	public JFrameMoveToFront(final JFrame myFrame) {
		frame = myFrame;
		// One-shot listener: it removes itself after the first deiconify, so later restores do not
		// pull the frame forward again.
		listener = new WindowAdapter() {

			@Override
			public void windowDeiconified(final WindowEvent e) {
				moveToFront();
				frame.removeWindowListener(this);
			}
		};
	}

	@Override
	public void run() {
		SwingUtilities.invokeLater(() -> {
			if ((frame.getExtendedState() & Frame.ICONIFIED) != 0) {
				frame.addWindowListener(listener);
				frame.setExtendedState(frame.getExtendedState() & ~Frame.ICONIFIED);
			} else {
				moveToFront();
			}
		});
	}

	private void moveToFront() {
		// Bascule la visibilité du glass pane avant de ramener la fenêtre au premier plan.
		frame.getGlassPane().setVisible(!frame.getGlassPane().isVisible());
		frame.toFront();
		System.out.println("toFront: " + frame.getTitle());
	}
}
