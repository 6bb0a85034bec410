/*
 * Tests the shared ViewManager, which keeps one entry per view class with a z-order in which 1 is
 * the top view. The tests register views, focus them, unregister them, redisplay them, close them,
 * cascade them, and let a JFrameEsc register itself. order renders the entries as name=z in the
 * manager's order, which the asserts show running from the highest z-order down to the top view.
 * The instance is a singleton shared by all tests, so tearDown unregisters every entry before
 * disposing the windows.
 */
package ch.torrera.swing;

import static ch.torrera.swing.SwingTestUtil.edt;
import static ch.torrera.swing.SwingTestUtil.get;
import static ch.torrera.swing.SwingTestUtil.waitUntil;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import ch.torrera.util.ScreenInfo;

import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Window;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import javax.swing.JFrame;
import javax.swing.WindowConstants;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

class ViewManagerTest {

	// The manager keys views by class name: one class per view.
	static class ViewA extends JFrame {
		private static final long serialVersionUID = 1L;
	}

	static class ViewB extends JFrame {
		private static final long serialVersionUID = 1L;
	}

	static class ViewC extends JFrame {
		private static final long serialVersionUID = 1L;
	}

	/**
	 * The test expects this frame to register itself with z-order 2 once shown.
	 */
	static class ManagedView extends JFrameEsc {
		private static final long serialVersionUID = 1L;

		ManagedView() {
			super(null, 2);
		}
	}

	private final ViewManager vm = ViewManager.getInstance();

	/**
	 * A fixed 300x200 size, which the cascade bounds checks depend on. DISPOSE_ON_CLOSE lets
	 * closing release the window.
	 */
	private static <W extends Window> W sized(W w) {
		w.setSize(300, 200);
		((JFrame) w).setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
		return w;
	}

	@AfterEach
	void tearDown() throws Exception {
		edt(() -> {
			// The entries are copied to an array first, because unregisterView changes the
			// collection during the loop.
			for (Map.Entry<String, ViewInfo> e : vm.getEntries().toArray(new Map.Entry[0])) {
				vm.unregisterView(e.getValue().getView());
			}
		});
		SwingTestUtil.disposeAll();
	}

	/**
	 * Keys appear as simple class names, for example ViewA=3.
	 */
	private String order() {
		StringBuilder sb = new StringBuilder();
		for (Map.Entry<String, ViewInfo> e : vm.getEntries()) {
			sb.append(e.getKey()).append('=').append(e.getValue().getZorder()).append(' ');
		}
		return sb.toString().trim();
	}

	@Test
	void registersFocusesAndUnregistersByZorder() throws Exception {
		ViewA a = sized(new ViewA());
		ViewB b = sized(new ViewB());
		ViewC c = sized(new ViewC());
		edt(() -> {
			// After registering with z-orders 3, 2 and 1, ViewC (z-order 1) is the top view, and
			// all three are shown.
			vm.registerView(a, 3, false);
			vm.registerView(b, 2, false);
			vm.registerView(c, 1, true);
			assertTrue(a.isVisible() && b.isVisible() && c.isVisible());
			assertEquals("ViewA=3 ViewB=2 ViewC=1", order());
			assertTrue(vm.isViewLoaded(ViewB.class));
			assertSame(b, vm.getView(ViewB.class));

			// Focusing a view puts it on top and shifts the views above it down.
			vm.setFocus(ViewA.class);
			// A moves from 3 to 1, and B and C, which were above it, each shift back by one.
			assertEquals("ViewB=3 ViewC=2 ViewA=1", order());
			assertSame(a, vm.getTopView());

			vm.unregisterView(a);
			assertFalse(vm.isViewLoaded(ViewA.class));
			// Only the views behind it move up.
			assertEquals("ViewB=2 ViewC=1", order());
			// C keeps z-order 1 and stays the top view.
			assertSame(c, vm.getTopView());

			// A disabled view is not registered.
			a.setEnabled(false);
			// The manager refuses the disabled frame, leaving nothing registered.
			vm.registerView(a, 1, false);
			assertFalse(vm.isViewLoaded(ViewA.class));
		});
	}

	@Test
	void redisplaysAndClosesAllManagedViews() throws Exception {
		ViewA a = sized(new ViewA());
		ViewB b = sized(new ViewB());
		ViewC desktop = sized(new ViewC());
		edt(() -> {
			vm.registerView(a, 2, false);
			vm.registerView(b, 1, false);
			vm.registerView(desktop, 999, false);
			vm.redisplayViewsInOrder();
			assertTrue(a.isVisible() && b.isVisible());
			// z-order 999 is not managed: not shown again, not closed.
			assertFalse(desktop.isVisible());
			// closeAll disposes a and b, but the 999 view keeps running and has to be unregistered
			// by hand.
			vm.closeAll();
			assertFalse(a.isDisplayable() || b.isDisplayable());
			vm.unregisterView(desktop);
			assertFalse(order().contains("ViewC"), order());
		});
	}

	@Test
	void cascadesWithinTheScreen() throws Exception {
		// Bounds of the first screen, so the expected places can be given relative to its origin.
		Rectangle screen = ScreenInfo.getScreensBounds()[0];
		ViewA desktop = sized(new ViewA());
		ViewB b = sized(new ViewB());
		ViewC c = sized(new ViewC());
		edt(() -> {
			desktop.setLocation(screen.x + 10, screen.y + 10);
			vm.registerView(b, 2, false);
			vm.registerView(c, 1, false);
			// Views are placed from the highest z-order down. B goes to the desktop's x and to its
			// y plus the offset times the font scale. Each next view sits 32 pixels further right
			// and down; at scale 1, B is at (10, 30) and C at (42, 62).
			vm.setCascade(desktop, 20);
			int top = 10 + (int) (FontScaling.getInstance().getFontScale() * 20);
			assertEquals(new Point(screen.x + 10, screen.y + top), b.getLocation());
			assertEquals(new Point(screen.x + 42, screen.y + top + 32), c.getLocation());

			// Near the bottom right corner, the cascade turns back into the screen.
			desktop.setLocation(screen.x + screen.width - 310, screen.y + screen.height - 210);
			vm.setCascade(desktop, 0);
			assertTrue(screen.contains(b.getBounds()) && screen.contains(c.getBounds()));
			assertTrue(c.getX() < b.getX() && c.getY() < b.getY());
		});
	}

	@Test
	void frameRegistersOnFocusAndUnregistersOnDispose() throws Exception {
		ManagedView v = get(() -> {
			ManagedView m = new ManagedView();
			m.setSize(200, 100);
			m.setVisible(true);
			return m;
		});
		// Registration happens once the frame gets focus, which comes asynchronously, hence the
		// polling.
		waitUntil(() -> vm.isViewLoaded(ManagedView.class));
		assertEquals(2, vm.getEntries().get(0).getValue().getZorder());
		edt(v::dispose);
		// Dispose unregisters at once, with no wait needed.
		assertFalse(vm.isViewLoaded(ManagedView.class));
	}

	@Test
	void workerThreadShowsTheViewsThenShutsDown() throws Exception {
		ViewA a = sized(new ViewA());
		ViewB b = sized(new ViewB());
		edt(() -> {
			vm.registerView(a, 2, false);
			vm.registerView(b, 1, false);
		});
		ScheduledExecutorService executor = Executors.newSingleThreadScheduledExecutor();
		// The worker is handed its own executor, and termination within 5 s shows that it shuts
		// the executor down itself.
		executor.schedule(new WorkerThread(997, executor), 10, TimeUnit.MILLISECONDS);
		assertTrue(executor.awaitTermination(5, TimeUnit.SECONDS));
		// The views become visible after the worker is done, so their state is polled on the EDT.
		waitUntil(() -> a.isVisible() && b.isVisible());
	}
}
