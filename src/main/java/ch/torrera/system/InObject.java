package ch.torrera.system;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import org.slf4j.LoggerFactory;

/**
 * Acces par reflexion aux methodes d'un objet.
 */
public class InObject {

	/**
	 * Trouver la methode de nom methodName de la classe de l'objet ou d'une classe qu'elle etend.
	 * @param obj objet dont on cherche la methode.
	 * @param methodName nom de la methode.
	 * @param paramTypes types des parametres de la methode.
	 * @return la methode, ou null s'il n'y en a pas.
	 */
	public static Method findMethod(Object obj, String methodName, Class<?>[] paramTypes) {
		for (Class<?> cl = obj.getClass(); cl != null; cl = cl.getSuperclass()) {
			try {
				Method m = cl.getDeclaredMethod(methodName, paramTypes);
				try {
					m.setAccessible(true);
				} catch (RuntimeException e) {
					// Methode d'un module ferme : appelee telle quelle.
				}
				return m;
			} catch (NoSuchMethodException e) {
				// Chercher dans la classe parente.
			}
		}
		return null;
	}

	/**
	 * Appeler une methode sur un objet.
	 * @param obj objet sur lequel appeler la methode.
	 * @param method methode a appeler.
	 * @param params parametres de l'appel.
	 * @return la valeur retournee par la methode, ou null si l'appel a echoue.
	 */
	public static Object callMethod(Object obj, Method method, Object[] params) {
		try {
			return method.invoke(obj, params);
		} catch (IllegalAccessException | InvocationTargetException e) {
			Throwable cause = (e instanceof InvocationTargetException) ? e.getCause() : e;
			LoggerFactory.getLogger(InObject.class).error("{}: {}", method.getName(), cause.toString(), cause);
			return null;
		}
	}
}
