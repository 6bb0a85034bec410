package ch.torrera.util;

import java.text.DecimalFormat;

/**
 * Conversions entre textes et nombres.
 */
public class ConvertLib {

	/**
	 * Convertir un texte en entier.
	 * @param s texte a convertir.
	 * @return l'entier, ou Integer.MIN_VALUE si le texte n'est pas un entier.
	 */
	public static int stringToInt(String s) {
		try {
			return Integer.parseInt(s.trim());
		} catch (NumberFormatException | NullPointerException e) {
			return Integer.MIN_VALUE;
		}
	}

	/**
	 * Convertir un texte en nombre.
	 * @param s texte a convertir.
	 * @return le nombre, ou Double.NaN si le texte n'est pas un nombre.
	 */
	public static double stringToDouble(String s) {
		try {
			return Double.parseDouble(s.trim());
		} catch (NumberFormatException | NullPointerException e) {
			return Double.NaN;
		}
	}

	/**
	 * Formater un nombre (ou son texte) selon un modele de DecimalFormat, par exemple "#0.00".
	 * @param value nombre a formater.
	 * @param pattern modele du format.
	 * @return le texte formate.
	 */
	public static String formatNumber(Object value, String pattern) {
		Object number = (value instanceof Number) ? value : stringToDouble(value.toString());
		return new DecimalFormat(pattern).format(number);
	}
}
