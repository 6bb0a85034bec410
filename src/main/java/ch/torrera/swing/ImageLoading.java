/*
 * Loads images from files or streams for Swing, optionally scaling stream images to a picture size
 * kept in the preferences; ImageScaling does the measuring and scaling. A missing file, a null
 * stream, an undecodable stream or an IOException gives null instead of an exception.
 */
package ch.torrera.swing;

import ch.torrera.util.PrefsManager;

import java.awt.Dimension;
import java.awt.Image;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;

import javax.imageio.ImageIO;
import javax.swing.ImageIcon;

public class ImageLoading {

    public static Image getImageFromFile(String fileName){
        Image image = null;
      
        if (new File(fileName).exists()){   // Charger seulement si le fichier existe
            image = new ImageIcon(fileName).getImage();
        }        
        
        return image;
    }
    
    /**
     * try-with-resources closes the caller's stream here. ImageIO.read returns null when no reader
     * knows the format, which yields a null icon.
     */
    public static ImageIcon getImage(InputStream is, boolean resize)
    {
        ImageIcon image = null;            
            
        if (is != null){
            try (InputStream in = is) {
                Image read = ImageIO.read(in);
                image = (read == null) ? null : new ImageIcon(read);
       
                if (resize && image != null){
                    //A la première lecture la dimension de l'image par défaut sera sauvée dans les préférences
                    //
                    Dimension dOld = ImageScaling.getImageSize(image.getImage());
                    Dimension dNew = PrefsManager.getPrefPictureSize();

                    // A zero width or height means no size is saved yet, so one is derived from
                    // this image and stored. Later images are then scaled to that same stored
                    // size, whatever their own proportions.
                    if (dNew.width == 0 || dNew.height == 0 ){

                        dNew = PrefsManager.getScaledPictureSize(dOld);
                        PrefsManager.setPrefPictureSize(dNew);
                    }
                    Image imageScaled = ImageScaling.scaleImage(image.getImage(), dNew.width, dNew.height);
                    image = new ImageIcon(imageScaled);
                }
            } catch (IOException e) { }
        }           
        return image;
    }
    
   public static Dimension getImageSize(String filename){
       Image image = getImageFromFile(filename);
       return (image == null) ? null : ImageScaling.getImageSize(image);
   }
}
