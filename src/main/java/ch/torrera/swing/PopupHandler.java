package ch.torrera.swing;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Rectangle;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.Popup;
import javax.swing.PopupFactory;
import javax.swing.SwingConstants;
import javax.swing.Timer;

/**
 * This Popup Handler enables to easily display a popup somewhere over a frame.
 * Because the displayed text is centered over the frame it is usefull for displaying important messages to the user.
 *
 */
public class PopupHandler {

	private static PopupHandler instance = null;
	private Popup popup = null;
	private Timer timer = null;

	private PopupHandler() {
	}
	
	/**
	 * 	Get an instance of the PopupHandler.
	 * @return The instance
	 */
	public static synchronized PopupHandler getInstance() {

		if (instance == null) {
			instance = new PopupHandler();
		}
		return instance;
	}
	
	/**
	 * 	Display the text over a frame. To hide again the text you have to use the hide() method.
	 * @param parentFrame	the parent frame using the message is centered over.
	 * @param text		the message to be displayed
	 * @param msgSize	the size of the message font
	 */
	public void show(Window parentFrame, String text, float msgSize) {
		
		if (popup == null) {
			
			JLabel label = new JLabel (text);
			label.setBorder(BorderFactory.createLoweredBevelBorder());
			label.setFont(label.getFont().deriveFont(Font.BOLD, msgSize));
	
			// Enlarge the label around the text
			
			Dimension d = label.getPreferredSize();
			d.width = (int)(d.width * 1.2);
			d.height = d.height * 3;
			label.setPreferredSize(d);
			label.setMinimumSize(d);
			label.setSize(d);
			label.setHorizontalAlignment(SwingConstants.CENTER);		
					
			label.setOpaque(false);
			label.setForeground(Color.WHITE);
			label.setBackground(new Color(0, 0, 0, 0.5f)); 
			
			Rectangle parentBounds = new Rectangle(parentFrame.getLocation(), parentFrame.getSize());
	
			// Center the popup over the parent frame
		
			int x = parentBounds.x + (parentBounds.width - label.getWidth())/2; 
			int y = parentBounds.y + (parentBounds.height - label.getHeight())/2;
			PopupFactory factory = PopupFactory.getSharedInstance();
			popup = factory.getPopup(parentFrame, label, x, y);
			popup.show();
		}
	}
	
	/**
	 * 	Display the text over a frame. The message will be hidden automatically after the time specified in ms.
	 * @param parentFrame	the parent frame using the message is centered over.
	 * @param text		the message to be displayed
	 * @param msgSize	the size of the message font
	 * @param ms		the time in ms the message will be displayed on the frame
	 */
	public void show(Window parentFrame, String text, float msgSize, int ms) {
		
		show(parentFrame, text, msgSize);
		
		// A Swing timer hides on the event dispatch thread; hide() stops it, so it hides no later popup
		if (timer != null) {
			timer.stop();
		}
		timer = new Timer(ms, new ActionListener() {
			
		    @Override
			public void actionPerformed(ActionEvent e) {
		
		      hide();
		    }

		});
		timer.setRepeats(false);
		timer.start();
	}
	
	/**
	 * 	Hide the message.
	 */
	public void hide() {
		
		if (timer != null) {
			timer.stop();
			timer = null;
		}
		if (popup != null) {
			
			popup.hide();
			popup = null;
		}
	}	
	
}
