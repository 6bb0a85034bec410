/*
 * Renders JList cells as a plain-font label with a 5-pixel left margin and a text colour picked
 * from the label text. The default renderer sets the text and colours first, then three tests run
 * in turn, so when several match, the last one wins.
 */
package ch.torrera.swing;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;

import javax.swing.BorderFactory;
import javax.swing.DefaultListCellRenderer;
import javax.swing.JList;
import javax.swing.border.Border;

/**
* <p>JListCellRenderer et ses dérivées</p>
* <p>Les dérivées concernent les objets <code>JList</code> et permettent la mise en page des données.</p>
* <p>Les dérivées proposées sont :</p>
* <ul>
* <li>JListCellRenderer</li>
* <li>JListGroupedCellRenderer</li>
* </ul>
* <p>Les variantes de cette classe utilisent la méthode <code>.setCellRenderer(renderer)</code>, et notamment :</p>
* <pre>
*  <code>
*  lst.setCellRenderer(new JListCellRenderer());
*  lst.setCellRenderer(new JListGroupedCellRenderer());
* </code>
* </pre>
*/
public class JListCellRenderer extends DefaultListCellRenderer {
	
	private static final long serialVersionUID = 1L;

	/**
	 * Example: "Smith [2] *" contains " [" and ends with " *", so it ends up in specialColor3;
	 * text matching none of the tests keeps the colour the default renderer chose, selection
	 * colour included.
	 */
	private Color specialColor1 = Color.decode("#008000");	// texte contenant " ["
	private Color specialColor2 = Color.decode("#ff9900");	// texte se terminant par " !"
	private Color specialColor3 = Color.decode("#a52a2a");	// texte se terminant par " *"
	
	private Border border = BorderFactory.createEmptyBorder(0, 5, 0, 0);
	
	public JListCellRenderer() {
		
		super();
	}
	
	/**
	* Retourne, après mise en page, le composant graphique.
	*
	* @return Component
	*/
	public Component getListCellRendererComponent(JList<?> list, Object value, int index, boolean isSelected,
			boolean cellHasFocus) {

		super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
		
		// Derived on every call, so the font stays plain even if the list font is bold.
		setFont(getFont().deriveFont(Font.PLAIN));
		
		if (getText().contains(" [")) {
			setForeground(specialColor1);
		}
	
		if (getText().endsWith(" !")) {
			setForeground(specialColor2);
		}
	
		if (getText().endsWith(" *")) {
			setForeground(specialColor3);
		}

		// Replaces whatever border the default renderer chose, including its focus border.
		setBorder(border);

		return this;
	}

}
