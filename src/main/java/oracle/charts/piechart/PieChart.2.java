package oracle.charts.piechart;
import java.awt.Color;
import java.text.NumberFormat;

import oracle.charts.internal.Errorfcn;
import oracle.charts.internal.MsgUtil;
import oracle.charts.legend.Legend;
import oracle.charts.types.ChartException;
import oracle.charts.types.PieSliceDesc;
import oracle.charts.types.PieStyleDesc;

public class PieChart extends Legend {

    // 0 = plain pie, 1 = gauge
    private int PieSubType = 0;
    double GaugeWidthFraction = 1.0;
    PieSliceDesc[]
            SliceDesc;
    /**
     * Field initializers run in textual order. These sizes must stay above the diameter and offset
     * fields that are derived from them.
     */
    int displayHeight = super.getHeight();
    int displayWidth = super.getWidth();

    /**
     * The smaller display side times the fraction, truncated. For example, 400 by 300 with 0.5
     * gives 150.
     */
    int PieDiameter = (int)(Math.min(displayWidth,displayHeight)*
                                        PieDiameterFraction);

    double PieRadius = (double)PieDiameter / 2.0;

    int PieDiameterHeight = PieDiameter;
    int PieDiameterWidth = PieDiameter;

    Color colorStart = new Color (0.90f,0.90f,0.90f);
    Color colorEnd = new Color (0.4f,0.4f,0.4f);

    boolean userDefinedPieColors = false;

    /**
     * This centers the pie. With 400 wide and a diameter of 150, the offset is round(125.0) = 125.
     */
    int XOffset = (int)java.lang.Math.round((double)(displayWidth -
            PieDiameter) / 2.0);
    int
            YOffset = (int)java.lang.Math.round((double)(displayHeight -
            PieDiameter) / 2.0);

    boolean testAutoDiameter = false;

    /**
     * Stays -1 until a non-negative digit count is passed to one of the int overloads.
     */
    int LabelPrecision = -1;

    int CircumfVerticalSpace = 0;
    int CircumfHorizontalSpace = 0;

    /**
     * This is the gap between pie and legend in the vertical layout. Note that the horizontal
     * diameter cap also uses it.
     */
    int LegendPieYSpacer = 5;

    /**
     * This is the gap between pie and legend in the horizontal positioning.
     */
    int LegendPieXSpacer = 5;

    private final class PieDim {
        PieDim() {}

        public int width = 0;
        public int height = 0;
    }

    /**
     * Its four side offsets are subtracted from the white space and added to the pie and legend
     * positions.
     */
    CrescentAdjust Adjust3D = new CrescentAdjust();
    /**
     * These label spaces are reserved in the white space during layout, then used again by
     * adjustLegendPlacement.
     */
    int CircumLabelNorthExtraInt = 0;
    int CircumLabelSouthExtraInt = 0;
    int CircumLabelEastExtraInt = 0;
    int CircumLabelWestExtraInt = 0;

    private synchronized void setPieDiameterLegend(int Lwidth, int Lheight) {
        // Legend width or height
        boolean testPie = false;
        if (testPie)
            System.out.println();
        if (testPie)
            System.out.println("setPieDiameterLegend: Display: " + displayWidth +
                               " " + displayHeight);
        testPie = false;

        // Set number of legend columns and legend true width and height
        int legendColumnsProjected = 0;
        int legendHeightProjected = 0;
        // horizontal, vertical
        int alignment = super.getLegendAlignment();
        switch (alignment) {
        case -1:
        case 4:
        case 7:
            legendColumnsProjected = countLegendColumns(displayWidth);
            legendHeightProjected = getLegendHeightProjected(legendColumnsProjected);
            break;
        case 2:
        case 3:
            legendHeightProjected = Lheight;
            // if legend height projected > height available for display
            if (displayHeight - super.getBorderTop() -
                super.getBorderBottom() < legendHeightProjected) {
                int availableHeight = displayHeight - super.getBorderTop() -
                                      super.getBorderBottom();
                int availableWidth = displayWidth - super.getBorderLeft() -
                                     super.getBorderRight();
                legendColumnsProjected = countLegendColsHeight(availableHeight,
                        availableWidth);
            }
            break;
        default:
            // do nothing
            break;
        }

        PieDim maxSpace = new PieDim();
        // This first estimate is only used to choose between the vertical and horizontal layouts.
        // Both branches recompute the space afterwards.
        int maxHorzSpace = displayWidth - super.getBorderLeft() -
                           super.getBorderRight() - Lwidth;
        int maxVertSpace = displayHeight - super.getBorderTop() -
                           super.getBorderBottom() - legendHeightProjected;

        // A non-zero style type shrinks the free space by the room the CrescentAdjust needs around
        // the pie.
        if (StyleDesc.getStyleType() != 0) {
            maxSpace.width = maxHorzSpace;
            maxSpace.height = maxVertSpace;
            maxSpace = Adjust3D.setAdjustPieDiameter(maxSpace);
            maxHorzSpace = maxSpace.width;
            maxVertSpace = maxSpace.height;
        }

        int maxPieHeight = 0;
        int maxPieWidth = 0;
        int xWhiteSpace;
        int yWhiteSpace;

        // The vertical layout is used for alignments 4 and 7, and for -1 when the first estimate
        // leaves more room vertically than horizontally. Every other case is laid out
        // horizontally.
        if ( (alignment == -1 && maxVertSpace > maxHorzSpace) ||
            alignment == 4 || alignment == 7)
            { // vertical
            if (testPie)
                System.out.println("setPieDiameterLegend: Vertical");

            // Columns are set before the legend size is read back, so Lheight and Lwidth below
            // match the projected column count.
            setLegendColumns(legendColumnsProjected);
            // get legend height from legend computed in reset width and height
            Lheight = getLegendHeight();
            Lwidth = getLegendWidth();

            // The space is recomputed because in this layout the legend takes height, not width,
            // from the pie.
            maxHorzSpace = displayWidth - super.getBorderLeft() -
                           super.getBorderRight();
            maxVertSpace = displayHeight - super.getBorderTop() -
                           super.getBorderBottom() - Lheight;

            if (StyleDesc.getStyleType() != 0) {
                maxSpace.width = maxHorzSpace;
                maxSpace.height = maxVertSpace;
                maxSpace = Adjust3D.setAdjustPieDiameter(maxSpace);
                maxHorzSpace = maxSpace.width;
                maxVertSpace = maxSpace.height;
            }

            maxPieHeight = maxVertSpace;
            maxPieWidth = maxHorzSpace;

            // adjust maxheight & maxwidth if subtype is a gauge
            if (PieSubType == 1) {
                // A gauge shows only half a pie, so a full circle twice the height of the free
                // space still fits. Width grows by the unused share of GaugeWidthFraction, e.g.
                // 200 wide with a fraction of 0.75 gives 250.
                maxPieHeight = 2*maxPieHeight;
                maxPieWidth = (int)(maxPieWidth + maxPieWidth*
                                    (1.0 - GaugeWidthFraction));
            }
            PieDiameter = Math.min(maxPieWidth, maxPieHeight);

            // even up the pie
            PieDiameter = evenPieDiameter(PieDiameter);

            PieDiameterHeight = PieDiameter;
            PieDiameterWidth = PieDiameter;
            // set for gauge
            if (PieSubType == 1) {
                // The gauge is drawn as the upper half, so only half the diameter is taken
                // vertically. PieDiameterWidth stays at the full diameter.
                PieDiameterHeight = PieDiameter/2;
                if (maxPieHeight > maxPieWidth) {
                    PieDiameterWidth = PieDiameter;
                }
                else {
                    PieDiameterWidth = PieDiameter;
                }
            }

            // ------------ POSITIONING --------------
            int xWhiteSpaceLegend = displayWidth - super.getBorderLeft() -
                                    super.getBorderRight() - Lwidth;
            if (xWhiteSpaceLegend < 0)
                xWhiteSpaceLegend = 0; // no white space

            xWhiteSpace = displayWidth - super.getBorderLeft() -
                          super.getBorderRight() - PieDiameterWidth;
            xWhiteSpace = xWhiteSpace - (Adjust3D.Offset3D_Left +
                                         Adjust3D.Offset3D_Right);
            // A gauge keeps negative white space, so its XOffset can sit left of the border by
            // half the overflow. A plain pie is clamped to zero.
            if (PieSubType != 1) { // not a gauge
                if (xWhiteSpace < 0) {
                    xWhiteSpace = 0;
                }
            }

            yWhiteSpace = displayHeight - super.getBorderTop() -
                          super.getBorderBottom() - PieDiameterHeight -
                          Lheight - LegendPieYSpacer -
                          CircumLabelSouthExtraInt - CircumLabelNorthExtraInt;

            yWhiteSpace = yWhiteSpace - (Adjust3D.Offset3D_Bottom +
                                         Adjust3D.Offset3D_Top);
            if (yWhiteSpace < 0)
                yWhiteSpace = 0;

            alignment = super.getLegendAlignment();

            int xOffsetLegend = 0;
            int yOffsetLegend = 0;

        switch (alignment) {
            case -1:
            case 4:
                if (testPie)
                    System.out.println("SOUTH");
                // pie offset
                YOffset = super.getBorderTop()+yWhiteSpace/2;
                XOffset = super.getBorderLeft()+ xWhiteSpace/2;
                // The 3D top and left offsets are added after centering, so the extra drawing
                // lands inside the space reserved for it above.
                YOffset = YOffset + Adjust3D.Offset3D_Top;
                XOffset = XOffset + Adjust3D.Offset3D_Left;

                // legend goes below the pie
                yOffsetLegend = super.getBorderTop() + PieDiameterHeight +
                                yWhiteSpace / 2 + LegendPieYSpacer;

                // Below the pie, the legend is pushed down by both 3D offsets so it clears the
                // extra drawing at top and bottom.
                yOffsetLegend = yOffsetLegend + Adjust3D.Offset3D_Bottom
                                + Adjust3D.Offset3D_Top;
                xOffsetLegend = super.getBorderLeft() + xWhiteSpaceLegend / 2;

                super.setLegendLocation(xOffsetLegend, yOffsetLegend);
                break;
            case 7:
                if (testPie)
                    System.out.println(" ** NORTH ");
                // With the legend on top, the pie starts below the legend and the spacer. It is
                // moved down by the north label space and up by half the south label space.
                YOffset = super.getBorderTop() + Lheight +
                          yWhiteSpace / 2 + LegendPieYSpacer
                          - CircumLabelSouthExtraInt/2
                          + CircumLabelNorthExtraInt;

                XOffset = super.getBorderLeft() +xWhiteSpace/2;

                YOffset = YOffset + Adjust3D.Offset3D_Top;
                XOffset = XOffset + Adjust3D.Offset3D_Left;

                yOffsetLegend = super.getBorderTop();

                // x offset for legend renderer
                xOffsetLegend = super.getBorderLeft()+ xWhiteSpaceLegend/2;

                super.setLegendLocation(xOffsetLegend, yOffsetLegend);
                break;
        default:
                break;
        }

        CircumfVerticalSpace = maxVertSpace - PieDiameter - Lheight;
        CircumfHorizontalSpace = maxHorzSpace - PieDiameter;

        } else { // horizontal

            if (alignment == -1) {
                setLegendColumns(1);
                Lheight = getLegendHeight();
                Lwidth = getLegendWidth();

                legendHeightProjected = Lheight;
                legendColumnsProjected = 1;

                // if legend height projected > height available for display
                if (displayHeight - super.getBorderTop() -
                    super.getBorderBottom() < legendHeightProjected) {
                    int availableHeight = displayHeight -
                                          super.getBorderTop() -
                                          super.getBorderBottom();
                    int availableWidth = displayWidth -
                                         super.getBorderLeft() -
                                         super.getBorderRight();
                    legendColumnsProjected = countLegendColsHeight(
                            availableHeight, availableWidth);
                }
            }

            // For alignments 2 and 3 this is the count from the first switch. It stays 0 unless
            // the legend was taller than the inner display height.
            setLegendColumns(legendColumnsProjected);
            Lheight = getLegendHeight();
            Lwidth = getLegendWidth();

            if (testPie)
                System.out.println("setPieDiameterLegend: Horizontal");
            if (testPie)
                System.out.println("maxVertSpace: " + maxVertSpace);
            if (testPie)
                System.out.println("maxHorzSpace: " + maxHorzSpace);
            maxVertSpace = displayHeight - super.getBorderTop() -
                           super.getBorderBottom();
            maxHorzSpace = displayWidth - super.getBorderLeft() -
                           super.getBorderRight() - Lwidth;

            if (StyleDesc.getStyleType() != 0) {
                maxSpace.width = maxHorzSpace;
                maxSpace.height = maxVertSpace;
                maxSpace = Adjust3D.setAdjustPieDiameter(maxSpace);
                maxHorzSpace = maxSpace.width;
                maxVertSpace = maxSpace.height;
            }

            maxPieHeight = maxVertSpace;
            maxPieWidth = maxHorzSpace;
            PieDiameter = Math.min(maxPieWidth, maxPieHeight);
            PieDiameter = evenPieDiameter(PieDiameter);

            if (testPie)
                System.out.println("PieD: " + PieDiameter);

            // This caps the diameter so that pie, legend and spacer fit across. With no room left,
            // the diameter can drop to zero or below.
            int availableXSpace = displayWidth - Lwidth -
                                  LegendPieYSpacer - super.getBorderLeft() -
                                  super.getBorderRight();

            if (availableXSpace < PieDiameter) {
                PieDiameter = availableXSpace;
            }

            // ------------ POSITIONING --------------

            yWhiteSpace = displayHeight - super.getBorderTop() -
                          super.getBorderBottom() - PieDiameter;

            yWhiteSpace = yWhiteSpace - (Adjust3D.Offset3D_Bottom +
                                         Adjust3D.Offset3D_Top);
            if (yWhiteSpace < 0)
                yWhiteSpace = 0;

            Lheight = getLegendHeight();
            Lwidth = getLegendWidth();

            int xAvailableSpace = displayWidth - super.getBorderLeft() -
                                  super.getBorderRight() - PieDiameter -
                                  LegendPieYSpacer;

            int yWhiteSpaceLegend = displayHeight - super.getBorderTop() -
                                    super.getBorderBottom() - Lheight;

            if (yWhiteSpaceLegend < 0) {
                yWhiteSpaceLegend = 0; // no white space
            }

            xWhiteSpace = displayWidth - super.getBorderLeft() -
                          super.getBorderRight() - PieDiameter - Lwidth -
                          LegendPieXSpacer - CircumLabelEastExtraInt -
                          CircumLabelWestExtraInt;

            xWhiteSpace = xWhiteSpace - (Adjust3D.Offset3D_Left +
                                         Adjust3D.Offset3D_Right);
            if (xWhiteSpace < 0) {
                xWhiteSpace = 0;
            }

            alignment = super.getLegendAlignment();
            int xOffsetLegend = 0;
            int yOffsetLegend = 0;

            switch (alignment) {
           case 3:
           case -1:
               if (testPie)
                   System.out.println("EAST/DERIVED");
               // pie gets a third of the white space on its left
               XOffset = super.getBorderLeft() + xWhiteSpace / 3;
               YOffset = super.getBorderTop() + yWhiteSpace / 2;

               YOffset += Adjust3D.Offset3D_Top;
               XOffset += Adjust3D.Offset3D_Left;

               xOffsetLegend = super.getBorderLeft() + PieDiameter +
                               2 * xWhiteSpace / 3 + LegendPieXSpacer;

               // The legend is pushed right past both 3D side offsets, because the pie drawing
               // takes that extra width.
               xOffsetLegend += (Adjust3D.Offset3D_Right
                                  + Adjust3D.Offset3D_Left);

               yOffsetLegend = super.getBorderTop() + yWhiteSpaceLegend /
               2;

               super.setLegendLocation(xOffsetLegend, yOffsetLegend);
               break;
           case 2:
               // This mirrors the case above with the legend on the left. The legend takes the
               // first third, and the pie follows after the legend, two thirds and the spacer.
               XOffset = super.getBorderLeft() + Lwidth + 2*xWhiteSpace/3 + LegendPieXSpacer;

               // pie offset
               YOffset = super.getBorderTop() + yWhiteSpace/2;

               YOffset = YOffset + Adjust3D.Offset3D_Top;
               XOffset = XOffset +  Adjust3D.Offset3D_Left;

               xOffsetLegend = super.getBorderLeft() + xWhiteSpace/3;
               yOffsetLegend = super.getBorderTop() + yWhiteSpaceLegend/2;

               super.setLegendLocation(xOffsetLegend, yOffsetLegend);
               break;
           default:
               break;
           }

        CircumfVerticalSpace = maxVertSpace - PieDiameter;

        CircumfHorizontalSpace = maxHorzSpace - PieDiameter;
        }

        // The radius must be refreshed here because the diameter changed. The initializer for
        // PieRadius ran only once, at construction.
        PieRadius = (double)(PieDiameter) / 2.0;

        if (testPie) {
            System.out.print("  -- PieDiameter: " + PieDiameter + "  ");
            System.out.println("XOffset, YOffset: (" + XOffset + "," +
                               YOffset + ")");
        }
    } // end of method -- setPieDiameterLegend()

    /**
     * Shifts the legend outward by the circumference label space after the layout is done. It
     * repeats the vertical or horizontal test using the current legend size. A legend on top (7)
     * is not moved, because the pie offset already includes the north label space.
     */
    private synchronized void adjustLegendPlacement() {

    // Moves the legend past any extra circumference label space

    // horizontal, vertical
    int alignment = super.getLegendAlignment();

    int Lheight = getLegendHeight();
    int Lwidth = getLegendWidth();

    int maxHorzSpace = displayWidth - super.getBorderLeft() -
                       super.getBorderRight() -
                       Lwidth;
    int maxVertSpace = displayHeight - super.getBorderTop() -
                       super.getBorderBottom() - Lheight;

    int legendX = getLegendX();
    int legendY = getLegendY();

    if ( (alignment == -1 && maxVertSpace > maxHorzSpace) ||
        alignment == 4 || alignment == 7)
        { // vertical

        alignment = super.getLegendAlignment();
        switch (alignment) {
        case -1:
        case 4:
            if (CircumLabelSouthExtraInt != 0) {
                legendY = legendY + CircumLabelSouthExtraInt;
                super.setLegendLocation(legendX, legendY);
            }
            break;
        default:
            break;
        }
        } // end if, vertical
    else {

        // horizontal
        switch (alignment) {
        case 3:
        case -1:
            if (CircumLabelEastExtraInt != 0) {
                legendX = legendX + CircumLabelEastExtraInt;
                super.setLegendLocation(legendX, legendY);
            }
            break;
        case 2:
            if (CircumLabelWestExtraInt != 0) {
                // With the legend on the left, it moves further left to clear the west labels.
                legendX = legendX - CircumLabelWestExtraInt;
                super.setLegendLocation(legendX, legendY);
            }
            break;
        default:
            break;
        } // end of switch alignment
    } // end of else horizontal

    PieRadius = (double)(PieDiameter) / 2.0;

    if (testAutoDiameter) {
        System.out.print("  -- PieDiameter: " + PieDiameter + "  ");
        System.out.println("XOffset, YOffset: (" + XOffset + "," +
                           YOffset + ")");
    }

} // end of method -- adjustLegendPlacement()

    /**
     * A non-positive diameter, or one larger than either display side, is ignored and PieDiameter
     * stays as it was. The radius and offsets are not updated here.
     */
    private void setPieDiameter(int diameter) {
        // checks:
        if (diameter <= 0)
            return;

        if (diameter > displayHeight)
            return;

        if (diameter > displayWidth)
            return;

        PieDiameter = diameter;
    }

    /**
     * Marks the colors as user defined and recolors any existing slices at once.
     */
    public void setAutoSliceColor(Color c1, Color c2) {
        colorStart = c1;
        colorEnd = c2;
        userDefinedPieColors = true;
        autoSliceColor();
    }

    public PieSliceDesc getPieSliceDesc(int index) throws ChartException {
        String fcn = "getPieSliceDesc()";
        // must be init first
        if (SliceDesc == null)
            Errorfcn.chartError(fcn, MsgUtil.getMsg("CHT-001"));
        // The valid range is 0 to length - 1.
        if (SliceDesc.length > index && index >= 0)
            return SliceDesc[index];

        // bad index
        Errorfcn.chartError(fcn, MsgUtil.getMsg("CHT-004"));
        return SliceDesc[0];
    }

    boolean deriveLabelPct = false;
    boolean deriveLabelVal = false;
    boolean useNumberFormat = false;
    NumberFormat
            numFormat = null;

    /**
     * This always replaces numFormat with a percent instance, which drops any format set earlier.
     */
    public void setDeriveLabelPct() throws ChartException {
        String fcn = "setDeriveLabelPct()";
        if (labelInteriorVal)
            Errorfcn.chartError(fcn, MsgUtil.getMsg("CHT-006"));
        deriveLabelPct = true;

        useNumberFormat = true;
        numFormat = NumberFormat.getPercentInstance();

        if (SliceDesc != null) {
            deriveNumericalLabelPct(false);
        }
    }

    public void setDeriveLabelPct(NumberFormat numFormat) throws
            ChartException {

        String fcn = "setDeriveLabelPct()";
        if (labelInteriorVal)
            Errorfcn.chartError(fcn, MsgUtil.getMsg("CHT-006"));
        useNumberFormat = true;
        this.numFormat = numFormat;
        deriveLabelPct = true;

        if (SliceDesc != null) {
            deriveNumericalLabelPct(false);
        }
    }

    public void setDeriveLabelPctOff() {
        deriveLabelPct = false;
        deriveNumericalLabelValOrPctOff();

    }

    /**
     * A negative nDigits keeps the previous LabelPrecision. The no-argument call that follows
     * still resets the format to percent.
     */
    public void setDeriveLabelPct(int nDigits) throws ChartException {
        String fcn = "setDeriveLabelPct()";
        if (labelInteriorVal)
            Errorfcn.chartError(fcn, MsgUtil.getMsg("CHT-006"));
        if (nDigits >= 0)
            LabelPrecision = nDigits;
        setDeriveLabelPct();
    }

    boolean labelInteriorPct = false;
    boolean labelInteriorVal = false;

    /**
     * This also turns on deriveLabelPct. An existing number format is kept; a percent format is
     * made only if none is in use.
     */
    public void setLabelInteriorPct() throws ChartException {
        String fcn = "setLabelInteriorPct()";
        if (labelInteriorVal)
            Errorfcn.chartError(fcn, MsgUtil.getMsg("CHT-006"));

        labelInteriorPct = true;
        deriveLabelPct = true;
        if (useNumberFormat == false) {
            useNumberFormat = true;
            numFormat = NumberFormat.getPercentInstance();
        }

        if (SliceDesc != null) {
            deriveNumericalLabelPct(false);
        }
    }

    /**
     * Clears both derive flags along with the interior flag.
     */
    public void setLabelInteriorPctOff() {
        labelInteriorPct = false;
        deriveLabelVal = false;
        deriveLabelPct = false;
        deriveNumericalLabelValOrPctOff();
    }

    /**
     * Use PieChart.setDeriveLabelVal( int nDigits ) to control decimal places .
     * Use PieChart.setDeriveLabelVal( NumberFormat n ) to apply formatting.
     */
    public void setLabelInteriorVal() {
        labelInteriorVal = true;
        deriveLabelVal = true;

        if (useNumberFormat == false) {
            useNumberFormat = true;
            numFormat = NumberFormat.getInstance();
        }

        if (SliceDesc != null) {
            deriveNumericalLabelVal(savedSliceValues, false);
        }
    }

    public void setLabelInteriorValOff() {
        labelInteriorVal = false;
        deriveLabelVal = false;
        deriveLabelPct = false;
        deriveNumericalLabelValOrPctOff();
    }

    /**
     * Unlike the format overload, this leaves numFormat as it is. Labels are derived at once only
     * when slices and saved values exist.
     */
    public void setDeriveLabelVal() throws ChartException {
        String fcn = "setDeriveLabelVal()";
        if (labelInteriorPct)
            Errorfcn.chartError(fcn, MsgUtil.getMsg("CHT-005"));

        deriveLabelVal = true;

        if (SliceDesc != null && savedSliceValues.length > 0) {
            deriveNumericalLabelVal(savedSliceValues, false);
        }
    }

    public void setDeriveLabelVal(NumberFormat numFormat) throws
            ChartException {
        String fcn = "setDeriveLabelVal()";
        if (labelInteriorPct)
            Errorfcn.chartError(fcn, MsgUtil.getMsg("CHT-005"));
        useNumberFormat = true;
        this.numFormat = numFormat;

        deriveLabelVal = true;

        if (SliceDesc != null && savedSliceValues.length > 0) {
            deriveNumericalLabelVal(savedSliceValues, false);
        }
    }

    public void setDeriveLabelValOff() {
        deriveLabelVal = false;
        deriveNumericalLabelValOrPctOff();
    }

    public void setDeriveLabelVal(int nDigits) throws ChartException {
        String fcn = "setDeriveLabelVal()";
        if (labelInteriorPct)
            Errorfcn.chartError(fcn, MsgUtil.getMsg("CHT-005"));
        if (nDigits >= 0)
            LabelPrecision = nDigits;
        setDeriveLabelVal();
    }

    /**
     * Colors fall linearly from colorStart to colorEnd. Integer steps truncate, and the last slice
     * is set to colorEnd exactly. For example, red 200 to 100 over 4 slices gives 200, 167, 134,
     * 100. A single slice only gets colorStart.
     */
    private void autoSliceColor() {
        if (SliceDesc == null)
            return;
        if (SliceDesc.length != 0) {
            int numIntervals = SliceDesc.length - 1;

            int r1 = colorStart.getRed();
            int g1 = colorStart.getGreen();
            int b1 = colorStart.getBlue();
            SliceDesc[0].setBackground(new Color(r1, g1, b1));
            if (numIntervals > 0) {
                int r2 = colorEnd.getRed();
                int rdelta = (r2 - r1) / numIntervals;

                int g2 = colorEnd.getGreen();
                int gdelta = (g2 - g1) / numIntervals;

                int b2 = colorEnd.getBlue();
                int bdelta = (b2 - b1) / numIntervals;

                SliceDesc[SliceDesc.length - 1].setBackground(
                        new Color(r2, g2, b2));

                for (int i = 1; i < SliceDesc.length - 1; i++) {
                    int rtemp = r1 + i * rdelta;
                    int gtemp = g1 + i * gdelta;
                    int btemp = b1 + i * bdelta;

                    SliceDesc[i].setBackground(new Color(rtemp, gtemp, btemp));
                }
            }
        }
    }

    PieStyleDesc StyleDesc = new PieStyleDesc();
    double[] savedSliceValues;
}
