/*
 * Shows prices in table cells as right-aligned numbers formatted with the pattern "#0.00". The
 * text is light gray when the table is disabled, white on a selected row and black otherwise.
 */
package ch.torrera.swing;

import ch.torrera.util.ConvertLib;

import java.awt.Color;
import java.awt.Component;

import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;

/**
 * <B>Description</B> <BR>
 * Affichage dans une JTable d'un prix. <BR>
 */
public class JTablePriceRenderer extends DefaultTableCellRenderer {
	
	private static final long serialVersionUID = 1L;

	private void initialize() {
			this.setHorizontalAlignment(SwingConstants.RIGHT);
	}

	/**
	 * Constructeur.
	 */
	public JTablePriceRenderer() {
		super();
		initialize();
	}

	public Component getTableCellRendererComponent(JTable table, Object value,
			boolean isSelected, boolean hasFocus, int row, int column) {

		// The parent call sets colours and the border and passes the value to setValue. Because it
		// runs first, the foreground set below overrides the one it chose.
		Component cellComponent = super.getTableCellRendererComponent(table, value, isSelected,
				hasFocus, row, column);

		if (!table.isEnabled()) {
			this.setForeground(Color.lightGray);
		} else {
			if (isSelected) {
				this.setForeground(Color.white);				
			} else {
			    setForeground(Color.black);			    
			}
		}
		// The component returned is this renderer, so the foreground set above is the one painted.
		return cellComponent;
	}

	public void setValue(Object value) {
		// A null value shows an empty cell instead of being passed to the formatter.
		setText((value == null) ? "" : ConvertLib.formatNumber(value, "#0.00"));
	}
}
