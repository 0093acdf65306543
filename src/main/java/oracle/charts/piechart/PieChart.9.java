package oracle.charts.piechart;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.geom.Arc2D;
import java.awt.geom.Ellipse2D;
import java.awt.geom.Point2D;
import java.util.Vector;
import oracle.charts.internal.SliceLabelBreak;
import oracle.charts.legend.Legend;
import oracle.charts.types.ChartException;
import oracle.charts.types.PieSliceDesc;
import oracle.charts.types.PieStyleDesc;

public class PieChart extends Legend 
{
  private int PieSubType = 0;	
  
  double initialStartAngle = 0;
  PieSliceDesc[] SliceDesc;
  PieSliceAngle[] SliceAngle;	
  String[] SliceSecondLabel;
  StoredLayout[] SliceStoredLayout;
  Arc2D[] Arc;
  boolean[] interiorLabel;
  boolean DrawLegend = false;
  /**
   * These derived sizes are refreshed only through setSize.
   */
  int displayHeight = super.getHeight();
  int displayWidth = super.getWidth();
  /**
   * The diameter is a fraction of the smaller side. 400x300 with fraction 0.6 gives 180.
   */
  int PieDiameter = (int) (Math.min(displayWidth,displayHeight) * PieDiameterFraction);
  double PieRadius = PieDiameter / 2.0;
  /**
   * With 400x300 and diameter 180, the offsets are 110 and 60, centring the pie.
   */
  int XOffset = (int) Math.round((displayWidth - PieDiameter)/2.0);
  int YOffset = (int) Math.round((displayHeight - PieDiameter)/2.0);
  int HilightIndex = -1;
  int HilightLabelIndex = -1;
  Color HilightColor = Color.blue;
  boolean testdrawBuffer = false;
  boolean test2 = false;
  boolean testAutoDiameter = false;
  private FontMetrics fontmet;
	
  boolean drawBackgroundRect = true;

  // for line breaking
  boolean lastWordNewline = false;
  char[] SeparateLineCharsC = new char[0];

  boolean userDefinedDelimiters = false;
  char[] userDelimiters;

  PieStyleDesc StyleDesc = new PieStyleDesc();

  ScoreDesc ScoreD = new ScoreDesc();
  int CircumLabelHeightOffsetInt = 0;
  int CircumLabelWidthOffsetInt = 0;
	  
  RenderingHints RHOriginal = null;

  Effect3D E3D = new Effect3D();
  
  boolean[] genImageMap = {false, false};
  
	/** Calculate the arc of each slice from the SliceDesc records; also builds image maps and circumference points when needed.
	*/
	//-----------------------------------------------------------------------------
	private void computeArc()
	//-----------------------------------------------------------------------------
	{
		double startAngle = initialStartAngle;
		double deltaAngle = 0.0;

		double centerX = 0.0;
		double centerY = 0.0;
		// The centre is only needed for image maps or styled slices; otherwise it stays 0 and the
		// circumference points are not computed.
		if ( genImageMap[0] || genImageMap[1] || StyleDesc.getStyleType() != 0)
		{
			centerX = (double) XOffset + CircumLabelWidthOffsetInt + PieRadius;
			centerY = (double) YOffset + CircumLabelHeightOffsetInt  + PieRadius;
		}
		// determine (shadow) offset point
		Point2D.Double effectCenter = E3D.getShadowOffset();
		
		Arc = new Arc2D[SliceDesc.length];
		for (int i=0; i< SliceDesc.length; i++) // step through, compute each slice arc
		{
			deltaAngle = percentToAngle(SliceDesc[i].getValue());
			SliceAngle[i].startAngle = startAngle;
			SliceAngle[i].deltaAngle = deltaAngle;		

			// slice calculation
			Arc[i] = new Arc2D.Double(Arc2D.PIE);
			Arc[i].setFrame(XOffset + CircumLabelWidthOffsetInt,YOffset + CircumLabelHeightOffsetInt,PieDiameter,PieDiameter);
			Arc[i].setAngleStart(startAngle);
			Arc[i].setAngleExtent(deltaAngle);
		
			if ( genImageMap[0] || genImageMap[1] || StyleDesc.getStyleType() != 0)
			{
				// A lone slice gets its image map from the centre and radius instead of a polygon,
				// and no styled circumference points are stored for it.
				if (SliceDesc.length == 1)
				{
					if ( genImageMap[0] || genImageMap[1])
					{
						if (genImageMap[1])
							SliceAngle[i].imageMap[1] = createImageMapSingleSlice(1,i,(int)centerX,(int)centerY,(int)PieRadius);
						if (genImageMap[0])
							SliceAngle[i].imageMap[0] = createImageMapSingleSlice(0,i,(int)centerX,(int)centerY,(int)PieRadius);
					}
				} 
				else
				{
					double startX = 0.0;
					double startY = 0.0;
					double endX = 0.0;
					double endY = 0.0;
					double startAngleRad = Math.toRadians(startAngle);
					double endAngleRad = Math.toRadians(startAngle+deltaAngle);
					double midAngleRad = Math.toRadians(startAngle+(deltaAngle/2));
					startX = (Math.cos(startAngleRad) * PieRadius + centerX);
					// Java2D angles run counterclockwise from three o'clock while screen y grows
					// downward, hence the negated sine.
					startY = (-Math.sin(startAngleRad) * PieRadius + centerY);
					endX = (Math.cos(endAngleRad) * PieRadius + centerX);
					endY = (-Math.sin(endAngleRad) * PieRadius + centerY);
				
					if (genImageMap[0] || genImageMap[1])
					{				
						// *** ImageMap ***
						// step along the arc, step size shrinking with the radius
						double degreeIncrement = 720.0 / PieRadius;			
						// Arc points are spaced 720 / PieRadius degrees apart, so bigger pies get
						// finer steps. With radius 100 the step is 7.2 degrees, and a 90-degree
						// slice gets round(12.5) = 13 interpolated points.
						int numBetween = (int)Math.round( (double) (deltaAngle / degreeIncrement));
						// Layout is index 0 the centre, 1..numBetween the interpolated arc points,
						// numBetween+1 the exact end point, and numBetween+2 the centre again to
						// close the polygon. That gives numBetween+3 entries.
						double[] circumferenceX = new double[numBetween+3];
						double[] circumferenceY = new double[numBetween+3];
						// load arc info into the map
						for (int k = 0; k < numBetween; k++) {
							double interpolatedAngleRad = Math.toRadians(startAngle + ((double) k * degreeIncrement));
							circumferenceX[k+1] = (Math.cos(interpolatedAngleRad) * PieRadius + centerX);
							circumferenceY[k+1] = (-Math.sin(interpolatedAngleRad)* PieRadius + centerY);
						}
						circumferenceX[0] = centerX;
						circumferenceY[0] = centerY;
						circumferenceX[numBetween+1] = (Math.cos(endAngleRad) * PieRadius + centerX);
						circumferenceY[numBetween+1] = (-Math.sin(endAngleRad) * PieRadius + centerY);
						// last point should be center of the pie
						circumferenceX[numBetween+2] = centerX;
						circumferenceY[numBetween+2] = centerY;
						if (genImageMap[1])
						{
							SliceAngle[i].imageMap[1] = createImageMapSlice(1,i,circumferenceX,circumferenceY);
						}
						if (genImageMap[0])
						{
							SliceAngle[i].imageMap[0] = createImageMapSlice(0,i,circumferenceX,circumferenceY);
						}
					}
					// -- circumference data for styled slices --
					if (StyleDesc.getStyleType() != 0)
					{
						SliceAngle[i].startCircumX = (Math.cos(startAngleRad) * PieRadius + centerX);
						SliceAngle[i].startCircumY = (-Math.sin(startAngleRad) * PieRadius + centerY);
						SliceAngle[i].endCircumX = (Math.cos(endAngleRad) * PieRadius + centerX);
						SliceAngle[i].endCircumY = (-Math.sin(endAngleRad) * PieRadius + centerY);
						// The mid-arc point is shifted by the 3D shadow offset, unlike the start
						// and end points.
						SliceAngle[i].midCircumShadowX = (Math.cos(midAngleRad) * PieRadius + centerX + effectCenter.x);
						SliceAngle[i].midCircumShadowY = (-Math.sin(midAngleRad) * PieRadius + centerY + effectCenter.y);
					}
				}
			}
			// Advancing by the same angle as deltaAngle makes each slice start exactly where the
			// previous one ended.
			startAngle += percentToAngle(SliceDesc[i].getValue());	
		} // end for(int i...)
	} 

	// -----------------------------------------------------------------------------
	private void redrawEmptySlices(Graphics2D g2, int draw)
	// -----------------------------------------------------------------------------
	{
		setSliceRenderingHints(g2);
		// With any draw value other than 1, only the rendering hints are applied and restored.
		if (draw == 1)
		{
			for (int i=0; i< SliceDesc.length; i++) 
			{
				if (interiorLabel[i] == false)
				{
					Color sliceBGColor = SliceDesc[i].getBackground();
					g2.setStroke(getPieStroke());
			        if (HilightIndex == i)
			        {
				     	g2.setColor(HilightColor);
						if (DrawLegend == true)
							setLegendItemColor(SliceDesc[i].getLabel(),HilightColor);	
			   		}
			        else
			        { g2.setColor(sliceBGColor);
			        }
					g2.fill(Arc[i]);
				
				// For styled or subtype 1 pies the outline uses a darker slice colour instead of
				// the foreground.
				if (StyleDesc.getStyleType() != 0 || PieSubType == 1)
				{
					g2.setColor(sliceBGColor.darker()); /* remedy invisible line at slice boundary */
				}
				else
				{
					g2.setColor(getForeground());
				}
					g2.draw(Arc[i]);
				}
			} // end for
		} // end if draw == 1
		// The original hints are restored only when chart-level hints are not set.
		if (isSetRenderingHintsChart() == false)
		 	g2.setRenderingHints(RHOriginal);
		
	} // end redrawEmptySlices

	// -----------------------------------------------------------------------------
	private void redrawLabeledSlices(Graphics2D g2, int draw)
	// -----------------------------------------------------------------------------
	{
		System.out.println("redraw labeled slices");
		setSliceRenderingHints(g2);
		if (draw == 1)
		{
		  for (int i=0; i< SliceDesc.length; i++) 
		  {
			  if (interiorLabel[i])
			  {
				g2.setStroke(getPieStroke());
				if (HilightIndex == i)
				{
					g2.setColor(HilightColor);
					// Legend
					if (DrawLegend == true)
						setLegendItemColor(SliceDesc[i].getLabel(),HilightColor);	
				}
				else
					g2.setColor( SliceDesc[i].getBackground());
				g2.fill(Arc[i]);
				g2.setColor(getForeground());
				g2.draw(Arc[i]);
			  }
		    } // end for
		  } // end if draw == 1
			
		    // --- special case: a single slice covering the whole pie ---
		    double deltaAngle = percentToAngle(SliceDesc[0].getValue());
		    if (SliceDesc.length == 1 && deltaAngle >= 360.0) // 1 slice && 100%
		    {
		    	if (HilightIndex == 0)
				{
					g2.setColor(HilightColor);
					// Legend
					if (DrawLegend == true)
						setLegendItemColor(SliceDesc[0].getLabel(),HilightColor);	
				}
				else
					g2.setColor( SliceDesc[0].getBackground());
				// determine full circle
				Ellipse2D.Double e = new Ellipse2D.Double(XOffset + CircumLabelWidthOffsetInt,YOffset + CircumLabelHeightOffsetInt,PieDiameter,PieDiameter);
				// A full 360-degree slice is drawn as an ellipse so the pie outline shows no
				// radius line from the centre.
				g2.fill(e);				
				g2.setColor(getForeground());
				g2.draw(e);
		    }
		if (isSetRenderingHintsChart() == false)
		 	g2.setRenderingHints(RHOriginal);
	} // end: redrawLabeledSlices  
	  

//------------------------------------------------------------------------------
boolean SizeChanged = false;
//------------------------------------------------------------------------------

public void setBounds(int x, int y, int w, int h)
{
	// Setting the size first keeps the pie geometry in step with the new bounds.
	setSize(w,h);
	super.setBounds(x,y,w,h); 				
} 
	
public void setBounds(Rectangle rect)
{
	setSize(rect.width,rect.height);
	super.setBounds(rect);
}

public void setSize(Dimension d)
{
	setSize(d.width, d.height);
}

	/** Set size and recompute the pie diameter; a zero width or height keeps the other dimension only.
	*/
public void setSize(int width, int height) 
	{
		// Both sides zero or negative leaves the size untouched. A zero on one side changes only
		// the other.
		if (width <= 0 && height <= 0)
			return;
		SizeChanged = true;
		if (width  == 0)
			setHeightInternal(height);
		else if (height == 0)
			setWidthInternal(width);
		else
			super.setSizeInternal(width, height);

			displayHeight = super.getHeight();
			displayWidth = super.getWidth();
			
			// The diameter must be recomputed after the cached display size is refreshed.
			setPieDiameter2();
	}

	private void drawBackground(Graphics2D g2)
	{
		if (drawBackgroundRect)
		{
			g2.setColor(super.getBackground());
			g2.fillRect(0,0,displayWidth,displayHeight);
			g2.setColor(getEdgeColor());
			// drawRect covers width+1 pixels, hence the -1 to stay inside the component.
			g2.drawRect(0,0,displayWidth-1,displayHeight-1);
		} 
		// Titles are drawn after the fill so the background does not cover them.
		super.getTitle().drawBuffer(g2);
		super.getSubtitle().drawBuffer(g2);
		super.getFootnote().drawBuffer(g2);

		// draw post buffer conditions
		if (testAutoDiameter)
		{
			g2.setColor(Color.blue);
			g2.drawLine(0,super.getBorderTop(),displayWidth-1,super.getBorderTop());
			g2.setColor(Color.red);
			g2.drawLine(30,super.getBorderTop()+ScoreD.space_top_needed,displayWidth-60,super.getBorderTop()+ScoreD.space_top_needed);
		}
		if (testAutoDiameter)
		{
			System.out.println("");
			System.out.println("Draw " + getBorderTop() + " " + ScoreD.space_top_needed);
		}
	} // end: drawBackground()

//------------------------------------------------------------------------------
private void addLegend()
{
	super.clearLegend();
	for (int i = 0; i < SliceDesc.length; i++)
	{ int j;
		// Subtype 1 lists legend items in reverse, matching the reversed draw order.
		if (PieSubType == 1) // reverse draw order
			j = SliceDesc.length - i - 1;
		else
			j = i;
		String label = SliceDesc[j].getLabel();
		super.setAddLegendItem(label,SliceDesc[j].getBackground());
	}
	DrawLegend = true;
	setLegendColumns(1);
	getLegendHeight();
	getLegendWidth();
	Dimension d = super.getLegendSize();
	// The pie diameter is recomputed to leave room for the legend, so this must precede
	// computeArc.
	setPieDiameterLegend(d.width,d.height);
} // end addLegend();

	//------------------------------------------------------------------------------
	private void layoutL(Graphics2D g2)
	//------------------------------------------------------------------------------
	{
		// The legend comes first because it changes the diameter and offsets that computeArc uses.
		addLegend();
		drawBackground(g2);
		computeArc();
		drawSlices(g2,1); // full draw
		// Legend
		if (HilightLabelIndex > -1)
			hilightLegendText(g2);
	} 

	// -----------------------------------------------------------------------------
	/** Lays out the slice labels: each label is placed inside its slice if it fits, otherwise
	 *  broken into lines and tried again; the rest go to the exterior label layout.
	 *  With knownLayout, IE holds the interior/exterior decision of an earlier pass. */
	//------------------------------------------------------------------------------
	private boolean[] layout(Graphics2D g2, int draw, boolean knownLayout, boolean[] IE)
		throws ChartException
	{
		if (testAutoDiameter) { 
			System.out.println();
			System.out.println("  -- layout() --");
		}
		initMinMax();
			computeArc();
			if (draw != 0)
				drawBackground(g2);
			drawSlices(g2,draw);
		boolean test = false;
		for (int i=0; i< SliceDesc.length; i++)
		{
		    Vector SliceLabelLines = null;
		    boolean isMulti = false;
		    PieLayout pl  = new PieLayout();
		    String label = SliceDesc[i].getLabel();
		    if (test) {
		    	System.out.println();
				System.out.println();
		    	System.out.println("Processing " + i + " " + label);
		    }
			    interiorLabel[i] = false;
			// Without a known layout IE is filled by this pass; with one, IE is only read.
			if (!knownLayout)
				IE[i] = false;
			
			int labelHeight = fontmet.getAscent();
				int labelWidth;
				if (label != null)
					labelWidth = fontmet.stringWidth(label);
				else labelWidth = 0;
				double labelHeightNormalized = labelHeight / PieRadius;
				double labelWidthNormalized = labelWidth / PieRadius;
				fontmet.getMaxAscent();
				
				if (test) {
					System.out.println("deriveRect start, delta angles: " + SliceAngle[i].startAngle + ", " + SliceAngle[i].deltaAngle + ")");
				}
				boolean fits = false;
				// skip deriveRect() when line breaking we know does not fit
				boolean containsDelim = containsDelimiters(SliceDesc[i]);
				boolean containsSeparateLineDelim = containsSeparateLineDelimiters(SliceDesc[i]);
				// A label that must be broken, or a slice an earlier pass put outside, skips the
				// single-line attempt.
				if ((containsDelim == true && (lastWordNewline == true ||
					containsSeparateLineDelim == true))
					||  knownLayout && (knownLayout == true && IE[i] == false)
					)				
				{
					fits = false;
					if (test)
						System.out.println("lastwordnewline()");
					if (testdrawBuffer)
						System.out.println("Does not FIT: " + label);
					interiorLabel[i] = false;
					if (!knownLayout)
						IE[i] = false;
				}
				else
				{
					// An empty label fits trivially and draws nothing inside.
					if (label != null && label !="")
						fits = deriveRect(g2, pl, SliceAngle[i].startAngle, SliceAngle[i].deltaAngle,labelWidthNormalized,labelHeightNormalized,null);
					else
						fits = true;
					if (fits == true) 
					{
						isMulti = false;
						if (draw == 1)
							drawLabelInSlice(g2,pl,isMulti,label,null, i);
						interiorLabel[i] = true;
						if (testdrawBuffer) System.out.println("FITS: " + label);
						if (!knownLayout)
							IE[i] = true;
					}
				} // end deriveRect()
				// single line does not fit: try the broken label variants
				if (fits == false &&
					(knownLayout == false || knownLayout == true && IE[i] == true))
				{
					if (test)
					{
						System.out.println();
						System.out.println("Breaking " + label);
					}
					// Breaking is tried only when the single line failed and the slice is not
					// known to be exterior.
					SliceLabelBreak SliceLabel = new SliceLabelBreak(label);
					if (lastWordNewline == true)
						SliceLabel.setLastWordNewline();
					if (userDefinedDelimiters == true)
						SliceLabel.setDelimiters(userDelimiters);
					SliceLabel.init(new String(SeparateLineCharsC));
					if (test)
						SliceLabel.printBestSliceLabel();

					int numDelimiters = SliceLabel.getNumDelimiters();
					// Variants are tried in order and the first that fits wins, so earlier
					// variants take precedence.
					for (int k = 0; k < numDelimiters; k++)
					{
						String maxLine = ""; // reset for each break variant
						if (this.test2)
						{
							System.out.println();
							System.out.println("*******************************************************");
							System.out.println("*******************************************************");
							System.out.println("***** k = " + k);
						}
						SliceLabelLines = SliceLabel.getLabel(k); 
						String SLL;
						if (test)
							for (int jj = 0; jj < SliceLabelLines.size(); jj++)
							{
								SLL = (String)SliceLabelLines.elementAt(jj); 
								System.out.println("SLL " + SLL);
							}
						if (SliceLabelLines != null)
						{
							boolean test2 = false;
							if (test2) System.out.print("SliceLabelLine: ");
							// The widest line is chosen by character count, not pixel width, and
							// then measured.
							for (int j = 0; j < SliceLabelLines.size(); j++)
							{ SLL = (String)SliceLabelLines.elementAt(j);
								// longest line by character count
								if (SLL.length() > maxLine.length())
									maxLine = SLL;
								if (test2) 
									System.out.print(SLL + " | ");
							}
							
							if (test2)
								System.out.println("");
							// The height is ascent times line count, e.g. ascent 12 with 3 lines
							// gives 36 before normalizing by the radius.
							labelHeight = fontmet.getAscent() * SliceLabelLines.size();
							labelHeightNormalized = labelHeight / PieRadius;
							labelWidth = fontmet.stringWidth(maxLine);
							labelWidthNormalized = labelWidth/PieRadius;
							if (label != null && label != "")
								fits = deriveRect(g2,pl,SliceAngle[i].startAngle,SliceAngle[i].deltaAngle,labelWidthNormalized,labelHeightNormalized,SliceLabelLines);
							else
								fits = true;
							if (fits == true)
							{
								if (!knownLayout)
									IE[i] = true;
								isMulti = true;
								if (draw == 1)
									drawLabelInSlice(g2,pl,isMulti,maxLine,SliceLabelLines, i);
								interiorLabel[i] = true;
								if (test) System.out.println("FITS: " + maxLine);
							}
							else
							{
								interiorLabel[i] = false;
							}
							if (fits == true)
								break; // out of k loop
						} // end if labels
					} // end k
				if (test)
					System.out.println("(" + pl.getX() + "," + pl.getY() + ") w " + pl.getWidth() + " h " + pl.getHeight() + ")");
				if (test)
					System.out.println("(" + pl.getXTr() + "," + pl.getYTr() + ") w " + pl.getWidth() + " h " + pl.getHeight() + ")");
			} // end line breaking
				// Stored so later redraws can reuse the placement without repeating the fit
				// search.
				SliceStoredLayout[i].isMulti = isMulti;
				SliceStoredLayout[i].interiorLabel = interiorLabel[i];
				SliceStoredLayout[i].label = label;
				SliceStoredLayout[i].pl = pl;
				SliceStoredLayout[i].SliceLabelLines = SliceLabelLines;
		}// end for SliceDesc loop
		if (test) {
			for (int i=0; i< SliceDesc.length; i++)
			{
				System.out.println("Interior " + interiorLabel[i]);
			}
		}
		// The exterior layout is rebuilt each pass and always run for both sides. The flag only
		// decides whether it paints.
		exLayout = new ExLabelLayout();
		exLayout.init(); // (re)initialize
		boolean flag = false;
		if (draw == 1)
			flag = true;

		exLayout.draw(g2,0,flag);
		exLayout.draw(g2,1,flag);
		
		return IE;
	} // end layout()
	
	// -----------------------------------------------------------------------------
	boolean circumferenceCalled = false;
	double getNormalizedFactor(double labelHeight, boolean shrink)
	{ 
		// A factor in [1, 2) shrinks the pie from the radius saved by the last failed
		// circumference layout. Factor 1.25 gives scale 0.75, so radius 100 becomes 75, diameter
		// 150, and both offsets grow by 25 to keep the centre in place.
		NormalizationFactor = this.getMaxXYNormalized();
		double scaleFactor = 0.0;
		double labelHeightNormalized = 0.0;
		if (NormalizationFactor >= 1 && NormalizationFactor < 2) // no need to shrink, if out of range
		{
			scaleFactor = 2 - NormalizationFactor; // normalized values give offset from 1
			double OldPieRadius = PieRadiusCircumL;
			PieRadius = PieRadiusCircumL * scaleFactor;
			PieDiameter = (int)(PieRadius*2);
			labelHeightNormalized = labelHeight / PieRadius;
			int diff = (int)(OldPieRadius-PieRadius);
			XOffset += diff;
			YOffset += diff;
		}
		// Outside [1, 2) the radius and offsets are left as they are and 0.0 is returned.
		return labelHeightNormalized;
	}
	
	private double PieRadiusCircumL = 0.0;
	private boolean layoutCircumferenceAllFit(Graphics2D g2) 
		throws ChartException 
	{
		initMinMax();
		initCircumference();
		initCircumference2();
		PieLayout pl = null;
		String label = "";
		Vector SliceLabelLines = null;
		drawSlices(g2,0);
		int labelHeight = fontmet.getAscent();
		double labelHeightNormalized = labelHeight / PieRadius;
		int labelWidth;
		double labelWidthNormalized;
		boolean allFit = true;
		// if any does not fit, break
		for (int i=0; i< SliceDesc.length; i++)
		{
			pl  = new PieLayout();
			boolean fits = false;
			label = SliceSecondLabel[i]; 
			// A null or empty second label counts as fitting and is not measured.
			if (label != null && label != "")
			{
				labelWidth = fontmet.stringWidth(label);	
				labelWidthNormalized = labelWidth / PieRadius;
				if (label != null && label != "")
					fits = deriveRect(g2, pl, SliceAngle[i].startAngle, SliceAngle[i].deltaAngle, labelWidthNormalized, labelHeightNormalized, null);
				else
					fits = true;
			}
			else // don't need to calculate for empty label
				fits = true;
			if (fits == false)
			{
				allFit = false;
				break;
			}
			// Only the interiorLabel assignment is conditional. The stored layout below is
			// recorded for every slice checked before the first misfit.
			if (fits == true)
				interiorLabel[i] = true;
				SliceStoredLayout[i].isMulti = false;
				SliceStoredLayout[i].interiorLabel = interiorLabel[i];
				SliceStoredLayout[i].label = label;
				SliceStoredLayout[i].pl = pl;
				SliceStoredLayout[i].SliceLabelLines = SliceLabelLines;
		} // for
		// Background and arcs are redrawn here to cover the measuring pass, which ran with draw 0.
		if (allFit == true)
		{
			// full draw of Pie
			drawBackground(g2); // necessary again, need to remove old stuff
			computeArc();
			drawSlices(g2,1);	
			for (int i=0; i< SliceDesc.length; i++)
			{
				drawLabelInSlice(g2,SliceStoredLayout[i].pl,false,SliceStoredLayout[i].label,null, i);
			}
				return true; 
		}
		else // does not fit, so remember the current PieRadius
		{ 
			// On failure the current radius is kept, since getNormalizedFactor scales from it.
			PieRadiusCircumL = PieRadius;
			return false;
		}
	} // end: layoutCircumferenceAllFit() 
	
	double NormalizationFactor = 1.0;
	
	ExLabelLayout exLayout;
	
}
