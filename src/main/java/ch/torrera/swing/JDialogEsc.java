/*
 * Gives a JDialog keyboard-shortcut, list, focus and enable/disable helpers by handing every call
 * to one JView. That view is built in the constructor with the owner window and this dialog. The
 * dialog keeps no other state, so each public method is a one-line delegation, and its behaviour
 * is whatever the view does with the same arguments. Overloads without a panel name or default
 * button fill in fixed values before delegating.
 */
package ch.torrera.swing;

import java.awt.Window;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JList;
import javax.swing.WindowConstants;
import javax.swing.event.ListSelectionListener;

/**
* JDialogEsc simplifie l'association de raccourcis claviers à des méthodes
* (F1, F2, ... SHIFT+?, CTRL+?, ALT+?).
*/
public class JDialogEsc extends JDialog {

	private static final long serialVersionUID = 1L;

	/**
	 * Button names that callers can pass to the String-based methods such as setDefaultButton and
	 * isButtonVisible; JFrameEsc declares the same values.
	 */
	public static final String BUTTON_OK = "btnOk";
	public static final String BUTTON_SAVE = "btnSave";
	public static final String BUTTON_CANCEL = "btnCancel";
	public static final String BUTTON_PRINT = "btnPrint";
	public static final String BUTTON_QUIT = "btnQuit";
	public static final String BUTTON_CREATE = "btnCreate";
	public static final String BUTTON_RETRIEVE = "btnRetrieve";
	public static final String BUTTON_UPDATE = "btnUpdate";
	public static final String BUTTON_DELETE = "btnDelete";
	public static final String BUTTON_OPTION_1 = "btnOption1";
	public static final String BUTTON_OPTION_2 = "btnOption2";
	public static final String BUTTON_OPTION_3 = "btnOption3";
	
	/**
	 * Sole state of the dialog; init creates it and every other method uses it, so it is never
	 * null once the constructor has returned.
	 */
	private JView view;

	public JDialogEsc(Window parent) {

		init(parent);
	}

	/**
	 * Sets the close operation before the view exists, so closing through the window decoration
	 * disposes the dialog rather than only hiding it.
	 */
	private void init(Window parent) {
		
		setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
		
		view = new JView(parent, this);
	}
	
	/**
	 * Overrides Component.getParent and returns the window the view reports instead of the
	 * container parent; the narrower Window return type is allowed because Window is a Container.
	 */
	public Window getParent() {
		
		return view.getParent();
	}
	
	public void setDefaultButton(String name) {
		
		view.setDefaultButton(name);
	}
	
	public JButton getDefaultButton() {
		
		return view.getDefaultButton();
	}
	
	public boolean isButtonVisible(String btnName) {
		
		return view.isButtonVisible(btnName);
	}
	
	public void addShortcut(String key, String methodName) {

		view.addShortcut(key, methodName);
	}

	public void removeShortcut(String key) {

		view.removeShortcut(key);
	}

	public void addShortcut(String componentName, String key, String methodName) {

		view.addShortcut(componentName, key, methodName);
	}

	public void removeShortcut(String componentName, String key) {

		view.removeShortcut(componentName, key);
	}

	public void sendKey(int key, boolean shift) {
		
		view.sendKey(key, shift);
	}
	
	public void addDoubleClicSupport(String listName, String methodName) {

		view.addDoubleClicSupport(listName, methodName);
	}

	public void addDoubleClicSupport(String[] names, String[] methods) {

		view.addDoubleClicSupport(names, methods);
	}

	/**
	 * Returns an array of the same type that restoreListSelectionListeners takes, so the two calls
	 * can be paired around code that changes the list.
	 */
	public ListSelectionListener[] removeListSelectionListeners(JList<?> lstComp) {
		
		return view.removeListSelectionListeners(lstComp);
	}

	public void restoreListSelectionListeners(JList<?> lstComp, ListSelectionListener[] listeners) {
		
		view.restoreListSelectionListeners(lstComp, listeners);
	}

	public ListSelectionListener[] removeListSelectionListeners(String listName) {
		
		return view.removeListSelectionListeners(listName);
	}

	public void restoreListSelectionListeners(String listName, ListSelectionListener[] listeners) {
		
		view.restoreListSelectionListeners(listName, listeners);
	}

	public void setComponentFocus(String compName) {
		
		view.setComponentFocus(compName);
	}

	public boolean isComponentEnabled(String compName) {
		
		return view.isComponentEnabled(compName);
	}

	public void setComponentEnabled(String compName, boolean value) {
		
		view.setComponentEnabled(compName, value);
	}

	public void setComponentsEnabled(String[] names, boolean value) {
		
		view.setComponentsEnabled(names, value);
	}

	public void setPanelEnabled(String name, boolean value) {
		
		view.setPanelEnabled(name, value);
	}

	public void setCrudEditMode(String dataPanelName, int nbRecs, boolean editMode) {
		
		view.setCrudEditMode(dataPanelName, nbRecs, editMode);
	}

	public void setCrudEditMode(String dataPanelName, int nbRecs, boolean editMode, String focusName) {
		
		view.setCrudEditMode(dataPanelName, nbRecs, editMode, focusName);
	}
	
	/**
	 * Uses the fixed panel name panData; a dialog whose data panel has another name must call the
	 * overload that takes dataPanelName.
	 */
	public void setCrudEditMode(int nbRecs, boolean editMode) {
		
		view.setCrudEditMode("panData", nbRecs, editMode);
	}

	public void setCrudEditMode(int nbRecs, boolean editMode, String focusName) {
		
		view.setCrudEditMode("panData", nbRecs, editMode, focusName);
	}

	/**
	 * Reaches the view with a null default button, exactly as initView(null) does.
	 */
	public void initView() {
		
		view.initView(null);
	}
	
	public void initView(String defButton) {
		
		view.initView(defButton);
	}
	
	public void initView(String defButton, int btnIconSize, int cbxIconSize) {
		
		view.initView(defButton, btnIconSize, cbxIconSize);
	}

	/**
	 * Only calls JDialog.dispose; unlike JFrameEsc, no view manager or focus listener is released
	 * here.
	 */
	@Override
	public void dispose() {
		
		super.dispose();
	}

}
