/*
 * Exercises the list helpers through SwingTestUtil: immediate and delayed type-ahead search with
 * JListKeyListener, text-based colours in JListCellRenderer and JListGroupedCellRenderer, filling,
 * locking and grouping Glazed Lists with EventListHelper and EventListGroup, the focus border set
 * by JListFocusListener, and the JListMultiSearch pick dialog that hands the chosen value to a
 * callback. Windows opened by a test are disposed in tearDown.
 */
package ch.torrera.swing;

import static ch.torrera.swing.SwingTestUtil.answer;
import static ch.torrera.swing.SwingTestUtil.clickNow;
import static ch.torrera.swing.SwingTestUtil.edt;
import static ch.torrera.swing.SwingTestUtil.get;
import static ch.torrera.swing.SwingTestUtil.key;
import static ch.torrera.swing.SwingTestUtil.keyNow;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Font;
import java.awt.event.FocusEvent;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JScrollPane;
import javax.swing.border.EmptyBorder;
import javax.swing.border.MatteBorder;

import ca.odell.glazedlists.BasicEventList;
import ca.odell.glazedlists.EventList;
import ca.odell.glazedlists.SeparatorList;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

class JListTest {

	@AfterEach
	void tearDown() throws Exception {
		SwingTestUtil.disposeAll();
	}

	/** Types the text; a capital with Shift, whose release gives no character. */
	private static void type(JList<?> lst, String text) throws Exception {
		for (char ch : text.toCharArray()) {
			boolean shift = Character.isUpperCase(ch);
			key(lst, KeyEvent.getExtendedKeyCodeForChar(ch), shift ? InputEvent.SHIFT_DOWN_MASK : 0, ch);
			// For "Du" this sends D with the Shift mask, then a bare Shift, then u.
			if (shift) {
				key(lst, KeyEvent.VK_SHIFT);
			}
		}
	}

	@Test
	void typeAheadSearchesAtOnceOrAfterAPause() throws Exception {
		// lst searches as soon as a key is typed; delayedList is built with true and only searches
		// after typing pauses.
		JList<String> lst = new JList<>(new String[] { "dupont", "durand" });
		JList<String> delayedList = new JList<>();
		List<String> searches = new ArrayList<>();
		List<String> delayed = new ArrayList<>();
		edt(() -> {
			lst.addKeyListener(new JListKeyListener<String>(searches::add));
			delayedList.addKeyListener(new JListKeyListener<String>(delayed::add, true));
			JFrame frame = new JFrame();
			frame.add(lst, BorderLayout.NORTH);
			frame.add(delayedList, BorderLayout.SOUTH);
			frame.pack();
			frame.setVisible(true);
		});
		type(lst, "Du");
		key(lst, KeyEvent.VK_BACK_SPACE, 0, '\b');
		// Each typed character searches the text typed so far, and backspace searches again with
		// the last character removed: "D", "Du", then "D".
		assertEquals(Arrays.asList("D", "Du", "D"), searches);
		// Action keys are not typed text.
		key(lst, KeyEvent.VK_DOWN);
		// The arrow key leaves the count at three.
		assertEquals(3, searches.size());

		// Delayed: one search with the whole text once the typing pauses; a new text after that.
		type(delayedList, "Dup");
		// Right after typing, no delayed search has run yet; get reads the list on the event
		// thread.
		assertTrue(get(delayed::isEmpty));
		// Each 1200 ms wait is long enough for the delayed search to fire, as the expected list
		// shows.
		Thread.sleep(1200);
		// "ab" then backspace is expected to give a second search of "a", and the two spaces typed
		// after the next pause a third search that is again "a".
		type(delayedList, "ab");
		key(delayedList, KeyEvent.VK_BACK_SPACE, 0, '\b');
		Thread.sleep(1200);
		type(delayedList, "  ");
		Thread.sleep(1200);
		assertEquals(Arrays.asList("Dup", "a", "a"), get(() -> new ArrayList<>(delayed)));
	}

	/**
	 * Renders row 0, unselected and without focus; the result is cast because these renderers give
	 * a JLabel.
	 */
	private static JLabel render(javax.swing.ListCellRenderer<Object> r, JList<Object> lst, Object value) {
		return (JLabel) r.getListCellRendererComponent(lst, value, 0, false, false);
	}

	@Test
	void cellRendererColoursByText() throws Exception {
		JList<Object> lst = new JList<>();
		// A bold list font, so the plain-font check at 731 shows that the renderer sets its own
		// font.
		lst.setFont(lst.getFont().deriveFont(Font.BOLD));
		JListCellRenderer r = new JListCellRenderer();
		// The colour follows the end of the text: "[n]" gives green, "!" orange, and "[n] *" brown
		// rather than green.
		assertEquals(Color.decode("#008000"), render(r, lst, "Smith [2]").getForeground());
		assertEquals(Color.decode("#ff9900"), render(r, lst, "Smith !").getForeground());
		assertEquals(Color.decode("#a52a2a"), render(r, lst, "Smith [2] *").getForeground());
		JLabel plain = render(r, lst, "Smith");
		assertEquals(lst.getForeground(), plain.getForeground());
		assertFalse(plain.getFont().isBold());
		assertEquals(5, ((EmptyBorder) plain.getBorder()).getBorderInsets().left);
	}

	@Test
	void groupedListShowsASeparatorPerFirstLetter() throws Exception {
		EventList<String> names = new BasicEventList<>();
		names.add("old");
		EventListHelper.addListToGlazedList(Arrays.asList("Albert", "Aline", "Bruno", "Carla [1]"), names);
		// "old" is gone after the call, so the helper replaces the list's content rather than
		// appending to it.
		assertEquals(Arrays.asList("Albert", "Aline", "Bruno", "Carla [1]"), names);
		// Locked for reading: no writer gets in until it is unlocked.
		EventListHelper.lockUnlockGlazedList(names, true);
		// While the read lock is held, the write lock cannot be taken.
		assertFalse(names.getReadWriteLock().writeLock().tryLock());
		EventListHelper.lockUnlockGlazedList(names, false);
		assertTrue(names.getReadWriteLock().writeLock().tryLock());
		// The write lock taken by the check is released, so grouping below runs on an unlocked
		// list.
		names.getReadWriteLock().writeLock().unlock();

		SeparatorList<String> grouped = new EventListGroup<String>().getGroupedList(names);
		List<Object> rows = new ArrayList<>(grouped);
		// Four names plus one separator for each first letter A, B and C make 7 rows: separators
		// stand at 0, 3 and 5.
		assertEquals(7, rows.size());
		assertTrue(rows.get(0) instanceof SeparatorList.Separator);
		assertEquals("Albert", rows.get(1));
		assertTrue(rows.get(3) instanceof SeparatorList.Separator);
		assertTrue(rows.get(5) instanceof SeparatorList.Separator);

		JList<Object> lst = new JList<>(rows.toArray());
		JListGroupedCellRenderer r = new JListGroupedCellRenderer();
		JLabel separator = render(r, lst, rows.get(3));
		assertEquals("B", separator.getText());
		assertTrue(separator.getFont().isBold());
		assertEquals(Color.BLACK, separator.getForeground());
		JLabel element = render(r, lst, "Carla [1]");
		assertFalse(element.getFont().isBold());
		assertEquals(Color.decode("#008000"), element.getForeground());
		// The element indent is 15 times the font scale, truncated by the int cast: a scale of
		// 1.25 gives 18.
		assertEquals((int) (15 * FontScaling.getInstance().getFontScale()),
				((EmptyBorder) element.getBorder()).getBorderInsets().left);
	}

	@Test
	void focusListenerBordersTheScrollPane() throws Exception {
		JList<String> lst = new JList<>();
		JScrollPane scp = new JScrollPane(lst);
		JListFocusListener l = new JListFocusListener();
		// The focus events are made by hand with lst as their source; the border checked is the
		// scroll pane's, 3 px brown on gain and 1 px black on loss.
		l.focusGained(new FocusEvent(lst, FocusEvent.FOCUS_GAINED));
		assertEquals(3, ((MatteBorder) scp.getBorder()).getBorderInsets().top);
		assertEquals(Color.decode("#a52a2a"), ((MatteBorder) scp.getBorder()).getMatteColor());
		l.focusLost(new FocusEvent(lst, FocusEvent.FOCUS_LOST));
		assertEquals(1, ((MatteBorder) scp.getBorder()).getBorderInsets().top);
		assertEquals(Color.BLACK, ((MatteBorder) scp.getBorder()).getMatteColor());
	}

	/**
	 * Finds the dialog's list in its content pane, which is where the test's keys and clicks are
	 * sent.
	 */
	private static JList<?> listOf(JListMultiSearch<?> dlg) {
		return (JList<?>) ComponentFinder.findComponent(dlg.getContentPane(), JList.class);
	}

	@Test
	void pickListHandsTheChosenValueToTheCallback() throws Exception {
		List<String> names = Arrays.asList("Dupont", "Durand", "Dumas");
		List<Object> chosen = new ArrayList<>();
		// A one-element array, so the answering lambda can hand the dialog back for the
		// isDisplayable checks.
		JListMultiSearch<?>[] dialog = new JListMultiSearch<?>[1];

		// Enter takes the pre-selected first candidate.
		answer(JListMultiSearch.class, d -> {
			dialog[0] = d;
			keyNow(listOf(d), KeyEvent.VK_ENTER, 0, '\n');
		});
		edt(() -> new JListMultiSearch<>(null, names, objects -> chosen.addAll(Arrays.asList(objects))));
		assertEquals(Arrays.asList("Dupont"), chosen);
		// After the choice the dialog is no longer displayable.
		assertFalse(dialog[0].isDisplayable());

		// Double-click takes the selected one.
		answer(JListMultiSearch.class, d -> {
			// Index 2 is "Dumas", which a double click then picks.
			listOf(d).setSelectedIndex(2);
			clickNow(listOf(d), 2);
		});
		edt(() -> new JListMultiSearch<>(null, names, objects -> chosen.addAll(Arrays.asList(objects))));
		assertEquals(Arrays.asList("Dupont", "Dumas"), chosen);

		// Esc closes without a choice.
		answer(JListMultiSearch.class, d -> {
			dialog[0] = d;
			keyNow(listOf(d), KeyEvent.VK_ESCAPE, 0, KeyEvent.CHAR_UNDEFINED);
		});
		// The callback would add "called"; the size staying at 2 shows that Esc gives it no call.
		edt(() -> new JListMultiSearch<>(null, names, objects -> chosen.add("called")));
		assertEquals(2, chosen.size());
		assertFalse(dialog[0].isDisplayable());
	}
}
