/*
 * Shows a modal pick-list of candidates and hands the chosen one to a CallbackHandler. The
 * constructor fills the list and wires Enter and double-click, through a small JList subclass, to
 * one ActionListener. It ends by showing the dialog, and because the dialog is modal, the
 * constructor returns only after the dialog closes. Choosing an item calls the callback with that
 * item, then disposes; Escape disposes without calling it.
 */
package ch.torrera.swing;

import ch.torrera.system.InObject;
import ch.torrera.util.CallbackHandler;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.lang.reflect.Method;
import java.util.List;

import javax.swing.DefaultListModel;
import javax.swing.JDialog;
import javax.swing.JList;
import javax.swing.JScrollPane;
import javax.swing.KeyStroke;
import javax.swing.ListModel;
import javax.swing.ListSelectionModel;

/**
* Classe de présentation des choix possibles en cas de recherche disposant de 
* plusieurs candidats (correspondances multiples).
* <p><PRE><CODE>
* List<E> values = ...get possible values
* List<E> hittedValues = values.stream()
* 	.filter(v -> v.toString().contains(responseText))
* 	.collect(Collectors.toList());
* 
* int hittedSize = hittedValues.size();
* if (hittedSize == 1) {
* 	// single hit: 1 element.
* 	setSelectedValue(hittedValues.get(0), true);
* 	...do something
* } else if (hittedSize > 1) {
* 	// multiple hits: select 1 element.
* 	new JListMultiSearch<E>(this, hittedValues, new CallbackHandler() {
* 		@Override
* 		public void callbackMethod(Object... objects) {
* 			E value = (E)objects[0];
* 
* 			setSelectedValue(value, true);
* 			...do something
* 		}
* 	});
* }
* </CODE></PRE>
*/
public class JListMultiSearch<E> extends JDialog {

	private static final long serialVersionUID = 1L;

	List<E> objects;
	CallbackHandler callback;
	
	/**
	 * Built with Object as element type, so the callback receives the value as Object and the
	 * caller casts it back.
	 */
	ActionJList<Object> ajl;
	
	// Conservé pour pouvoir le retirer dans dispose().
	ActionListener al;
	
	public JListMultiSearch(Component parent, List<E> objects, CallbackHandler callback) {
		
		this.objects = objects;
		this.callback = callback;
		initialize(parent);
	}
	
	private void initialize(Component parent) {
		
		setPreferredSize(new Dimension(600, 300));
		setTitle("<Entrée> ou double-clic pour préciser votre recherche !");
		setResizable(false);
		setModal(true);
		
		// Gestion <Esc> pour fermeture et dispose().
		addEscShortcut("dispose");
		
		// Keeps the candidates in list order, so the first candidate is the one pre-selected by
		// ActionJList.
		DefaultListModel<Object> model = new DefaultListModel<>();
		for (Object object : objects) {
			model.addElement(object);
		}
		
		ajl = new ActionJList<Object>(model);
		ajl.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		ajl.setBackground(Color.orange);

		al = new ActionListener() {
			
			@Override
			public void actionPerformed(ActionEvent ae) {
				
				// Wraps the selection in a one-element array, so objects[0] is the chosen item;
				// the callback runs before the dialog is disposed.
				callback.callbackMethod(new Object[]{ajl.getSelectedValue()});
				dispose();
			}
		};
		ajl.addActionListener(al);

		JScrollPane sp = new JScrollPane(ajl);
		sp.setSize(getSize());
		add(sp, BorderLayout.CENTER);
		
		pack();
		setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
		setLocationRelativeTo(parent);
		// Blocks here until the dialog is disposed, because it is modal.
		setVisible(true);
	}
	
	/**
	 * Looks up a no-argument method by name on this dialog and binds Escape to it on the root
	 * pane; if no such method is found, no shortcut is added.
	 */
	private void addEscShortcut(String methodName) {
		
		Method m = InObject.findMethod(this, methodName, new Class<?>[0]);
		if (m != null) {
			KeyStroke ks = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0);
			Shortcuts.addWindowShortcut(this, rootPane, ks, m);
		}
	}

	private void removeEscShortcut() {
		
		KeyStroke ks = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0);
		Shortcuts.removeWindowShortcut(rootPane, ks);
	}

	@Override
	public void dispose() {
		
		// Detaches the Enter and double-click handlers first, then the Escape binding, before
		// releasing the window.
		ajl.removeActionListener(al);
		removeEscShortcut();
		
		super.dispose();
	}
	
	private class ActionJList<E> extends JList<E> {
		
		private static final long serialVersionUID = 1L;
		
		ActionListener al;
		
		MouseListener ml;
		KeyListener kl;

		public ActionJList(ListModel<E> model) {
			super(model);
			init();
		}
		
		private void init() {
			
			kl = new KeyAdapter() {
				
				@Override
				public void keyReleased(KeyEvent ke) {
					
					if (al != null) {
						List<E> objects = getSelectedValuesList();
						// Acts only when exactly one item is selected; the event source passed on
						// is the adapter, not the list.
						if (objects.size() == 1 && ke.getKeyCode() == KeyEvent.VK_ENTER) {
							al.actionPerformed(new ActionEvent(this, ActionEvent.ACTION_PERFORMED, objects.get(0).toString()));
							ke.consume();
						}
					}
				}
			};
			ml = new MouseAdapter() {
				
				@Override
				public void mouseClicked(MouseEvent me) {
					
					if (al != null) {
						List<E> objects = getSelectedValuesList();
						if (objects.size() == 1 && me.getClickCount() == 2) {
							al.actionPerformed(new ActionEvent(this, ActionEvent.ACTION_PERFORMED, objects.get(0).toString()));
							me.consume();
						}
					}
				}
			};
			addKeyListener(kl);
			addMouseListener(ml);
			
			// Pre-selects the first row so Enter works without a click; on an empty model JList
			// ignores the index and nothing is selected.
			setSelectedIndex(0);
		}
		
		/**
		 * Stores a single listener; a second call replaces the first rather than adding to it.
		 */
		public void addActionListener(ActionListener al) {
			
			this.al = al;
		}
		
		/**
		 * Ignores its argument: it always removes the key and mouse handlers and clears the stored
		 * listener.
		 */
		public void removeActionListener(ActionListener al) {
			
			removeMouseListener(ml);
			removeKeyListener(kl);
			this.al = null;
		}
	}
	
}
