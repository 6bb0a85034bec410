package ch.torrera.swing;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

import javax.swing.JList;
import javax.swing.Timer;

/**
 * Provides a way to capture key actions that build a keyword to
 * selected a list item
 * The search is made every time a key is typed by calling 
 * instantSearch defined by the caller through search object
 */
public class JListKeyListener<E> extends KeyAdapter{

	JList<E> lst;
	JListKeySearch searchObj;
	String buff; // search buffer
	
	// expiration enables to clear buffer after delay is reached
	private class ClearBuffer implements ActionListener {
		@Override
		public void actionPerformed(ActionEvent e) {
			buff = "";
			ti.stop();
			System.out.println("buffer cleaned");
		}
	};
	Timer ti;
	
	
	/**
	 * Constructor
	 * 
	 * @param searchObj object defining the search action to perform
	 */
	public JListKeyListener(JListKeySearch searchObj) {
		this.searchObj = searchObj;
		buff = "";
		ti = new Timer(800, new ClearBuffer());
		ti.setRepeats(true);
		lst = null;
	}
		
	@Override
	public void keyReleased(KeyEvent e) {
		lst = (JList<E>)e.getSource();
		int keyCode = e.getKeyCode();
			
		ti.restart();
			
		if (keyCode==KeyEvent.VK_BACK_SPACE && !buff.isEmpty()) {
			buff = buff.substring(0, buff.length()-1);
			searchObj.instantSearch(buff);
			e.consume();	// consume, so the JList doesn't also search
		}
		else if (!e.isActionKey()) {
			buff = buff + e.getKeyChar();
			System.out.println(lst.getName() + ": " + buff); 
			searchObj.instantSearch(buff);
			e.consume();	// consume, so the JList doesn't also search
		}
	}
}
