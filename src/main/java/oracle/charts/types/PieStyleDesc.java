package oracle.charts.types;

import oracle.charts.internal.Errorfcn;
import oracle.charts.internal.MsgUtil;

/**
 * PieStyleDesc describes how a pie is rendered: flat, with a drop
 * shadow, or extruded in 3D with an extrusion angle, thickness and
 * perspective distance.
 */
public class PieStyleDesc
{
static public final int    STYLE_BASIC            =                 0; // style values for the pie rendering
static public final int    STYLE_DROP_SHADOW      =                 1;
static public final int    STYLE_EFFECT3D         =                 2;

    // previous settings

    int      styleType               =                 STYLE_BASIC;
    double   extrusionAngle          =                 0.0;  // degrees, counterclockwise from east
    double   extrusionThickness      =                 .10;  // fraction of the pie diameter, (0, 1]
    double   perspectiveDistance     =                 10.0; // vanishing constant, at least 1

    public void setStyleType(int n)
      throws ChartException
    {
          switch (n)
          {
              case STYLE_BASIC:
              case STYLE_DROP_SHADOW:
              case STYLE_EFFECT3D:
                                     styleType = n;
                                     break;
              default:
                                     Errorfcn.chartError("setStyleType()", MsgUtil.getMsg("CHT-007"));
          }
    }

    public void setExtrusionAngle(double angle)
    {
        extrusionAngle = angle;
    }

    public void setExtrusionThickness(double thickness)
      throws ChartException
    {
        if ((thickness <= 0) || (thickness > 1))
            Errorfcn.chartError("setExtrusionThickness()", MsgUtil.getMsg("CHT-008"));
        extrusionThickness = thickness;
    }

    public void setPerspectiveDistance(double distance)
      throws ChartException
    {
        if (distance < 1)
            Errorfcn.chartError("setPerspectiveDistance()", MsgUtil.getMsg("CHT-009"));
        perspectiveDistance = distance;
    }

    // access methods

    public int    getStyleType()
    { return(styleType); }

    public double getExtrusionAngle()
    { return(extrusionAngle); }

    public double getExtrusionThickness()
    { return(extrusionThickness); }

    public double getPerspectiveDistance()
    { return(perspectiveDistance); }
}
