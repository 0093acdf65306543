package oracle.charts.axischart.internal;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics2D;
import java.util.Vector;

import oracle.charts.internal.Precision;

/**
 * Y grid settings plus the automatic choice of label count and step. deriveSpacing reads
 * numYLabels, so the count must be settled before the step is derived.
 */
public final class YGrid extends Object {

    public YGrid()
    {
    }

    public Color color;

    public double spacing = 10.0;

    public boolean autoSpacing = true;

    public int numYLabels = 0;

    /**
     * This cap applies only to the vertical derivation; deriveNumYLabelsHorizontal applies no
     * limit.
     */
    static final int maxSpaces = 8;

    public boolean gridOn = true;

    boolean paintZeroLine = false;

    public int gridStyle = 1; // solid

  final int minLabelSeparation = 3;

  public boolean isIntegerLabels = false;

    protected void gridOff()
    {
        gridOn = false;
    }

    protected void paintZeroLineOn()
    {
    paintZeroLine = true;
    }

    protected void setSpacing(double s)
    {
        autoSpacing = false;
        spacing = s;
    }

  public boolean userDefinedNumYLabels = false;

    protected void setNumYLabels(int x)
    {
        // Stores the number of gaps, not labels: 5 labels give 4, which deriveSpacing uses as its
        // divisor.
        numYLabels = x - 1;
    userDefinedNumYLabels = true;
    }

    public void setAutoSpacing(boolean vertical, double subchartDisplaywidth,double subchartDisplayheight, boolean subchartContainsDwellLabels, int subchartLabelXSpaceLeft,   int subchartLabelXSpaceRight, double yspread, int labelHeight, int maxLabelWidth )
    {
      // With autoSpacing off, the spacing stays as given and only isIntegerLabels is updated: 2.5
      // gives false and 5.0 gives true.
      if ( autoSpacing )
  {
            if ( vertical )
            {
                if ( !userDefinedNumYLabels )  // derive for user
          deriveNumYLabels(subchartDisplayheight, subchartContainsDwellLabels, labelHeight);

                spacing = deriveSpacing(yspread);
            }
            else
            {
                if ( !userDefinedNumYLabels )
                    deriveNumYLabelsHorizontal(subchartDisplaywidth , subchartContainsDwellLabels, subchartLabelXSpaceLeft, subchartLabelXSpaceRight, labelHeight, maxLabelWidth );

                spacing = deriveSpacing(yspread);

            }


        }
    else  // not auto-spacing
    {
      // if spacing is integer value derived by user, set all labels to be integers
      int integerSpacing = (int) spacing;

      double diff = spacing-integerSpacing;

      if ( diff != 0 )
        isIntegerLabels = false;
            else
        isIntegerLabels = true;

    }

    }

    protected void setColor(Color c)
    {
        color = c;
    }


    private void myDrawDashHLine(Graphics2D g2, int x1, int x2, int y, BasicStroke dashedStroke )
    {
        // set dashed stroke for grid line
        g2.setStroke(dashedStroke);

        g2.drawLine(x1, y, x2, y);
    }

    private void myDrawDashVLine(Graphics2D g2, int y1, int y2, int x, BasicStroke dashedStroke )
    {
        // set dashed stroke for grid line
        g2.setStroke(dashedStroke);

        g2.drawLine(x, y1, x, y2);
    }


  public void drawBuffer (Graphics2D g2, int x_min,
                          int width, Vector vgrid_y, Vector vgrid_y_raster,
                          BasicStroke defaultStroke, BasicStroke dashedStroke, BasicStroke dashedStroke2 )
  {

    int i;

         if (gridOn)
    {
      g2.setColor(color);

      for (i=0; i<vgrid_y_raster.size(); i++)
      {
        int grid_y_coordinate = ((Double)vgrid_y_raster.elementAt(i)).intValue();

        // Styles 1 to 3 pick the solid, dashed or dotted stroke; any other value draws with the
        // current stroke.
        switch(gridStyle)
        {
        case 1:
          // set solid stroke for grid line
          g2.setStroke(defaultStroke);
          break;
        case 2:
          // set dashed stroke for grid line
          g2.setStroke(dashedStroke);
          break;
        case 3:
          // set dotted stroke for grid line
          g2.setStroke(dashedStroke2);
          break;
        default:
          break;
        }

        // draw each grid line
        g2.drawLine(x_min, grid_y_coordinate, x_min + width, grid_y_coordinate);

        // always reset the stroke to the default
        g2.setStroke(defaultStroke);
      }
    }
    else if (paintZeroLine)
    {
      // Needs an entry exactly equal to 0.0 in vgrid_y, with vgrid_y_raster index-aligned to it.
      // The raster entry at the same index gives the zero line's pixel position.
      for (i=0; i<vgrid_y.size(); i++)
      {
        double grid_y_coordinate_d = ((Double)vgrid_y.elementAt(i)).doubleValue();

        if ( grid_y_coordinate_d == 0.0 )
            break;
      }

      // i is where the grid_y_coordinate_d == 0 (the zero value of Y axis); a range without 0
      // draws no zero line
      if (i < vgrid_y.size())
      {
        int grid_y_coordinate = ((Double)vgrid_y_raster.elementAt(i)).intValue();

        g2.drawLine(x_min, grid_y_coordinate, x_min + width, grid_y_coordinate);
      }
    }
  }  // drawBuffer


  public void drawBufferHorizontal ( Graphics2D g2, int y_min,
                                     int height, Vector vgrid_y, Vector vgrid_y_raster,
                                     BasicStroke defaultStroke, BasicStroke dashedStroke )
  {
    int i;

    if (gridOn)
    {
      g2.setColor(color);

      // Relies on vgrid_y and vgrid_y_raster having equal length. Only styles 1 and 2 draw here;
      // style 3 draws nothing.
      for (i=0; i<vgrid_y.size(); i++)
      {
        int grid_x_coordinate = ((Double)vgrid_y_raster.elementAt(i)).intValue();

        switch(gridStyle)
        {
        case 1:
          // draw solid grid line
          g2.setStroke(defaultStroke);
          g2.drawLine(grid_x_coordinate, y_min, grid_x_coordinate, y_min+height);
          break;
        case 2:
          // draw dashed grid line
          myDrawDashVLine( g2, y_min, y_min+height, grid_x_coordinate, dashedStroke );
          break;
        default:
          break;
        }

        // always reset the stroke to the default
        g2.setStroke(defaultStroke);

      }
    }
    else if (paintZeroLine)
    {
      // always reset the stroke to the default
      g2.setStroke(defaultStroke);

      for (i=0; i<vgrid_y.size(); i++)
      {
        double grid_x_coordinate_d = ((Double)vgrid_y.elementAt(i)).doubleValue();
        if ( grid_x_coordinate_d == 0.0 )
            break;
      }

      // i is where the grid_x_coordinate_d == 0 (the zero value of Y axis); a range without 0
      // draws no zero line
      if (i < vgrid_y.size())
      {
        int grid_x_coordinate = ((Double)vgrid_y_raster.elementAt(i)).intValue();

        g2.drawLine( grid_x_coordinate, y_min, grid_x_coordinate, y_min + height );
      }

    }
  }



/***********  AutoSpacing functions ********/

  protected void deriveNumYLabels( double subchartDisplayheight, boolean containsDwellLabels, int labelHeightP )
  {
  // Each label gets 1.5 times its height, truncated, so 12 becomes 18. The display height is cast
  // to int before the integer division, so 200.7 over 18 gives 11, which is later capped at 8.
  // labelHeightP must be at least 1, or that division fails.
  int temp;

  boolean testYAxis = false;

  if ( testYAxis )
  {
  System.out.println();

  System.out.println();

  System.out.println("Derive Num YLabels ");

  }

  // increase the label height (H) by adding whitespace on top (TO)
  int labelHeight = labelHeightP + (int)(labelHeightP * .50);

  if ( testYAxis )
  System.out.println("deriveNumYLabels(): subchartDisplayheight "+subchartDisplayheight+" numYLabels "+numYLabels+" labelHeight "+labelHeight);

  //Derive numYLabels based on the number of labels that can fit into subchartDisplayheight.
  temp = (int) subchartDisplayheight/labelHeight;

  if ( testYAxis )
  System.out.println(" deriveNumYLabels() temp = "+temp);

  if (temp > 0)
  {
    numYLabels = temp;

    // Dwell labels take one slot, but the count never drops below 1.
    if ( containsDwellLabels )
    {
      if ( numYLabels > 1 )
        numYLabels--;
    }

  }
  else
  numYLabels = 1;



  if (numYLabels > maxSpaces)
  numYLabels = maxSpaces;

  if ( testYAxis )
  System.out.println(" deriveNumYLabels() numYLabels = "+numYLabels);


  }  // deriveNumYLabels

  protected void deriveNumYLabelsHorizontal( double subchartDisplaywidth, boolean containsDwellLabels,   int labelXSpaceLeft,   int labelXSpaceRight, int labelHeight, int maxLabelWidth )
  {
  // For example, 400 wide less 30 and 30 of label space leaves 340. With maxLabelWidth 40 and
  // labelHeight 12, that fits 6 labels. maxLabelWidth + labelHeight must be nonzero.
  int temp;

  // adjust subchartDisplaywidth
  int width = (int) (subchartDisplaywidth - labelXSpaceLeft - labelXSpaceRight);

  // derive numYLabels based on the number of labels that can fit into subchartDisplaywidth
  temp = width / (maxLabelWidth+labelHeight);

  if (temp > 0)
  {
    numYLabels = temp;

    if ( containsDwellLabels )
    {
      if ( numYLabels > 1 )
        numYLabels--;
    }

  }
  else
  numYLabels = 1;

  } // derive num YLabels horizontal






  /*** END AutoSpacing Functions ***/





  final int YAxisSpacing[] = { 1,1,2,5,5,5,10,10,10,10,10,
                              15,15,15,15,20,20,20,20,20,20,
      25,25,25,25,25,30,30,30,30,30,
      35,35,35,35,35,40,40,40,40,50,
                              50, 50, 50, 50, 50, 50, 50, 50, 50, 50,
                              60, 60, 60, 60, 60, 60, 60, 60, 60, 60,
                              75, 75, 75, 75, 75, 75, 75, 75, 75, 75, 75, 75, 75, 75, 75,
                              80, 80, 80, 80, 80,
                              100, 100, 100, 100, 100,
                              100, 100, 100, 100, 100,
                              100, 100, 100, 100,100,
                              100, 100,100,100
  };



  // spread is the initial spread for the axis
  protected double deriveSpacing(double yspread)
  {


      double mult_factor;  // factor to normalize the y axis range to be between 10 and 100
      int interLabelSpacing;
      double interLabelSpacingActual;

      boolean test = false;

      // normalize the spread so that it is between 10 and 100
      mult_factor = 1.0;

      if ( test )
  System.out.println("Initial spread is "+yspread);

      if ( yspread > 10.0 && yspread <= 100.0 )
  {
    mult_factor = 1.0;
  }
      else if ( yspread <= 10.0 )
  {
    // Scales by powers of ten until the spread lies in (10, 100], so 3.7 becomes 37 with
    // mult_factor 10. A spread of 0 or less never passes 10, so yspread must be positive for this
    // loop to end.
    while ( (yspread * mult_factor) <= 10.0 )
      mult_factor = mult_factor * 10.0;
  }
      else if ( yspread > 100.0 )
  {
    while( (yspread * mult_factor) > 100.0 )
      mult_factor = mult_factor / 10.0;
  }

      yspread = yspread * mult_factor;

      if ( test )
  System.out.println("mult_factor is "+mult_factor);

      if ( test )
  System.out.println("spread is "+yspread);

        // The spread is truncated to an int before the step is taken, so 37.9 counts as 37.
        interLabelSpacing = Precision.IntCeil((int) yspread, numYLabels);

      if ( test )
  System.out.println("Initial interLabelSpacing is "+interLabelSpacing+" ("+yspread+"/"+numYLabels+")");

      // YAxisSpacing turns the raw step, used as an index, into a rounded step: index 7 gives 10
      // and index 11 gives 15. Steps past the end of the table are rounded down to a multiple of 5
      // instead, so 103 becomes 100.
      if ( interLabelSpacing < YAxisSpacing.length )
      {

  interLabelSpacing = YAxisSpacing[ interLabelSpacing ];

      }
      else
      {
        interLabelSpacing /= 5;
        interLabelSpacing *= 5;
      }

      if ( test )
  System.out.println("New interLabelSpacing is "+interLabelSpacing);

      interLabelSpacingActual = interLabelSpacing;

      // Undoes the scaling: a step of 10 with mult_factor 10 becomes 1.0, so the labels are
      // integers.
      interLabelSpacingActual /= mult_factor ;

      if ( test )
        System.out.println("New interLabelSpacing (*) is "+interLabelSpacingActual);

      // Above 1000 the value is rounded to the nearest whole number. This clears residue from
      // dividing by an inexact fraction such as 0.001, so the integer test below sees a whole
      // step.
      if ( interLabelSpacingActual >  1000.0 ) {
        interLabelSpacingActual += .5;
  interLabelSpacing = (int) interLabelSpacingActual;
  interLabelSpacingActual = interLabelSpacing;
      }

      // if spacing is an integer value, set all labels to be integers
      int integerSpacing = (int) interLabelSpacingActual;

      double diff = interLabelSpacingActual-integerSpacing;

      if ( diff != 0 )
        isIntegerLabels = false;
            else
        isIntegerLabels = true;


      return interLabelSpacingActual;

  } // deriveSpacing

}
