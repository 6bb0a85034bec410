/*
 * Measures and resizes AWT images. The factor and longest-side variants compute a target size, and
 * the width-and-height variant does all the drawing.
 */
package ch.torrera.swing;

import java.awt.Dimension;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;

public class ImageScaling {
        

    public static Dimension getImageSize(Image image){
        
       // With a null observer, a size not yet known comes back as -1.
       return new Dimension(image.getWidth(null), image.getHeight(null));
    }
    
    /**
     * Draws into a new ARGB buffer with bilinear interpolation, so transparency is kept.
     */
    public static Image scaleImage(Image image, int width, int height){

        //Create a buffered image with transparency
        BufferedImage img = new BufferedImage(width, height, 
            BufferedImage.TYPE_INT_ARGB);

        //Create a graphics context on the buffered image
        Graphics2D g = (Graphics2D)img.getGraphics();

        //Draw the image on the buffered image
        g.setRenderingHint(RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_BILINEAR);
        g.drawImage(image, 0, 0, width, height, null);
        g.dispose();
        return img;
    }

    
    public static Image scaleImage(Image image, double factor){
        
        Dimension d = getImageSize(image);
        // Dimension fields are int, so each product is truncated: 101 at factor 0.5 gives 50.
        d.width *= factor;
        d.height *= factor;
        
       return scaleImage(image, d.width, d.height);
    }

    public static Image scaleImage(Image image, int size){
        
        Dimension d = getImageSize(image);
        
        // The longer side becomes size and the other keeps the ratio, so 200x100 with size 50
        // gives 50x25.
        if (d.width < d.height){
            
           double f = (double)d.height / d.width;
           d.width = (int)(size/f);
           d.height = size;

        } else {
            
            double f = (double)d.width / d.height;
            d.width = size;
            d.height = (int)(size/f);
        }
                
       return scaleImage(image, d.width, d.height);
    }
}
