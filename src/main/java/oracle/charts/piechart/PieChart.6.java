package oracle.charts.piechart;

import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.geom.Rectangle2D;
import java.util.Vector;
import oracle.charts.legend.Legend;
import oracle.charts.types.PieSliceDesc;

/**
 * Lays out and draws pie slice labels. Layout works in unit circle coordinates with y up; values
 * are turned into pixels by multiplying by PieRadius and adding XOffset and YOffset.
 */
public class PieChart extends Legend {

  PieSliceDesc SliceDesc[];

  boolean DrawLegend = false;

  /* Choose the smaller of width and height for pie diameter, scaled by PieDiameterFraction */
  int PieDiameter = (int)(Math.min(displayWidth, displayHeight) * PieDiameterFraction);

  /**
   * Fields initialise in declaration order, so PieDiameter must stay above PieRadius and the
   * offsets that read it. A diameter of 201 gives a radius of 100.5.
   */
  double PieRadius = (PieDiameter / 2.0);

  /* Where to locate the upper left corner of the pie */

  int XOffset = (int)Math.round((displayWidth  - PieDiameter) / 2.0);
  /**
   * The offsets centre the pie's square box in the display. For a 400x300 display and a diameter
   * of 240, XOffset is 80 and YOffset is 30.
   */
  int YOffset = (int)Math.round((displayHeight - PieDiameter) / 2.0);

  /***********************/
  int HilightLabelIndex = -1;
  Color HilightLabelColor = Color.white;
  /***********************/

  PieSliceLabelLoc[] SliceLabelLoc;
  boolean testInSlice = false;
  boolean testPlace90 = false;
  boolean testRect = false;
  boolean test = false;
  boolean test2 = false;
  boolean drawText = true;
 /* Font of circumference text */
  private Font font = new Font("sansserif", Font.BOLD, 12);
  private FontMetrics fontmet;

  int CircumLabelHeightOffsetInt = 0;
  int CircumLabelWidthOffsetInt = 0;

  /* ******************************************** */

  /**
   * Draws the label of a slice, one or more lines, centered in the layout rectangle.
   */
  void drawLabelInSlice(Graphics2D g2, PieLayout pl,
                        boolean isMulti, String label, Vector SliceLabelLines,
                   int sliceIndex) {

    // A null label draws nothing and leaves SliceLabelLoc for this slice unchanged.
    if (label ==  null) return;
    if (label ==  "") return;

// This local shadows the field of the same name, so setting the field has no effect in this
// method.
boolean testInSlice = false;

    if (testInSlice) {
System.out.println("");
System.out.println("######## drawLabelInSlice ######### "+sliceIndex);
System.out.println("PieRadius" + PieRadius);
System.out.println("PieDiameter" + PieDiameter);
    }
    if (testInSlice) {
System.out.println("drawLabelInSlice: XTr(), YTr(): ("+pl.getXTr()+","+pl.getYTr()+")");
    }

if (testInSlice) {
System.out.println("drawLabelInSlice: XTr(), YTr() * PieRadius: ("+pl.getXTr()*PieRadius+","+pl.getYTr()*PieRadius+")");
}
    // Unit to pixel conversion. With XTr 0.5, a radius of 100 and XOffset 80, x is 130 plus the
    // width offset.
    int x = ((int)Math.round(pl.getXTr() * PieRadius)) + XOffset + CircumLabelWidthOffsetInt;
    int y = ((int)Math.round(pl.getYTr() * PieRadius)) + YOffset + CircumLabelHeightOffsetInt;
if (testInSlice) {
System.out.println("drawLabelInSlice: x,y: ("+x+","+y+")");
}
    int w = (int)Math.round(pl.getWidth() * PieRadius);
    int h = (int)Math.round(pl.getHeight() * PieRadius);
if (testInSlice) {
System.out.println("drawLabelInSlice: w,h: ("+w+","+h+")");
}
    // Text is drawn at y + base, so the top of the tallest glyph sits on the rectangle's top edge.
    int base = fontmet.getMaxAscent();
    int labelWidth = getFontMetrics(font).stringWidth(label);

    if (testRect) {
      // Rectangle ellipse
      Rectangle2D rect = new Rectangle2D.Float();
      rect.setRect(x,y,w,h);
      g2.draw(rect);
    }

    // If the label is wider than w, x_center falls left of x and the text hangs over both sides
    // evenly.
    int x_center = x + (w-labelWidth)/2;
    if (isMulti) {
      // Line pitch is ascent plus leading; descent is not added.
      int fontHeight =  (fontmet.getMaxAscent() + fontmet.getLeading());
      int y_start = y;
      int currentLabelWidth = 0;
      for (int j = 0; j < SliceLabelLines.size(); j++) {
        String s = (String)SliceLabelLines.elementAt(j);
        if (test) {
          System.out.println("*** label *** "+j+" "+s);
        }
        currentLabelWidth = fontmet.stringWidth(s);
        x_center = x + (w-currentLabelWidth)/2;
        if (drawText) {
          g2.setFont(font);

        // HilightLabelIndex defaults to -1, which matches no slice. The matching slice is drawn in
        // HilightLabelColor, and its legend entry is recoloured when a legend is drawn.
        if (HilightLabelIndex == sliceIndex) {
            g2.setColor(HilightLabelColor);
	  if (DrawLegend) {
            setLegendLabelColor( SliceDesc[sliceIndex].getLabel(), HilightLabelColor);
	  }
	  }
	  else
            g2.setColor(SliceDesc[sliceIndex].getLabelColor());

          // Only the first line records the location through drawStringSetLocSize. The size is
          // overwritten after the loop.
          if (j == 0)
            SliceLabelLoc[sliceIndex].drawStringSetLocSize(g2, s, x_center,y_start+base, labelWidth,base);
          else
            SliceLabelLoc[sliceIndex].drawString(g2, s, x_center,y_start+base);
        }
        y_start += fontHeight;
      }
      // The stored size is the width of the whole unsplit label and the total height of all lines,
      // e.g. 3 lines of pitch 15 give 45.
      SliceLabelLoc[sliceIndex].setSize(labelWidth,(y_start-y));
    } else {
      if (drawText) {
        if (HilightLabelIndex == sliceIndex) {
        g2.setColor(HilightLabelColor);
	  if (DrawLegend) {
          setLegendLabelColor( SliceDesc[sliceIndex].getLabel(), HilightLabelColor);
	  }
	}
	  else {
        g2.setColor(SliceDesc[sliceIndex].getLabelColor());
	}
        g2.setFont(font);

        SliceLabelLoc[sliceIndex].drawStringSetLocSize(g2, label, x_center,y+base, labelWidth,base);
      }
    }
    if (test) {
      System.out.println("xywh (" + x + "," + y + "," + w + "," + h + ")");
    }
    if (test) {
      System.out.println("");
    }
  } // end drawLabelInSlice

void hilightLegendText(Graphics2D g2) {
  if (!DrawLegend) return;
  for (int i=0; i < SliceDesc.length; i++) {
        if (HilightLabelIndex == i) {
          setLegendLabelColor( SliceDesc[i].getLabel(), HilightLabelColor);
	  }
  }

}

  /**
   * Holds one candidate label rectangle, with y1 as its bottom and y2 as its top. A score of -1.0
   * marks an out of bounds or unscored placement.
   */
  private final class PieLayout {
    double y1,y2;
    double score = -1.0;
    double separationTop, separationBottom;
    double separationTopEvaluate, separationBottomEvaluate;

  /**
   * Tries shifts of 0.9, 0.7, 0.5 and then 0.3 of the top/bottom clearance imbalance, from the
   * largest step to the smallest.
   */
  void improveScoreIterate(
                   double angleStartRad, double angleEndRad,
                   double rectWidth, double rectHeight, Vector SliceLabelLines, boolean mirrorX
                    ) {

    boolean testImproveScore = false;

    if (testImproveScore) {
      System.out.println();
    }
    if (testImproveScore) {
    System.out.println("*** Improving Score *** ");
    }
    if (testImproveScore) {
      System.out.println();
    }

    double saveScore = -1;
    saveScore = score;

    improveScore(.9,angleStartRad,angleEndRad,rectWidth,rectHeight, SliceLabelLines, mirrorX);

    improveScore(.7,angleStartRad,angleEndRad,rectWidth,rectHeight, SliceLabelLines, mirrorX);

    improveScore(.5,angleStartRad,angleEndRad,rectWidth,rectHeight, SliceLabelLines, mirrorX);

    improveScore(.3,angleStartRad,angleEndRad,rectWidth,rectHeight, SliceLabelLines, mirrorX);

    if (testImproveScore && (score != saveScore))
          System.out.println("Improved score " + saveScore + " -> " + score);

  }

  void improveScore(double fraction,
            double angleStartRad, double angleEndRad,
                    double rectWidth, double rectHeight, Vector SliceLabelLines, boolean mirrorX
                    ) {

    // Moving by half the gap between the top and bottom clearances would make them equal. With a
    // top of 0.3 and a bottom of 0.1 the difference is 0.1, so a fraction of 0.9 moves the
    // rectangle up 0.09. A negative difference moves it down.
    double difference = (separationTop - separationBottom)/2.0;
    boolean testImproveScore = false;
    if (testImproveScore) {
    System.out.println("sep "+separationTop+" "+separationBottom);
    }
    if (testImproveScore) {
    System.out.println("difference "+difference);
    }

    difference = difference * fraction;

    double saveScore = -1;
    saveScore = score;

    double y1b = y1 + difference;
    double y2b = y2 + difference;
    if (testImproveScore) {
    System.out.println(
            "improveScore: try y1b, y2b ("+y1b+","+y2b+")");
    }
    guessY(y1b, y2b, angleStartRad, angleEndRad, rectWidth, rectHeight, SliceLabelLines, mirrorX);

    }

    // x1, x2 are the left and right sides of the label rectangle,
    // y1, y2 its bottom and top sides, in unit circle coordinates.
    // Returns the smallest clearance to the slice edges, or -1.0 when out of bounds;
    // a bigger value is a better placement.
    double computeScore(double x1,          double x2,
                        double y1,          double y2,
                        double angleStartRad, double angleEndRad,
                        double rectWidth,   double rectHeight,
                                        Vector SliceLabelLines,
                                        boolean mirrorX
                        ) {
    double angleStartDeg = Math.toDegrees(angleStartRad);
    double angleEndDeg = Math.toDegrees(angleEndRad);

      // (1) check that limits are within bounds
    double Ymin = -1.0;
    double Ymax =  1.0;

    // If an angle is in the right half (quadrant 1 or 4), that slice edge bounds Y

    if ( (angleStartDeg < 90.0) || (angleStartDeg >= 270.0)) {
        Ymin = Math.min(0.0,java.lang.Math.sin(angleStartRad));
    }
    if ( (angleEndDeg < 90.0) || (angleEndDeg >= 270.0)) {
      Ymax = Math.max(0.0,java.lang.Math.sin(angleEndRad));
    }

    // Either side outside [Ymin, Ymax] rejects the placement with -1.0.
    if (y1 < Ymin) { return -1.0; }
    if (y2 < Ymin) { return -1.0; }
    if (y1 > Ymax) { return -1.0; }
    if (y2 > Ymax) { return -1.0; }


      int currentLabelWidth = 0;
      boolean testcomputeScore = false;

      if (testcomputeScore) {
        System.out.println();
        System.out.println ("compute score "+ angleStartDeg+ " % " + angleEndDeg);
        System.out.println ("x1 x2 y1 y2 "+ x1+ " " +x2+ " "+y1+ " " + y2);
        if (inQuad1(angleStartDeg)) {
          System.out.print( "Start Q1 ");
        } else if (inQuad2(angleStartDeg)) {
          System.out.print( "Start Q2 ");
        } else if (inQuad3(angleStartDeg)) {
          System.out.print( "Start Q3 ");
        } else if (inQuad4(angleStartDeg)) {
          System.out.print( "Start Q4 ");
        }

        if (inQuad1(angleEndDeg)) {
          System.out.println("End Q1");
        } else if (inQuad2(angleEndDeg)) {
          System.out.println("End Q2");
        } else if (inQuad3(angleEndDeg)) {
          System.out.println("End Q3");
        } else if (inQuad4(angleEndDeg)) {
          System.out.println("End Q4 ");
        }
      }

      if (testcomputeScore) {
        System.out.println();
        System.out.println("computeScore: "+Math.toDegrees(angleStartRad)+", "+
                                           Math.toDegrees(angleEndRad)+"| @@@");
      }

    double x1Left = 0.0;
    double x1Right = 0.0;
    double x2Left = 0.0;
    double x2Right = 0.0;
    // With no line list the label is one line of rectWidth. Otherwise the top and bottom lines are
    // measured on their own and divided by PieRadius, so 50 px at a radius of 100 is 0.5 units.
    if (SliceLabelLines == null) {
      double xCenter = (x1 + x2)/2.0;
      x1Left = xCenter - rectWidth/2.0;
      x1Right = xCenter + rectWidth/2.0;
      x2Left = x1Left;
      x2Right = x1Right;
    }
    else {
      int lastIndex = SliceLabelLines.size()-1;
      String sTop, sBottom;
      // mirrorX reverses which stored line ends up on top.
      if (!mirrorX) {
	 sTop = (String)SliceLabelLines.elementAt(0);
	 sBottom = (String)SliceLabelLines.elementAt(lastIndex);
      }
      else {
	sTop = (String)SliceLabelLines.elementAt(lastIndex);
	sBottom = (String)SliceLabelLines.elementAt(0);
      }
      double w0 = (double) fontmet.stringWidth(sTop) / PieRadius;
      double w1 = (double) fontmet.stringWidth(sBottom) / PieRadius;
      double xCenter = (x1 + x2)/2.0;
      x1Left = xCenter - w0/2.0;
      x1Right = xCenter + w0/2.0;
      x2Left = xCenter - w1/2.0;
      x2Right = xCenter + w1/2.0;
    }

      if (testcomputeScore) {
      System.out.println (" x1  "+x1+" x2 "+x2);
      System.out.println (" y1  "+y1+" y2 "+y2);
      System.out.println (" "+x1Left+" "+x1Right+" "+x2Left+" "+x2Right);
      }

      double XRightBottom = 0.0; double YRightBottom = 0.0;
      double XRightBottomDelta = 0.0; double YRightBottomDelta = 0.0;

      double XLeftBottom = 0.0; double YLeftBottom = 0.0;
      double XLeftBottomDelta = 0.0; double YLeftBottomDelta = 0.0;

      double XRightTop = 0.0; double YRightTop = 0.0;
      double XRightTopDelta = 0.0; double YRightTopDelta = 0.0;

      double XLeftTop = 0.0; double YLeftTop = 0.0;
      double XLeftTopDelta = 0.0; double YLeftTopDelta = 0.0;

      // Start with the corners bounded by the circle only
      XRightBottom = getCircleIntersect(y1);
      YRightBottom = -getCircleIntersect(x1Right);


      XLeftBottom = - XRightBottom;
      YLeftBottom = -getCircleIntersect(x1Left);

      XRightTop = getCircleIntersect(y2);
      YRightTop = getCircleIntersect(x2Right);



      XLeftTop = - XRightTop;
      YLeftTop = getCircleIntersect(x2Left);

      // ALL 4 X values (XLeftBottom, XRightBottom, XLeftTop, XRightTop)
      // were set above; now bound them by the slice edges
      if (inQuad1(angleStartDeg)) {
        XRightBottom = getRightEdge2(y1, angleStartRad);

        YRightBottom = getBottomEdge2(x1Right,angleStartRad);
        YLeftBottom = getBottomEdge2(x1Left,angleStartRad);

      } else if (inQuad4(angleStartDeg)) {
        YLeftBottom = getBottomEdge2(x1Left,angleStartRad);
        XLeftBottom = getLeftEdge2(y1, angleStartRad);
      }


      if (inQuad1(angleEndDeg) || inQuad4(angleEndDeg)) {
        if (y1 > 0.0) XLeftBottom = getLeftEdge2(y1, angleEndRad);
        if (y2 > 0.0) XLeftTop = getLeftEdge2(y2, angleEndRad);
XLeftTop = getLeftEdge2(y2, angleEndRad);

        YLeftTop = getTopEdge2(x2Left,angleEndRad);

      } else if (inQuad2(angleEndDeg) || inQuad3(angleEndDeg)) {

        if (!inQuad4(angleStartDeg)) {
          XLeftBottom = getLeftEdge2(y1, angleEndRad);
        }

        if (x1Right <= 0.0) {
          YRightBottom = getBottomEdge2(x1Right,angleEndRad);
        }
        if (x1Left <= 0.0) {
          YLeftBottom = getBottomEdge2(x1Left,angleEndRad);
        }

        /* XLEFT TOP is for both quadrant 3 and quadrant 2 */
        if (y2 > 0.0) {
          XLeftTop = getLeftEdge2(y2, angleEndRad);
        }

        if (y1 > 0.0) {
          XLeftBottom = getLeftEdge2(y1, angleEndRad);
        }
      } else {
        System.out.println("*** NO QUAD angle End *** ");
      }

/* Compute the Delta for all 8 points and take the smallest on each side */

      if (testcomputeScore) {
      System.out.println("XRightBottom "+XRightBottom);
      System.out.println("YRightBottom "+YRightBottom);
      System.out.println("XLeftBottom "+XLeftBottom);
      System.out.println("YLeftBottom "+YLeftBottom);
      System.out.println("XRightTop "+XRightTop);
      System.out.println("YRightTop "+YRightTop);
      System.out.println("XLeftTop "+XLeftTop);
      System.out.println("YLeftTop "+YLeftTop);
      }

      // Each delta is positive while the corner is inside the slice and negative once it crosses
      // the edge. The smallest of the eight becomes the score.
      XLeftBottomDelta = (x1Left - XLeftBottom);
      XRightBottomDelta = (XRightBottom - x2Right);

      YLeftBottomDelta = (y1 - YLeftBottom);
      YRightBottomDelta = (y1 - YRightBottom);


      XLeftTopDelta = (x1Left - XLeftTop);
      XRightTopDelta = (XRightTop - x2Right);

      YLeftTopDelta = (YLeftTop - y2);
      YRightTopDelta = (YRightTop - y2);

      // look at all 8 Deltas and find the lowest

      if (testcomputeScore) {
      System.out.println("XRightBottomDelta " + XRightBottomDelta);
      System.out.println("XLeftBottomDelta " + XLeftBottomDelta);

      System.out.println("YRightBottomDelta " + YRightBottomDelta);
      System.out.println("YLeftBottomDelta " + YLeftBottomDelta);

      System.out.println("XRightTopDelta " + XRightTopDelta);
      System.out.println("XLeftTopDelta " + XLeftTopDelta);

      System.out.println("YRightTopDelta " + YRightTopDelta);
      System.out.println("YLeftTopDelta " + YLeftTopDelta);
      }

      double XLeftDelta = Math.min(XLeftTopDelta,XLeftBottomDelta);
      double XRightDelta = Math.min(XRightTopDelta,XRightBottomDelta);

      double YBottomDelta = Math.min(YLeftBottomDelta,YRightBottomDelta);
      double YTopDelta = Math.min(YLeftTopDelta,YRightTopDelta);

      double minXDelta = Math.min(XRightDelta,XLeftDelta);
      double minYDelta = Math.min(YTopDelta,YBottomDelta);

      if (testPlace90) {
      System.out.println("left, right XDelta ["+XLeftDelta+" , "+XRightDelta+"]");
      System.out.println("bottom, top YDelta ["+YBottomDelta+" , "+YTopDelta+"]");
      }

      // Stores the top and bottom clearances of the rectangle just scored, apart from the combined
      // score.
      separationTopEvaluate = YTopDelta;
      separationBottomEvaluate = YBottomDelta;

      return Math.min(minXDelta, minYDelta);

    } // end computeScore

  double getRightEdge2(double y1,
                       double angleStartRad) {

    double XRightCirc = getCircleIntersect(y1);

    double angleStart = Math.toDegrees(angleStartRad);

    // Start edge in the first quadrant bounds the right side
    if ( (angleStart <= 90.0) && (angleStart > 0.0) ) {
      double XRightLine = getXLineIntersect(y1,angleStartRad);
  if (test2) {
    System.out.println("XRightCirc "+XRightCirc);
    System.out.println("XRightLine "+XRightLine);
  }
      // The start line limits the right side only for start angles in (0, 90]; otherwise the
      // circle alone does.
      double XRight = Math.min(XRightCirc,XRightLine);
      return XRight;
    }

    return XRightCirc;
  }

  double getCornerIntersect(double x1, double y1, double angle) {

    // Guards the slope divisions below against near-zero cos or sin by returning 1.0.
    if (Math.abs(Math.cos(angle)) < .001) {
      // Angle is close to PI/2 radians or 90 degrees
      return 1.0;
    }

    if (Math.abs(Math.sin(angle)) < .001) {
      // Angle is close to Pi radians or 180 degrees
      return 1.0;
    }

    double m1 = Math.sin(angle) / Math.cos(angle); // y=mx+b M1 from (0,0)
    double m2 = Math.cos(angle) / Math.sin(angle); // y=mx+b M2 from (x,y)
    // y = m2x + b
    double b = y1 - (m2 * x1);
    double line_x = -b/(m2 - m1);
    double line_y = m1 * line_x;

    // The distance is the sum of the x and y gaps, not the straight line length.
    double distance = Math.abs(x1-line_x) + Math.abs(y1-line_y);
  if (test2) {
    System.out.println("getCornerIntersect "+distance);
  }
    return distance;

  } // end getCornerIntersect

  double getLeftCorner(double x1, double y1, double angleEndRad) {

    // Left edge at height y1: the circle or the end edge of the slice, whichever is further right

    double XLeftCirc = -getCircleIntersect(y1);
    double XLeftLine = getXLineIntersect(y1,angleEndRad);

  if (test2) {
    System.out.println("XLeftLine "+XLeftLine);
  }
    double XLeft = Math.max(XLeftCirc,XLeftLine);
    getCornerIntersect(x1, y1, angleEndRad);
    return XLeft;
  } // end getLeftCorner

  double getCircleIntersect(double y1) {

    double x1 = 0.0;
    // Heights at or past the circle give 0, so sqrt never sees a negative argument. A height of
    // 0.6 gives 0.8.
    if (Math.abs(y1) >= 1.0) {
// needed in case the top or bottom of line extends beyond circle
      x1 =  0.0;
    } else {
      x1 =  Math.sqrt(1.0 - (y1*y1));
    }

    return x1;

  } // end getCircleIntersect

  double getLeftEdge2(double y1,
                     double angleEndRad) {

    double XLeftCirc = -getCircleIntersect(y1);
    double XLeftLine = getXLineIntersect(y1,angleEndRad);

  if (test2) {
    System.out.println("XLeftLine "+XLeftLine+" "+XLeftCirc);
  }

  // A line result of exactly 1.0 makes the circle alone bound the left side.
  if (XLeftLine == 1.0) return XLeftCirc;

    double XLeft = Math.max(XLeftCirc,XLeftLine);
    return XLeft;
  }

  double getTopEdge2(double x,
                     double angleEndRad) {

    double YTopCirc = getCircleIntersect(x);

    double angleEnd = Math.toDegrees(angleEndRad);

    double YTopLine = getYLineIntersect(x,angleEndRad);

    // The top at x is the lower of the circle and the end edge.
    double YTop = Math.min(YTopCirc,YTopLine);
    return YTop;
  }

  double getBottomEdge2(double x,
                        double angleStartRad
                        ) {

    double YBottomCirc = -getCircleIntersect(x);
    double YBottomLine = getYLineIntersect(x, angleStartRad);
    // The bottom at x is the higher of the circle and the start edge.
    double YBottom = Math.max(YBottomCirc,YBottomLine);
    return YBottom;
  }

} // end PieLayout

boolean[] IEGlobal;

 private final class StoredLayout {
    public PieLayout pl;
    public boolean isMulti;
    public String label;
    public Vector SliceLabelLines;
    public boolean interiorLabel;
 }

  /**
   * Start at the opposite extremes so the first min or max update always replaces them.
   */
  int minX = Integer.MAX_VALUE;
  int maxX = Integer.MIN_VALUE;
  int minY = Integer.MAX_VALUE;
  int maxY = Integer.MIN_VALUE;


}
