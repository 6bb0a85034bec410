/*
 * Builds a type-ahead search string from keys released in a JList and passes it to a
 * JListKeySearch. Each key release restarts an 800 ms Timer. When the timer fires, the buffer is
 * searched once (delayed mode only) and then emptied, so a pause starts a new search. In immediate
 * mode the search runs on every key, and the timer only resets the buffer.
 */
package ch.torrera.swing;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

import javax.swing.JList;
import javax.swing.Timer;

/**
* JListKeyListener permet de positionner un KeyListener sur une JList afin de la filtrer 
* au fur et à mesure que l'utilisateur entre ses caractères au clavier.
* <p>Un implémentateur de {@link JListKeySearch} est nécessaire pour la mise à jour de la JList.<br>
* Il définit la méthode à customiser comme ci-dessous :</p>
* <pre>
*  <code>
* 	public void instantSearch(String buff) {
* 		// buff décrit le champ à comparer.
* 		...
* 	}
* 
* 	lst.addKeyListener(new JListKeyListener&lt;String&gt;(this, false));
* </code>
* </pre> 
*/
public class JListKeyListener<E> extends KeyAdapter {

	private JList<E> lst;
	private JListKeySearch searchObj;
	private String buff;
	/**
	 * Fires 800 ms after the last restart; ClearBuffer stops it, so it runs once per pause even
	 * though repeating is enabled.
	 */
	private Timer timer;
	private boolean delayed;
	
	/**
	* Constructeur permettant de choisir entre un temps d'arrêt de saisie, ou une action 
	* complète au fur et à mesure de la frappe.
	*
	* @param searchObj <code>JListKeySearch</code> : objet appelé pour la mise à jour de la liste.
	* @param delayed <code>boolean</code> :
	* <br>&raquo; si 'true', <code>.instantSearch()</code> n'est appelée qu'après un temps d'arrêt
	* de la saisie, avec le texte complet.
	* <br>&raquo; si 'false', la recherche intervient au fur et à mesure de la saisie.
	*/	
	public JListKeyListener(JListKeySearch searchObj, boolean delayed) {
		
		this.searchObj = searchObj;
		this.delayed = delayed;
		buff = "";
		timer = new Timer(800, new ClearBuffer());
		timer.setRepeats(true);
		lst = null;
	}
	
	/**
	 * Constructor: the search is made every time a key is typed (immediate mode).
	 * 
	 * @param searchObj object defining the search action to perform
	 */
	public JListKeyListener(JListKeySearch searchObj) {
		this(searchObj, false);
	}
	
	@SuppressWarnings("unchecked")
	public void keyReleased(KeyEvent e) {
		
		// Set on the first key release; until then, ClearBuffer skips the search.
		lst = (JList<E>)e.getSource();
		int keyCode = e.getKeyCode();
		
		timer.restart();
		// Backspace drops the last character and searches at once, even in delayed mode; for
		// example, "dup" becomes "du".
		if (keyCode == KeyEvent.VK_BACK_SPACE && !buff.isEmpty()) {
			buff = buff.substring(0, buff.length() - 1);
			searchObj.instantSearch(buff);
			e.consume();
		}
		else {
			// On ne s'occupe que des touches qui ne sont pas des touches d'action.
			if (!e.isActionKey() && e.getKeyChar() != KeyEvent.CHAR_UNDEFINED) {		
				// Example in delayed mode: typing d, u and p with less than 800 ms between keys
				// gives "dup", searched once when the timer fires.
				buff += e.getKeyChar();
				if (!delayed) {
					searchObj.instantSearch(buff);
				}
				e.consume();
			}
		}
	}
	
	/**
	* La Timer s'occupe de la mise à jour de la JList,
	* qu'elle soit rapide ou différée.
	*/
	private class ClearBuffer implements ActionListener {
		public void actionPerformed(ActionEvent e) {
			if (delayed) {
				// Trimmed before the emptiness test, so a buffer of only spaces triggers no
				// search.
				buff = buff.trim();
				if (lst != null && !buff.isEmpty()) {
					searchObj.instantSearch(buff);
				}
			}
			// Voilà, l'utilisateur a fini de saisir les caractères composant sa recherche :
			buff = "";
			timer.stop();
		}
	}

}
