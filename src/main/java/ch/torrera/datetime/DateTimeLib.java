package ch.torrera.datetime;

import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Conversions entre textes et dates ou heures.
 */
public class DateTimeLib {

	private static final String DATE_FORMAT = "dd.MM.yyyy";

	private static final String TIME_FORMAT = "HH:mm";

	/**
	 * Lire un texte entier selon un format strict.
	 * @return la date, ou null si le texte n'est pas valide.
	 */
	private static Date parse(String s, String format) {
		if (s == null) {
			return null;
		}
		SimpleDateFormat sdf = new SimpleDateFormat(format);
		sdf.setLenient(false);
		String text = s.trim();
		ParsePosition pos = new ParsePosition(0);
		Date date = sdf.parse(text, pos);
		return (pos.getIndex() == text.length()) ? date : null;
	}

	/**
	 * Convertir une date en texte (jj.mm.aaaa).
	 * @param date date a convertir.
	 * @return le texte, vide si la date est null.
	 */
	public static String dateToString(Date date) {
		return (date == null) ? "" : new SimpleDateFormat(DATE_FORMAT).format(date);
	}

	/**
	 * Convertir une heure en texte (hh:mm).
	 * @param date heure a convertir.
	 * @return le texte, vide si l'heure est null.
	 */
	public static String timeToString(Date date) {
		return (date == null) ? "" : new SimpleDateFormat(TIME_FORMAT).format(date);
	}

	/**
	 * Lire une date (jj.mm.aaaa).
	 * @param s texte a lire.
	 * @return la date, ou null si le texte n'est pas une date valide.
	 */
	public static Date parseDate(String s) {
		return parse(s, DATE_FORMAT);
	}

	/**
	 * Lire une heure (hh:mm).
	 * @param s texte a lire.
	 * @return l'heure, ou null si le texte n'est pas une heure valide.
	 */
	public static Date parseTime(String s) {
		return parse(s, TIME_FORMAT);
	}
}
