package oracle.charts.piechart;

import java.awt.geom.Point2D;
import java.util.Vector;
import oracle.charts.legend.Legend;
import oracle.charts.types.PieStyleDesc;

public class PieChart extends Legend
{
	/**
	 * Evaluated once when the object is built, so a later change to PieDiameter does not update
	 * it. Normalized values are turned into pixels by multiplying by this radius.
	 */
	double		PieRadius = (double)PieDiameter/2.0;
	boolean		test = false;
	/**
	 * Pixels of spare room, compared against the rounded pixel overhangs in getMaxXYNormalized.
	 */
	int	 CircumfVerticalSpace = 0;
	int CircumfHorizontalSpace = 0;
	PieStyleDesc StyleDesc = new PieStyleDesc();

	/**
	 * Extents in pie units, with the circle as radius 1 and y pointing up. They start at the
	 * circle's bounds and placeCircumference only widens them, so a min still equal to -1 (or a
	 * max equal to 1) means nothing reaches past that side.
	 */
	double xMinNormalized	= -1;
	double yMinNormalized	= -1;
	double xMaxNormalized	= 1;
	double yMaxNormalized	= 1;
	double xMinTextNormalized	= -1;
	double yMinTextNormalized	= -1;
	double xMaxTextNormalized	= 1;
	double yMaxTextNormalized	= 1;
	double CircumLabelHeightOffset = 0;
	double CircumLabelWidthOffset = 0;

	int CircumLabelHeightOffsetInt = 0;
	int CircumLabelWidthOffsetInt = 0;

	double CircumLabelNorthExtra = 0; //amount circ label extends past top
	double CircumLabelSouthExtra = 0; //amount circ label extends past bottom
	int CircumLabelNorthExtraInt = 0; //amount circ label extends past top
	int CircumLabelSouthExtraInt = 0; //amount circ label extends past bottom

	double CircumLabelEastExtra = 0; //amount circ label extends past East of pie circle
	double CircumLabelWestExtra = 0; //amount circ label extends past West of pie circle
	int CircumLabelEastExtraInt = 0; //amount circ label extends past East of pie circle
	int CircumLabelWestExtraInt = 0; //amount circ label extends past West of pie circle

	Effect3D E3D = new Effect3D();

	private final class ExternalLabelSpace
	{
		int space_top = 0;
		int space_bottom = 0;
		int space_left	= 0;
		int space_right	 = 0;

		public void init()
		{
		}

		ExternalLabelSpace()
		{
			space_top = 0;
			space_bottom = 0;
			space_left	= 0;
			space_right	 = 0;
		}
	}


	private void convertCircumLabelOffset( )
	{
		// For example, an offset of 0.25 with a radius of 80 becomes 20 pixels.
		CircumLabelHeightOffsetInt = (int)Math.round(CircumLabelHeightOffset * this.PieRadius);
		CircumLabelWidthOffsetInt = (int)Math.round(CircumLabelWidthOffset * this.PieRadius);

		CircumLabelNorthExtraInt = (int)Math.round(CircumLabelNorthExtra * this.PieRadius);
		CircumLabelSouthExtraInt = (int)Math.round(CircumLabelSouthExtra * this.PieRadius);

		CircumLabelEastExtraInt = (int)Math.round(CircumLabelEastExtra * this.PieRadius);
		CircumLabelWestExtraInt = (int)Math.round(CircumLabelWestExtra * this.PieRadius);
	}

	private void convertCircumEastWest( )
	{
		CircumLabelEastExtraInt = (int)Math.round(CircumLabelEastExtra * this.PieRadius);
		CircumLabelWestExtraInt = (int)Math.round(CircumLabelWestExtra * this.PieRadius);
	}

	private void convertCircumNorthSouth( )
	{
		CircumLabelNorthExtraInt = (int)Math.round(CircumLabelNorthExtra * this.PieRadius);
		CircumLabelSouthExtraInt = (int)Math.round(CircumLabelSouthExtra * this.PieRadius);
	}

	// returns the maximum NORMALIZED distance from pie center for height
	// and also sets up the vertical offset for the circumference label
	private double allocateCircumNorthSouth()
	{
		double t1;

		// Nothing extends below the pie circle
		if (yMinNormalized == -1)
		{
			// Half of the overhang, so the whole span is centered. For example, yMax 1.4 gives
			// 0.2: the span -1..1.4 is centered at 0.2 with a half-height of 1.2.
			double heightabovecenter = (yMaxNormalized - 1)/2;
			CircumLabelHeightOffset = heightabovecenter;
			t1 = 1 + heightabovecenter;
		}
		// Nothing extends above the pie circle
		else
		if (yMaxNormalized == 1)
		{
			// yMin is below -1 here, so the value is negative. For example, yMin -1.4 gives -0.2
			// and a half-height of 1.2.
			double heightbelowcenter = (this.yMinNormalized + 1)/2;
			CircumLabelHeightOffset = heightbelowcenter;
			t1 = 1 + Math.abs(heightbelowcenter);
		}
		else
		{
			// extreme value is above/below circle so this is the max
			t1 = Math.max(Math.abs(yMinNormalized), Math.abs(yMaxNormalized));
		}
		// When both sides overhang, the farther side decides and the height offset is left as it
		// was.
		return (t1);
	}

	// returns the maximum NORMALIZED distance from pie center for width
	// and also sets up the horizontal offset for the circumference label
	private double allocateCircumEastWest()
	{
		double t2;

		// Nothing extends west of the pie circle
		if (xMinNormalized == -1)
		{
			// Unlike the height offset, the width offset has the opposite sign to the overhang.
			// For example, xMax 1.6 gives 0.3, an offset of -0.3 and a half-width of 1.3.
			double widtheastofcenter = (this.xMaxNormalized - 1)/2;
			CircumLabelWidthOffset = -widtheastofcenter;
			t2= 1 + widtheastofcenter;
		}
		// Nothing extends east of the pie circle
		else if (xMaxNormalized == 1)
		{
			// For example, xMin -1.6 gives -0.3, which is stored as a positive offset of 0.3.
			double widthwestofcenter = (this.xMinNormalized + 1)/2;
			CircumLabelWidthOffset = Math.abs(widthwestofcenter);

			t2 = 1 + Math.abs(widthwestofcenter);
		}
		else
		{
			// extreme value is left/right of circle so this is the max
			t2 = Math.max(Math.abs(xMinNormalized), Math.abs(xMaxNormalized));
		}
		return (t2);
	}

	// sets how far the circumference label extends past the east or west of the pie circle
	private void adjustCircumEastWest()
	{
		// Only the side with the larger overhang is set, and by its full amount. The other extra
		// keeps its previous value, and equal overhangs go to the west branch.
		if (xMaxNormalized > Math.abs(xMinNormalized) )
		{
			double widtheastofcenter = (this.xMaxNormalized - 1);
			CircumLabelEastExtra = widtheastofcenter;
		}
		else
		{
			double widthwestofcenter = (this.xMinNormalized + 1);
			CircumLabelWestExtra = Math.abs(widthwestofcenter);
		}
	}

	// sets how far the circumference label extends past the top and bottom of the pie circle
	private void adjustCircumNorthSouth()
	{
		{
			// Unlike east/west, both sides are set here and each gets half its overhang. For
			// example, yMax 1.4 gives a north extra of 0.2.
			double heightabovecenter = (this.yMaxNormalized - 1)/2;
			CircumLabelNorthExtra = heightabovecenter;

			double heightbelowcenter = (this.yMinNormalized + 1)/2;
			CircumLabelSouthExtra = Math.abs(heightbelowcenter);
		}
	}


	// returns the maximum NORMALIZED distance from pie center needed by the pie and its labels
	// and sets up the circumference label offsets and extras
	private double getMaxXYNormalized()
	{
		double t1,t2;

		// Horizontal spare space is tried first; vertical spare space is only used when there is
		// none.
		if (CircumfHorizontalSpace > 0)
		{
			// Keep the east/west overhang in the horizontal space if it fits
			t1 = allocateCircumNorthSouth();
			adjustCircumEastWest();
			convertCircumEastWest();
			// Must be strictly smaller. Then the width overhang is drawn in the spare pixels and
			// only the height sets the scale.
			if (CircumLabelEastExtraInt + CircumLabelWestExtraInt < CircumfHorizontalSpace)
			{
				return(t1);
			}
			// The overhang does not fit, so width is scaled in as well and the east/west extras
			// are cleared.
			t2 = allocateCircumEastWest();
			CircumLabelEastExtra = 0;
			CircumLabelWestExtra = 0;
			return Math.max(t1,t2);
		}

		if (CircumfVerticalSpace > 0)
		{
			// Keep the north/south overhang in the vertical space if it fits
			t2 = allocateCircumEastWest();
			adjustCircumNorthSouth();
			convertCircumNorthSouth();
			if (CircumLabelNorthExtraInt + CircumLabelSouthExtraInt < CircumfVerticalSpace)
			{
				return(t2);
			}
			t1 = allocateCircumNorthSouth();
			CircumLabelNorthExtra = 0;
			CircumLabelSouthExtra = 0;
			return Math.max(t1,t2);
		}

		// The code always puts variables in pie coordinates
		t1 = Math.max(Math.abs(yMinNormalized),Math.abs(yMaxNormalized));
		t2 = Math.max(Math.abs(xMinNormalized),Math.abs(xMaxNormalized));

		CircumLabelHeightOffset = 0;
		CircumLabelWidthOffset = 0;
		return Math.max(t1,t2);
	}

	private void test500() // test only
	{
		PieLayout pl = new PieLayout();
		double x = .8;
		double angle = 10;
		pl.getBottomEdge2( x,  Math.toRadians(10));
		pl.getBottomEdge2( x,  Math.toRadians(45));
		pl.getBottomEdge2( x,  Math.toRadians(80));
	}

	private final class PieLayout
	{
		double x1,y1, x2,y2;
		double score = -1;
		double separationTop;
		double separationBottom;
		double separationTopEvaluate;
		double separationBottomEvaluate;
		final double almostZero = 0.001;

		public double getX(){ return x1; };
		public double getY(){ return y1; };
		public double getWidth() { return x2 - x1; };
		public double getHeight(){ return y2 - y1; };

		/**
		 * Moves to a frame whose origin is the top-left corner of the circle's bounding square,
		 * with y pointing down. For example, x1 -0.5 gives 0.5 and y2 0.3 gives 0.7.
		 */
		public double getXTr(){ return 1 + x1; };
		public double getYTr(){ return 1 - y2; };

		public PieLayout()
		{
		}

		// places a label outside the circumference at the middle of the slice
		private void placeCircumference(double startAngle, double deltaAngle,
				double labelWidthNormalized, double labelHeightNormalized)
		{
			double angleStartRad = Math.toRadians(startAngle);
			double angleDeltaRad = Math.toRadians(deltaAngle);
			// Angles are in degrees counterclockwise from east; the label sits on the line through
			// the middle of the slice.
			double angleMidRad = angleStartRad + angleDeltaRad/2;
			double ycircumfPoint = Math.sin(angleMidRad);
			double xcircumfPoint  = Math.cos(angleMidRad);
			double ycircumfPointOuter = ycircumfPoint;
			double xcircumfPointOuter = xcircumfPoint;
			// The anchor moves out by 65% of the label width and 90% of its height, while the
			// outer point used for the overall extents moves 90% on both axes. For example, at 0
			// degrees with width 0.4 the anchor x is 1.26 and the outer x is 1.36.
			xcircumfPoint *= (1 +  labelWidthNormalized * .65);
			ycircumfPoint *= (1 +  labelHeightNormalized * .9);

			xcircumfPointOuter *= (1 +  labelWidthNormalized * .9);
			ycircumfPointOuter *= (1 +  labelHeightNormalized * .9);

			// For non-2D styles adjust for the 3D shadow.
			// Only when inShadow() can one use getShadowOffsetNormalized()
			int DimensionType = StyleDesc.getStyleType();
			if (DimensionType != 0)
			{
				double angle = startAngle + deltaAngle/2;
				if(E3D.inShadow(angle))
				{
					Point2D.Double so = E3D.getShadowOffsetNormalized();
					xcircumfPoint += so.x;
					// Note the POSITIVE y vs. the computer screen coordinates
					ycircumfPoint -= so.y;

				}
			}

			x1 = xcircumfPoint;
			x1 = (xcircumfPoint +  labelHeightNormalized * .1);
			y1 = ycircumfPoint + labelHeightNormalized * .65;
			// Zero-size rectangle; the text extents track only this anchor point.
			x2 = x1;
			y2 = y1;


			// Calculate the min edges of the text labels
			if (xMinTextNormalized > x1)
			{
				xMinTextNormalized = x1;
			}
			if (yMinTextNormalized > y1)
			{
				yMinTextNormalized = y1;
			}

			// Calculate the max edges of the text labels
			if (xMaxTextNormalized < x1) xMaxTextNormalized = x1;
			if (yMaxTextNormalized < y1) yMaxTextNormalized = y1;


			// These are the overall min and maxes
			if (xMinNormalized > xcircumfPointOuter) xMinNormalized = xcircumfPointOuter;
			if (yMinNormalized > ycircumfPointOuter) yMinNormalized = ycircumfPointOuter;
			if (xMaxNormalized < xcircumfPointOuter) xMaxNormalized = xcircumfPointOuter;
			if (yMaxNormalized < ycircumfPointOuter) yMaxNormalized = ycircumfPointOuter;
		}

		// Number of quadrants between the quadrants of two angles (0, 1 or 2)
		public int getQuadDistance(double angle1, double angle2)
		{
			// Quadrants are numbered 1 to 4, so 4 and 1 count as neighbors.
			int quad1 = PieChart.this.getQuadNumber(angle1);
			int quad2 = PieChart.this.getQuadNumber(angle2);

			if (quad1 == quad2 ) return 0;
			if (Math.abs(quad1-quad2) == 1)return 1;
			if (quad1 == 4  && quad2 == 1 ) return 1;
			if (quad1 == 1  && quad2 == 4 ) return 1;
			// Two away
			return 2;
		}

		//*********
		// Derive a rectangle which can be inscribed in an arc on a unit circle
		// and report whether the text width fits in it
		//*********
		public boolean deriveRect360(double angleStart, double angleIncrement
										, double rectWidth, double rectHeight)
		{
			double xYIntersecDegrees1,xYIntersecDegrees2;
			double yCenterOfCircle;
			double angleEnd = angleStart + angleIncrement;
			double yCenter = .4;

			// Normalized only after angleEnd is computed. The full-circle test below uses
			// angleIncrement because the normalized start and end would coincide.
			angleEnd = PieChart.this.getNormalizedAngle(angleEnd);
			angleStart = PieChart.this.getNormalizedAngle(angleStart);

			boolean test = false;
			if( test ) System.out.println("deriveRect360: start, end angles (" +
											angleStart+", "+angleEnd + ")");
			if( test ) System.out.println("deriveRect360: w h (" +
				rectWidth+", "+rectHeight + ")");
			boolean fits = false;
			double angleStartRad = Math.toRadians(angleStart);
			double angleEndRad = Math.toRadians(angleEnd);
			//---
			// check for full circle
			//---

			if( angleIncrement >= 360.0 )
			{
				yCenterOfCircle = 0;
				this.y1 = yCenterOfCircle - rectHeight/2;  // top
				this.y2 = this.y1 + rectHeight;  // bottom
				this.x1 = -getCircleIntersect(this.y2);
				// The box is symmetric about the y axis.
				this.x2 = -this.x1;
				if (rectWidth < this.getWidth())
				{
					fits = true;
				}
				return fits;
			}
			//---
			// Open on top
			if( PieChart.this.openTopHemisphere(angleStart, angleEnd) )
			{
				if( test )System.out.println( "+++ Open Top +++ ");
				if( test )System.out.println( "");

				//-------Calc Top Hemisphere Restriction------
				this.y1 =  yCenter - rectHeight/2;  // top
				this.y2 = this.y1 + rectHeight;  // bottom
				// The box sits 0.4 above center, and its upper edge, the one farther from center,
				// limits the width.
				this.x1 = -getCircleIntersect(this.y2);
				this.x2 = -this.x1;
			}
			// Open on the bottom
			else
			if( PieChart.this.openBottomHemisphere(angleStart, angleEnd) )
			{
				if( test )System.out.println( "+++ Open Bottom +++ ");
				if( test )System.out.println( "");

				//-------Calc Bottom Hemisphere Restriction------
				yCenter = -yCenter;
				this.y1 =  yCenter - rectHeight/2;  // top
				this.y2 = this.y1 + rectHeight;  // bottom
				// Mirror of the top case: the lower edge y1 is now the one farther from center.
				this.x1 = -getCircleIntersect(this.y1);

				this.x2 = -this.x1;
			}
			else
			{
				if( test )System.out.println( "+++ Open Nothing +++ ");
				if( test )System.out.println( "");
				// Angles within 15 degrees of 90 and 270 count as a half-circle slice; for
				// example, 80 to 265 is taken as the left half.
				int fudge = 15; //Within this tolerance
				// Slice is the left half of the circle
				if(angleStart > 90-fudge && angleStart < 90+fudge
					&& angleEnd > 270-fudge && angleEnd < 270+fudge)
				{
					yCenter = 0;
					this.y1 =  yCenter - rectHeight/2;  // top
					this.y2 = this.y1 + rectHeight;  // bottom
					this.x1 = -getCircleIntersect(this.y1);
					this.x2 = 0;
					if (rectWidth < this.getWidth())
					{
						fits = true;
					}
				}
				// Slice is the right half of the circle
				else
				if(angleStart > 270-fudge && angleStart < 270+fudge
					&& angleEnd > 90-fudge && angleEnd < 90+fudge)
				{
					yCenter = 0;
					this.y1 =  yCenter - rectHeight/2;  // top
					this.y2 = this.y1 + rectHeight;  // bottom
					this.x1 = 0;
					this.x2 = getCircleIntersect(this.y2);

					if (rectWidth < this.getWidth())
					{
						fits = true;
					}
				}
				else
				{
					double EndDegreestoEast;
					double StartDegreestoEast;
					// Compares how far the slice reaches on each side of 180 degrees to choose
					// whether the box goes above or below center.
					if( angleStart < 180)
					{
						EndDegreestoEast = 180 - angleStart;
						StartDegreestoEast = angleEnd - 180;
						if (EndDegreestoEast > StartDegreestoEast)
						{
							//-------Calc Top Hemisphere Restriction------
							yCenter = .4;
							this.y1 =  yCenter - rectHeight/2;  // top
							this.y2 = this.y1 + rectHeight;  // bottom
							this.x1 = -getCircleIntersect(this.y2);
							xYIntersecDegrees1 = getXLineIntersect(this.y1,angleStartRad);
							xYIntersecDegrees2 = getCircleIntersect(this.y2);
							this.x2 = Math.min(xYIntersecDegrees1,xYIntersecDegrees2);
						}
						else
						{
							//-------Calc Bottom Hemisphere Restriction------
							yCenter = -.4;
							this.y1 =  yCenter - rectHeight/2;  // top
							this.y2 = this.y1 + rectHeight;  // bottom
							this.x1 = -getCircleIntersect(this.y1);

							xYIntersecDegrees2 = getXLineIntersect(this.y2,angleEndRad);
							xYIntersecDegrees1 = getCircleIntersect(this.y1);
							this.x2 = Math.min(xYIntersecDegrees2,xYIntersecDegrees1);
						}
					}
					else
					{
						EndDegreestoEast = angleEnd;
						StartDegreestoEast = 360 - angleStart;
						if (EndDegreestoEast > StartDegreestoEast)
						{
							//-------Calc Top Hemisphere Restriction------
							yCenter = .4;
							this.y1 =  yCenter - rectHeight/2;  // top
							this.y2 = this.y1 + rectHeight;  // bottom
							if( test )System.out.println("*** Hemi *** " +
												getXLineIntersect(this.y1,angleStartRad)
												+" a "+ angleStart);
							xYIntersecDegrees1 = getXLineIntersect(this.y1,angleEndRad);
							xYIntersecDegrees2 = -getCircleIntersect(this.y2);
							this.x1 = Math.max(xYIntersecDegrees1,xYIntersecDegrees2);
							this.x2 = getCircleIntersect(this.y2);
						}
						else
						{
							//-------Calc Bottom Hemisphere Restriction------
							yCenter = -.4;
							this.y1 =  yCenter - rectHeight/2;  // top
							this.y2 = this.y1 + rectHeight;  // bottom
							xYIntersecDegrees1 = getXLineIntersect(this.y2,angleStartRad);
							xYIntersecDegrees2 = -getCircleIntersect(this.y1);
							this.x1 = Math.max(xYIntersecDegrees1,xYIntersecDegrees2);
							this.x2 = getCircleIntersect(this.y1);
						}
					}
				}

			}

			// The available width must be strictly greater than the text width. The half-circle
			// cases already ran this check, with the same result.
			if (rectWidth < this.getWidth())
			{
				fits = true;
			}
			return fits;
		}

		//*********
		// Derive the rectangle on an arc which must then be restrained to contain the text
		// for the case where the arc does not touch the bottom or top of the unit circle
		//*********

		public boolean deriveRect180(double angleStart, double angleIncrement
			, double rectWidth, double rectHeight, Vector SliceLabelLines)
		{
			boolean fits = false;
			double angleEnd = angleStart + angleIncrement;

			angleEnd = PieChart.this.getNormalizedAngle(angleEnd);
			angleStart = PieChart.this.getNormalizedAngle(angleStart);

			if( test ) System.out.println("deriveRect180: start, end angles "
											+angleStart+","+angleEnd+")");

			boolean mirrorX = false;
			boolean mirrorY = false;
			// Forces the debug output below off on every call.
			PieChart.this.test = false;


			// Set the 2 end angles
			// Default set no rotation
			double angleStartRad = 0;
			double angleEndRad = 0;

			double angleEndMirror = angleEnd;
			double angleStartMirror = angleStart;
			double threshHold = 90 - 13;

			//------------------
			//----normal acceptable case
			//------------------
			if( inQuad1(angleStart) && inQuad2(angleEnd)
					|| inQuad4(angleStart) && inQuad1(angleEnd)
					|| inQuad4(angleStart) && inQuad2(angleEnd))
			{
				if( PieChart.this.test )System.out.println("deriveRect180: Q1 Q2");
				// These slice shapes are laid out as they are; the other cases are mirrored into
				// one of them.
				angleStartRad = Math.toRadians(angleStart);
				angleEndRad = Math.toRadians(angleEnd);
			}
			//------------------
			//----mirror on the X axis
			//------------------
			else
			if( inQuad3(angleStart) && inQuad4(angleEnd)
				|| inQuad3(angleStart) && inQuad1(angleEnd) )
			{
				if( PieChart.this.test )System.out.println("deriveRect180: Q3 Q4");

				// Mirroring reverses direction, so start and end are swapped to keep the slice
				// running counterclockwise from start to end.
				angleStartRad = mirrorAngleXAxis(angleEnd);
				angleEndRad = mirrorAngleXAxis(angleStart);
				mirrorX = true;
			}

			//------------------
			//----mirror on the Y axis
			//------------------
			else
			if( inQuad1(angleStart) && inQuad3(angleEnd)
				|| inQuad2(angleStart) && inQuad3(angleEnd) )
			{
				if( PieChart.this.test )System.out.println("deriveRect180: Q2 Q3");

				mirrorY = true;
				angleStartRad = mirrorAngleYAxis(angleEnd);
				angleEndRad = mirrorAngleYAxis(angleStart);
			}

			//------------------
			//----mirror on both axes
			//------------------
			else
			if( inQuad2(angleStart) && inQuad4(angleEnd) )
			{
				if( PieChart.this.test )System.out.println("deriveRect180: * Q2 Q4");
				// No swap here, unlike the single-axis mirrors.
				angleStartRad = mirrorAngleXYAxis(angleStart);
				angleEndRad = mirrorAngleXYAxis(angleEnd);
				if( PieChart.this.test )
					System.out.println(" @@@ "+Math.toDegrees(angleStartRad)+","+Math.toDegrees(angleEndRad)+" @@@");

				mirrorY = true;
				mirrorX = true;
			}

			// Lay out in the mirrored frame, then mirror the result back
			fits = straddleQuadLayout(
						angleStartRad, angleEndRad, rectWidth, rectHeight,
						0, mirrorX, SliceLabelLines);
			// score starts at -1; only a non-negative score is refined.
			if( this.score >=0)
			{
				improveScoreIterate(angleStartRad, angleEndRad,
					 rectWidth, rectHeight, SliceLabelLines, mirrorX);
			}

			// The result is mirrored back through the same axes used going in. If no quadrant case
			// matched, both angles stay 0 and nothing is mirrored.
			if( mirrorY || mirrorX)
			{
				if( mirrorY && mirrorX) mirrorCoordXYAxis();
				else if( mirrorY) mirrorCoordYAxis();
				else if( mirrorX) mirrorCoordXAxis();
			}

			return(fits);
		}
	}
}
