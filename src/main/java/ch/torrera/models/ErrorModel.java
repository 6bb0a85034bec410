package ch.torrera.models;

/**
 * Resultat d'un controle : correct s'il n'a pas de message d'erreur.
 */
public class ErrorModel {

	private final String msg;

	private final String title;

	/**
	 * @param msg message d'erreur, vide si correct.
	 * @param title titre du message.
	 */
	public ErrorModel(String msg, String title) {
		this.msg = msg;
		this.title = title;
	}

	public boolean isOk() {
		return msg == null || msg.isEmpty();
	}

	public String getMsg() {
		return msg;
	}

	public String getTitle() {
		return title;
	}
}
