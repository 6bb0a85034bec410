package ch.torrera.swing;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.ActionMap;
import javax.swing.InputMap;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.JViewport;
import javax.swing.KeyStroke;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.event.ChangeEvent;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;

/**
 * Table with some additional features.
 */
public class JTableExt extends JTable {

	private static final long serialVersionUID = 1L;
	/**
	 * To save the columns' width. 
	 */
	private int[] percentages;

	/**
	 * Set the relative width of each column in the table.
	 */
	public void setColumnPercentWidths(int[] percentages) {
		// To remember values for the resize listener
		this.percentages = percentages;
		Dimension tableDim = getSize();
		// Get total for all values
		double total = 0;
		for (int i = 0; i < this.getColumnModel().getColumnCount(); i++) {
			total += percentages[i];
		}
		// We must turn off table auto resizing
		this.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
		for (int i = 0; i < this.getColumnModel().getColumnCount(); i++) {
			TableColumn column = this.getColumnModel().getColumn(i);
			int newWidth = (int)(tableDim.width * (percentages[i]/total));
			column.setPreferredWidth(newWidth);
		}
		// Rows height according to font scale.
		this.setRowHeight((int) (18*FontScaling.getInstance().getFontScale()));
		this.doLayout();
	}

    /**
     * Change the alignment for some columns.
     * 
     * @param alignements: array of alignments.
     */
    public void setColumnAlignements(int[] alignements) {
    	JTableHeader header = this.getTableHeader();
    	header.setDefaultRenderer(new AlignmentTableHeaderCellRenderer(header.getDefaultRenderer(), alignements));
    	for (int i = 0; i < this.getColumnModel().getColumnCount(); i++) {
    		TableColumn column = this.getColumnModel().getColumn(i);
    		switch (alignements[i]) {
    			case SwingConstants.CENTER:
    				column.setCellRenderer(new TableCellCenterRenderer());
    				break;
    			case SwingConstants.RIGHT:
    				column.setCellRenderer(new TableCellRightRenderer());
    				break;
				case SwingConstants.LEFT:
				default:
					column.setCellRenderer(new TableCellLeftRenderer());
					break;
    		}
    	}
    }

	/**
	 * Resize columns.
	 * 
	 * @param resizableColumnIdx	: the index of this column will the final size precisely.
	 */
	private void resizeColumns(int resizableColumnIdx) {
		// Parent container
		Container con = this.getParent();
		// Initial sizes
		int viewWidth = con.getWidth();
		int viewHeight = con.getHeight();
		// Force a resize event on the parent container.
		con.setSize(viewWidth+1, viewHeight);
		con.setSize(viewWidth, viewHeight);
	}

	/**
	 * Resize columns as user resize scrolling window;.
	 * 
	 * @param resizableColumnIdx	: the index of this column will the final size precisely.
	 */
	public void addResizeListener(final int resizableColumnIdx) {
        this.getParent().addComponentListener(new ComponentAdapter() {
            public void componentResized(ComponentEvent evt) {
				// Parent container
				Component c = evt.getComponent();
				// Resized
				int viewWidth = c.getWidth();
				int viewHeight = c.getHeight();
				int tableWidth = getWidth();
				int diffWidth = viewWidth - tableWidth;
				if (diffWidth != 0) {
					setSize(new Dimension(viewWidth, viewHeight));
					setColumnPercentWidths(percentages);
					// Ensure fixed value for the controlled column.
					TableColumn tc = getColumnModel().getColumn(resizableColumnIdx);
					tc.setPreferredWidth(tc.getWidth());
				}
            }
        });
		// Initial resize
		resizeColumns(resizableColumnIdx);
	}

	/**
	 * Position a cell in the visible part of the table.
	 */
	public void scrollToVisible(int row, int col) {
		if (this.getParent() instanceof JViewport) {
			JViewport viewport = (JViewport)this.getParent();
			// This rectangle is relative to the table where the
			// northwest corner of cell (0,0) is always (0,0).
			Rectangle rect = this.getCellRect(row, col, true);
			// The location of the viewport relative to the table
			Point pt = viewport.getViewPosition();
			// Translate the cell location so that it is relative
			// to the view, assuming the northwest corner of the
			// view is (0,0)
			rect.setLocation(rect.x-pt.x, rect.y-pt.y);
			// Scroll the area into view.
			viewport.scrollRectToVisible(rect);
		}
	}

	/**
	 * Set a specific row as selected.
	 */
	public void setSelectedRow(int row) {
		ListSelectionModel tableSelectionModel = this.getSelectionModel();
		tableSelectionModel.setSelectionInterval(row, row);
		this.setSelectionModel(tableSelectionModel);
		this.repaint();
	}

	/**
	 * Clear table row selection.
	 */
	public void clearTableSelection() {
		if (this.isEditing()) {
			this.editingCanceled(new ChangeEvent(this));
		}
		this.clearSelection();
	}

	/**
	 * Find the direction between two rows or columns.
	 */
	private int findDirection(int direction) {
		if (direction >= 1) direction = 1;
		if (direction <= -1) direction = -1;
		return direction;
	}

	/**
	 * Find the next editable cell in the given direction.
	 */
	private int[] findNextEditableCell(int row, int col, int direction,
			int nRows, int nCols) {
		int origRow = row;
		int origCol = col;
		int[] result = {row, col};
		do {
			col += direction;
			if (col >= nCols) {
				col = 0;
				row += direction;
			}
			if (col < 0) {
				col = nCols-1;
				row += direction;
			}
			if (row >= nRows) {
				row = 0;
			}
			if (row < 0) {
				row = nRows-1;
			}
			if (isCellEditable(row, col)) {
				result[0] = row;
				result[1] = col;
				return result;
			}
		} while (row != origRow || col != origCol);
		return result;
	}

	/**
	 * Find the next editable row in the given direction.
	 */
	private int findNextEditableRow(int row, int col, int direction,
			int nRows, int nCols) {
		int origRow = row;
		do {
			row += direction;
			if (row < 0) {
				row = nRows-1;
			}
			if (row >= nRows) {
				row = 0;
			}
			if (isCellEditable(row, col)) {
				return row;
			}
		} while (row != origRow);
		return origRow;
	}

	/**
	 * Modified methods from JTable class of the JDK.
	 */
	@Override
	public void changeSelection(int row, int col, boolean toggle, boolean expand) {
		int curRow = this.getEditingRow();
		int curCol = this.getEditingColumn();
		if (curRow == -1) curRow = this.getSelectedRow();
		if (curCol == -1) curCol = this.getSelectedColumn();
		int nRows = this.getRowCount();
		int nCols = this.getColumnCount();
		int nextRow = row;
		int nextCol = col;
		int direction = findDirection(row-curRow);
		if (direction==0) {
			direction = findDirection(col-curCol);
			if (direction == 0) { 
				direction = 1;
			}
		}
		if (!this.getModel().isCellEditable(row, col)) {
			// -- Not editable, search for a possible direction
			if (col==curCol) {
				nextRow = findNextEditableRow(row, col, direction, nRows, nCols);
			} else if (row==curRow) {
				int[] nextCell = findNextEditableCell(row, col, direction, nRows, nCols);
				nextRow = nextCell[0];
				nextCol = nextCell[1];
			} else {
				int[] nextCell = findNextEditableCell(row, col, direction, nRows, nCols);
				nextRow = nextCell[0];
				nextCol = nextCell[1];
			}
		}
		// Calculate the values of the currently selected cell sequence number and the 
		// sequence number of the cell to be processed after the supplied parameters.
		int curIdx = curRow*nCols+curCol;
		int nextIdx = nextRow*nCols+nextCol;
		boolean goOut = (((direction==1) && (nextIdx<curIdx)) ||
						 ((direction==-1) && (nextIdx>=curIdx)));
		if (goOut && curIdx==nextIdx) {
			direction=1;
		}
		if (goOut) {
			if (direction == 1) {
				super.changeSelection(curRow, curCol, toggle, expand);
				this.transferFocus();
			} else {
				super.changeSelection(curRow, curCol, toggle, expand);
				this.transferFocusBackward();
			}
			super.clearSelection();
		} else {
			super.changeSelection(nextRow, nextCol, toggle, expand);
			this.editCellAt(nextRow, nextCol);
			// Transfer focus.
			if (direction == 1) {
				this.transferFocus();
			} else {
				this.transferFocusBackward();
			}
		}

	}

	/**
	 * Change the focus targets for Tab and Shift-Tab key.
	 */
	public void changeTabShiftTabTargets(final Component before, final Component after) {
		// Get component's action and input maps
		InputMap im = this.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);
		final ActionMap am = this.getActionMap();
		// Key strokes 
		KeyStroke shiftTab = KeyStroke.getKeyStroke(KeyEvent.VK_TAB, InputEvent.SHIFT_DOWN_MASK);
		KeyStroke tab = KeyStroke.getKeyStroke(KeyEvent.VK_TAB, 0);

		// New action for default Tab key stroke
	    Action newTabAction = new AbstractAction() {
			private static final long serialVersionUID = 1L;
			public void actionPerformed(ActionEvent e) {
				after.requestFocusInWindow();
	        } 
	    };
	    // New action for default Shift-Tab key stroke
	    Action newShiftTabAction = new AbstractAction() {
			private static final long serialVersionUID = 1L;
			public void actionPerformed(ActionEvent e) {
	        		before.requestFocusInWindow();
	        } 
	    };

	    // Put in place new actions
	    am.put(im.get(tab), newTabAction);
		am.put(im.get(shiftTab), newShiftTabAction);
	}

    /**
     * Internal class : Right cell aligned renderer for JTable. 
     */
    private class TableCellRightRenderer extends DefaultTableCellRenderer {

		private static final long serialVersionUID = 1L;
		private void initialize() {
    		this.setHorizontalAlignment(SwingConstants.RIGHT);
    	}

		protected TableCellRightRenderer() {
        	super();
        	initialize();
        }

		@Override
  		public Component getTableCellRendererComponent(JTable table, Object value,
                boolean isSelected, boolean hasFocus, int row, int column) {
    		this.setEnabled(table == null || table.isEnabled());
    		super.getTableCellRendererComponent(table, value,
                    isSelected, hasFocus, row, column);
    		return this;
    	}
    }

    /**
     * Internal class : Left cell aligned renderer for JTable. 
     */
    private class TableCellLeftRenderer extends DefaultTableCellRenderer {

		private static final long serialVersionUID = 1L;
		private void initialize() {
    		this.setHorizontalAlignment(SwingConstants.LEFT);
    	}

		protected TableCellLeftRenderer() {
        	super();
        	initialize();
        }

		@Override
  		public Component getTableCellRendererComponent(JTable table, Object value,
                boolean isSelected, boolean hasFocus, int row, int column) {
    		this.setEnabled(table == null || table.isEnabled());
    		super.getTableCellRendererComponent(table, value,
                    isSelected, hasFocus, row, column);
    		return this;
    	}
    }

    /**
     * Internal class : Center cell aligned renderer for JTable. 
     */
    private class TableCellCenterRenderer extends DefaultTableCellRenderer {

		private static final long serialVersionUID = 1L;
		private void initialize() {
    		this.setHorizontalAlignment(SwingConstants.CENTER);
    	}

		protected TableCellCenterRenderer() {
        	super();
        	initialize();
        }

		@Override
  		public Component getTableCellRendererComponent(JTable table, Object value,
                boolean isSelected, boolean hasFocus, int row, int column) {
    		this.setEnabled(table == null || table.isEnabled());
    		super.getTableCellRendererComponent(table, value,
                    isSelected, hasFocus, row, column);
    		return this;
    	}
    }

    /**
     * Internal class : cell aligned renderer for the JTable Header. 
     */
    private class AlignmentTableHeaderCellRenderer implements TableCellRenderer {

    	private final TableCellRenderer wrappedRenderer;
        private final JLabel label;
        private final int[] alignements;
        private final Color color;

        public AlignmentTableHeaderCellRenderer(TableCellRenderer wrappedRenderer, int[] alignements) {
            if (!(wrappedRenderer instanceof JLabel)) {
                throw new IllegalArgumentException("The supplied renderer must inherit from JLabel");
            }
            this.alignements = alignements;
            this.wrappedRenderer = wrappedRenderer;
            this.label = (JLabel) wrappedRenderer;
            this.color = label.getForeground();
        }

        @Override
        public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus,
                int row, int column) {
    		switch (alignements[column]) {
				case SwingConstants.CENTER:
					label.setHorizontalAlignment(SwingConstants.CENTER);
					break;
				case SwingConstants.RIGHT:
					label.setHorizontalAlignment(SwingConstants.RIGHT);
					break;
				case SwingConstants.LEFT:
				default:
					label.setHorizontalAlignment(SwingConstants.LEFT);
					break;
    		}
    		wrappedRenderer.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
    		if (table != null && !table.isEnabled()) {
    			label.setForeground(Color.LIGHT_GRAY);
    		} else {
    			label.setForeground(color);
    		}
            return label;
        }
    }

}
