/*
 * Demo window with a grouped name list beside an item table that uses the library's cell editors
 * and renderers, plus CRUD buttons. The table reads and writes the shared rows array through the
 * inner ItemModel, which marks an unchanged row as UPDATE on its first edit. Key releases in the
 * list go through JListKeyListener to instantSearch, which selects the first matching entry. Four
 * of the buttons, and the F2 and ctrl S shortcuts, call doCreate, doSave or doCancel to switch the
 * inherited CRUD edit mode. main shows the splash screen, sets the look and feel, then builds the
 * window on the event thread.
 */
package example;

import ca.odell.glazedlists.BasicEventList;
import ca.odell.glazedlists.EventList;
import ca.odell.glazedlists.SeparatorList;
import ca.odell.glazedlists.swing.DefaultEventListModel;

import ch.torrera.datetime.DateTimeLib;
import ch.torrera.models.AbstractModel;
import ch.torrera.swing.AppSplashScreen;
import ch.torrera.swing.EventListGroup;
import ch.torrera.swing.EventListHelper;
import ch.torrera.swing.FontScaling;
import ch.torrera.swing.JFrameEsc;
import ch.torrera.swing.JListGroupedCellRenderer;
import ch.torrera.swing.JListKeyListener;
import ch.torrera.swing.JListKeySearch;
import ch.torrera.swing.JTableCheckBoxCellEditor;
import ch.torrera.swing.JTableComboBoxCellEditor;
import ch.torrera.swing.JTableCrudModel;
import ch.torrera.swing.JTableCrudRenderer;
import ch.torrera.swing.JTableDateCellEditor;
import ch.torrera.swing.JTableExt;
import ch.torrera.swing.JTableIntegerCellEditor;
import ch.torrera.swing.JTableNumberCellEditor;
import ch.torrera.swing.JTablePriceRenderer;
import ch.torrera.swing.JTableTimeCellEditor;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Window;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFrame;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;
import javax.swing.table.AbstractTableModel;

/**
 * Exemple : la part du programme hote. Demarre avec -splash:, montre la feuille de demarrage,
 * puis une vue construite avec la bibliotheque ; Esc la ferme et le programme se termine.
 */
public class ExampleApp extends JFrameEsc implements JListKeySearch {

	private static final long serialVersionUID = 1L;

	/**
	 * The blank first header sits over the CRUD state column, and every column index used below
	 * must follow this order.
	 */
	private static final String[] COLUMNS = { "", "Article", "Qté", "Prix", "Date", "Heure", "Actif", "Unité" };

	/**
	 * ItemModel edits these rows in place: index 0 holds the CRUD state, and indexes 4 and 5 hold
	 * a Date or null.
	 */
	private final Object[][] rows = {
		{ AbstractModel.CRUD.RETRIEVE, "Café", 2, 4.5, new Date(), new Date(), true, "pce" },
		{ AbstractModel.CRUD.UPDATE, "Thé", 1, 3.2, new Date(), new Date(), false, "pce" },
		{ AbstractModel.CRUD.CREATE, "Sucre", 5, 1.05, null, null, true, "kg" },
	};

	private final JList<String> lstNames = new JList<>();

	public ExampleApp(Window parent) {
		super(parent);
		setTitle("torrera : exemple");

		// Liste groupee par premiere lettre, avec recherche a la frappe.
		EventList<String> names = new BasicEventList<>();
		EventListHelper.addListToGlazedList(Arrays.asList("Aline", "Albert", "Bruno", "Béatrice", "Carla", "Claude", "Denis"), names);
		SeparatorList<String> grouped = new EventListGroup<String>().getGroupedList(names);
		lstNames.setName("lstNames");
		lstNames.setModel(new DefaultEventListModel<>(grouped));
		lstNames.setCellRenderer(new JListGroupedCellRenderer());
		// The one-argument constructor selects immediate mode, so each typed key calls
		// instantSearch with the whole buffer so far, and an 800 ms pause starts a new buffer.
		lstNames.addKeyListener(new JListKeyListener<String>(this));
		JPanel panList = new JPanel(new BorderLayout());
		panList.setName("panList");
		panList.add(new JScrollPane(lstNames));

		// Table avec les editeurs et les rendus de la bibliotheque.
		JTableExt tbl = new JTableExt();
		tbl.setName("tblItems");
		tbl.setModel(new ItemModel());
		// Indexes follow COLUMNS: 0 state, 2 quantity, 3 price, 4 date, 5 time, 6 active flag, 7
		// unit.
		tbl.getColumnModel().getColumn(0).setCellRenderer(new JTableCrudRenderer("/app/ihm/resources/actions"));
		tbl.getColumnModel().getColumn(2).setCellEditor(new JTableIntegerCellEditor(0, 999));
		tbl.getColumnModel().getColumn(3).setCellEditor(new JTableNumberCellEditor(0, 10000, 2));
		tbl.getColumnModel().getColumn(3).setCellRenderer(new JTablePriceRenderer());
		tbl.getColumnModel().getColumn(4).setCellEditor(new JTableDateCellEditor());
		tbl.getColumnModel().getColumn(5).setCellEditor(new JTableTimeCellEditor());
		tbl.getColumnModel().getColumn(6).setCellEditor(new JTableCheckBoxCellEditor());
		tbl.getColumnModel().getColumn(7).setCellEditor(new JTableComboBoxCellEditor<>(Arrays.asList("pce", "kg", "l")));
		JScrollPane scpItems = new JScrollPane(tbl);
		scpItems.setPreferredSize(new Dimension(560, 120));

		// Panneau des donnees, avec son panneau des boutons CRUD.
		JPanel panCrud = new JPanel();
		panCrud.setName("panCrud");
		button(panCrud, BUTTON_CREATE, "Créer").addActionListener(e -> doCreate());
		button(panCrud, BUTTON_UPDATE, "Modifier").addActionListener(e -> doCreate());
		button(panCrud, BUTTON_DELETE, "Supprimer");
		button(panCrud, BUTTON_SAVE, "Enregistrer").addActionListener(e -> doSave());
		button(panCrud, BUTTON_CANCEL, "Abandonner").addActionListener(e -> doCancel());
		JCheckBox chkActive = new JCheckBox("Client actif");
		chkActive.setName("chkActive");
		JPanel panData = new JPanel(new BorderLayout());
		panData.setName("panData");
		panData.add(chkActive, BorderLayout.NORTH);
		panData.add(scpItems, BorderLayout.CENTER);
		panData.add(panCrud, BorderLayout.SOUTH);

		getContentPane().add(panList, BorderLayout.WEST);
		getContentPane().add(panData, BorderLayout.CENTER);

		initView(BUTTON_CREATE);
		setCrudEditMode(rows.length, false);
		// The targets are given as method names in text, so renaming doCreate or doSave means
		// changing these strings too.
		addShortcut("F2", "doCreate");
		addShortcut("ctrl S", "doSave");
	}

	private static JButton button(JPanel panel, String name, String text) {
		JButton btn = new JButton(text);
		btn.setName(name);
		panel.add(btn);
		return btn;
	}

	public void doCreate() {
		setCrudEditMode(rows.length, true, "tblItems");
	}

	public void doSave() {
		setCrudEditMode(rows.length, false);
	}

	public void doCancel() {
		setCrudEditMode(rows.length, false);
	}

	@Override
	public void instantSearch(String buf) {
		// The scan stops at the first element whose text starts with the buffer, ignoring case.
		// Accents are kept, so "be" does not match "Béatrice" but "bé" does. With no match, the
		// selection stays as it was.
		for (int i = 0; i < lstNames.getModel().getSize(); i++) {
			if (lstNames.getModel().getElementAt(i).toString().toLowerCase().startsWith(buf.toLowerCase())) {
				lstNames.setSelectedIndex(i);
				lstNames.ensureIndexIsVisible(i);
				return;
			}
		}
	}

	private class ItemModel extends AbstractTableModel implements JTableCrudModel {

		private static final long serialVersionUID = 1L;

		@Override
		public int getRowCount() {
			return rows.length;
		}

		@Override
		public int getColumnCount() {
			return COLUMNS.length;
		}

		@Override
		public String getColumnName(int col) {
			return COLUMNS[col];
		}

		@Override
		public Object getValueAt(int row, int col) {
			// Column 0 yields no value of its own; the row's state is reached through getCRUD.
			Object value = (col == 0) ? null : rows[row][col];
			if (col == 4) {
				// A null date gives empty text, as in the Sucre row.
				return DateTimeLib.dateToString((Date) value);
			}
			if (col == 5) {
				// Gives two-digit hours and minutes, such as 14:05, or empty text for null.
				return (value == null) ? "" : new SimpleDateFormat("HH:mm").format(value);
			}
			return value;
		}

		@Override
		public Class<?> getColumnClass(int col) {
			// Declaring Boolean lets JTable use its standard check-box renderer for the active
			// column.
			return (col == 6) ? Boolean.class : Object.class;
		}

		@Override
		public boolean isCellEditable(int row, int col) {
			// The state column changes only as a side effect of setValueAt.
			return col > 0;
		}

		@Override
		public void setValueAt(Object value, int row, int col) {
			rows[row][col] = value;
			// A first edit turns an unchanged row into UPDATE, as with the Café row; CREATE and
			// UPDATE rows keep their state.
			if (rows[row][0] == AbstractModel.CRUD.RETRIEVE) {
				rows[row][0] = AbstractModel.CRUD.UPDATE;
			}
			// Repaints the whole row, so the new state shows along with the edited cell.
			fireTableRowsUpdated(row, row);
		}

		@Override
		public AbstractModel.CRUD getCRUD(int row) {
			return (AbstractModel.CRUD) rows[row][0];
		}
	}

	public static void main(String[] args) {
		AppSplashScreen splash = new AppSplashScreen();
		// The JVM provides a splash screen only when started with a splash image; without one,
		// nothing is drawn.
		if (splash.getSplashScreen() != null) {
			splash.show(true);
		}
		FontScaling.getInstance().setLaf("Nimbus");
		// The window is built and shown on the event dispatch thread, as Swing requires.
		SwingUtilities.invokeLater(() -> {
			// Fenetre principale du programme hote : proprietaire de la vue, jamais affichee.
			JFrame mainFrame = new JFrame();
			mainFrame.setName("mainFrame");
			new ExampleApp(mainFrame).setVisible(true);
		});
	}
}
