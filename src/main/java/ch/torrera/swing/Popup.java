/*
 * Static helpers around JOptionPane for error, warning and information dialogs and for a yes/no
 * question. Each plain message method skips the dialog when the message is empty. The ErrorModel
 * overloads show a dialog only when the model is not ok and return its status.
 */
package ch.torrera.swing;

import ch.torrera.models.DialogModel;
import ch.torrera.models.ErrorModel;

import java.awt.Color;
import java.awt.Component;

import javax.swing.JOptionPane;
import javax.swing.JTextArea;
import javax.swing.border.EmptyBorder;

public class Popup {
    public static void showMessage(final Component parent, final String msg, final String title,
            final int type) {
        if (!msg.isEmpty()) {
            JOptionPane.showMessageDialog(parent, msg, title, type);
        }
    }

    public static void showErrorMessage(final Component parent, final String msg,
            final String title) {
        showMessage(parent, msg, title, JOptionPane.ERROR_MESSAGE);
    }

    /**
     * Returns true when no error dialog was shown, so callers can test the result and go on.
     */
    public static boolean showErrorMessage(Component parent, ErrorModel errorModel) {
        if (!errorModel.isOk()) {
            showErrorMessage(parent, errorModel.getMsg(), errorModel.getTitle());
        }
        return errorModel.isOk();
    }

    public static void showWarningMessage(final Component parent, final String msg,
            final String title) {
        showMessage(parent, msg, title, JOptionPane.WARNING_MESSAGE);
    }

    public static boolean showWarningMessage(Component parent, ErrorModel errorModel) {
        if (!errorModel.isOk()) {
            showWarningMessage(parent, errorModel.getMsg(), errorModel.getTitle());
        }
        return errorModel.isOk();
    }

    public static void showInfoMessage(final Component parent, final String msg,
            final String title) {
        showMessage(parent, msg, title, JOptionPane.INFORMATION_MESSAGE);
    }

    /**
     * The empty-message check is not applied here. The text goes into a read-only JTextArea with a
     * five-pixel margin, so line breaks in the message are kept.
     */
    public static void showInfoPanelMessage(Component parent, String msg, String title) {
        Color bg = new Color(214, 217, 223);
        JTextArea info = new JTextArea(msg);
        info.setBorder(new EmptyBorder(5, 5, 5, 5));
        info.setEditable(false);
        info.setBackground(bg);
        JOptionPane.showMessageDialog(parent, info, title, JOptionPane.INFORMATION_MESSAGE);
    }

    /**
     * The options are ordered yes then no, so idxButton picks the default button: 0 for yes, 1 for
     * no. The result is the index of the pressed option, or JOptionPane.CLOSED_OPTION when the
     * dialog is closed without a choice.
     */
    public static int askUser(final Component parent, DialogModel dm, final int idxButton) {
        Object[] options = { dm.getYesTxt(), dm.getNoTxt() };
        return JOptionPane.showOptionDialog(parent, // parent
                dm.getMsg(), // Message
                dm.getTitle(), // Title
                JOptionPane.YES_NO_OPTION,
                JOptionPane.QUESTION_MESSAGE,
                null, // icon
                options, // les options Oui/Non
                options[idxButton]); //valeur par defaut;
    }
}
