/*
 * Loads stock series, sparse series and a sliding date window into AxisChartInteractive charts,
 * then checks the drawing, the internal arrays and the hit test, and also checks the faults raised
 * on bad loading or bad indexes. Each test starts from chart(n), a 500 by 300 chart holding n
 * consecutive day stamps. Because chart and days share one base day, stamps from days(0, m) line
 * up slot by slot with the chart's own.
 */
package oracle.charts.axischart;

import static oracle.charts.axischart.AxisChartTest.BLUE;
import static oracle.charts.axischart.AxisChartTest.RED;
import static oracle.charts.axischart.AxisChartTest.assertHit;
import static oracle.charts.axischart.AxisChartTest.days;
import static oracle.charts.axischart.AxisChartTest.draw;
import static oracle.charts.axischart.AxisChartTest.fault;
import static oracle.charts.axischart.AxisChartTest.series;
import static oracle.charts.axischart.AxisChartTest.slotX;
import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.util.Date;

import org.junit.jupiter.api.Test;

import oracle.charts.Render;

/** Stock and sparse series, the sliding window, highlight and annotation, and their faults. */
class AxisChartSeriesTest {

    /**
     * The fill the tests count to tell whether an annotation box was drawn; none of these drawings
     * is expected to hold it otherwise.
     */
    static final Color NOTE = new Color(255, 255, 225);

    /**
     * Loads only the x stamps; callers add every series.
     */
    static AxisChartInteractive chart(int dates) throws Exception {
        AxisChartInteractive chart = new AxisChartInteractive();
        chart.setSize(500, 300);
        chart.setXSeries(days(0, dates));
        return chart;
    }

    @Test
    void candlestickBodiesAndHighLowTicks() throws Exception {
        AxisChartInteractive chart = chart(4);
        chart.setCandlestickSeries("ACME");
        // The four arrays are open, high, low and close: day 1 opens at 12 and closes at 11, day 0
        // opens at 10 and closes at 12.
        chart.setCandlestickSeriesAppend("ACME", new double[] { 10, 12, 11, 13 }, new double[] { 13, 14, 13, 15 },
                new double[] { 9, 10, 9, 11 }, new double[] { 12, 11, 13, 12 });
        chart.setHiLoCloseSeries("Index");
        chart.setHiLoCloseSeriesAppend("Index", new double[] { 20, 21, 22, 23 }, new double[] { 16, 17, 18, 19 },
                new double[] { 18, 19, 20, 21 });
        BufferedImage image = draw(chart);
        AxisChart.LineDescription acme = series(chart, "ACME"), index = series(chart, "Index");
        // day 1 closed below its open: a filled body; day 0 closed above: a hollow one
        assertEquals(BLUE, Render.at(image, slotX(chart, 1) - 3, (acme.yopen_int[1] + acme.yclose_int[1]) / 2));
        assertEquals(Color.white, Render.at(image, slotX(chart, 0) - 3, (acme.yopen_int[0] + acme.yclose_int[0]) / 2));
        // Index is the second series, drawn in RED, and its tick is tested at the middle between
        // high and low.
        assertEquals(RED, Render.at(image, slotX(chart, 2), (index.yhigh_int[2] + index.ylow_int[2]) / 2));
        assertHit(chart, slotX(chart, 2), (index.yhigh_int[2] + index.ylow_int[2]) / 2, "Index", 2);
        // One pixel below the high end of ACME's day 3 line still counts as ACME.
        assertHit(chart, slotX(chart, 3), acme.yhigh_int[3] + 1, "ACME", 3);
        // Just under Index's low of 19 on day 3 and above ACME's high of 15 nothing is drawn, so
        // -1.
        assertEquals(-1, chart.getSeriesIndex(slotX(chart, 3), index.ylow_int[3] + 4));
    }

    /**
     * Sparse values keep their own order, and timestampIndex maps each to its slot: value 0 to
     * slot 1, value 1 to slot 4.
     */
    @Test
    void sparseSeriesDrawOnlyAtTheirSlots() throws Exception {
        AxisChartInteractive chart = chart(6);
        Date[] d = days(0, 6);
        chart.setYSeriesSparse("Events", new Date[] { d[1] }, new double[] { 5 });
        chart.setSeriesType("Events", AxisChart.POINT);
        chart.setYSeriesSparseAppend("Events", new Date[] { d[4] }, new double[] { 7 });
        chart.setYSeries("Base", new double[] { 1, 2, 3, 4, 5, 6 });
        BufferedImage image = draw(chart);
        AxisChart.LineDescription events = series(chart, "Events");
        assertArrayEquals(new int[] { 1, 4 }, events.timestampIndex);
        // yval_int is indexed by value order, so yval_int[1] is the point drawn at slot 4.
        assertEquals(BLUE, Render.at(image, slotX(chart, 1), events.yval_int[0]));
        assertEquals(BLUE, Render.at(image, slotX(chart, 4), events.yval_int[1]));
        for (int slot = 2; slot <= 3; slot++)
            assertNotEquals(BLUE, Render.at(image, slotX(chart, slot), events.yval_int[0]));
        // The hit index is the position in the sparse arrays, 1, not the slot number 4.
        assertHit(chart, slotX(chart, 4), events.yval_int[1], "Events", 1);
        assertEquals(-1, chart.getSeriesIndex(slotX(chart, 3), events.yval_int[1]));
    }

    @Test
    void shiftSlidesDatesAndEverySeries() throws Exception {
        // Five stamps d0 to d4; shifting in d5 and d6 drops d0 and d1, leaving d2 to d6.
        AxisChartInteractive chart = chart(5);
        Date[] d = days(0, 7);
        chart.setYSeries("Units", new double[] { 1, 2, 3, 4, 5 });
        chart.setYSeriesSparse("Events", new Date[] { d[1], d[3] }, new double[] { 10, 30 });
        chart.setXSeriesShift(new Date[] { d[5], d[6] });
        assertEquals(d[2], chart.Ch.TStamps[0]);
        assertEquals(d[6], chart.Ch.TStamps[4]);
        // Units keeps only the values for d2 to d4, freeing two slots for the append below.
        assertArrayEquals(new double[] { 3, 4, 5 }, series(chart, "Units").yval);
        // The sparse value at d1 falls out with its stamp, and the one at d3 moves to slot 1.
        assertArrayEquals(new double[] { 30 }, series(chart, "Events").yval);
        assertArrayEquals(new int[] { 1 }, series(chart, "Events").timestampIndex);
        chart.setYSeriesAppend("Units", new double[] { 6, 7 });
        assertArrayEquals(new double[] { 3, 4, 5, 6, 7 }, series(chart, "Units").yval);
        // Six new stamps are more than the five-slot window, and this raises the fault.
        assertTrue(fault(() -> chart.setXSeriesShift(days(9, 6))).endsWith("Shift limit exceeded"));
    }

    @Test
    void sparseAppendAfterTheWindowSlidPastTheSeries() throws Exception {
        AxisChartInteractive chart = chart(6);
        Date[] d = days(0, 8);
        chart.setYSeriesSparse("Events", new Date[] { d[1] }, new double[] { 5 });
        chart.setSeriesType("Events", AxisChart.POINT);
        // The window becomes d2 to d7, so the value at d1 drops out and d7 is slot 5.
        chart.setXSeriesShift(new Date[] { d[6], d[7] });
        chart.setYSeriesSparseAppend("Events", new Date[] { d[7] }, new double[] { 7 });
        BufferedImage image = draw(chart);
        AxisChart.LineDescription events = series(chart, "Events");
        assertArrayEquals(new int[] { 5 }, events.timestampIndex);
        assertEquals(BLUE, Render.at(image, slotX(chart, 5), events.yval_int[0]));
    }

    @Test
    void highlightAndAnnotationChangeTheNextDrawing() throws Exception {
        AxisChartInteractive chart = chart(6);
        chart.setYSeries("Units", new double[] { 12, 18, 9, 22, 16, 25 });
        chart.setSeriesType("Units", AxisChart.BAR);
        // Highlight and annotation are stored on the series and show up in the next drawing.
        chart.setSeriesHighlight("Units", 2, Color.magenta);
        chart.setSeriesAnnotation("Units", 3);
        BufferedImage image = draw(chart);
        AxisChart.LineDescription units = series(chart, "Units");
        int baseline = chart.getYBaselineInt(chart.SubCh);
        assertEquals(Color.magenta, Render.at(image, slotX(chart, 2), (units.yval_int[2] + baseline) / 2));
        assertEquals(BLUE, Render.at(image, slotX(chart, 1), (units.yval_int[1] + baseline) / 2));
        // Over 100 pixels of the annotation fill mean a box was drawn.
        assertTrue(Render.count(image, NOTE) > 100);
        // The annotation text holds the series name, the value at slot 3 and that slot's date.
        assertTrue(Render.svg(chart::drawBuffer).contains(">Units: 22 (Dec 31, 2026)<"));

        // The per-series forms clear the highlight and annotation of Units only.
        chart.setSeriesUnHighlight("Units");
        chart.setSeriesAnnotationRemove("Units");
        image = draw(chart);
        assertEquals(BLUE, Render.at(image, slotX(chart, 2), (units.yval_int[2] + baseline) / 2));
        assertEquals(0, Render.count(image, NOTE));
        chart.setSeriesHighlight("Units", 0, Color.magenta);
        chart.setSeriesAnnotation("Units", 0);
        // The forms without a name are expected to clear what was just set on Units.
        chart.setSeriesUnHighlight();
        chart.setSeriesAnnotationRemove();
        image = draw(chart);
        assertNotEquals(Color.magenta, Render.at(image, slotX(chart, 0), (units.yval_int[0] + baseline) / 2));
        assertEquals(0, Render.count(image, NOTE));
    }

    @Test
    void seriesFaults() throws Exception {
        AxisChartInteractive chart = chart(4);
        double[] two = { 1, 2 }, three = { 1, 2, 3 };
        chart.setOpenHiLoCloseSeries("OHLC");
        // A third array of three against arrays of two raises the unequal-length fault.
        assertTrue(fault(() -> chart.setOpenHiLoCloseSeriesAppend("OHLC", two, two, three, two))
                .endsWith("contains non-equal length open/high/low/close arrays."));
        chart.setHiLoCloseSeries("HLC");
        assertTrue(fault(() -> chart.setHiLoCloseSeriesAppend("HLC", two, three, two))
                .endsWith("contains non-equal length high/low/close arrays."));
        // A plain append to an open-high-low-close series is refused; the message spelling is
        // matched as the chart writes it.
        assertTrue(fault(() -> chart.setYSeriesAppend("OHLC", two))
                .contains("incompatable with line type of existing series; series: OHLC"));
        chart.setYSeries("Basic");
        Date[] d = days(0, 5);
        assertTrue(fault(() -> chart.setYSeriesSparseAppend("Basic", new Date[] { d[1] }, new double[] { 1 }))
                .endsWith("Cannot append a sparse series to a non-sparse seriesBasic"));
        // d[4] is past the chart's last stamp d[3], so this sparse series is refused.
        assertTrue(fault(() -> chart.setYSeriesSparse("Late", new Date[] { d[4] }, new double[] { 1 }))
                .endsWith("Last sparse timestamp is later than last baseline timestamp"));
        // Basic holds three values, so index 4 is past them and also past the four stamps.
        chart.setYSeriesAppend("Basic", three);
        assertTrue(fault(() -> chart.setSeriesHighlight("Basic", -2, Color.red)).endsWith("Negative series index"));
        assertTrue(fault(() -> chart.setSeriesHighlight("Basic", 4, Color.red)).endsWith("Series index out of bounds"));
        assertTrue(fault(() -> chart.setSeriesAnnotation("Basic", 4)).endsWith("Series index out of bounds"));
    }
}
