/*
 * Callback that receives the current type-ahead text from JListKeyListener.
 */
package ch.torrera.swing;

/**
* JListKeySearch définit l'interface pour les objets voulant assister un 
* {@link JListKeyListener}.
*/
public interface JListKeySearch {
	
	void instantSearch(String buf);
	
}
