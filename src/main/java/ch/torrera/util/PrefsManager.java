package ch.torrera.util;

import java.awt.Dimension;
import java.util.prefs.Preferences;

/**
 * Preferences de l'utilisateur pour le programme (java.util.prefs), et tailles
 * d'images qui en decoulent.
 */
public class PrefsManager {

	/** Resolution standard d'un ecran (facteur d'echelle 1). */
	private static final int STANDARD_DPI = 96;

	/**
	 * Preferences connues, avec leur valeur par defaut.
	 */
	public enum Pref {
		/** Resolution choisie, lue sur ses trois premiers caracteres (ex. "120 dpi") ; "auto" : celle de l'ecran. */
		CURRENT_DPI("auto");

		private final String defValue;

		Pref(String defValue) {
			this.defValue = defValue;
		}
	}

	private static Dimension prefPictureSize = new Dimension(0, 0);

	private static Preferences getPrefs() {
		return Preferences.userNodeForPackage(PrefsManager.class);
	}

	/**
	 * Retourner la valeur d'une preference, ou sa valeur par defaut si elle n'est pas definie.
	 * @param pref preference a lire.
	 * @return valeur de la preference.
	 */
	public static String getValue(Pref pref) {
		return getPrefs().get(pref.name(), pref.defValue);
	}

	/**
	 * Retourner la resolution courante : celle des preferences, sinon celle de l'ecran.
	 */
	private static int getCurrentDpi() {
		try {
			return Integer.parseInt(getValue(Pref.CURRENT_DPI).substring(0, 3).trim());
		} catch (NumberFormatException e) {
			return ScreenInfo.getScreenResolution();
		}
	}

	/**
	 * Retourner le rapport entre la resolution courante et la resolution standard (96 dpi).
	 * @return rapport des resolutions.
	 */
	public static float getDpiRatio() {
		return (float) getCurrentDpi() / STANDARD_DPI;
	}

	/**
	 * Retourner la taille preferee des images, (0,0) si elle n'est pas encore connue.
	 * @return taille preferee.
	 */
	public static Dimension getPrefPictureSize() {
		return new Dimension(prefPictureSize);
	}

	/**
	 * Noter la taille preferee des images.
	 * @param size taille preferee, (0,0) pour l'oublier.
	 */
	public static void setPrefPictureSize(Dimension size) {
		prefPictureSize = new Dimension(size);
	}

	/**
	 * Retourner la taille d'une image mise a l'echelle de la resolution courante.
	 * @param size taille de l'image.
	 * @return taille mise a l'echelle.
	 */
	public static Dimension getScaledPictureSize(Dimension size) {
		float ratio = getDpiRatio();
		return new Dimension(Math.round(size.width * ratio), Math.round(size.height * ratio));
	}
}
