package ch.torrera.swing;

import ch.torrera.models.AbstractModel;

/**
 * Interface for a Crud model concerning tables.
 */
public interface JTableCrudModel {

	/**
	 * Return the CRUD state of an object at a supplied row.
	 */
	public AbstractModel.CRUD getCRUD(int row);

}
