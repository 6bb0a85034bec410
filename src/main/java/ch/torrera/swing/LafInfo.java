package ch.torrera.swing;

import java.util.ArrayList;
import java.util.List;

import javax.swing.UIManager;

/**
 * LookAndFeel informations.<br>
 *
 */
public class LafInfo {
    /**
     * Retourner les noms des look and feel disponibles sur ce pc.<br>
     * @return
     */
    public static List<String> getLookAndFeels() {
        List<String> l = new ArrayList<>();
        for (UIManager.LookAndFeelInfo laf : UIManager.getInstalledLookAndFeels()) {
            l.add(laf.getName());
        }
        return l;
    }
}
