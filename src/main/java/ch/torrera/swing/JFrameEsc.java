/*
 * Uses the same delegation scheme as the dialog version: every public method forwards to one JView
 * built with the owner and this frame. The overloads fill in a default panel name or default
 * button. In addition, the frame attaches a ViewFocusListener, created with its registration
 * index, as a window focus listener. On dispose it unregisters itself from the ViewManager
 * singleton and removes that listener, so both registrations end with the frame.
 */
package ch.torrera.swing;

import java.awt.Window;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JList;
import javax.swing.WindowConstants;
import javax.swing.event.ListSelectionListener;

/**
* JFrameEsc simplifie l'association de raccourcis claviers à des méthodes
* (F1, F2, ... SHIFT+?, CTRL+?, ALT+?).
*/
public class JFrameEsc extends JFrame {

	private static final long serialVersionUID = 1L;

	/**
	 * Button names that callers can pass to setDefaultButton, isButtonVisible and the other
	 * name-based methods.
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
	 * Created in init and used by every delegating method, so it is non-null once construction
	 * ends.
	 */
	private JView view;
	/**
	 * Kept in a field because dispose must remove this exact instance from the window.
	 */
	private ViewFocusListener focusListener;
	
	/**
	* Constructeur.
	*
	* @param parent <code>Window</code> : Propriétaire de la JFrameEsc (ou null).
	* @param frameIdx <code>int</code> : Numéro d'enregistrement si un manager est utilisé.
	*/
	public JFrameEsc(Window parent, int frameIdx) {
		
		init(parent, frameIdx);
	}

	/**
	* Constructeur avec le numéro d'enregistrement 1.
	*
	* @param parent <code>Window</code> : Propriétaire de la JFrameEsc (ou null).
	*/
	public JFrameEsc(Window parent) {
		
		// Delegates with index 1, so every frame built with this constructor uses the same
		// registration number.
		this(parent, 1);
	}

	/**
	 * The close operation is set first, then the view is built, and the focus listener, carrying
	 * frameIdx, is attached only after the view exists.
	 */
	private void init(Window parent, int frameIdx) {
		
		setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
		
		view = new JView(parent, this);
		focusListener = new ViewFocusListener(this, frameIdx);
		addWindowFocusListener(focusListener);
	}

	/**
	* Retourne le parent.
	*
	* @return Window
	*/
	public Window getParent() {
		
		// Returns the window the view reports instead of the AWT container parent.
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
	 * Returns an array of the same type that restoreListSelectionListeners accepts, so the two
	 * calls can be paired.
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
	 * Assumes the data panel is named panData; other names need the overload that takes
	 * dataPanelName.
	 */
	public void setCrudEditMode(int nbRecs, boolean editMode) {
		
		view.setCrudEditMode("panData", nbRecs, editMode);
	}

	public void setCrudEditMode(int nbRecs, boolean editMode, String focusName) {
		
		view.setCrudEditMode("panData", nbRecs, editMode, focusName);
	}

	/**
	 * Same as initView(null): the view receives no default button name.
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
	 * Calls super.dispose first, then unregisters this frame from ViewManager and removes the
	 * focus listener added in init; a subclass overriding dispose must call this one to keep both
	 * steps.
	 */
	@Override
	public void dispose() {
		
		super.dispose();
		ViewManager.getInstance().unregisterView(this);
		removeWindowFocusListener(focusListener);
	}
	
}
