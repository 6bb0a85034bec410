/*
 * Tests small Swing helpers: the date converter, the focus-selecting text field with its key
 * listener, the menu-bar mouse tracker and bringing a frame to the front. Real frames are built on
 * the EDT through edt and get. Focus is given with a Robot click, then polled with waitUntil,
 * because focus changes arrive asynchronously. tearDown disposes every window, so focus and
 * listener state don't carry over between tests.
 */
package ch.torrera.swing;

import static ch.torrera.swing.SwingTestUtil.clickToFocus;
import static ch.torrera.swing.SwingTestUtil.edt;
import static ch.torrera.swing.SwingTestUtil.get;
import static ch.torrera.swing.SwingTestUtil.key;
import static ch.torrera.swing.SwingTestUtil.waitUntil;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import ch.torrera.converters.DateConverter;

import java.awt.BorderLayout;
import java.awt.Frame;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.event.WindowEvent;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;

import javax.swing.JFrame;
import javax.swing.JMenuBar;
import javax.swing.JTextField;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

class SmallListenersTest {

	@AfterEach
	void tearDown() throws Exception {
		// Leftover windows could otherwise keep focus or hold listeners that the next test counts.
		SwingTestUtil.disposeAll();
	}

	@Test
	void dateConverterConvertsBothWays() {
		DateConverter dc = new DateConverter();
		// Calendar months are zero-based, hence the constant instead of the number 12.
		Date date = new GregorianCalendar(2026, Calendar.DECEMBER, 18).getTime();
		assertEquals("18.12.2026", dc.convertForward(date));
		assertEquals(date, dc.convertReverse("18.12.2026"));
		// 31 February gives null, so parsing rejects impossible dates instead of rolling over into
		// March.
		assertNull(dc.convertReverse("31.02.2026"));
	}

	@Test
	void focusTextFieldSelectsAllAndReportsEditing() throws Exception {
		JFocusTextField fld = new JFocusTextField();
		JTextField other = new JTextField(5);
		List<Object> typed = new ArrayList<>();
		edt(() -> {
			fld.setText("Dupont");
			// The listener hands its callback an array of objects; flattening it into typed lets
			// the test compare the source field and the character.
			fld.addKeyListener(new JTextFieldListener(objects -> typed.addAll(Arrays.asList(objects))));
			JFrame f = new JFrame();
			f.add(fld, BorderLayout.NORTH);
			f.add(other, BorderLayout.SOUTH);
			f.pack();
			f.setVisible(true);
		});
		// A real click first gives the window focus, since requestFocusInWindow only succeeds in
		// the focused window.
		clickToFocus(other);
		edt(fld::requestFocusInWindow);
		waitUntil(fld::isFocusOwner);
		// Gaining focus selects the whole text and sets the editing flag; losing focus clears
		// both.
		assertEquals("Dupont", get(fld::getSelectedText));
		assertTrue(fld.isInEditing());
		edt(other::requestFocusInWindow);
		waitUntil(other::isFocusOwner);
		assertNull(get(fld::getSelectedText));
		assertFalse(fld.isInEditing());

		// Press and release are dispatched directly; the listener reports the field and the
		// character exactly once for the pair.
		key(fld, KeyEvent.VK_A, 0, 'a');
		assertEquals(Arrays.asList(fld, 'a'), typed);
	}

	@Test
	void menuBarListenerTracksTheMouse() throws Exception {
		JMenuBar bar = new JMenuBar();
		// isMouseInMenuBar is static, so the flag is shared by every listener instance.
		bar.addMouseListener(new JMenuBarListener());
		// Entered and exited events are dispatched directly, so no real pointer movement is
		// needed.
		edt(() -> bar.dispatchEvent(new MouseEvent(bar, MouseEvent.MOUSE_ENTERED, 0, 0, 1, 1, 0, false)));
		assertTrue(JMenuBarListener.isMouseInMenuBar());
		edt(() -> bar.dispatchEvent(new MouseEvent(bar, MouseEvent.MOUSE_EXITED, 0, 0, 1, 1, 0, false)));
		assertFalse(JMenuBarListener.isMouseInMenuBar());
	}

	/**
	 * Plays the window manager's part: restoring an iconified frame sends WINDOW_DEICONIFIED. It was
	 * maximized, then iconified.
	 */
	static class IconifiedFrame extends JFrame {
		private static final long serialVersionUID = 1L;
		/**
		 * The frame starts iconified and maximized at once, so the restore must clear ICONIFIED
		 * and keep MAXIMIZED_BOTH.
		 */
		int state = Frame.ICONIFIED | Frame.MAXIMIZED_BOTH;

		@Override
		public int getExtendedState() {
			return state;
		}

		@Override
		public void setExtendedState(int newState) {
			// Every call fires WINDOW_DEICONIFIED, even when nothing was iconified, so a listener
			// left behind would react again.
			state = newState;
			dispatchEvent(new WindowEvent(this, WindowEvent.WINDOW_DEICONIFIED));
		}
	}

	@Test
	void moveToFrontRestoresAnIconifiedFrame() throws Exception {
		JFrame f = get(() -> {
			JFrame frame = new JFrame("front");
			frame.setSize(200, 100);
			frame.setVisible(true);
			return frame;
		});
		// For a frame that is not iconified, the front move ends with the glass pane shown.
		new JFrameMoveToFront(f).run();
		waitUntil(() -> f.getGlassPane().isVisible());

		IconifiedFrame iconified = get(IconifiedFrame::new);
		// Counted before the move, to prove that any listener the move adds has been removed
		// again.
		int listeners = iconified.getWindowListeners().length;
		new JFrameMoveToFront(iconified).run();
		waitUntil(() -> iconified.getGlassPane().isVisible());
		// Only the ICONIFIED bit is dropped; the maximized state survives.
		assertEquals(Frame.MAXIMIZED_BOTH, iconified.getExtendedState());
		// The one-shot listener is gone: a second restore changes nothing.
		edt(() -> iconified.setExtendedState(Frame.NORMAL));
		assertTrue(iconified.getGlassPane().isVisible());
		assertEquals(listeners, iconified.getWindowListeners().length);
	}
}
