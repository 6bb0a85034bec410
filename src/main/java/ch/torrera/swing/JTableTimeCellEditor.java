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
 * Edition d'une heure pour la table.
 */
public class JTableTimeCellEditor extends DefaultCellEditor {

	private static final long serialVersionUID = 1L;

	/**
	 * Border pour colorer le champ en cours d'edition. <br>
	 */
	EtchedBorder redBorder = new EtchedBorder(EtchedBorder.LOWERED, Color
			.decode("#a52a2a"), Color.gray);

	/**
	 * Border pour signaler une saisie invalide. <br>
	 */
	EtchedBorder oraBorder = new EtchedBorder(EtchedBorder.LOWERED, Color
			.decode("#ff9900"), Color.gray);

	/**
	 * Isoler le composant graphique.
	 */
	private JFocusTextField txtField;

	/**
	 * Conserver la valeur du champ.
	 */
	private Date value;

	/**
	 * Constructeur.
	 * 
	 */
	public JTableTimeCellEditor() {
		super(new JFocusTextField());
		this.init();
	}

	/**
	 * Private method: initialize my object.
	 */
	private void init() {
		this.txtField = (JFocusTextField) getComponent();
	}

	/**
	 * Gerer le TextField. <br>
	 */
	public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected,
			int row, int column) {
		this.value = null;
		this.txtField = (JFocusTextField) super.getTableCellEditorComponent(table, value, isSelected,
				row, column);
		if (value instanceof Date) {
			this.txtField.setText(DateTimeLib.timeToString((Date) value));
		}

		this.txtField.setBorder(this.redBorder);
		return this.txtField;
	}

	/**
	 * Renvoyer la valeur contenue dans la cellule de tableau. <br>
	 * <br>
	 * <b>Nécessaire pour la suite du travail
	 */
	public Object getCellEditorValue() {
		return this.value;
	}

	/**
	 * Arrête l'édition de la cellule si la saisie est vide ou une heure valide.
	 */
	public boolean stopCellEditing() {
		String s = (String) super.getCellEditorValue();
		// Réinitialisation de la cellule
		boolean stop = true;
		if (s.equals("")) {
			this.value = null;
		} else {
		    this.value = DateTimeLib.parseTime(s);

			stop = (this.value != null);
			if (!stop) {
				this.txtField.setBorder(this.oraBorder);
				Toolkit.getDefaultToolkit().beep();
			}
		}

		return((stop) ? super.stopCellEditing() : false);
	}
}
