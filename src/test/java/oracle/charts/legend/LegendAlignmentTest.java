/*
 * Checks, for each kind of chart, which legend alignments setLegendAlignment accepts and which
 * raise ChartException. The charts are a pie chart, an axis chart with its legend outside, and an
 * axis chart switched to an inside legend. Each rejected call is checked only by how its message
 * ends.
 */
package oracle.charts.legend;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Locale;

import org.junit.jupiter.api.Test;

import oracle.charts.axischart.AxisChart;
import oracle.charts.piechart.PieChart;
import oracle.charts.types.ChartException;

/** Which alignments a pie, an outside and an inside legend take. */
class LegendAlignmentTest {

    @Test
    void pieOutsideAndInsideRules() throws Exception {
        // The messages are compared as English text, so the default locale is set to US before any
        // chart is built.
        Locale.setDefault(Locale.US);
        PieChart pie = new PieChart();
        pie.setLegendAlignment(Legend.SOUTH);
        assertEquals(Legend.SOUTH, pie.getLegendAlignment());
        assertTrue(assertThrows(ChartException.class, () -> pie.setLegendAlignment(Legend.NORTHWEST))
                .getMessage().endsWith("Invalid legend Alignment for pie chart."));

        AxisChart outside = new AxisChart();
        // A new axis chart starts with its legend to the east. EASTBASELINE is accepted while the
        // legend is outside, but NORTH is not.
        assertEquals(Legend.EAST, outside.getLegendAlignment());
        outside.setLegendAlignment(Legend.EASTBASELINE);
        assertTrue(assertThrows(ChartException.class, () -> outside.setLegendAlignment(Legend.NORTH))
                .getMessage().endsWith("Invalid legend alignment for position outside axis chart."));

        AxisChart inside = new AxisChart();
        inside.setLegendInside();
        inside.setLegendAlignment(Legend.NORTHWEST);
        assertTrue(assertThrows(ChartException.class, () -> inside.setLegendAlignment(Legend.EASTBASELINE))
                .getMessage().endsWith("Invalid legend alignment for axis chart."));
        // The rejected EASTBASELINE leaves the earlier NORTHWEST in place, so a failed call does
        // not change the alignment.
        assertEquals(Legend.NORTHWEST, inside.getLegendAlignment());
    }
}
