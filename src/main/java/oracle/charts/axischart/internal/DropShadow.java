package oracle.charts.axischart.internal;

import java.awt.Color;
import java.awt.Graphics2D;

/**
 * Paints the drop shadow of one bar per call. The deltas, width flags and both point arrays are
 * instance state that each call overwrites, so one instance must not paint from two threads at
 * once.
 */
public final class DropShadow extends Object {

    public DropShadow() { }

    public boolean effect3D = false;

    /**
     * Scratch vertices shared by every four-point polygon below. Each shape overwrites them, so
     * their content holds only until the next shape is built.
     */
    int xShadow[] = new int[4];
    int yShadow[] = new int[4];

    public final int SideShadowDelta = 3;
    public final int TopShadowDelta = 3;      // when an item has a line on top of it, its shadow must be further back
    public final int SideShadowDeltaAdjust = SideShadowDelta - 1;

    int sideShadowDelta = SideShadowDelta;
    int topShadowDelta = TopShadowDelta;

    Color Gray102 = new Color(102,102,102);
    Color Gray153 = new Color(153,153,153);
    Color Gray51 = new Color(51,51,51);

    boolean shortWidth = false;
    boolean mediumWidth = false;

  // reset the sideShadowDelta and topShadowDelta based on the passed in barWidth
  public void setShadowWidthThreshold(int barWidth)
   {
     // Start again from the defaults so deltas and width flags from the previous bar never carry
     // over, since the branches below reassign only some of them.
     sideShadowDelta = SideShadowDelta;
     topShadowDelta = TopShadowDelta; // 3
     shortWidth = false;
     mediumWidth = false;

    if ( effect3D == false )   // modify delta values for non-3D drop-shadow
    {
      sideShadowDelta = SideShadowDeltaAdjust;  // 2
      topShadowDelta = SideShadowDeltaAdjust - 1; // 1
    }

    if ( effect3D == true )
    {
      // In 3D a bar 5 wide gets side and top deltas of 2, and a bar 10 wide keeps 3 and 3.
      if ( barWidth <= 2 )
      {
        sideShadowDelta = 1;
        topShadowDelta = 1;
        shortWidth = true;
      }
      else if ( barWidth <= 7 )
      {
        sideShadowDelta = 2;
        topShadowDelta = 2;
        mediumWidth = true;
      }
      // else keep the original side and top shadow values
    }
    else
    {
      // In 2D a bar 3 wide gets 1 and 1, a bar 6 wide gets 2 and 1, and wider bars keep the 2 and
      // 1 set above.
      if ( barWidth <= 4 )
      {
        sideShadowDelta = 1;
        topShadowDelta = 1;
        shortWidth = true;
      }
      else if ( barWidth <= 7 )
      {
        sideShadowDelta = 2;
        topShadowDelta = 1;
      }

    }
  }   // setShadowWidthThreshold


  /**
   * Must run after setShadowWidthThreshold, because it caps sideShadowDelta at 2 rather than
   * resetting it. A height of 1 or less removes the top offset entirely. With 3D, width 20 and
   * height 4, the deltas end as side 2 and top 2.
   */
  protected void setShadowHeightThreshold(int barHeight)
  {
     if ( effect3D )
     {
       if ( barHeight <= 1 )
       {
         topShadowDelta = 0;
         sideShadowDelta =  1;
       }
       else if ( barHeight <= 5 )
       {
         topShadowDelta = 2;

         if ( sideShadowDelta > 2 )
           sideShadowDelta = 2;

       }
     }
    else // 2D
    {
       if ( barHeight <= 1 )
       {
         topShadowDelta = 0;
         sideShadowDelta =  1;
       }
       else if ( barHeight <= 10 )
       {
         topShadowDelta = 1;

         if ( sideShadowDelta > 2 )
           sideShadowDelta = 2;

       }
    }

  }  // setShadowHeightThreshold

    /**
     * Builds the side face of a vertical bar's shadow, and in 3D also the top face. A positive
     * maxStackHeight sizes the deltas from the whole stack instead of this segment, so segments
     * given the same value get matching offsets.
     */
    public void drawShadow(
      Graphics2D g2,
      Color barColor,
      Effect3D shadowColors,
      int x, int y, int barWidth, int barHeight,
      boolean positive, boolean firstPass,
      boolean topBar, boolean bottomBar,
      int maxStackHeight )
  {
    setShadowWidthThreshold(barWidth);

    if ( maxStackHeight > 0 )
      setShadowHeightThreshold(maxStackHeight);
    else // raw data
      setShadowHeightThreshold(barHeight);

    if ( effect3D )
    {
        if ( topBar == true )
        {
            if ( positive )
            {
        // The top face is the bar's top edge shifted right by sideShadowDelta and up by
        // topShadowDelta, forming a parallelogram.
        xShadow[0]=x;
        xShadow[1]=x+sideShadowDelta;
        xShadow[2]=x+sideShadowDelta+barWidth;
        xShadow[3]=x+barWidth;

        yShadow[0]=y;
                yShadow[1]=y-topShadowDelta;
        yShadow[2]=yShadow[1];
        yShadow[3]=yShadow[0];
            }

        // On narrow bars the top outline uses the fill color, so no separate line shows on the
        // small top face.
        if (positive)
        {
      // light gray shade for top of shadow
      g2.setColor(shadowColors.topFillColor);

      // fill the top bar area for the drop-shadow
      g2.fillPolygon(xShadow, yShadow, xShadow.length);

      // gray outline around top area of drop shadow
      if ( (!shortWidth) && (!mediumWidth) )
        g2.setColor(shadowColors.topLineColor);
      else
        g2.setColor(shadowColors.topFillColor);

      g2.drawPolygon(xShadow, yShadow, xShadow.length);
        }

    }
    }

    int xBarRightSide = x + barWidth;
    int xShadowRightSide = xBarRightSide + sideShadowDelta;

    if (positive)
    {
      xShadow[0]=xBarRightSide;
      xShadow[1]=xBarRightSide;
      xShadow[2]=xShadowRightSide;
      xShadow[3]=xShadowRightSide;

      if ( effect3D )
      {
        yShadow[0]=y + barHeight;
                yShadow[1]=y;
                yShadow[2]=y-topShadowDelta;
        yShadow[3]=y+barHeight;

        // A segment resting on another ends its side face topShadowDelta higher, which meets the
        // raised upper corner of the side face of the segment below.
        if ( ! bottomBar )
                 yShadow[3] = y + barHeight - topShadowDelta;
      }
      else
      {
        yShadow[0]=y+barHeight;
        yShadow[3]=y+barHeight;

        // optional
        if (topBar)   // does not have a line when vertical highlining (since drawing out a vertical "histogram" line anyways)
        {
          // for highlighting and is more consistent with 3D look so purposely letting the top
          yShadow[1]=y + topShadowDelta; // slightly below the top
          yShadow[2]=y + topShadowDelta;

      // follow the bars top bend for 3D drop-shadow (optional)
      // drop it down slightly for two-dimensional look (since not a thick bar)
        }
        else
        {
          yShadow[1]=y;  // shadow on edge line (since want to fill solid behind the line)
          yShadow[2]=y;
        }
            }
        }
        else // negative case
        {
      xShadow[0]=xShadowRightSide;
      xShadow[1]=xShadowRightSide;
      xShadow[2]=xBarRightSide;
      xShadow[3]=xBarRightSide;

      yShadow[0]=y;
            if ( effect3D )
            {
                yShadow[1]=y+barHeight-topShadowDelta-1;
                 yShadow[2]=y+barHeight-1;
                yShadow[3]=y;

        if ( ! bottomBar ) // if part of a stacked bar, raise up
        {
            yShadow[0] = y - topShadowDelta;
                    yShadow[3] --;
        }


      }
            else // 2D
            {
                yShadow[3]=y;

        // optional
        if (topBar)   // does not have a line when vertical highlining (since drawing out a vertical "histogram" line anyways)
        {
          // for highlighting and is more consistent with 3D look so purposely letting the top
          yShadow[1]= y + barHeight - topShadowDelta; // slightly above the top
          yShadow[2]= y + barHeight - topShadowDelta;

      // follow the bars top bend for 3D drop-shadow (optional)
      // drop it down slightly for two-dimensional look (since not a thick bar)
        }
        else
        {
          yShadow[1]= y + barHeight;  // shadow on edge line (since want to fill solid behind the line)
          yShadow[2]= y + barHeight;
        }

            }

        }

        // Only the first pass fills the side face; the 3D outline below is drawn on every pass.
        if ( firstPass )
        {
      g2.setColor(shadowColors.sideFillColor);
      g2.fillPolygon(xShadow, yShadow, xShadow.length);
        }

        // outline around shadow (3D only)
        int ys0 = yShadow[0];
        int ys3 = yShadow[3];
        // For positive bars the outline starts one pixel higher at both lower ends.
        if ( positive )
        {
            ys0=yShadow[0]-1;
            ys3=yShadow[3]-1;
        }

        if ( effect3D )
        {
            g2.setColor(shadowColors.sideFillColor);

            // left side
            g2.drawLine(xShadow[0], ys0, xShadow[1], yShadow[1]);

            // draw the bottom shadow edge
            g2.drawLine(xShadow[2], yShadow[2], xShadow[3], ys3);

            // if a top bar of a stacked bar
            if ( topBar )
              g2.drawLine(xShadow[1], yShadow[1], xShadow[2], yShadow[2]);

        }


  }  // drawShadow


// basically a rotated version of drawShadow
  public void drawShadowHorizontal(
                                   Graphics2D g2,
                                   Color barColor,
                                   Effect3D shadowColors,
                                   int x, int y, int barLength, int barWidth,
                                   boolean positive,
                                   boolean topBar,
                                   boolean bottomBar )
  {
    // set shadow dimensions
    setShadowWidthThreshold(barWidth);
    // The thresholds are used rotated here: barWidth is the bar's thickness and barLength its
    // extent. So sideShadowDelta offsets vertically and topShadowDelta horizontally.
    setShadowHeightThreshold(barLength);


    // get the four vertices of the shadow polygon
    if ( positive )
    {
      if ( effect3D )
      {
        xShadow[0] = x;
        xShadow[1] = x + topShadowDelta + barLength;
        xShadow[2] = x + barLength;
                xShadow[3] = x - 1;

        if ( ! bottomBar )
          xShadow[0] = x + topShadowDelta;

        yShadow[0] = y - sideShadowDelta;
        yShadow[1] = y - sideShadowDelta;
        yShadow[2] = y;
        yShadow[3] = y;
      }
      else // draw with no 3D effect
      {
        xShadow[0] = x;
        xShadow[1] = x - topShadowDelta + barLength;
        xShadow[2] = x - topShadowDelta + barLength;
        xShadow[3] = x;

        // A later segment of a stack starts its shadow at x - topShadowDelta, which is where the
        // previous segment's shadow ends.
        if ( ! bottomBar )
        {
            xShadow[0] = x - topShadowDelta;
                    xShadow[3] = x - topShadowDelta;
        }

        yShadow[0] = y + barWidth + sideShadowDelta;
        yShadow[1] = y + barWidth + sideShadowDelta;
        yShadow[2] = y + barWidth;
        yShadow[3] = y + barWidth;
      }
    }
    else // negative
    {
      if ( effect3D )
      {
        xShadow[0] = x + barLength;

        if ( ! bottomBar )
             {
                     xShadow[0] = x + barLength + topShadowDelta;
             }

         xShadow[1] = x + topShadowDelta;

        xShadow[2] = x - 1;
        xShadow[3] = x + barLength - 1; // just shift left by a pixel to remove possible overlap into the edge bar lines

        yShadow[0] = y - sideShadowDelta;
        yShadow[1] = y - sideShadowDelta;
        yShadow[2] = y;
        yShadow[3] = y;
      }
      else // draw non 3D
      {
        xShadow[0] = x + barLength;
        xShadow[1] = x + topShadowDelta;
        xShadow[2] = x + topShadowDelta;
        xShadow[3] = x + barLength;

        yShadow[0] = y + barWidth + sideShadowDelta;
        yShadow[1] = y + barWidth + sideShadowDelta;
        yShadow[2] = y + barWidth;
        yShadow[3] = y + barWidth;
      }
    }

        // In 3D the polygon just built lies above the bar, so it takes the top color. In 2D it is
        // the only shadow face.
        if ( effect3D )
          g2.setColor(shadowColors.topFillColor);
        else
          g2.setColor(shadowColors.sideFillColor);

        // draw a thick polygon for drop-shadow space
        g2.fillPolygon(xShadow, yShadow, xShadow.length);

        // draw gray line
    boolean outline = false;
    if ( outline && effect3D && (shortWidth == false) ) // no outline for width < 4 (not necessary if shadow offset is 1)
    {
      g2.setColor(shadowColors.topFillColor);

      if ( bottomBar )
      {
        if ( positive == false )
        {
          xShadow[0]--;
          xShadow[3]--;
        }

        if ( positive )
          xShadow[3]++;
      }
      g2.drawPolyline(xShadow, yShadow, xShadow.length);
    }

        // side painting (for threeD only)

         if ( effect3D )
        {
          // get the four vertices of the side fill polygon
      if ( topBar == true )
      {
         // The end face is added only for the outer segment of a positive bar. It joins the bar's
         // right end to the shadow, offset up by sideShadowDelta.
         int xBarRightSide = x + barLength;
         int xShadowRightSide = xBarRightSide + topShadowDelta;


         if ( positive )
         {
           xShadow[0] = xBarRightSide;
           xShadow[1] = xBarRightSide;
           xShadow[2] = xShadowRightSide;
           xShadow[3] = xShadowRightSide;

           yShadow[0] = y + barWidth - 1;
           yShadow[1] = y;
           yShadow[2] = y - sideShadowDelta;
           yShadow[3] = y + barWidth - sideShadowDelta - 1;
         }

             if ( positive )
             {
           // paint side fill - optional
           g2.setColor(shadowColors.sideFillColor);
           g2.fillPolygon(xShadow, yShadow, xShadow.length);

           // paint side line gray line - optional
           boolean outline1 = false;
           if ( outline1 && (shortWidth == false) ) // no outline for width < 4 (not necessary if shadow offset is 1)
           {
                 g2.setColor(shadowColors.sideLineColor);
                 g2.drawPolygon(xShadow, yShadow, xShadow.length);
           }
         }

      }

        }  // end threed side painting



  } // drawShadowHorizontal



}
