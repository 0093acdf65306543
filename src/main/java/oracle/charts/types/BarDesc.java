package oracle.charts.types;

import java.awt.Color;
import java.awt.Font;

import oracle.charts.internal.Errorfcn;
import oracle.charts.internal.MsgUtil;

/**
 * The  BarDesc defines the attributes associated
 * with creating bars color, size, and style.
 *
 */
public class BarDesc
{
static public final int    STYLE_BASIC            =                 0; // style values for the bar rendering
static public final int    STYLE_DROP_SHADOW      =                 1;
static public final int    STYLE_EFFECT3D         =                 2;

    // previous settings

    int      barWidth                =                 0;  // if set, overrides the automatic width value
    /**
     * Holds one of the STYLE_ constants, because setBarStyle rejects any other value.
     */
    int      barStyle                =                 STYLE_BASIC;  // style of bar: basic, drop shadow or 3d effect
    /**
     * Kept in the range (0, 1]. The setter ignores other values, so for example 1.5 leaves 0.75 in
     * place.
     */
    double   barWidthFraction        =                 .75; // calculated width as a fraction of available space
    Color   barColor                =                 Color.black;
    Color   negativeBarColor        =                 new Color(200, 0, 0);
    /**
     * This copies the initial black reference only, so a later setBarColor does not change the
     * point label color.
     */
    Color   pointLabelColor         =                 barColor;
    boolean pointLabelsInterior     =                 false;
    Font    pointLabelFont          =                 new Font("sansserif", Font.PLAIN, 11);
    Color   shadowColor             =                 Color.gray;
    /**
     * Starts true. Only setBarShadowColor clears it, and setBarShadowColorDerived sets it back
     * without resetting shadowColor.
     */
    boolean          shadowColorDerived =              true;

    // method descriptions


    /**
     *This method sets the color for positive numbers
     *@param c color
     */
    public void       setBarColor(Color c)
    {
        if (c != null)                                  // ignore null
            barColor = c;
    }

    /**
     * This method is used to Set the color of negative values.
     * @param c color
     */
    public void setNegativeBarColor(Color c)
    {
        if (c != null)                                  // ignore null
            negativeBarColor = c;
    }

    /**
     *This method is used to set interior point labels
     *@deprecated
     */
    public void      setDwellLabelsInterior()
    {
        // Deprecated alias of setPointLabelsInterior; both set the same field. No method turns
        // interior labels off again.
        pointLabelsInterior = true;
    }

    /**
     * This method sets point lables on the interior of a bar chart
     */
    public void      setPointLabelsInterior()
    {
        pointLabelsInterior = true;
    }

    /**
     *This method is used to Set the point labels' color.
     * @param dwellLabelColor: color
     * @deprecated
     */
    public void     setDwellLabelColor(Color dwellLabelColor)
    {
        // Unlike setPointLabelColor, this deprecated setter stores null as given.
        pointLabelColor = dwellLabelColor;

    }

    /**
     *This method sets the dwell label font
       *@param f The desired Font
     *@deprecated
     */
    public void     setDwellLabelFont(Font f)
    {
        pointLabelFont = f;
    }


    /**
         * This method is used to Set the point labels' color. A null color is ignored.
     *@param pointLabelColor color to use for the point labels
     */
    public void     setPointLabelColor(Color pointLabelColor)
    {
        if (pointLabelColor != null)                           // ignore null
            this.pointLabelColor = pointLabelColor;

    }

    /**
         * This method is used to set the font used for the point labels
     *@param f The desired Font
     */
    public void     setPointLabelFont(Font f)
    {
        // A null font is stored as given; nothing here checks it.
        pointLabelFont = f;
    }


    /**
     * This method is used to set a fixed bar width; values that are not positive are ignored
     * @param n width
     */
    public void     setBarWidth(int n)
    {
        // Zero or negative values leave the previous width, so once a width is set this setter
        // cannot bring it back to 0.
        if (n > 0)
            barWidth = n;
    }

    /**
     * This method is used to set the bar width as a fraction of the available space
     * @param n fraction, greater than 0 and at most 1
     */
    public void     setBarWidthFraction(double n)
    {
        // NaN fails both comparisons and is ignored, just like values outside (0, 1].
        if ((n > 0) && (n <= 1))
            barWidthFraction = n;
    }

    /**
     * This method is used to set the shadow color for bar charts
     *@param c color
     */
    public void     setBarShadowColor(Color c)
    {
        // A null color is accepted. Setting any color also turns off shadow color derivation.
        shadowColor = c;
        shadowColorDerived = false;
    }

    /**
     * This method is set to turn on the automatic calculation of the shadow color for bar charts
     *@see #setBarShadowColor(Color c)
     */
    public void     setBarShadowColorDerived()
    {
        // The last explicit shadow color stays stored and is returned again by getBarShadowColor.
        shadowColorDerived = true;
    }

    /**
     * This method is used to set the style of a bar chart
     * @param n int
     * @throws ChartException
     */
    public void     setBarStyle(int n)
      throws ChartException
    {

          // Any value other than the three styles goes to Errorfcn.chartError, and barStyle keeps
          // its previous value.
          switch (n)
          {
              case STYLE_DROP_SHADOW:
              case STYLE_BASIC:
              case STYLE_EFFECT3D:
                                     barStyle = n;
                                     break;
              default:
                                     Errorfcn.chartError("setBarStyle()", MsgUtil.getMsg("CHT-602"));
          }
    }

    // access methods

    public Color            getBarColor()
    { return(barColor); }

    public Color            getNegativeBarColor()
    { return(negativeBarColor); }

    /**
     *@deprecated
     */
    public Color             getDwellLabelColor()
    {
        return(pointLabelColor);
    }

    public Color             getPointLabelColor()
    {
        return(pointLabelColor);
    }

    public Color      getBarShadowColor()
    { return(shadowColor); }

    public int           getBarWidth()
    { return(barWidth); }

    public double           getBarWidthFraction()
    { return(barWidthFraction); }

   /**
    *@deprecated
    */
    public Font             getDwellLabelFont()
    {
        return(pointLabelFont);
    }

    public Font             getPointLabelFont()
    {
        return(pointLabelFont);
    }

    /**
     * @deprecated
     */
    public boolean getDwellLabelsInterior()
    {
        return(pointLabelsInterior);
    }
    public boolean getPointLabelsInterior()
    {
        return(pointLabelsInterior);
    }

    public int    getBarStyle()
    { return(barStyle); }

    public boolean getBarShadowColorDerived()
    { return(shadowColorDerived); }

}
