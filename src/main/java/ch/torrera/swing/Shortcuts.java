package ch.torrera.swing;

import ch.torrera.system.InObject;

import java.awt.Window;
import java.awt.event.ActionEvent;
import java.lang.reflect.Method;

import javax.swing.AbstractAction;
import javax.swing.ActionMap;
import javax.swing.InputMap;
import javax.swing.JComponent;
import javax.swing.JRootPane;
import javax.swing.KeyStroke;

/**
 * 
 * This class makes it easier to add or remove keyboard shortcuts. This way
 * a pressed key combination can trigger a method in a listener object.
 *
 */
public class Shortcuts {

	private static String getShortcutId (KeyStroke ks) {

        return "action" + ks.getKeyCode() + ks.getModifiers();	
	}
	
	/**
	 * 	Add a keyboard shortcut to a Swing like component. The component has to be more or less the root window.
	 * @param source	the source object where the given method comes from.
	 * @param target	the target component to receive the key strokes.
	 * @param when		the condition that has to be true.
	 * @param ks		the needed key strokes to match.
	 * @param method	the method to trigger if the given key strokes were pressed.
	 */
	public static void addShortcut (Object source, JComponent target, int when, KeyStroke ks, Method method) {

        InputMap imap = target.getInputMap(when);
        ActionMap amap = target.getActionMap();
        String id = getShortcutId(ks);      
        imap.put(ks, id);
        amap.put(id, new AbstractAction(id) {

			private static final long serialVersionUID = 1L;

        	@Override
			public void actionPerformed (ActionEvent actionEvent) {

				InObject.callMethod(source, method, new Object[]{});	
			}
		});		
	}
	
	/**
	 * 	Add a keyboard shortcut to a Swing like component. The component has to be more or less the root window.
	 * @param source	the source object where the given method comes from.
	 * @param target	the target component to receive the key strokes.
	 * @param when		the condition that has to be true.
	 * @param ks		the needed key strokes to match.
	 * @param methodName	the name of the method to trigger if the given key strokes were pressed.
	 */
	public static void addShortcut (Object source, JComponent target, int when, KeyStroke ks, String methodName) {

		Method method = InObject.findMethod(source, methodName, new Class<?>[]{});	
		
		if (method != null) {
			
			addShortcut(source, target, when, ks, method);
		}
	}

	/**
	 * 	Add a keyboard shortcut to a Swing like component. The component has to be more or less the root window.
	 * @param source	the source object where the given method comes from.
	 * @param target	the target component to receive the key strokes.
	 * @param when		the condition that has to be true.
	 * @param keyCode	the key code to match.
	 * @param modifiers	the key modifiers to match.
	 * @param methodName	the name of the method to trigger if the given key strokes were pressed.
	 */
	public static void addShortcut (Object source, JComponent target, int when, int keyCode, int modifiers, String methodName) {

        KeyStroke ks = KeyStroke.getKeyStroke(keyCode, modifiers);
        
        addShortcut(source, target, when, ks, methodName);
	}	
	
	/**
	 *  Add a keyboard shortcut to a root.
	 * @param source	the source object where the methods should be called.
	 * @param target	the targest root pane.
	 * @param ks		the matching key stokes.
	 * @param methodName	the name of the method to be called.
	 */
	public static void addWindowShortcut (Object source, JRootPane target, KeyStroke ks, String methodName) {
		
		addShortcut(source, target, JComponent.WHEN_IN_FOCUSED_WINDOW, ks, methodName);
	}

	/**
	 *  Add a keyboard shortcut to a root.
	 * @param source	the source object where the methods should be called.
	 * @param target	the targest root pane.
	 * @param ks		the matching key stokes.
	 * @param method	the method to be called.
	 */
	public static void addWindowShortcut (Object source, JRootPane target, KeyStroke ks, Method method) {
		
		addShortcut (source, target, JComponent.WHEN_IN_FOCUSED_WINDOW, ks, method);
	}	
	
	/**
	 *  Add a keyboard shortcut to the root pane of a window.
	 * @param source	the window where the methods should be called.
	 * @param key		the matching key stokes as text.
	 * @param methodName	the name of the method to be called.
	 */
	public static void addWindowShortcut (Window source, String key, String methodName) {
		
		JRootPane target = ComponentFinder.getWindowRootPane(source);
		KeyStroke ks = KeyStroke.getKeyStroke(key);
		
		addWindowShortcut(source, target, ks, methodName);
	}
	
	/**
	 * 	Remove a key stroke so it won't have an effect anymore an a Swing like component having a root pane itself.
	 * @param target	the component to remove the key strokes from.
	 * @param when		the condition that has to be true.
	 * @param ks		the needed key strokes to match.
	 */
	public static void removeShortcut (JComponent target, int when, KeyStroke ks) {

        target.getInputMap(when).remove(ks);
        ActionMap amap = target.getActionMap();
        String id = getShortcutId(ks);      
        amap.remove(id);
	}
	
	/**
	 * 	Remove a key stroke so it won't have an effect anymore an a Swing like component having a root pane itself.
	 * @param target	the component to remove the key strokes from.
	 * @param when		the condition that has to be true.
	 * @param keyCode	the key code to match.
	 * @param modifiers	the key modifiers to match.
	 */
	public static void removeShortcut (JComponent target, int when, int keyCode, int modifiers) {

		KeyStroke ks = KeyStroke.getKeyStroke(keyCode, modifiers);
		
		removeShortcut(target, when, ks);
	}		
	
	/**
	 * 	Remove a key stroke so it won't have an effect anymore an a Swing like component having a root pane itself.
	 * @param target	the component to remove the key strokes from.
	 * @param ks		the needed key strokes to match.
	 */
	public static void removeWindowShortcut (JRootPane target, KeyStroke ks) {
		
		removeShortcut (target, JComponent.WHEN_IN_FOCUSED_WINDOW, ks);
	}	

	/**
	 * 	Remove a key stroke so it won't have an effect anymore an a Swing like component having a root pane itself.
	 * @param target	the component to remove the key strokes from.
	 * @param key		the needed key strokes to match as text.
	 */
	public static void removeWindowShortcut (JRootPane target, String key) {
		
		KeyStroke ks = KeyStroke.getKeyStroke(key);
		removeShortcut (target, JComponent.WHEN_IN_FOCUSED_WINDOW, ks);
	}
}
