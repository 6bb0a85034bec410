/*
 * Renders a grouped JList, such as one backed by a Glazed Lists SeparatorList, where separator
 * rows and element rows are mixed. Separator rows show the first character of their group's first
 * element in bold black with a 5-pixel margin. Other rows get a plain font, the same text-based
 * colours as JListCellRenderer, and a wider scaled left margin, so they sit indented under their
 * separator.
 */
package ch.torrera.swing;

import ca.odell.glazedlists.SeparatorList;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;

import javax.swing.BorderFactory;
import javax.swing.DefaultListCellRenderer;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.border.Border;

/**
* <p>JListGroupedCellRenderer et ses dérivées</p>
* <p>Les dérivées concernent les objets <code>JList</code> et permettent la mise en page des données.</p>
* <p>Les dérivées proposées sont :</p>
* <ul>
* <li>JListGroupedCellRenderer</li>
* </ul>
* <p>Les variantes de cette classe utilisent la méthode <code>.setCellRenderer(renderer)</code>, et notamment :</p>
* <pre>
*  <code>
*  lst.setCellRenderer(new JListGroupedCellRenderer());
* </code>
* </pre>
*/
public class JListGroupedCellRenderer extends DefaultListCellRenderer {
	
	private static final long serialVersionUID = 1L;

	/**
	 * Read once per renderer from FontScaling; fields are initialised in declaration order, so
	 * this value is ready when textLeftBorder is computed.
	 */
	private float scaleFactor = FontScaling.getInstance().getFontScale();

	private Color specialColor1 = Color.decode("#008000");	// texte contenant " ["
	private Color specialColor2 = Color.decode("#ff9900");	// texte se terminant par " !"
	private Color specialColor3 = Color.decode("#a52a2a");	// texte se terminant par " *"
	
	/**
	* separatorBorder : bordure des séparateurs de groupe ; elementBorder : bordure des éléments,
	* dont la marge gauche (textLeftBorder) suit le facteur d'échelle des fontes.
	*/
	private Border separatorBorder, elementBorder;
	/**
	 * Example: a scale factor of 1.5 gives (int) 22.5 = 22 pixels, because the cast truncates
	 * toward zero.
	 */
	private int textLeftBorder = (int)(15 * scaleFactor);
	
	public JListGroupedCellRenderer() {
		
		super();
		separatorBorder = BorderFactory.createEmptyBorder(0, 5, 0, 0);
		elementBorder = BorderFactory.createEmptyBorder(0, textLeftBorder, 0, 0);
	}
	
	/**
	* Retourne, après mise en page, le composant graphique.
	*
	* @return component Component
	*/
	public Component getListCellRendererComponent(JList<?> list, Object value, int index, boolean isSelected,
			boolean cellHasFocus) {

		JLabel label = (JLabel) super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
		
		if (value instanceof SeparatorList.Separator) {
			// Séparateur de groupe : première lettre du premier élément du groupe.
			SeparatorList.Separator<?> separator = (SeparatorList.Separator<?>) value;
			// Requires a non-empty group whose first element has a toString of at least one
			// character; substring(0,1) throws otherwise.
			label.setText(separator.getGroup().get(0).toString().substring(0,1));
			label.setFont(label.getFont().deriveFont(Font.BOLD));
			label.setForeground(Color.BLACK);
			label.setBorder(separatorBorder);
		} 
		else {
			label.setFont(label.getFont().deriveFont(Font.PLAIN));
			
			// getText reads the same label that super returned, since the default renderer returns
			// itself; when several tests match, the last one sets the colour.
			if (getText().contains(" [")) {
				setForeground(specialColor1);
			}
		
			if (getText().endsWith(" !")) {
				setForeground(specialColor2);
			}
		
			if (getText().endsWith(" *")) {
				setForeground(specialColor3);
			}
		
			label.setBorder(elementBorder);
		}

		return label;
	}

}
