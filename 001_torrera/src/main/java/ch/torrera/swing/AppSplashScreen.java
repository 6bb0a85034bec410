package ch.torrera.swing;

import ch.torrera.file.FileException;
import ch.torrera.file.PropertyReader;
import ch.torrera.system.StackTracer;
import ch.torrera.system.SystemLib;

import java.awt.AlphaComposite;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.SplashScreen;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/*
   Feuille de démarrage personnalisée: dessine un texte, des ronds de progression
   et un slogan final sur l'image du splash-screen. Les textes, polices, couleurs
   et délais peuvent être redéfinis dans le fichier de propriétés de l'application
   (préfixe "Application.splash.").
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
            pr = new PropertyReader(APP_PROP_FILE_NAME, SPLASH_PREFIX);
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
                splashWidth = (int)splashSize.getWidth();
                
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
    
    private void clearArea(int bubbleIdx){
        int posY = textPosY - getFontHeight(font1);
        graph.setComposite(AlphaComposite.Clear);
        graph.fillRect(X_MARGIN, posY, splashWidth, getFontHeight(font1) + 10);

        // Clear the bubbles if starting
        if (bubbleIdx == 0) {
            graph.fillRect(X_MARGIN, bubblePosY, splashWidth, bubbleSize);
        }
    }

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
    }
    
    public void show(boolean showProgress) {
        drawFinalSlogan();
    }
}
