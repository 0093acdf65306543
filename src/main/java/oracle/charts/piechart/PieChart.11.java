package oracle.charts.piechart;

import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.geom.Point2D;
import java.awt.image.BufferedImage;
import java.util.LinkedList;
import java.util.ListIterator;
import java.util.Vector;
import oracle.charts.legend.Legend;
import oracle.charts.types.ChartException;
import oracle.charts.types.PieSliceDesc;
import oracle.charts.types.PieStyleDesc;

public class PieChart extends Legend {
    BufferedImage BI = null;

    int displayHeight = super.getHeight();
    int displayWidth = super.getWidth();
    /**
     * Diameter is a fraction of the smaller display side, and the offsets centre the pie. For a
     * 400 x 300 display and a fraction of 0.8: diameter 240, radius 120, XOffset 80, YOffset 30.
     * These are read once, when the object is built.
     */
    int PieDiameter = (int)( (Math.min( displayWidth, displayHeight) ) * PieDiameterFraction );
    double PieRadius = PieDiameter / 2.0;
    int XOffset = (int)Math.round( ( displayWidth - PieDiameter ) / 2.0 );
    int YOffset = (int)Math.round( ( displayHeight - PieDiameter ) / 2.0 );

    /**
     * -1 matches no slice index, so no label is highlighted.
     */
    int HilightLabelIndex = -1;
/** Sets PieSlice label highlight color.
These are the labels that follow the outside of the pie. */
    Color HilightLabelColor = Color.white;

    boolean testAutoDiameter = false;

    PieSliceDesc[] SliceDesc;
    PieSliceLabelLoc[] SliceLabelLoc;

    private Font font = new Font("sansserif",Font.BOLD, 12);
    private FontMetrics fontmet;

    CrescentAdjust Adjust3D = new CrescentAdjust();

    PieStyleDesc StyleDesc = new PieStyleDesc();

    ScoreDesc ScoreD = new ScoreDesc();

    int minX = Integer.MAX_VALUE;
    int maxX = Integer.MIN_VALUE;
    int minY = Integer.MAX_VALUE;
    int maxY = Integer.MIN_VALUE;

    Effect3D E3D = new Effect3D();

    boolean SizeChanged = false;

    private final class ExLabelLayout {
        /**Lists indexed [hemisphere][side]: side [0] Right, [1] Left*/
        LinkedList[][] ExteriorLabelsQuad = new LinkedList[2][2];

        /**
         * Stem lengths and heights in pixels.
         */
        int TopStemLength = 8;
        int minStemHeight = 15;
        int BaseStemLength = 4;

        void drawList( Graphics2D g2, int hemiIndex, ListIterator L, int y, int side, int leftx, boolean draw ) {
            boolean testDrawList = false;
            if ( testDrawList ) System.out.println( "drawList() " );
            Point2D.Double effectCenter = E3D.getShadowOffset();
            ExLabel e = null;
            int fontHeight = fontmet.getAscent();
            int base = fontmet.getMaxAscent(); /**superior side of characters */
            int k = 0;
            /**0 = Right, 1 = Left*/
            int rightCount = ExteriorLabelsQuad[hemiIndex][0].size();
            int leftCount = ExteriorLabelsQuad[hemiIndex][1].size();
            int minTextY = YOffset;
            int maxTextY = YOffset + PieDiameter;
            int textX = 0;
            int labelWidth = 0;
            int sliceIndex = 0;
            /**minTextY and maxTextY approximately bound the label text vertically*/
            int drawCRightCount = 0;
            int drawCLeftCount = 0;
            while ( L.hasNext() ) {
                 e = (ExLabel)L.next();
                 sliceIndex = e.sliceIndex;
                 labelWidth = fontmet.stringWidth( e.pieLabel );
                 double angleMidRad = Math.toRadians( e.midpointAngle );
                 int midpointSliceX = (int)Math.round( PieRadius + XOffset + PieRadius * Math.cos( angleMidRad ) );
                 // Screen y grows downward, so the sine is subtracted. With radius 100 and both
                 // offsets 20, angle 90 gives (120, 20), the top of the circle.
                 int midpointSliceY = (int)Math.round( YOffset + PieRadius - PieRadius * Math.sin( angleMidRad ) );
                 if ( StyleDesc.getStyleType() != 0 ) {
                     // For 3D styles, a slice whose midpoint E3D reports as shadowed moves its
                     // stem anchor by 0.9 of the shadow offset.
                     if ( E3D.inShadow( e.midpointAngle ) ) {
                         midpointSliceX = (int)( midpointSliceX + effectCenter.x * .9 );
                         midpointSliceY = (int)( midpointSliceY + effectCenter.y * .9 );
                     }
                 }
                 int textY = 0;
                 textX = 0;
                 // The top hemisphere stacks rows upward from y and the bottom stacks them
                 // downward, one ascent per label already placed.
                 if ( hemiIndex == 0 ) {
                    textY = y - k * fontHeight;
                 }else {
                    textY = y + k * fontHeight;
                 }
                 if ( side == 0 ) { //do Right
                     // Several labels on this side get stems and text offset from the anchor. A
                     // lone label is centred over the pie and clamped near its anchor instead.
                     if ( rightCount > 1 ) {
                         textX = midpointSliceX - labelWidth - 2 * TopStemLength;
                         if ( draw ) {
                             // Near 0 degrees (within SideThreshC) a C-shaped stem is used. Each
                             // later C stem on this side has a base 2 px longer, so nested stems
                             // stay apart.
                             if ( rightSideThreshold( e.midpointAngle, SideThreshC ) ) {
                                 drawC( g2, midpointSliceX, midpointSliceY,
                                    BaseStemLength + 2 * drawCRightCount, TopStemLength, (midpointSliceY - textY) );
                                 drawCRightCount++;
                             }else {
                                 drawLorDiag( g2, e.midpointAngle, midpointSliceX, midpointSliceY,
                                    TopStemLength, (midpointSliceY - textY) );
                             }
                         }
                     }else {
                         double adjust;
                         // Integer division happens before widening: a max ascent of 12 gives an
                         // adjust of 8, and 13 also gives 8.
                         if ( hemiIndex == 0 ) adjust = -( 2 * base / 3 );
                         else adjust = ( 2 * base / 3 );
                         if ( draw ) {
                             if ( rightSideThreshold( e.midpointAngle, SideThreshI2 ) ) {
                                 drawI2( g2, midpointSliceX, midpointSliceY, BaseStemLength,
                                    (int)(midpointSliceY - textY + adjust) );
                             }else {
                                 drawI( g2, midpointSliceX, midpointSliceY, (int)(midpointSliceY - textY + adjust) );
                             }
                         }
                         textX = (int)( XOffset + PieRadius - labelWidth / 2 );
                         // Keeps the label's right edge at least half a max advance past the
                         // anchor.
                         textX = Math.max( textX, midpointSliceX - labelWidth + fontmet.getMaxAdvance() / 2 );
                         // leftx of 0 means no lower bound.
                         if ( leftx != 0 ) {
                             textX = Math.max( textX, leftx );
                         }
                     }
                 }else { //do Left
                     if ( leftCount > 1 ) {
                         textX = midpointSliceX + 2 * TopStemLength;
                         if ( draw ) {
                             if ( leftSideThreshold( e.midpointAngle, SideThreshC ) ) {
                                 drawC( g2, midpointSliceX, midpointSliceY,
                                    -BaseStemLength - 2 * drawCLeftCount, -TopStemLength, (midpointSliceY - textY) );
                                 drawCLeftCount++;
                             }else {
                                 drawLorDiag( g2, e.midpointAngle, midpointSliceX, midpointSliceY,
                                    -TopStemLength, (midpointSliceY - textY) );
                             }
                         }
                     }else {
                         double adjust;
                         if ( hemiIndex == 0 ) adjust = -( 2 * base / 3 );
                         else adjust = ( 2 * base / 3 );
                         if ( draw ) {
                             if ( leftSideThreshold( e.midpointAngle, SideThreshI2 ) ) {
                                 drawI2( g2, midpointSliceX, midpointSliceY, -BaseStemLength,
                                    (int)(midpointSliceY - textY + adjust) );
                             }else {
                                 drawI( g2, midpointSliceX, midpointSliceY, (int)(midpointSliceY - textY + adjust) );
                             }
                         }
                         textX = (int)( XOffset + PieRadius - labelWidth / 2 );
                         // Keeps the label starting at least half a max advance left of the
                         // anchor.
                         textX = Math.min( textX, midpointSliceX - fontmet.getMaxAdvance() / 2 );
                     }
                 }
                 minTextY = textY + base / 3 - fontHeight; /**text y bottom - description (top) approximate*/
                 if ( draw ) {
                     g2.setFont( font );
                     if ( HilightLabelIndex == sliceIndex ) g2.setColor( HilightLabelColor );
                     else g2.setColor( SliceDesc[sliceIndex].getLabelColor() );
                     // The baseline sits a third of the max ascent below textY. minTextY and
                     // maxTextY bracket that row.
                     SliceLabelLoc[sliceIndex].drawStringSetLocSize( g2, e.pieLabel, textX, textY + base / 3, labelWidth, base );
                 }
                 maxTextY = textY + base / 3; /**text y bottom + description (bottom) approximate */
                 setMinMax( textX, textX + labelWidth, minTextY, maxTextY );
                 k++;
                 // This is how far the label reaches past the pie's left edge, beyond what the 3D
                 // offset already reserves. Only a positive excess is reported. With XOffset 50,
                 // textX 20 and Offset3D_Left 10, it is 20.
                 int space_needed  = XOffset - textX;
                 space_needed -= Adjust3D.Offset3D_Left;
                 if ( space_needed > 0 ) {
                     ScoreD.setLeftSpaceNeeded( space_needed );
                 }
                 space_needed = ( textX + labelWidth ) - ( XOffset + PieDiameter );
                 space_needed -= Adjust3D.Offset3D_Right;
                 if ( space_needed > 0 ) {
                     ScoreD.setRightSpaceNeeded( space_needed );
                 }
            }
            // The check on k keeps e non-null for the trace. It also means an empty list leaves
            // the top and bottom needs untouched. The last row handled is the outermost, so its
            // bounds set the need.
            if ( k > 0 ) {
                if ( testAutoDiameter ) System.out.print( "     (" + e.pieLabel + ") " );
                if ( hemiIndex == 0 ) {
                    int new_space_needed = YOffset - minTextY  - Adjust3D.Offset3D_Top;
                    if ( testAutoDiameter ) System.out.print( "@ScoreD.space_top_needed " + ScoreD.space_top_needed + " => " );
                    ScoreD.setTopSpaceNeeded( new_space_needed );
                    if ( testAutoDiameter ) System.out.print( ScoreD.space_top_needed );
                }else {
                    // The bottom need subtracts both the bottom and the top 3D offsets.
                    int new_space_needed = maxTextY - ( YOffset + PieDiameter + Adjust3D.Offset3D_Bottom + Adjust3D.Offset3D_Top);
                    if ( testAutoDiameter ) System.out.print( "@ScoreD.space_bottom_needed " + ScoreD.space_bottom_needed + " => " );
                    ScoreD.setBottomSpaceNeeded( new_space_needed );
                    if ( testAutoDiameter ) System.out.print( ScoreD.space_bottom_needed );
                }
            }
        }

        double SideThreshI2 = 22.;
        double SideThreshC = 30.;
        /**
         * True only within the threshold of 0/360, with exclusive bounds. At 30: 10 and 340 pass,
         * while 30 and 330 do not.
         */
        private boolean rightSideThreshold( double angle, double threshhold ) {
            if ( angle < 180. ) {
                if ( angle < threshhold ) {
                    return true;
                }
            }else {
                if ( angle > 360. - threshhold ) {
                    return true;
                }
            }
            return false;
        }

        /**
         * True within the threshold of 180, with inclusive bounds. At 22 that is 158 through 202.
         */
        private boolean leftSideThreshold( double angle, double threshhold ) {
            if ( angle <= 180. + threshhold ) {
                if ( angle >= 180. - threshhold ) {
                    return true;
                }
            }
            return false;
        }

        /**
         * Grows the running bounding box of all labels. The MAX/MIN_VALUE start values mean the
         * first call replaces each bound.
         */
        void setMinMax( int x_min, int x_max, int y_min, int y_max ) {
            if ( x_min < minX ) minX = x_min;
            if ( x_max > maxX ) maxX = x_max;
            if ( y_min < minY ) minY = y_min;
            if ( y_max > maxY ) maxY = y_max;
        }

        /**
         * Walks the list backward with hasPrevious(), so the caller must pass an iterator
         * positioned at the end; one at the start draws nothing. Each label sits minStemHeight
         * above (top) or below (bottom) its anchor and is pushed at least one ascent past the
         * previous row so rows never overlap.
         */
        void drawListSplit( Graphics2D g2, int hemiIndex, ListIterator L, int y, int side, boolean draw ) {
             ExLabel e = null;
             Point2D.Double effectCenter = E3D.getShadowOffset();
             /**(ascent) distance from base line to tops of letters*/
             int fontHeight = fontmet.getAscent();
             int base = fontmet.getMaxAscent(); /**superior side of characters */
             int minTextY = YOffset;
             int maxTextY = YOffset + PieDiameter;
             int k = 0;
             int textX = 0;
             int lastTextY = 0;
             int labelWidth = 0;
             int sliceIndex = 0;
             while ( L.hasPrevious() ) {
                 e = (ExLabel)L.previous();
                 sliceIndex = e.sliceIndex;
                 labelWidth = fontmet.stringWidth( e.pieLabel );
                 double angleMidRad = Math.toRadians( e.midpointAngle );
                 int midpointSliceX = (int)Math.round( PieRadius + XOffset + PieRadius * Math.cos( angleMidRad ) );
                 int midpointSliceY = (int)Math.round( YOffset + PieRadius - PieRadius * Math.sin( angleMidRad ) );
                 if ( StyleDesc.getStyleType() != 0 ) {
                     if ( E3D.inShadow( e.midpointAngle ) ) {
                         midpointSliceX = (int)( midpointSliceX + effectCenter.x * .9 );
                         midpointSliceY = (int)( midpointSliceY + effectCenter.y * .9 );
                     }
                 }
                 textX = 0;
                 int textY = 0;
                 // hemiIndex 0 is top, 1 is bottom
                 if ( hemiIndex == 0 ) {
                    textY = midpointSliceY - minStemHeight;
                    // A lastTextY of 0 counts as "no previous label", so a row landing exactly on
                    // y = 0 does not push the next one.
                    if ( lastTextY != 0 ) {
                        if ( (lastTextY - fontHeight) < textY ) {
                            textY = lastTextY - fontHeight;
                        }
                    }
                    lastTextY = textY;
                 }else {
                    textY = midpointSliceY + minStemHeight;
                    if ( lastTextY != 0 ) {
                        if ( (lastTextY + fontHeight) > textY ) {
                            textY = lastTextY + fontHeight;
                        }
                    }
                    lastTextY = textY;
                 }
                 // Side 1 puts the text to the left of the anchor, with a stem reaching left;
                 // otherwise the text goes to the right.
                 if ( side == 1 ) {
                     textX = midpointSliceX - labelWidth - 2 * TopStemLength;
                     if ( draw ) {
                         drawLorDiag( g2, e.midpointAngle, midpointSliceX, midpointSliceY,
                            TopStemLength, (midpointSliceY - textY) );
                     }
                 }else {
                     textX = midpointSliceX + 2 * TopStemLength;
                     if ( draw ) {
                         drawLorDiag( g2, e.midpointAngle, midpointSliceX, midpointSliceY,
                            -TopStemLength, (midpointSliceY - textY) );
                     }
                 }
                 minTextY = textY + base / 3 - fontHeight; /**text y bottom - description (top) approximate*/
                 if ( draw ) {
                     g2.setFont( font );
                     if ( HilightLabelIndex == sliceIndex ) g2.setColor( HilightLabelColor );
                     else g2.setColor( SliceDesc[sliceIndex].getLabelColor() );
                     SliceLabelLoc[sliceIndex].drawStringSetLocSize( g2, e.pieLabel, textX, textY + base / 3, labelWidth, base );
                 }
                 maxTextY = textY + base / 3; /**text y bottom + description (bottom) approximate*/
                    setMinMax( textX, textX + labelWidth, minTextY, maxTextY );
                 k++;
                 int space_needed  = XOffset - textX;
                 space_needed -= Adjust3D.Offset3D_Left;
                 if ( space_needed > 0 ) {
                     if ( testAutoDiameter ) System.out.print( "%ScoreD.space_left_needed " + ScoreD.space_left_needed + " => " );
                     ScoreD.setLeftSpaceNeeded( space_needed );
                     if ( testAutoDiameter ) System.out.println( ScoreD.space_left_needed );
                 }
                 space_needed = ( textX + labelWidth ) - ( XOffset + PieDiameter );
                 space_needed -= Adjust3D.Offset3D_Right;
                 if ( space_needed > 0 ) {
                     if ( testAutoDiameter ) System.out.print( "%ScoreD.space_right_needed " + ScoreD.space_right_needed + " => " );
                     ScoreD.setRightSpaceNeeded( space_needed );
                     if ( testAutoDiameter ) System.out.println( ScoreD.space_right_needed );
                 }
             }
             if ( k > 0 ) {
                 if ( testAutoDiameter ) System.out.print( "     (" + e.pieLabel + ") " );
                 if ( hemiIndex == 0 ) {
                     int new_space_needed = YOffset - minTextY;
                     if ( testAutoDiameter ) System.out.print( "%ScoreD.space_top_needed " + ScoreD.space_top_needed + " => " );
                     ScoreD.setTopSpaceNeeded( new_space_needed );
                     if ( testAutoDiameter ) System.out.println( ScoreD.space_top_needed );
                 }else {
                     int new_space_needed = maxTextY - ( YOffset + PieDiameter + Adjust3D.Offset3D_Bottom + Adjust3D.Offset3D_Top);
                     if ( testAutoDiameter ) System.out.print( "%ScoreD.space_bottom_needed " + ScoreD.space_bottom_needed + " => " );
                     ScoreD.setBottomSpaceNeeded( new_space_needed );
                     if ( testAutoDiameter ) System.out.println( ScoreD.space_bottom_needed );
                 }
             }
        }
    }

    private final class ExLabel {
        String pieLabel;
        double startAngle;
        double deltaAngle;
        double midpointAngle;
        int sliceIndex;
        boolean topHemi = false;
        /**distance in degrees of the midpoint from the nearer pole (90 or 270)*/
        double poleDistance = 0.0;
        boolean isTopHemi() { return topHemi; }

        boolean isBottomHemi() { return !topHemi; }

        /**
         * A rank of -1 means the label has not been ranked.
         */
        boolean notRank() {
            if ( rank == -1 )
                return true;
            return false;
        }

        double getPoleDistance() { return poleDistance; }

        void setRank( int rank ) { this.rank = rank; }

        int getRank() { return rank; }

        int rank = -1;
        boolean rightSide = false;
        boolean isRightSide() { return rightSide; }
        ExLabel( String label, double startAngle, double deltaAngle, int sliceIndex ) {
            pieLabel = label.trim();
            this.startAngle = startAngle;
            this.deltaAngle = deltaAngle;
            // The branches below treat the midpoint as degrees in [0, 360), counterclockwise from
            // 3 o'clock. Start 60 and delta 60 give midpoint 90: top, right side, poleDistance 0.
            // Midpoint 135 is top-left with poleDistance 45; midpoint 300 is bottom-right with
            // poleDistance 30.
            midpointAngle = getNormalizedAngle( startAngle + deltaAngle / 2. );
            this.sliceIndex = sliceIndex;
            if ( midpointAngle < 180. ) {
                topHemi = true;
                if ( midpointAngle <= 90. ) {
                    poleDistance = 90. - midpointAngle;
                    rightSide = true;
                }else {
                    poleDistance = midpointAngle - 90.;
                    rightSide = false;
                }
            }else {
                topHemi = false;
                if ( midpointAngle <= 270. ) {
                    poleDistance = 270. - midpointAngle;
                    rightSide = false;
                }else {
                    poleDistance = midpointAngle - 270.;
                    rightSide = true;
                }
            }
        }
    }

    boolean deriveRect( Graphics2D g2, PieLayout pl, double startAngle, double deltaAngle,
            double labelWidthNormalized, double labelHeightNormalized, Vector SliceLabelLines ) {
        boolean test = false;
        if ( test ) {
            System.out.println();
            System.out.println();
            System.out.println( "deriveRect deltaAngle: " + deltaAngle );
        }
        // A negative width means no label to fit, and counts as fitting.
        if ( labelWidthNormalized < 0. ) return true;
        boolean fits = false;
        // Dispatch by slice size: up to 90 degrees, under 180, then everything larger. The third
        // argument is the slice midpoint, startAngle + deltaAngle / 2.
        if ( deltaAngle <= 90. ) {
            if ( test ) System.out.println( "deriveRect90() " );
            g2.setColor( Color.white );
            fits = pl.deriveRect90( startAngle, deltaAngle, (2.*startAngle + deltaAngle) / 2.,
                labelWidthNormalized, labelHeightNormalized, SliceLabelLines );
        }else if ( deltaAngle < 180. ) {
            if ( test ) System.out.println( "deriveRect180() " );
            fits = pl.deriveRect180( startAngle, deltaAngle, labelWidthNormalized, labelHeightNormalized, SliceLabelLines );
            double endAngle = startAngle + deltaAngle;
            if ( (inQuad3( startAngle ) && inQuad4( endAngle ))
                    || (inQuad4( startAngle ) && inQuad1( endAngle ))
                    || (inQuad1( startAngle ) && inQuad2( endAngle ))
                    || (inQuad2( startAngle ) && inQuad3( endAngle ) ) ) {
                g2.setColor( Color.green );
            }else {
                g2.setColor( Color.blue );
            }
        }else {
            if ( test ) System.out.println( "deriveRect360() " );
            fits = pl.deriveRect360( startAngle, deltaAngle, labelWidthNormalized, labelHeightNormalized );
        }
        String temp = "";
        int size = 0;
        // A non-null SliceLabelLines must hold at least one line, since elementAt(0) throws on an
        // empty Vector.
        if ( SliceLabelLines != null ) {
            temp = (String)SliceLabelLines.elementAt( 0 );
            size = SliceLabelLines.size();
        }
        return fits;
    }

    /**
     * Draws into an off-screen image, then copies it to the screen in one call.
     */
    public void paint( Graphics g ) {
         // The buffer is only reallocated when missing or after a size change, and the flag is
         // cleared first. A ChartException is printed, and whatever the buffer holds is still
         // shown.
         if ( BI == null || SizeChanged ) {
             SizeChanged = false;
             BI = new BufferedImage( displayWidth, displayHeight, BufferedImage.TYPE_INT_RGB );
         }
         Graphics2D g2 = BI.createGraphics();
         try {
            drawBuffer( g2 );
         } catch ( ChartException e ) {
             System.out.println( e.getMessage() );
         }
         g.drawImage( BI, 0, 0, this );
    }
}
