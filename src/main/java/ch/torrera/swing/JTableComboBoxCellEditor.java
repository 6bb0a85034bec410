package ch.torrera.swing;

import java.awt.Component;
import java.util.List;

import javax.swing.DefaultCellEditor;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;
import javax.swing.JTable;

/**
 * A combo box cell editor for a table.
 */
public class JTableComboBoxCellEditor<E> extends DefaultCellEditor {

	private static final long serialVersionUID = 1L;
	private JComboBox<E> cmb;

	/**
	 * Constructor.
	 * 
	 * @param firstList	: list of values for the combo box.
	 */
	public JTableComboBoxCellEditor(List<E> firstList) {
		super(new JComboBox<E>());
		init(firstList);
	}

	/**
	 * Inner initialization method.
	 * 
	 * @param firstList	: list of values for the combo box.
	 */
	private void init(List<E> firstList) {
		cmb = (JComboBox<E>) this.getComponent();
		cmb.setEditable(false);
		updateModel(firstList);
	}    

	/**
	 * Update the model of this editable combo box.
	 * 
	 * @param newList : new list of values.
	 */
	@SuppressWarnings("unchecked")
	public void updateModel(List<E> newList) {
		cmb.setModel(new DefaultComboBoxModel<E>((E[]) newList.toArray()));
	}

	/**
	 * Used when the editor displays a JComboBox.
	 */
	@Override
	public Component getTableCellEditorComponent(JTable table, Object value,
			boolean isSelected, int row, int column) {
		cmb = (JComboBox<E>) super.getTableCellEditorComponent(table, value, isSelected, row, column);
		cmb.setEnabled(table.isEnabled());				// disabled when table is disabled.
		cmb.setSelectedItem(table.getModel().getValueAt(row, column));
		return cmb;
	}

	/**
	 * This is the value that will be used
	 */
	@Override
	public Object getCellEditorValue() {
		return cmb.getSelectedItem();
	}

}
