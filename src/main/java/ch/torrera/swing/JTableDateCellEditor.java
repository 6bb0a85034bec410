package ch.torrera.swing;

import ch.torrera.datetime.DateTimeLib;

import java.awt.Color;
import java.awt.Component;
import java.awt.Toolkit;
import java.util.Date;

import javax.swing.DefaultCellEditor;
import javax.swing.JTable;
import javax.swing.border.EtchedBorder;

/**
 * Date editor cell for a table.
 */
public class JTableDateCellEditor extends DefaultCellEditor {

	private static final long serialVersionUID = 1L;
	// Colored borders used with a focusable text field.
	EtchedBorder redBorder = new EtchedBorder(EtchedBorder.LOWERED, Color.decode("#a52a2a"), Color.GRAY);
	EtchedBorder oraBorder = new EtchedBorder(EtchedBorder.LOWERED, Color.decode("#ff9900"), Color.GRAY);
	private JFocusTextField txtField;
	private Date value;

	/**
	 *  Constructor.
	 */
	public JTableDateCellEditor() {
		super(new JFocusTextField());
		init();
	}

	/**
	 * Initialization.
	 */
	private void init() {
		txtField = (JFocusTextField) this.getComponent();
	}

	/**
	 * Used when the editor displays a JTextField.
	 */
	@Override
	public Component getTableCellEditorComponent(JTable table, Object value,
			boolean isSelected, int row, int column) {
		this.value = null;
		txtField = (JFocusTextField) super.getTableCellEditorComponent(table, value, isSelected, row, column);
		if (value instanceof Date) {
			txtField.setText(DateTimeLib.dateToString((Date) value));
		}
		txtField.setBorder(redBorder);
		return txtField;                
	}

	/**
	 * This is the value that will be used in the table.
	 */
	@Override
	public Object getCellEditorValue() {
		return value;
	}
	
	/**
	 * Editor stoppage call.
	 */
	@Override
	public boolean stopCellEditing() {
		// Get the text field data.
		String s = (String) super.getCellEditorValue();
		boolean stop;
		// Blank is not considered as an error.
		if (s.equals("")) {
			value = null;
			stop = true;
		} else {
			value = DateTimeLib.parseDate(s);
			stop = (value != null);
			// Change border color and beep.
			if (!stop) {
				txtField.setBorder(oraBorder);
				Toolkit.getDefaultToolkit().beep();
			}
		}
		return stop ? super.stopCellEditing() : false;
	}
	
}
