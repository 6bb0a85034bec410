/*
 * Tests the message helpers, the timed message popup and the placed confirm dialog. Before each
 * call that opens a dialog, answer or answerWith sets up a handler for the next JDialog. The
 * handler records the title, message, message type and, where an expected place is given, the
 * place where the dialog appeared, then clicks one of its buttons. The assertions then compare the
 * return value and the recorded list. The popup test instead scans every window for a showing
 * label with a given text.
 */
package ch.torrera.swing;

import static ch.torrera.swing.SwingTestUtil.answer;
import static ch.torrera.swing.SwingTestUtil.edt;
import static ch.torrera.swing.SwingTestUtil.get;
import static ch.torrera.swing.SwingTestUtil.waitUntil;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import ch.torrera.models.DialogModel;
import ch.torrera.models.ErrorModel;
import ch.torrera.util.ScreenInfo;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.Window;
import java.awt.event.WindowEvent;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.function.Function;

import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JTextArea;
import javax.swing.Timer;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

class PopupTest {

	@AfterEach
	void tearDown() throws Exception {
		SwingTestUtil.disposeAll();
	}

	private static JFrame frame() throws Exception {
		return get(() -> {
			JFrame f = new JFrame();
			f.setBounds(100, 100, 500, 400);
			f.setVisible(true);
			return f;
		});
	}

	private static JOptionPane pane(JDialog d) {
		// The option pane is searched for inside the dialog.
		return (JOptionPane) ComponentFinder.findComponent(d, JOptionPane.class);
	}

	private static void answerWith(int idx, List<Object> seen) {
		// With no expected place, the recorded place is whatever answer supplies in that case.
		answerWith(idx, null, seen);
	}

	/** Records what the shown dialog holds, and where X shows it when expected is given, then clicks its button number idx. */
	private static void answerWith(int idx, Function<JDialog, Point> expected, List<Object> seen) {
		answer(JDialog.class, expected, (d, place) -> {
			JOptionPane p = pane(d);
			seen.add(d.getTitle());
			// The panel variant wraps its message in a text area, so its text is recorded in its
			// place. Each dialog adds four entries, which is why the second dialog's entries sit
			// at indexes 4 to 6.
			seen.add(p.getMessage() instanceof JTextArea ? ((JTextArea) p.getMessage()).getText() : p.getMessage());
			seen.add(p.getMessageType());
			seen.add(place);
			ComponentFinder.findButtons(p).get(idx).doClick();
		});
	}

	@Test
	void errorModelsShowAMessageOnlyWhenNotOk() throws Exception {
		JFrame f = frame();
		List<Object> seen = new ArrayList<>();
		answerWith(0, seen);
		// Showing the message returns false for a model that is not ok.
		assertFalse(get(() -> Popup.showErrorMessage(f, new ErrorModel("Nom manquant", "Erreur"))));
		assertEquals(List.of("Erreur", "Nom manquant", JOptionPane.ERROR_MESSAGE), seen.subList(0, 3));

		seen.clear();
		answerWith(0, seen);
		assertFalse(get(() -> Popup.showWarningMessage(f, new ErrorModel("Prix nul", "Attention"))));
		assertEquals(List.of("Attention", "Prix nul", JOptionPane.WARNING_MESSAGE), seen.subList(0, 3));

		// An ok model and an empty message show nothing.
		assertTrue(get(() -> Popup.showErrorMessage(f, new ErrorModel("", "Erreur"))));
		assertTrue(get(() -> Popup.showWarningMessage(f, new ErrorModel(null, "Attention"))));
		edt(() -> Popup.showInfoMessage(f, "", "Info"));
	}

	@Test
	void infoMessagesAndQuestions() throws Exception {
		JFrame f = frame();
		List<Object> seen = new ArrayList<>();
		answerWith(0, seen);
		edt(() -> Popup.showInfoMessage(f, "Enregistré", "Info"));
		answerWith(0, seen);
		edt(() -> Popup.showInfoPanelMessage(f, "Ligne 1\nLigne 2", "Détails"));
		assertEquals(List.of("Info", "Enregistré", JOptionPane.INFORMATION_MESSAGE), seen.subList(0, 3));
		assertEquals(List.of("Détails", "Ligne 1\nLigne 2", JOptionPane.INFORMATION_MESSAGE), seen.subList(4, 7));

		List<Object> options = new ArrayList<>();
		answer(JDialog.class, d -> {
			JOptionPane p = pane(d);
			options.add(p.getInitialValue());
			options.add(p.getMessage());
			ComponentFinder.findButtons(p).get(0).doClick();
		});
		DialogModel dm = new DialogModel("Supprimer ?", "Question", "Oui", "Non");
		// With initial index 1 the pane's initial value is "Non". Clicking the first button
		// returns 0.
		assertEquals(0, (int) get(() -> Popup.askUser(f, dm, 1)));
		assertEquals(List.of("Non", "Supprimer ?"), options);
	}

	/**
	 * A label counts only while it is showing, so null means the popup is gone.
	 */
	private static JLabel popupLabel(String text) {
		for (Window w : Window.getWindows()) {
			for (Component c : ComponentFinder.findAllComponents(w, JLabel.class)) {
				if (c.isShowing() && text.equals(((JLabel) c).getText())) {
					return (JLabel) c;
				}
			}
		}
		return null;
	}

	@Test
	void popupHandlerShowsAMessageOverTheWindow() throws Exception {
		JFrame f = frame();
		PopupHandler ph = PopupHandler.getInstance();
		edt(() -> ph.show(f, "Patientez", 20f));
		JLabel lbl = get(() -> popupLabel("Patientez"));
		assertEquals(20f, lbl.getFont().getSize2D());
		Point p = get(lbl::getLocationOnScreen);
		// The frame lies at (100,100) and is 500x400, so the label's centre must fall at
		// (350,300), within 1 pixel.
		assertEquals(100 + 250, p.x + lbl.getWidth() / 2, 1);
		assertEquals(100 + 200, p.y + lbl.getHeight() / 2, 1);
		edt(ph::hide);
		assertEquals(null, get(() -> popupLabel("Patientez")));

		// Given a 300 ms duration, the popup hides itself, and the wait succeeds once the label is
		// gone.
		edt(() -> ph.show(f, "Un instant", 14f, 300));
		assertTrue(get(() -> popupLabel("Un instant") != null));
		waitUntil(() -> popupLabel("Un instant") == null);

		// Hidden by hand before its time: its timer leaves the next message alone.
		AtomicBoolean later = new AtomicBoolean();
		edt(() -> {
			ph.show(f, "Un instant", 14f, 100);
			ph.hide();
			ph.show(f, "Encore", 14f);
			// This 400 ms timer outlasts the 100 ms one, so "Encore" must still be showing after
			// the first popup's time has run out.
			Timer t = new Timer(400, e -> later.set(true));
			t.setRepeats(false);
			t.start();
		});
		waitUntil(later::get);
		assertTrue(get(() -> popupLabel("Encore") != null));
		edt(ph::hide);
	}

	@Test
	void confirmDialogIsPlacedAtTheChosenArea() throws Exception {
		JFrame f = frame();
		Dimension screen = ScreenInfo.getScreenSize(0);
		List<Object> seen = new ArrayList<>();
		// TOP_LEFT is expected to put the dialog at (10,10).
		answerWith(0, d -> new Point(10, 10), seen);
		assertEquals(JOptionPane.YES_OPTION,
				(int) get(() -> JOptionPaneExt.showConfirmDialog(f, JOptionPaneExt.WHERE.TOP_LEFT, "Continuer ?", "Suite")));
		assertEquals(List.of("Suite", "Continuer ?", JOptionPane.QUESTION_MESSAGE, new Point(10, 10)), seen);

		seen.clear();
		Dimension[] size = new Dimension[1];
		// BOTTOM_RIGHT leaves 10 pixels to the screen's right and bottom edges. The dialog's size
		// is kept for the checks below.
		answer(JDialog.class, d -> new Point(screen.width - d.getWidth() - 10, screen.height - d.getHeight() - 10), (d, place) -> {
			size[0] = d.getSize();
			seen.add(place);
			ComponentFinder.findButtons(pane(d)).get(1).doClick();
		});
		assertEquals(JOptionPane.NO_OPTION,
				(int) get(() -> JOptionPaneExt.showConfirmDialog(f, JOptionPaneExt.WHERE.BOTTOM_RIGHT, "Continuer ?", "Suite")));
		assertEquals(new Point(screen.width - size[0].width - 10, screen.height - size[0].height - 10), seen.get(0));

		// Closed without an answer.
		seen.clear();
		// Looked for in the middle of the frame, where it is put.
		answer(JDialog.class, d -> new Point(100 + 250 - d.getWidth() / 2, 100 + 200 - d.getHeight() / 2), (d, place) -> {
			seen.add(place);
			d.dispatchEvent(new WindowEvent(d, WindowEvent.WINDOW_CLOSING));
		});
		assertEquals(JOptionPane.CLOSED_OPTION,
				(int) get(() -> JOptionPaneExt.showConfirmDialog(f, JOptionPaneExt.WHERE.MIDDLE_CENTER, "Continuer ?", "Suite")));
		// Only the y coordinate is checked against the frame's centre at 300, using the size kept
		// from the previous dialog.
		assertEquals(100 + 200, ((Point) seen.get(0)).y + size[0].height / 2, 1);
	}
}
