package ch.torrera.swing;

import static org.junit.jupiter.api.Assertions.fail;

import java.awt.Component;
import java.awt.Point;
import java.awt.Robot;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;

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
		Thread t = new Thread(() -> {
			try {
				for (int i = 0; i < 100; i++) {
					for (Window w : Window.getWindows()) {
						if (type.isInstance(w) && w.isShowing()) {
							Thread.sleep(200);
							SwingUtilities.invokeLater(() -> action.accept(type.cast(w)));
							return;
						}
					}
					Thread.sleep(50);
				}
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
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
