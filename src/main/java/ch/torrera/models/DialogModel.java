/*
 * Holds a question for the user: its message, its window title and the texts of the yes and no
 * answers, all set once in the constructor and read through getters.
 */
package ch.torrera.models;

/**
 * Question posee a l'utilisateur, avec les textes de ses deux reponses.
 */
public class DialogModel {

	private final String msg;

	private final String title;

	private final String yesTxt;

	private final String noTxt;

	public DialogModel(String msg, String title, String yesTxt, String noTxt) {
		this.msg = msg;
		this.title = title;
		this.yesTxt = yesTxt;
		this.noTxt = noTxt;
	}

	public String getMsg() {
		return msg;
	}

	public String getTitle() {
		return title;
	}

	public String getYesTxt() {
		return yesTxt;
	}

	public String getNoTxt() {
		return noTxt;
	}
}
