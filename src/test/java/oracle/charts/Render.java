/*
 * Runs a chart's drawing callback either into an RGB BufferedImage, whose pixels can then be read
 * back or counted, or into a Batik SVGGraphics2D, whose streamed XML text can be searched for
 * label strings. Each call creates its own graphics context, so one drawing leaves no state behind
 * for the next.
 */
package oracle.charts;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.StringWriter;

import javax.xml.parsers.DocumentBuilderFactory;

import org.apache.batik.svggen.SVGGraphics2D;

/** Draws a chart the way a caller does, into a BufferedImage or, to read its text, into SVG. */
public final class Render {

    /**
     * Lets a method reference such as chart::drawBuffer serve as the drawing; because it may
     * throw, chart faults reach the calling test unchanged.
     */
    public interface Drawing {
        void draw(Graphics2D g2) throws Exception;
    }

    public static BufferedImage image(int width, int height, Drawing drawing) throws Exception {
        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        Graphics2D g2 = image.createGraphics();
        drawing.draw(g2);
        g2.dispose();
        return image;
    }

    public static String svg(Drawing drawing) throws Exception {
        SVGGraphics2D g2 = new SVGGraphics2D(
                DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument());
        drawing.draw(g2);
        StringWriter out = new StringWriter();
        // The false asks Batik to write styling as plain attributes rather than CSS; the returned
        // text is the whole SVG document.
        g2.stream(out, false);
        return out.toString();
    }

    public static Color at(BufferedImage image, int x, int y) {
        // Color(int) ignores the alpha byte, so the result is opaque and compares equal to opaque
        // Color constants.
        return new Color(image.getRGB(x, y));
    }

    /** how many pixels of the image have this colour */
    public static int count(BufferedImage image, Color c) {
        // Compares packed ints, and an image without alpha reports full alpha, so only an opaque
        // colour can ever be counted.
        int n = 0;
        for (int x = 0; x < image.getWidth(); x++)
            for (int y = 0; y < image.getHeight(); y++)
                if (image.getRGB(x, y) == c.getRGB())
                    n++;
        return n;
    }
}
