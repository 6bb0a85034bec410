package ch.torrera.swing;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.awt.event.ComponentListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JLayeredPane;
import javax.swing.JMenu;
import javax.swing.JPanel;
import javax.swing.JRootPane;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.JViewport;
import javax.swing.table.JTableHeader;

/**
 *
 *
      Voici une classe utilitaire pour retrouver un composant contenu
      dans une <i>hierarchie de composants</i>, comme par exemple si
      on choisit le composant bouton dans un panel contenu dans une fenêtre.
 *
 */
public class ComponentFinder {

    private static Component[] getComponents(Container container) {
      if (container instanceof JMenu) {
        JMenu menu = (JMenu) container;
        return (menu.getMenuComponents());
      } else {
        return (container.getComponents());
      }
    }

    public static Component findComponent(Container container,
                                          Class<?> componentType, String componentName) {

        Component component = null;
        
        // Retrieve le tableau des composants
        Component[] components = getComponents(container);
        if (components != null) {
        
            for (Component candidate : components) {
                if (componentType != null) {
                    if (componentType.isInstance(candidate)) {
                        if (componentName != null) {
                            if (componentName.equals(candidate.getName())) {
                              component = candidate;
                            }
                        } else {
                            component = candidate;
                        }
                    }
                } else {
                    if (componentName != null && componentName.equals(candidate.getName())) {
                        component = candidate;
                    }
                }
                if (component == null && candidate instanceof Container) {
                    component = findComponent((Container) candidate, componentType, componentName);
                }
                if (component != null) {
                    return component;
                }
            }
        }
        return null;
    }
    
    ///  Appel d'une fonction identitque au prédecent, mais sans le nom
    public static Component findComponent(Container container, Class<?> componentType) {
      return findComponent(container, componentType, null);
    }
    
    public static Component findComponent(Container container, String componentName) {
        return findComponent(container, null, componentName);
    }
    
    public static Component findComponent(JFrame frame,
                                          Class<?> componentType) {
        return findComponent(frame.getContentPane(), componentType, null);
    }

    
    // Recherche récursivement tous les composants contenus dans un conteneur,
    // y compris les composants composés dans autre composite
    public static List<Component> findAllComponents(Container container){
        List<Component> compList = new ArrayList<>();
        Component[] components = container.getComponents();
        
        for(Component component: components){
            compList.add(component);
            if(component instanceof Container)
                compList.addAll(findAllComponents((Container)component));
        }
        return compList;
    }
    
    // Recherche récursivement tous les composants contenus dans un conteneur,
    // y compris les composants composés dans autre composite dont la classe est fournie
    public static List<Component> findAllComponents(Container container, Class<?> componentType){
        List<Component> compList = new ArrayList<>();
        Component[] components = container.getComponents();
        
        for(Component component: components){
            if (componentType.isInstance(component))
                compList.add(component);
            if(component instanceof Container)
                compList.addAll(findAllComponents((Container)component, componentType));
        }
        return compList;
    }
   
    // Recherche tous les composants contenus dans un conteneur qui soient focusables,
    // y compris les composants composés dans autre composite
    public static List<Component> findAllFocusableComponents(Container container){
        List<Component> compList = new ArrayList<>();
        Component[] components = container.getComponents();
        
        for(Component component: components){
            Class<?> cl = component.getClass();
            boolean ok = component.isFocusable() &&
                         !cl.getName().contains("Pane") &&
                         (cl != JPanel.class) &&
                         (cl != JLayeredPane.class) &&
                         (cl != JScrollPane.class) &&
                         (cl != JLabel.class) &&
                         (cl != JViewport.class) &&
                         (cl != JTableHeader.class);
            if (ok)
                compList.add(component);
            else
                if(component instanceof Container)
                    compList.addAll(findAllFocusableComponents((Container)component));
        }
        return compList;
    }
   
    // Recherche récursivement tous les JPanel contenus dans un conteneur,
    // y compris les JPanel composés dans autre composite
    public static List<JPanel> findPanels(Container container){
        List<Component> components = findAllComponents(container, JPanel.class);
        List<JPanel> panels = new ArrayList<>();
        for(Component component: components)        
            panels.add((JPanel)component);        
        return panels;        
    }

     // Recherche récursivement tous les JLabels contenus dans un conteneur,
    // y compris les composants composés dans autre composite
    public static List<JLabel> findLabels(Container container){
        List<Component> components = findAllComponents(container, JLabel.class);
        List<JLabel> labels = new ArrayList<>();
        for(Component component: components)
            labels.add((JLabel)component);
        return labels;
    }

    // Recherche récursivement tous les JCheckBox contenus dans un conteneur,
    // y compris les composants composés dans autre composite
    public static List<JCheckBox> findCheckBoxes(Container container){
        List<Component> components = findAllComponents(container, JCheckBox.class);
        List<JCheckBox> checkBoxes = new ArrayList<>();
        for(Component component: components)
            checkBoxes.add((JCheckBox)component);
        return checkBoxes;
    }

    // Recherche récursivement tous les bouttons contenus dans un conteneur,
    // y compris les composants composés dans autre composite
    public static List<JButton> findButtons(Container container){
        List<Component> components = findAllComponents(container, JButton.class);
        List<JButton> buttons = new ArrayList<>();
        for(Component component: components)
            buttons.add((JButton)component);
        return buttons;
    }
    
    // Recherche récursivement tous les bouttons contenus dans un conteneur,
    // y compris les composants composés dans autre composite dont les noms
    // sont donnés dans le tableau des chaîne.
    public static List<JButton> findButtons(Container container, String[] names){
        List<JButton> compList = new ArrayList<>();
        
        for(String name: names){            
            JButton button = (JButton)findComponent(container, JButton.class, name);
            if (button != null) compList.add(button);
        }        
        return compList;
    }
    
    // Retrouve le Boutton par défaut qui relié à la touche "Enter"
    public static JButton getDefaultButton(Container container){
        List<Component> compList = findAllComponents(container, JButton.class);
        JButton defButton = null;
        for(Component comp: compList){
            if (((JButton)comp).isDefaultButton())
                defButton = (JButton)comp;
        }
        return defButton;
    }    
   
    public static ComponentListener findListener(Component component, Class<?> listenerClass){
        // Retrieve all registered ComponentListeners
        ComponentListener[] listeners = component.getComponentListeners();
        if (listeners != null) {
            for (int i = 0; i < listeners.length; i++) {
               if (listeners[i].getClass() == listenerClass)
                   return listeners[i];
            }
        }
        return null;        
    }
    
    public static JFrame getTopFrame(JComponent comp) {
        Container c = comp.getRootPane();
        if (c != null) {
            return (JFrame) c.getParent();
        } else {
            return null;
        }
    }
    
    public static JRootPane getWindowRootPane(Window window)
    {
        Component components[] = window.getComponents();
        return (JRootPane)components[0];
    }        
    
    public static String getComboText(JComboBox<?> cbx) {
   
        String str = "";
        Component editor = cbx.getEditor().getEditorComponent();
        if (editor instanceof JTextField) {
            JTextField e = (JTextField) editor;
            str = e.getText();     
        }
        return str;        
    }
}
