package oracle.charts.axischart.internal;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.image.BufferedImage;
import java.util.Vector;

import org.junit.jupiter.api.Test;

import oracle.charts.Render;

/** The zero line that YGrid draws in place of a switched-off grid. */
class YGridTest {

    static Vector list(double... values) {
        Vector v = new Vector();
        for (double d : values)
            v.addElement(Double.valueOf(d));
        return v;
    }

    @Test
    void zeroLineOnlyWhereTheRangeHoldsZero() throws Exception {
        YGrid grid = new YGrid();
        grid.gridOff();
        grid.paintZeroLineOn();
        BasicStroke stroke = new BasicStroke();
        Vector raster = list(90, 60, 30);
        // 10 to 50: no zero, so no line, vertical or horizontal
        BufferedImage image = Render.image(100, 100, g2 -> {
            grid.drawBuffer(g2, 0, 100, list(10, 30, 50), raster, stroke, stroke, stroke);
            grid.drawBufferHorizontal(g2, 0, 100, list(10, 30, 50), raster, stroke, stroke);
        });
        assertEquals(0, Render.count(image, Color.white));
        // -20 to 20: the line at the raster entry of 0
        image = Render.image(100, 100, g2 -> grid.drawBuffer(g2, 0, 99, list(-20, 0, 20), raster, stroke, stroke, stroke));
        assertEquals(Color.white, Render.at(image, 50, 60));
        assertEquals(100, Render.count(image, Color.white));
    }
}
