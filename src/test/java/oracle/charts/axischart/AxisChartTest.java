/*
 * Supplies the helpers the other axis-chart test classes import, namely the expected series
 * colours, runs of day stamps, drawing at the chart's size, slot centres, series lookup, hit
 * assertions and fault capture. Its own tests cover appending into reserved slots, the legend,
 * erasing, the hit test with stacked and grouped bars and points, and loading faults. Pixel
 * positions are taken from the chart's fields after a draw and then compared with the image and
 * with getSeriesIndexDesc.
 */
package oracle.charts.axischart;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.util.Calendar;
import java.util.Date;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.function.Executable;

import oracle.charts.Render;
import oracle.charts.types.ChartException;
import oracle.charts.types.SeriesDesc;

/** Loading, drawing, the legend and the hit test of vertical axis charts, and their faults. */
class AxisChartTest {

    /**
     * The colours these tests expect for the first, second and third series of a chart, in load
     * order.
     */
    static final Color BLUE = new Color(51, 102, 204), RED = new Color(220, 57, 18), GREEN = new Color(16, 150, 24);

    /**
     * cal.clear() makes each stamp a midnight; a day number past the month's end is rolled into
     * the next month by the lenient Calendar, so days(3, 3) simply continues days(0, 3).
     */
    static Date[] days(int from, int count) {
        Date[] d = new Date[count];
        Calendar cal = Calendar.getInstance();
        cal.clear();
        cal.set(2026, Calendar.DECEMBER, 28 + from);
        for (int i = 0; i < count; i++) {
            d[i] = cal.getTime();
            cal.add(Calendar.DAY_OF_MONTH, 1);
        }
        return d;
    }

    /**
     * Draws at the chart's own size, so pixel positions from its fields match the image.
     */
    static BufferedImage draw(AxisChart chart) throws Exception {
        return Render.image(chart.getWidth(), chart.getHeight(), chart::drawBuffer);
    }

    /** the x pixel of the middle of a slot */
    static int slotX(AxisChart chart, int slot) {
        return chart.Ch.border_left + (int) ((slot + .5) * chart.SubCh.Displaywidth / chart.Ch.XAxisCount);
    }

    /**
     * Looks only in SubCh, the current subchart, by the index LookupSeries returns.
     */
    static AxisChart.LineDescription series(AxisChart chart, String name) {
        return (AxisChart.LineDescription) chart.SubCh.plotLineDes.elementAt(chart.LookupSeries(name));
    }

    static void assertHit(AxisChartInteractive chart, int x, int y, String name, int index) {
        SeriesDesc hit = chart.getSeriesIndexDesc(x, y);
        // Name and index are compared as one string, so a failure shows both.
        assertEquals(name + " " + index, hit.getSeriesName() + " " + hit.getSeriesIndex());
    }

    static String fault(Executable call) {
        // Fails unless the call throws a ChartException, and returns its message for the caller to
        // match.
        return assertThrows(ChartException.class, call).getMessage();
    }

    @Test
    void reservedAndAppendedSeriesDrawBarsLineAndLegend() throws Exception {
        AxisChartInteractive chart = new AxisChartInteractive();
        chart.setSize(500, 300);
        // Six slots are reserved, then stamps and values arrive three at a time.
        chart.setXSeriesReserve(6);
        chart.setXSeriesAppend(days(0, 3));
        chart.setYSeries("Units");
        chart.setYSeriesAppend("Units", new double[] { 12, 18, 9 });
        chart.setXSeriesAppend(days(3, 3));
        chart.setYSeriesAppend("Units", new double[] { 22, 16, 25 });
        chart.setSeriesType("Units", AxisChart.BAR);
        chart.setYSeries("Target", new double[] { 15, 15, 15, 20, 20, 20 });
        BufferedImage image = draw(chart);

        AxisChart.LineDescription units = series(chart, "Units"), target = series(chart, "Target");
        int baseline = chart.getYBaselineInt(chart.SubCh);
        for (int i = 0; i < 6; i++) {
            // Five pixels left of the centre, half way up, lies inside each bar.
            assertEquals(BLUE, Render.at(image, slotX(chart, i) - 5, (units.yval_int[i] + baseline) / 2));
            // The line leaves vertex 0 only to the right, so at slot 0 the pixel is taken on that
            // side.
            assertEquals(RED, Render.at(image, slotX(chart, i) + (i == 0 ? 1 : -1), target.yval_int[i]), "vertex " + i);
        }
        // the bar of 25 reaches higher than the bar of 9
        assertTrue(units.yval_int[5] < units.yval_int[2]);
        String svg = Render.svg(chart::drawBuffer);
        assertTrue(svg.contains(">Units<") && svg.contains(">Target<"));
        chart.setDeleteYSeries("Target");
        // one series left: no legend and no room kept for it, unless asked for
        svg = Render.svg(chart::drawBuffer);
        assertFalse(svg.contains(">Units<") || svg.contains(">Target<"));
        // The plot width with no legend, compared after the legend is forced on: it must shrink by
        // over 20 pixels.
        double noLegend = chart.SubCh.Displaywidth;
        chart.setLegendDisplaySingleSeries();
        svg = Render.svg(chart::drawBuffer);
        assertTrue(svg.contains(">Units<") && !svg.contains(">Target<"));
        assertTrue(chart.SubCh.Displaywidth < noLegend - 20);
        chart.setDeleteAllXYSeries();
        assertEquals(0, chart.SubCh.plotLineDes.size());
        // With the x series deleted too, drawing raises the fault that setXSeries was never
        // called.
        assertTrue(fault(() -> draw(chart)).endsWith("setXSeries() never called."));
    }

    @Test
    void hitTestFindsBarsStackedSegmentsAndPoints() throws Exception {
        AxisChartInteractive chart = new AxisChartInteractive();
        chart.setSize(500, 300);
        chart.setXSeries(new String[] { "Q1", "Q2", "Q3", "Q4" });
        chart.setYSeries("Low", new double[] { 4, 6, 5, 7 });
        chart.setSeriesType("Low", AxisChart.STACKED_BAR);
        chart.setYSeries("High", new double[] { 3, 2, 4, -2 });
        chart.setSeriesType("High", AxisChart.STACKED_BAR);
        chart.setYSeries("Trend", new double[] { 10, 11, 12, 13 });
        chart.setSeriesType("Trend", AxisChart.POINT);
        BufferedImage image = draw(chart);

        int zero = chart.getYBaselineInt(chart.SubCh);
        AxisChart.LineDescription low = series(chart, "Low"), high = series(chart, "High");
        // High stacks on Low, so its top is Low's top raised by High's own height from zero: with
        // zero 250, lowTop 200 and high.yval_int 230, highTop is 180.
        int lowTop = low.yval_int[1], highTop = lowTop - (zero - high.yval_int[1]);
        assertEquals(BLUE, Render.at(image, slotX(chart, 1), (zero + lowTop) / 2));
        assertEquals(RED, Render.at(image, slotX(chart, 1), (lowTop + highTop) / 2));
        assertHit(chart, slotX(chart, 1), (zero + lowTop) / 2, "Low", 1);
        assertHit(chart, slotX(chart, 1), (lowTop + highTop) / 2, "High", 1);
        // a negative segment hangs below zero
        assertHit(chart, slotX(chart, 3), zero + (high.yval_int[3] - zero) / 2, "High", 3);
        assertHit(chart, slotX(chart, 2), series(chart, "Trend").yval_int[2] + 3, "Trend", 2);
        assertEquals(GREEN, Render.at(image, slotX(chart, 2), series(chart, "Trend").yval_int[2]));
        // above the stack, and between the bars
        assertEquals(-1, chart.getSeriesIndex(slotX(chart, 1), highTop - 30));
        // Just inside the left border, before slot 0's bar starts.
        assertEquals(-1, chart.getSeriesIndex(chart.Ch.border_left + 1, zero - 2));
        // A point outside the plot hits nothing.
        assertEquals(-1, chart.getSeriesIndex(2, 2));

        // The test expects entry to be reported only on a change of element: a second point in the
        // same Low segment reports none, and leaving it reports an exit.
        assertTrue(chart.getSeriesElementEntered(slotX(chart, 1), (zero + lowTop) / 2));
        assertFalse(chart.getSeriesElementEntered(slotX(chart, 1), (zero + lowTop) / 2 + 1));
        assertTrue(chart.getSeriesElementExited(slotX(chart, 1), highTop - 30));
    }

    @Test
    void eraseChartTakesItsSeriesOutOfTheLegend() throws Exception {
        AxisChartInteractive chart = new AxisChartInteractive();
        chart.setSize(500, 300);
        // The legend is forced on, so even the single series New is listed.
        chart.setLegendDisplaySingleSeries();
        chart.setXSeries(days(0, 4));
        chart.setYSeries("Old1", new double[] { 1, 2, 3, 4 });
        chart.setYSeries("Old2", new double[] { 4, 3, 2, 1 });
        // After eraseChart new stamps and series can be loaded, and the old names leave the
        // legend.
        chart.eraseChart();
        chart.setXSeries(days(10, 4));
        chart.setYSeries("New", new double[] { 2, 2, 3, 3 });
        String svg = Render.svg(chart::drawBuffer);
        assertTrue(svg.contains(">New<") && !svg.contains(">Old1<") && !svg.contains(">Old2<"), svg);
    }

    @Test
    void groupedBarsAfterALineAreHitWhereTheyAreDrawn() throws Exception {
        AxisChartInteractive chart = new AxisChartInteractive();
        chart.setSize(500, 300);
        chart.setXSeries(new String[] { "Q1", "Q2", "Q3" });
        chart.setYSeries("Avg", new double[] { 20, 20, 20 });
        chart.setYSeries("East", new double[] { 8, 6, 7 });
        chart.setSeriesType("East", AxisChart.BAR);
        chart.setYSeries("West", new double[] { 6, 8, 5 });
        chart.setSeriesType("West", AxisChart.BAR);
        BufferedImage image = draw(chart);
        AxisChart.LineDescription east = series(chart, "East");
        // d is one slot's width and p the fraction of it the bars together take.
        double d = chart.SubCh.Displaywidth / 3, p = east.BarThicknessPct;
        int y = (east.yval_int[0] + chart.getYBaselineInt(chart.SubCh)) / 2;
        // The bar group starts (1 - p) / 2 * d into the slot and each bar is p * d / 2 wide; with
        // d 120 and p .5, East's centre is 45 pixels in and West's 75.
        int eastX = (int) (chart.Ch.border_left + (1 - p) / 2 * d + p * d / 4), westX = (int) (eastX + p * d / 2);
        // Avg, a line, is first in load order, so East takes the second colour and West the third
        // even though only the bars share the slot.
        assertEquals(RED, Render.at(image, eastX, y));
        assertEquals(GREEN, Render.at(image, westX, y));
        assertHit(chart, eastX, y, "East", 0);
        assertHit(chart, westX, y, "West", 0);
    }

    @Test
    void loadingFaults() throws Exception {
        AxisChartInteractive chart = new AxisChartInteractive();
        assertTrue(fault(() -> chart.setYSeries("Early", new double[] { 1 }))
                .endsWith("Timestamps must be defined prior to calling setYSeries()"));
        Date[] d = days(0, 3);
        assertTrue(fault(() -> chart.setXSeries(new Date[] { d[1], d[0] })).contains("Ascending order violation"));
        chart.setXSeries(d);
        chart.setYSeries("Units");
        assertTrue(fault(() -> chart.setYSeriesAppend("Units", new double[] { 1, 2, 3, 4 }))
                .endsWith("More values than timestamps" + "Units"));
        // An appended stamp must come after the last one loaded.
        assertTrue(fault(() -> chart.setXSeriesAppend(new Date[] { d[0] })).contains("Ascending order violation"));
        assertTrue(fault(() -> chart.setYSeries("Units")).endsWith("Attempted to add duplicate series Units"));
        assertTrue(fault(() -> chart.setYSeriesAppend("Nope", new double[] { 1 })).endsWith("Series Nope not found"));
        assertTrue(fault(() -> chart.setSeriesType("Nope", AxisChart.BAR)).endsWith("Series Nope not found"));
    }
}
