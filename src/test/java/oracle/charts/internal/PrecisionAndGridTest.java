package oracle.charts.internal;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import oracle.charts.axischart.internal.YGrid;

/** Precision's rounding and IntCeil, and YGrid's derived label count and step. */
class PrecisionAndGridTest {

    @Test
    void rounding() {
        assertEquals("2.3", Precision.roundOneSig(2.345));
        assertEquals("3.14", Precision.roundNSig(3.14159, 1));
        assertEquals(3.14, Precision.roundNSig2(3.14159, 1));
        assertEquals("3.0E12", Precision.roundNSig(3e12, 1)); // too large to scale: unrounded
        assertEquals("-3.0E12", Precision.roundNSig(-3e12, 1));
        assertEquals(-3e12, Precision.roundNSig2(-3e12, 1));
        assertEquals(2, Precision.getSignif(.05));
        assertEquals(0, Precision.getSignif(4));
        assertEquals(3, Precision.computeSignif(new double[] { .5, .005 }));
        assertEquals(0, Precision.computeSignif(new double[] { .5, 12 }));
        assertEquals(4, Precision.IntCeil(7, 2));
        assertEquals(3, Precision.IntCeil(6, 2));
        assertEquals(0, Precision.IntCeil(5, 0));
    }

    @Test
    void derivedLabelCountAndStep() {
        YGrid grid = new YGrid();
        // 200 high with labels 12 high (18 with white space) fits 11, capped at 8; 37 / 8 -> 5
        grid.setAutoSpacing(true, 400, 200, false, 0, 0, 37, 12, 40);
        assertEquals(8, grid.numYLabels);
        assertEquals(5.0, grid.spacing);
        assertTrue(grid.isIntegerLabels);
        // a spread of 3.7 is scaled to 37 and the step back to 0.5
        grid.setAutoSpacing(true, 400, 200, false, 0, 0, 3.7, 12, 40);
        assertEquals(.5, grid.spacing);
        assertFalse(grid.isIntegerLabels);
        // horizontal: 400 less 30 and 30 fits 340 / (40 + 12) = 6 labels; 37 / 6 -> 7 -> 10
        YGrid horizontal = new YGrid();
        horizontal.setAutoSpacing(false, 400, 200, false, 30, 30, 37, 12, 40);
        assertEquals(6, horizontal.numYLabels);
        assertEquals(10.0, horizontal.spacing);
        // a fixed step is kept and only decides whether labels are integers
        YGrid fixed = new YGrid();
        fixed.autoSpacing = false;
        fixed.spacing = 2.5;
        fixed.setAutoSpacing(true, 400, 200, false, 0, 0, 37, 12, 40);
        assertEquals(2.5, fixed.spacing);
        assertFalse(fixed.isIntegerLabels);
    }
}
