package oracle.charts.piechart;

import java.awt.Color;
import java.awt.Graphics2D;
import java.text.NumberFormat;
import java.util.Vector;

import oracle.charts.internal.Errorfcn;
import oracle.charts.internal.MsgUtil;
import oracle.charts.internal.Precision;
import oracle.charts.legend.Legend;
import oracle.charts.types.ChartException;
import oracle.charts.types.PieSliceDesc;
import oracle.charts.types.PieStyleDesc;

public class PieChart extends Legend {
    // 1 marks the gauge variant
    private int PieSubType = 0;
    double GaugeSpanPrivate = 120.0;
    PieSliceDesc[] SliceDesc;
    PieSliceAngle[] SliceAngle;
    PieSliceLabelLoc[] SliceLabelLoc;

    String[] SliceSecondLabel;
    String[] SliceOriginalLabel;
    StoredLayout[] SliceStoredLayout;
    boolean[] interiorLabel;
    boolean userDefinedPieColors = false;
    boolean testAutoDiameter = false;

    /**
     * Number of significant digits for value labels; -1 selects
     * automatic precision and 0 selects integer labels.
     */
    int LabelPrecision = -1;

    boolean deriveLabelPct = false, deriveLabelVal = false;
    boolean useNumberFormat = false;
    NumberFormat numFormat = null;

    boolean labelInteriorPct = false, labelInteriorVal = false;

    PieStyleDesc StyleDesc = new PieStyleDesc();

    double[] savedSliceValues;

    private final class StoredLayout {
        public PieLayout pl;
        public boolean isMulti;
        public String label;
        public Vector SliceLabelLines;

        public boolean interiorLabel;
    }

    boolean[] IEGlobal;

    Effect3D E3D = new Effect3D();

    public void setChartAttributes(PieStyleDesc StyleDesc)
            throws ChartException {
        this.StyleDesc = StyleDesc;
        // 3D style
        if (StyleDesc.getStyleType() == 2) {
            E3D.setExtrusionAngle(StyleDesc.getExtrusionAngle());
            E3D.setExtrusionThickness(StyleDesc.getExtrusionThickness());
            E3D.setPerspectiveDistance(StyleDesc.getPerspectiveDistance());
        }
    }

    ////////////////// Common methods to Pie and Gauge////////////////
    /**
     * Stores the slices, converting their values to percentages
     * and deriving labels as needed.
     */
    public void setSeries(PieSliceDesc[] ds)
            throws ChartException {
        String fcn = "setSeries()";
        int len = ds.length;
        this.SliceDesc = new PieSliceDesc[len];
        this.SliceAngle = new PieSliceAngle[len];
        this.SliceLabelLoc = new PieSliceLabelLoc[len];
        this.SliceSecondLabel = new String[len];
        this.SliceOriginalLabel = new String[len];
        this.SliceStoredLayout = new StoredLayout[len];
        this.IEGlobal = new boolean[len];
        this.interiorLabel = new boolean[len];

        for (int i = 0; i < len; i++) {
            // A null entry is reported before ds[i] is dereferenced below.
            if (ds[i] == null) {
                Errorfcn.chartError("setSeries()", MsgUtil.getMsg("CHT-000"));
            }

            this.interiorLabel[i] = false;
            // process slice angle
            this.SliceAngle[i] = new PieSliceAngle();
            // process label location
            this.SliceLabelLoc[i] = new PieSliceLabelLoc();
            this.SliceStoredLayout[i] = new StoredLayout();
            // process second label
            this.SliceSecondLabel[i] = "";

            // replace null labels with empty ones
            String label = ds[i].getLabel();
            // This writes the empty label back into the caller's descriptor, so the caller's array
            // is changed too.
            if (label == null) {
                ds[i].setLabel("");
            }
            // end of processing null labels
        }
        // Sum the values, rejecting negative ones.
        double total = 0;
        for (int i = 0; i < len; i++) {
            double value = ds[i].getValue();
            // Negative values are reported. The zero-total handling below relies on every value
            // being non-negative.
            if (value < 0) {
                Errorfcn.chartError(fcn, MsgUtil.getMsg("CHT-002"));
            }
            total = total + value;
        }

        double scaleFactor;
        // For Gauge, we have to adjust the "percent" by the
        // percent of 360 which is used by the false Pie within
        // a Gauge.
        if (PieSubType == 1) {
            // Gauge slices are scaled to fill only GaugeSpanPrivate degrees. With the default 120,
            // the divisor is 120/360*100 = 33.33, so values 2, 3 and 5 (total 10) become 6.67, 10
            // and 16.67, summing to 33.33.
            scaleFactor = (total / (GaugeSpanPrivate / 360.0 * 100.0));
        } else {
            // Each slice becomes a percentage of the total. Values 2, 3 and 5 give a scaleFactor
            // of 0.1 and percentages 20, 30 and 50.
            scaleFactor = (total / 100.0);
        }
        boolean test = false;
        // The real work
        savedSliceValues = new double[len];
        for (int i = 0; i < len; i++) {
            double value = ds[i].getValue();
            savedSliceValues[i] = value;
            // The label is kept as it stood before any number is appended. Derived labels are
            // rebuilt from this copy each time, so numbers never accumulate on repeated
            // derivation.
            SliceOriginalLabel[i] = ds[i].getLabel();
            this.SliceDesc[i] = new PieSliceDesc(ds[i].getLabel(),
                    value / scaleFactor);
            this.SliceDesc[i].setBackground(ds[i].getBackground());
            this.SliceDesc[i].setLabelColor(ds[i].getLabelColor());
            // This trace prints only when test is set.
            if (test) {
                System.out.println(ds[i].getLabel() + " " + value + " " + (value / scaleFactor));
            }

        }
        // A zero total means every value was zero, since negatives are reported above, so each
        // value / scaleFactor was 0.0/0.0, which is NaN. rewriteZeroPct replaces those NaN
        // percentages.
        if (scaleFactor == 0.0) {
            rewriteZeroPct(savedSliceValues);
        }

        // This must run after the percentages and the zero rewrite, because the percent labels
        // read SliceDesc values. Value labels take precedence, so both kinds are never derived
        // together.
        if (deriveLabelVal) {
            deriveNumericalLabelVal(savedSliceValues, false); // "false" allows interior labels
        } else {
            if (deriveLabelPct) {
                deriveNumericalLabelPct(false);
            }
        }


        if (userDefinedPieColors) {
            autoSliceColor();
        }
    } // end of setSeries

    /**
     * This recomputes the percentages from the raw values saved by setSeries, using the same gauge
     * or pie scaling. Both copies of the scaling must stay in step.
     */
    private void recomputeSliceValues() {
        double total = 0;
        int len = savedSliceValues.length;
        for (int i = 0; i < len; i++) {
            double val = savedSliceValues[i];
            total = total + val;
        }

        double scaleFactor;
        // For Gauge, we have to adjust the "percent" by the
        // percent of 360 which is used by the false Pie within
        // a Gauge.
        if (PieSubType == 1) {
            scaleFactor = (total / (GaugeSpanPrivate / 360.0 * 100.0));
        } else {
            scaleFactor = (total / 100.0);
        }
        for (int i = 0; i < len; i++) {
            SliceDesc[i].setValue(savedSliceValues[i] / scaleFactor);
        }
    }

    // Handle zeros for pct
    void rewriteZeroPct(double[] savedSliceValues) {
        int len = savedSliceValues.length;
        boolean allzeros = true;
        for (int i = 0; i < len; i++) {
            double val = savedSliceValues[i];
            if (val != 0.0) {
                allzeros = false;
                break;
            }
        }
        if (allzeros) // equal sized slices
        {
            for (int i = 0; i < len; i++) {
                double val = savedSliceValues[i];
                // Each slice gets an equal share. Four zero slices become 25 each.
                this.SliceDesc[i] = new PieSliceDesc(SliceDesc[i].getLabel(),
                        100.0 / len);
                val = SliceDesc[i].getValue();
            }
        }
    }

    // exteriorOverride forces the percentage into the outer label
    private void deriveNumericalLabelPct(boolean exteriorOverride) {
        int len = SliceDesc.length;

        // Percent labels are derived only when a NumberFormat is supplied. Otherwise labels are
        // left as they are.
        if (deriveLabelPct && useNumberFormat) {
            for (int i = 0; i < len; i++) {
                // SliceDesc values are percentages, so dividing by 100 hands the format a
                // fraction. A slice of 25 is formatted from 0.25, which a percent format shows as
                // 25%.
                double slicePct = SliceDesc[i].getValue() / 100;
                String pctFormat = numFormat.format(slicePct);

                // An interior label carries only the number, and the outer label reverts to the
                // original. Otherwise the number is appended to the trimmed original, or stands
                // alone when the original is empty.
                if (labelInteriorPct && !exteriorOverride) {
                    this.SliceSecondLabel[i] = pctFormat;
                    this.SliceDesc[i].setLabel(SliceOriginalLabel[i]);
                } else {
                    String newLabel = SliceOriginalLabel[i];
                    if (newLabel != null && newLabel.length() > 0) {
                        newLabel = newLabel.trim() + " " + pctFormat;
                    } else {
                        newLabel = pctFormat;
                    }
                    this.SliceDesc[i].setLabel(newLabel);
                }
            }
            return;
        }
    }

    // Add the numerical value to the slice label
    private void deriveNumericalLabelVal(double[] values, boolean exteriorOverride) {
        int len = values.length;
        String oneNewLabel = null;
        if (deriveLabelVal) {
            // user-supplied number format
            if (useNumberFormat) {
                for (int i = 0; i < len; i++) {
                    oneNewLabel = numFormat.format(values[i]);

                    if (labelInteriorVal && !exteriorOverride) {
                        this.SliceSecondLabel[i] = oneNewLabel;
                        this.SliceDesc[i].setLabel(SliceOriginalLabel[i]);
                    } else {
                        String newLabel = SliceOriginalLabel[i];
                        if (newLabel != null && newLabel.length() > 0) {
                            newLabel = newLabel.trim() + " " + oneNewLabel;
                        } else {
                            newLabel = oneNewLabel;
                        }

                        this.SliceDesc[i].setLabel(newLabel);
                    }
                }
                return;
            }
            // check for fractional values
            boolean integerLabels = !isFractional(values);
            int dig = 0;
            if (integerLabels == false) {
                dig = Precision.computeSignif(values); // examine all values
            }

            for (int i = 0; i < len; i++) {
                // An explicit LabelPrecision overrides the automatic choice. A precision of 0
                // truncates, so 2.7 is shown as "2", and a precision of n passes n - 1 to
                // roundNSig.
                if (LabelPrecision != -1) {
                    if (LabelPrecision == 0) {
                        oneNewLabel = String.valueOf((int) values[i]);
                    } else {
                        oneNewLabel = Precision.roundNSig(values[i],
                                LabelPrecision - 1);
                    }
                } else {
                    if (integerLabels) {
                        oneNewLabel = String.valueOf((int) values[i]);
                    } else {
                        oneNewLabel = Precision.roundNSig(values[i], dig);
                    }
                }

                if (labelInteriorVal && !exteriorOverride) {
                    this.SliceSecondLabel[i] = oneNewLabel;
                } else {
                    String newLabel = SliceOriginalLabel[i];
                    if (newLabel != null && newLabel.length() > 0) {
                        newLabel = newLabel.trim() + " " + oneNewLabel;
                    } else {
                        newLabel = oneNewLabel;
                    }
                    this.SliceDesc[i].setLabel(newLabel);
                }

            }
            return;
        }
    }

    /**
     * This restores every label to its original text, dropping any derived number.
     */
    private void deriveNumericalLabelValOrPctOff() {
        int len = SliceOriginalLabel.length;

        for (int i = 0; i < len; i++) {
            this.SliceDesc[i].setLabel(SliceOriginalLabel[i]);
        }
    }

    private boolean isFractionalSlicePct() {
        int len = SliceDesc.length;
        for (int i = 0; i < len; i++) {
            double slicePct = SliceDesc[i].getValue();
            // The value is rounded, not truncated, so 33.333 is fractional and 25.0 is not.
            int iSlice = (int) Math.round(slicePct);
            double dSlice = iSlice;
            double diff = slicePct - dSlice;
            if (diff != 0.0) {
                return true;
            }
        }
        return false;
    }

    private boolean isFractional(double[] values)
    // truncates each value to int and compares
    {
        int len = values.length;
        for (int i = 0; i < len; i++) {
            double dvalue = values[i];
            // The int cast truncates and saturates. 2.7 compares against 2 and counts as
            // fractional, and a whole value above Integer.MAX_VALUE, such as 3e9, also counts as
            // fractional.
            int ivalue = (int) dvalue;
            double dround = (double) ivalue;
            double diff = dvalue - dround;
            if (diff != 0.0) {
                return true;
            }
        }
        return false;
    }

    Color Grey5 = new Color(.5f, .5f, .5f);

    // thresholds for near-zero and near-one comparisons
    final double almostZero = 0.001;
    final double almostOne = .999;

    LayoutScore LScore;


    private int getQuadNumber(double dA) {
        double a = getNormalizedAngle(dA);
        // After normalization the angle lies in 0..360 exclusive of 360, and each boundary belongs
        // to the lower quadrant: 90 gives 1 and 180 gives 2. An exact 0 falls through to the final
        // branch and also gives 1.
        if (a > 0.0 && a <= 90.0) {
            return 1;
        } else if (a > 90.0 && a <= 180.0) {
            return 2;
        } else if (a > 180.0 && a <= 270.0) {
            return 3;
        } else if (a > 270.0 && a <= 360.0) {
            return 4;
        } else {
            return 1;
        }
    }

    /**
     * These tests take the angle as given, without normalizing it, and use different boundaries
     * from getQuadNumber. 90 is in both quadrant 1 and quadrant 2, 0 is in quadrant 1, and 360 is
     * in quadrant 4.
     */
    private boolean inQuad1(double dA) {
        double a = dA;
        if (a >= 0 && a <= 90.0) {
            return true;
        }
        return false;
    }

    private boolean inQuad2(double dA) {
        double a = dA;
        if (a >= 90.0 && a < 180.0) {
            return true;
        }
        return false;
    }

    private boolean inQuad3(double dA) {
        double a = dA;
        if (a >= 180.0 && a < 270.0) {
            return true;
        }
        return false;
    }

    private boolean inQuad4(double dA) {
        double a = dA;
        if (a >= 270.0 && a <= 360.0) {
            return true;
        }
        return false;

    }


    // start of hemisphere code -------------------------
    private boolean openTopHemisphere(double origStartAngle, double origEndAngle) {
        int delta = 10;
        int leftB = delta;
        int rightB = 180 - delta;

        double start = origStartAngle;
        double end = origEndAngle;
        // An end below 10 degrees is moved past 360 so a slice wrapping through 0 compares as one
        // range. An end of 5 becomes 365.
        if (end < delta)
            end = end + 360;
        // The check is true whenever start is at most 10, whatever end is. Otherwise it is true
        // when start lies in 170..360, end (after any shift) lies in 170..370, and start exceeds
        // end. For example, start 300 and end 200 give true.
        if (start <= leftB || (((start >= rightB) && (start <= 360)) && (end >= rightB) && (end <= 360 + delta)) && (start > end)) {
            return true;
        } else {
            return false;
        }

    }

    private boolean openBottomHemisphere(double origStartAngle, double origEndAngle) {
        // Both angles are shifted by 180 without wrapping, so inputs above 180 arrive above 360.
        double trans_start = origStartAngle + 180;
        double trans_end = origEndAngle + 180;
        return openTopHemisphere(trans_start, trans_end);
    }

    private double getNormalizedAngle(double angle) {
        double a = angle;
        if (a < 360.0 && a >= 0.0) {
            return a;
        }
        // Small negative angles within almostZero of zero snap to 0 instead of wrapping. So
        // -0.0005 becomes 0, not 359.9995.
        if (Math.abs(a) < almostZero) {
            return 0.0;
        }
        while (a >= 360.0) {
            a = a - 360.0;
        }
        while (a < 0.0) {
            a = a + 360.0;
        }
        return a;
    }


    ScoreDesc ScoreD = new ScoreDesc();

    private final class PieSliceAngle {
        double startAngle = 0.0;
        double deltaAngle = 0.0;

        PieSliceAngle() {
        }

        public void setStartAngle(double start) {
            startAngle = start;
        }

        public void setDeltaAngle(double delta) {
            deltaAngle = delta;
        }

        public String[] imageMap = {null, null};
        public int[] shadowX;
        public int[] shadowY;
        public double startCircumX;
        public double startCircumY;
        public double endCircumX;
        public double endCircumY;
        public double midCircumShadowX;
        public double midCircumShadowY;
    } // end of angle class

    private final class PieSliceLabelOffset {

        PieSliceLabelOffset() {
        }
    }

    private final class PieSliceLabelLoc {

        int x = -1;
        int y = -1;
        int w = -1;
        int h = -1;
        int labelHeight = -1;
        int labelWidth = -1;
        int xoffset = 0;
        int yoffset = 0;

        PieSliceLabelLoc() {
        }

        public void drawStringSetLocSize(Graphics2D g2, String label, int x, int y, int labelWidth, int labelHeight) {
            g2.drawString(label, x + xoffset, y + yoffset);
            // drawString places y on the text baseline, so the recorded hit box starts labelHeight
            // above it. That box is what contains() tests against.
            this.setLocation(x + xoffset, y + yoffset - labelHeight);
            this.setSize(labelWidth, labelHeight);
        }

        public void drawString(Graphics2D g2, String label, int x, int y) {
            g2.drawString(label, x + xoffset, y + yoffset);
        }

        protected void setLocation(int x, int y) {
            this.x = x;
            this.y = y;
        }

        protected void setSize(int w, int h) {
            this.w = w;
            this.h = h;
        }

        /**
         * Edges count as inside. With the initial -1 fields, xmax is -2, which is below x, so
         * nothing is contained until a location and size are set.
         */
        protected boolean contains(int mouseX, int mouseY) {
            int xmax, ymax;
            xmax = x + w;
            ymax = y + h;
            if ((mouseX >= x && mouseX <= xmax) && (mouseY >= y && mouseY <= ymax)) {
                return true;
            }
            return false;
        }

        protected void drawLabel(String str) {
        } // end of method

        PieSliceLabelLoc(int xx, int yy, int www, int hh) {
            x = xx;
            y = yy;
            w = www;
            h = hh;
        }
    } // end of location class


    private final class ScoreDesc {
        boolean[] IE; // mask
        int space_top_needed = 0;
        int space_bottom_needed = 0;
        int space_left_needed = 0;
        int space_right_needed = 0;
        int space_top_available = 0;
        int space_bottom_available = 0;
        int space_left_available = 0;
        int space_right_available = 0;

        ScoreDesc() {
        }

        protected void init() {
            space_top_available = 0;
            space_bottom_available = 0;
            space_left_available = 0;
            space_right_available = 0;
            space_top_needed = 0;
            space_bottom_needed = 0;
            space_left_needed = 0;
            space_right_needed = 0;
        }

        protected boolean equalMask(boolean[] mask) {
            if (IE.length != mask.length) {
                return false;
            }
            for (int k = 0; k < mask.length; k++) {
                if (IE[k] != mask[k]) {
                    return false;
                }
            }
            return true; // all the values were equal
        }

        protected void initSpaceNeeded() {
            space_top_needed = 0;
            space_bottom_needed = 0;
            space_left_needed = 0;
            space_right_needed = 0;
        }

        protected void setTopSpaceNeeded(int topSpaceNeeded) {
            // The needed space only ever grows to the largest request. initSpaceNeeded or init
            // must run before scoring a new layout.
            if (topSpaceNeeded > this.space_top_needed) {
                this.space_top_needed = topSpaceNeeded;
            }
        }

        protected void setBottomSpaceNeeded(int bottomSpaceNeeded) {
            if (bottomSpaceNeeded > this.space_bottom_needed) {
                this.space_bottom_needed = bottomSpaceNeeded;
            }
        }

        protected void setLeftSpaceNeeded(int leftSpaceNeeded) {
            if (leftSpaceNeeded > this.space_left_needed) {
                this.space_left_needed = leftSpaceNeeded;
            }
        }

        protected void setRightSpaceNeeded(int rightSpaceNeeded) {
            if (rightSpaceNeeded > this.space_right_needed) {
                this.space_right_needed = rightSpaceNeeded;
            }
        }

        /**
         * Unlike the needed space, the available space is overwritten rather than maximized.
         */
        protected void setTopSpaceAvailable(int topSpaceAvailable) {
            this.space_top_available = topSpaceAvailable;
        }

        protected void setBottomSpaceAvailable(int bottomSpaceAvailable) {
            this.space_bottom_available = bottomSpaceAvailable;
        }

        protected void setLeftSpaceAvailable(int leftSpaceAvailable) {
            this.space_left_available = leftSpaceAvailable;
        }

        protected void setRightSpaceAvailable(int rightSpaceAvailable) {
            this.space_right_available = rightSpaceAvailable;
        }

        protected void setMask(boolean[] mask) {
            // The mask is copied, so later changes to the caller's array do not alter stored
            // scores.
            IE = new boolean[mask.length];
            for (int k = 0; k < mask.length; k++) {
                IE[k] = mask[k];
            }
        }

        void dumpScoreDesc() {
            if (testAutoDiameter) {
                if (enoughYSpace()) {
                    System.out.print("Good Layout: ");
                } else {
                    System.out.print("Bad Layout: ");
                }
                System.out.println("top: (" + space_top_available + "," + space_top_needed + ")");
                System.out.println("bottom: (" + space_bottom_available + "," + space_bottom_needed + ")");
            }
            for (int k = 0; k < IE.length; k++) {
                if (IE[k]) {
                    System.out.print("1");
                } else {
                    System.out.print("0");
                }
            }
            System.out.println();
        }

        void dumpScoreDesc(boolean[] mask) {
            if (testAutoDiameter) {
                System.out.println();
                if (enoughYSpace()) {
                    System.out.print("Good Layout: ");
                } else {
                    System.out.print("Bad Layout: ");
                }
                System.out.println("top: avail, needed (" + space_top_available + "," + space_top_needed + ")");
                System.out.println("bottom: avail, needed (" + space_bottom_available + "," + space_bottom_needed + ")");
            }

            for (int k = 0; k < mask.length; k++) {
                if (mask[k]) {
                    System.out.print("1");
                } else {
                    System.out.print("0");
                }
            }
            System.out.println();

        }

        boolean enoughYSpace() {
            if ((space_top_available + space_bottom_available) < (space_top_needed + space_bottom_needed)) {
                return false;
            }
            return true;
        }

        boolean enoughXSpace() {
            if ((space_left_available + space_right_available) < (space_left_needed + space_right_needed)) {
                return false;
            }
            return true;
        }

        /**
         * The score counts the set entries in the mask. A mask of 1,0,1 scores 2. An all-false
         * mask scores 0 even when space is short. Any other mask scores -1 when the top and bottom
         * space is insufficient; horizontal space is not considered.
         */
        protected int getScore() {
            int score = 0;
            for (int k = 0; k < IE.length; k++) {
                if (IE[k]) {
                    score++;
                }
            }
            if (score == 0) {
                return score;
            }
            if ((space_top_available + space_bottom_available) < (space_top_needed + space_bottom_needed)) {
                return -1;
            }
            return score;
        }
    } // end of ScoreDesc


    private final class LayoutScore {
        Vector LabelIntExt;


        LayoutScore() {
            LabelIntExt = new Vector();
        }

        protected void dumpScore() {
            System.out.println();
            System.out.println("Internal/External Labeling");
            for (int i = 0; i < LabelIntExt.size(); i++) {
                ScoreDesc s = (ScoreDesc) LabelIntExt.elementAt(i);
                s.dumpScoreDesc();
            }
        }



        /**
         * Masks are compared element by element against every stored ScoreDesc.
         */
        protected boolean isDuplicateMask(boolean[] mask) {
            ScoreDesc s;
            for (int i = 0; i < LabelIntExt.size(); i++) {
                s = (ScoreDesc) LabelIntExt.elementAt(i);
                if (s.equalMask(mask)) {
                    return true;
                }
            }
            return false;
        }

        /**
         * An empty mask counts as a zero mask here and as an all-ones mask below.
         */
        protected boolean isZeroMask(boolean[] mask) {
            for (int i = 0; i < mask.length; i++) {
                if (mask[i]) {
                    return false; // found a one
                }
            }
            return true;
        }

        protected boolean isAllOnesMask(boolean[] mask) {
            for (int i = 0; i < mask.length; i++) {
                if (mask[i] == false) {
                    return false; // found a zero
                }
            }
            return true;
        }


    } // end of LayoutScore


    double xMinNormalized = -1.0, yMinNormalized = -1.0, xMaxNormalized = 1.0, yMaxNormalized = 1.0;
    double xMinTextNormalized = -1.0, yMinTextNormalized = -1.0, xMaxTextNormalized = 1.0, yMaxTextNormalized = 1.0;


    double CircumLabelHeightOffset = 0;
    double CircumLabelWidthOffset = 0;
    int CircumLabelHeightOffsetInt = 0;
    int CircumLabelWidthOffsetInt = 0;
    double CircumLabelNorthExtra = 0, CircumLabelSouthExtra = 0;
    int CircumLabelNorthExtraInt = 0, CircumLabelSouthExtraInt = 0;
    double CircumLabelEastExtra = 0, CircumLabelWestExtra = 0;
    int CircumLabelEastExtraInt = 0, CircumLabelWestExtraInt = 0;


    // Resets the normalized bounds and the circumference label offsets.
    private void initCircumference() {
        // These reset values must match the defaults declared on the fields.
        xMinTextNormalized = -1;
        yMinTextNormalized = -1;
        xMaxTextNormalized = 1;
        yMaxTextNormalized = 1;
        xMinNormalized = -1;
        yMinNormalized = -1;
        xMaxNormalized = 1;
        yMaxNormalized = 1;

        CircumLabelHeightOffset = 0;
        CircumLabelWidthOffset = 0;
        CircumLabelNorthExtra = 0;
        CircumLabelSouthExtra = 0;
        CircumLabelEastExtra = 0;
        CircumLabelWestExtra = 0;
    }

    // Resets the integer circumference label offsets.
    private void initCircumference2() {
        // This is the integer counterpart of initCircumference and is reset separately from the
        // double offsets.
        CircumLabelEastExtraInt = 0;
        CircumLabelWestExtraInt = 0;
        CircumLabelHeightOffsetInt = 0;
        CircumLabelWidthOffsetInt = 0;
        CircumLabelNorthExtraInt = 0;
        CircumLabelSouthExtraInt = 0;

    }


    private void printXYNormal() {
        System.out.println("   printXYNormal " + xMinTextNormalized + " " + yMinTextNormalized + " " + xMaxTextNormalized + " " + yMaxTextNormalized);
    }

    private void printXYNormal2() {
        System.out.println("printXYNormal " + xMinNormalized + " " + yMinNormalized + " " + xMaxNormalized + " " + yMaxNormalized);
    }

}
