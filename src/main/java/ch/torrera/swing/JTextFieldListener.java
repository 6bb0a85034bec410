package ch.torrera.swing;

import ch.torrera.util.CallbackHandler;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

import javax.swing.JTextField;

/**
 * <B>Description</B> <BR>
 * Listener lie a un textfield. <BR>
 * Au relachement d'une touche ce listener appelle une methode de son <BR>
 * controleur (CallbackHandler). <BR>
 */
public class JTextFieldListener extends KeyAdapter {

	/**
	 * Le controleur qui traitera l'evenement.
	 */
	private CallbackHandler callbackHandler;

	/**
	 * Constructeur.
	 * @param callbackHandler
	 */
	public JTextFieldListener(CallbackHandler callbackHandler) {
		super();
		this.callbackHandler = callbackHandler;
	}

	/**
	 * Au relachement d'une touche on appelle la methode callbackMethod. <br>
	 */
	public void keyReleased(KeyEvent ke) {
		JTextField fld = (JTextField) ke.getSource();
		this.callbackHandler.callbackMethod(new Object[] { fld, ke.getKeyChar()});
	}
}
