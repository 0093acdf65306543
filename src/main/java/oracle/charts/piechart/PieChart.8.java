package oracle.charts.piechart;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.Shape;
import java.awt.geom.Arc2D;
import java.awt.geom.Area;
import java.awt.geom.Ellipse2D;
import java.awt.geom.GeneralPath;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;

import oracle.charts.internal.Errorfcn;
import oracle.charts.internal.MsgUtil;
import oracle.charts.legend.Legend;
import oracle.charts.types.ChartException;
import oracle.charts.types.ImageMapDesc;
import oracle.charts.types.PieSliceDesc;
import oracle.charts.types.PieStyleDesc;

public class PieChart extends Legend
{

private int	                  PieSubType        = 0;                               // 0- normal, 1-gauge
Color	                          GaugeNeedleColorPrivate = Color.black;
double	                          GaugeLevelDegreesPrivate = 0;

double	                          GaugeNeedleX      = 0;
double	                          GaugeNeedleY      = 0;

double	                          initialStartAngle = 0;
PieSliceDesc[]	                  SliceDesc;
PieSliceAngle[]	                  SliceAngle;
Arc2D[]	                          Arc;
boolean	                          DrawLegend        = false;
/**
 * Evaluated when the instance is created, from displayWidth, displayHeight and
 * PieDiameterFraction. For example, 400x300 with 0.8 gives a diameter of 240 and a radius of 120.
 */
int	                          PieDiameter       = (int) (Math.min( displayWidth, displayHeight) * PieDiameterFraction);
double	                          PieRadius         = PieDiameter / 2.0;

/**
 * Centres the square pie frame. With the numbers above, XOffset = round((400-240)/2) = 80 and
 * YOffset = 30.
 */
int	                          XOffset           = (int) Math.round(( displayWidth - PieDiameter) / 2.0);
int	                          YOffset           = (int) Math.round(( displayHeight - PieDiameter) / 2.0);
/**
 * -1 matches no slice index, so nothing is highlighted.
 */
int	                          HilightIndex      = -1;
Color	                          HilightColor      = Color.blue;

PieStyleDesc	                  StyleDesc         = new PieStyleDesc();
int	                          CircumLabelHeightOffsetInt        = 0;
int	                          CircumLabelWidthOffsetInt         = 0;
boolean	                          DrawBufferCalled  = false;

RenderingHints	                  RHOriginal        = null;

Effect3D	                  E3D               = new Effect3D();

/**
 * Builds the triangle spanned by the vanish point and two circumference points pushed outward from
 * it. It is used as a clip shape for one slice's shadow, never filled on its own.
 */
private Shape getPolyShape(float cx1, float cy1, float cx2,
        float cy2)
        {
        GeneralPath poly = new GeneralPath ();
        Point2D.Double vPoint = E3D.getVanishPoint();
        // Each direct vector is the vanish point minus the circumference point, so each far corner
        // lands at 2*point - vanish. For example, vanish (100,100) and point (150,100) give a
        // corner at (200,100). The triangle therefore reaches past the slice edge, and callers
        // clip it to AreaCrescent.
        float directX1 = -(float) (cx1 - vPoint.x);
        float directY1 = -(float) (cy1 - vPoint.y);
        float directX2 = -(float) (cx2 - vPoint.x);
        float directY2 = -(float) (cy2 - vPoint.y);
        poly.moveTo((float)vPoint.x, (float)vPoint.y);

        poly.lineTo(cx1 - directX1, cy1 - directY1);
        poly.lineTo(cx2 - directX2, cy2 - directY2);

        poly.lineTo((float)vPoint.x, (float)vPoint.y);
        return poly;
        }

/**
 * A quadrilateral through the shadow start and end, then the pie end and start, joining the shadow
 * ellipse to the pie edge.
 */
private Shape getCircleConeShape(Effect3D effect)
{
    GeneralPath poly = new GeneralPath ();
    poly.moveTo((float)effect.startCircumXShadow, (float)effect.startCircumYShadow);
    poly.lineTo((float)effect.endCircumXShadow, (float)effect.endCircumYShadow);
    poly.lineTo((float)effect.endCircumX, (float)effect.endCircumY);
    poly.lineTo((float)effect.startCircumX, (float)effect.startCircumY);
    poly.lineTo((float)effect.startCircumXShadow, (float)effect.startCircumYShadow);
    return poly;
}

private Shape getNeedleArrow(float cx1, float cy1, float cx2,
        float cy2)
        {
        GeneralPath poly = new GeneralPath ();
        poly.moveTo(cx1,                cy1);
        poly.lineTo(cx2,                cy2);
        poly.lineTo(cx2+2,       cy2);
        poly.lineTo(cx1+2,              cy1);
        poly.lineTo(cx1,                cy1);
        return poly;
        }
private Shape getNeedleArrow2( float cx1, float cy1, float cx2,
                                float cy2)
{
    GeneralPath poly = new GeneralPath ();

    // The head begins 90% of the way from the centre to the tip.
    float arrowHeadPosition = .90f;
    // Widths scale with the radius. For example, radius 100 gives half-widths of 1 at the base, 2
    // at the stem and 5 at the head.
    float arrowStemWidthBase = (float) (PieRadius * .01);
    float arrowStemWidth = (float) (PieRadius * .02);
    float arrowHeadWidth = (float) (PieRadius * .05);

    // The normal comes from GaugeLevelDegreesPrivate rather than from the centre-to-tip line, so
    // the tip must lie along that angle or the arrow is skewed. The sine is negated because screen
    // y grows downward.
    double gauageNeedleNormalRadians = Math.toRadians(GaugeLevelDegreesPrivate + 90);

    // base to tip of stem
    float xOffsetStemBase = (float)Math.cos(gauageNeedleNormalRadians) * arrowStemWidthBase;
    float yOffsetStemBase = (float)-Math.sin(gauageNeedleNormalRadians) * arrowStemWidthBase;

    poly.moveTo(cx1 + xOffsetStemBase, cy1 + yOffsetStemBase);

    // tip of stem
    float xOffsetStem = (float)Math.cos(gauageNeedleNormalRadians) * arrowStemWidth;
    float yOffsetStem = (float)-Math.sin(gauageNeedleNormalRadians) * arrowStemWidth;

    // tip of arrow head
    float xOffsetHead = (float)Math.cos(gauageNeedleNormalRadians) * arrowHeadWidth;
    float yOffsetHead = (float)-Math.sin(gauageNeedleNormalRadians) * arrowHeadWidth;

    // centerline of arrow
    float xArrowBase = arrowHeadPosition * (cx2-cx1);
    float yArrowBase = arrowHeadPosition * (cy2-cy1);

    // The outline runs from base, to stem, to head, to the tip, then back down the opposite side,
    // so the path never crosses itself.
    poly.lineTo(cx1 + xArrowBase + xOffsetStem, cy1 + yArrowBase + yOffsetStem);
    poly.lineTo(cx1 + xArrowBase + xOffsetHead, cy1 + yArrowBase + yOffsetHead);
    poly.lineTo(cx2,                            cy2);
    poly.lineTo(cx1 + xArrowBase - xOffsetHead, cy1 + yArrowBase - yOffsetHead);
    poly.lineTo(cx1 + xArrowBase - xOffsetStem, cy1 + yArrowBase - yOffsetStem);
    poly.lineTo(cx1 - xOffsetStemBase,          cy1 - yOffsetStemBase);
    poly.lineTo(cx1 + xOffsetStemBase,          cy1 + yOffsetStemBase);

    return poly;
    }


private void drawGaugeNeedle( Graphics2D g2)
{
    // do the math in double to avoid accumulating round off errors

    double centerX = PieRadius + XOffset + CircumLabelWidthOffsetInt;
    double centerY = PieRadius + YOffset + CircumLabelHeightOffsetInt;

    // The centre includes the label offsets so the needle pivots on the same centre as the slice
    // frames. GaugeNeedleX and GaugeNeedleY must already hold the tip.
    Shape polyshape = getNeedleArrow2( (float)centerX, (float)centerY,
                                               (float)GaugeNeedleX, (float)GaugeNeedleY);

    Area boundingPolyArea = new Area(polyshape);

    g2.setColor( GaugeNeedleColorPrivate);
    g2.fill( boundingPolyArea);
}

/**
 * With draw == 0 the loop still fills SliceAngle[i].startAngle and deltaAngle but paints no slices
 * and leaves Arc entries null. SliceAngle needs at least SliceDesc.length entries.
 */
private void drawSlices (Graphics2D g2, int draw)
{
    boolean test = false;
    boolean testCosmetics = false;

    if (test){
        System.out.println();
        System.out.println("  * drawSlices * " + PieDiameter);
        System.out.println("  * drawSlices * CircumLabelWidthOffset, Height "
                        + CircumLabelWidthOffsetInt + " " + CircumLabelHeightOffsetInt);
    }


    double startAngle = initialStartAngle;
    double deltaAngle = 0;

    setSliceRenderingHints(g2);

    if (test && SliceDesc == null){
        System.out.println("null SliceDesc");
        return;
    }

    Arc = new Arc2D[SliceDesc.length];
    Shape boundingRect = null;
    Area boundingPolyArea = null;
    Area AreaCrescent = null;
    Area AreaShadowTemp = null;
    Area areaOne = null;
    Shape sideShadow = null;
    Area sideShadowArea = null;

    if (test)
        System.out.println("SliceDesc.length " + SliceDesc.length);

    // get the offset for the 3d shadow
    Point2D.Double effectCenter = E3D.getShadowOffset();

    // 3D shading is built only for a non-zero style type while drawing; otherwise AreaCrescent
    // stays null. Every later use is guarded by the same two conditions.
    if ((StyleDesc.getStyleType() != 0) && (draw != 0)){

        // These must run before the shadow diameter and the cone corner points are read below.
        E3D.computeCircumference();              // this stuff needs to be initialized
        E3D.computeShadowCircumference();        //

        // The shadow ellipse is shifted by half the diameter difference, so it stays concentric
        // with the pie before the 3D offset is applied.
        double shadowDiameter = E3D.getShadowDiameter();

        // center the shadow ellipse on the slice arcs when its diameter differs
        double radiusDiff = (PieDiameter-shadowDiameter)/2.;

        // create background ellipse shape
        Shape shapeShadow = new Ellipse2D.Double(
                XOffset + CircumLabelWidthOffsetInt + effectCenter.x + radiusDiff,
                YOffset + CircumLabelHeightOffsetInt + effectCenter.y + radiusDiff,
                shadowDiameter,shadowDiameter);

        // create crescent ellipse shape
        Shape shapeOriginal = new Ellipse2D.Double(
                XOffset + CircumLabelWidthOffsetInt,
                YOffset + CircumLabelHeightOffsetInt,
                PieDiameter,PieDiameter);

        AreaShadowTemp = new Area(shapeShadow);
        areaOne = new Area(shapeShadow);
        AreaCrescent = new Area(shapeOriginal);

        Shape polyshape = getCircleConeShape(E3D);
        sideShadowArea = new Area( polyshape);


        areaOne.add(sideShadowArea);
        // XOR followed by intersect leaves areaOne minus the pie disk, so AreaCrescent is the part
        // of the shadow ellipse and side cone that the slices do not cover. Since the pie disk is
        // excluded, later shadow fills never paint over a slice already drawn.
        AreaCrescent.exclusiveOr(areaOne);
        AreaCrescent.intersect(areaOne);
    }

    if (testCosmetics){
        System.out.println(" shadow start, end "
                + E3D.getShadowStartAngle() + " " + E3D.getShadowEndAngle());
    }

    Color sliceBGColor = Color.gray;
    Color sliceShadowColor;

    for (int i=0; i<SliceDesc.length; i++) {
        if (test || testCosmetics){
            System.out.println();
            System.out.println("* i = " + i);
        }

        deltaAngle = percentToAngle(SliceDesc[i].getValue());
        if (test) {
                System.out.println("***** SliceAngle length = " + SliceAngle.length);
        }
        SliceAngle[i].startAngle = startAngle;
        SliceAngle[i].deltaAngle = deltaAngle;

        int halfXOffset = (XOffset + CircumLabelWidthOffsetInt)/2;
        int halfYOffset = (YOffset + CircumLabelHeightOffsetInt)/2;

        if (draw != 0){

            if (test){
                System.out.println(" drawing ");
            }

            // Arc2D angles are in degrees, counter-clockwise from three o'clock, using the same
            // frame as the pie ellipse.
            Arc[i] = new Arc2D.Double(Arc2D.PIE);
            Arc[i].setFrame(
                    XOffset + CircumLabelWidthOffsetInt,
                    YOffset + CircumLabelHeightOffsetInt,
                    PieDiameter,
                    PieDiameter);
            Arc[i].setAngleStart(startAngle);
            Arc[i].setAngleExtent(deltaAngle);

            sliceBGColor = SliceDesc[i].getBackground();

            // The highlight colour replaces the slice background, and its shadow and legend entry
            // follow that colour.
            if (HilightIndex == i) {
                if (test)
                    System.out.println("Hilight 1");

                g2.setColor(HilightColor);
                sliceBGColor = HilightColor;
                if (DrawLegend) {
                    setLegendItemColor(SliceDesc[i].getLabel(),HilightColor);
                }
            }

            if (  (StyleDesc.getStyleType() != 0) ){

                Rectangle2D sliceBounds = new Rectangle2D.Double();
                sliceBounds = Arc[i].getBounds2D();

                // The slice is tested at its start, end and middle angles, so a slice whose ends
                // both lie outside the shadow but whose middle crosses it still gets a shadow.
                double angleStartNM = getNormalizedAngle(startAngle);
                double angleEndNM = getNormalizedAngle(startAngle + deltaAngle);
                double angleMidNM = getNormalizedAngle(startAngle + deltaAngle/2);

                // A single slice holds the whole shadow, so the entire crescent takes this slice's
                // darker colour.
                if (E3D.oneSliceShadow(
                        angleStartNM, angleEndNM, deltaAngle)){
                    // handle big end case where one slice is completely
                    // contained within the shadow

                    sliceShadowColor = sliceBGColor.darker();
                    g2.setColor( sliceShadowColor);
                    g2.fill( AreaCrescent);
                    g2.setColor(sliceShadowColor);
                    g2.draw(AreaCrescent);
                }else{
                    // check to see whether any part of slice is within the shadow
                    if (  (E3D.inShadow(angleStartNM)) ||
                            (E3D.inShadow(angleEndNM) ) ||
                            (E3D.inShadow(angleMidNM)) ){

                        // This method sets only startAngle and deltaAngle on SliceAngle, so these
                        // circumference points must already hold this slice's values before a
                        // draw.
                        double cx1 = SliceAngle[i].startCircumX;
                        double cy1 = SliceAngle[i].startCircumY;
                        double cx2 = SliceAngle[i].endCircumX;
                        double cy2 = SliceAngle[i].endCircumY;

                        if (testCosmetics){
                            System.out.print("Slice Boundaries   (" + cx1 + "," + cy1 + ")");
                            System.out.println("   (" + cx2 + "," + cy2 + ")");
                        }
                        // The slice covers the whole shadow span, so two triangles are drawn: from
                        // the slice start to the shadow end, and from the slice end to the shadow
                        // start.
                        if (E3D.inInOutShadow(angleStartNM,angleEndNM,angleMidNM)){

                            // start slice point to end circumference
                            Shape polyshape1 = getPolyShape(
                                    (float)cx1, (float)cy1, (float) E3D.endCircumX, (float) E3D.endCircumY);

                            // enclosing point of slice to start circumference
                            Shape polyshape2 = getPolyShape(
                                    (float)cx2, (float)cy2, (float) E3D.startCircumX, (float) E3D.startCircumY);

                            sliceShadowColor = sliceBGColor.darker();

                            if (testCosmetics) {
                                g2.setColor( Color.black);
                                g2.draw(polyshape1);
                            }

                            //make a crescent and only fill/draw also the intersection of slice with
                            //crescent
                            boundingPolyArea = new Area(polyshape1);
                            boundingPolyArea.intersect(AreaCrescent);


                            g2.setColor( sliceShadowColor);
                            g2.fill( boundingPolyArea);
                            g2.setColor(sliceShadowColor);
                            g2.draw(boundingPolyArea);


                            if (testCosmetics) {
                                g2.setColor( Color.blue);
                                g2.draw(polyshape2);
                            }

                            //make a crescent and only fill/draw also the intersection of slice with
                            //crescent
                            boundingPolyArea = new Area(polyshape2);
                            boundingPolyArea.intersect(AreaCrescent);

                            g2.setColor( sliceShadowColor);
                            g2.fill( boundingPolyArea);
                            g2.setColor(sliceShadowColor);
                            g2.draw(boundingPolyArea);

                        }else{

                            // When the slice leaves the shadow, its end point is pulled back to
                            // the shadow's end circumference. Both this clamp and the next one can
                            // apply to the same slice.
                            if (E3D.inOutShadow(angleStartNM,angleEndNM)){
                                if (testCosmetics)
                                    System.out.println("in/out " + angleStartNM + " " + angleEndNM);
                                cx2 = E3D.endCircumX;
                                cy2 = E3D.endCircumY;
                            }
                            if (E3D.outInShadow(angleStartNM, angleEndNM)){
                                if (testCosmetics)
                                    System.out.println("out/in " + angleStartNM + " " + angleEndNM);
                                cx1 = E3D.startCircumX;
                                cy1 = E3D.startCircumY;
                            }

                            // slice forms triangle with points:
                            // (vanish point, start angle slice, end angle slice)
                            Shape polyshape = getPolyShape(
                                    (float)cx1, (float)cy1, (float)cx2, (float)cy2);

                            //make a crescent and only fill/draw also the intersection of slice with
                            //crescent
                            boundingPolyArea = new Area(polyshape);
                            boundingPolyArea.intersect( AreaCrescent);

                            sliceShadowColor = sliceBGColor.darker();

                            if (testCosmetics){
                                g2.setColor(sliceBGColor);
                                g2.draw(polyshape);
                            }

                            g2.setColor( sliceShadowColor);
                            g2.fill( boundingPolyArea);
                            g2.setColor(sliceShadowColor);
                            g2.draw(boundingPolyArea);
                        }
                    }
                }
            }

            g2.setColor(sliceBGColor);
            g2.fill(Arc[i]);

            // Only a flat, non-gauge pie is outlined in the foreground colour; otherwise the
            // outline uses the slice's darker shade.
            if ( (StyleDesc.getStyleType() == 0) && (PieSubType != 1) ){

                g2.setColor( getForeground());

            } else{

                sliceShadowColor = sliceBGColor.darker();
                g2.setColor(sliceShadowColor);
            }


            g2.draw(Arc[i]);


        }

        // startAngle advances even when draw == 0, so the stored angles are the same whether or
        // not the slices are painted.
        startAngle += percentToAngle(SliceDesc[i].getValue());


    }

    // A single slice of 360 degrees or more is repainted as a full ellipse. deltaAngle still holds
    // the last slice's angle here.
    if (SliceDesc.length == 1 && deltaAngle >= 360.0){

        if (test){
            System.out.println("Single Slice");
        }

        sliceBGColor = SliceDesc[0].getBackground();

        if (HilightIndex == 0) {
            sliceBGColor = HilightColor;
            if (DrawLegend) {
                setLegendItemColor(SliceDesc[0].getLabel(),HilightColor);
            }
        }

        sliceShadowColor = sliceBGColor.darker();
        if (  (StyleDesc.getStyleType() != 0) && (draw != 0) ){
            g2.setColor( sliceShadowColor);
            g2.fill( AreaCrescent);
            g2.setColor(sliceShadowColor);
            g2.draw(AreaCrescent);
        }


        // create original ellipse shape
        Ellipse2D.Double e = new Ellipse2D.Double(
                XOffset + CircumLabelWidthOffsetInt,YOffset + CircumLabelHeightOffsetInt,
                PieDiameter,PieDiameter);

        g2.setColor(sliceBGColor);
        g2.fill(e);

        if ( (StyleDesc.getStyleType() == 0) && (PieSubType != 1) ){
            g2.setColor( getForeground());
        } else{

            g2.setColor(sliceShadowColor);
        }

        g2.draw(e);
    }

    // The needle is drawn after every slice so it stays on top.
    if ( (draw != 0) && (PieSubType == 1) ){
        computeGaugeNeedle();
        drawGaugeNeedle(g2);
    }

    // Hints are put back to RHOriginal only when chart-wide hints are not set.
    if (isSetRenderingHintsChart() == false)
        g2.setRenderingHints(RHOriginal);
}


/**
 * mapIndex 0 builds a server-side "poly" entry; any other value builds a client-side HTML area. x
 * and y must be non-empty and of equal length. For example, x={10.4,20.6} and y={5,7} give
 * "10,5,21,7\t".
 */
private String createImageMapSlice(int mapIndex, int sliceIndex,
    double[] x, double[] y)
{
    String polySpec = null;

    if (mapIndex == 0)
        polySpec =  "poly ";
    else
        polySpec =  " <area shape=poly coords=";

    String coordinates = "";

    for (int i=0 ; i <= x.length-2; i++){
        coordinates = coordinates +
            Integer.toString( (int) Math.round( x[i] )) + "," +
            Integer.toString( (int) Math.round( y[i] )) + ",";
    }

    // The last pair ends with a tab instead of a comma, which separates the coordinates from the
    // href.
    coordinates = coordinates +
            Integer.toString( (int) Math.round( x[x.length-1] )) + "," +
            Integer.toString( (int) Math.round( y[x.length-1] ))+"\t";

    // anchor string for slices
    String href = "";

    // The map name always comes from iMapDescA[0]. The client-side form also passes the whole
    // array for the three event attributes.
    if (mapIndex == 0){
        href = getHrefSS(iMapDescA[0], iMapDescA[0].getMapName(), sliceIndex);
    }
    else{

        href = getHrefCS( iMapDescA[0], iMapDescA[0].getMapName(), sliceIndex ) +
               getOnSomethingCS( 0, iMapDescA, iMapDescA[0].getMapName(), sliceIndex ) +
               getOnSomethingCS( 1, iMapDescA, iMapDescA[0].getMapName(), sliceIndex ) +
               getOnSomethingCS( 2, iMapDescA, iMapDescA[0].getMapName(), sliceIndex ) +
               getHrefTailCS();

    }

        polySpec = polySpec +
                   coordinates +
                   href;
    return polySpec;
}
/**
 * A circle entry with integer centre and radius, used when one slice fills the whole pie.
 */
private String createImageMapSingleSlice(int mapIndex, int sliceIndex,
    int centerX, int centerY, int radius)
{
    String circleSpec = null;

    if (mapIndex == 0)
        circleSpec =  "circle ";
    else
        circleSpec =  " <area shape=circle coords=";

    String coordinates = Integer.toString(centerX) + "," +
                         Integer.toString(centerY) + "," +
                         Integer.toString(radius)+"\t";

    // anchor string for slices
    String href = "";

    if (mapIndex == 0){
        href = getHrefSS(iMapDescA[0], iMapDescA[0].getMapName(), sliceIndex);
    }
    else{

        href = getHrefCS( iMapDescA[0], iMapDescA[0].getMapName(), sliceIndex ) +
               getOnSomethingCS( 0, iMapDescA, iMapDescA[0].getMapName(), sliceIndex ) +
               getOnSomethingCS( 1, iMapDescA, iMapDescA[0].getMapName(), sliceIndex ) +
               getOnSomethingCS( 2, iMapDescA, iMapDescA[0].getMapName(), sliceIndex ) +
               getHrefTailCS();

    }

        circleSpec = circleSpec +
                   coordinates +
                   href;
    return circleSpec;
}

/**
 * Set the image map.
 * @param desc  Image map description object.
 */
public void setEnableImageMapSS(ImageMapDesc desc)
    throws ChartException
{
    // iMapDescA is shared with the client-side map, so this call discards any array set by
    // setEnableImageMapCS.
    genImageMap[0] = true;
    iMapDescA = new ImageMapDesc[] {desc};
}


/**
 * Index 0 enables the server-side map; index 1 enables the client-side map.
 */
boolean[] genImageMap = { false, false };
ImageMapDesc[] iMapDescA;

/**
 * Set the image map.
 * @param desc  Image map description object.
 */
public void setEnableImageMapCS(ImageMapDesc desc)
    throws ChartException
{
    setEnableImageMapCS(new ImageMapDesc[] {desc});
}

/**
 * Set the image map.
 * @param desc  Array of Image map description object.
 */
public void setEnableImageMapCS(ImageMapDesc[] desc)
    throws ChartException
{
    genImageMap[1] = true;
    iMapDescA = desc;
}

/**
 * Return the server-side Pie Image Map.
 * This is called after the chart
 * has been drawn to an image buffer.
 * @return image map characters, or null if not enabled
 */
public char[] getImageMapSS ()
    throws ChartException
{
    String fcn = "getImageMapSS()";
    // The map is built from the last draw, so it is reported as error CHT-144 through Errorfcn
    // until a buffer has been drawn.
    if(!DrawBufferCalled){
        Errorfcn.chartError(fcn, MsgUtil.getMsg("CHT-144"));
    }
    if (genImageMap[0])
        return getImageMap(0 );
    return null;
}

/**
 * Return the client-side Pie Image Map as HTML.
 * This is called after the chart
 * has been drawn to an image buffer.
 * @return HTML image map characters, or null if not enabled
 */
public char[] getImageMapCS ()
    throws ChartException
{
    String fcn = "getImageMapCS()";
    if(!DrawBufferCalled){
        Errorfcn.chartError(fcn, MsgUtil.getMsg("CHT-144"));
    }
    if (genImageMap[1])
        return getImageMap(1);
    return null;
}


/**
 * Joins the imageMap[mapIndex] string of each slice, one per line, between the header and the
 * trailer. It needs SliceAngle filled by a draw and a non-empty iMapDescA.
 */
private synchronized char[] getImageMap(int mapIndex)
{
    String commandBuffer = "";
    // get all the SliceAngle commands
    for (int i=0; i< SliceDesc.length; i++){
        commandBuffer = commandBuffer + SliceAngle[i].imageMap[mapIndex] + "\n";
    }

    // form the final command buffer
    String map = getImageMapHeader( mapIndex, iMapDescA[0].getMapName()) +
                 commandBuffer +
                 getImageMapTrailer( mapIndex );

    return map.toCharArray();
}

}
