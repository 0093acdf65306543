/*
 * Builds AxisChartInteractive charts, draws them through the AxisChartTest helpers and Render,
 * then checks pixel colours, SVG label text and hit-test results against the pixel positions the
 * chart computed while drawing. Geometry such as SubCh.Displayheight, yval_int and the baseline is
 * read only after a draw. The tests cover horizontal bars, several subcharts, a second y axis, bar
 * and marker descriptors, axis label descriptors and time label dimensions.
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
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.util.Calendar;
import java.util.Date;

import org.junit.jupiter.api.Test;

import oracle.charts.Render;
import oracle.charts.axischart.internal.Effect3D;
import oracle.charts.types.BarDesc;
import oracle.charts.types.MarkerDesc;
import oracle.charts.types.NumAxisDesc;
import oracle.charts.types.TimeAxisDesc;

/** Horizontal bars, subcharts, the second axis and the descriptors joined to the drawing. */
class AxisChartLayoutTest {

    /**
     * In horizontal orientation the categories run down the plot with slot 0 at the bottom, so the
     * hit test's index 2 is the top band.
     */
    @Test
    void horizontalBarsAreHitAndHighlightedFromTheBottom() throws Exception {
        AxisChartInteractive chart = new AxisChartInteractive();
        chart.setSize(400, 300);
        chart.setXSeries(new String[] { "North", "South", "East" });
        chart.setOrientation(AxisChart.HORIZONTAL);
        chart.setYSeries("2025", new double[] { 5, 8, 3 });
        chart.setSeriesType("2025", AxisChart.BAR);
        chart.setYSeries("2026", new double[] { 6, 2, 4 });
        chart.setSeriesType("2026", AxisChart.BAR);
        chart.setSeriesHighlight("2025", 2, Color.magenta); // East, as the hit test counts
        BufferedImage image = draw(chart);

        // Three categories share the plot height, so each band is a third of it; were
        // Displayheight 240, a band would be 80 pixels.
        double slot = chart.SubCh.Displayheight / 3;
        // For horizontal bars the baseline is an x pixel: bars grow rightward from it, so baseline
        // + 10 lies inside every positive bar.
        int baseline = chart.getYBaselineInt(chart.SubCh);
        // North (slot 0) is the bottom band; in it 2025 lies below 2026
        int northLow = chart.Ch.border_top + (int) (2.7 * slot), northHigh = chart.Ch.border_top + (int) (2.3 * slot);
        int x = baseline + 10;
        assertHit(chart, x, northLow, "2025", 0);
        assertHit(chart, x, northHigh, "2026", 0);
        assertEquals(BLUE, Render.at(image, x, northLow));
        assertEquals(RED, Render.at(image, x, northHigh));
        // .7 of a band down is the top band, East; the highlighted element is drawn magenta yet is
        // still reported by the hit test as 2025, index 2.
        assertEquals(Color.magenta, Render.at(image, x, chart.Ch.border_top + (int) (.7 * slot)));
        assertHit(chart, x, chart.Ch.border_top + (int) (.7 * slot), "2025", 2);
        // past the end of South's 2026 bar of 2
        assertEquals(-1, chart.getSeriesIndex(series(chart, "2026").yval_int[1] + 5, chart.Ch.border_top + (int) (1.3 * slot)));
        // Only the two orientation constants are accepted, so 7 raises this fault.
        assertTrue(fault(() -> chart.setOrientation(7)).endsWith("Orientation parameter must be either HORIZONTAL or VERTICAL"));
        // chart(3) loads dates, and a date axis is refused in horizontal orientation.
        AxisChartInteractive timed = AxisChartSeriesTest.chart(3);
        assertTrue(fault(() -> timed.setOrientation(AxisChart.HORIZONTAL))
                .endsWith("Time axis not supported for horizontal orientation."));
    }

    /**
     * Series go into whichever subchart was last chosen with setSubchart, each drawn in its own
     * band below the first.
     */
    @Test
    void pointInAnotherSubchartIsHit() throws Exception {
        AxisChartInteractive chart = AxisChartSeriesTest.chart(4);
        chart.setYSeries("Price", new double[] { 10, 12, 11, 13 });
        chart.setSubchart("volume");
        chart.setYSeries("Volume", new double[] { 300, 100, 400, 200 });
        chart.setSeriesType("Volume", AxisChart.POINT);
        chart.setHiLoCloseSeries("Range");
        chart.setHiLoCloseSeriesAppend("Range", new double[] { 500, 500, 500, 500 }, new double[] { 450, 450, 450, 450 },
                new double[] { 480, 480, 480, 480 });
        chart.setSubchart("stack");
        chart.setYSeries("Share", new double[] { 60, 70, -80, 90 });
        chart.setSeriesType("Share", AxisChart.STACKED_BAR);
        chart.setSubchart(""); // the first subchart
        draw(chart);
        // SC holds the subcharts in the order they were first named: 0 the main one, 1 volume, 2
        // stack.
        AxisChart.SubChartDescription volume = (AxisChart.SubChartDescription) chart.Ch.SC.elementAt(1);
        AxisChart.SubChartDescription stack = (AxisChart.SubChartDescription) chart.Ch.SC.elementAt(2);
        AxisChart.LineDescription points = (AxisChart.LineDescription) volume.plotLineDes.elementAt(0);
        AxisChart.LineDescription range = (AxisChart.LineDescription) volume.plotLineDes.elementAt(1);
        AxisChart.LineDescription share = (AxisChart.LineDescription) stack.plotLineDes.elementAt(0);
        // the volume of 400 lies in the lower band
        assertTrue(points.yval_int[2] > chart.SubCh.top + chart.SubCh.Displayheight);
        assertHit(chart, slotX(chart, 2), points.yval_int[2] + 2, "Volume", 2);
        // The middle of the high-low tick of slot 3, between its high of 500 and low of 450.
        assertHit(chart, slotX(chart, 3), (range.yhigh_int[3] + range.ylow_int[3]) / 2, "Range", 3);
        assertHit(chart, slotX(chart, 1), share.yval_int[1] + 3, "Share", 1);
        // Converts the value 0 to a pixel on the stack subchart's own scale, where its stacked
        // bars start.
        int zero = chart.ScaleYToPlotWindow(stack, 0, stack.YAxis1.Ymax - stack.YAxis1.Ymin);
        assertEquals(-1, chart.getSeriesIndex(slotX(chart, 1), zero + 3)); // below zero, under a positive bar
        // The main subchart's line is still found after hits in the two lower ones.
        assertHit(chart, slotX(chart, 1), series(chart, "Price").yval_int[1], "Price", 1);
    }

    /**
     * Rate spans 1 to 4 while Revenue, on the second axis, spans 1000 to 4000.
     */
    @Test
    void secondAxisSeriesHasItsOwnRangeAndLabels() throws Exception {
        AxisChartInteractive chart = AxisChartSeriesTest.chart(4);
        chart.setYSeries("Rate", new double[] { 1, 2, 3, 4 });
        chart.setYSeries("Revenue", new double[] { 1000, 3000, 2000, 4000 });
        chart.setYSeriesSecondAxis("Revenue");
        String svg = Render.svg(chart::drawBuffer);
        draw(chart);
        // both series reach the top of the plot at their own maximum
        assertEquals(series(chart, "Rate").yval_int[3], series(chart, "Revenue").yval_int[3]);
        assertEquals(chart.SubCh.top, series(chart, "Revenue").yval_int[3]);
        // Labels from both axes appear: 4000 from Revenue's scale and 4.0 from Rate's.
        assertTrue(svg.contains(">4000<") && svg.contains(">4.0<"), svg);
    }

    /** one bar series in the given style on three labels, drawn */
    static AxisChartInteractive bars(BarDesc desc) throws Exception {
        AxisChartInteractive chart = new AxisChartInteractive();
        chart.setSize(500, 300);
        chart.setXSeries(new String[] { "A", "B", "C" });
        chart.setYSeries("Bars", new double[] { 5, 6, 7 });
        chart.setSeriesType("Bars", AxisChart.BAR);
        chart.setBarDesc("Bars", desc);
        return chart;
    }

    /** the colour just right of the bar in slot 1, half way up */
    static Color rightOfBar(AxisChartInteractive chart, Color bar) throws Exception {
        BufferedImage image = draw(chart);
        // Half way between the top of the bar and the baseline, so the row crosses the bar's body.
        int y = (series(chart, "Bars").yval_int[1] + chart.getYBaselineInt(chart.SubCh)) / 2;
        int x = slotX(chart, 1);
        while (Render.at(image, x, y).equals(bar))
            x++;
        return Render.at(image, x + 1, y);
    }

    @Test
    void barStylesAndMarkersAreDrawn() throws Exception {
        BarDesc shadow = new BarDesc();
        shadow.setBarColor(Color.orange);
        shadow.setBarStyle(BarDesc.STYLE_DROP_SHADOW);
        shadow.setBarShadowColor(Color.gray);
        // With the drop-shadow style the shadow colour given, put through Effect3D, is expected as
        // the side fill beside the bar.
        assertEquals(new Effect3D(Color.gray).sideFillColor, rightOfBar(bars(shadow), Color.orange));
        BarDesc solid = new BarDesc();
        solid.setBarColor(Color.green);
        solid.setBarStyle(BarDesc.STYLE_EFFECT3D); // the shadow derived from the bar colour
        solid.setBarWidth(20);
        AxisChartInteractive chart = bars(solid);
        assertEquals(new Effect3D(Color.green).sideFillColor, rightOfBar(chart, Color.green));
        BufferedImage image = draw(chart);
        int y = (series(chart, "Bars").yval_int[1] + chart.getYBaselineInt(chart.SubCh)) / 2, width = 0;
        // Counts green pixels along the whole row, so all three bars add up: 3 bars of 19 green
        // columns give 57.
        for (int x = 0; x < 500; x++)
            if (Render.at(image, x, y).equals(Color.green))
                width++;
        assertEquals(3 * 19, width); // 20 wide with the outline
        BarDesc basic = new BarDesc();
        basic.setBarColor(Color.orange);
        // A BarDesc with no style set draws no Effect3D side fill beside the bar.
        assertNotEquals(new Effect3D(Color.orange).sideFillColor, rightOfBar(bars(basic), Color.orange));

        // Goal is added as a line after the bars; its MarkerDesc makes each vertex a magenta
        // square.
        chart.setYSeries("Goal", new double[] { 2, 3, 2 });
        MarkerDesc marker = new MarkerDesc();
        marker.setMarkerType(MarkerDesc.MARKER_SQUARE);
        marker.setMarkerColor(Color.magenta);
        chart.setMarkerDesc("Goal", marker);
        image = draw(chart);
        // Two pixels left of and above the vertex of slot 1 still lies inside its square marker.
        assertEquals(Color.magenta, Render.at(image, slotX(chart, 1) - 2, series(chart, "Goal").yval_int[1] - 2));
        // 4 * 36 is four 6 by 6 squares, 144 pixels.
        assertTrue(Render.count(image, Color.magenta) >= 4 * 36); // three markers and the legend's
    }

    /**
     * With a $ prefix, a k suffix, an increment of 2 and an extent of 0 to 8, labels appear at 0,
     * 2, 4 and 8; 3 is off the increment and 10 beyond the extent.
     */
    @Test
    void valueLabelsFollowTheAxisDescriptor() throws Exception {
        AxisChartInteractive chart = AxisChartSeriesTest.chart(4);
        chart.setYSeries("Sales", new double[] { 1, 3, 7, 5 });
        NumAxisDesc axis = new NumAxisDesc();
        axis.setPrefix("$");
        axis.setSuffix("k");
        axis.setLabelIncrement(2);
        axis.setExtent(0, 8);
        chart.setYAxisDesc(axis);
        String svg = Render.svg(chart::drawBuffer);
        for (String label : new String[] { ">$0k<", ">$2k<", ">$4k<", ">$8k<" })
            assertTrue(svg.contains(label), label);
        assertFalse(svg.contains(">$3k<") || svg.contains(">$10k<"));
        // The descriptor is changed after setYAxisDesc, and the test expects the next drawing to
        // follow that change.
        axis.setDrawLabelOff();
        assertFalse(Render.svg(chart::drawBuffer).contains(">$2k<"));
        assertTrue(fault(() -> chart.setYAxisDesc(null)).endsWith("Null descriptor parameter"));
    }

    /**
     * Six slots are reserved but only four labels loaded, so XAxisCount is 6 and slots 4 and 5
     * stay empty.
     */
    @Test
    void reservedLabelSlotsAndTheAxisKindLoadedLast() throws Exception {
        AxisChartInteractive chart = new AxisChartInteractive();
        chart.setSize(500, 300);
        chart.setXSeriesReserveLabels(6);
        chart.setXSeries(new String[] { "a", "b", "c", "d" });
        chart.setYSeries("Units", new double[] { 3, 4, 5, 6 });
        chart.setSeriesType("Units", AxisChart.BAR);
        BufferedImage image = draw(chart);
        assertEquals(6, chart.Ch.XAxisCount);
        // Three pixels above the baseline lies inside any positive bar.
        int y = chart.getYBaselineInt(chart.SubCh) - 3;
        assertEquals(BLUE, Render.at(image, slotX(chart, 3), y));
        assertEquals(Color.white, Render.at(image, slotX(chart, 4), y));
        // dates loaded after the labels were deleted draw date labels
        chart.setDeleteAllXYSeries();
        chart.setXSeriesReserve(5);
        chart.setXSeriesAppend(days(8, 4));
        chart.setYSeries("T");
        chart.setYSeriesAppend("T", new double[] { 1, 2, 3, 4 });
        String svg = Render.svg(chart::drawBuffer);
        assertTrue(svg.contains(">5<") && svg.contains(">8<") && svg.contains(">Jan<"), svg);
    }

    @Test
    void timeLabelsAtTheChosenDimension() throws Exception {
        AxisChartInteractive chart = new AxisChartInteractive();
        chart.setSize(600, 300);
        Date[] hours = new Date[5];
        Calendar cal = Calendar.getInstance();
        cal.clear();
        cal.set(2026, Calendar.DECEMBER, 31, 11, 0);
        // Five stamps one hour apart, from cleared calendar fields so minutes and seconds are
        // zero.
        for (int i = 0; i < hours.length; i++) {
            hours[i] = cal.getTime();
            cal.add(Calendar.HOUR_OF_DAY, 1);
        }
        chart.setXSeries(hours);
        chart.setYSeries("Load", new double[] { 1, 2, 3, 2, 1 });
        String svg = Render.svg(chart::drawBuffer);
        assertTrue(svg.contains(">13<") && svg.contains(">31<"), svg); // 24 hours by default, then the day
        TimeAxisDesc time = new TimeAxisDesc();
        // The HOUR field uses Calendar.HOUR, a 12-hour clock, so 13:00 is labelled 1 PM; the
        // maximum dimension of MONTH adds a month label.
        time.setField(TimeAxisDesc.HOUR, Calendar.HOUR);
        time.setMaxDimension(TimeAxisDesc.MONTH);
        chart.setXAxisDesc(time);
        svg = Render.svg(chart::drawBuffer);
        assertTrue(svg.contains(">1 PM<") && svg.contains(">Dec<"), svg);
        // A minimum dimension of DAY drops the hour labels, leaving day labels only.
        time.setMinDimension(TimeAxisDesc.DAY);
        chart.setXAxisDesc(time);
        svg = Render.svg(chart::drawBuffer);
        assertTrue(svg.contains(">31<") && !svg.contains(">1 PM<"), svg);
        assertTrue(fault(() -> chart.setXAxisDesc(null)).endsWith("Null descriptor parameter"));
    }
}
