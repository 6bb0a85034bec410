/*
 * Tests the view base classes, which look up components by their names and call view methods named
 * by strings. TestView builds a named component tree with public no-argument methods that count
 * their calls. Views are created as SubView, so those methods must be found in a superclass.
 * packed builds and packs a view on the event thread and then calls settle, and show also runs
 * initView with the create button before showing it. The tests then drive keys, clicks and the
 * CRUD edit mode through SwingTestUtil and read the counters or the component states.
 */
package ch.torrera.swing;

import static ch.torrera.swing.SwingTestUtil.click;
import static ch.torrera.swing.SwingTestUtil.clickToFocus;
import static ch.torrera.swing.SwingTestUtil.edt;
import static ch.torrera.swing.SwingTestUtil.get;
import static ch.torrera.swing.SwingTestUtil.key;
import static ch.torrera.swing.SwingTestUtil.settle;
import static ch.torrera.swing.SwingTestUtil.shownAt;
import static ch.torrera.swing.SwingTestUtil.waitUntil;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import ch.torrera.util.PrefsManager;
import ch.torrera.util.ScreenInfo;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.KeyboardFocusManager;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Window;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.image.BufferedImage;
import java.util.Arrays;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.event.ListSelectionListener;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

class JViewTest {

	/** A view as a program writes one: named components and no-argument methods. */
	static class TestView extends JFrameEsc {
		private static final long serialVersionUID = 1L;
		/**
		 * The counters are raised by methods called by name, and saves by the save button's
		 * listener. The tests read them after each key or click.
		 */
		int hits, cancels, opens, saves;
		final JList<String> lst = new JList<>(new String[] { "Anna", "Bob" });
		final JTextField txt = new JTextField(10);
		final JPanel panCrud = new JPanel();

		TestView(Window parent) {
			super(parent);
			lst.setName("lst");
			txt.setName("txt");
			// The 32-pixel icon is expected to be rescaled by initView to 16 pixels times the font
			// scale.
			JButton btnOk = new JButton(new ImageIcon(new BufferedImage(32, 32, BufferedImage.TYPE_INT_ARGB)));
			btnOk.setName(BUTTON_OK);
			JPanel panList = new JPanel();
			panList.setName("panList");
			panList.add(new JScrollPane(lst));
			panList.add(txt);
			panList.add(btnOk);
			panCrud.setName("panCrud");
			// Only the save button gets a listener, so the Enter test can tell whether the default
			// button fired.
			for (String name : new String[] { BUTTON_CREATE, BUTTON_UPDATE, BUTTON_DELETE, BUTTON_SAVE, BUTTON_CANCEL }) {
				JButton b = new JButton(name);
				b.setName(name);
				if (name.equals(BUTTON_SAVE)) {
					b.addActionListener(e -> saves++);
				}
				panCrud.add(b);
			}
			JCheckBox chk = new JCheckBox("chk");
			chk.setName("chk");
			// initView is expected to resize this label to the preferred picture size, which
			// initViewSetsUpTheView sets to 0x0.
			JLabel lblPicture = new JLabel(new ImageIcon(new BufferedImage(60, 40, BufferedImage.TYPE_INT_ARGB)));
			lblPicture.setName("lblPicture");
			JPanel panData = new JPanel();
			panData.setName("panData");
			panData.add(chk);
			panData.add(lblPicture);
			// The CRUD panel stands in an unnamed one.
			JPanel panButtons = new JPanel();
			panButtons.add(panCrud);
			panData.add(panButtons);
			add(panList, BorderLayout.WEST);
			add(panData, BorderLayout.CENTER);
		}

		JButton button(String name) {
			// The search is by class and name from the root pane, so buttons are found even when
			// nested in the unnamed panel.
			return (JButton) ComponentFinder.findComponent(getRootPane(), JButton.class, name);
		}

		/**
		 * Bound to keys by the shortcut tests.
		 */
		public void hit() {
			hits++;
		}

		/**
		 * Called by Esc while the view is in CRUD edit mode.
		 */
		public void doCancel() {
			cancels++;
		}

		/**
		 * Called by a double click on the list.
		 */
		public void open() {
			opens++;
		}
	}

	/** Its methods are inherited: the named methods are found in the class it extends. */
	static class SubView extends TestView {
		private static final long serialVersionUID = 1L;

		SubView(Window parent) {
			super(parent);
		}
	}

	/**
	 * The frame is never shown; only its name and bounds are used. A parent named "parentView"
	 * instead of "mainFrame" changes where the view is placed.
	 */
	private static JFrame parent(String name, int x, int y) {
		JFrame parent = new JFrame();
		parent.setName(name);
		parent.setBounds(x, y, 600, 400);
		return parent;
	}

	/** A packed view, its window made once X has settled. */
	private static TestView packed(String parentName) throws Exception {
		TestView v = get(() -> {
			// A SubView is built, so every method lookup has to climb to TestView.
			TestView view = new SubView(parent(parentName, 100, 100));
			view.pack();
			return view;
		});
		// settle runs outside the event thread, after pack, so later steps see a realized window.
		settle();
		return v;
	}

	private static TestView show(String parentName) throws Exception {
		TestView v = packed(parentName);
		edt(() -> {
			// The create button is passed to initView, and the tests expect it to become the
			// default button.
			v.initView(JFrameEsc.BUTTON_CREATE);
			v.setVisible(true);
		});
		settle();
		return v;
	}

	@AfterEach
	void tearDown() throws Exception {
		SwingTestUtil.disposeAll();
	}

	@Test
	void shortcutsCallTheNamedMethodUntilRemoved() throws Exception {
		TestView v = show("mainFrame");
		edt(() -> {
			// The three binding routes are a window shortcut, a shortcut on the field named "txt",
			// and the static window form. All three fire from keys sent to the list, so hits
			// reaches 3.
			v.addShortcut("F2", "hit");
			v.addShortcut("txt", "ctrl K", "hit");
			Shortcuts.addWindowShortcut(v, "F3", "hit");
		});
		key(v.lst, KeyEvent.VK_F2);
		key(v.lst, KeyEvent.VK_K, InputEvent.CTRL_DOWN_MASK, 'k');
		key(v.lst, KeyEvent.VK_F3);
		assertEquals(3, v.hits);

		edt(() -> {
			v.removeShortcut("F2");
			v.removeShortcut("txt", "ctrl K");
		});
		key(v.lst, KeyEvent.VK_F2);
		key(v.lst, KeyEvent.VK_K, InputEvent.CTRL_DOWN_MASK, 'k');
		assertEquals(3, v.hits);
		// Removal must clear the root pane's WHEN_IN_FOCUSED_WINDOW entry, not just disable it.
		assertNull(get(() -> v.getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).get(KeyStroke.getKeyStroke("F2"))));

		// On a named component, its own binding for the key works again once the shortcut is removed.
		KeyStroke ctrlA = KeyStroke.getKeyStroke("ctrl A");
		edt(() -> {
			v.txt.setText("abc");
			// The WHEN_FOCUSED binding replaces the text field's own ctrl A, which is why no text
			// is selected after the key.
			Shortcuts.addShortcut(v, v.txt, JComponent.WHEN_FOCUSED, ctrlA, "hit");
		});
		key(v.txt, KeyEvent.VK_A, InputEvent.CTRL_DOWN_MASK, 'a');
		assertEquals(4, v.hits);
		assertNull(get(v.txt::getSelectedText));
		edt(() -> Shortcuts.removeShortcut(v.txt, JComponent.WHEN_FOCUSED, ctrlA));
		key(v.txt, KeyEvent.VK_A, InputEvent.CTRL_DOWN_MASK, 'a');
		assertEquals(4, v.hits);
		// With the shortcut removed, ctrl A selects all of "abc" again.
		assertEquals("abc", get(v.txt::getSelectedText));
		// A method the object does not have binds nothing.
		edt(() -> v.addShortcut("F4", "noSuchMethod"));
		key(v.lst, KeyEvent.VK_F4);
		assertEquals(4, v.hits);
	}

	@Test
	void dialogShortcutsGoThroughItsView() throws Exception {
		// An array lets the anonymous dialog class change the counter. Its public hit method is
		// found by name on that class.
		int[] hits = { 0 };
		JDialogEsc d = get(() -> {
			JDialogEsc dlg = new JDialogEsc(parent("mainFrame", 0, 0)) {
				private static final long serialVersionUID = 1L;

				@SuppressWarnings("unused")
				public void hit() {
					hits[0]++;
				}
			};
			dlg.add(new JButton("ok"));
			dlg.initView();
			dlg.addShortcut("F5", "hit");
			dlg.setVisible(true);
			return dlg;
		});
		key(d.getRootPane(), KeyEvent.VK_F5);
		assertEquals(1, hits[0]);
		// Esc is expected to dispose the dialog.
		key(d.getRootPane(), KeyEvent.VK_ESCAPE);
		assertFalse(d.isDisplayable());
	}

	@Test
	void initViewSetsUpTheView() throws Exception {
		// The size is set before the views are built, so initView reads 0x0.
		PrefsManager.setPrefPictureSize(new Dimension(0, 0));
		TestView v = packed("mainFrame");
		// A view whose parent is named "parentView" counts as the child of another view.
		TestView child = packed("parentView");
		edt(() -> {
			v.initView(JFrameEsc.BUTTON_CREATE);
			child.initView();
			child.setVisible(true);
		});
		// Where X shows them, the child read before the view covers it.
		Rectangle screen = ScreenInfo.getScreensBounds()[0];
		Point childAt = shownAt(child, new Point(132, 132));
		edt(() -> v.setVisible(true));
		// The expected centre is computed inside get because the view's size must be read on the
		// event thread.
		Point viewAt = shownAt(v, get(() -> new Point(screen.x + (screen.width - v.getWidth()) / 2,
				screen.y + (screen.height - v.getHeight()) / 2)));
		float scale = FontScaling.getInstance().getFontScale();
		edt(() -> {
			JButton btnOk = v.button(JFrameEsc.BUTTON_OK);
			assertEquals((int) (16 * scale), btnOk.getIcon().getIconWidth());
			JCheckBox chk = (JCheckBox) ComponentFinder.findComponent(v.getRootPane(), "chk");
			// Check box icons are expected at 20 pixels times the font scale, with a selected icon
			// as well.
			assertEquals((int) (20 * scale), chk.getIcon().getIconWidth());
			assertNotNull(chk.getSelectedIcon());
			// initView is expected to fix the packed size as the minimum size.
			assertEquals(v.getSize(), v.getMinimumSize());
			assertSame(v.button(JFrameEsc.BUTTON_CREATE), v.getDefaultButton());
			// The view is centred (on the screen, its "mainFrame" parent being hidden); a child of
			// another view is shifted from it.
			assertEquals(screen.y + screen.height / 2, viewAt.y + v.getHeight() / 2, 1);
			// The parent's corner is at (100,100), so the child is expected 32 pixels right of it
			// and 32 below.
			assertEquals(new Point(132, 132), childAt);
			// The picture label takes the preferred picture size, unknown here.
			assertEquals(new Dimension(0, 0), ComponentFinder.findComponent(v.getRootPane(), "lblPicture").getPreferredSize());
		});
		// Outside edit mode, Esc disposes the view.
		key(v.lst, KeyEvent.VK_ESCAPE);
		assertFalse(v.isDisplayable());
	}

	@Test
	void arrowKeysMoveTheFocus() throws Exception {
		TestView v = show("mainFrame");
		clickToFocus(v.button(JFrameEsc.BUTTON_OK));
		// Down moves focus forward from the OK button and Left moves it back. The new owner is
		// fetched after the wait, so Left goes to whichever component took the focus.
		key(v.button(JFrameEsc.BUTTON_OK), KeyEvent.VK_DOWN);
		waitUntil(() -> !v.button(JFrameEsc.BUTTON_OK).isFocusOwner());
		Component next = get(() -> KeyboardFocusManager.getCurrentKeyboardFocusManager().getFocusOwner());
		key(next, KeyEvent.VK_LEFT);
		waitUntil(() -> v.button(JFrameEsc.BUTTON_OK).isFocusOwner());
	}

	@Test
	void doubleClickOnTheNamedListRunsTheMethod() throws Exception {
		TestView v = show("mainFrame");
		edt(() -> {
			// A double click on the list named "lst" is to call open, but only while an item is
			// selected.
			v.addDoubleClicSupport("lst", "open");
			v.lst.setSelectedIndex(1);
		});
		// Two clicks with counts 1 and 2 make one double click, giving one call.
		click(v.lst, 1);
		click(v.lst, 2);
		assertEquals(1, v.opens);
		// Nothing selected: no call.
		edt(() -> v.lst.clearSelection());
		click(v.lst, 1);
		click(v.lst, 2);
		assertEquals(1, v.opens);
	}

	@Test
	void componentsAreHandledByName() throws Exception {
		TestView v = show("mainFrame");
		clickToFocus(v.button(JFrameEsc.BUTTON_OK));
		edt(() -> {
			v.setComponentEnabled("txt", false);
			assertFalse(v.isComponentEnabled("txt"));
			v.setComponentsEnabled(new String[] { "txt", "lst" }, true);
			assertTrue(v.isComponentEnabled("txt") && v.isComponentEnabled("lst"));
			// An unknown name yields false rather than an exception.
			assertFalse(v.isComponentEnabled("missing"));

			v.setPanelEnabled("panList", false);
			// Disabling a panel by name is expected to disable every component inside it.
			assertFalse(v.lst.isEnabled() || v.txt.isEnabled());
			v.setPanelEnabled("panList", true);

			v.setDefaultButton(JFrameEsc.BUTTON_SAVE);
			assertSame(v.button(JFrameEsc.BUTTON_SAVE), v.getDefaultButton());
			assertTrue(v.isButtonVisible(JFrameEsc.BUTTON_SAVE));
			v.button(JFrameEsc.BUTTON_SAVE).setEnabled(false);
			// A disabled button counts as not visible here, even though it is still on screen.
			assertFalse(v.isButtonVisible(JFrameEsc.BUTTON_SAVE));
			assertFalse(v.isButtonVisible("missing"));

			ListSelectionListener l = e -> v.hits++;
			v.lst.addListSelectionListener(l);
			// The removed listeners are returned, so the same instances can be put back. Meanwhile
			// selection changes reach none of them.
			ListSelectionListener[] removed = v.removeListSelectionListeners("lst");
			v.lst.setSelectedIndex(1);
			assertEquals(0, v.hits);
			v.restoreListSelectionListeners("lst", removed);
			v.lst.setSelectedIndex(0);
			assertTrue(v.hits > 0);

			v.setComponentFocus("txt");
		});
		// The focus request is carried out later, so the test waits for the field to gain focus.
		waitUntil(v.txt::isFocusOwner);
	}

	private static String[] crudNames(TestView v) {
		// Names are read from the panel's current children, so removed buttons are absent rather
		// than merely hidden.
		return Arrays.stream(v.panCrud.getComponents()).map(Component::getName).toArray(String[]::new);
	}

	@Test
	void crudEditModeKeepsOnlyTheEditButtons() throws Exception {
		TestView v = show("mainFrame");
		// Entering edit mode with 0 records, and "chk" as the field to enable, is expected to
		// leave only save and cancel. "chk" is enabled, the list is disabled and save becomes the
		// default button.
		edt(() -> v.setCrudEditMode(0, true, "chk"));
		edt(() -> {
			assertEquals(Arrays.asList(JFrameEsc.BUTTON_SAVE, JFrameEsc.BUTTON_CANCEL), Arrays.asList(crudNames(v)));
			assertTrue(v.isComponentEnabled("chk"));
			assertFalse(v.isComponentEnabled("lst"));
			assertSame(v.button(JFrameEsc.BUTTON_SAVE), v.getDefaultButton());
		});
		// In edit mode Esc calls doCancel instead of closing the view.
		key(v.lst, KeyEvent.VK_ESCAPE);
		assertEquals(1, v.cancels);
		assertTrue(v.isDisplayable());
		// Enter fires the default save button, whose listener counts saves.
		key(v.lst, KeyEvent.VK_ENTER);
		assertEquals(1, v.saves);

		// Leaving it without records: the buttons come back, only create is enabled.
		edt(() -> v.setCrudEditMode(0, false));
		edt(() -> {
			assertEquals(Arrays.asList(JFrameEsc.BUTTON_CREATE, JFrameEsc.BUTTON_UPDATE, JFrameEsc.BUTTON_DELETE),
					Arrays.asList(crudNames(v)));
			assertTrue(v.isComponentEnabled(JFrameEsc.BUTTON_CREATE));
			assertFalse(v.isComponentEnabled(JFrameEsc.BUTTON_UPDATE) || v.isComponentEnabled(JFrameEsc.BUTTON_DELETE));
			assertFalse(v.isComponentEnabled("chk"));
			assertTrue(v.isComponentEnabled("lst"));
			assertSame(v.button(JFrameEsc.BUTTON_CREATE), v.getDefaultButton());
		});
		// With records all are enabled.
		edt(() -> v.setCrudEditMode(3, true));
		// Leaving edit mode with 3 records enables update and delete as well.
		edt(() -> v.setCrudEditMode(3, false));
		assertTrue(get(() -> v.isComponentEnabled(JFrameEsc.BUTTON_UPDATE) && v.isComponentEnabled(JFrameEsc.BUTTON_DELETE)));
		// Out of edit mode Esc closes the view again.
		key(v.lst, KeyEvent.VK_ESCAPE);
		// cancels stays 1 because this Esc closes the view rather than calling doCancel.
		assertEquals(1, v.cancels);
		assertFalse(v.isDisplayable());
	}
}
