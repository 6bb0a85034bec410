/*
 * Tests the extended table's layout, navigation and cell editors and renderers on the Swing event
 * thread. Each test builds a fresh frame through show, runs its checks inside edt or reads values
 * through get, and waits with waitUntil where the table reacts later; tearDown then calls
 * disposeAll. The nested Model decides which cells are editable and gives each row a CRUD state;
 * the navigation test and the CRUD-renderer test depend on both. The edit, reopened and
 * assertRefused helpers each wrap one editor round trip, so the cell-editor test can check
 * accepted, stored and refused input in turn.
 */
package ch.torrera.swing;

import static ch.torrera.swing.SwingTestUtil.clickToFocus;
import static ch.torrera.swing.SwingTestUtil.edt;
import static ch.torrera.swing.SwingTestUtil.get;
import static ch.torrera.swing.SwingTestUtil.key;
import static ch.torrera.swing.SwingTestUtil.waitUntil;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import ch.torrera.datetime.DateTimeLib;
import ch.torrera.models.AbstractModel;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Rectangle;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Locale;

import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.border.EtchedBorder;
import javax.swing.table.DefaultTableModel;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

class JTableTest {

	/** Editable but for column 1, cell (1,0) and cell (2,2). */
	static class Model extends DefaultTableModel implements JTableCrudModel {
		private static final long serialVersionUID = 1L;
		/**
		 * Row i's state is values()[i], so a table with more rows than CRUD states would throw in
		 * getCRUD; the CRUD-renderer test makes exactly one row per state.
		 */
		AbstractModel.CRUD[] states = AbstractModel.CRUD.values();

		Model(int rows, int cols) {
			super(rows, cols);
		}

		@Override
		public boolean isCellEditable(int row, int col) {
			// In the 3x3 table only (0,0), (0,2), (1,2) and (2,0) are editable, which is what the
			// navigation steps below rely on.
			return col != 1 && !(row == 1 && col == 0) && !(row == 2 && col == 2);
		}

		@Override
		public AbstractModel.CRUD getCRUD(int row) {
			return states[row];
		}
	}

	/**
	 * The text fields are added first, second and third, so the Tab test finds them at
	 * content-pane indexes 0 and 2.
	 */
	private static JTableExt show(int rows, int cols) throws Exception {
		return get(() -> {
			JTableExt table = new JTableExt();
			table.setModel(new Model(rows, cols));
			JFrame frame = new JFrame();
			frame.add(new JTextField("before", 10), BorderLayout.NORTH);
			frame.add(new JScrollPane(table), BorderLayout.CENTER);
			frame.add(new JTextField("after", 10), BorderLayout.SOUTH);
			frame.setSize(400, 300);
			frame.setVisible(true);
			return table;
		});
	}

	@AfterEach
	void tearDown() throws Exception {
		SwingTestUtil.disposeAll();
	}

	@Test
	void columnWidthsAlignmentsAndResize() throws Exception {
		JTableExt table = show(3, 2);
		edt(() -> {
			// The table is given a fixed width of 400 so the percentages are exact: 25% gives 100
			// and 75% gives 300.
			table.setSize(400, 100);
			table.setColumnPercentWidths(new int[] { 25, 75 });
			assertEquals(100, table.getColumnModel().getColumn(0).getPreferredWidth());
			assertEquals(300, table.getColumnModel().getColumn(1).getPreferredWidth());
			// The row height is 18 pixels times the font scale, cut to an int.
			assertEquals((int) (18 * FontScaling.getInstance().getFontScale()), table.getRowHeight());

			table.setColumnAlignements(new int[] { SwingConstants.CENTER, SwingConstants.RIGHT });
			// The cell alignment is read from the component that prepareRenderer returns. The
			// header alignment is read from the header's default renderer.
			JLabel cell = (JLabel) table.prepareRenderer(table.getCellRenderer(0, 0), 0, 0);
			assertEquals(SwingConstants.CENTER, cell.getHorizontalAlignment());
			JLabel header = (JLabel) table.getTableHeader().getDefaultRenderer()
					.getTableCellRendererComponent(table, "h", false, false, -1, 1);
			assertEquals(SwingConstants.RIGHT, header.getHorizontalAlignment());
			// With the table disabled, the header is expected to keep its alignment, turn light
			// grey, and render the cells disabled. Enabling it again keeps the resize check free
			// of this.
			table.setEnabled(false);
			header = (JLabel) table.getTableHeader().getDefaultRenderer().getTableCellRendererComponent(table, "h", false, false, -1, 0);
			assertEquals(SwingConstants.CENTER, header.getHorizontalAlignment());
			assertEquals(Color.LIGHT_GRAY, header.getForeground());
			assertFalse(table.prepareRenderer(table.getCellRenderer(0, 1), 0, 1).isEnabled());
			table.setEnabled(true);

			// After the frame grows from 400 to 600 pixels, the first column is expected to keep a
			// quarter of the space.
			table.addResizeListener(1);
			JFrame frame = (JFrame) ComponentFinder.getTopFrame(table);
			frame.setSize(600, 300);
			frame.validate();
		});
		// The new widths come after layout, off this edt block, so the test waits for column 0 to
		// grow past its old 100 before it checks.
		waitUntil(() -> table.getColumnModel().getColumn(0).getPreferredWidth() > 100);
		edt(() -> {
			int width = table.getParent().getWidth();
			// The reference is the parent's width, not the frame's 600. The allowed difference of
			// 1 covers integer rounding.
			assertEquals(width / 4, table.getColumnModel().getColumn(0).getPreferredWidth(), 1);
		});
	}

	@Test
	void scrollsAndSelectsRows() throws Exception {
		JTableExt table = show(100, 2);
		edt(() -> {
			// Row 80 of 100 lies far below a 300-pixel frame, so it can only intersect the visible
			// rect if the table scrolled.
			table.scrollToVisible(80, 0);
			Rectangle visible = table.getVisibleRect();
			assertTrue(visible.intersects(table.getCellRect(80, 0, true)));
			table.setSelectedRow(42);
			assertEquals(42, table.getSelectedRow());
			table.editCellAt(3, 0);
			// clearTableSelection is expected both to end the editing started at (3,0) and to
			// leave no selected row.
			table.clearTableSelection();
			assertFalse(table.isEditing());
			assertEquals(-1, table.getSelectedRow());
		});
	}

	@Test
	void changeSelectionSkipsNonEditableCellsAndLeavesAfterTheLast() throws Exception {
		JTableExt table = show(3, 3);
		edt(() -> {
			// Tab from (0,0): column 1 is skipped, the cell is edited.
			table.changeSelection(0, 0, false, false);
			// Each step first places the selection on the start cell, then requests the neighbour
			// as a key move would. The table is expected to move on to the next editable cell and
			// start editing it, so editing is stopped before the next step.
			table.changeSelection(0, 1, false, false);
			assertEquals(Arrays.asList(0, 2), Arrays.asList(table.getEditingRow(), table.getEditingColumn()));
			table.getCellEditor().stopCellEditing();
			// Down from (0,0): row 1 is skipped in that column.
			table.changeSelection(0, 0, false, false);
			table.getCellEditor().stopCellEditing();
			table.changeSelection(1, 0, false, false);
			assertEquals(Arrays.asList(2, 0), Arrays.asList(table.getSelectedRow(), table.getSelectedColumn()));
			table.getCellEditor().stopCellEditing();
			// Shift-Tab from (1,2): (1,1) and (1,0) are skipped, back to the row above.
			table.changeSelection(1, 2, false, false);
			table.getCellEditor().stopCellEditing();
			table.changeSelection(1, 1, false, false);
			assertEquals(Arrays.asList(0, 2), Arrays.asList(table.getEditingRow(), table.getEditingColumn()));
			table.getCellEditor().stopCellEditing();
			table.changeSelection(2, 0, false, false);
			table.getCellEditor().stopCellEditing();
			// Tab from (2,0): the next editable cell wraps to (0,0), so the table is left.
			table.changeSelection(2, 1, false, false);
			// Leaving the table shows as no selected row and no editing.
			assertEquals(-1, table.getSelectedRow());
			assertFalse(table.isEditing());
		});
	}

	@Test
	void tabAndShiftTabGoToTheGivenComponents() throws Exception {
		JTableExt table = show(3, 3);
		JFrame frame = get(() -> ComponentFinder.getTopFrame(table));
		JTextField before = (JTextField) frame.getContentPane().getComponent(0);
		JTextField after = (JTextField) frame.getContentPane().getComponent(2);
		// The table is told which fields Tab and Shift-Tab go to. The keys are then sent to the
		// table itself.
		edt(() -> table.changeTabShiftTabTargets(before, after));
		clickToFocus(before);
		key(table, KeyEvent.VK_TAB, 0, '\t');
		waitUntil(after::isFocusOwner);
		key(table, KeyEvent.VK_TAB, InputEvent.SHIFT_DOWN_MASK, '\t');
		waitUntil(before::isFocusOwner);
	}

	/** Types text in the cell's editor and stops editing; returns whether it stopped. */
	private static boolean edit(JTableExt table, int row, int col, String text) {
		table.editCellAt(row, col);
		((JTextField) table.getEditorComponent()).setText(text);
		// false means the editor refused the text and stays open.
		return table.getCellEditor().stopCellEditing();
	}

	/** Edits the cell again: whether its editor shows the text and stops unchanged. */
	private static boolean reopened(JTableExt table, int row, int col, String text) {
		table.editCellAt(row, col);
		// The text is compared first. When it differs, stopCellEditing is never called and the
		// editor stays open.
		return text.equals(((JTextField) table.getEditorComponent()).getText()) && table.getCellEditor().stopCellEditing();
	}

	private static void assertRefused(JTableExt table, int row, int col, String text) {
		// The typed text is the failure message, so the failing entry is named.
		assertFalse(edit(table, row, col, text), text);
		assertTrue(table.isEditing());
		EtchedBorder border = (EtchedBorder) ((JTextField) table.getEditorComponent()).getBorder();
		assertEquals(Color.decode("#ff9900"), border.getHighlightColor());
		// Cancelling drops the refused text and closes the editor, so the next edit starts from
		// the stored value.
		table.getCellEditor().cancelCellEditing();
	}

	@Test
	void cellEditorsStoreValidEntriesAndKeepInvalidOnesOpen() throws Exception {
		JTableExt table = show(1, 6);
		edt(() -> {
			// Column 1 is not editable in Model, so it gets no editor.
			table.getColumnModel().getColumn(0).setCellEditor(new JTableIntegerCellEditor(0, 100));
			table.getColumnModel().getColumn(2).setCellEditor(new JTableNumberCellEditor(0, 50, 2));
			table.getColumnModel().getColumn(3).setCellEditor(new JTableDateCellEditor());
			table.getColumnModel().getColumn(4).setCellEditor(new JTableTimeCellEditor());
			table.getColumnModel().getColumn(5).setCellEditor(new JTableComboBoxCellEditor<>(Arrays.asList("pce", "kg")));

			// The surrounding spaces are accepted, and the value is stored as the Integer 42.
			assertTrue(edit(table, 0, 0, " 42 "));
			assertEquals(42, table.getValueAt(0, 0));
			// 101 lies just above the maximum of 100.
			assertRefused(table, 0, 0, "101");
			assertRefused(table, 0, 0, "4x");
			// Unlike the date and time columns, an empty entry is refused here.
			assertRefused(table, 0, 0, "");

			assertTrue(edit(table, 0, 2, "12.345"));
			// 12.345 is stored rounded to two decimals, 12.35.
			assertEquals(12.35, table.getValueAt(0, 2));
			// 50.01 exceeds the maximum of 50.
			assertRefused(table, 0, 2, "50.01");
			assertRefused(table, 0, 2, "douze");

			// 2024 is a leap year, so 29 February is accepted. In 2023 it does not exist, and
			// April has only 30 days.
			assertTrue(edit(table, 0, 3, "29.02.2024"));
			assertEquals(DateTimeLib.parseDate("29.02.2024"), table.getValueAt(0, 3));
			// A stored date is shown as typed and kept when the editing stops unchanged.
			assertTrue(reopened(table, 0, 3, "29.02.2024"));
			assertEquals("29.02.2024", new SimpleDateFormat("dd.MM.yyyy").format(table.getValueAt(0, 3)));
			assertRefused(table, 0, 3, "29.02.2023");
			assertRefused(table, 0, 3, "31.04.2024");
			assertRefused(table, 0, 3, "1.1.2024x");
			// An empty date clears the cell to null rather than being refused.
			assertTrue(edit(table, 0, 3, ""));
			assertNull(table.getValueAt(0, 3));

			assertTrue(edit(table, 0, 4, "23:59"));
			assertTrue(reopened(table, 0, 4, "23:59"));
			assertEquals("23:59", new SimpleDateFormat("HH:mm").format(table.getValueAt(0, 4)));
			// 24:00 and 12:60 are both out of range for hours and minutes.
			assertRefused(table, 0, 4, "24:00");
			assertRefused(table, 0, 4, "12:60");
			assertRefused(table, 0, 4, "midi");
			assertTrue(edit(table, 0, 4, ""));
			assertNull(table.getValueAt(0, 4));

			// The cell value is set directly, so the combo must take its selection from the stored
			// value.
			table.setValueAt("kg", 0, 5);
			table.editCellAt(0, 5);
			JComboBox<?> cmb = (JComboBox<?>) table.getEditorComponent();
			assertEquals("kg", cmb.getSelectedItem());
			// Choosing an item ends the editing.
			cmb.setSelectedItem("pce");
			// No stopCellEditing is called, so the value can only have reached the model through
			// the selection itself.
			assertEquals("pce", table.getValueAt(0, 5));
		});
	}

	@Test
	void checkBoxEditorShowsAndStoresTheCellValue() throws Exception {
		JTableExt table = show(1, 1);
		edt(() -> {
			table.getColumnModel().getColumn(0).setCellEditor(new JTableCheckBoxCellEditor());
			table.setValueAt(true, 0, 0);
			table.editCellAt(0, 0);
			JCheckBox cbx = (JCheckBox) table.getEditorComponent();
			assertTrue(cbx.isSelected());
			// One click flips true to false, and the new value reaches the model at once.
			cbx.doClick();
			assertEquals(false, table.getValueAt(0, 0));
		});
	}

	@Test
	void priceRendererShowsTwoDecimals() throws Exception {
		Locale locale = Locale.getDefault();
		// The US locale fixes the decimal separator to a point for the text checks. The finally
		// block puts the old default back even when an assertion fails.
		Locale.setDefault(Locale.US);
		try {
			JTableExt table = show(1, 1);
			edt(() -> {
				JTablePriceRenderer r = new JTablePriceRenderer();
				JLabel lbl = (JLabel) r.getTableCellRendererComponent(table, 12.5, false, false, 0, 0);
				assertEquals("12.50", lbl.getText());
				assertEquals(SwingConstants.RIGHT, lbl.getHorizontalAlignment());
				assertEquals(Color.black, lbl.getForeground());
				// A String is also formatted, rounding 0.066 to 0.07. Because lbl is checked after
				// this call, the renderer is expected to return the same label each time; selected
				// cells turn it white.
				assertEquals("0.07", ((JLabel) r.getTableCellRendererComponent(table, "0.066", true, false, 0, 0)).getText());
				assertEquals(Color.white, lbl.getForeground());
				// A null value gives empty text.
				assertEquals("", ((JLabel) r.getTableCellRendererComponent(table, null, false, false, 0, 0)).getText());
				table.setEnabled(false);
				r.getTableCellRendererComponent(table, 1, false, false, 0, 0);
				// Disabling the table turns the same label light grey.
				assertEquals(Color.lightGray, lbl.getForeground());
			});
		} finally {
			Locale.setDefault(locale);
		}
	}

	@Test
	void crudRendererShowsTheIconOfEachRowState() throws Exception {
		// One row per CRUD state, so row state.ordinal() carries that state through Model.getCRUD.
		JTableExt table = show(AbstractModel.CRUD.values().length, 1);
		edt(() -> {
			JTableCrudRenderer r = new JTableCrudRenderer("/app/ihm/resources/actions");
			// Icons are expected to be 16 pixels wide times the font scale.
			int size = (int) (16 * FontScaling.getInstance().getFontScale());
			for (AbstractModel.CRUD state : AbstractModel.CRUD.values()) {
				JLabel lbl = (JLabel) r.getTableCellRendererComponent(table, null, false, false, state.ordinal(), 0);
				// RETRIEVE rows show neither an icon nor text. Every other state must have an icon
				// of the scaled size.
				if (state == AbstractModel.CRUD.RETRIEVE) {
					assertNull(lbl.getIcon(), state.name());
					assertEquals("", lbl.getText());
				} else {
					assertNotNull(lbl.getIcon(), state.name());
					assertEquals(size, lbl.getIcon().getIconWidth(), state.name());
				}
			}
		});
	}
}
