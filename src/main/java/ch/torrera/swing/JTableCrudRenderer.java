package ch.torrera.swing;

import ch.torrera.file.FileHelper;
import ch.torrera.models.AbstractModel;

import java.awt.Component;
import java.awt.Dimension;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

/**
 * CRUD cell renderer for a table.
 * 
 */
public class JTableCrudRenderer extends DefaultTableCellRenderer {

	private static final long serialVersionUID = 1L;
	// Size of the icons.
	private static final int ICON_SIZE = 16;
	private static final int ICON_GAP = 7;
	// Names.
	final String[] iconNames = {"crud_add.png", "crud_upd.png", "crud_del.png", "crud_del_impossible.png"};
	// Icons.
	ImageIcon[] icons;

	/**
	 * Preload the icons.
	 */
	public JTableCrudRenderer(String classPathResource) {
		super();
		setHorizontalAlignment(JLabel.CENTER);
		icons = new ImageIcon[iconNames.length];
		String res = classPathResource + "/";
		for (int i = 0; i < iconNames.length; i++) {
			String fname = res + iconNames[i];
			icons[i] = ImageLoading.getImage(FileHelper.getResourceInputStream(fname), false);
		}
	}

	/**
	 * Change the label size according to icon size and scale computed from font size.
	 */
	private JLabel changeLabelSize(JLabel lbl) {
		Icon icon = lbl.getIcon();
		if (icon != null) {
			float divider = (float) icon.getIconWidth() / ICON_SIZE;
			int gap = (int)(ICON_GAP * FontScaling.getInstance().getFontScale());
			lbl.setIcon(FontScaling.getInstance().resizeIcon(icon, divider));
			if (lbl.getText().isEmpty()) {
				Dimension d = new Dimension(lbl.getIcon().getIconWidth()+gap, lbl.getIcon().getIconWidth()+gap);
				lbl.setMinimumSize(d);
				lbl.setPreferredSize(d);
			}
		}
		return lbl;
	}

	/**
	 * Return the component which draws the CRUD 'icon' or text.
	 */
	@Override
	public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected,
			boolean hasFocus, int row, int column) {
		super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
		// Get CRUD state for the concerned row.
		JTableCrudModel model = (JTableCrudModel) table.getModel();
		AbstractModel.CRUD crud = model.getCRUD(row);
		// No CRUD state: no icon.
		setIcon(null);
		// What to do according to CRUD state.
		if (null != crud) {
			switch (crud) {
				case CREATE:
					setIcon(icons[0]);
					break;
				case UPDATE:
					setIcon(icons[1]);
					break;
				case DELETE:
					setIcon(icons[2]);
					break;
				case DELETE_IMPOSSIBLE:
					setIcon(icons[3]);
					break;
				default:
					setIcon(null);
					setText("");
					break;
			}
		}
		return changeLabelSize(this);
	}

}
