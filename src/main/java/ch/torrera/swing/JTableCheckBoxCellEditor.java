package ch.torrera.swing;

import java.awt.Component;

import javax.swing.DefaultCellEditor;
import javax.swing.JCheckBox;
import javax.swing.JTable;

/**
 * A check box cell editor for a table.
 */
public class JTableCheckBoxCellEditor extends DefaultCellEditor {

	private static final long serialVersionUID = 1L;
	// Check box included in the table editor.
	JCheckBox cbx;

	/**
	 * Inner initialization method.
	 */
	private void initialize() {
		cbx = (JCheckBox) this.getComponent();
		cbx.setHorizontalAlignment(JCheckBox.CENTER);
	}

	/**
	 * Constructor.
	 */
	public JTableCheckBoxCellEditor() {
		super(new JCheckBox());
		initialize();
	}

	/**
	 * Used when the editor displays a check box.
	 */
	@Override
	public Component getTableCellEditorComponent(JTable table, Object value, 
			boolean isSelected, int row, int column) {
		super.getTableCellEditorComponent(table, value, isSelected, row, column);
		cbx.setEnabled(table.isEnabled());
		cbx.setSelected(table.getModel().getValueAt(row, column).equals(true));
		return cbx;
	}

	/**
	 * This is the value that will be used
	 */
	@Override
	public Object getCellEditorValue() {
		return cbx.isSelected();
	}	

}
