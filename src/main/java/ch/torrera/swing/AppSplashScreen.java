package ch.torrera.swing;

import ch.torrera.file.ClassInfoExtracter;
import ch.torrera.file.FileException;
import ch.torrera.file.FileHelper;
import ch.torrera.file.PropertyReader;
import ch.torrera.file.TextFileReader;
import ch.torrera.models.ClassInfo;
import ch.torrera.system.StackTracer;
import ch.torrera.system.SystemLib;

import java.awt.AlphaComposite;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.SplashScreen;
import java.io.InputStream;
import java.util.Collection;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/*
   Feuille de démarrage personnalisée: dessine un texte, des ronds de progression
   et un slogan final sur l'image du splash-screen. Les textes, polices, couleurs
   et délais peuvent être redéfinis dans le fichier de propriétés de l'application
   (préfixe "Application.splash.").
   Designed for a bubble progress bar whose number of bubbles is computed from the splash screen width
 */
public class AppSplashScreen {
    private static final String CLASS_LIST_FILE_NAME = "/app/resources/classes_selection.txt";
    private static final String APP_PROP_FILE_NAME = "app/resources/App.properties";
    private static final String SPLASH_PREFIX = "Application.splash.";
    private static final int X_MARGIN = 25;

    private final Logger logger;
    private final SplashScreen splash;

    private PropertyReader pr = null;
    private Color bubbleColor = Color.decode("#005ed1");
    private int bubbleSize = 15;
    private String text0 = "Chargement des modules ...";
    private String text1 = "modules chargés";
    private String text2 = "Chargement du logiciel ...";
    private Font font1 = new Font("Sans Serif", Font.PLAIN, 15);
    private Color color1 = Color.BLACK;
    private Font font2 = new Font("Sans Serif", Font.PLAIN, 24);
    private Color color2 = bubbleColor;    
    private int time0_ms = 500;
    private int time1_ms = 500;
    private int time2_ms = 500;
    private String error1 = "Pas d'image splash définie sur la ligne de commande !";
    private String error2 = "Impossible de charger la classe n°";
    
    private Graphics2D graph;
    private int splashWidth;
    private int textPosY;
    private int bubblePosY;  
    private int bubblePos = 0;
    private int nbBubbles = 0;

    private int getTextWidth(String text, Font ft) {
        FontMetrics fm = graph.getFontMetrics(ft);
        return fm.stringWidth(text);
    }

    private int getFontHeight(Font ft) {
        FontMetrics fm = graph.getFontMetrics(ft);
        return fm.getHeight();
    }
    
    public AppSplashScreen() {
        splash = SplashScreen.getSplashScreen();
        logger = LoggerFactory.getLogger(this.getClass());

        // Créer l'objet PropertyReader
        try {
            pr = new PropertyReader(FileHelper.normalizeFileName(APP_PROP_FILE_NAME), SPLASH_PREFIX);
        } catch (FileException ex) {
            logger.error("{}: {}", StackTracer.getCurrentMethod(), ex);
        }

        // Récupérer les propriétés à partir du fichier <property>, si le splash-screen n'est pas vide
        if (splash == null) {

            // Le splash-screen n'a pas été affiché !
            if (pr != null) {
                error1 = pr.getTextProperty("error1", error1);
            }
            logger.error("{}: {}", StackTracer.getCurrentMethod(), error1);

        } else {

            // Le splash-screen a été lu, lire les propriétés
            if (pr != null) {
                // Read all relevant contents
                bubbleColor = pr.getColorProperty("bubble.color", bubbleColor);
                bubbleSize = pr.getIntProperty("bubble.size", bubbleSize);
                text0 = pr.getTextProperty("text0", text0);
                text1 = pr.getTextProperty("text1", text1);
                text2 = pr.getTextProperty("text2", text2);
                font1 = pr.getFontProperty("font1", font1);
                color1 = pr.getColorProperty("color1", color1);
                font2 = pr.getFontProperty("font2", font2);
                color2 = pr.getColorProperty("color2", color2);
                time0_ms = pr.getIntProperty("time0_ms", time0_ms);
                time1_ms = pr.getIntProperty("time1_ms", time1_ms);
                time2_ms = pr.getIntProperty("time2_ms", time2_ms);
                error2 = pr.getTextProperty("error2", error2);

                 // Calculer quelques paramètres du splashscreen              
                Dimension splashSize = splash.getSize();
                bubblePosY = splashSize.height - 20 - bubbleSize;                
                textPosY = bubblePosY - 10;
                splashWidth = splashSize.width;
                
                // Accessible graphics object
                graph = splash.createGraphics();

                // Nombre maximum de positions pour les ronds
                nbBubbles = (splashWidth - 2 * X_MARGIN) / (bubbleSize + 1);
            }
        }
    }
    
    public SplashScreen getSplashScreen(){
        return splash;
    }
    
    /**
     * Clear the common area if needed
     * 
     * @param bubbleIdx the current bubble index
     */
    private void clearArea(int bubbleIdx){
        int posY = textPosY - getFontHeight(font1);
        graph.setComposite(AlphaComposite.Clear);
        graph.fillRect(X_MARGIN, posY, splashWidth, getFontHeight(font1) + 10);

        // Clear the bubbles if starting
        if (bubbleIdx == 0) {
            graph.fillRect(X_MARGIN, bubblePosY, splashWidth, bubbleSize);
        }
    }

    /**
     * Draw a message
     * @param msg message to render
     * @param bubblePos current bubble index
     */
    private void drawText(String msg, int bubblePos){
        // Clear the previous message
        clearArea(bubblePos);
        
        // Draw the text
        graph.setPaintMode();
        graph.setFont(font1);
        graph.setColor(color1);
        graph.drawString(msg, X_MARGIN, textPosY);
        
        if (splash.isVisible()) {
            SystemLib.sleep(100);
            splash.update();
        }
    }
    
    /**
     * Draw a progress bar on splash screen for given progress value
     * Draw the next bubble and update bubble progression
     * @param msg message to render
     */
    private void drawSplashProgress(String msg) {
        // Clear the previous message
        clearArea(bubblePos);

        // Write the message above the bubbles
        drawText(msg, bubblePos);

        // Draw the bubble and update the image
        graph.setColor(bubbleColor);
        graph.fillOval(X_MARGIN + bubblePos * (bubbleSize + 1), bubblePosY, bubbleSize, bubbleSize);
        if (splash.isVisible()) {
            SystemLib.sleep(30);
            splash.update();
        }        

        // Position suivante
        bubblePos++;
    }
    
    /**
     * Draw final application slogan
     */
    private void drawFinalSlogan() {
        clearArea(0);
        int posX = (splashWidth - getTextWidth(text2, font2)) / 2;
        graph.setPaintMode();
        graph.setFont(font2);
        graph.setColor(color2);
        graph.drawString(text2, posX, bubblePosY + bubbleSize - font2.getSize() / 3);
        if (splash.isVisible()) {
            splash.update();            
        }
        SystemLib.sleep(time2_ms);
    }
    
    /**
     * Show the splash screen texts, with optional loading progress
     */
    public void show(boolean showProgress) {
        // Sans splash-screen ou sans propriétés, rien à dessiner
        if (graph == null) {
            return;
        }
        drawText(text0, 0);
        SystemLib.sleep(time0_ms);

        final TextFileReader<ClassInfo> reader = new TextFileReader<>(new ClassInfoExtracter(" "));
        final InputStream file = this.getClass().getResourceAsStream(CLASS_LIST_FILE_NAME);
        Collection<ClassInfo> coll = reader.read(file);

        boolean ok = (coll != null && coll.size() > 0);

        if (ok) {
            int i = 1;
            // compute number of classes to load before showing next progress bubble
            final long n = Math.round((float)coll.size()/nbBubbles + 0.5);

            for (ClassInfo classInfo : coll) {
                try {
                    Class.forName(classInfo.getPackageName() + "." + classInfo.getClassName());
                } catch (ClassNotFoundException ex) {
                    logger.error("{}: {}{}", StackTracer.getCurrentMethod(), error2, i);
                }
                if (showProgress && i%n == 0) {
                    drawSplashProgress(i + " " + text1);
                }
                i++;
            }

            if (showProgress) {
                drawSplashProgress(coll.size() + " " + text1);
                SystemLib.sleep(time1_ms);
            }
            drawFinalSlogan();
        }
    }
}
