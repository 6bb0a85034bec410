package ch.torrera.system;

/**
 * Utilitaires du systeme.
 */
public class SystemLib {

	/**
	 * Suspendre le thread courant.
	 * @param ms duree en millisecondes.
	 */
	public static void sleep(int ms) {
		try {
			Thread.sleep(ms);
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		}
	}
}
