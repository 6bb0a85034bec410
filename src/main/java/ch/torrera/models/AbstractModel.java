package ch.torrera.models;

/**
 * Base des modeles de donnees.
 */
public abstract class AbstractModel {

	/**
	 * Etat CRUD d'un enregistrement.
	 */
	public enum CRUD {
		/** Cree, pas encore enregistre. */
		CREATE,
		/** Lu, inchange. */
		RETRIEVE,
		/** Modifie. */
		UPDATE,
		/** A supprimer. */
		DELETE,
		/** Suppression impossible. */
		DELETE_IMPOSSIBLE
	}
}
