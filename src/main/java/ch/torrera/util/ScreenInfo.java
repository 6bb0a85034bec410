package ch.torrera.util;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.GraphicsDevice;
import java.awt.GraphicsEnvironment;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.Window;

/**
 * Informations sur les ecrans du poste (un ou plusieurs moniteurs).
 */
public class ScreenInfo {

	/** Decalage d'une vue enfant par rapport a sa vue parente. */
	private static final int CHILD_SHIFT = 32;

	private static GraphicsDevice[] getScreens() {
		return GraphicsEnvironment.getLocalGraphicsEnvironment().getScreenDevices();
	}

	/**
	 * Retourner l'indice de l'ecran qui affiche le composant (0 si aucun).
	 * @param comp composant a situer.
	 * @return indice de l'ecran.
	 */
	public static int getScreenID(Component comp) {
		GraphicsDevice[] screens = getScreens();
		if (comp.getGraphicsConfiguration() != null) {
			GraphicsDevice device = comp.getGraphicsConfiguration().getDevice();
			for (int i = 0; i < screens.length; i++) {
				if (screens[i] == device) {
					return i;
				}
			}
		}
		return 0;
	}

	/**
	 * Retourner les limites de chaque ecran, dans l'ordre des indices d'ecran.
	 * @return limites des ecrans.
	 */
	public static Rectangle[] getScreensBounds() {
		GraphicsDevice[] screens = getScreens();
		Rectangle[] bounds = new Rectangle[screens.length];
		for (int i = 0; i < screens.length; i++) {
			bounds[i] = screens[i].getDefaultConfiguration().getBounds();
		}
		return bounds;
	}

	/**
	 * Retourner la taille de l'ecran d'indice screenID.
	 * @param screenID indice de l'ecran.
	 * @return taille de l'ecran.
	 */
	public static Dimension getScreenSize(int screenID) {
		return getScreensBounds()[screenID].getSize();
	}

	/**
	 * Retourner la resolution de l'ecran en points par pouce.
	 * @return resolution (dpi).
	 */
	public static int getScreenResolution() {
		return Toolkit.getDefaultToolkit().getScreenResolution();
	}

	/**
	 * Calculer la position d'une vue enfant decalee par rapport a sa vue parente,
	 * en la gardant sur l'ecran de la vue parente.
	 * @param parent vue parente.
	 * @param child vue enfant.
	 * @return position de la vue enfant.
	 */
	public static Point getShiftedChildWindowPos(Window parent, Window child) {
		Rectangle screen = getScreensBounds()[getScreenID(parent)];
		int x = parent.getX() + CHILD_SHIFT;
		int y = parent.getY() + CHILD_SHIFT;
		x = Math.max(screen.x, Math.min(x, screen.x + screen.width - child.getWidth()));
		y = Math.max(screen.y, Math.min(y, screen.y + screen.height - child.getHeight()));
		return new Point(x, y);
	}
}
