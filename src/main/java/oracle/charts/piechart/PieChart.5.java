package oracle.charts.piechart;
import java.util.Vector;
import oracle.charts.legend.Legend;

public class PieChart extends Legend 
{
  boolean testPlace90 = false;
  boolean test = false;
  
  /** Use space on 90 degree arcs optimally
  */
  private final class PieLayout
  {
    /**
     * This is the label rectangle in unit-circle coordinates, with x1 <= x2 and y1 <= y2.
     */
    double x1;
    double y1;
    double x2;
    double y2;
    /**
     * A negative score means no acceptable placement has been found.
     */
    double score = -1.0;
    double separationTop;
    double separationBottom;
    double separationTopEvaluate;
    double separationBottomEvaluate;
    
    /** check different places for label rectangle with straddling slices
    */
    private boolean straddleQuadLayout(double angleStartRad, 
                                       double angleEndRad, 
                                       double rectWidth, double rectHeight,
                                       double threshHold, 
                                       boolean mirrorX,
                                       Vector SliceLabelLines)
    {
      final boolean straddleTest = false;
      if (straddleTest)
      {
        System.out.println("");
        System.out.println("straddleQuad start/end  "+Math.toDegrees(angleStartRad)+","+Math.toDegrees(angleEndRad)+" @@@");
      }
      
      double yCenter = 0.0;
      yCenter = (Math.sin(angleStartRad) + Math.sin(angleEndRad)) / 2;
      double yAngleStart = Math.sin(angleStartRad);
      double yAngleEnd = Math.sin(angleEndRad);
    
      // The first try centers the label on the mean of the two ray heights.
      y1 = yCenter - rectHeight / 2.0;
      y2 = y1 + rectHeight;

      double bottomLeftEdge;
      if (y1 < 0.0)
        bottomLeftEdge = getLeftEdge2(y1, angleStartRad);
      else
        bottomLeftEdge = getLeftEdge2(y1, angleEndRad);

      double topLeftEdge;
      if (y2 < 0.0)
        topLeftEdge = getLeftEdge2(y2, angleStartRad);
      else
        topLeftEdge = getLeftEdge2(y2, angleEndRad);

      x1 = Math.max(bottomLeftEdge, topLeftEdge);
      x2 = Math.min(getRightEdge2(y1, angleStartRad), getRightEdge2(y2, angleStartRad));

      if (straddleTest)
        System.out.println("StraddleQuad y1/y2/x1/x2 "+"("+y1+","+y2+","+x1+","+x2+")");
        
      // is center good enough ?
      score = computeScore(x1, x2, y1, y2, angleStartRad, angleEndRad, rectWidth, rectHeight, SliceLabelLines, mirrorX);
      separationTop = separationTopEvaluate;
      separationBottom = separationBottomEvaluate;
      if (straddleTest)
      {
        System.out.println("StraddleQuad sep "+separationTop+" "+separationBottom);
        System.out.println("* initial score is "+score);
      }
      // The other placements are tried only if the centered one scores below 0.
      if (score >= 0.0)
        return true;
     
      // The rectangle is moved so its top sits at the lower of the getCircleIntersect values at x1
      // and x2, keeping the current height.
      double ytopleft = getCircleIntersect(x1);
      double ytopright = getCircleIntersect(x2);
      double y2b = Math.min(ytopleft, ytopright);
      double y1b = y2b - rectHeight;
      // Only candidates inside -1..1 vertically are scored.
      if (y1b >= -1.0 && y2b < 1.0)
      {
        assignScore(y1b, y2b, angleStartRad, angleEndRad, rectWidth, rectHeight, SliceLabelLines, mirrorX);
      }

      if (score >= 0.0)
      {
        separationTop = separationTopEvaluate;
        separationBottom = separationBottomEvaluate;
        return true;
      }

      // try placing at top
      y2b = (Math.max(yAngleStart, yAngleEnd) + rectHeight/2.0);
      y1b = y2b - rectHeight;
      if (y1b >= -1.0 && y2b < 1.0)
        assignScore(y1b, y2b, angleStartRad, angleEndRad, rectWidth, rectHeight, SliceLabelLines, mirrorX);
      if (score >= 0.0)
      {
        separationTop = separationTopEvaluate;
        separationBottom = separationBottomEvaluate;
        return true;
      }
      if (score >= 0.0)
      {
        separationTop = separationTopEvaluate;
        separationBottom = separationBottomEvaluate;
        return true;
      }

      // try placing at bottom
      y2b = (Math.min(yAngleStart, yAngleEnd) + rectHeight/2.0);
      y1b = y2b - rectHeight;
      if (y1b >= -1.0 && y2b < 1.0)
        assignScore(y1b, y2b, angleStartRad, angleEndRad, rectWidth, rectHeight, SliceLabelLines, mirrorX);
      if (score >= 0.0)
      {
        separationTop = separationTopEvaluate;
        separationBottom = separationBottomEvaluate;
        return true;
      }

      y1b = Math.max(yAngleStart, yAngleEnd);
      y2b = y1b + rectHeight;
      if (y1b >= -1.0 && y2b < 1.0)
        assignScore(y1b, y2b, angleStartRad, angleEndRad, rectWidth, rectHeight, SliceLabelLines, mirrorX);
      if (score >= 0.0)
      {
        separationTop = separationTopEvaluate;
        separationBottom = separationBottomEvaluate;
        return true;
      }
      
      y1b = Math.min(yAngleStart, yAngleEnd);
      y2b = y1b + rectHeight;
      if (y1b >= -1.0 && y2b < 1.0)
        assignScore(y1b, y2b, angleStartRad, angleEndRad, rectWidth, rectHeight, SliceLabelLines, mirrorX);
 
      if (straddleTest)
      {
        System.out.println("final score is "+score);
        System.out.println("y1 y2 "+y1+" "+y2);
        System.out.println("x1 x2 "+x1+" "+x2);
      }
      if (score >= 0.0)
      {
        separationTop = separationTopEvaluate;
        separationBottom = separationBottomEvaluate;
        return true;
      }
      return false;
    }

    void assignScore(double y1b, 
      double y2b,
      double angleStartRad,
      double angleEndRad,
      double rectWidth, double rectHeight,
      Vector SliceLabelLines, boolean mirrorX)
  {
      // Both left limits come from the end ray; the wider one wins.
      double x1b = Math.max(getLeftEdge2(y1b, angleEndRad), getLeftEdge2(y2b, angleEndRad));
      double x2b = Math.min(getRightEdge2(y1b, angleStartRad), getRightEdge2(y2b, angleStartRad));
      double currentScore = computeScore(x1b, x2b, y1b, y2b, angleStartRad, angleEndRad, rectWidth, rectHeight, SliceLabelLines, mirrorX);
      // The stored rectangle changes only on a strictly higher score.
      if (currentScore > score)
      {
        score = currentScore;
        x1 = x1b;
        x2 = x2b;
        y1 = y1b;
        y2 = y2b;
      }
    }

    /**
     * This keeps whichever rectangle is wider, the candidate or the stored one.
     */
    void computeRectXCoords(double y1a, double y2a, double angleStartRad, double angleEndRad)
    {
      double x1a = getLeftEdge(y1a, y2a, angleEndRad);
      double x2a = getRightEdge(y1a, y2a, angleStartRad);
      if (x2a - x1a > x2 - x1)
      {
        x1 = x1a;
        x2 = x2a;
        y1 = y1a;
        y2 = y2a;
      }
    }

    void assign(double x1b, double x2b, double y1b, double y2b)
    {
      x1 = x1b;
      x2 = x2b;
      y1 = y1b;
      y2 = y2b;
    }

    double getLeftEdge(double y1p, double y2p, double angleEndRad)
    {
      // The edge is 0 when the band crosses the x axis or rises above the circle.
      if (y2p > 1.0) 
        return 0;
      if (y1p < 0.0) 
        return 0;
        
      double x1bottomLine = getXLineIntersect(y1p, angleEndRad);
      double x1topLine = getXLineIntersect(y2p, angleEndRad);
      // top point on circle
      double x1top = -getCircleIntersect(y2p);
      // The left edge is the rightmost of the end-ray points and the left circle point, so the
      // rectangle stays inside the slice.
      double x1temp = Math.max(x1bottomLine, x1top);
      x1temp = Math.max(x1topLine, x1temp);
      return x1temp;
    }

    double getRightEdge(double y1p, double y2p, double angleStartRad)
    {
      if (y1p < 0) 
        return 0;
      if (y2p > 1.0) 
        return 0;
        
      double x2bottomLine = getXLineIntersect(y1p, angleStartRad);
      double x2topLine = getXLineIntersect(y1p, angleStartRad);
      // top point on circle
      double x2top = getCircleIntersect(y2p);
      // The right edge starts at the circle point. Ray points are used only when they are
      // non-negative.
      double x2temp = x2top;

      if (x2bottomLine >= 0.0)
        x2temp = Math.min(x2bottomLine, x2top);
      if (x2topLine >= 0.0)
        x2temp = Math.min(x2topLine, x2temp);

      return x2temp;
    }

    private void mirrorCoordYAxis()
    {
      // Swapping as well as negating keeps x1 <= x2. For example, 0.2..0.5 becomes -0.5..-0.2.
      double tempx1 = x1;
      x1 = -x2;
      x2 = -tempx1;
    }

    private void mirrorCoordXAxis()
    {
      // Swapping as well as negating keeps y1 <= y2 after the reflection.
      double tempy1 = y1;
      y1 = -y2;
      y2 = -tempy1;
    }

    private void mirrorCoordXYAxis()
    {
      mirrorCoordXAxis();
      mirrorCoordYAxis();
    }

    private double mirrorAngleYAxis(double angleDeg)
    {
      // 180 - deg goes negative only for deg > 180. For example, 250 becomes -70, then 290.
      double result = 180.0 - angleDeg;
      if (result < 0.0) result += 360.0;
      return Math.toRadians(result);
    }

    private double mirrorAngleXAxis(double angleDeg)
    {
      // The result goes negative only if deg > 360, so inputs are expected in 0..360.
      double result = 360.0 - angleDeg;
      if (result < 0.0) result += 360.0;
      return Math.toRadians(result);
    }

    private double mirrorAngleXYAxis(double angleDeg)
    {
      // For example, 200 becomes 380, then 20.
      double result = 180.0 + angleDeg;
      if (result > 360.0) result -= 360.0;
      return Math.toRadians(result);
    }

    public double getXLineIntersect(double y, double angle)
    {
      // Near 0 or 180 degrees tan is close to 0 and y/tan would blow up. The ray is then taken as
      // lying on the x axis, at its point on the unit circle, cos(angle).
      if (Math.abs(Math.sin(angle)) < 0.001)
        return Math.cos(angle);
      // This is the x of the ray at height y. For example, at 45 degrees and y = 0.5, x = 0.5.
      double x = y/Math.tan(angle);
      return x;
    }

    public double getYLineIntersect(double x, double angle)
    {
      // Near 90 or 270 degrees tan is unbounded, so the circle point sin(angle) is returned
      // instead.
      if (Math.abs(Math.cos(angle)) < 0.001)
        return Math.sin(angle);
      double y = x * Math.tan(angle);
      return y;
    }

    public void swapy1y2()
    {
      double temp = y1;
      y1 = y2;
      y2 = temp;
    }
    
    /** uses flags to determine slice angle configuration
     * has code to reuse for all quadrants.
    */
    public boolean deriveRect90(double angleStart, double angleIncrement,
                               double angleNew,
                               double rectWidth, double rectHeight, Vector SliceLabelLines)
    {
      boolean fits = false;
      double angleEnd = angleStart + angleIncrement;
      
      // normalize the angles
      angleEnd  = getNormalizedAngle(angleEnd);
      angleStart  = getNormalizedAngle(angleStart);
      angleNew = getNormalizedAngle(angleNew);
      if (test) 
      System.out.println("deriveRect90: angles: "+angleStart+", "+angleEnd+", "+angleNew+")");
      
      double angleStartRad = Math.toRadians(angleStart);
      double angleEndRad = Math.toRadians(angleEnd);
      double angleNewRad = Math.toRadians(angleNew);

      // mirror flags record how the slice is mapped onto the first quadrant
      boolean mirrorX = false;
      boolean mirrorY = false;

      double Rstart = 0.0;
      double Rend = 0.0;
         
      // Angle located in first quadrant of circle 
      if (inQuad1(angleEnd))
      {
        Rstart = angleStartRad;  Rend = angleEndRad;
        fits = place90(angleStartRad, angleEndRad, rectWidth, rectHeight, SliceLabelLines, mirrorX);

      } // Angle located in third quadrant of circle 
      else if (inQuad3(angleEnd))
      {
        mirrorX = true; mirrorY = true;
        Rstart = mirrorAngleXYAxis(angleStart);
        Rend = mirrorAngleXYAxis(angleEnd);
        fits = place90(Rstart, Rend, rectWidth, rectHeight, SliceLabelLines, mirrorX);
        
      } // Angle located in second quadrant of circle 
      else if (inQuad2(angleEnd))
      {
        mirrorY = true;
        Rstart = mirrorAngleYAxis(angleEnd);
        Rend = mirrorAngleYAxis(angleStart);
        fits = place90(Rstart, Rend, rectWidth, rectHeight, SliceLabelLines, mirrorX);
      } // Angle located in fourth quadrant of circle
      else if (inQuad4(angleEnd))
      {
        mirrorX = true;
        Rstart = mirrorAngleXAxis(angleEnd);
        Rend = mirrorAngleXAxis(angleStart);
        fits = place90(Rstart, Rend, rectWidth, rectHeight, SliceLabelLines, mirrorX);
      }

      // it fits.. check for slight improvements
      if (fits)
        improveScoreIterate(Rstart, Rend, rectWidth, rectHeight, SliceLabelLines, mirrorX);

      // rectangle coordinate must be flipped to correspond to original slice orientation
      if (mirrorY || mirrorX)
      {
        if (mirrorY && mirrorX)
          mirrorCoordXYAxis();
        else if (mirrorY)
          mirrorCoordYAxis();
        else if (mirrorX)
          mirrorCoordXAxis();
      }
      
      if (test)
        System.out.println("");
      return fits;
    }

        
    /** check different places for label rectangle with non straddling slices
    */
    boolean place90(double angleStartRad, double angleEndRad, double rectWidth, 
    double rectHeight, Vector SliceLabelLines, boolean mirrorX)
    {
      final boolean testPlace90 = false;
      if (testPlace90)
      {
        System.out.println("");
        System.out.println("place90 start end "+Math.toDegrees(angleStartRad)+","+Math.toDegrees(angleEndRad)+"| @@@");
      }
      
      // mark center
      double ymax = Math.sin(angleEndRad);
      double ymin = Math.sin(angleStartRad);
      double yCenter = (ymax + ymin) / 2.0;

      if (testPlace90)
        System.out.println("place90: ymin,ymax, yCenter "+"("+ymin+","+ymax+")"+" "+yCenter);
      // Resetting the score makes every candidate below start from "nothing found". guessY only
      // replaces the stored rectangle when it scores strictly higher.
      score = -1.0;
      y1 = yCenter - rectHeight / 2.0;
      y2 = y1 + rectHeight;
      if (testPlace90)
        System.out.println();
         
      if (testPlace90)
        System.out.println("      @@@@ Center @@@@ ");
      // Candidates that stick out of the unit circle vertically are not scored.
      if (Math.abs(y1) < 1.0 && Math.abs(y2) < 1.0)
      {
        double bottomLeftEdge;
        // Below the x axis the left limit is taken from the start ray; at or above it, from the
        // end ray.
        if (y1 < 0.0)
          bottomLeftEdge = getLeftEdge2(y1, angleStartRad);
        else
          bottomLeftEdge = getLeftEdge2(y1, angleEndRad);

        double topLeftEdge;
        if (y2 < 0.0)
          topLeftEdge = getLeftEdge2(y2, angleStartRad);
        else
          topLeftEdge = getLeftEdge2(y2, angleEndRad);

        x1 = Math.max(bottomLeftEdge, topLeftEdge);
        // Both right limits use the start ray, at the bottom and top heights; the narrower one
        // wins.
        x2 = Math.min(getRightEdge2(y1, angleStartRad), getRightEdge2(y2, angleStartRad));

        if (testPlace90)
          System.out.println("place90: x1, x2 "+"("+x1+","+x2+")"+" ");
        // is center good enough ?
        score = computeScore(x1, x2, y1, y2, angleStartRad, angleEndRad, rectWidth, rectHeight, SliceLabelLines, mirrorX);
        // The separations are copied right after the computeScore call, so they go with the
        // rectangle now stored.
        separationTop = separationTopEvaluate;
        separationBottom = separationBottomEvaluate;
        if (testPlace90)
          System.out.println("** place90: score = "+score);
      }
      if (score >= 0.0)
        return true;


      if (testPlace90)
        System.out.println("place90: y1,y2, yCenter "+"("+y1+","+y2+")"+" "+yCenter);
      if (testPlace90) 
        System.out.println();
        
      if (testPlace90) 
        System.out.println("      @@@@ Off Center @@@@ ");
      // This shifts the center up by a quarter of the label height. For example, with ymin 0.174,
      // ymax 0.985 and height 0.2, the band is 0.529..0.729 instead of 0.479..0.679.
      yCenter = (ymax + ymin) / 2.0 + rectHeight / 4.0;
      double y1b = yCenter - rectHeight / 2.0;
      double y2b = y1b + rectHeight;
      guessY(y1b,y2b,angleStartRad, angleEndRad, rectWidth, rectHeight, SliceLabelLines, mirrorX);
   
      if (score >= 0.0)
        return true;

      if (testPlace90) 
        System.out.println();
      if (testPlace90) 
        System.out.println("      @@@@ Off Center @@@@ ");
      yCenter = (ymax + ymin) / 2.0 - rectHeight / 4.0;
      y1b = yCenter - rectHeight / 2.0;
      y2b = y1b + rectHeight;
      guessY(y1b,y2b,angleStartRad, angleEndRad, rectWidth, rectHeight, SliceLabelLines, mirrorX);

      if (score >= 0.0)
        return true;

      // try below center
      if (testPlace90) 
        System.out.println();
      if (testPlace90) 
        System.out.println("      @@@@ 2/3 Off Center @@@@ ");
      // This is the point one third of the way from ymin toward ymax; with the numbers above it is
      // about 0.444.
      yCenter = ((2.0 * ymin) + ymax) / 3.0;
      y1b = yCenter - rectHeight / 2.0;
      y2b = y1b + rectHeight;
      guessY(y1b, y2b, angleStartRad, angleEndRad, rectWidth, rectHeight, SliceLabelLines, mirrorX);
      if (score >= 0.0)
        return true;

      // try here above center
      if (testPlace90) 
        System.out.println();
      if (testPlace90) 
        System.out.println("      @@@@ 1/3 Off Center @@@@ ");
      yCenter = (ymin + (2.0 * ymax)) / 3.0;
      y1b = yCenter - rectHeight / 2.0;
      y2b = y1b + rectHeight;
      guessY(y1b, y2b, angleStartRad, angleEndRad, rectWidth, rectHeight, SliceLabelLines, mirrorX);

      if (score >= 0.0)
        return true;
      
      // try placing at top
      if (testPlace90) 
        System.out.println("centered about ymax");
      y2b = (Math.max(ymin, ymax) + rectHeight/2.0);
      y1b = y2b - rectHeight;
      guessY(y1b, y2b, angleStartRad, angleEndRad, rectWidth, rectHeight, SliceLabelLines, mirrorX);
      if (score >= 0.0)
        return true;

      // try placing at bottom
      if (testPlace90) 
        System.out.println("centered about ymin");
      y2b = (Math.min(ymin, ymax) + rectHeight/2.0);
      y1b = y2b - rectHeight;
      guessY(y1b, y2b, angleStartRad, angleEndRad, rectWidth, rectHeight, SliceLabelLines, mirrorX);
      if (score >= 0.0)
        return true;

      if (testPlace90) 
        System.out.println("y1 at ymin");
      // above min, bottom at ymin
      y1b = ymin;
      y2b = y1b + rectHeight;
      guessY(y1b, y2b, angleStartRad, angleEndRad, rectWidth, rectHeight, SliceLabelLines, mirrorX);
      if (score >= 0.0)
        return true;

      if (testPlace90) 
        System.out.println("y2 at ymin");
      // below min
      y2b = ymin;
      y1b = y2b - rectHeight;
      guessY(y1b, y2b, angleStartRad, angleEndRad, rectWidth, rectHeight, SliceLabelLines, mirrorX);
      if (score >= 0.0)
        return true;

      if (testPlace90) 
        System.out.println("y1 at ymax");
      // above max
      y1b = ymax;
      y2b = y1b + rectHeight;
      guessY(y1b, y2b, angleStartRad, angleEndRad, rectWidth, rectHeight, SliceLabelLines, mirrorX);
      if (score >= 0.0)
        return true;

      if (testPlace90) 
        System.out.println("y2 at ymax");
      // below max
      y2b = ymax;
      y1b = y2b - rectHeight;
      guessY(y1b, y2b, angleStartRad, angleEndRad, rectWidth, rectHeight, SliceLabelLines, mirrorX);
      if (score >= 0.0)
        return true;

      if (testPlace90) 
        System.out.println("score is "+score);
      if (score >= 0.0)
        return true;
      return false;
    }

    void guessY(double y1b, double y2b, double angleStartRad, double angleEndRad, double rectWidth, double rectHeight, Vector SliceLabelLines, boolean mirrorX)
    {
      double score2 = -1.0;
      if (Math.abs(y1b) < 1.0 && Math.abs(y2b) < 1.0)
      {
        double bottomLeftEdge;
        if (y1b < 0.0)
          bottomLeftEdge = getLeftEdge2(y1b, angleStartRad);
        else
          bottomLeftEdge = getLeftEdge2(y1b, angleEndRad);

        double topLeftEdge;
        if (y2b < 0.0)
          topLeftEdge = getLeftEdge2(y2b, angleStartRad);
        else
          topLeftEdge = getLeftEdge2(y2b, angleEndRad);

        double x1b = Math.max(bottomLeftEdge, topLeftEdge);
        double x2b = Math.min(getRightEdge2(y1b, angleStartRad), getRightEdge2(y2b, angleStartRad));

        score2 = computeScore(x1b, x2b, y1b, y2b, angleStartRad, angleEndRad, rectWidth, rectHeight, SliceLabelLines, mirrorX);

        // Ties keep the earlier candidate, so the order of tries in place90 sets priority.
        if (score2 > score)
        {
          // The separations are updated only together with a replaced rectangle.
          separationTop = separationTopEvaluate;
          separationBottom = separationBottomEvaluate;
          if (testPlace90)
            System.out.println("******** replace Rect *********  "+score+" -> "+score2);
          assign(x1b, x2b, y1b, y2b);
          score = score2;
        }
        else
        {
          if (testPlace90)
            System.out.println("******** not repl Rect *********  "+score+" not-> "+score2);
        }
      }
    }

  } // end of pie layout class
} // end of pie chart class
