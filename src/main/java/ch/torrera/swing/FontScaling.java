/*
 * Scales Swing fonts, MigLayout horizontal units and icons by a ratio read from the preferences.
 * Callers reach the single shared instance through getInstance. setLaf installs a look and feel by
 * name, then runs init, which reads the DPI, the ratio and the label font size, in that order,
 * before rewriting the font defaults. init has to follow the look and feel change because it reads
 * that look and feel's defaults. Until then the icon methods use the initial scale of 1.
 */
package ch.torrera.swing;

import ch.torrera.util.PrefsManager;
import ch.torrera.util.ScreenInfo;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Image;
import java.awt.Insets;
import java.util.Enumeration;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.UIDefaults;
import javax.swing.UIManager;
import javax.swing.UnsupportedLookAndFeelException;
import javax.swing.plaf.FontUIResource;

import net.miginfocom.layout.PlatformDefaults;

import org.slf4j.LoggerFactory;

//	Mise à l'échelle des polices Swing selon le rapport DPI lu dans les préférences

public class FontScaling {

    private static FontScaling instance = null;
    private int dpi = 0;
    private float fontScale = 1.0f;
    private int defFontSize = 12;
    /**
     * Field initializers run in order, so this starts at 1.0 times 12, which is 12.
     */
    private int newFontSize = (int)(fontScale * defFontSize);

    private FontScaling() {
    }

    public static synchronized FontScaling getInstance() {
        if (instance == null) {
            instance = new FontScaling();
        }
        return instance;
    }
        
    private int getDpi() {
        return dpi;
    }

    private void setDpi(int dpi) {
        this.dpi = dpi;
    } 

    public float getFontScale() {
        return fontScale;
    }

    private void setFontScale(float fontScale) {
        this.fontScale = fontScale;
    } 

    private int getDefFontSize() {
        return defFontSize;
    }

    private void setDefFontSize(int defFontSize) {
        this.defFontSize = defFontSize;
    } 

    private int getNewFontSize() {
        return newFontSize;
    }

    private void setNewFontSize(int newFontSize) {
        this.newFontSize = newFontSize;
    } 

    private void readPrefDpi() {
        // Only the first three characters are parsed after trimming, so a value starting with "96
        // " gives 96. A non-numeric start falls back to the screen resolution.
        String s = PrefsManager.getValue(PrefsManager.Pref.CURRENT_DPI);
        try
            { setDpi( Integer.parseInt(s.substring(0, 3).trim()) ); }
        catch (NumberFormatException e)
            { setDpi( ScreenInfo.getScreenResolution() ); } 
    }

    private void readPrefFontScale() {
        setFontScale(PrefsManager.getDpiRatio());
    }

    /**
     * The scale must already be read, since newFontSize is derived from it. For example, size 13
     * at scale 1.5 gives 19.5, truncated to 19. Any failure, such as a missing label font, sets
     * both sizes to 12.
     */
    private void readDefFontSize() {
        try {
            setDefFontSize( UIManager.getLookAndFeelDefaults().getFont("Label.font").getSize() );
            setNewFontSize((int)(getFontScale() * defFontSize));
        }
        catch (Exception e) { 
            setDefFontSize(12);
            setNewFontSize(12);  
        }
    }

    /**
     * Replaces every FontUIResource value seen through UIManager.get; other kinds of font are left
     * alone.
     */
    private void setUIFont(FontUIResource f) {
      Enumeration<?> keys = UIManager.getDefaults().keys();
      while (keys.hasMoreElements()) {
        Object key = keys.nextElement();
        Object value = UIManager.get(key);
        if (value instanceof FontUIResource)
          UIManager.put(key, f);
      }
    }

    /**
     * The first pass sets each font default to the label family at the unscaled base size. The
     * second pass then scales each look and feel font key from that value, for example base 12 at
     * scale 1.25 gives 15. Starting from the base size keeps a repeated call from scaling an
     * already scaled font.
     */
    private void resetUIFonts(){
        Font f = UIManager.getLookAndFeelDefaults().getFont("Label.font");
        setUIFont(new FontUIResource(
            f.getName(), f.getStyle(), getDefFontSize()));

        Enumeration<?> keys = UIManager.getLookAndFeelDefaults().keys();
        while (keys.hasMoreElements()) {
            Object key = keys.nextElement();
            Object value = UIManager.get(key);
            if (value instanceof FontUIResource) {
                FontUIResource oldFont = (FontUIResource)value;
                int oSize = oldFont.getSize();
                int nSize = (int)(getFontScale() * oSize);
                FontUIResource newFont = new FontUIResource
                                        (oldFont.getFontName(), oldFont.getStyle(), nSize);
                UIManager.put(key, newFont);
            }
        }
    }

    private void resetAllFonts() {
        final String DEF_FONT_KEY = "defaultFont";       
        resetUIFonts();
        try
        {
            // A look and feel without a defaultFont entry leaves oldFont null, and the resulting
            // exception is swallowed.
            Font oldFont = (Font)UIManager.getLookAndFeelDefaults().get( DEF_FONT_KEY );
            FontUIResource newFont = new FontUIResource(
                oldFont.getFontName(), oldFont.getStyle(), 
                getNewFontSize());
            UIManager.getLookAndFeelDefaults().put(DEF_FONT_KEY, newFont);
        }
        catch (Exception e) { /*NOP*/ }       
    }

    private void init(){
        readPrefDpi();
        readPrefFontScale();
        readDefFontSize();      
        // Horizontal units follow the font scale, while vertical units stay unscaled.
        PlatformDefaults.setHorizontalScaleFactor(getFontScale());
        PlatformDefaults.setVerticalScaleFactor(1f);       
        resetAllFonts();
    }

    /**
     * Every installed look and feel whose name matches curLaf, ignoring case, is applied; with no
     * match nothing changes. Nimbus gets its list and focus overrides before init. A failure is
     * logged at debug level and skips init.
     */
    public void setLaf(String curLaf) {

        for (UIManager.LookAndFeelInfo laf : UIManager.getInstalledLookAndFeels()) {
            if (laf.getName().equalsIgnoreCase(curLaf)) {
                try {                  
                    UIManager.setLookAndFeel(laf.getClassName());
                    UIDefaults def = UIManager.getLookAndFeelDefaults();                    
                    if (curLaf.equalsIgnoreCase("nimbus")){
                        def.put("List[Selected].textBackground", Color.decode("#e6e6e6"));  
                        def.put("List[Selected].textForeground", Color.decode("#1b1be0"));  
                        def.put("List.rendererUseUIBorder", false);
                        UIManager.put("nimbusFocus",Color.decode("#a52a2a"));
                        def.put("List.contentMargins", new Insets(2,5,2,5) );                     	
                    }
                    init();
                } catch (ClassNotFoundException | InstantiationException |
                    IllegalAccessException | UnsupportedLookAndFeelException | NumberFormatException e) { 
                    LoggerFactory.getLogger(getClass()).
                    	debug("Le lookAndFeel {} n'a pas pu être établi !", laf.getName() );                   
                }
            } 
        }
    }
    
    /**
     * Width is the original width divided by divider, times the scale; height keeps the original
     * height-to-width ratio. For example, 64x32 with divider 2 at scale 1.5 becomes 48x24.
     */
    public ImageIcon resizeIcon(Icon oldIcon, float divider){
        
        float fontScaleRatio = getFontScale();
        float imgRatio = (float)oldIcon.getIconHeight() / oldIcon.getIconWidth();
        
        int iconWidth = (int)(oldIcon.getIconWidth() / divider * fontScaleRatio);
        int iconHeight = (int)(iconWidth * imgRatio);
        Image oldImg = ((ImageIcon)oldIcon).getImage();
        Image newImg = oldImg.getScaledInstance(iconWidth, iconHeight, Image.SCALE_SMOOTH);
        return new ImageIcon(newImg);
    }
    
    /**
     * Minimum and preferred sizes follow the new icon so layouts reserve exactly that space.
     */
    public void resizeLabelIcon(JLabel lbl, float divider){
        Icon oldIcon = lbl.getIcon();
        if(oldIcon instanceof ImageIcon){
            ImageIcon newIcon = resizeIcon(lbl.getIcon(), divider);
            lbl.setIcon(newIcon);
            Dimension d = new Dimension(newIcon.getIconWidth(), newIcon.getIconHeight());
            lbl.setMinimumSize(d);
            lbl.setPreferredSize(d);    
        }          
    }
}
