package ch.torrera.system;

/**
 * Informations sur la pile d'appels.
 */
public class StackTracer {

	/**
	 * Retourner la methode appelante, sous la forme "Classe.methode".
	 * @return nom de la methode appelante.
	 */
	public static String getCurrentMethod() {
		StackTraceElement e = Thread.currentThread().getStackTrace()[2];
		String className = e.getClassName();
		return className.substring(className.lastIndexOf('.') + 1) + "." + e.getMethodName();
	}
}
