/*
 * Draws a pie chart and an axis chart into BufferedImages, writes each as a PNG in the output
 * directory and prints what each chart reports back. The pie's four slices take the four colours
 * by position, and its client side image map is printed once it is drawn. The axis chart puts a
 * bar series and a line series over six consecutive days. The code then scans the written pixels
 * for the bar colour to find the centre of the first bar and hands that point to the chart's hit
 * test.
 */
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.File;
import java.util.Calendar;
import java.util.Date;

import javax.imageio.ImageIO;

import oracle.charts.axischart.AxisChart;
import oracle.charts.axischart.AxisChartInteractive;
import oracle.charts.piechart.PieChart;
import oracle.charts.types.BarDesc;
import oracle.charts.types.ImageMapDesc;
import oracle.charts.types.PieSliceDesc;
import oracle.charts.types.SeriesDesc;

/**
 * The library's example: draws a pie into a BufferedImage, writes it as OUTDIR/pie.png and
 * prints its client side image map; then draws an axis chart of six days, a line and a bar
 * series, writes it as OUTDIR/axis.png and prints what the hit test reports in the middle of a bar.
 */
public class ChartExample {

    public static void main(String[] args) throws Exception {
        // The first argument, when given, names the output directory; otherwise the current
        // directory is used, and mkdirs creates any missing parent directories.
        File outDir = new File(args.length > 0 ? args[0] : ".");
        outDir.mkdirs();

        PieChart pie = new PieChart();
        pie.setSize(400, 300);
        pie.getTitle().setText("Sales by region");
        PieSliceDesc[] slices = {
            new PieSliceDesc("North", 30), new PieSliceDesc("South", 25),
            new PieSliceDesc("East", 25), new PieSliceDesc("West", 20) };
        // The colours are paired with the slices by index, so the loop below needs this array to
        // be at least as long as slices.
        Color[] colors = { new Color(70, 110, 200), new Color(230, 150, 40),
                           new Color(90, 170, 90), new Color(200, 70, 70) };
        for (int i = 0; i < slices.length; i++)
            slices[i].setBackground(colors[i]);
        pie.setSeries(slices);
        pie.setLabelInteriorPct();
        // The image map is enabled before drawBuffer, and getImageMapCS is read only after the pie
        // has been drawn.
        pie.setEnableImageMapCS(new ImageMapDesc());

        // The image has the same 400 by 300 size as the chart, so the chart, which lays itself out
        // from its own width and height, fills the whole image.
        BufferedImage image = new BufferedImage(400, 300, BufferedImage.TYPE_INT_RGB);
        Graphics2D g2 = image.createGraphics();
        pie.drawBuffer(g2);
        // The graphics context is released before the image is encoded; the axis chart later gets
        // a fresh image and context in the same way.
        g2.dispose();
        ImageIO.write(image, "png", new File(outDir, "pie.png"));
        System.out.println(new String(pie.getImageMapCS()));

        AxisChartInteractive chart = new AxisChartInteractive();
        chart.setSize(500, 300);
        chart.getTitle().setText("Daily sales");
        Date[] days = new Date[6];
        Calendar cal = Calendar.getInstance();
        // clear() drops the time of day that getInstance copies from the current moment, so each
        // date is a midnight and consecutive dates are exactly one calendar day apart.
        cal.clear();
        cal.set(2026, Calendar.DECEMBER, 28);
        for (int i = 0; i < days.length; i++) {
            days[i] = cal.getTime();
            cal.add(Calendar.DAY_OF_MONTH, 1);
        }
        // The X series must be set before any Y series, because AxisChart.initYSeries refuses a
        // series while no X axis exists.
        chart.setXSeries(days);
        // Six values, one per date; an array longer than the six dates would be rejected.
        chart.setYSeries("Units", new double[] { 12, 18, 9, 22, 16, 25 });
        // setSeriesType finds the series by name, so it can only follow setYSeries.
        chart.setSeriesType("Units", AxisChart.BAR);
        BarDesc bars = new BarDesc();
        bars.setBarColor(new Color(230, 150, 40));
        // setBarDesc also makes the bar colour the series colour, which is the colour the pixel
        // scan below looks for.
        chart.setBarDesc("Units", bars);
        // Target stays a LINE series and takes the next palette colour.
        chart.setYSeries("Target", new double[] { 15, 15, 15, 20, 20, 20 });

        image = new BufferedImage(500, 300, BufferedImage.TYPE_INT_RGB);
        g2 = image.createGraphics();
        chart.drawBuffer(g2);
        g2.dispose();
        ImageIO.write(image, "png", new File(outDir, "axis.png"));

        // the middle of the first bar: the first column of bar colour, then its run down
        int rgb = bars.getBarColor().getRGB(), x0 = -1, x1 = -1, y0 = -1, y1 = -1;
        // The scan goes across columns and keeps going while no bar column has been found or the
        // previous column still matched. For a bar filling columns 120 to 140, the check at x =
        // 142 finds x1 = 140, not 141, and stops, leaving x0 = 120 and x1 = 140.
        for (int x = 0; x < 500 && (x1 == -1 || x1 == x - 1); x++)
            for (int y = 0; y < 300; y++)
                if (image.getRGB(x, y) == rgb) {
                    if (x0 == -1)
                        x0 = x;
                    x1 = x;
                    // One match is enough to mark a column, so the rest of that column is skipped.
                    break;
                }
        // With 120 and 140 this gives column 130, the middle of the bar.
        int xm = (x0 + x1) / 2;
        // In the middle column, y0 keeps the first row of bar colour and y1 the last. A line
        // crossing the bar in another colour therefore does not cut the run short, and the
        // midpoint lies inside the bar.
        for (int y = 0; y < 300; y++)
            if (image.getRGB(xm, y) == rgb) {
                if (y0 == -1)
                    y0 = y;
                y1 = y;
            }
        // The interactive chart is asked which series and which value sit at the pixel found in
        // the bar.
        SeriesDesc hit = chart.getSeriesIndexDesc(xm, (y0 + y1) / 2);
        System.out.println("hit at (" + xm + "," + (y0 + y1) / 2 + "): series " + hit.getSeriesName()
                + ", index " + hit.getSeriesIndex());
    }
}
