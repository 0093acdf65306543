package oracle.charts.piechart;

import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.util.LinkedList;
import java.util.ListIterator;
import java.util.Vector;
import oracle.charts.legend.Legend;
import oracle.charts.types.ChartException;
import oracle.charts.types.PieSliceDesc;
import oracle.charts.types.PieStyleDesc;

public class PieChart extends Legend
{
    double  initialStartAngle = 0.0D;           // initial angle relative to 0 degrees
        
    PieSliceDesc SliceDesc[];
/** 
 * array of start and delta angles for each slice of pie
 */
    PieSliceAngle SliceAngle[];    

/** 
 * second label for each slice
 */
    String SliceSecondLabel[];      
    
    StoredLayout SliceStoredLayout[];
/** 
 * true for slices where label is drawn within the slice
 */
    boolean interiorLabel[];
    
    /**
    * initial diameter of pie is smallest of width or height multiplied by quantity, PieDiameterFraction
    */
    int PieDiameter = (int)( Math.min( displayWidth, displayHeight ) * PieDiameterFraction );
    
    /** 
    current radius used to draw pie
    */
    double PieRadius = PieDiameter/2.0D;
    /**
    * bounding X,Y coordinate of ellipse used to draw pie
    */
    int XOffset = (int) Math.round( (displayWidth - PieDiameter) / 2.0D );
    int YOffset = (int) Math.round( (displayHeight - PieDiameter) / 2.0D );
    

    /**
    true if information to be printed
    */
    boolean test = false;
    /**
    true if AutoDiameter() diagnostics information to be printed
    */
    boolean testAutoDiameter = false;
    /**
    font metric
    */
    private FontMetrics fontmet;
  
    // top and bottom offsets for the 3D pie
    CrescentAdjust Adjust3D = new CrescentAdjust();  

    PieStyleDesc StyleDesc = new PieStyleDesc();

    Effect3D E3D = new Effect3D();

    double NormalizationFactor=1.0D;
    ExLabelLayout exLayout;

/**
 Position and align second labels for Circumference layout.
 */
    private void layoutCircumference( Graphics2D g2 ) throws ChartException
    {
      PieLayout pl = null;
      Vector SliceLabelLines = null;

      int labelHeight =fontmet.getAscent();
      // Heights are scaled by radius, e.g. ascent 12 with radius 100 gives 0.12.
      double labelHeightNormalized = ( double )labelHeight/ ( double )PieRadius;

      String label = "";

      // provisionally layout labels
	  int i, labelWidth;
      double labelWidthNormalized;
      for ( i=0; i< SliceDesc.length; i++ )
        {
          pl = new PieLayout();
          interiorLabel[i] = false;

          label = SliceSecondLabel[i];

          // get label attributes
          labelWidth = fontmet.stringWidth( label );
          // Widths are scaled the same way, e.g. 60 px with radius 100 gives 0.6.
          labelWidthNormalized = ( double )labelWidth / PieRadius; 

          // pl is replaced on each iteration, so only effects of placeCircumference outside pl
          // outlast this loop.
          pl.placeCircumference( SliceAngle[i].startAngle, SliceAngle[i].deltaAngle, labelWidthNormalized, labelHeightNormalized );
        }

    // get actual dimensions
    double OriginalPieRadius = PieRadius;
    // Restored below, so the later passes start from the same radius and offsets as this one.
    int OriginalXOffset = XOffset, OriginalYOffset = YOffset;
    labelHeightNormalized = getNormalizedFactor( labelHeight, false );

    // see if all fit
        boolean noRoom = false;
        // noRoom reads the factor left by earlier work (1.0 at the start). At 2.0 or more, a label
        // that does not fit inside its slice gets no circumference placement and is not drawn in
        // this method. Its interiorLabel entry stays false, so ExLabelLayout.init later treats it
        // as exterior.
        if( NormalizationFactor >= 2.0D )
            noRoom = true;//no room at all anywhere for Circumference label


    // place labels inside slice
      initMinMax();
      initCircumference();
      for( i=0; i<SliceDesc.length; i++ )
        {
          pl = new PieLayout();

          // get label attributes
          label =  SliceSecondLabel[i];
          labelWidth = fontmet.stringWidth( label );
          labelWidthNormalized = ( double ) labelWidth / PieRadius;

          // if label fits inside
          boolean fits = false;
          // A null or empty label counts as fitting, so it never receives a circumference
          // placement.
          if ( ( label != null ) && ( label != "" ) )  fits = deriveRect( g2, pl, SliceAngle[i].startAngle, SliceAngle[i].deltaAngle,
            labelWidthNormalized, labelHeightNormalized, null );
          else fits = true;
          if ( !fits  && !noRoom )
            pl.placeCircumference( SliceAngle[i].startAngle, SliceAngle[i].deltaAngle, labelWidthNormalized, labelHeightNormalized );
        }

        // This value is what the noRoom test at the top of the next call compares, not this one.
        NormalizationFactor = getMaxXYNormalized( );

    PieRadius = OriginalPieRadius;
    XOffset = OriginalXOffset; 
    YOffset = OriginalYOffset;

    // Recomputed after the restore so the height matches the restored radius.
    labelHeightNormalized = getNormalizedFactor( labelHeight, false );

    // readjust pie coordinates and values based on normalization factor
    PieRadius = PieDiameter/2;

    convertCircumLabelOffset();

    // draw pie
    drawBackground( g2 );
    computeArc(); //needed to redraw empty slice
    drawSlices( g2, 1 );

    // draw labels
    // inside
    for( i=0; i<SliceDesc.length; i++ )
      {
        pl = new PieLayout();

        // get label attributes
        label =  SliceSecondLabel[i];
        labelWidth = fontmet.stringWidth( label );
        labelWidthNormalized = ( double ) labelWidth / PieRadius;

        // if label fits inside
        boolean fits = false;
        if ( ( label != null ) && ( label != "" ) )  fits = deriveRect( g2, pl, SliceAngle[i].startAngle, SliceAngle[i].deltaAngle,
                                                                            labelWidthNormalized, labelHeightNormalized, null );
        else fits = true;
        if ( fits )
            {
          // interiorLabel must be final before ExLabelLayout.init runs, because init collects an
          // exterior label for every slice still marked false here.
          interiorLabel[i] = true;
          drawLabelInSlice( g2, pl, false/*always one line*/, label, null/*no SliceLabelLines*/, i );
            }
            // if not, label placed outside slice
        if ( !fits && !noRoom )
            {
          pl.placeCircumference( SliceAngle[i].startAngle, SliceAngle[i].deltaAngle, labelWidthNormalized, labelHeightNormalized );
          drawLabelInSlice( g2, pl,false/*always one line*/, label, null/*no SliceLabelLines*/, i );
          interiorLabel[i] = false;
            }

        // save layout
        SliceStoredLayout[i].isMulti     =false;//always one line
        SliceStoredLayout[i].interiorLabel = interiorLabel[i];
        SliceStoredLayout[i].label        = label;
        SliceStoredLayout[i].pl           = pl;
        SliceStoredLayout[i].SliceLabelLines =SliceLabelLines;
      }
    }


    /**
     * This depends on SliceStoredLayout and the exterior quadrant lists being filled already.
     * Order: background, arcs, exterior labels, slices, then interior labels last so slice fills
     * cannot cover them.
     */
    private void doLayout( Graphics2D g2 ) throws ChartException
    {
        // draw background
        drawBackground( g2 );
        computeArc();
        
        // draw exterior labels, top then bottom
        exLayout.draw(g2,0/*top*/, true);
        exLayout.draw(g2,1/*bottom*/, true);
                
        // redraw empty and labeled slices
	    redrawEmptySlices( g2, 1 );
        
	    redrawLabeledSlices( g2, 1 );

        // redraw label inside slices
        for( int i = 0; i < SliceDesc.length; i++)
        {
            // draw slice label
            if( SliceStoredLayout[i].interiorLabel)
            {
                drawLabelInSlice( g2, SliceStoredLayout[i].pl, SliceStoredLayout[i].isMulti, SliceStoredLayout[i].label, SliceStoredLayout[i].SliceLabelLines, i);
            }
        }
        
    }

/**
ExLabelLayout class used to accumulate and manipulate Vector list of exterior label elements.
*/ 
    private final class ExLabelLayout
    {
        Vector ExteriorLabels;
        LinkedList ExteriorLabelsQuad[][];
        /**
         * TOP and RIGHT share 0, and BOTTOM and LEFT share 1, because they index different
         * dimensions of ExteriorLabelsQuad[hemi][side].
         */
        static final int TOP= 0;
        static final int BOTTOM= 1;
        static final int RIGHT= 0;
        static final int LEFT= 1;

        // constructor
        ExLabelLayout()
        {
            ExteriorLabels = new Vector();
            ExteriorLabelsQuad = new LinkedList[2][2];
        }
    
       /**   
       init(), accumulate and sort list of exterior slice labels.
       */
        void init( )
        {
          
          // Start angles build up from initialStartAngle by each slice's angle, so slices that are
          // skipped still advance the position.
          double startAngle = initialStartAngle;          
          String label="";
          // accumulate a sorted linked list for each quadrant of pie.
          for ( int i = 0; i < SliceDesc.length; i++)
          {
            // Exterior labels use the slice's own label, not SliceSecondLabel.
            label = SliceDesc[i].getLabel();
            // accumulate exterior label elements.
            if ( !interiorLabel[i] ) ExteriorLabels.addElement(new ExLabel( label, startAngle, percentToAngle(SliceDesc[i].getValue()), i ) );
            startAngle += percentToAngle(SliceDesc[i].getValue());
          }

          // partition
          partitionQuad();
        }

/**
partitionQuad
*/
        void partitionQuad()
        {
          // Each call builds all four quadrant lists from scratch.
          int hemi=0, side=0;

          // allocate arrays for each quadrant of pie: top, bottom
          int i;
          for ( hemi = 0; hemi <=1; hemi++)
            for ( side = 0; side <= 1; side ++)
              ExteriorLabelsQuad[hemi][side] = new LinkedList();//accumulates exterior label elements
          
          ExLabel e, c;
          boolean added;

          
          // partiton by quadrant and sort by pole distance
          for ( int k = 0; k < ExteriorLabels.size(); k++ )
          {
              e = (ExLabel) ExteriorLabels.elementAt(k);
            
              // partition: top, bottom
              if(e.isTopHemi())hemi = TOP;
              else hemi = BOTTOM;

              // partiton: left, right
              if( e.isRightSide()) side = RIGHT;
              else side = LEFT;                
            
              // list empty
              if( ExteriorLabelsQuad[hemi][side].isEmpty()) ExteriorLabelsQuad[hemi][side].addFirst( e );                
              else
              {
                  // walk list to find place to insert; sort in order of VerticalAxis proximity
                  ListIterator L = ExteriorLabelsQuad[hemi][side].listIterator();
                  added = false;
                  for ( i = 0; i < ExteriorLabelsQuad[hemi][side].size(); i++)
                  {
                      c = (ExLabel) L.next();
                      // Strict > keeps each list in ascending pole distance, with equal distances
                      // in arrival order, e.g. 10,30 plus 20 gives 10,20,30.
                      if( c.getPoleDistance() > e.getPoleDistance() )
                      {
                          // insert element at this point
                          ExteriorLabelsQuad[hemi][side].add( i, e );
                          added = true;
                          // Leave the loop right after the insert; the iterator L is not used
                          // again once the list has changed.
                          break;
                      }
                  }
                  // The largest distance so far goes to the end.
                  if( !added ) ExteriorLabelsQuad[hemi][side].add( e );               
              }
          }
              
              // test: print out partitioned list
          if ( test )
          {
            for ( hemi = 0; hemi <=1; hemi++)
              for ( side = 0; side <= 1; side ++)
              {
                System.out.println(" hemi side " + hemi +" "+ side );
                ListIterator L = ExteriorLabelsQuad[hemi][side].listIterator();
                while( L.hasNext())
                {
                  c = (ExLabel) L.next();
                  System.out.println(" "+ c.pieLabel +" "+ c.getPoleDistance());
                }
              }
          }
        } // partitionQuad()
        // connector stem dimensions
        int TopStemLength = 8;
        int minStemHeight = 15;
        int BaseStemLength = 4;
        
        // draw L
        void drawL( Graphics2D g2, int x, int y, int topStemLength, int stemHeight )
        {
          g2.setColor( getConnectorColor() );
          g2.setStroke( getConnectorStroke() );
            
          // Stem goes up from (x,y) and the top bar goes left, e.g. x=100, y=50, top 8, height 15
          // reaches (100,35), then (92,35).
          g2.drawLine( x, y, x, y-stemHeight );
          g2.drawLine( x-topStemLength, y-stemHeight, x, y-stemHeight );          
        }

        //draw L in simple pie OR L or diagonal line in 3D
        void drawLorDiag( Graphics2D g2, double midpointAngle, int x, int y, int topStemLength, int stemHeight )
        {
          // Only style type 2 checks the shadow; every other style always draws an L.
          if( StyleDesc.getStyleType() != 2 )
            drawL( g2, x,y,topStemLength, stemHeight );
          else if( E3D.inShadow(midpointAngle) )                   
            drawLDiag( g2, x,y,topStemLength, stemHeight );
          else drawL( g2, x,y,topStemLength, stemHeight );
        }

        // draw diagonal
        void drawLDiag( Graphics2D g2, int x, int y, int topStemLength, int stemHeight )
        {
          g2.setColor( getConnectorColor() );
          g2.setStroke( getConnectorStroke() );
            
          // The diagonal meets the top bar halfway along it, e.g. top 8 puts the corner at x-4.
          int xcorner=x-(topStemLength/2);
          g2.drawLine( x, y, xcorner, y-stemHeight );
          g2.drawLine( x-topStemLength, y-stemHeight, xcorner, y-stemHeight );          
        }
        // draw vertical line
        void drawI( Graphics2D g2, int x, int y, int stemHeight )
        {
          g2.setColor( getConnectorColor() );
          g2.setStroke( getConnectorStroke() );

          g2.drawLine( x, y, x, y-stemHeight );
        }
        // draw reverse L
        void drawI2( Graphics2D g2, int x, int y, int topStemLength, int stemHeight )
        {
          g2.setColor( getConnectorColor() );
          g2.setStroke( getConnectorStroke() );
            
          // The base goes right first, then the stem rises from its end.
          g2.drawLine( x, y, x+topStemLength, y );
          g2.drawLine( x+topStemLength, y, x+topStemLength, y-stemHeight );
        }

        // draw half C
        void drawC( Graphics2D g2, int x, int y, int baseStemWidth, int topStemWidth, int stemHeight )
        {
          g2.setColor( getConnectorColor() );
          g2.setStroke( getConnectorStroke() );

          g2.drawLine( x, y, x+baseStemWidth, y );
          g2.drawLine( x+baseStemWidth, y, x+baseStemWidth, y-stemHeight );
          // The top bar runs back left past x by topStemWidth, forming the half C.
          g2.drawLine( x+baseStemWidth, y-stemHeight, x-topStemWidth, y-stemHeight );
        }
        
        void draw(Graphics2D g2, int hemiIndex, boolean draw)
        {
            // hemiIndex must be TOP or BOTTOM; any other value fails on the array index before the
            // switch.
            int rightCount = ExteriorLabelsQuad[ hemiIndex ][ RIGHT ].size();
            int leftCount = ExteriorLabelsQuad[ hemiIndex ][ LEFT ].size();
            if ( testAutoDiameter )

                if ( leftCount > 0 || rightCount > 0 )
                {
                    System.out.println();
                    if ( hemiIndex == TOP ) System.out.println("     *** Draw Top ***");
                    else System.out.println("     *** Draw Bottom ***");
                }

            // The ascent is the line step between stacked labels, and the max ascent is the gap
            // from the pie's bounding box.
            int fontHeight=fontmet.getAscent(), base=fontmet.getMaxAscent(), x=0, y=0;

            if( (leftCount>0) || (rightCount>0))
            {
                // label top of pie                
                switch( hemiIndex )
                {
                    case TOP://TOP                            
                            //above top of bounding box
                        y=YOffset - base; 
                        // Any style other than 0 moves top labels further up by the 3D crescent
                        // offset.
                        if( StyleDesc.getStyleType() != 0 )
                            y -= Adjust3D.Offset3D_Top;
                        break;

                    case BOTTOM://BOTTOM
                            //below bottom of pie (YOffset+2*PieRadius)
                        y=(int)( YOffset + 2*PieRadius + base );
                        if( StyleDesc.getStyleType() != 0 )
                            y += Adjust3D.Offset3D_Bottom;
                        break;

                    default:
                        break;
                }

                // draw exterior labels
                ListIterator L=null;
                int leftx=0;

                // one or more labels drawn on each side of vertical axis
                if( ( ( leftCount == 1 ) && ( rightCount == 1 ) ) || ( leftCount == 0 ) || ( rightCount == 0 ) )
                {
                    // leftx stays 0 unless there is exactly one label on each side.
                    if ( ( leftCount == 1 ) && ( rightCount == 1 ) )
                    {
                        L=ExteriorLabelsQuad[ hemiIndex ][ LEFT ].listIterator();
                        // center over the midpoint of the left slice
                        leftx= getmidPointSliceX( L )+ fontmet.getMaxAdvance( ) /2;             
                    }
                      
                    int side=0;
            
                    // draw right sided labels
                    if( rightCount > 0 )
                    {
                        side=RIGHT;
                        L=ExteriorLabelsQuad[ hemiIndex ][ side ].listIterator();
                        drawList( g2, hemiIndex, L, y, side, leftx, draw );      
                                    //move down (bottom) or move up (top)
                        if( hemiIndex == BOTTOM ) y+=  fontHeight;
                            else y -= fontHeight;
                    }
            
                    // draw left sided labels beyond first set
                    if( leftCount > 0 )
                    {
                        side = LEFT;
                        L=ExteriorLabelsQuad[ hemiIndex ][ side ].listIterator();
                        drawList( g2, hemiIndex, L, y, side, leftx, draw );      
                    }
                }
                
                // split Exterior Labels into right and left sided sets
                else
                {
                      //draw right sided labels
                    L = ExteriorLabelsQuad[ hemiIndex ][ RIGHT ].listIterator( ExteriorLabelsQuad[ hemiIndex ][ RIGHT ].size() );
                    drawListSplit( g2, hemiIndex, L, y, RIGHT, draw );

                    // draw left sided labels, proceeding in reverse of left to right correlation with vertical axis
                    L = ExteriorLabelsQuad[ hemiIndex ][ LEFT ].listIterator( ExteriorLabelsQuad[ hemiIndex ][ LEFT ].size() );
                    drawListSplit( g2, hemiIndex, L, y, LEFT, draw );            
                }
            }
        }

      // returns x position on the pie's edge of the midpoint of the first slice in the list
      private int getmidPointSliceX( ListIterator L )
      {
        int midpointSliceX=0;

        if( L.hasNext() )
        {
          ExLabel e = ( ExLabel ) L.next();
          // gets center of slice
          double angleMidRad = ( double ) Math.toRadians( e.midpointAngle );
          // Angle in degrees from the pie's center x, e.g. XOffset 50, radius 100, 60 degrees
          // gives 150 + 50 = 200.
          midpointSliceX = ( int ) Math.round( PieRadius + XOffset + PieRadius * Math.cos( angleMidRad ) );                         
        }
        // 0 when the list is empty.
        return midpointSliceX;
      }



    } // end  of class ExLabelLayout

}
