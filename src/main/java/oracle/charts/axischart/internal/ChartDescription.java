package oracle.charts.axischart.internal;

import java.util.Date;
import java.util.Vector;

import oracle.charts.types.DateString;

/**
 * Plain holder of public mutable fields for one chart's X axis and layout. It has no methods, so
 * nothing here keeps related fields consistent, such as a count and its array; each writer must do
 * that.
 */
public final class ChartDescription extends Object {

    public boolean vertical = true;

    public int XAxisCount = 0;   // Separate a true count of the X values from LabelXCount

    public Date[] TStamps;
    public int TStampsCount = 0;

    public boolean containsTStamps = false;

    public int       labelXCount = 0;
    public boolean   containsXLabels = false;

    public String[]  XStringLabel;

    public boolean continuousXAxis = false;

    public Date  startTStamp;
    public Date  endTStamp;
    /**
     * These millisecond values start at 0 and are not derived from startTStamp or endTStamp here,
     * so whoever sets the dates must set them as well.
     */
    public long  xAxisSpanMillis = 0;
    public long  xAxisStartMillis = 0;
    public long  xAxisEndMillis = 0;

    public DateString[] UserXLabel;

    public boolean UserXLabelSet = false;

    public DateString[] UserYLabel;

    public Vector SC = new Vector();

  public boolean containsBarType = false;
  public boolean containsBarType3D = false;
  public boolean containsStackedBar = false;
  public boolean containsIntervalGraphic = false;
  public boolean containsMultiplePosNegHBars = false;


  // these coordinates WRT the entire displayed chart
    public int displayWidth;
    public int displayHeight;

  // these coordinates WRT the rectangle inside the displayWidth and displayHeight, single subchart or multiple subcharts combined
    public int border_left;
    public int border_right;
    public int border_top;
    public int border_bottom;

    public int border_time_extra = 0;

  // this is the amount of height between sub-charts
  public int subchartSeparatorHeight = 12;

    public boolean dualAxis = false;

    public int southLegendRows = 0;

    public int border_top_extra = 0;

    public int legendWidth = 0;

}
