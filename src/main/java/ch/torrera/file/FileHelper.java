package ch.torrera.file;

import java.io.InputStream;

/**
 * Utilitaires pour les noms de fichiers et les ressources du class path.
 */
public class FileHelper {

	/**
	 * Normaliser un nom de fichier : separateurs '/' et pas de '/' initial,
	 * de sorte qu'il designe une ressource depuis la racine du class path.
	 * @param fileName nom de fichier, par exemple "\app\resources\App.properties".
	 * @return le nom normalise, par exemple "app/resources/App.properties".
	 */
	public static String normalizeFileName(String fileName) {
		String name = fileName.replace('\\', '/');
		while (name.startsWith("/")) {
			name = name.substring(1);
		}
		return name;
	}

	/**
	 * Ouvrir une ressource du class path.
	 * @param fileName nom de la ressource, avec ou sans '/' initial.
	 * @return le flux de la ressource, ou null si elle n'existe pas.
	 */
	public static InputStream getResourceInputStream(String fileName) {
		return FileHelper.class.getClassLoader().getResourceAsStream(normalizeFileName(fileName));
	}
}
