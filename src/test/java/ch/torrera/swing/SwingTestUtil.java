package ch.torrera.swing;

import static org.junit.jupiter.api.Assertions.fail;

import java.awt.AWTEvent;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.Robot;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.event.AWTEventListener;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BiConsumer;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;
import java.util.function.Function;

import javax.swing.SwingUtilities;

/**
 * Test helpers: run code on the EDT, send key and mouse events, answer modal windows.
 */
final class SwingTestUtil {

	interface Code {
		void run() throws Exception;
	}

	static void edt(Code code) throws Exception {
		get(() -> {
			code.run();
			return null;
		});
	}

	static <T> T get(Callable<T> code) throws Exception {
		AtomicReference<T> result = new AtomicReference<>();
		AtomicReference<Exception> error = new AtomicReference<>();
		SwingUtilities.invokeAndWait(() -> {
			try {
				result.set(code.call());
			} catch (Exception e) {
				error.set(e);
			}
		});
		if (error.get() != null) {
			throw error.get();
		}
		return result.get();
	}

	/** Sends a key press and release to the component, on the EDT. */
	static void key(Component c, int keyCode, int modifiers, char keyChar) throws Exception {
		edt(() -> keyNow(c, keyCode, modifiers, keyChar));
	}

	/** Sends a key press and release to the component, on the current (event dispatch) thread. */
	static void keyNow(Component c, int keyCode, int modifiers, char keyChar) {
		long now = System.currentTimeMillis();
		c.dispatchEvent(new KeyEvent(c, KeyEvent.KEY_PRESSED, now, modifiers, keyCode, keyChar));
		c.dispatchEvent(new KeyEvent(c, KeyEvent.KEY_RELEASED, now, modifiers, keyCode, keyChar));
	}

	static void key(Component c, int keyCode) throws Exception {
		key(c, keyCode, 0, KeyEvent.CHAR_UNDEFINED);
	}

	/** Sends a click with the given click count to the component, on the EDT. */
	static void click(Component c, int count) throws Exception {
		edt(() -> clickNow(c, count));
	}

	static void clickNow(Component c, int count) {
		c.dispatchEvent(new MouseEvent(c, MouseEvent.MOUSE_CLICKED, System.currentTimeMillis(), 0, 5, 5, count, false,
				MouseEvent.BUTTON1));
	}

	/**
	 * Lets X deliver what it still has to say about the windows: without a window manager, a
	 * late notice of a new window's first place could undo a move made just after.
	 */
	static void settle() throws Exception {
		Toolkit.getDefaultToolkit().sync();
		new Robot().waitForIdle();
		Thread.sleep(200);
	}

	/** Gives the component, and so its window, the focus as a user does: with a click. */
	static void clickToFocus(Component c) throws Exception {
		Robot robot = new Robot();
		for (int i = 0; i < 10 && !get(c::isFocusOwner); i++) {
			Point p = get(c::getLocationOnScreen);
			robot.mouseMove(p.x + c.getWidth() / 2, p.y + c.getHeight() / 2);
			robot.mousePress(InputEvent.BUTTON1_DOWN_MASK);
			robot.mouseRelease(InputEvent.BUTTON1_DOWN_MASK);
			robot.waitForIdle();
			Thread.sleep(100);
		}
		waitUntil(c::isFocusOwner);
	}

	/**
	 * Where X shows the window, read off the pointer moved to the middle of its expected place:
	 * without a window manager, X may report an earlier move so late that the window keeps that
	 * place as its own, while X shows it where it was put last. Tries 5 s at most, then gives the
	 * window's own place.
	 */
	static Point shownAt(Window w, Point expected) throws Exception {
		AtomicReference<Point> place = new AtomicReference<>();
		AWTEventListener listener = e -> {
			MouseEvent me = (MouseEvent) e;
			Point p = me.getPoint();
			Component c = me.getComponent();
			for (; c != null && c != w; c = c.getParent()) {
				p.translate(c.getX(), c.getY());
			}
			if (c == w) {
				place.set(new Point(me.getXOnScreen() - p.x, me.getYOnScreen() - p.y));
			}
		};
		Toolkit.getDefaultToolkit().addAWTEventListener(listener, AWTEvent.MOUSE_EVENT_MASK | AWTEvent.MOUSE_MOTION_EVENT_MASK);
		try {
			Robot robot = new Robot();
			Dimension size = get(w::getSize);
			long end = System.currentTimeMillis() + 5000;
			for (int i = 0; place.get() == null && System.currentTimeMillis() < end; i++) {
				// One pixel to and fro, so that X tells of a move even where the pointer already is.
				robot.mouseMove(expected.x + size.width / 2 + i % 2, expected.y + size.height / 2);
				Thread.sleep(50);
			}
		} finally {
			Toolkit.getDefaultToolkit().removeAWTEventListener(listener);
		}
		return place.get() != null ? place.get() : get(w::getLocation);
	}

	static void waitUntil(BooleanSupplier condition) throws Exception {
		for (int i = 0; i < 100; i++) {
			if (get(condition::getAsBoolean)) {
				return;
			}
			Thread.sleep(50);
		}
		fail("condition not reached in 5 s");
	}

	/** Waits in another thread for a showing window of the given type, then acts on it on the EDT. */
	static <W extends Window> void answer(Class<W> type, Consumer<W> action) {
		answer(type, null, (w, place) -> action.accept(w));
	}

	/** The same, handing the action where X shows the window (shownAt) when its expected place is given. */
	static <W extends Window> void answer(Class<W> type, Function<W, Point> expected, BiConsumer<W, Point> action) {
		Thread t = new Thread(() -> {
			try {
				for (int i = 0; i < 100; i++) {
					for (Window w : Window.getWindows()) {
						if (type.isInstance(w) && w.isShowing()) {
							W found = type.cast(w);
							Point place = expected == null ? null : shownAt(found, get(() -> expected.apply(found)));
							Thread.sleep(200);
							SwingUtilities.invokeLater(() -> action.accept(found, place));
							return;
						}
					}
					Thread.sleep(50);
				}
			} catch (Exception e) {
				throw new IllegalStateException(e);
			}
		});
		t.setDaemon(true);
		t.start();
	}

	static void disposeAll() throws Exception {
		edt(() -> {
			for (Window w : Window.getWindows()) {
				w.dispose();
			}
		});
	}

	private SwingTestUtil() {
	}
}
