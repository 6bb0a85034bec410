package ch.torrera.swing;

import ch.torrera.util.ScreenInfo;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.Rectangle;

import javax.swing.JDialog;
import javax.swing.JOptionPane;

public class JOptionPaneExt {

	/** Window possible locations. */
	public enum WHERE {TOP_LEFT, TOP_RIGHT, BOTTOM_LEFT, BOTTOM_RIGHT, MIDDLE_CENTER}

	/**
	 * Show a confirm dialog at a specific area.
	 */
	public static int showConfirmDialog(Component parent, WHERE align, Object message, String title) {
		// Borders around the dialog.
		int GAP_X = 10, GAP_Y = 10;
		int screenID = ScreenInfo.getScreenID(parent);
		// Create a standard dialog.
		JOptionPane pane = new JOptionPane(message, JOptionPane.QUESTION_MESSAGE, JOptionPane.YES_NO_OPTION);
		JDialog dialog = pane.createDialog(parent, title);
		Dimension screenDim = ScreenInfo.getScreenSize(screenID);
		// Location of the parent component.
		Rectangle parentBounds = new Rectangle(parent.getLocation(), parent.getSize());
		int y, x;
		switch (align) {
			case TOP_LEFT:
				y = GAP_Y;
				x = GAP_X;
				break;
			case TOP_RIGHT:
				y = GAP_Y;
				x = screenDim.width - dialog.getWidth() - GAP_X;
				break;
			case BOTTOM_LEFT:
				y = screenDim.height - dialog.getHeight() - GAP_Y;
				x = GAP_X;
				break;
			case BOTTOM_RIGHT:
				y = screenDim.height - dialog.getHeight() - GAP_Y;
				x = screenDim.width - dialog.getWidth() - GAP_X;
				break;
			default:
				x = parentBounds.x + parentBounds.width/2 - dialog.getWidth()/2;
				y = parentBounds.y + parentBounds.height/2 - dialog.getHeight()/2;
		}
		Point p = new Point(x, y);
		// Set the new location in the dialog bounds.
		dialog.setLocation(p);
		dialog.setModal(true);
		dialog.setVisible(true);
		// Return the value from the option pane; a closed dialog has no value.
		Object value = pane.getValue();
		if (value == null) {
			return JOptionPane.CLOSED_OPTION;
		}
		return Integer.parseInt(value.toString());
	}

}
