/*
 * Draws pie charts and a gauge through Render, both to an image and to SVG text. The results are
 * checked by sampling pixel colours, searching the SVG for drawn text and parsing the client-side
 * image map. The first area of the image map gives the pie's centre and radius, and colorAt uses
 * these to sample colours at chosen angles and distances. The pie helper sets the size and series
 * and enables the image map, so any chart it builds can be measured this way once drawn. Faults
 * are checked through the endings of ChartException messages.
 */
package oracle.charts.piechart;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.jupiter.api.Test;

import oracle.charts.Render;
import oracle.charts.types.ChartException;
import oracle.charts.types.ImageMapDesc;
import oracle.charts.types.PieSliceDesc;
import oracle.charts.types.PieStyleDesc;

/** PieChart and Gauge as a caller uses them: slices, labels, legend, style, image map, faults. */
class PieChartTest {

    /**
     * Slice colours in series order. Index i is matched against slice i in every colour check, so
     * this order must follow slices().
     */
    static final Color[] COLORS = { Color.blue, Color.orange, Color.green, Color.red };
    /**
     * The tests compare samples against this colour as the empty background where nothing is
     * drawn.
     */
    static final Color BACKGROUND = new Color(200, 200, 240);

    static PieSliceDesc[] slices() {
        // The values 3000, 2500, 2500 and 2000 total 10000, which gives shares of 30, 25, 25 and
        // 20 percent. The angle and percentage checks rely on these shares.
        PieSliceDesc[] s = { new PieSliceDesc("North", 3000), new PieSliceDesc("South", 2500),
            new PieSliceDesc("East", 2500), new PieSliceDesc("West", 2000) };
        for (int i = 0; i < s.length; i++)
            s[i].setBackground(COLORS[i]);
        return s;
    }

    static <T extends PieChart> T pie(T chart, PieSliceDesc[] slices) throws ChartException {
        chart.setSize(400, 300);
        chart.setSeries(slices);
        // The image map has to be enabled before drawing, because centreAndRadius reads the centre
        // and radius back from it.
        chart.setEnableImageMapCS(new ImageMapDesc());
        return chart;
    }

    /** the centre and radius of the pie, read from the first area of the image map */
    static int[] centreAndRadius(PieChart chart) throws ChartException {
        // The first coords triple is read as centre x, centre y and a third number, and the radius
        // is that third number less the centre x. For example, coords=200,150,290 gives a radius
        // of 90.
        Matcher m = Pattern.compile("coords=(\\d+),(\\d+),(\\d+),").matcher(new String(chart.getImageMapCS()));
        assertTrue(m.find());
        int x = Integer.parseInt(m.group(1)), y = Integer.parseInt(m.group(2));
        return new int[] { x, y, Integer.parseInt(m.group(3)) - x };
    }

    /** the colour at an angle (degrees, counterclockwise from east) and distance from the centre */
    static Color colorAt(BufferedImage image, int[] c, double angle, double r) {
        double a = Math.toRadians(angle);
        // Screen y grows downward, so the sine term is subtracted to keep angles counterclockwise.
        // At 90 degrees and r 50 around (200,150), the sample point is (200,100).
        return Render.at(image, (int) Math.round(c[0] + r * Math.cos(a)), (int) Math.round(c[1] - r * Math.sin(a)));
    }

    @Test
    void slicesInteriorPercentagesAndLegend() throws Exception {
        PieChart chart = pie(new PieChart(), slices());
        chart.getTitle().setText("Sales");
        chart.setLabelInteriorPct();
        BufferedImage image = Render.image(400, 300, chart::drawBuffer);
        int[] c = centreAndRadius(chart);
        // Each middle is the start of the slice plus half its sweep. North covers 0 to 108 degrees
        // (30% of 360), so its middle is 54. South covers 108 to 198, giving 153; East covers 198
        // to 288, giving 243; West covers 288 to 360, giving 324. Each colour is sampled at 0.8 of
        // the radius, inside the slice rather than on its rim.
        double[] middles = { 54, 153, 243, 324 }; // 30, 25, 25 and 20 percent from 0 degrees
        // The legend strip sampled next starts 5 pixels past the pie's right edge and runs to x
        // 395. This keeps pie pixels out, so only legend swatches are counted.
        for (int i = 0; i < 4; i++)
            assertEquals(COLORS[i], colorAt(image, c, middles[i], c[2] * .8));
        // the legend to the right of the pie shows every slice colour
        for (int i = 0; i < 4; i++)
            assertTrue(Render.count(image.getSubimage(c[0] + c[2] + 5, 0, 395 - c[0] - c[2], 300), COLORS[i]) > 20);
        // In the SVG each drawn text appears between > and <, so the title, the percentage labels
        // and the legend names are found by substring.
        String svg = Render.svg(chart::drawBuffer);
        for (String text : new String[] { ">Sales<", ">30%<", ">20%<", ">North<", ">West<" })
            assertTrue(svg.contains(text), text);
    }

    @Test
    void labelThatDoesNotFitIsBrokenOrPlacedOutside() throws Exception {
        PieSliceDesc[] s = slices();
        // This label is too long for its slice, so the next assertion expects it split at a space
        // into two text lines.
        s[0].setLabel("North America Region");
        String svg = Render.svg(pie(new PieChart(), s)::drawBuffer);
        assertTrue(svg.contains(">North America<") && svg.contains(">Region<"), svg);
        // A value of 60 against 8000 for the other three slices leaves the last slice at about 0.7
        // percent of the pie.
        s[3] = new PieSliceDesc("Rest of the world", 60);
        svg = Render.svg(pie(new PieChart(), s)::drawBuffer);
        // the thin slice's label is drawn outside the pie
        PieChart chart = pie(new PieChart(), s);
        // This is rendered to an image only so that centreAndRadius has a map to read. The chart
        // has the same series and size as the one that produced the SVG above.
        Render.image(400, 300, chart::drawBuffer);
        int[] c = centreAndRadius(chart);
        // The label position comes from the x and y attributes of the SVG text element. Its
        // distance from the centre must exceed the radius.
        Matcher m = Pattern.compile("x=\"(\\d+)\"[^>]*y=\"(\\d+)\"\\s*>Rest of the world<").matcher(svg);
        assertTrue(m.find(), svg);
        assertTrue(Math.hypot(Integer.parseInt(m.group(1)) - c[0], Integer.parseInt(m.group(2)) - c[1]) > c[2]);
    }

    @Test
    void separateLineCharacterBreaksALabelWithoutWrapDelimiter() throws Exception {
        PieSliceDesc[] s = { new PieSliceDesc("ALPHA|BETA", 50), new PieSliceDesc("GAMMA DELTA|EPSILON", 30),
            new PieSliceDesc("ZETA", 20) };
        PieChart chart = pie(new PieChart(), s);
        // '|' marks where a label breaks. The expected texts keep GAMMA DELTA whole, so the space
        // is not used as a break alongside it.
        chart.setSeparateLine('|');
        for (int value : new int[] { 50, 3 }) { // inside the pie, then outside
            s[0].setValue(value);
            // The first two values always total 80, so with ZETA at 20 the slices still total 100.
            // A value of 3 makes ALPHA a thin slice.
            s[1].setValue(80 - value);
            chart.setSeries(s);
            String svg = Render.svg(chart::drawBuffer);
            for (String text : new String[] { ">ALPHA<", ">BETA<", ">GAMMA DELTA<", ">EPSILON<" })
                assertTrue(svg.contains(text), text + svg);
        }
    }

    @Test
    void derivedValueAndPercentageLabels() throws Exception {
        PieChart chart = pie(new PieChart(), slices());
        // Derived labels rewrite the slice's own label, which is read back through
        // getPieSliceDesc. The value is appended after a space, and switching it off restores the
        // bare name.
        chart.setDeriveLabelVal();
        assertEquals("North 3000", chart.getPieSliceDesc(0).getLabel());
        chart.setDeriveLabelValOff();
        assertEquals("North", chart.getPieSliceDesc(0).getLabel());
        // The percentage is the share of the total: 2000 of 10000 gives 20%.
        chart.setDeriveLabelPct();
        assertEquals("West 20%", chart.getPieSliceDesc(3).getLabel());
        // the digit count reaches percentage labels
        chart.setDeriveLabelPct(1);
        assertEquals("North 30.0%", chart.getPieSliceDesc(0).getLabel());
        // the percent format does not leak into value labels
        chart.setDeriveLabelPctOff();
        // Two digits are asked for here, yet the expected text is 3000.0, not a percentage.
        chart.setDeriveLabelVal(2);
        assertEquals("North 3000.0", chart.getPieSliceDesc(0).getLabel());
    }

    @Test
    void interiorValueLabelsTakeTheDigitsAskedFor() throws Exception {
        // With one digit asked for, 2.345, 1.5 and .25 are expected to show as 2.3, 1.5 and 0.3.
        PieSliceDesc[] s = { new PieSliceDesc("North", 2.345), new PieSliceDesc("South", 1.5),
            new PieSliceDesc("East", .25) };
        PieChart chart = pie(new PieChart(), s);
        // The numbers go inside the slices while the names are still drawn, as the check for North
        // expects.
        chart.setLabelInteriorVal();
        chart.setDeriveLabelVal(1);
        String svg = Render.svg(chart::drawBuffer);
        for (String text : new String[] { ">2.3<", ">1.5<", ">0.3<", ">North<" })
            assertTrue(svg.contains(text), text + svg);
    }

    @Test
    void eastBaselineLegendStandsOnTheBottomBorder() throws Exception {
        PieSliceDesc[] s = slices();
        // A fifth slice of 1000 in magenta gives the last legend item a colour of its own to look
        // for.
        s = new PieSliceDesc[] { s[0], s[1], s[2], s[3], new PieSliceDesc("Centre", 1000) };
        s[4].setBackground(Color.magenta);
        PieChart chart = pie(new PieChart(), s);
        chart.setLabelInteriorPct();
        // EASTBASELINE puts the legend on the east side, standing on the bottom border. The last
        // swatch should therefore fall in the lowest 50 rows of the 300-high image.
        chart.setLegendAlignment(PieChart.EASTBASELINE);
        BufferedImage image = Render.image(400, 300, chart::drawBuffer);
        int[] c = centreAndRadius(chart);
        // This is the same strip as in the first test: right of the pie plus a 5-pixel gap, out to
        // x 395.
        BufferedImage east = image.getSubimage(c[0] + c[2] + 5, 0, 395 - c[0] - c[2], 300);
        for (int i = 0; i < 4; i++)
            assertTrue(Render.count(east, COLORS[i]) > 20, "legend item " + i);
        // the last item's swatch is at the legend's foot, low on the chart
        assertTrue(Render.count(east.getSubimage(0, 250, east.getWidth(), 50), Color.magenta) > 20);
    }

    /** each text drawn, with its baseline */
    static Map<String, Integer> baselines(String svg) {
        Map<String, Integer> y = new HashMap<>();
        // A y value is captured only when it is the last attribute before the text element's
        // closing >.
        Matcher m = Pattern.compile("y=\"(\\d+)\"\\s*>([^<]+)<").matcher(svg);
        while (m.find())
            y.merge(m.group(2), Integer.parseInt(m.group(1)), Math::max);
        return y;
    }

    @Test
    void circumferenceLabelBelowThePieClearsTheLegend() throws Exception {
        // Two slices of 48 percent and two of 2 percent make up the pie. The two 2% labels are the
        // ones whose placement is checked.
        PieSliceDesc[] s = { new PieSliceDesc("A", 48), new PieSliceDesc("B", 48), new PieSliceDesc("C", 2),
            new PieSliceDesc("D", 2) };
        PieChart chart = new PieChart();
        chart.setSize(200, 270); // tall: spare room above and below the pie, the legend below
        chart.setSeries(s);
        chart.setStartAngle(270); // the thin slices' percentages go on the circumference at the bottom
        chart.setLabelInteriorPct();
        Map<String, Integer> y = baselines(Render.svg(chart::drawBuffer));
        // A one-element array lets the lambda pass the measured height back out.
        int[] height = new int[1];
        // The height of bold 12-point sansserif is measured through a throwaway 1x1 render and
        // taken as one line of label height.
        Render.image(1, 1, g2 -> height[0] = g2.getFontMetrics(new Font("sansserif", Font.BOLD, 12)).getHeight());
        // The lowest baseline of A, the legend entry below the pie, must be at least one line
        // below the 2% label.
        assertTrue(y.get("A") - y.get("2%") >= height[0], y.toString());
    }

    @Test
    void redrawWithExternalLabelsOffKeepsTheLabelsInTheSlices() throws Exception {
        PieChart chart = pie(new PieChart(), slices());
        chart.setExternalLabelsOff();
        String drawn = Render.svg(chart::drawBuffer);
        assertTrue(drawn.contains(">North<"));
        // redrawBuffer must put every text at the same baseline drawBuffer used. Comparing the two
        // maps checks all the labels at once.
        assertEquals(baselines(drawn), baselines(Render.svg(chart::redrawBuffer)));
    }

    @Test
    void allZeroSlicesKeepTheirColours() throws Exception {
        PieSliceDesc[] s = slices();
        // With every value at 0, the test expects four equal quarters in slice order. Each colour
        // is therefore sampled at 45, 135, 225 and 315 degrees.
        for (int i = 0; i < s.length; i++)
            s[i].setValue(0);
        PieChart chart = pie(new PieChart(), s);
        BufferedImage image = Render.image(400, 300, chart::drawBuffer);
        int[] c = centreAndRadius(chart);
        for (int i = 0; i < 4; i++)
            assertEquals(COLORS[i], colorAt(image, c, 45 + 90 * i, c[2] * .8));
    }

    @Test
    void highlightShowsAfterRedraw() throws Exception {
        PieChart chart = pie(new PieChart(), slices());
        chart.setLabelInteriorPct(); // every percentage fits inside: no exterior layout to redraw
        // One Graphics2D on one image is kept through drawBuffer and both redrawBuffer calls, so
        // each redraw paints over the earlier picture.
        BufferedImage image = new BufferedImage(400, 300, BufferedImage.TYPE_INT_RGB);
        Graphics2D g2 = image.createGraphics();
        chart.drawBuffer(g2);
        int[] c = centreAndRadius(chart);
        // Slice 1 (South, centred at 153 degrees) is filled magenta and slice 2's label is
        // highlighted cyan. The other slices keep their colours.
        chart.setSliceHighlight(1, Color.magenta);
        chart.setSliceLabelHighlight(2, Color.cyan);
        chart.redrawBuffer(g2);
        assertEquals(Color.magenta, colorAt(image, c, 153, c[2] * .8));
        assertEquals(COLORS[0], colorAt(image, c, 54, c[2] * .8));
        assertTrue(Render.count(image, Color.cyan) > 10);
        // Index -1 with a null colour clears the slice highlight, so South's own colour returns.
        chart.setSliceHighlight(-1, null);
        chart.redrawBuffer(g2);
        assertEquals(COLORS[1], colorAt(image, c, 153, c[2] * .8));
        // Four slices allow only indexes 0 to 3, so 4 is rejected.
        assertTrue(assertThrows(ChartException.class, () -> chart.setSliceHighlight(4, Color.red)).getMessage()
                .endsWith("slice index out of bounds."));
    }

    @Test
    void threeDimensionalStyleDrawsTheExtrusion() throws Exception {
        PieChart flat = pie(new PieChart(), slices());
        BufferedImage flatImage = Render.image(400, 300, flat::drawBuffer);
        PieChart chart = pie(new PieChart(), slices());
        PieStyleDesc style = new PieStyleDesc();
        style.setStyleType(PieStyleDesc.STYLE_EFFECT3D);
        // An angle of -90 with a thickness of .3 is expected to put the extrusion straight below
        // the pie.
        style.setExtrusionAngle(-90);
        style.setExtrusionThickness(.3);
        chart.setChartAttributes(style);
        BufferedImage image = Render.image(400, 300, chart::drawBuffer);
        int[] c = centreAndRadius(chart);
        assertTrue(c[2] < centreAndRadius(flat)[2]); // room was made for the extrusion
        // below the pie the extrusion shows the bottom slices' side in a darker shade
        Color side = Render.at(image, c[0] - c[2] / 4, c[1] + c[2] + 6);
        assertNotEquals(BACKGROUND, side);
        assertTrue(side.getGreen() < Color.green.getGreen() && side.getGreen() > 0, side.toString());
        // As a control, the flat chart still shows background at (200, 297) near its bottom edge.
        assertEquals(BACKGROUND, Render.at(flatImage, 200, 299 - 2));
    }

    @Test
    void imageMapsCarryLinksAndScripts() throws Exception {
        PieChart chart = new PieChart();
        chart.setSize(400, 300);
        chart.setSeries(slices());
        // Asking for the map before any drawBuffer call fails, because the map is built during
        // drawing.
        assertTrue(assertThrows(ChartException.class, chart::getImageMapCS).getMessage()
                .endsWith("drawBuffer() must be invoked prior to invoking this function."));
        ImageMapDesc desc = new ImageMapDesc();
        // Each link is formed from the prefix, the map name, the slice index and the extension:
        // region_ + sales + 0 + .htm. The mouse-over source takes the map name, the index and
        // .gif.
        desc.setMapName("sales");
        desc.getHrefDesc().setHyperLinkPrefix("region_");
        desc.getHrefDesc().setHyperLinkExtension(".htm");
        desc.getOnMouseOverDesc().setEnable();
        desc.getOnMouseOverDesc().setHyperLinkExtension(".gif");
        chart.setEnableImageMapCS(desc);
        Render.image(400, 300, chart::drawBuffer);
        String map = new String(chart.getImageMapCS());
        assertTrue(map.startsWith("<!-- Client Side Image Map"));
        assertTrue(map.contains("<map name=\"sales\">\n <area shape=poly coords="), map);
        assertTrue(map.contains("href=region_sales0.htm\n  onMouseOver=\"document.images['replacementImage'].src='sales0.gif' \">"), map);
        assertTrue(map.contains("href=region_sales3.htm") && map.endsWith("</map>\n"), map);
        // Enabling the server-side map and drawing again gives a text form with each link after a
        // tab.
        chart.setEnableImageMapSS(desc);
        Render.image(400, 300, chart::drawBuffer);
        String server = new String(chart.getImageMapSS());
        assertTrue(server.startsWith("# Server Side Image Map") && server.contains("\tregion_sales1.htm"), server);
    }

    @Test
    void gaugeNeedlePointsAtTheLevel() throws Exception {
        // Gauge is a PieChart, so the pie helper and centreAndRadius work on it as well.
        Gauge gauge = pie(new Gauge(), slices());
        gauge.setGaugeNeedleColor(Color.magenta);
        BufferedImage image = Render.image(400, 300, gauge::drawBuffer);
        int[] c = centreAndRadius(gauge);
        // span 120 from 30 degrees: level 50 points straight up, level 100 to 150 degrees
        assertEquals(Color.magenta, colorAt(image, c, 90, c[2] * .6));
        gauge.setGaugeLevel(100);
        image = Render.image(400, 300, gauge::drawBuffer);
        assertEquals(Color.magenta, colorAt(image, c, 150, c[2] * .6));
        // A fresh image is rendered, so the old needle at 90 degrees must not appear.
        assertNotEquals(Color.magenta, colorAt(image, c, 90, c[2] * .6));
        // A span above 180 and a level below 0 are both rejected.
        assertThrows(ChartException.class, () -> gauge.setGaugeSpan(181));
        assertThrows(ChartException.class, () -> gauge.setGaugeLevel(-1));
    }

    @Test
    void faults() throws Exception {
        PieSliceDesc[] s = slices();
        // setSeries checks each value, so a negative value fails before any drawing.
        s[1].setValue(-1);
        assertTrue(assertThrows(ChartException.class, () -> new PieChart().setSeries(s)).getMessage()
                .endsWith("slice value must be non-negative."));
        PieChart chart = pie(new PieChart(), slices());
        // The total becomes 90 + 25 + 25 + 20 = 160 percent. The change is made on the stored
        // descriptor, and the error only comes when drawBuffer runs.
        chart.getPieSliceDesc(0).setValue(90); // the slices now total 160 percent
        assertTrue(assertThrows(ChartException.class, () -> Render.image(400, 300, chart::drawBuffer)).getMessage()
                .endsWith("total percentage greater than 100."));
    }
}
