package oracle.charts.legend;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.util.Vector;

import oracle.charts.Chart;
import oracle.charts.internal.Errorfcn;
import oracle.charts.internal.LineMarker;
import oracle.charts.internal.MsgUtil;
import oracle.charts.types.ChartException;

public class Legend extends Chart
{
  /** Derived alignment: the origin is left as it is when the alignment is set. */
  public static final int DERIVED    = -1;
  /* Alignments position the legend relative to the chart size and borders. */
  public static final int NORTHWEST  = 9;
  public static final int NORTHEAST  = 8;
  public static final int NORTH      = 7;
  public static final int SOUTHWEST  = 6;
  public static final int SOUTHEAST  = 5;
  public static final int SOUTH      = 4;
  public static final int EAST       = 3;
  public static final int WEST       = 2;
  /** Aligned with the base of the chart. */
  public static final int EASTBASELINE = 10;
  /**
  * This is the value to use if you want to specify the legend location manually
  * with setLegendLocation.
  */
  public static final int USERDEFINED = 0;
  // is drawing?
  boolean drawLegend    = true;
  // inside or outside?
  boolean inside        = false;
  // always CREATE and DISPLAY single series
  boolean displayAllLegend = false;
  // the legend items
  Vector items          = new Vector( );
  // how wide
  int maxLabelWidth     = 0;
  // colors
  Color background      = Color.white;
  Color foreground      = Color.black;
  /**
   * This copies the initial foreground, so a later setLegendForeground does not change the edge
   * color.
   */
  Color edgeColor       = foreground;
  // offsets, allowing outside code to position the legend
  int offsetX           = 0;
  int offsetY           = 0;
  boolean offsetXUserDefined = false;
  boolean offsetYUserDefined = false;
  // default font
  private Font  defaultFont      = new Font( "Times", Font.PLAIN, 11 );
  private Font  font             = defaultFont;
  // current alignment
  int alignment         = DERIVED;
  int labelHeight       = 0;
  LineMarker LM            = new LineMarker();

  /**
   * The legend element contains the label, its colors and the marker settings.
   */
  protected class LegendElement
  {
    String label;
    Color color;
    /**
     * Null means the label is drawn in the legend foreground color.
     */
    Color labelColor = null; // may be null
    int markerType;
    Color markerColor;
    BasicStroke lineStroke;
    //constructors
    public LegendElement(String label, Color color)
    {
      this.label = label;
      this.color = color;
      // -1 marks an item drawn as a filled color swatch instead of a line and marker.
      this.markerType = -1;
    }

    public LegendElement(String label, Color color, int markerType, Color markerColor)
    {
      this.label = label;
      this.color = color;
      this.markerType  = markerType;
      this.markerColor = markerColor;
    }

    public LegendElement(String label, Color color, int markerType,
      Color markerColor, BasicStroke lineStroke)
    {
      this.label = label;
      this.color = color;
      this.markerType  = markerType;
      this.markerColor = markerColor;
      this.lineStroke = lineStroke;
    }
  }

  /**
   * Only labelHeight is stored; the metrics cached by setLegendFontMetrics are not touched.
   */
  private void computeLabelHeight()
  {
    FontMetrics fontmet = getFontMetrics(font);
    labelHeight = fontmet.getHeight();
  }


  /**
   * Returns the height of the label(only one label).
   */
  protected int getLegendLabelHeight()
  {
    FontMetrics fontmet = getFontMetrics(font);
    labelHeight = fontmet.getHeight();
    return labelHeight;
  }
  
  private boolean fontMetricsGot = false;
  private FontMetrics fontmet;
  
  protected void setLegendFontMetrics(Graphics2D g2)
  {
    // The metrics are taken once and reused until setLegendFont clears the flag.
    if(fontMetricsGot)
      return;
    /* Take the metrics from the given graphics context.
    */
    fontmet = g2.getFontMetrics(font);
    fontMetricsGot = true;
  }
  
  protected FontMetrics getFontMetrics()
  {
    // This is null until setLegendFontMetrics has run.
    return fontmet;
  }

  /**
   * Sets the font for the legend string. This is not a color.
   * @param f The font to be used.
   */
  public void setLegendFont(Font f)
  {
    font = f;
    fontMetricsGot = false;
  }

  // delete the legend definition
  protected void clearLegend() {
    items.clear();
  }




/**
 * Retrieves whether the legend is disabled.
 * @return True : The legend is disabled.     False: The legend is enabled.
 */
    public boolean getLegendDisable() { return !drawLegend; }

   /**
 * Controls whether the legend is drawn.
 */
public void setLegendDisable() {

    drawLegend = false;

}



    /**
     * Sets the legend inside the graph.
     */
public void setLegendInside() {
    inside = true;
}


  /**
   * Retrieves whether or not an inside legend is in place.
   */
  public boolean getLegendInside() {
    return inside;
  }





  /**
     * Sets the product to always display and create the legend, no matter what.
     * (i.e. the legend will be displayed for a SeriesChart with one series.)
     */
    public void setLegendDisplaySingleSeries()
    {
        displayAllLegend = true;
    }


    /**
     * Retrieves whether or not to always create and display the legend,
     * no matter what.
     */
    public boolean getLegendDisplaySingleSeries()
    {
        return displayAllLegend;
    }

 

    /**
    * For those who change a parameter adjusting the origin or the width.
    */
    protected synchronized void resetLegendAlignment()
    throws ChartException
    {
      // Recomputes the origin from the current size and borders, and checks the stored alignment
      // again against the current pie and inside state.
      setLegendAlignment(alignment);
    }

  
    
    /**
     * Retrieves the value of the legend alignment parameter.
     */
    public int getLegendAlignment()
    {
        return alignment;
    }




    // initialize as (0,0)
    
    int originX = 0;
    int originY = 0;

    

    /*
    **  Sets the origin of the legend directly.
    **
    **   You can call this after setLegendAlignment, to adjust the origin of the legend.
    */
    protected void setLegendLocation( int x, int y )
    {
      originX = x;
      originY = y;
    }
    
    
    
    protected int getLegendX()
    {
      return originX;
    }
    
    
    
    
    protected int getLegendY()
    {
      return originY;
    }
    
    


    /**
     * Sets the legend alignment parameter.
     */
public synchronized void setLegendAlignment( int alignment )
throws ChartException
{
   // Pie charts are checked first, so for them the inside setting has no effect on which
   // alignments are allowed.
   if(isPieChart()){
   	 switch (alignment) {
      case SOUTH:
      case NORTH:
      case EAST:
      case WEST:
      case EASTBASELINE:
      case DERIVED:
         this.alignment = alignment;
         break;

      default:
         Errorfcn.chartError("setAlignment()",MsgUtil.getMsg("CHT-300"));
         break;
      }

     }
     else
    if(!inside) // outside
    {
      switch(alignment)
      {
        case EAST:
        case SOUTH:
        case EASTBASELINE: // east align to south-east
          this.alignment = alignment;
          break;
          
        default:
          Errorfcn.chartError("setAlignment()",MsgUtil.getMsg("CHT-301"));
          break;
      }
    }
    else // inside
    {
        switch (alignment) {
      case NORTHWEST:
      case SOUTHWEST:
      case NORTHEAST:
      case SOUTHEAST:
      case WEST:
      case EAST:
      case SOUTH:
      case NORTH:
      case USERDEFINED:
      case DERIVED:
         this.alignment = alignment;
         break;

      default:
         Errorfcn.chartError("setAlignment()",MsgUtil.getMsg("CHT-302"));
         break;
     }
    }

    // The label height must be current before the origin is computed, because getLegendWidth sizes
    // its gaps and padding from it.
    computeLabelHeight();

    // initialize origin
    switch( alignment )
    {
      case EASTBASELINE:
      originX = super.getWidth()-getLegendWidth() + offsetX;
      // The legend sits on the bottom border when the space above it is at least the border:
      // height 300, legend 100 and border 40 give y = 160 + offsetY. Otherwise it is centred
      // vertically.
      if(super.getHeight() - getLegendHeight() >= super.getBorderBottom())
        originY = offsetY + super.getHeight() - getLegendHeight() - super.getBorderBottom();
      else
        originY = offsetY + (super.getHeight() - getLegendHeight())/2;
      break;
      
      case EAST:   // middle
      if(inside)
      {
        originX = super.getWidth() - getLegendWidth() - super.getBorderRight() + offsetX;
        originY = offsetY + (super.getHeight() - getLegendHeight() - super.getBorderBottom())/ 2;
      } else {
        originX = super.getWidth()-getLegendWidth()+offsetX;
        originY = offsetY+(super.getHeight()-getLegendHeight())/2;
      }
      break;
      
      case SOUTH:  // center
      {
        if(inside)
        {
          originX = super.getBorderLeft()+offsetX+(super.getWidth()-
            super.getBorderLeft()-super.getBorderRight()-getLegendWidth())/2;
          originY = super.getHeight()-getLegendHeight()-super.getBorderBottom()+offsetY;
        }
        else
        {
          originX = super.getBorderLeft()+offsetX+(super.getWidth()-
            super.getBorderLeft()-super.getBorderRight()-getLegendWidth())/2;
          originY = super.getHeight() - getLegendHeight()+offsetY;
        }
      }
      break;
      
      case SOUTHEAST:  // lower
      {
        if(inside)
        {
          originX = super.getWidth() - getLegendWidth() - super.getBorderRight() + offsetX;
          originY = super.getHeight() - getLegendHeight() - super.getBorderBottom() + offsetY;
        }
        else
        {
          originX = super.getWidth()-getLegendWidth() + offsetX;
          originY = super.getHeight()-getLegendHeight() + offsetY;
        }
      }
      break;
      
      case SOUTHWEST:  // lower
      {
        originX = super.getBorderLeft() + offsetX;
        originY = super.getHeight()-getLegendHeight()-super.getBorderBottom()+offsetY;
      }
      break;
      
      case NORTH:  // center
      {
        originX = super.getBorderLeft() + offsetX +
            (super.getWidth()-super.getBorderLeft()-super.getBorderRight()-getLegendWidth())/2;
        originY = super.getBorderTop()+offsetY;
      }
      break;
      
      case NORTHEAST:
      {
        originX = super.getWidth() - getLegendWidth() - super.getBorderRight() + offsetX;
        originY = super.getBorderTop()+offsetY;
      }
      break;
      
      case NORTHWEST:
      {
        if(inside)
        {
          originX = super.getBorderLeft() + offsetX;
          originY = super.getBorderTop()+offsetY;
        }
        else
        {
          originX = offsetX;
          originY = offsetY;
        }
      }
      break;
      
    // These alignments keep whatever origin was set last, for instance by setLegendLocation.
    case DERIVED:
    case USERDEFINED:
    case WEST:
      // The origin is left unchanged.
      break;

      default:
        throw new IllegalArgumentException("improper alignment: " + alignment);
    }
  }

  // add and item to the legend
  protected void setAddLegendItem( String label, Color color ) {
    items.addElement( new LegendElement( label, color ) );
  }


  // add a legend item with label, color, marker, marker color and line stroke
  protected void setAddLegendItem( String    label,
                            Color     color,
                            int       marker,
                            Color     markerColor,
                            BasicStroke lineStroke)
  {
    items.addElement( new LegendElement(label,color,marker,markerColor,lineStroke) );
  }


  // delete a legend
  protected void setDeleteLegendItem(String label)
  {
    for ( int i=0; i<items.size( ); i++ )
    {
      LegendElement oneItem = (LegendElement)items.elementAt( i );
      String itemLabel = oneItem.label;
      if ( itemLabel.equals( label ) ) items.removeElementAt( i-- );
    }
  }



  // change the color of one item
  protected void setLegendItemColor(String label, Color color)
  {

    for ( int i=0; i<items.size( ); i++ )
    {
      LegendElement oneItem = (LegendElement)items.elementAt( i );
      String itemLabel = oneItem.label;
      // Labels are compared with equals, and every item with a matching label is changed. An item
      // whose label is null raises NullPointerException here.
      if ( itemLabel.equals( label ) ) oneItem.color = color;
    }
  }


  /**
   * Change the color of the label
   */
  protected void setLegendLabelColor( String label, Color color )
  {

    for ( int i=0; i<items.size( ); i++ )
    {
      LegendElement oneItem = (LegendElement)items.elementAt( i );
      String itemLabel = oneItem.label;
      // Every item with a matching label gets the color; null restores the foreground color.
      if ( itemLabel.equals( label ) ) oneItem.labelColor = color;
    }
  }
 

  
  /** change marker info:
  ** the color, marker type, marker color and line stroke
  */
  protected void setLegendItemMarker( String    label,
                               Color     color,
                               int       marker,
                               Color     markerColor,
                               BasicStroke lineStroke)
  {
    for ( int i=0; i<items.size( ); i++ )
    {
      LegendElement oneItem = (LegendElement) items.elementAt( i );
      String itemLabel = oneItem.label;
      // Every item whose label matches gets all four values replaced together.
      if ( itemLabel.equals( label ) )
      {
          oneItem.color = color;
          oneItem.markerType  = marker;
          oneItem.markerColor = markerColor;
          oneItem.lineStroke  = lineStroke;
      }
    }
  }

  //
  // get the maximum label width
  private void computeMaxLabelWidth( )
  {
    maxLabelWidth = 0;
    
    FontMetrics fontmet = getFontMetrics(font);
    
    int longestLabel = 0;
    
    for ( int i=0; i<items.size( ); i++ )
    {
      LegendElement oneItem = (LegendElement)items.elementAt( i );
      // The comparison is strict, so on equal widths the first item keeps its length.
      if (maxLabelWidth < fontmet.stringWidth( oneItem.label ))
      {
        maxLabelWidth = fontmet.stringWidth( oneItem.label );
        longestLabel = oneItem.label.length();
      }
    }

    // fudge factor, growing with the length of the widest label
    int fudgeFactor = (int)Math.round(longestLabel * labelHeight * 0.06);
    maxLabelWidth += fudgeFactor;
  }


/**
 * Allows outside code to specify the legend offset besides using the chart
 * specified location. No matter how the legend is aligned, this will have the 
 * legend offset from that initial point by the offset here. 
 * @param offsetX  The horizontal offset.
 */
public void setLegendOffsetX( int offsetX )
{
  this.offsetX = offsetX;
  offsetXUserDefined = true;
}

 /**
 * This is like setlegend offsetX, but does not override use defined offsets.
 * @param offsetX  The horizontal offset.
 */
protected void setLegendOffsetXInternal(int offsetX)
{
  // Once setLegendOffsetX has been called, internal offsets are ignored for good, since the flag
  // is never cleared.
  if(!offsetXUserDefined)
   this.offsetX = offsetX;
}
 




/**
 * Allows outside code to specify the legend offset besides using the chart
 * specified location. No matter how the legend is aligned, this will have the 
 * legend offset from that initial point by the offset here. 
 * @param offsetY  The vertical offset.
 */
public void setLegendOffsetY( int offsetY )
{
  this.offsetY = offsetY;
  offsetYUserDefined = true;
}



 /**
 * This is like setlegend offsetY, but does not override use defined offsets.
 * @param offsetY  The vertical offset.
 */
protected void setLegendOffsetYInternal(int offsetY)
{
  // Once setLegendOffsetY has been called, internal offsets are ignored for good, since the flag
  // is never cleared.
  if(!offsetYUserDefined)
   this.offsetY = offsetY;
}
 

  // set/get background color
  /**
   * Retrieves the background color of the legend.
   */
  public Color getLegendBackground()
  {
    return background;
  }

  
  /**
   * Sets the background color of the legend.
   */
public void setLegendBackground(Color c)
{
  background = c;
  // An outside legend gets a filled background only after this call.
  DrawBackground = true;
}


  // set/get label color
  /**
   * Retrieves the foreground color of the legend.
   */
  public Color getLegendForeground()
  {
    return foreground;
  }

  

/**
 * Sets the label color of the legend.
 */
public void setLegendForeground(Color c)
{   
    foreground = c;
}


// get the edge color
/**
 * Retrieves the edge color of the legend.
 */
public Color getLegendEdgeColor() 
{ 
  return edgeColor; 
}


boolean EdgeColorSet = false;



/**
 * Sets the edge color of the legend.
 */
public void setLegendEdgeColor( Color c ) 
{   
  edgeColor = c; 
  EdgeColorSet = true;
}




boolean DrawEdge = true;
boolean DrawBackground = false;

/**
 * Controls whether the legend edge is drawn. This determines only the edge
 * (as opposed to setLegendEdgeColor().)
 */
public void setLegendEdgeDisable()
{
  DrawEdge = false;
}

/**
 * Retrieves whether the edge of the legend is disabled.
 */
public boolean getLegendEdgeDisable()
{
  return !DrawEdge;
}

    
  private int getXLeftOffset()
  {
    return labelHeight/3;
  }
  
  private int getXRightOffset()
  {
    return labelHeight/3;
  }
  
  private int getXTextEndOffset()
  {
    return labelHeight/6;
  }
  
 

  // width of the color swatch
  int x_length      = 15;

  // what is the width of the legend?
  protected int getLegendWidth()
  {
    computeMaxLabelWidth( );    
    // Each column is swatch, widest label and three gaps sized from labelHeight. With labelHeight
    // 12 and widest label 60 that is 15 + 60 + 4 + 4 + 2 = 85, so 170 for two columns.
    return
      columns*
      (
        x_length +
        maxLabelWidth +
        getXLeftOffset()+
        getXRightOffset()+
        getXTextEndOffset()
      );
  }
  
    /**
   * Get the legend column width
   */
  protected int getLegendColumnWidth()
  {
    computeMaxLabelWidth( );    
    return
      (
        x_length +
        maxLabelWidth +
        getXLeftOffset()+
        getXRightOffset()+
        getXTextEndOffset()
      );
  }

  /** Number of legend items. */
  protected int getLegendNumItems()
  {
  	return items.size();
  }
  
  private int getRowCeil()
  {
    // Rows are the item count divided by columns, rounded up: 7 items in 3 columns give 3 rows. No
    // items give 0 rows.
    if( columns == 1 ) return items.size();
    
    int rows = items.size() / columns;
    
    if( items.size() % columns != 0 ) ++rows;

    return rows;
  }
  
  /* Number of rows the legend would have with the given number of columns.
  */
  protected int getRowCeilProjected( int numColumns )
  {
    // Zero columns would divide by zero, so they project to no rows.
    if( numColumns == 0 ) return 0;
    
    if( numColumns == 1 ) return items.size();
    
    // Make projections
    
    int rows = items.size() / numColumns;
    
    if( items.size() % numColumns != 0 ) ++rows;

    return rows;
  }
  
  

  // what is the size of the legend?
  protected int getLegendHeight()
  {
    FontMetrics fontmet = getFontMetrics(font);
    labelHeight = fontmet.getHeight();
    int rows    = getRowCeil();
    // Half a label height of padding is added: 3 rows at labelHeight 14 give 42 + 7 = 49. An empty
    // legend is still 7 high.
    int height  = rows*labelHeight + labelHeight/2;
    
    return height;
  }
 
  
  /* Height the legend would have with the given number of columns.
  */
  protected int getLegendHeightProjected( int numColumns )
  {
    labelHeight = getFontMetrics(font).getHeight();
    int rows    = getRowCeilProjected(numColumns);
    int height  = rows*labelHeight + labelHeight/2;
    return height;
  }
 


  // what is the size of the legend?
  protected Dimension getLegendSize() 
  { 
    return new Dimension( getLegendWidth(),
                          getLegendHeight() );
  }



  int columns = 1;

  /**
   * Only positive counts are kept, so columns stays at least 1 and the row counts never divide by
   * zero.
   */
  protected void setLegendColumns( int columns )
  {
    if (columns > 0)
    {
    this.columns = columns;
    }
  }






  protected void drawLegendBuffer( Graphics2D g2 )
  {
    if ( !drawLegend ) {
      return;
    }

    g2.setFont( font );
    
    computeLabelHeight();

    int x_start_line = originX+getXLeftOffset();
    int x_end_line   = x_start_line+x_length;

    // relative to TOP
    int y_location  = originY + 2*labelHeight/3;

    int height = getLegendHeight();
    int width  = getLegendWidth();

    // An inside legend is always filled; an outside one only when a background was set.
    if ( inside || DrawBackground )
    {
      g2.setColor( background );
      g2.fillRect( originX,  originY, width, height );
    }

    // setLegendEdgeDisable affects only an inside legend. An outside legend gets an edge only
    // after setLegendEdgeColor.
    if ( inside && DrawEdge )
    {
      g2.setColor( edgeColor );
      g2.drawRect( originX,  originY, width, height );
    } else if (!inside && EdgeColorSet) {
      /* Outside legend: the edge is drawn only when an edge color was set.
      */
      g2.setColor( edgeColor );
      g2.drawRect( originX,  originY, width, height );
    }
    
    

    int skip_height     = labelHeight;
    
    int rect_width      = x_end_line-x_start_line;
    
    /* make the color swatch smaller.
    */
    int shave = 2; // in pixels
    // The swatch is inset 2 pixels on each side, so the 15 pixel swatch is drawn 11 wide and
    // labelHeight - 4 high.
    int shaveHalf = shave/2; // half shave
    
    int skip_width      = getLegendColumnWidth();
    
    int rows            = getRowCeil();
 
    int itemNumber      = 0;

    for( int s=0; s<getRowCeil(); s++ ) 
    {
      for( int t=0 ; t<columns; t++ ) 
      { 	
 
        // Reorder the item number, for screen if more rows than columns
        // This will orient the reordering for 
        //  better row alignment
    
        if ( rows > columns )
          itemNumber = t*rows + s;
        else         
          itemNumber = s*columns + t;   
        
        // Skip empty cells
        if ( itemNumber >= items.size() ) continue;
        
        LegendElement oneItem = (LegendElement)items.elementAt( itemNumber );

        // only color fill if color not marker
        if (oneItem.markerType == -1)//no marker 
        { 
          g2.setColor( oneItem.color );
          g2.fillRect(  x_start_line + shave + t*skip_width,
                        y_location+s*skip_height - skip_height/2 + shave,
                        rect_width - 2*shave,
                        skip_height - 2*shave);
          g2.setColor(Color.black);
          g2.drawRect(  x_start_line + shave + t*skip_width,
                        y_location+s*skip_height - skip_height/2 + shave,
                        rect_width - 2*shave,
                        skip_height - 2*shave);
        } 
        
        else 
        {
          g2.setStroke( oneItem.lineStroke );
          g2.setColor( oneItem.color );
          // line case is similar to the Mark case, be we swatch a line
          int ymid      = y_location + s*skip_height + shaveHalf;
          int xmid      = x_start_line + shave + t*skip_width + rect_width/2 - shave;
          g2.drawLine ( x_start_line + shave + t*skip_width, ymid, x_start_line + shave + t*skip_width + rect_width - 2*shave, ymid);     
          g2.setStroke( LM.getLineMarkerStroke(oneItem.markerType) ); // set stroke
          g2.setColor(  oneItem.markerColor );
          LM.drawMarker(g2,oneItem.markerType,xmid,ymid);
        }

        // draw label
        int x_start_label = x_end_line  + getXRightOffset() + t*skip_width;
        
        // A label color left null falls back to the legend foreground.
        if (oneItem.labelColor != null)
        {
          g2.setColor(oneItem.labelColor);
        }
        else
        {
          g2.setColor(foreground);
        }
        
        g2.drawString( oneItem.label,
                       x_start_label,
                       y_location+s*skip_height + skip_height/3 );
      }
    }
  }
}
