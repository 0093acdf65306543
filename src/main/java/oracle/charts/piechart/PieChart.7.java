package oracle.charts.piechart;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.geom.Point2D;

import oracle.charts.internal.Errorfcn;
import oracle.charts.internal.MsgUtil;
import oracle.charts.legend.Legend;
import oracle.charts.types.ChartException;
import oracle.charts.types.PieSliceDesc;

/**
 * Pie chart drawn on the Legend base; slice angles, label layout, the 3D extrusion shadow and the
 * legend are all handled here.
 */
public class PieChart extends Legend
{
	/**
	 * Start angle of the first slice in degrees; each later slice starts where the previous one
	 * ends.
	 */
	double initialStartAngle = 0.0;

	// Slice descriptors and their computed angles.
	PieSliceDesc[] SliceDesc;
	PieSliceAngle[] SliceAngle;

	// Whether the legend is drawn.

	boolean DrawLegend = false;

	// Initial display size; drawBuffer works with these dimensions.

	int displayHeight = super.getHeight();
	/**
	 * Captured once from the base size when the chart is built; layout reads these fields, not the
	 * current size.
	 */
	int displayWidth = super.getWidth();

	// The pie diameter is initially set to a proportion of the current display width/height.  This
	// initial value will be recalculated later, taking into account the location of the label text.

	int PieDiameter = (int) (Math.min(displayWidth, displayHeight) * PieDiameterFraction);
	double PieRadius = PieDiameter / 2.0;
	/**
	 * Centers the pie square horizontally, e.g. a 240 pixel pie in a 400 pixel width gives an
	 * XOffset of 80.
	 */
	int XOffset = (int) Math.round((displayWidth - PieDiameter) / 2.0);
	int YOffset = (int) Math.round((displayHeight - PieDiameter) / 2.0);

	boolean testdrawBuffer = false;
	boolean testAutoDiameter = false;

	private Font font = new Font("sansserif", Font.BOLD, 12);
 // 12pt sans-serif bold

	boolean labelInteriorPct = false;
	boolean labelInteriorVal = false;

	double[] savedSliceValues;

	ScoreDesc ScoreD = new ScoreDesc();

	int CircumLabelHeightOffsetInt = 0;
	int CircumLabelWidthOffsetInt = 0;

	/**
	 * Sentinels so the first compared coordinate always replaces both the min and the max.
	 */
	int minX = Integer.MAX_VALUE, maxX = Integer.MIN_VALUE;
	int minY = Integer.MAX_VALUE, maxY = Integer.MIN_VALUE;

	void initMinMax()
	{
		minX = Integer.MAX_VALUE;
		maxX = Integer.MIN_VALUE;
		minY = Integer.MAX_VALUE;
		maxY = Integer.MIN_VALUE;
	}

	boolean[] IEGlobal;

	// ***************/
	// redrawBuffer
	// ***************/
	// This function HAS to be called after drawBuffer is called, which
	// sets up IEGlobal.

	public synchronized void redrawBuffer(Graphics2D g2) throws ChartException
	{
		// An empty mask also counts as zero, so a chart with no slices goes to layoutL.
		if (isZeroMask(IEGlobal))
		{
			// Very very degenerate case:
			// *************************
			// Nothing fits at any angle.

			layoutL(g2);
		}
		else
		{
			doLayout(g2);
		}

		if (DrawLegend)
		{
			super.drawLegendBuffer(g2);
		}

	}

	/**
	 * True when no entry is set, including for an empty array.
	 */
	private boolean isZeroMask(boolean[] mask)
	{
		for (int i = 0; i < mask.length; i++)
		{
			if (mask[i] == true)
			{
				return false;
			}
		}

		return true;
	}

	BasicStroke PieStroke = new BasicStroke(1.0f, BasicStroke.CAP_BUTT, BasicStroke.JOIN_BEVEL);

	public BasicStroke getPieStroke()
	{
		return PieStroke;
	}

	public void setPieStroke(BasicStroke stroke)
	{
		PieStroke = stroke;
	}

	BasicStroke ConnectorStroke = new BasicStroke(1.0f, BasicStroke.CAP_BUTT, BasicStroke.JOIN_ROUND);

	public BasicStroke getConnectorStroke()
	{
		return ConnectorStroke;
	}

	public void setConnectorStroke(BasicStroke stroke)
	{
		ConnectorStroke = stroke;
	}

	Color Foreground = Color.black;

	public Color getForeground()
	{
		return Foreground;
	}

	public void setForeground(Color c)
	{
		Foreground = c;
		// Also recolors titles and the labels of slices already present; slices added later keep
		// their own label color.
		super.setTitlesForeground(c);
		if (SliceDesc != null)
		{
			for (int i = 0; i < SliceDesc.length; i++)
			{
				SliceDesc[i].setLabelColor(c);
			}
		}
		else
		{
			return;
		}
	}
	// ***********************************
	// *********** Connectors ************
	// ***********************************

	Color ConnectorColor = Color.black;

	private Color getConnectorColor()
	{
		return ConnectorColor;
	}

	private void setConnectorColor(Color color)
	{
		ConnectorColor = color;
	}

	boolean simpleApproach = false;
	boolean forceLegendApproach = false;
	boolean DrawBufferCalled = false;

	// ***************/
	// drawBuffer
	// ***************/

	public synchronized void drawBuffer(Graphics2D g2) throws ChartException
	{
		final String fcn = "drawBuffer()";

		DrawBufferCalled = true;

		if (testdrawBuffer == true)
		{
			System.out.println();
			System.out.println("drawBuffer ");
			System.out.println("---------- ");
		}

		if (testAutoDiameter == true)
		{
			System.out.println();
			System.out.println();
			System.out.println("drawBuffer ");
			System.out.println("---------------------------------------------- ");
			System.out.println("---------------------------------------------- ");
		}

		// Use the chart's rendering hints if they were set.
		if (isSetRenderingHintsChart())
		{
			g2.setRenderingHints(super.getRenderingHintsChart());
		}

		if (SliceDesc == null)
		{
			Errorfcn.chartError(fcn, MsgUtil.getMsg("CHT-000"));
		}

		// With no slices nothing is drawn, not even titles or the legend, yet DrawBufferCalled
		// stays true.
		if (SliceDesc.length <= 0)
		{
			return;
		}

		LayoutScore LScore = new LayoutScore();

		double totalPercent = 0;
		for (int i = 0; i < SliceDesc.length; i++)
		{
			totalPercent += SliceDesc[i].getValue();
		}

		// The half-percent slack lets rounded inputs pass, e.g. three slices of 33.5 total 100.5.
		// A total under 100 is accepted and leaves part of the circle unfilled.
		if (totalPercent > 100 + .5) // allow for floating point precision
										// error
		{
			Errorfcn.chartError(fcn,
					MsgUtil.getMsg("CHT-003"));
		}

		// Recompute the title/subtitle/footnote locations

		super.getTitle().setFontMetrics(g2);
		super.getSubtitle().setFontMetrics(g2);
		super.getFootnote().setFontMetrics(g2);

		int tempBordertop = 0;

		if (!"".equals(super.getTitle().getText()))
		{
			tempBordertop += super.getTitle().getHeight();
			super.getTitle().setLocation(0,0);
			super.getTitle().setWidth(displayWidth);
		}

		if (!"".equals(super.getSubtitle().getText()))
		{
			tempBordertop += super.getSubtitle().getHeight();
			if (!"".equals(super.getTitle().getText()))
				super.getSubtitle().setLocation(0, super.getTitle().getHeight());
			else
				super.getSubtitle().setLocation(0,0);
			super.getSubtitle().setWidth(displayWidth);
		}

		// If only title is displayed, resize top border depending on title height

		if (!"".equals(super.getTitle().getText()) && "".equals(super.getSubtitle().getText()))
		{
			// Extra space under a lone title, e.g. a 24 pixel title adds 4 pixels.
			int whiteSp = super.getTitle().getHeight() / 6;
			tempBordertop += whiteSp;
		}

		// When there is no title or subtitle, the top border keeps its earlier value.
		if (tempBordertop != 0)
		{
			setBorderTop(tempBordertop);
		}

		if (!"".equals(super.getFootnote().getText()))
		{
			int footnoteHeight = super.getFootnote().getHeight();
			// The footnote sits 1.5 of its heights above the bottom, e.g. height 12 gives y =
			// displayHeight - 18 and a bottom border of 22.
			int footnoteYOffset = (int) Math.round((1.5 * (double) footnoteHeight));
			super.getFootnote().setLocation(0, displayHeight - footnoteYOffset);
			super.getFootnote().setWidth(displayWidth);

			// add white space below footnote
			int padding = 10;
			super.setBorderBottom(footnoteHeight + padding);
		}

		g2.setFont(font);
		getFMetrics(g2);

		// Set the pie stroke
		g2.setStroke(getPieStroke());

		if (testAutoDiameter)
			System.out.println("Display " + displayWidth + " " + displayHeight);

		boolean IELocal[] = new boolean[SliceDesc.length];

		ScoreD.init(); // reset the score descriptor

		// DrawLegend must start false on every call, since it decides the final legend draw.
		DrawLegend = false; // reset if drawBuffer is called more than once for
							// the same settings

		boolean allFit = false;

		if (labelInteriorPct == true || labelInteriorVal == true)
		{
			for (int i = 0; i < SliceDesc.length; i++)
			{
				// IEGlobal must already hold at least one entry per slice; it is not allocated
				// here.
				IEGlobal[i] = true;
			}

			if (forceLegendApproach)
			{
				addLegend();

				deriveNumericalLabelVal(savedSliceValues, true);
				deriveNumericalLabelPct(true);

				if (DrawLegend)
				{
					super.drawLegendBuffer(g2);
				}

				layoutL(g2);
			}
			else
			{
				addLegend();

				allFit = layoutCircumferenceAllFit(g2);

				if (allFit)
				{
					deriveNumericalLabelVal(savedSliceValues, false);
					deriveNumericalLabelPct(false);
				}

				if (!allFit)
				{
					if (!simpleApproach)
					{
						layoutCircumference(g2);
					}

					// For the simple approach, the labels are drawn outside
					// the pie, so we do not need to draw them with the slice.
					if (simpleApproach)
					{
						deriveNumericalLabelVal(savedSliceValues, true);
						deriveNumericalLabelPct(true);
					}
				}

				// Reposition the legend around the laid-out pie.
				adjustLegendPlacement();

				if (DrawLegend)
				{
					super.drawLegendBuffer(g2);
				}
			}
		}

		// Simple approach, either with no interior labels or with interior labels that did not all
		// fit.
		if ((simpleApproach && labelInteriorPct == false && labelInteriorVal == false)
				|| (simpleApproach && (labelInteriorPct || labelInteriorVal) && allFit == false))
		{
			setPieDiameter2();
			// The first layout pass only yields the mask; the second call reuses that mask.
			IELocal = layout(g2, 0, false, IELocal);
			if (testAutoDiameter == true)
			{
				ScoreD.dumpScoreDesc(IELocal);
			}
			setPieDiameter2();

			if (!LScore.isAllOnesMask(IELocal))
			{
				if (testAutoDiameter)
				{
					System.out.println();
					System.out.println("&&&&&&&&&& Duplicate or Zero &&&&&&&&&&");
					System.out.println();
				}

				ScoreD.init(); // reset the score descriptor

				for (int i = 0; i < SliceDesc.length; i++)
				{
					IEGlobal[i] = false;
				}

				layoutL(g2);
			}
			else
			{
				layout(g2, 1, true, IELocal);
			}
		}
		else if (labelInteriorPct == false && labelInteriorVal == false)
		{
			// Try up to 8 layouts until the labels fit.

			final int NumberAnglesLocal = 8;
			// Each attempt recomputes the diameter and measures the layout; the first one with
			// enough room on all sides and a non-empty mask is drawn.
			for (int j = 0; j < NumberAnglesLocal; j++)
			{
				if (testAutoDiameter == true)
				{
					System.out.println();
					System.out.println("j " + j);
					System.out.println("================================================");
				}

				if (testAutoDiameter == true)
					System.out.println("YOffset " + YOffset);

				setPieDiameter2();

				ScoreD.initSpaceNeeded();
				IELocal = layout(g2, 0, false, IELocal);

				if (testAutoDiameter == true)
				{
					System.out.print("First Score Descriptor - ");
					ScoreD.dumpScoreDesc(IELocal);
				}

				if (PieDiameter > 0)
				{

					if (testAutoDiameter == true)
					{
						System.out.print("Second Score Descriptor - ");
						ScoreD.dumpScoreDesc(IELocal);
					}

					if (testAutoDiameter)
						System.out.println("ScoreD[" + j + "] =  (" + " " + ScoreD.space_top_needed + " "
								+ ScoreD.space_bottom_needed + " " + ScoreD.space_left_needed + " "
								+ ScoreD.space_right_needed + ")");
					if (testAutoDiameter)
						System.out.println("YOffset " + YOffset + " PD " + PieDiameter);
					if (testAutoDiameter)
						System.out.println("min/max Y " + minY + " " + maxY);

					// If there is enough X and Y space, this layout is used
					// and no further checking is needed.
					if ((ScoreD.enoughYSpace() && ScoreD.enoughXSpace()) && !LScore.isZeroMask(IELocal))
					{

						if (testAutoDiameter)
						{
							System.out.println();
							System.out.println("&&&&&&&&&& enoughYSpace &&&&&&&&&&");
							System.out.println();
						}

						if (testAutoDiameter)
						{
							System.out.print("Score Descriptor - ");
							ScoreD.dumpScoreDesc(IELocal);
						}

						setPieCenter();
						layout(g2, 1, true, IELocal);
						computeArc();
						// IEGlobal now shares the array with IELocal; redrawBuffer reads it later.
						IEGlobal = IELocal;
						break;
					}
				}

				// A repeated or empty mask, or a negative diameter, ends the search with layoutL
				// and an all-false IEGlobal.
				if (LScore.isDuplicateMask(IELocal) || LScore.isZeroMask(IELocal) || PieDiameter < 0)
				{

					if (testAutoDiameter)
					{
						System.out.println();
						System.out.println("&&&&&&&&&& Duplicate or Zero &&&&&&&&&&");
						System.out.println();
					}

					ScoreD.init(); // reset the score descriptor

					for (int i = 0; i < SliceDesc.length; i++)
					{
						IEGlobal[i] = false;
					}
					layoutL(g2);
					break;
				}

				else
				{
					// Record this attempt's space needed and available values
					ScoreDesc s = new ScoreDesc();
					s.setBottomSpaceAvailable(ScoreD.space_bottom_available);
					s.setBottomSpaceNeeded(ScoreD.space_bottom_needed);
					s.setTopSpaceAvailable(ScoreD.space_top_available);
					s.setTopSpaceNeeded(ScoreD.space_top_needed);
					s.setMask(IELocal);
					LScore.LabelIntExt.addElement(s);

					if (testAutoDiameter)
						s.dumpScoreDesc();

					continue; // go to next iteration
				}

			}
		}

		if (testAutoDiameter)
			LScore.dumpScore();

		// Draw the legend
		if ((DrawLegend == true && forceLegendApproach == true)
				|| (DrawLegend == true && (labelInteriorPct == false && labelInteriorVal == false))
				|| (simpleApproach && (labelInteriorPct || labelInteriorVal) && allFit == false))
			super.drawLegendBuffer(g2);
	}; // end of drawBuffer

	// Converts a percent value to an angle in degrees.
	private double percentToAngle(double percent)
	{
		// 100 percent maps to 360 degrees, e.g. 25 percent gives 90 degrees.
		return percent * 3.6;
	}

	RenderingHints RHOriginal = null;

	private void setSliceRenderingHints(Graphics2D g2)
	{

		if (isSetRenderingHintsChart())
		{
			g2.setRenderingHints(super.getRenderingHintsChart());
		}
		else
		{
			// No chart hints set: save the current hints and use our own.

			RHOriginal = g2.getRenderingHints();

			RenderingHints hints = new RenderingHints(RenderingHints.KEY_ANTIALIASING,
					RenderingHints.VALUE_ANTIALIAS_ON);
			hints.put(RenderingHints.KEY_FRACTIONALMETRICS, RenderingHints.VALUE_FRACTIONALMETRICS_ON);
			hints.put(RenderingHints.KEY_DITHERING, RenderingHints.VALUE_DITHER_DISABLE);

			g2.setRenderingHints(hints);

		}

	}

	// *******************/
	// computeSliceAngles
	// *******************/

	private void computeSliceAngles()
	{
		double startAngle = initialStartAngle;
		double deltaAngle = 0.0;

		// SliceAngle must hold at least as many entries as SliceDesc. Angles accumulate, e.g.
		// values 25 and 50 from start 0 give slices at 0 to 90 and 90 to 270.
		for (int i = 0; i < SliceDesc.length; i++)
		{
			deltaAngle = percentToAngle(SliceDesc[i].getValue());
			SliceAngle[i].startAngle = startAngle;
			SliceAngle[i].deltaAngle = deltaAngle;
			startAngle += percentToAngle(SliceDesc[i].getValue());
		}
	}

	// *****************************
	// **********Effect3D***********
	// *****************************

	Effect3D E3D = new Effect3D();

	private final class Effect3D
	{

		Effect3D() {}

		public double extrusionAngle = 0.0;
		/**
		 * Computed once from the initial angle; setExtrusionAngle keeps the two fields in step, a
		 * direct write to extrusionAngle does not.
		 */
		public double extrusionAngleRad = Math.toRadians(extrusionAngle);
		public double extrusionThickness = .10;
		double vanishConstant = 10.0;

		public void setExtrusionThickness(double length)
		{
			extrusionThickness = length;
		}

		private double getExtrusionThickness()
		{
			return extrusionThickness;
		}

		public void setPerspectiveDistance(double vanishingConstant)
		{
			// Values below 1 are ignored, which caps the vanish adjustment at atan(1) = 45
			// degrees.
			if (vanishingConstant >= 1.0)
			{
				vanishConstant = vanishingConstant;
			}

			setVanishAdjust();
		}

		/**
		 * With the default constant 10 this is atan(0.1), about 5.71 degrees, narrowing the shadow
		 * window from 180 to about 168.6 degrees.
		 */
		double vanishAdjustRad = Math.atan(1.0 / vanishConstant);
		double vanishAdjustDeg = Math.toDegrees(vanishAdjustRad);

		public void setVanishAdjust()
		{
			vanishAdjustRad = Math.atan(1.0 / vanishConstant);
			vanishAdjustDeg = Math.toDegrees(vanishAdjustRad);
		}

		public void setExtrusionAngle(double extrusionAngle)
		{
			this.extrusionAngle = extrusionAngle;
			extrusionAngleRad = Math.toRadians(this.extrusionAngle);
		}

		public double getExtrusionAngle()
		{
			return extrusionAngle;
		}

		public double getExtrusionAngleRad()
		{
			return extrusionAngleRad;
		}

		public double getShadowStartAngle()
		{
			// Shadow start, adjusted for the viewing distance.

			return getNormalizedAngle((extrusionAngle - 90.0) + vanishAdjustDeg);
		}

		public double getShadowEndAngle()
		{
			// Shadow end, adjusted for the viewing distance.

			return getNormalizedAngle((extrusionAngle + 90.0) - vanishAdjustDeg);
		}

		// either I am out of the shadow
		private boolean outShadow(double angle)
		{
			return (!inShadow(angle));
		}

		// or I am in the shadow

		public boolean inShadow(double angle)
		{

			double startShadow = getShadowStartAngle();
			double endShadow = getShadowEndAngle();

			// When start exceeds end the window wraps through 0: with start 275.7 and end 84.3,
			// angles above 275.7 or below 84.3 are inside. Both bounds are exclusive.
			if (startShadow > endShadow)
			{
				if (angle > startShadow)
					return true;

				if (angle < endShadow)
					return true;

				return (false);
			}
			else
			{
				if (angle > startShadow && angle < endShadow)
					return true;

				return false;
			}
		}

		public boolean inOutShadow(double angleStart, double angleEnd)
		{
			if (inShadow(angleStart) && outShadow(angleEnd))
				return true;
			else
				return false;
		}

		public boolean outInShadow(double angleStart, double angleEnd)
		{
			if (outShadow(angleStart) && inShadow(angleEnd))
				return true;
			else
				return false;
		}

		public boolean outOutShadow(double angleStart, double angleEnd)
		{
			if (outShadow(angleStart) && outShadow(angleEnd))
				return true;
			else
				return false;
		}

		// Both ends are out of the shadow, but the slice may still span it
		public boolean oneSliceShadow(double angleStart, double angleEnd, double delta)
		{

			if (outShadow(angleStart) && outShadow(angleEnd))
			{

				double effectiveShadowStart = getShadowStartAngle();

				// A slice starting past the shadow start can only reach it after wrapping, so the
				// bound moves up a full turn.
				if (angleStart > getShadowStartAngle())
				{
					effectiveShadowStart += 360.0;
				}

				// Uses the unnormalized end, e.g. start 270 with delta 200 reaches 470, past
				// 275.7, so the slice spans the whole shadow while both ends stay out.
				if (angleStart + delta > effectiveShadowStart)
				{
					return true;
				}
				else
					return false;
			}

			return false;

		}

		// slice start and end in the shadow, middle out of it
		public boolean inInOutShadow(double angleStart, double angleEnd, double angleMid)
		{

			if (inShadow(angleStart) && inShadow(angleEnd) && outShadow(angleMid))
				return true;
			else
				return false;
		}

		Point2D.Double shadowOffsetPoint = new Point2D.Double();

		public Point2D.Double getShadowOffset()
		{

			boolean testget = false;

			double shadowRadius = PieRadius;

			if (testget)
				System.out.println("shadowoffset pieRadius " + shadowRadius + " et " + extrusionThickness);

			// Offset length is a fraction of the radius, e.g. radius 100 and thickness 0.10 give
			// 10 pixels.
			double temp = shadowRadius * extrusionThickness;

			shadowOffsetPoint.x = Math.cos(extrusionAngleRad) * temp;
			// Screen y grows downward, so the sine is negated; an extrusion angle of 90 gives an
			// offset of (0, -10).
			shadowOffsetPoint.y = -Math.sin(extrusionAngleRad) * temp;

			if (testget)
				System.out.println("shadowoffset (" + shadowOffsetPoint.x + ", " + shadowOffsetPoint.y + ")");

			return (shadowOffsetPoint);
		}

		public Point2D.Double getShadowOffsetNormalized()
		{
			Point2D.Double shadowOffsetNormalized = new Point2D.Double();
			// This is the shared shadowOffsetPoint, so the division below also changes that field
			// until the next getShadowOffset call.
			shadowOffsetNormalized = getShadowOffset();
			shadowOffsetNormalized.x /= PieRadius;
			shadowOffsetNormalized.y /= PieRadius;

			return shadowOffsetNormalized;
		}

		// ---------------------------------------------------------------
		// Compute the pie circumference coords for the Main Ellipse Rect
		// ---------------------------------------------------------------
		public void computeCircumference()
		{

			double shadowStartRad = Math.toRadians(getShadowStartAngle());
			double shadowEndRad = Math.toRadians(getShadowEndAngle());
			double shadowMidRad = extrusionAngleRad;

			// The center includes the label offsets, so the points match where the pie is actually
			// drawn.
			double centerX = (double) XOffset + CircumLabelWidthOffsetInt + PieRadius;
			double centerY = (double) YOffset + CircumLabelHeightOffsetInt + PieRadius;

			startCircumX = (Math.cos(shadowStartRad) * PieRadius) + centerX;
			startCircumY = ((-Math.sin(shadowStartRad) * PieRadius) + centerY);
			endCircumX = (Math.cos(shadowEndRad) * PieRadius) + centerX;
			endCircumY = ((-Math.sin(shadowEndRad) * PieRadius) + centerY);

			midCircumX = (Math.cos(shadowMidRad) * PieRadius) + centerX;
			midCircumY = ((-Math.sin(shadowMidRad) * PieRadius) + centerY);

		}

		// ---------------------------------------------------------------
		// Compute the pie circumference coords for the Shadow Ellipse Rect
		// ---------------------------------------------------------------
		public void computeShadowCircumference()
		{

			// Refreshes shadowOffsetPoint, which may still hold normalized values.
			getShadowOffset();

			double shadowRadius = getShadowDiameter() / 2.0;

			double centerX = XOffset + CircumLabelWidthOffsetInt + PieRadius + shadowOffsetPoint.x;
			double centerY = YOffset + CircumLabelHeightOffsetInt + PieRadius + shadowOffsetPoint.y;

			double shadowStartRad = Math.toRadians(getShadowStartAngle());
			double shadowEndRad = Math.toRadians(getShadowEndAngle());

			startCircumXShadow = (Math.cos(shadowStartRad) * shadowRadius) + centerX;
			startCircumYShadow = ((-Math.sin(shadowStartRad) * shadowRadius) + centerY);
			endCircumXShadow = (Math.cos(shadowEndRad) * shadowRadius) + centerX;
			endCircumYShadow = ((-Math.sin(shadowEndRad) * shadowRadius) + centerY);

		}

		Point2D.Double vanishPoint = new Point2D.Double();

		public double startCircumX;
		public double startCircumY;
		public double endCircumX;
		public double endCircumY;
		public double midCircumX;
		public double midCircumY;
		public double startCircumXShadow;
		public double startCircumYShadow;
		public double endCircumXShadow;
		public double endCircumYShadow;

		// -----------------
		// return the x offset to set the vanish point of the extrusion effect
		// -----------------
		double getVanishOffsetX()
		{
			double vanishOffsetX = Math.cos(extrusionAngleRad) * PieRadius * vanishConstant;
			return vanishOffsetX;
		}

		// -----------------
		// return the y offset to set the vanish point of the extrusion effect
		// -----------------
		double getVanishOffsetY()
		{
			double vanishOffsetY = -Math.sin(extrusionAngleRad) * PieRadius * vanishConstant;
			return vanishOffsetY;
		}

		public Point2D.Double getVanishPoint()
		{

			double vanishOffsetX = Math.cos(extrusionAngleRad) * PieRadius;
			double vanishOffsetY = -Math.sin(extrusionAngleRad) * PieRadius;

			// offset from the mid point on the pie circumference
			vanishPoint.x = midCircumX + getVanishOffsetX();
			// Lies vanishConstant radii beyond the mid circumference point; computeCircumference
			// must have run first.
			vanishPoint.y = midCircumY + getVanishOffsetY();

			return vanishPoint;
		}

		public double getVanishLength()
		{
			double x = getVanishOffsetX();
			double y = getVanishOffsetY();

			// The offsets form a vector of length PieRadius * vanishConstant, e.g. 1000 for radius
			// 100 and constant 10.
			return Math.sqrt((x * x) + (y * y));
		}

		// -------------------------------
		// return the shadow diameter of the extrusion effect
		// -------------------------------
		public double getShadowDiameter()
		{
			double extrusionThicknessPixels = PieRadius * extrusionThickness;
			double vLength = getVanishLength();
			// Reduces to (1 - thickness / vanishConstant) of the diameter, e.g. 0.10 and 10 give
			// 0.99, so a 200 pixel pie casts a 198 pixel shadow.
			return ((vLength - extrusionThicknessPixels) / vLength) * PieDiameter;

		}

		// ----------------------------------
		// Is the current slice a shadow facet
		// ----------------------------------
		public boolean isShadow(double angleStartNM, double angleEndNM, double deltaAngle)
		{

			// The middle is checked too, since a slice can have both ends out while its middle
			// lies in the shadow.
			double angleMidNM = getNormalizedAngle(angleStartNM + (deltaAngle / 2));

			if (E3D.oneSliceShadow(angleStartNM, angleEndNM, deltaAngle))
			{
				return true;
			}

			if (E3D.inShadow(angleStartNM) || E3D.inShadow(angleEndNM) || E3D.inShadow(angleMidNM))
			{
				return true;
			}

			return false;

		}
	}
}
