package ch.torrera.util;

/**
 * Interface d'un controleur appele en retour par un composant
 * (JListMultiSearch, JTextFieldListener) avec les objets qui le concernent.
 */
public interface CallbackHandler {

	void callbackMethod(Object... objects);

}
