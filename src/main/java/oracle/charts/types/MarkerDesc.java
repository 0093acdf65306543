package oracle.charts.types;

import java.awt.Color;

import oracle.charts.internal.Errorfcn;
import oracle.charts.internal.MsgUtil;

/**
 *  MarkerDesc describes the marker characteristics on a Grid.
 *
 */
public class MarkerDesc
{
static public final int      MARKER_NONE     =                 0; // supported marker descriptors
static public final int      MARKER_CIRCLE     =                 1;
static public final int      MARKER_SQUARE     =                 2;
static public final int      MARKER_DIAMOND     =                 3;
static public final int      MARKER_PLUS     =                 4;
static public final int      MARKER_X     =                 5;

    // previous settings

    Color    markerColor =             new Color(0, 0, 0x99);
    /**
     * 0 is MARKER_NONE, so markers stay off until setMarkerType selects another type.
     */
    int markerType =                MARKER_NONE;             // type, 0 no markers, see the MARKER_ constants

    // methods

/**
 * This method sets the color used to draw the markers
 *@param c color
 */

    public void setMarkerColor(Color c)
    {
        // A null color is stored as given.
        markerColor = c;
    }


/**
 * This method indicates how the marker is drawn
 *@param type int
 *@throws ChartException
 */

    public void setMarkerType(int type)
           throws ChartException
    {

          // Any value outside MARKER_NONE to MARKER_X goes to Errorfcn.chartError, and markerType
          // keeps its previous value.
          switch (type)
          {

              case MARKER_NONE:
              case MARKER_CIRCLE:
              case MARKER_SQUARE:
              case MARKER_DIAMOND:
              case MARKER_PLUS:
              case MARKER_X:
                        markerType = type;
                        break;
              default:
                        Errorfcn.chartError("setMarkerType()", MsgUtil.getMsg("CHT-603"));
          }


    }

    // accessors

    public Color getMarkerColor()
    { return(markerColor); }

    public int getMarkerType()
    { return(markerType); }
}
