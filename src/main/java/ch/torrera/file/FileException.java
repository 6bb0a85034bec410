package ch.torrera.file;

/**
 * Erreur de lecture d'un fichier.
 */
public class FileException extends Exception {

	private static final long serialVersionUID = 1L;

	public FileException(String msg) {
		super(msg);
	}
}
