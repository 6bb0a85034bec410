/*
 * Selects the whole text of the field when it gains focus and clears the selection when it loses
 * focus, recording this in the editing flag that isInEditing reports.
 */
package ch.torrera.swing;

import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

import javax.swing.JTextField;

/**
* <p>JFocusTextField</p>
* Gestion du focus sur une JTextField.
*/
public class JFocusTextField extends JTextField {
	
	private static final long serialVersionUID = 1L;
	
	public JFocusTextField() {
		
		addFocusListener(new FocusListener() {
			
			@Override
			public void focusGained(FocusEvent e) {
				editing = true;
				select(0, getText().length());
			}
			
			@Override
			public void focusLost(FocusEvent e) {
				editing = false;
				select(0, 0);
			}
		});
	}
	
	/**
	 * One flag per field: set while this field has the focus.
	 */
	private boolean editing = false;
	
	/**
	* Edition en cours ?
	*
	* @return <code>boolean</code>
	*/
	public boolean isInEditing() {
		
		return editing;
	}
}
