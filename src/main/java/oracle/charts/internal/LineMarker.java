/*
 * Builds Java2D strokes for chart lines and fills or outlines small point markers centred on a
 * pixel position. Marker sizes are fixed when an instance is created, through a chain of field
 * initializers that starts from the default 2.5-pixel line stroke. drawMarker uses those sizes.
 * getLineMarkerStroke supplies the stroke a caller sets on the Graphics2D before drawing the
 * outline-only plus and X markers.
 */
package oracle.charts.internal;

import java.awt.BasicStroke;
import java.awt.Graphics2D;
import java.awt.geom.Ellipse2D;

/** Draws chart line markers and supplies the strokes used for lines and markers.
 */

public class LineMarker
{

  //--------------------------------------------------------------------------

  public LineMarker(BasicStroke linestroke)
  {
    // Field initializers have already run by this point, so the marker sizes come from the default
    // 2.5 width and do not follow the stroke passed in here.
    this.LineStroke = linestroke;
  }

  public LineMarker()
  {}

  //--------------------------------------------------------------------------

  public int getLineDelta()
  {
    return(LineDelta);
  }

  //--------------------------------------------------------------------------

  public BasicStroke getLineStroke(int style, float val)
  {
    // An unknown style falls back to the solid stroke. The dash arrays give on and off lengths
    // scaled by the width: for val 2, DASHED draws 2 on and 1 off, and DASHED2 draws 4 on and 2
    // off.
    switch(style)
      {
      case LINE_SOLID:
	 return(new BasicStroke(val, BasicStroke.CAP_BUTT,
				BasicStroke.JOIN_BEVEL));
      case LINE_DASHED:
	 return(new BasicStroke(val, BasicStroke.CAP_BUTT,
				BasicStroke.JOIN_BEVEL,1,
				new float[] { val, val / 2.0f }, 0));
      case LINE_DASHED2:
	return(new BasicStroke(val, BasicStroke.CAP_BUTT,
			       BasicStroke.JOIN_BEVEL,1,
			       new float[] { val * 2.0f, val }, 0));
      
      default:
	return(new BasicStroke(val, BasicStroke.CAP_BUTT,
			       BasicStroke.JOIN_BEVEL));
      }
  }

  //--------------------------------------------------------------------------

  public BasicStroke getLineStroke()
  {
    return(LineStroke);
  }

  //--------------------------------------------------------------------------

  public BasicStroke getLineMarkerStroke(int type)
  {
    // Only the plus and X markers are drawn as lines, so only they get the 1.5 stroke; every other
    // type gets the 1.0 default.
    switch(type)
      {
      case MARKER_PLUS:
      case MARKER_X:
	return(LineMarkerStroke);
      default:
	return(DefaultStroke);
      }
  }

  //--------------------------------------------------------------------------

  public void drawMarker(Graphics2D g2, int style, int x, int y)
  {
    int x_val, y_val;

    // MARKER_NONE and unrecognised styles draw nothing. With the default sizes, the circle's
    // 7-pixel box starts at x-3, the square is 6 pixels wide from x-3, the diamond's tips lie 4
    // pixels from the centre, and the plus and X arms reach 3 pixels each way.
    switch(style)
      {
      case MARKER_CIRCLE:
	x_val = x - LineDeltaHalf;
	y_val = y - LineDeltaHalf;
	Ellipse2D.Double e = new Ellipse2D.Double(x_val, y_val, LineDelta, LineDelta);
	g2.fill(e);
	break;
      case MARKER_SQUARE:
	x_val = x - LineDeltaSquareHalf;
	y_val = y - LineDeltaSquareHalf;
	g2.fillRect(x_val, y_val, LineDeltaSquare, LineDeltaSquare);
	break;
      case MARKER_DIAMOND:
	{
	int diamond_x [] = new int [4];
	int diamond_y [] = new int [4];

	diamond_x[0] = x;
	diamond_y[0] = y - LineDeltaDiamondHalf;

	diamond_x[1] = x - LineDeltaDiamondHalf;
	diamond_y[1] = y;

	diamond_x[2] = x;
	diamond_y[2] = y + LineDeltaDiamondHalf;

	diamond_x[3] = x + LineDeltaDiamondHalf;
	diamond_y[3] = y;

	g2.fillPolygon(diamond_x, diamond_y, 4);
	}
	break;
      case MARKER_PLUS:
	g2.drawLine(x, y - LineDeltaHalf, x, y + LineDeltaHalf);
	g2.drawLine(x - LineDeltaHalf, y, x + LineDeltaHalf, y);
	break;
      case MARKER_X:
	{
	  final int x_start = x - LineDeltaSquareHalf;
	  final int y_start = y - LineDeltaSquareHalf;
	  final int x_end = x + LineDeltaSquareHalf;
	  final int y_end = y + LineDeltaSquareHalf;
	  g2.drawLine(x_start, y_start, x_end, y_end);
	  g2.drawLine(x_start, y_end, x_end, y_start);
	}
	break;
      }
  }

  //--------------------------------------------------------------------------

  private static final int MARKER_NONE = 0;
  /**
   * These codes are private, so callers pass the bare integers that drawMarker and
   * getLineMarkerStroke switch on.
   */
  private static final int MARKER_CIRCLE = 1;
  private static final int MARKER_SQUARE = 2;
  private static final int MARKER_DIAMOND = 3;
  private static final int MARKER_PLUS = 4;
  private static final int MARKER_X =5;

  private static final int LINE_SOLID = 1;
  private static final int LINE_DASHED = 2;
  private static final int LINE_DASHED2 = 3;

  //--------------------------------------------------------------------------

  BasicStroke LineStroke = new BasicStroke(2.5f, BasicStroke.CAP_BUTT,
					   BasicStroke.JOIN_BEVEL);

  BasicStroke DefaultStroke = new BasicStroke(1.0f, BasicStroke.CAP_BUTT,
					      BasicStroke.JOIN_BEVEL);

  BasicStroke LineMarkerStroke = new BasicStroke(1.5f, BasicStroke.CAP_BUTT,
						 BasicStroke.JOIN_BEVEL);

  /**
   * Initializers run in textual order, so each must stay below the fields it reads. In float, 2.5
   * * 5 / 2 + 1 = 7.25, which rounds to 7, so LineDeltaHalf is 3.
   */
  final int LineDelta =
    Math.round( (LineStroke.getLineWidth() * 5) / 2 + 1); 

  final int LineDeltaHalf = LineDelta / 2; 


  /**
   * Approximates pi/4. A square of side sqrt(d*d*pi/4) has the same area as a circle of diameter
   * d, giving a side of 6 for d = 7. Doubling the term gives that square's diagonal, about 8.77,
   * which rounds to 9, so the diamond half-width is 4.
   */
  double QuarterPi = 0.7854;
  
  final int LineDeltaSquare =
    (int) Math.round( Math.sqrt(LineDelta * LineDelta * QuarterPi));

  final int LineDeltaSquareHalf = LineDeltaSquare / 2;


  final int LineDeltaDiamond =
    (int) Math.round( Math.sqrt(LineDelta * LineDelta * QuarterPi * 2));

  final int LineDeltaDiamondHalf = LineDeltaDiamond / 2;


}
