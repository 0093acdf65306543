package oracle.charts.types;

import java.text.NumberFormat;

import oracle.charts.internal.Errorfcn;
import oracle.charts.internal.MsgUtil;

/**
 *  NumAxisDesc
 * The NumAxisDesc defines how axis labeling
 * works. One or more axis descriptors can be created and assigned to
 * an axes area.
 */
public class NumAxisDesc extends AxisDesc
{
    static public final int LABEL_LEFT =                 0;    // labels on the left
    static public final int LABEL_RIGHT =                1;
    static public final int LABEL_BOTH =                 2;    // both

    static public final int LEFT_JUSTIFY =               0;
    static public final int RIGHT_JUSTIFY =              1;


    // previous settings

    int       label_location =         LABEL_LEFT;
    boolean   secondAxis =             false;
    boolean   autoExtentMin =          true;
    boolean   autoExtentMax =          true;
    /**
     * Starts at the largest double and is replaced only through setExtent or setExtentMin.
     */
    double    ymin =                   Double.MAX_VALUE ;
    /**
     * Double.MIN_VALUE is the smallest positive double, not the most negative one. Until an extent
     * is set, the maximum reads as about 4.9e-324.
     */
    double    ymax =                   Double.MIN_VALUE ;
    String    prefix =                 "";
    String    suffix =                 "";
    NumberFormat numFormat =         null;

    int justify =                     RIGHT_JUSTIFY;

    // advanced axis spacing properties

    boolean autoSpacing =             true;
    int     numLabels =               0;
    double  spacing =                 0.;



    /**
     * This also moves the labels to the right. Call setLabelLocation afterwards to place them
     * elsewhere.
     */
    public void    setSecondAxis()
    {
        secondAxis = true;
        label_location = LABEL_RIGHT;
    }

    public void    setLabelJustify(int loc) throws ChartException
    {
          // Any other value goes to Errorfcn.chartError, and justify keeps its previous value.
          switch (loc)
          {
              case LEFT_JUSTIFY:
              case RIGHT_JUSTIFY:
                                     justify = loc;
                                     break;
              default:
                                     Errorfcn.chartError("setLabelJustify()", MsgUtil.getMsg("CHT-604"));
          }
    }

/**
 *  This method indicates whether labels appear at the left, right, or both on the first
 * or second axes.
 *@param loc the location of the labels
 * it could be any of the following:
 * @see #LABEL_LEFT
 * @see #LABEL_RIGHT
 * @see #LABEL_BOTH
 */
    public void    setLabelLocation(int loc)
    {
          // Unknown values are ignored silently, unlike in setLabelJustify, which reports them.
          switch (loc)
          {
              case LABEL_LEFT:
              case LABEL_RIGHT:
              case LABEL_BOTH:
                                     label_location = loc;
                                     break;
              default:
          }
    }

/**
 *  This method defines how an axis is scaled.
 *@param low minimum bound for axis
 *@param high maximum bound for axis
 */
    public void    setExtent(double low, double high)
    {
        // Both bounds are stored as given, with no check that low is below high.
        ymin = low;
        ymax = high;
        autoExtentMin = false;
        autoExtentMax = false;
    }

/**
 *  This method defines how an axis is scaled.
 *@param low minimum bound for axis
 */
    public void    setExtentMin(double low)
    {
        // Only the minimum stops being automatic; the maximum keeps its previous setting.
        ymin = low;
        autoExtentMin = false;
    }

    /**
 *  This method defines how an axis is scaled.
 *@param high maximum bound for axis
 */
    public void    setExtentMax(double high)
    {
        ymax = high;
        autoExtentMax = false;
    }

    /**
     * This method is used to set the prefix.
     * @param s The string displayed left of the axis label
     */
    public void    setPrefix(String s)
    {
        this.prefix = s;
    }

    /**
     * This method is used to set the number format
     * @param f The format used for the axis labels
     */
    public void    setNumberFormat(NumberFormat f)
    {
        this.numFormat = f;
    }

    public NumberFormat getNumberFormat()
    {
        return(numFormat);
    }


    /**
     * This method is used to set the suffix.
     * @param s The string displayed right of the axis label
     */
    public void    setSuffix(String s)
    {
        this.suffix = s;
    }

    /**
     *  This method returns where the labels are drawn
     */
    public int      getLabelLocation()
    { return(label_location); }

    public int      getLabelJustify()
    { return(justify); }

    public boolean  getAutoExtentMin()
    { return(autoExtentMin); }

    public boolean  getAutoExtentMax()
    { return(autoExtentMax); }

    public boolean getSecondAxis()
    { return(secondAxis); }

    public double   getExtentMin()
    { return(ymin); }

    public double   getExtentMax()
    { return(ymax); }


/**
 *  This method returns the prefix for the axis
 */
    public String   getPrefix()
    { return(prefix); }



    public boolean    getAutoSpacing()
    {
        return(autoSpacing);
    }

    /**
     * Automatic spacing stays off after this, since no method turns it back on. The increment is
     * not checked, so zero or negative values are stored.
     */
    public void    setLabelIncrement(double increment)
    {
        autoSpacing = false;
        spacing = increment;
    }
    public double getLabelIncrement()
    {
        return(spacing);
    }

    /**
     *  This method returns the suffix for the axis
     */
    public String   getSuffix()
    { return(suffix); }



    /**
     * Stored without a check, and autoSpacing is left unchanged.
     */
    public void setNumLabels(int numLabels)
    { this.numLabels = numLabels;}

    public int getNumLabels()
    {return(numLabels);}

}
