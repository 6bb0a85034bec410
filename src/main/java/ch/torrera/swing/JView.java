package ch.torrera.swing;

import ch.torrera.system.InObject;
import ch.torrera.util.PrefsManager;
import ch.torrera.util.ScreenInfo;

import java.awt.AWTException;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.Robot;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowEvent;
import java.lang.reflect.Method;
import java.util.List;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JRootPane;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.event.ListSelectionListener;

/**
 * <B>Description</B> <BR>
 * Classe qui decrit une vue Swing. <BR>
 * Avec methodes pour fermer la vue <BR>
 * renseigner de bouton par defaut <BR>
 * definir des shortcuts <BR>
 * activer les doubles click sur une liste <BR>
 * activer le support des fleches up down droite/gauche dans la vue <BR>
 * <BR>
 */
public class JView {
	protected static final String BUTTON_OK = "btnOk";

	protected static final String BUTTON_SAVE = "btnSave";

	protected static final String BUTTON_CANCEL = "btnCancel";

	protected static final String BUTTON_PRINT = "btnPrint";

	protected static final String BUTTON_QUIT = "btnQuit";

	protected static final String BUTTON_CREATE = "btnCreate";

	protected static final String BUTTON_RETRIEVE = "btnRetrieve";

	protected static final String BUTTON_UPDATE = "btnUpdate";

	protected static final String BUTTON_DELETE = "btnDelete";

	protected static final String BUTTON_OPTION_1 = "btnOption1";

	protected static final String BUTTON_OPTION_2 = "btnOption2";

	protected static final String BUTTON_OPTION_3 = "btnOption3";

	private static final String DEF_DISPOSE_METHOD = "dispose";

	private static final String DEF_CANCEL_METHOD = "doCancel";

	private static final String[] PICT_LABELS = { "picture", "image", "photo" };

	private static final String[] EDIT_BUTTONS = { "save", "sauver", "cancel", "abandonner",
			"recalculer", "recalculate", "tableadd", "tabledel", "tableupd" };

	private static final String[] CREATE_BUTTONS = { "create", "creer", "add", "ajouter" };

	private static final String[] SAVE_BUTTONS = { "save", "sauver", "store", "enregistrer" };

	private Window parent;

	private Window current;

	private JRootPane rootPane;

	private JButton crudDefButton = null;

	private JButton editSaveButton = null;

	private List<JButton> crudButtons = null;

	/**
	 * Constructeur.
	 * @param parent
	 * @param current 
	 */
	public JView(Window parent, Window current) {
		this.parent = parent;
		this.current = current;
		rootPane = ComponentFinder.getWindowRootPane(this.current);
		PrefsManager.setPrefPictureSize(new Dimension(0, 0));
	}

	/**
	 * Retourner le parent.<br>
	 * @return
	 */
	public Window getParent() {
		return parent;
	}

	/**
	 * indiquer si le bouton est bien un bouton correspondant aux constantes de la liste en parametre.
	 * @param btn
	 * @param refs
	 * @return
	 */
	private boolean isRightButton(JButton btn, String[] refs) {
		boolean found = false;
		if (btn != null) {
			int i = 0;
			String btnName = btn.getName().toLowerCase();
			do {
				found = btnName.contains(refs[i]);
				i++;
			} while (!found && (i < refs.length));

			return found;
		} else {
			return found;
		}
	}

	/**
	 * Indiquer si le bouton est un bouton d'edition.<br>
	 * @param btn
	 * @return
	 */
	private boolean isEditButton(JButton btn) {
		return isRightButton(btn, EDIT_BUTTONS);
	}

	/**
	 * Indiquer si le bouton est un bouton de creation.<br>
	 * @param btn
	 * @return
	 */
	private boolean isCreateButton(JButton btn) {
		return isRightButton(btn, CREATE_BUTTONS);
	}

	/**
	 * Indiquer si le bouton est un bouton de sauvegarde.<br>
	 * @param btn
	 * @return
	 */
	private boolean isSaveButton(JButton btn) {
		return isRightButton(btn, SAVE_BUTTONS);
	}

	/**
	 * Indiquer si le label s'appel bien comme une image.<br>
	 * @param label
	 * @return
	 */
	private boolean isPicture(JLabel label) {
		boolean found = false;
		if (label.getName() != null) {
			int i = 0;
			String lblName = label.getName().toLowerCase();
			do {
				found = lblName.contains(PICT_LABELS[i]);
				i++;
			} while (!found && (i < PICT_LABELS.length));
		}
		return found && (label.getIcon() != null);
	}

	/**
	 * Trouver un JPanel de nom <i>panelName</i>.<br>
	 * @param panelName
	 * @return
	 */
	private JPanel findPanel(String panelName) {
		return (JPanel) ComponentFinder.findComponent(rootPane, JPanel.class, panelName);

	}

	/**
	 * Trouver un bouton de nom <i>name</i>.<br>
	 * @param name nom du composant.
	 * @return
	 */
	private JButton findButton(String name) {
		return (JButton) ComponentFinder.findComponent(rootPane, JButton.class, name);
	}

	/**
	 * Trouver un JListe de nom <i>listName</i>.<br>
	 * @param listName nom du composant
	 * @return
	 */
	private JList<?> findList(String listName) {
		return (JList<?>) ComponentFinder.findComponent(rootPane, JList.class, listName);
	}

	/**
	 * Retourner le label representant une image ou null si pas de photo.<br>
	 * @return
	 */
	private JLabel findPicture() {
		List<JLabel> labels = ComponentFinder.findLabels(rootPane);
		for (JLabel label : labels) {
			if (isPicture(label)) {
				return label;
			}
		}
		return null;
	}

	/**
	 * Activer le bouton par defaut de la vue.<br>
	 * @param name nom du bouton a activer.
	 */
	public void setDefaultButton(String name) {
		JButton b = findButton(name);
		if (b != null) {
			rootPane.setDefaultButton(b);
		}
	}

	/**
	 * Retourner le bouton par defaut ou null.<br>
	 * @return bouton par defaut.
	 */
	public JButton getDefaultButton() {
		return ComponentFinder.getDefaultButton(rootPane);
	}

	/**
	 * Indiquer si un bouton est visible et enable.
	 * @param btnName
	 * @return
	 */
	public boolean isButtonVisible(String btnName) {
		JButton btn = findButton(btnName);
		return ((btn != null) && btn.isVisible() && btn.isEnabled());
	}

	/**
	 * Associer une shortcut a une fenetre.<br>
	 * key : description de la touche au format de KeyStroke.getKeyStroke(String).<br>
	 * methodName : nom de la methode a appeler quand shortcut detectee.<br>
	 * Cette methode ne doit prendre ni parametre, ni renvoyer quoi que ce soit.<br>
	 * @param key description de la touche.
	 * @param methodName nom de la methode a appeler.
	 */
	public void addShortcut(String key, String methodName) {
		KeyStroke ks = KeyStroke.getKeyStroke(key);
		Shortcuts.addShortcut(current, rootPane, JComponent.WHEN_IN_FOCUSED_WINDOW, ks, methodName);
	}

	/**
	 * Enlever une shortcut a une fenetre.<br>
	 * key : description de la touche.<br>
	 * @param key
	 */
	public void removeShortcut(String key) {
		Shortcuts.removeWindowShortcut(rootPane, key);
	}

	/**
	 * Associer une shortcut a un composant.<br>
	 * @param componentName
	 * @param key
	 * @param methodName
	 */
	public void addShortcut(String componentName, String key, String methodName) {
		JComponent comp = (JComponent) ComponentFinder.findComponent(rootPane, componentName);
		if (comp != null) {
			KeyStroke ks = KeyStroke.getKeyStroke(key);
			Shortcuts.addShortcut(current, comp, JComponent.WHEN_IN_FOCUSED_WINDOW, ks, methodName);
		}
	}

	/**
	 * Enlever une shortcut a un composant.<br>
	 * @param componentName
	 * @param key
	 */
	public void removeShortcut(String componentName, String key) {
		JComponent comp = (JComponent) ComponentFinder.findComponent(rootPane, componentName);
		if (comp != null) {
			KeyStroke ks = KeyStroke.getKeyStroke(key);
			Shortcuts.removeShortcut(comp, JComponent.WHEN_IN_FOCUSED_WINDOW, ks);
		}
	}

	/**
	 * Associer une methode a la touche Esc comme shortcut.<br>
	 * Si methodName : "dispose" alors la methode utilisee pour fermer la vue
	 * sera cette classe JView et non l'objet sur lequel est basee cette classe.<br>
	 * @param methodName
	 */
	private void addEscShortcut(String methodName) {
		Object source;
		if (methodName.equalsIgnoreCase(DEF_DISPOSE_METHOD)) {
			source = this;
		} else {
			source = current;
		}
		Method m = InObject.findMethod(source, methodName, new Class<?>[] {});
		if (m != null) {
			KeyStroke ks = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0);
			Shortcuts.addWindowShortcut(source, rootPane, ks, m);
		}
	}

	/**
	 * enlever la shorcut d'une fenetre.<br>
	 */
	private void removeEscShortcut() {
		KeyStroke ks = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0);
		Shortcuts.removeWindowShortcut(rootPane, ks);
	}

	/**
	 * Envoyer une touche (en FocusTraversalPolicy) vers un composant de la vue.<br>
	 * Le shift indique de faire le shift-key.<br>
	 * @param key
	 * @param shift
	 */
	public void sendKey(int key, boolean shift) {
		try {
			Robot r = new Robot();
			if (shift) {
				r.keyPress(KeyEvent.VK_SHIFT);
			}
			r.keyPress(key);
			r.keyRelease(key);
			if (shift) {
				r.keyRelease(KeyEvent.VK_SHIFT);
			}
		} catch (AWTException ex) {
			ex.printStackTrace(System.err);
		}
	}

	/**
	 * Activer les fleches gauche droite pour certains composants.<br>
	 */
	private void addLeftRightArrowSupport() {
		List<Component> compList = ComponentFinder.findAllFocusableComponents(rootPane);
		for (Component comp : compList) {
			if (!(comp instanceof JTextField)) {
				comp.addKeyListener(new KeyAdapter() {
					public void keyReleased(KeyEvent ke) {
						if (ke.getKeyCode() == KeyEvent.VK_RIGHT) {
							sendKey(KeyEvent.VK_TAB, false);
							ke.consume();
						} else if (ke.getKeyCode() == KeyEvent.VK_LEFT) {
							sendKey(KeyEvent.VK_TAB, true);
							ke.consume();
						}
					}
				});
			}
		}
	}

	/**
	 * Activer les fleches du haut/bas pour certains composants.<br>
	 */
	private void addDownUpArrowSupport() {
		List<Component> compList = ComponentFinder.findAllFocusableComponents(rootPane);
		for (Component comp : compList) {
			if (!(comp instanceof JList) && !(comp instanceof JComboBox)) {
				comp.addKeyListener(new KeyAdapter() {
					public void keyReleased(KeyEvent ke) {
						if (ke.getKeyCode() == KeyEvent.VK_DOWN) {
							sendKey(KeyEvent.VK_TAB, false);
							ke.consume();
						} else if (ke.getKeyCode() == KeyEvent.VK_UP) {
							sendKey(KeyEvent.VK_TAB, true);
							ke.consume();
						}
					}
				});
			}
		}
	}

	/**
	 * Activer l'action d'une methode quand double click d'un element de la liste.<br>
	 * @param list
	 * @param method
	 */
	private void addDoubleClicSupport(final JList<?> list, final Method method) {
		final ActionListener al = new ActionListener() {
			public void actionPerformed(ActionEvent ae) {
				InObject.callMethod(current, method, new Object[] {});
			}
		};
		list.addMouseListener(new MouseAdapter() {
			int index = -1;

			public void mouseClicked(MouseEvent me) {
				List<?> objects = list.getSelectedValuesList();
				if (objects.size() != 1) {
					// rien selectionne ou selection multiple : abandon
					return;
				}
				if (me.getClickCount() == 1) {
					index = list.getSelectedIndex();
				} else if (me.getClickCount() >= 2) {
					if (list.getSelectedIndex() == index) {
						al.actionPerformed(new ActionEvent(this, ActionEvent.ACTION_PERFORMED,
								objects.get(0).toString()));
						me.consume();
					}
				}
			}
		});
	}

	/**
	 * Activer l'action d'une methode quand double click d'un element de la liste.<br>
	 * @param lstCompName
	 * @param methodName
	 */
	public void addDoubleClicSupport(String lstCompName, String methodName) {
		JList<?> jl = findList(lstCompName);
		if (jl != null) {
			Method m = InObject.findMethod(current, methodName, new Class<?>[] {});
			if (m != null) {
				addDoubleClicSupport(jl, m);
			}
		}
	}

	/**
	 * Appliquer des doubles click listeners pour chaque methode specifiee.<br>
	 * @param names
	 * @param methods
	 */
	public void addDoubleClicSupport(String[] names, String[] methods) {
		for (int i = 0; i < methods.length; i++) {
			addDoubleClicSupport(names[i], methods[i]);
		}
	}

	/**
	 * Enlever les ListListeners se trouvant dans un lstComp. Les renvoyer.<br>
	 * @param lstComp
	 * @return
	 */
	public ListSelectionListener[] removeListSelectionListeners(JList<?> lstComp) {
		ListSelectionListener[] listeners = lstComp.getListSelectionListeners();
		for (ListSelectionListener listener : listeners) {
			lstComp.removeListSelectionListener(listener);
		}
		return listeners;
	}

	/**
	 * Remettre les ListSelectionListeners dans la liste.<br>
	 * @param lstComp
	 * @param listeners
	 */
	public void restoreListSelectionListeners(JList<?> lstComp, ListSelectionListener[] listeners) {
		for (ListSelectionListener listener : listeners) {
			lstComp.addListSelectionListener(listener);
		}
	}

	/**
	 * Enlever les ListListeners se trouvant dans un lstComp. Les renvoyer.<br>
	 * @param listName Nom de la JList
	 * @return
	 */
	public ListSelectionListener[] removeListSelectionListeners(String listName) {
		JList<?> jl = findList(listName);
		return removeListSelectionListeners(jl);
	}

	/**
	 * Remettre les ListSelectionListeners dans la liste.<br>
	 * @param listName Nom de la JList
	 * @param listeners
	 */
	public void restoreListSelectionListeners(String listName, ListSelectionListener[] listeners) {
		JList<?> jl = findList(listName);
		restoreListSelectionListeners(jl, listeners);
	}

	/**
	 * Mettre le focus sur un composant passe en parametre s'il existe.<br>
	 * @param comp
	 */
	private void setComponentFocus(Component comp) {
		comp.requestFocusInWindow();
	}

	/**
	 * Changer le focus pour se mettre sur le composant de nom compName.<br>
	 * @param compName
	 */
	public void setComponentFocus(String compName) {
		Component comp = ComponentFinder.findComponent(rootPane, compName);
		if (comp != null) {
			setComponentFocus(comp);
		}
	}

	/**
	 * Indiquer si le composant est disabled ou non.<br>
	 * @param compName
	 * @return
	 */
	public boolean isComponentEnabled(String compName) {
		boolean enabled = false;
		Component comp = ComponentFinder.findComponent(rootPane, compName);
		if (comp != null) {
			enabled = comp.isEnabled();
		}
		return enabled;
	}

	/**
	 * Changer le enable du composant de nom compName.<br>
	 * @param compName
	 * @param value
	 */
	public void setComponentEnabled(String compName, boolean value) {
		Component comp = ComponentFinder.findComponent(rootPane, compName);
		if (comp != null) {
			comp.setEnabled(value);
		}
	}

	/**
	 * Changer le enabled d'une liste de composants.<br>
	 * @param names
	 * @param value
	 */
	public void setComponentsEnabled(String[] names, boolean value) {
		for (String name : names) {
			setComponentEnabled(name, value);
		}
	}

	/**
	 * Changer le enabled d'un container en y incluant les sous containers.<br>
	 * Les labels d'image ne sont pas modifies.<br>
	 * @param container
	 * @param value
	 */
	public void setContainerEnabled(Container container, boolean value) {
		Component[] components = container.getComponents();
		for (Component component : components) {
			if (!((component instanceof JLabel) && isPicture((JLabel) component))) {
				component.setEnabled(value);
			}
			if (component instanceof Container) {
				setContainerEnabled((Container) component, value);
			}
		}
	}

	/**
	 * Rendre actif un panel de nom name et tous ses composants.<br>
	 * @param name
	 * @param value
	 */
	public void setPanelEnabled(String name, boolean value) {
		JPanel panel = findPanel(name);
		if (panel != null) {
			setContainerEnabled(panel, value);
		}
	}

	/**
	 * Changer les enable/disable des boutons d'edition.<br>
	 * Le data panel correspond au panel sur lequel apparaissent les donnees modifiees.<br>
	 * Le varianle nbRecs correspond au nombre d'enregistrements dans l'entite liee a cette vue.<br>
	 * Elle n'est pas utile si le paramètre editMode est a true.<br>
	 * Quand cette vue est en edit mode (editMode), tous les contenus du dataPanel sont actives puis inactives
	 * a la sortie de ce mode. Seuls les boutons d'edition sont actifs lors du mode d'edition.<br>
	 * @param dataPanelName Nom du panel contenant les donnees a editer.
	 * @param nbRecs Nombre d'enregistrements dans la table de cette entite.
	 * @param editMode true si en mode d'edition, false indique la fin de l'edition.
	 */
	public void setCrudEditMode(String dataPanelName, int nbRecs, boolean editMode) {
		JPanel dataPanel = findPanel(dataPanelName);
		if (dataPanel != null) {
			// Trouver les boutons CRUD:
			// 1) Trouver le JPanel qui contient les boutons CRUD et noter les boutons
			JPanel crudPanel = null;
			List<JPanel> panels = ComponentFinder.findPanels(dataPanel);
			for (JPanel panel : panels) {
				String pname = (panel.getName() == null) ? "" : panel.getName().toLowerCase();
				if (pname.contains("crud")) {
					crudPanel = panel;
					if (crudButtons == null) {
						crudButtons = ComponentFinder.findButtons(crudPanel);
					}
					break;
				}
			}
			// 2) Recomposer le panel CRUD selon le mode
			if (crudPanel != null) {
				if (!isEditButton(getDefaultButton())) {
					crudDefButton = getDefaultButton();
				}
				crudPanel.removeAll();
				for (JButton btn : crudButtons) {
					boolean isEditBtn = isEditButton(btn);
					if (editMode) {
						// 1) Ne garder que les boutons d'edition
						if (isEditBtn) {
							crudPanel.add(btn);
							btn.setVisible(true);
							// Noter le bouton save
							if (isSaveButton(btn)) {
								editSaveButton = btn;
							}
						}
					} else {
						// Ne reintegrer que les autres boutons
						// (les boutons SAVE/CANCEL sont supprimes du container)
						if (!isEditBtn) {
							crudPanel.add(btn);
						}
					}
				}
				crudPanel.revalidate();
			}
			// Activer le datapanel et desactiver le reste si mode d'edition 
			// Et vice versa si fin de l'edition :
			// ==================================================================
			// 1) enable/disable tous les panels
			panels = ComponentFinder.findPanels(rootPane);
			for (JPanel panel : panels) {
				setContainerEnabled(panel, !editMode);
			}
			// 2) disable ou enable dataPanel
			setContainerEnabled(dataPanel, editMode);
			// 3) enable/disable des boutons CRUD
			if (!editMode) {
				// fin de l'edition :
				// 1) faire gaffe qu'il y ait des records
				boolean enabled = (nbRecs > 0);
				// (remettre les CRUD actifs selon qu'il y ait au moins 1 record, sauf creation)
				List<JButton> buttons = ComponentFinder.findButtons(crudPanel);
				for (JButton b : buttons) {
					b.setEnabled(enabled || isCreateButton(b));
				}
			}

			// Les touches speciales doivent etre modifiees lors de la fin de l'edition
			removeEscShortcut();
			if (editMode) {
				addEscShortcut(DEF_CANCEL_METHOD);
				rootPane.setDefaultButton(this.editSaveButton);
			} else {
				addEscShortcut(DEF_DISPOSE_METHOD);
				rootPane.setDefaultButton(this.crudDefButton);
			}
		}
	}

	/**
	 * Gerer l'edit mode en se placant en edition sur un champ particulier.<br>
	 * Le data panel correspond au panel sur lequel apparaissent les donnees modifiees.<br>
	 * Le varianle nbRecs correspond au nombre d'enregistrements dans l'entite liee a cette vue.<br>
	 * Elle n'est pas utile si le paramètre editMode est a true.<br>
	 * Quand cette vue est en edit mode (editMode), tous les contenus du dataPanel sont actives puis inactives
	 * a la sortie de ce mode. Seuls les boutons d'edition sont actifs lors du mode d'edition.<br>
	 * @param dataPanelName Nom du panel contenant les donnees a editer.
	 * @param nbRecs Nombre d'enregistrements dans la table de cette entite.
	 * @param editMode true si en mode d'edition, false indique la fin de l'edition.
	 * @param focusName Nom du composant sur lequel se placer en edition.
	 */
	public void setCrudEditMode(String dataPanelName, int nbRecs, boolean editMode,
			String focusName) {
		setCrudEditMode(dataPanelName, nbRecs, editMode);
		setComponentFocus(focusName);
	}

	/**
	 * Modifier le look des checkboxes.<br>
	 * @param rootPane
	 * @param cbxIconSize
	 */
	private void changeCheckBoxesLookAndFeel(JRootPane rootPane, int cbxIconSize) {
		final String PATH = "/app/ihm/resources/actions/";

		final String[] icons = { "cbx_empty.png", "cbx_empty_red.png", "cbx_selected.png",
				"cbx_selected_red.png" };

		List<JCheckBox> components = ComponentFinder.findCheckBoxes(rootPane);
		if (!components.isEmpty()) {
			FontScaling fs = FontScaling.getInstance();
			ImageIcon img = ImageLoading.getImage(this.getClass().getResourceAsStream(
					PATH + icons[0]), false);
			float divider = (float) img.getIconWidth() / cbxIconSize;
			ImageIcon normal = fs.resizeIcon(img, divider);
			ImageIcon normalFocused = fs.resizeIcon(ImageLoading.getImage(this.getClass()
					.getResourceAsStream(PATH + icons[1]), false), divider);
			ImageIcon selected = fs.resizeIcon(ImageLoading.getImage(this.getClass()
					.getResourceAsStream(PATH + icons[2]), false), divider);
			ImageIcon selectedFocused = fs.resizeIcon(ImageLoading.getImage(this.getClass()
					.getResourceAsStream(PATH + icons[3]), false), divider);

			for (final JCheckBox cb : components) {
				cb.setIcon(normal);
				cb.setSelectedIcon(selected);

				cb.setRolloverEnabled(false);
				cb.addFocusListener(new FocusListener() {
					public void focusGained(FocusEvent e) {
						cb.setIcon(normalFocused);
						cb.setSelectedIcon(selectedFocused);
					}

					public void focusLost(FocusEvent e) {
						cb.setIcon(normal);
						cb.setSelectedIcon(selected);
					}
				});
			}
		}
	}

	/**
	 * Modifier le look des boutons.<br>
	 * @param rootPane
	 * @param btnIconSize
	 */
	private void changeButtonsLookAndFeel(JRootPane rootPane, int btnIconSize) {
		List<JButton> liste = ComponentFinder.findButtons(rootPane);
		for (JButton btn : liste) {
			Icon icon = btn.getIcon();
			if (icon != null) {
				float divider = (float) icon.getIconWidth() / btnIconSize;
				int gap = (int) (7 * FontScaling.getInstance().getFontScale());
				btn.setIcon(FontScaling.getInstance().resizeIcon(icon, divider));
				if (btn.getText().isEmpty()) {
					Dimension d = new Dimension(btn.getIcon().getIconWidth() + gap, btn.getIcon()
							.getIconWidth()
							+ gap);
					btn.setMinimumSize(d);
					btn.setPreferredSize(d);
				}
			}
		}
	}

	/**
	 * Redimentionner le composant.<br>
	 * @param comp
	 * @param newSize
	 */
	private void resizeComponent(Component comp, Dimension newSize) {
		comp.setPreferredSize(newSize);
		comp.setMinimumSize(newSize);
		comp.setSize(newSize);
	}

	/**
	 * Intialiser la taille de la vue.<br>
	 * Permet d'ajuster la taille de la vue par rapport aux autres fenêtres en cours.<br>
	 * @param defButton, le nom du bouton par defaut pour cette vue.
	 * @param btnIconSize, taille des icones des boutons.
	 * @param cbxIconSize, taille des icones des checkboxes.
	 */
	public void initView(String defButton, int btnIconSize, int cbxIconSize) {
		// Ajuster la taille des icones des boutons/checkboxes
		changeButtonsLookAndFeel(rootPane, btnIconSize);
		changeCheckBoxesLookAndFeel(rootPane, cbxIconSize);
		// ajuster la taille de la vue
		current.pack();
		Dimension size = new Dimension(current.getWidth(), current.getHeight());
		current.setPreferredSize(size);
		current.setMinimumSize(size);
		// centrer la position
		current.setLocationRelativeTo(this.parent);
		// Ajouter le support de la touche Esc
		addEscShortcut(DEF_DISPOSE_METHOD);
		// Ajouter le support des fleches droite/gauche
		addLeftRightArrowSupport();
		addDownUpArrowSupport();
		// init du boutons par defaut
		setDefaultButton(defButton);

		// Modifier la taille du label de l'image pour l'eventuelle photo a contenir 
		JLabel lblPicture = findPicture();
		if (lblPicture != null) {
			resizeComponent(lblPicture, PrefsManager.getPrefPictureSize());
		}

		// Mettre bien en avant cette vue si on se trouve dans une fenetre enfant.
		if (!this.parent.getName().equals("mainFrame")) {
			Point p = ScreenInfo.getShiftedChildWindowPos(parent, current);
			current.setLocation(p);
		}
	}

	/**
	 * Intialiser la taille de la vue.<br>
	 * Permet d'ajuster la taille de la vue par rapport aux autres fenêtres.<br>
	 * @param defButton, le nom du bouton par defaut pour cette vue.
	 */
	public void initView(String defButton) {
		// 16 et 20 : tailles par defaut des icones des boutons et des checkboxes
		initView(defButton, 16, 20);
	}

	/**
	 * Fermer la vue de maniere evenementielle.<br>
	 */
	public void dispose() {
		current.dispatchEvent(new WindowEvent(current, WindowEvent.WINDOW_CLOSING));
	}
}
