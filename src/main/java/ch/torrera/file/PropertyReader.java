package ch.torrera.file;

import java.awt.Color;
import java.awt.Font;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.Properties;

/**
 * Lecture d'un fichier de proprietes (UTF-8) du class path ; chaque cle est prefixee
 * (par exemple "Application.splash.") et chaque lecture a une valeur par defaut.
 */
public class PropertyReader {

	private final Properties props = new Properties();

	private final String prefix;

	/**
	 * Lire le fichier de proprietes.
	 * @param fileName nom de la ressource du class path.
	 * @param prefix prefixe des cles lues.
	 * @throws FileException si le fichier ne peut pas etre lu.
	 */
	public PropertyReader(String fileName, String prefix) throws FileException {
		this.prefix = prefix;
		InputStream is = FileHelper.getResourceInputStream(fileName);
		if (is == null) {
			throw new FileException("Fichier introuvable : " + fileName);
		}
		try (Reader reader = new InputStreamReader(is, StandardCharsets.UTF_8)) {
			props.load(reader);
		} catch (IOException | IllegalArgumentException e) {
			throw new FileException("Fichier illisible : " + fileName + " (" + e.getMessage() + ")");
		}
	}

	public String getTextProperty(String key, String defValue) {
		return props.getProperty(prefix + key, defValue);
	}

	public int getIntProperty(String key, int defValue) {
		try {
			return Integer.parseInt(getTextProperty(key, "").trim());
		} catch (NumberFormatException e) {
			return defValue;
		}
	}

	/**
	 * @param key cle dont la valeur est une couleur, par exemple "#005ed1".
	 */
	public Color getColorProperty(String key, Color defValue) {
		try {
			return Color.decode(getTextProperty(key, "").trim());
		} catch (NumberFormatException e) {
			return defValue;
		}
	}

	/**
	 * @param key cle dont la valeur est une police au format de Font.decode, par exemple "SansSerif-PLAIN-15".
	 */
	public Font getFontProperty(String key, Font defValue) {
		String value = getTextProperty(key, null);
		return (value == null) ? defValue : Font.decode(value.trim());
	}
}
