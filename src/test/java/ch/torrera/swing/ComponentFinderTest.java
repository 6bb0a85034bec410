/*
 * Checks, on the event dispatch thread, that ComponentFinder answers queries on one Swing tree
 * built inside a single edt call: single searches by type, by name or both, lists of all,
 * focusable, panel, label, check box and button descendants, and then lookups of a listener, the
 * top frame, the root pane, the default button and the text of an editable combo. Every assertion
 * reads the same tree, and tearDown disposes the windows once the test ends.
 */
package ch.torrera.swing;

import static ch.torrera.swing.SwingTestUtil.edt;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Component;
import java.awt.event.ComponentAdapter;
import java.util.Arrays;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

class ComponentFinderTest {

	/**
	 * An empty adapter class, so that findListener can be asked for a listener type that only btnA
	 * has registered.
	 */
	static class Listener extends ComponentAdapter {
	}

	/**
	 * Sets the name and hands back the same component with its own type, so each component is
	 * built and named in one expression.
	 */
	private static <C extends Component> C named(C c, String name) {
		c.setName(name);
		return c;
	}

	@AfterEach
	void tearDown() throws Exception {
		SwingTestUtil.disposeAll();
	}

	@Test
	void findsComponentsByTypeAndName() throws Exception {
		edt(() -> {
			JFrame frame = new JFrame();
			JPanel outer = named(new JPanel(), "outer");
			JPanel inner = named(new JPanel(), "inner");
			JButton btnA = named(new JButton("a"), "btnA");
			JButton btnB = named(new JButton("b"), "btnB");
			JTextField txt = named(new JTextField(), "txt");
			JLabel lbl = named(new JLabel("l"), "lbl");
			JCheckBox chk = named(new JCheckBox(), "chk");
			// The unnamed nested panel is expected by findPanels after inner, and the anonymous
			// JTextField subclass must still count as focusable.
			JPanel nested = new JPanel();
			JTextField anonymous = new JTextField() {
				private static final long serialVersionUID = 1L;
			};
			inner.add(nested);
			inner.add(anonymous);
			JComboBox<String> cbx = new JComboBox<>(new String[] { "x" });
			cbx.setEditable(true);
			inner.add(btnB);
			inner.add(chk);
			outer.add(btnA);
			// txt sits inside a scroll pane, so the search by name at 600 has to go through the
			// scroll pane to reach it.
			outer.add(new JScrollPane(txt));
			outer.add(lbl);
			outer.add(inner);
			outer.add(cbx);
			frame.add(outer);
			JMenu menu = new JMenu("File");
			JMenuItem open = named(new JMenuItem("Open"), "mnuOpen");
			menu.add(open);
			JMenuBar bar = new JMenuBar();
			bar.add(menu);
			frame.setJMenuBar(bar);
			// Gives getDefaultButton a known answer (btnB) to find from the root pane.
			frame.getRootPane().setDefaultButton(btnB);
			Listener listener = new Listener();
			btnA.addComponentListener(listener);

			assertSame(btnB, ComponentFinder.findComponent(outer, JButton.class, "btnB"));
			// btnA is added to outer before inner, which holds btnB, and the type-only search is
			// expected to return btnA.
			assertSame(btnA, ComponentFinder.findComponent(outer, JButton.class));
			assertSame(chk, ComponentFinder.findComponent(frame, JCheckBox.class));
			assertSame(txt, ComponentFinder.findComponent(outer, "txt"));
			// Both type and name must match: "btnA" names a JButton, so asking for a JLabel with
			// that name gives null.
			assertNull(ComponentFinder.findComponent(outer, JLabel.class, "btnA"));
			// The menu item is only reached through the menu, not through outer, so the search
			// starts from menu.
			assertSame(open, ComponentFinder.findComponent(menu, "mnuOpen"));

			List<Component> all = ComponentFinder.findAllComponents(outer);
			assertTrue(all.containsAll(Arrays.asList(btnA, btnB, txt, lbl, chk, inner)));
			// chk is a JCheckBox, which is not a JButton, so btnB is the only JButton in inner.
			assertEquals(Arrays.asList(btnB), ComponentFinder.findAllComponents(inner, JButton.class));
			List<Component> focusable = ComponentFinder.findAllFocusableComponents(outer);
			assertTrue(focusable.containsAll(Arrays.asList(btnA, txt, btnB, chk, cbx, anonymous)));
			// Containers, labels and scroll panes must be left out of the focusable list.
			assertTrue(focusable.stream().noneMatch(c -> c instanceof JPanel || c instanceof JLabel || c instanceof JScrollPane));

			assertEquals(Arrays.asList(inner, nested), ComponentFinder.findPanels(outer));
			assertEquals(Arrays.asList(lbl), ComponentFinder.findLabels(outer));
			assertEquals(Arrays.asList(chk), ComponentFinder.findCheckBoxes(frame.getRootPane()));
			assertTrue(ComponentFinder.findButtons(outer).containsAll(Arrays.asList(btnA, btnB)));
			// A name with no matching button is skipped rather than giving a null entry, so
			// "missing" leaves only btnB.
			assertEquals(Arrays.asList(btnB), ComponentFinder.findButtons(outer, new String[] { "btnB", "missing" }));
			assertSame(btnB, ComponentFinder.getDefaultButton(frame.getRootPane()));

			assertSame(listener, ComponentFinder.findListener(btnA, Listener.class));
			assertNull(ComponentFinder.findListener(btnB, Listener.class));
			assertSame(frame, ComponentFinder.getTopFrame(btnA));
			assertSame(frame.getRootPane(), ComponentFinder.getWindowRootPane(frame));

			((JTextField) cbx.getEditor().getEditorComponent()).setText("typed");
			assertEquals("typed", ComponentFinder.getComboText(cbx));
		});
	}
}
