import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

import oracle.charts.piechart.PieChart;
import oracle.charts.types.ImageMapDesc;
import oracle.charts.types.PieSliceDesc;

/**
 * The library's example: draws a pie into a BufferedImage, writes it as OUTDIR/pie.png and
 * prints its client side image map.
 */
public class ChartExample {

    public static void main(String[] args) throws Exception {
        File outDir = new File(args.length > 0 ? args[0] : ".");
        outDir.mkdirs();

        PieChart pie = new PieChart();
        pie.setSize(400, 300);
        pie.getTitle().setText("Sales by region");
        PieSliceDesc[] slices = {
            new PieSliceDesc("North", 30), new PieSliceDesc("South", 25),
            new PieSliceDesc("East", 25), new PieSliceDesc("West", 20) };
        Color[] colors = { new Color(70, 110, 200), new Color(230, 150, 40),
                           new Color(90, 170, 90), new Color(200, 70, 70) };
        for (int i = 0; i < slices.length; i++)
            slices[i].setBackground(colors[i]);
        pie.setSeries(slices);
        pie.setLabelInteriorPct();
        pie.setEnableImageMapCS(new ImageMapDesc());

        BufferedImage image = new BufferedImage(400, 300, BufferedImage.TYPE_INT_RGB);
        Graphics2D g2 = image.createGraphics();
        pie.drawBuffer(g2);
        g2.dispose();
        ImageIO.write(image, "png", new File(outDir, "pie.png"));
        System.out.println(new String(pie.getImageMapCS()));
    }
}
