package ch.torrera.swing;

import ch.torrera.math.MathLib;
import ch.torrera.util.ConvertLib;

import java.awt.Color;
import java.awt.Component;
import java.awt.Toolkit;

import javax.swing.DefaultCellEditor;
import javax.swing.JTable;
import javax.swing.border.EtchedBorder;

/**
 * Number editor cell for a table.
 */
public class JTableNumberCellEditor extends DefaultCellEditor {

	private static final long serialVersionUID = 1L;
	// Colored borders used with a focusable text field.
	EtchedBorder redBorder = new EtchedBorder(EtchedBorder.LOWERED, Color.decode("#a52a2a"), Color.GRAY);
	EtchedBorder oraBorder = new EtchedBorder(EtchedBorder.LOWERED, Color.decode("#ff9900"), Color.GRAY);
	private JFocusTextField txtField;
	// Minimum and maximum for a correct editing.
	private Double minimum, maximum;
	private Double value;
	private int nbOfDecs;

	/**
	 *  Constructor.
	 */
	public JTableNumberCellEditor(double min, double max, int nbOfDecs) {
		super(new JFocusTextField());
		minimum = min;
		maximum = max;
		this.nbOfDecs = nbOfDecs;
		init();
	}

	/**
	 * Is the supplied value inside the bounds ?
	 */
	private boolean isEditValid(String sValue) {
		value = MathLib.roundDoubleValue(ConvertLib.stringToDouble(sValue), nbOfDecs);
		return (value >= minimum && value <= maximum); 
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
		txtField = (JFocusTextField) super.getTableCellEditorComponent(table, value, isSelected, row, column);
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
		boolean stop = isEditValid(s);
		if (!stop) {
			txtField.setBorder(oraBorder);
			Toolkit.getDefaultToolkit().beep();
		}
		return stop ? super.stopCellEditing() : false;
	}
	
}
