/*
 * Draws a pie chart or a half-disc gauge into a Graphics2D, with its legend, titles and slice
 * labels, building on the Legend base class. setSeries turns slice values into percentages of the
 * full circle, or of the gauge span, and may add numbers to labels. drawBuffer sizes the pie
 * against the borders and legend, computes the slice arcs, and tries label layouts: PieLayout fits
 * rectangles inside slices in unit-circle coordinates, and ExLabelLayout places the rest outside
 * with connectors. The diameter, offsets, circumference label shifts, the ScoreD space record and
 * the interior masks are shared by every pass. setSeries must come before drawBuffer, and
 * drawBuffer before redrawBuffer and the image map getters.
 */
package oracle.charts.piechart;
import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.Shape;
import java.awt.geom.Arc2D;
import java.awt.geom.Area;
import java.awt.geom.Ellipse2D;
import java.awt.geom.GeneralPath;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;
import java.text.NumberFormat;
import java.util.LinkedList;
import java.util.ListIterator;
import java.util.StringTokenizer;
import java.util.Vector;
import oracle.charts.internal.Errorfcn;
import oracle.charts.internal.MsgUtil;
import oracle.charts.internal.Precision;
import oracle.charts.internal.SliceLabelBreak;
import oracle.charts.legend.Legend;
import oracle.charts.types.ChartException;
import oracle.charts.types.ImageMapDesc;
import oracle.charts.types.PieSliceDesc;
import oracle.charts.types.PieStyleDesc;

/** This class is for simple Pie charts and gauges.
  * @see oracle.charts.legend.Legend
  */
public class PieChart extends Legend {

	//PieStyleDesc is styleType variable
	PieStyleDesc StyleDesc = new PieStyleDesc(); 
	/**
	 * Raw slice values exactly as given to setSeries. They are kept so recomputeSliceValues can
	 * rescale the percentages when the gauge span changes, and so derived value labels show the
	 * caller's numbers rather than percentages.
	 */
	double []savedSliceValues;
	
	/**
	 * Live space record for exterior labels. The needed fields only grow while ExLabelLayout
	 * measures labels, and setPieDiameter2 sets the available fields. drawBuffer compares the two
	 * to decide whether a layout attempt has room.
	 */
	ScoreDesc ScoreD = new ScoreDesc();
	
	/**
	 * Per-slice geometry. The start and extent are in degrees, measured counterclockwise from east
	 * as Arc2D expects. It also holds the image map entries and the rim points in pixels that the
	 * 3D shading uses.
	 */
	private final class PieSliceAngle {
		double startAngle  = 0;
		/** constructor */
		PieSliceAngle() {
		}
		
		/** start angle of the slice */
		public void setStartAngle(double startAngle) {
			this.startAngle = startAngle;
			
		}
		
		/** delta angle of the slice */
		public void setDeltaAngle(double deltaAngle) {
			this.deltaAngle = deltaAngle;
		}
		
		/** delta angle since last slice */
		double deltaAngle  = 0;

		/**
		 * Index SS holds the server-side map entry and index CS the client-side one; both stay
		 * null until computeArc builds them while that map is enabled.
		 */
		public String []imageMap = new String[]{null,null};
			
		public int[] shadowX;
		public int[] shadowY;

			
		//start and end of the slice on the circumference
		public double startCircumX;
		public double startCircumY;
		/**
		 * The start and end rim points, this pair and the pair above, are pixel coordinates filled
		 * by computeArc only for non-basic styles with more than one slice; drawSlices reads them
		 * to build shadow polygons.
		 */
		public double endCircumX;
		public double endCircumY;
		
		/**
		 * Rim midpoint of the slice, moved by the 3D shadow offset.
		 */
		public double midCircumShadowX;
		public double midCircumShadowY;}
	
	/**
	 * Pixel shift of the pie centre, added to XOffset and YOffset wherever the pie, its labels or
	 * its image map are placed; convertCircumLabelOffset derives it from the normalized offsets
	 * times the radius.
	 */
	int CircumLabelHeightOffsetInt = 0;
	int CircumLabelWidthOffsetInt = 0;
	
	/**
	 * Pixel overhang of circumference labels beyond the pie on each side. The sizing methods
	 * subtract it from the white space, and adjustLegendPlacement pushes the legend out by it.
	 */
	int CircumLabelNorthExtraInt = 0;
	int CircumLabelSouthExtraInt = 0;
	int CircumLabelEastExtraInt = 0;
	int CircumLabelWestExtraInt = 0;

	//stored label layout of a slice
	private final class StoredLayout {
		
		/**
		 * One slice's label placement from the last layout pass: the rectangle, whether the label
		 * is split into lines, the label text, the lines, and whether it sits inside the slice.
		 * doLayout redraws from these values without fitting again.
		 */
		public PieLayout pl;
		public boolean isMulti;
		public String label;
		public Vector SliceLabelLines;
		public boolean interiorLabel;}
	
	/**
	 * Set by setExternalLabelsOff. drawBuffer then sizes the pie once with setPieDiameter2 instead
	 * of running the eight-attempt search, and with interior numbers that do not all fit it skips
	 * layoutCircumference and appends the numbers to the labels instead.
	 */
	boolean simpleApproach  = false;
	
	/**
	 * With interior numbers on, drawBuffer goes straight to the legend layout and appends the
	 * numbers to the legend labels.
	 */
	boolean forceLegendApproach  = false;

	/**
	 * Extrusion and perspective settings and the 3D shadow geometry for non-basic styles.
	 */
	Effect3D E3D = new Effect3D();
	
	/**
	 * Indexes into genImageMap and PieSliceAngle.imageMap: SS for the server-side map, CS for the
	 * client-side HTML map.
	 */
	protected final static int SS = 0;
	protected final static int CS = 1;
	
	
	/** The constructor. */	
	public PieChart() {
		initPie();
	}
	
	/** utility - sets the initial legend alignment */
	protected void initPie() {
		// DERIVED lets setPieDiameterLegend put the legend below or beside the pie, whichever
		// leaves more room. A ChartException from the base class is caught and ignored here.
		try {
			super.setLegendAlignment(DERIVED);
		}
		catch (ChartException e) {
		}
		assertPieChart();
	}
	
	private final int PIECHART = 0;
	private final int GAUGE = 1;
	/**
	 * GAUGE changes the sizing, the percentage scale in setSeries, the legend order in addLegend,
	 * the outline colour and the needle drawing.
	 */
	private int PieSubType = PIECHART;
	
	//defaults
	double GaugeSpanPrivate = 120;
	/**
	 * Gauge defaults: a 120 degree span with the needle halfway along it.
	 */
	double GaugeLevelPrivate = 50;
	/**
	 * Cosine of the gauge start angle above horizontal. setPieDiameter2 and setPieDiameterLegend
	 * use it to widen the allowed diameter when the span is under 180 degrees.
	 */
	double GaugeWidthFraction = 1;
	Color GaugeNeedleColorPrivate = Color.black;
	
	
	/** 
	 * utility - starts a gauge chart
	 * 
	 * @param gaugeSpanDegrees the span of the gauge chart in degrees
	 * @param gaugeLevel the level of the gauge, in percent of the span
	 * @param needleFillColor Color for the needle level.
	 */
	protected void initGauge(
			double gaugeSpanDegrees,
			double gaugeLevel,
			Color  needleFillColor
	) {
		// A gauge puts its legend below the dial.
		try {
			super.setLegendAlignment(SOUTH);
		}
		catch (ChartException e) {
		}
		
		assertPieChart();
		
		// The span is set first because it also sets initialStartAngle; PieSubType only becomes
		// GAUGE after all three values are stored.
		setGaugeSpanPrivate(  gaugeSpanDegrees);
		setGaugeLevelPrivate( gaugeLevel);
		setGaugeNeedleColorPrivate( needleFillColor);
		
		PieSubType = GAUGE;
	}
	
	
	/** the visually spanned arc of the circumference, in degrees */
	protected void setGaugeSpanPrivate(  double gaugeDegrees) {
		
		GaugeSpanPrivate = gaugeDegrees;
		
		//centre the span around the vertical:
		//if gaugeDegrees = 180, then the initial startAngle = 0
		//if it is 120, then startAngle = 30
		initialStartAngle =   (180 - gaugeDegrees) / 2;
		
		// For example, a 120 degree span gives a start of 30 degrees and a fraction of cos 30,
		// about 0.866; a 180 degree span gives a fraction of 1 and no widening.
		GaugeWidthFraction = Math.cos(Math.toRadians(initialStartAngle));
		
		//recompute the slices if they already exist
		if (
		(SliceDesc != null)
		&&
		(savedSliceValues.length > 0)
		){
			// Rescales the existing slices to the new span without rewriting derived labels.
			recomputeSliceValues();
		}
		
	}
	/** needle angle in degrees */
	double GaugeLevelDegreesPrivate = 0;
	/**
	 * Stored as a percent of the span; computeGaugeNeedle turns it into an angle only at draw
	 * time.
	 */
	protected void setGaugeLevelPrivate(  double gaugeLevel) {
		GaugeLevelPrivate = gaugeLevel;
	}
	protected void setGaugeNeedleColorPrivate(Color c) {
		GaugeNeedleColorPrivate = c;
	}
	
	//the needle tip
	double GaugeNeedleX = 0;
	double GaugeNeedleY = 0;
	
	/** computes needle x and y location and also Degrees */
	private void computeGaugeNeedle() {
		// Level 0 lies at the start angle and level 100 at the start plus the span. For example, a
		// start of 30, a span of 120 and a level of 50 give 30 + 60 = 90 degrees, straight up.
		GaugeLevelDegreesPrivate = initialStartAngle +  GaugeSpanPrivate * (GaugeLevelPrivate / 100);

		double gaugeNeedleRadians = Math.toRadians(GaugeLevelDegreesPrivate);
		
		// The centre uses the same offset sums as the slice arc frames, so the needle pivots on
		// the drawn pie.
		double centerX =
			XOffset + CircumLabelWidthOffsetInt  + PieRadius;
		double centerY =
			YOffset + CircumLabelHeightOffsetInt + PieRadius;
			
		//minus (-) for y (top to bottom) since
		//1. Y descends and 2. radians used is (+) for counterclockwise		
		GaugeNeedleX = centerX + ( Math.cos (gaugeNeedleRadians)  * PieRadius  );
		// With a radius of 100 and an angle of 90 degrees, the tip is 100 pixels straight above
		// the centre.
		GaugeNeedleY = centerY + (-Math.sin (gaugeNeedleRadians)  * PieRadius  );
		
	}

	/**
	 * Angle in degrees where the first slice starts; every slice loop begins here and advances
	 * counterclockwise by each slice's extent.
	 */
	double initialStartAngle = 0;
	
	/**
	 * Descriptors owned by this chart. Their values are percentages, not the caller's raw values,
	 * and their labels may carry derived numbers.
	 */
	PieSliceDesc[] SliceDesc;
	PieSliceAngle[] SliceAngle; //start and delta angle
	/**
	 * Hit boxes of each slice's drawn label, in pixels.
	 */
	PieSliceLabelLoc[] SliceLabelLoc;
	/**
	 * Per-slice interior number text produced by the numeric label derivation; it is empty when no
	 * interior numbers are derived.
	 */
	String[] SliceSecondLabel;
	/**
	 * Labels as given to setSeries, used to rebuild labels whenever numbers are added or removed.
	 */
	String[] SliceOriginalLabel;
	
	StoredLayout[] SliceStoredLayout;

	/** the arcs of the pie slices */
	Arc2D [] Arc;
	
	/**
	 * True when the slice's label was placed inside the slice in the latest pass;
	 * ExLabelLayout.init treats every false entry as an exterior label.
	 */
	boolean [] interiorLabel;
	
	/**
	 * Set by addLegend and cleared at the start of drawBuffer; it gates legend drawing and the
	 * copying of highlight colours into the legend.
	 */
	boolean DrawLegend = false;
	/**
	 * Offscreen image used by paint; it is rebuilt when the size changes.
	 */
	BufferedImage BI = null;
	
	/**
	 * Display size read from the base class at construction; setSize refreshes it.
	 */
	int displayHeight = super.getHeight();
	int displayWidth = super.getWidth();
  
	double PieDiameterFraction = 0.6;
	/**
	 * Starting diameter of 60% of the smaller display side; the sizing methods replace it before
	 * any real drawing.
	 */
	int PieDiameter = (int)
		(Math.min (displayWidth,displayHeight) *PieDiameterFraction);

	double PieRadius = (double)PieDiameter/2;
	int PieDiameterHeight = PieDiameter;
	int PieDiameterWidth = PieDiameter;

	//default colour ramp start
	Color colorStart = new Color (
		.90f, .90f, .90f
		);

	//default colour ramp end
	Color colorEnd = new Color (
	.40f, .40f, .40f	//gray
		);
	
	/**
	 * Once setAutoSliceColor is called, every later setSeries repaints the new slices with the
	 * gradient and overrides their own backgrounds.
	 */
	boolean userDefinedPieColors = false;
		
	/**
	 * XOffset and YOffset are the top-left corner of the pie's bounding square in pixels, before
	 * the circumference shift is added.
	 */
	int XOffset =
		(int)Math.round(
		(((double)displayWidth - PieDiameter)/2) );
	
	int YOffset =
		(int)Math.round(
		(((double)displayHeight - PieDiameter)/2) );


	//draw modes of drawSlices and layout
	static final int DRAWNOTHING = 0, DRAWALL = 1, DRAWSLICEONLY = 2;
	
	/**
	 * -1 means no slice is highlighted; drawSlices and the redraw methods compare this value with
	 * each slice index.
	 */
	int HilightIndex = -1;
	int HilightLabelIndex = -1;
	Color HilightColor = Color.blue;
	Color HilightLabelColor = Color.white;

	/** paints the slice and its legend item in colour c from the next draw on; -1 clears */
	public void setSliceHighlight(int sliceIndex, Color c) throws ChartException {
		// Checks the index before storing it. The index is only checked here, and the colour is
		// only applied on the next draw.
		checkHighlightIndex("setSliceHighlight()", sliceIndex);
		HilightIndex = sliceIndex;
		HilightColor = c;
	}

	/** paints the slice label and its legend text in colour c from the next draw on; -1 clears */
	public void setSliceLabelHighlight(int sliceIndex, Color c) throws ChartException {
		checkHighlightIndex("setSliceLabelHighlight()", sliceIndex);
		HilightLabelIndex = sliceIndex;
		HilightLabelColor = c;
	}

	private void checkHighlightIndex(String fcn, int sliceIndex) throws ChartException {
		// -1 is always accepted. Any other index needs setSeries to have run and must lie in [0,
		// slice count); otherwise a chart error is reported through Errorfcn.
		if (sliceIndex != -1 && (SliceDesc == null || sliceIndex < 0 || sliceIndex >= SliceDesc.length))
			Errorfcn.chartError(fcn, MsgUtil.getMsg("CHT-004"));
	}
	/**
	 * Diagnostic switches: when true, the code prints intermediate values or draws debug outlines.
	 */
	boolean testInSlice = false;
	
	boolean testPie = false;
	boolean testPlace90 = false;
	boolean testRect =  false;
	boolean testcomputeScore = false;
	boolean test = false;
	boolean testdrawBuffer = false;
	boolean test2 = false;
	boolean testAutoDiameter = false;

	/**
	 * When false, drawLabelInSlice still computes positions but paints no interior text.
	 */
	boolean drawText = true;
	
	public void setFont(Font f) {
		// Clearing the cached flag makes the next getFMetrics call fetch metrics for the new font.
		this.font = f;
		//forces recompute
		fontMetricsGot = false;
	}
	
	
	private boolean fontMetricsGot = false;
	private Font font = new Font("sansserif", Font.BOLD, 12);
	private FontMetrics fontmet;

	
	/** caches the font metrics of the label font */
	private void getFMetrics( Graphics2D g2 ) {
		// Metrics are fetched once per font. drawBuffer calls this before any layout, and
		// computeScore, ExLabel and the label drawers read fontmet without checking it.
		if (fontMetricsGot) {
			return;
		}
		
		fontmet = g2.getFontMetrics(font);
    
		fontMetricsGot = true;
	}
	
	
	
	//other setters, etc.
	/**
	 * optional method allows the user to set location of the beginning of the
	 * pie chart slices, to a specific angle.
	 * 
	 * @param angle - the starting angle in degrees
	 */
	public void setStartAngle(double angle) {
		// Nothing is recomputed; the next draw starts its slice loops here. A later initGauge or
		// gauge span change overwrites this value.
		initialStartAngle = angle;
	}
	
	/** turns the external labels off */
	public void setExternalLabelsOff() {
		// The effect is read only in drawBuffer; see simpleApproach.
		simpleApproach = true;
	}

	/** forces the use of the legend */
	public void setLegendForceOn() {
		forceLegendApproach = true;
	}
	
	/** draw the background rectangle */
	boolean drawBackgroundRect = true;
	/**
	 * drawBackground then skips the filled rectangle and the edge frame, but still draws the
	 * titles and the footnote.
	 */
	public void setBackgroundRectOff() {
		drawBackgroundRect = false;
	}
	
	/** put the last word of a label on its own line */
	boolean lastWordNewline = false;
	/**
	 * In layout, a label that has a delimiter skips the single-line try and goes straight to
	 * SliceLabelBreak with this rule set.
	 */
	public void setLastWordNewline() {
		lastWordNewline = true;
	}
	
	/** characters that put the following label text on a separate line */
	String SeparateLineChars = "";
	/**
	 * Characters that force a label onto separate lines. They are used by
	 * containsSeparateLineDelimiters, by SliceLabelBreak.init and by ExLabel's tokenizer; an empty
	 * array means none.
	 */
	char[] SeparateLineCharsC = new char[0];
	/**
	 * Replaces, not adds to, any earlier set of characters.
	 */
	public void setSeparateLine(char delimiter) {
		SeparateLineCharsC = new char[1];
		SeparateLineCharsC[0] = delimiter;
	}
	public void setSeparateLine(char[] delimiters) {
		SeparateLineCharsC = delimiters;
	}
	
	/**
	 * When false, a space is the only wrap point; when true, userDelimiters replaces the space
	 * entirely.
	 */
	boolean userDefinedDelimiters = false;
	
	/** no default; set by the client */
	char[] userDelimiters;
	
	/** setDelimiter - the characters at which labels can be wrapped */
	public void setDelimiter(char delimiter) {
	 // Only the wrap points change; labels are not re-laid out until the next draw.
	 userDefinedDelimiters = true;
	 userDelimiters = new char[]{delimiter};
	}
	
	/** setDelimiter - the characters at which labels can be wrapped */
	public void setDelimiter(char[] delimiters) {
		userDefinedDelimiters = true;
		userDelimiters = delimiters;
	}
	
	/**
	 * -1 means automatic. For value labels, 0 truncates to an integer and n above 0 passes n - 1
	 * to Precision.roundNSig; for percent labels it sets the minimum fraction digits.
	 */
	int LabelPrecision = -1;
	
	/** prints the user delimiters */
	private void dumpDelimiters() {
		// Prints the delimiters; it needs setDelimiter to have been called first, since it reads
		// userDelimiters.
		System.out.println("dumpDelimiters"+userDelimiters.length);
		for (int i = 0; i<userDelimiters.length; i++) {
			System.out.println("|"+userDelimiters[i]+"|");
		}
	}
	
	/** return true if the label has a delimiter */
	private boolean containsDelimiters(PieSliceDesc SliceD) {
		// Uses the descriptor's current label, which may already carry a derived number.
		String label = SliceD.getLabel();
		
		//no labels in this slice? 
		if (
		(label == null)
		||
		"".equals(label)
		) {
			return false;
		}
		
		// Trimming keeps edge spaces from counting, so "Sales " has no delimiter under the default
		// space rule.
		label = label.trim();
		
		int delimiterIndex;
		
		// With user delimiters, a space in the label does not count.
		if (userDefinedDelimiters) {
			for (int i = 0; i<userDelimiters.length; i++) {
				delimiterIndex = label.indexOf(userDelimiters[i]);
				if (delimiterIndex > -1) {
					return true;
				}
			}		
			//we didn't find any delimiters in there
			return false;
		} else {
			//without user delimiters a space is the delimiter
			delimiterIndex = label.indexOf(' ');
			if (delimiterIndex > -1) {
				return true;
			}
		}

		return false;
	}
	
	/** similar to containsDelimiters - checks for the characters set with setSeparateLine() */
	private boolean containsSeparateLineDelimiters(PieSliceDesc SliceD) {
		// Unlike containsDelimiters, the label is not trimmed here, so a separate-line character
		// at either end still counts.
		String label = SliceD.getLabel();
		
		//no labels in this slice?
		if (
		(label == null)
		||
		"".equals(label)
		) {
			return false;
		}
		
		for (int i =0; i<SeparateLineCharsC.length; i++) {
			int delimiterIndex = label.indexOf(SeparateLineCharsC[i]);
			if (delimiterIndex > -1) {
				return true;
			}
		}
		
		return false;
		
	}
	
	//make even if odd
	private int evenPieDiameter (int diameter) {
		// For example, 201 becomes 200, so the radius is a whole 100. A negative odd value also
		// drops by one, so -3 becomes -4.
		if ((diameter % 2) != 0) {
			diameter--;
		}
		return diameter;
	}
	/**
	 * Spare pixels beyond the pie in each direction, set by setPieDiameterLegend.
	 * getMaxXYNormalized uses them to let circumference labels overhang instead of shrinking the
	 * pie.
	 */
	int CircumfVerticalSpace = 0;
	int CircumfHorizontalSpace = 0;
	
	/** computes the pie diameter and the offsets that centre the pie */
	private void setPieDiameter2() {

		// This local hides the testPie field, so the prints below depend only on this line.
		boolean testPie = false;
		
		if (testPie) {
			System.out.println(
				"setPieDiameter: Display: "
				+displayWidth
				+ " "
				+displayHeight
				);
				
			System.out.println(
				"setPieDiameter: top/bottom "
				+super.getBorderTop()
				+ " "
				+super.getBorderBottom()
				);
				
			System.out.println(
				"setPieDiameter: left/right "
				+super.getBorderLeft()
				+ " "
				+super.getBorderRight()
				);			
		}
		
		testPie=false;
		
		// Room for the pie is the display minus the borders and minus the exterior label space
		// measured by the previous layout pass; the loop in drawBuffer relies on that feedback.
		int maxPieWidth = 
			(displayWidth
			-super.getBorderLeft()
			-super.getBorderRight()
			-ScoreD.space_left_needed
			-ScoreD.space_right_needed
			 );	
    
		int maxPieHeight = 
			(displayHeight
			-super.getBorderTop()
			-super.getBorderBottom()
			-ScoreD.space_top_needed
			-ScoreD.space_bottom_needed
			);
		
		//3D styles need room for the extrusion
		PieDim maxSpace = new PieDim();
		// Non-basic styles shrink the room by the extrusion. The call also sets the Offset3D
		// margins used below.
		if (StyleDesc.getStyleType() != PieStyleDesc.STYLE_BASIC) {
			maxSpace.width = maxPieWidth;
			maxSpace.height = maxPieHeight;
			maxSpace = Adjust3D.setAdjustPieDiameter(maxSpace);
			maxPieWidth = maxSpace.width;
			maxPieHeight = maxSpace.height;
		}
		
		if (testPie) {
			System.out.println(
				"setPieDiameter: maxPie W/H: "
				+maxPieWidth
				+ " "
				+maxPieHeight
				);			
		}
		
		// A gauge draws only the upper half disc, so the full-circle diameter may be twice the
		// height. The width is widened by 1 - GaugeWidthFraction; for example, 300 at a fraction
		// of 0.866 becomes 340.
		if (PieSubType == GAUGE) {
			
			//a gauge is only the upper half of the pie
			maxPieHeight *= 2;
			maxPieWidth = (int)(maxPieWidth + (maxPieWidth * (1-GaugeWidthFraction)) );
			
		}
		
		PieDiameter =  Math.min
		(maxPieWidth
		,maxPieHeight);
		
		// Makes the diameter even so the radius is a whole number.
		PieDiameter = evenPieDiameter (PieDiameter);
		
		PieRadius = (double)PieDiameter/2;
		PieDiameterHeight = PieDiameter;
		PieDiameterWidth = PieDiameter;
				
		// Only the upper half is drawn, so a gauge's vertical footprint is half the diameter.
		if (PieSubType == GAUGE) {	
			PieDiameterHeight = PieDiameter/2;
			PieDiameterWidth = PieDiameter;
		}

		
		if (testPie) {
			System.out.println(
			   "setPieDiameter: PieDiameter: "
			   +PieDiameter
				);
		}
		
		//now, recompute offsets for centering
		
		//horizontal
		int xWhiteSpace = 
			(displayWidth
			-super.getBorderLeft()
			-super.getBorderRight()
			-ScoreD.space_left_needed
			-ScoreD.space_right_needed
			-PieDiameterWidth
			-CircumLabelEastExtraInt
			-CircumLabelWestExtraInt
			 );
			 
		// Free horizontal pixels left after the pie, the label overhangs, the measured label needs
		// and the 3D margins; half of it goes on the left.
		xWhiteSpace -= (Adjust3D.Offset3D_Left + Adjust3D.Offset3D_Right);

		//vertical
		int yWhiteSpace = 	
			(displayHeight
			-super.getBorderTop()
			-ScoreD.space_top_needed
			-super.getBorderBottom()
			-ScoreD.space_bottom_needed
			-PieDiameterHeight
			-CircumLabelNorthExtraInt
			-CircumLabelSouthExtraInt
			);

		// Same for the vertical axis; the 3D margins are taken out before the split.
		yWhiteSpace -= (Adjust3D.Offset3D_Bottom + Adjust3D.Offset3D_Top);


		if (testPie) {
			System.out.println(
			   "setPieDiameter: space_top/bottom: "
			   +ScoreD.space_top_needed
			   +" "
			   +ScoreD.space_bottom_needed
			   );
		}
		
		if (testPie) {
			System.out.println(
			   "setPieDiameter: space_left/right: "
			   +ScoreD.space_left_needed
			   +" "
			   +ScoreD.space_right_needed
 			   );
		}

		// The pie starts below the top border and any space the top labels need, then half of the
		// free space.
		YOffset =
				super.getBorderTop()
				+ScoreD.space_top_needed
				+(yWhiteSpace/2);
								
		XOffset =
				super.getBorderLeft()
				+ScoreD.space_left_needed
				+(xWhiteSpace/2);
					
		// Moves the pie past the margin reserved for the extrusion on the top or left.
		XOffset += Adjust3D.Offset3D_Left;
		YOffset += Adjust3D.Offset3D_Top;
					
		// The available space is recomputed without the label needs and split evenly. For example,
		// a display height of 400, borders of 20 and 20, and a diameter of 300 leave 60, so 30
		// goes above and 30 below.
		int halfHorizontalSpace = getAvailableHorizontalSpace() / 2;
		int halfVerticalSpace = getAvailableVerticalSpace() / 2;

		//split the free space evenly
		ScoreD.space_top_available = halfVerticalSpace;
		ScoreD.space_bottom_available = halfVerticalSpace;
		ScoreD.space_left_available = halfHorizontalSpace;
		ScoreD.space_right_available = halfHorizontalSpace;


		if (testPie) {
			System.out.print("  -- PieDiameter: "+PieDiameter+"  ");
			System.out.println(
				"XOffset, YOffset: (" + XOffset + ","+YOffset+")");
		}
	}
	
	
	/** returns the horizontal space left beside the pie */
	private  int getAvailableHorizontalSpace() {
		
		// Horizontal room beside the pie, including the room labels may use; the result can be
		// negative.
		int horizontalSpace = 
			(displayWidth
			-super.getBorderLeft()
			-super.getBorderRight()
			-PieDiameter
			-CircumLabelEastExtraInt
			-CircumLabelWestExtraInt
			 );
			 
		horizontalSpace -= (Adjust3D.Offset3D_Left + Adjust3D.Offset3D_Right);
		
		return horizontalSpace;
		
	}
	
	/** returns the vertical space left beside the pie */
	private  int getAvailableVerticalSpace() {

		// Vertical room beside the pie; the result can be negative.
		int verticalSpace = 	
			(displayHeight
			-super.getBorderTop()
			-super.getBorderBottom()
			-PieDiameter
			-CircumLabelNorthExtraInt
			-CircumLabelSouthExtraInt
			);

		verticalSpace -= (Adjust3D.Offset3D_Bottom + Adjust3D.Offset3D_Top);

		return verticalSpace;
		
	}
	
	
  /** centres the pie in the free space */
  private void setPieCenter () {
  	
  	// Spare space is what is left after the label needs. For example, available 30 + 30 with needs
  	// of 10 top and 20 bottom gives 30 free, so YOffset becomes the border plus 10 plus 15.
  	int freeVertical = 
  		(ScoreD.space_top_available + ScoreD.space_bottom_available)
  	-
  	(ScoreD.space_top_needed + ScoreD.space_bottom_needed);
  	
  	int freeHorizontal = 
  		(ScoreD.space_left_available + ScoreD.space_right_available)
  	-
  	(ScoreD.space_left_needed + ScoreD.space_right_needed);
  	
  	//split the diff
  	XOffset = 
  		(super.getBorderLeft() + ScoreD.space_left_needed)
  	+
		(freeHorizontal/2);
  	YOffset = 
  		(super.getBorderTop() + ScoreD.space_top_needed)
  	+ (freeVertical/2);
  	
		//shift for the 3D extrusion
		XOffset += Adjust3D.Offset3D_Left;
		// Moves the pie past the extrusion margin, as setPieDiameter2 does.
		YOffset += Adjust3D.Offset3D_Top;

	}

	
	/** y-space between pie and legend */
	int LegendPieYSpacer = 5;
	
	/** x-space between pie and legend */
	int LegendPieXSpacer = 5;
	
	
	/** number of legend columns that fit into the width, spread evenly over the rows */
	protected int countLegendColumns(int width) {
		
		// Uses the widest legend column. For example, 10 items with room for 4 columns give 3
		// rows, then ceil(10 / 3) = 4 columns; 9 items give 3 rows of 3.
		int legWidth = getLegendColumnWidth();
		int numItems = getLegendNumItems();
		
		int maxCols = width/legWidth;
		// Fewer items than fit on one row: one row holds them all.
		if (numItems < maxCols) {
			return numItems;
		}
		
		int numRows = Precision.IntCeil(numItems,maxCols);
		int numCols = Precision.IntCeil(numItems,numRows);
		
		return numCols;
	}
	
	/**
	 * Minimum width in pixels kept for the pie when the legend takes columns beside it.
	 */
	int MIN_PIE = 30;
	
	protected int countLegendColsHeight(int height, int width) {
	
		// Number of columns a one-column legend needs to fit the height. For example, a projected
		// height of 600 with 250 available gives ceil(600 / 250) = 3.
		int legendHeightProjected = getLegendHeightProjected(1);
		
		//columns needed to fit the legend into the height
		int numCols = Precision.IntCeil(legendHeightProjected, height);
		
		//the legend must leave room for a minimal pie
		int lw = getLegendWidth()*numCols;
		
		// Too wide to leave MIN_PIE pixels: count the columns again for the narrowed width.
		if (lw > (width - MIN_PIE)) {
			numCols = countLegendColumns(width - MIN_PIE);
		}
		
		return numCols;

	}
	
	/** width and height of the space for the pie */
	private final class PieDim {
		
		PieDim() {
			}
	
		/**
		 * Sizes in pixels. setAdjustPieDiameter returns a zero-sized PieDim for the basic style,
		 * so callers only use it for non-basic styles.
		 */
		public int width = 0;
		public int height = 0;}
		
	
	/** computes the pie space and the offsets for 3D styles */
	private final class CrescentAdjust {
		
		//constructor
		CrescentAdjust() {

		}
		
		/**
		 * When true, setAdjustPieDiameter prints the four margins.
		 */
		boolean testCrescent = false;
		
		/**
		 * Margins in pixels reserved on the side the extrusion points to. Each call to
		 * setAdjustPieDiameter sets one of top or bottom and one of left or right, and leaves the
		 * other of each pair as it was.
		 */
		public int Offset3D_Top = 0;
		public int Offset3D_Bottom = 0;
		public int Offset3D_Right = 0;
		public int Offset3D_Left = 0;
		
		/**
		 * Total pixels taken from each axis by the last call.
		 */
		public int maxHorzSpace_3DoffsetX = 0;
		public int maxVertSpace_3DoffsetY = 0;
		
	/** shrinks the space by the extrusion and sets the 3D offsets
	 * 
	 * @param maxSpace the space available for the pie
	 * @return the space left for the pie itself
	 */
	public PieDim setAdjustPieDiameter(
		PieDim maxSpace
		) {
		
		// The returned size is a new object; maxSpace is not changed.
		PieDim space = new PieDim();

		//not 3D, bail out here
		if (StyleDesc.getStyleType() == PieStyleDesc.STYLE_BASIC) {
		  return space;
		}

			// Half the thickness, split by the extrusion angle. For a thickness of 0.1 at angle 0,
			// fractX is 0.05 and fractY is 0.
			double fract = E3D.getExtrusionThickness() / 2.0;
			double fractX = fract * Math.abs(Math.cos(E3D.getExtrusionAngleRad()));
			double fractY = fract * Math.abs(Math.sin(E3D.getExtrusionAngleRad()));
			
			// For example, a width of 420 with fractX 0.05 becomes 400, leaving a 20 pixel margin.
			space.width = (int)Math.round((maxSpace.width / (1+fractX)));
			space.height = (int)Math.round((maxSpace.height / (1+fractY)));

			maxHorzSpace_3DoffsetX = maxSpace.width - space.width;
			maxVertSpace_3DoffsetY = maxSpace.height - space.height;
			
			//the extrusion side takes the offset
			if (Math.sin(E3D.getExtrusionAngleRad()) > 0) {
				// A positive sine points the extrusion up on screen, so the margin goes on top;
				// otherwise, including angle 0, it goes on the bottom.
				Offset3D_Top = maxVertSpace_3DoffsetY;
			}
			else {
				Offset3D_Bottom = maxVertSpace_3DoffsetY;
			}
			
			// A positive cosine points right, so the right margin takes the offset; otherwise the
			// left does.
			if (Math.cos(E3D.getExtrusionAngleRad()) > 0.000) {
				Offset3D_Right = maxHorzSpace_3DoffsetX;
			}
			else {
				Offset3D_Left = maxHorzSpace_3DoffsetX;
			}
			
			if (testCrescent) {
				System.out.println("right "+Offset3D_Right);
				System.out.println("left "+Offset3D_Left);
				System.out.println("bottom "+Offset3D_Bottom);
				System.out.println("top "+Offset3D_Top);
			}

		return space;
	}}
	
	
	/**
	 * One instance is shared by every sizing path, so its margins persist between calls.
	 */
	CrescentAdjust Adjust3D = new CrescentAdjust();

    /**
     * Sizes and places the pie next to a legend of Lwidth by Lheight pixels. It projects the
     * column count, picks a vertical layout (legend above or below) or a horizontal one (legend
     * beside), computes the diameter and both offsets, sets the legend location, and records the
     * spare circumference space.
     */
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
        // For WEST and EAST this stays 0 unless the legend is taller than the inner display.
        int legendHeightProjected = 0;
        // horizontal, vertical
        int alignment = super.getLegendAlignment();
        // Above or below the pie, the legend may spread across the full display width, so its
        // height follows from the column count.
        switch (alignment) {
        case DERIVED:
        case SOUTH:
        case NORTH:
            legendColumnsProjected = countLegendColumns(displayWidth);
            legendHeightProjected = getLegendHeightProjected(legendColumnsProjected);
            break;
        case WEST:
        case EAST:
        case EASTBASELINE:
            // Beside the pie, the one-column height is used unless it overflows the inner height.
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

        // A first estimate that takes away both the legend width and the legend height; it only
        // serves the DERIVED choice below.
        PieDim maxSpace = new PieDim();
        int maxHorzSpace = displayWidth - super.getBorderLeft() -
                           super.getBorderRight() - Lwidth;
        int maxVertSpace = displayHeight - super.getBorderTop() -
                           super.getBorderBottom() - legendHeightProjected;

        // Non-basic styles give up room to the extrusion, and Adjust3D's margins are updated.
        if (StyleDesc.getStyleType() != PieStyleDesc.STYLE_BASIC) {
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

        // The vertical layout is used for SOUTH and NORTH, and for DERIVED when the first estimate
        // leaves more room vertically than horizontally. Every other case is laid out
        // horizontally.
        if ( (alignment == DERIVED && maxVertSpace > maxHorzSpace) ||
            alignment == SOUTH || alignment == NORTH)
            { // vertical
            if (testPie)
                System.out.println("setPieDiameterLegend: Vertical");

            // The projected columns are applied first; the legend's real height and width are then
            // read back.
            setLegendColumns(legendColumnsProjected);
            // get legend height from legend computed in reset width and height
            Lheight = getLegendHeight();
            Lwidth = getLegendWidth();

            // Vertical layout: the pie may use the full inner width and the height above or below
            // the legend.
            maxHorzSpace = displayWidth - super.getBorderLeft() -
                           super.getBorderRight();
            maxVertSpace = displayHeight - super.getBorderTop() -
                           super.getBorderBottom() - Lheight;

            if (StyleDesc.getStyleType() != PieStyleDesc.STYLE_BASIC) {
                maxSpace.width = maxHorzSpace;
                maxSpace.height = maxVertSpace;
                maxSpace = Adjust3D.setAdjustPieDiameter(maxSpace);
                maxHorzSpace = maxSpace.width;
                maxVertSpace = maxSpace.height;
            }

            maxPieHeight = maxVertSpace;
            maxPieWidth = maxHorzSpace;

            // adjust maxheight & maxwidth if subtype is a gauge
            if (PieSubType == GAUGE) {
                // Same gauge widening as in setPieDiameter2.
                maxPieHeight = 2*maxPieHeight;
                maxPieWidth = (int)(maxPieWidth + maxPieWidth*
                                    (1.0 - GaugeWidthFraction));
            }
            // The smaller side limits the diameter, which is then made even.
            PieDiameter = Math.min(maxPieWidth, maxPieHeight);

            // even up the pie
            PieDiameter = evenPieDiameter(PieDiameter);

            PieDiameterHeight = PieDiameter;
            PieDiameterWidth = PieDiameter;
            // set for gauge
            if (PieSubType == GAUGE) {
                // A gauge uses only the top half disc vertically.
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
            // The legend is centred horizontally in the inner width; an overflowing legend starts
            // at the border.
            if (xWhiteSpaceLegend < 0)
                xWhiteSpaceLegend = 0; // no white space

            // For a gauge this is not clamped, so a widened diameter larger than the inner width
            // gives a negative value that moves XOffset left of the border.
            xWhiteSpace = displayWidth - super.getBorderLeft() -
                          super.getBorderRight() - PieDiameterWidth;
            xWhiteSpace = xWhiteSpace - (Adjust3D.Offset3D_Left +
                                         Adjust3D.Offset3D_Right);
            if (PieSubType != GAUGE) { // not a gauge
                if (xWhiteSpace < 0) {
                    xWhiteSpace = 0;
                }
            }

            // Vertical room left after the pie, legend, spacer and circumference label overhangs.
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

        // DERIVED reaches this branch only when it chose the vertical layout, so it is handled
        // like SOUTH.
        switch (alignment) {
            case DERIVED:
            case SOUTH:
                if (testPie)
                    System.out.println("SOUTH");
                // pie offset
                YOffset = super.getBorderTop()+yWhiteSpace/2;
                // The pie is centred horizontally; it is offset by half the vertical white space
                // from the top border.
                XOffset = super.getBorderLeft()+ xWhiteSpace/2;
                YOffset = YOffset + Adjust3D.Offset3D_Top;
                XOffset = XOffset + Adjust3D.Offset3D_Left;

                // legend goes below the pie
                yOffsetLegend = super.getBorderTop() + PieDiameterHeight +
                                yWhiteSpace / 2 + LegendPieYSpacer;

                // The legend is placed below the pie and its 3D margins. For example, top 30,
                // height 200, white space 40 and spacer 5 give 30 + 200 + 20 + 5 = 255 before the
                // margins.
                yOffsetLegend = yOffsetLegend + Adjust3D.Offset3D_Bottom
                                + Adjust3D.Offset3D_Top;
                xOffsetLegend = super.getBorderLeft() + xWhiteSpaceLegend / 2;

                super.setLegendLocation(xOffsetLegend, yOffsetLegend);
                break;
            case NORTH:
                if (testPie)
                    System.out.println(" ** NORTH ");
                // NORTH: the legend sits at the top border. The pie goes below it and the spacer,
                // moved down by the north label overhang and up by half the south overhang.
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

        // Spare pixels the circumference labels may use in this layout.
        CircumfVerticalSpace = maxVertSpace - PieDiameter;
        CircumfHorizontalSpace = maxHorzSpace - PieDiameter;

        } else { // horizontal

            // DERIVED in the horizontal branch starts from one column and adds columns only when
            // that column is taller than the inner height.
            if (alignment == DERIVED) {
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

            // For WEST and EAST this is the count from the first switch. It stays 0 unless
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
            // Horizontal layout: the pie may use the full inner height and the width left of or
            // right of the legend.
            maxVertSpace = displayHeight - super.getBorderTop() -
                           super.getBorderBottom();
            maxHorzSpace = displayWidth - super.getBorderLeft() -
                           super.getBorderRight() - Lwidth;

            if (StyleDesc.getStyleType() != PieStyleDesc.STYLE_BASIC) {
                maxSpace.width = maxHorzSpace;
                maxSpace.height = maxVertSpace;
                maxSpace = Adjust3D.setAdjustPieDiameter(maxSpace);
                maxHorzSpace = maxSpace.width;
                maxVertSpace = maxSpace.height;
            }

            maxPieHeight = maxVertSpace;
            maxPieWidth = maxHorzSpace;
            // The smaller side limits the diameter, which is then made even.
            PieDiameter = Math.min(maxPieWidth, maxPieHeight);
            PieDiameter = evenPieDiameter(PieDiameter);

            if (testPie)
                System.out.println("PieD: " + PieDiameter);

            // The diameter is also capped by the width left after the legend and a spacer; this
            // cap may make it odd again.
            int availableXSpace = displayWidth - Lwidth -
                                  LegendPieYSpacer - super.getBorderLeft() -
                                  super.getBorderRight();

            if (availableXSpace < PieDiameter) {
                PieDiameter = availableXSpace;
            }

            // ------------ POSITIONING --------------

            yWhiteSpace = displayHeight - super.getBorderTop() -
                          super.getBorderBottom() - PieDiameter;

            // Vertical white space for centring the pie, after the 3D margins, never below 0.
            yWhiteSpace = yWhiteSpace - (Adjust3D.Offset3D_Bottom +
                                         Adjust3D.Offset3D_Top);
            if (yWhiteSpace < 0)
                yWhiteSpace = 0;

            Lheight = getLegendHeight();
            Lwidth = getLegendWidth();

            int xAvailableSpace = displayWidth - super.getBorderLeft() -
                                  super.getBorderRight() - PieDiameter -
                                  LegendPieYSpacer;

            // Vertical white space for centring the legend, never below 0.
            int yWhiteSpaceLegend = displayHeight - super.getBorderTop() -
                                    super.getBorderBottom() - Lheight;

            if (yWhiteSpaceLegend < 0) {
                yWhiteSpaceLegend = 0; // no white space
            }

            // Horizontal white space left after the pie, legend, spacer, label overhangs and 3D
            // margins, never below 0.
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
           case EAST:
           case DERIVED:
           case EASTBASELINE:
               if (testPie)
                   System.out.println("EAST/DERIVED");
               // pie gets a third of the white space on its left
               XOffset = super.getBorderLeft() + xWhiteSpace / 3;
               YOffset = super.getBorderTop() + yWhiteSpace / 2;

               YOffset += Adjust3D.Offset3D_Top;
               XOffset += Adjust3D.Offset3D_Left;

               xOffsetLegend = super.getBorderLeft() + PieDiameter +
                               2 * xWhiteSpace / 3 + LegendPieXSpacer;

               // The legend moves past both 3D margins, so it clears the extrusion.
               xOffsetLegend += (Adjust3D.Offset3D_Right
                                  + Adjust3D.Offset3D_Left);

               yOffsetLegend = super.getBorderTop() + yWhiteSpaceLegend /
               2;
               // EASTBASELINE drops the legend so its bottom meets the bottom border.
               if (alignment == EASTBASELINE) // its bottom on the bottom border
                   yOffsetLegend = super.getBorderTop() + yWhiteSpaceLegend;

               super.setLegendLocation(xOffsetLegend, yOffsetLegend);
               break;
           case WEST:
               // WEST mirrors EAST: the legend takes the left third of the white space and the pie
               // follows it after two thirds plus the spacer.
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

        // Spare pixels the circumference labels may use in this layout.
        CircumfVerticalSpace = maxVertSpace - PieDiameter;

        CircumfHorizontalSpace = maxHorzSpace - PieDiameter;
        }

        // The radius is recomputed from the final diameter, which may be odd after the width cap.
        PieRadius = PieDiameter / 2.0;

        if (testPie) {
            System.out.print("  -- PieDiameter: " + PieDiameter + "  ");
            System.out.println("XOffset, YOffset: (" + XOffset + "," +
                               YOffset + ")");
        }
    } // end of method -- setPieDiameterLegend()

    /**
     * Shifts the legend outward by the circumference label space after the layout is done. It
     * repeats the vertical or horizontal test using the current legend size. A legend on top (NORTH)
     * is not moved, because the pie offset already includes the north label space.
     */
    private synchronized void adjustLegendPlacement() {

    // Moves the legend past any extra circumference label space

    // horizontal, vertical
    int alignment = super.getLegendAlignment();

    // The legend's current size, so the vertical or horizontal test uses the real columns rather
    // than projections.
    int Lheight = getLegendHeight();
    int Lwidth = getLegendWidth();

    int maxHorzSpace = displayWidth - super.getBorderLeft() -
                       super.getBorderRight() -
                       Lwidth;
    int maxVertSpace = displayHeight - super.getBorderTop() -
                       super.getBorderBottom() - Lheight;

    int legendX = getLegendX();
    int legendY = getLegendY();

    if ( (alignment == DERIVED && maxVertSpace > maxHorzSpace) ||
        alignment == SOUTH || alignment == NORTH)
        { // vertical

        alignment = super.getLegendAlignment();
        switch (alignment) {
        case DERIVED:
        case SOUTH:
            // A legend below the pie moves down by the south overhang of the circumference labels.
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
        case EAST:
        case DERIVED:
        case EASTBASELINE:
            // A legend right of the pie moves right by the east overhang.
            if (CircumLabelEastExtraInt != 0) {
                legendX = legendX + CircumLabelEastExtraInt;
                super.setLegendLocation(legendX, legendY);
            }
            break;
        case WEST:
            // A legend left of the pie moves left by the west overhang.
            if (CircumLabelWestExtraInt != 0) {
                legendX = legendX - CircumLabelWestExtraInt;
                super.setLegendLocation(legendX, legendY);
            }
            break;
        default:
            break;
        } // end of switch alignment
    } // end of else horizontal

    // The radius is refreshed from the current diameter.
    PieRadius = PieDiameter / 2.0;

    if (testAutoDiameter) {
        System.out.print("  -- PieDiameter: " + PieDiameter + "  ");
        System.out.println("XOffset, YOffset: (" + XOffset + "," +
                           YOffset + ")");
    }

} // end of method -- adjustLegendPlacement()

    /**
     * Accepts only a positive diameter that fits both display sides; otherwise it leaves the value
     * alone. The radius and offsets are not updated.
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
     * The gradient is applied now if slices exist, and again on every later setSeries.
     */
    public void setAutoSliceColor(Color c1, Color c2) {
        colorStart = c1;
        colorEnd = c2;
        userDefinedPieColors = true;
        autoSliceColor();
    }

    /**
     * Returns the chart's own descriptor, whose value is a percentage and whose label may carry a
     * derived number.
     */
    public PieSliceDesc getPieSliceDesc(int index) throws ChartException {
        String fcn = "getPieSliceDesc()";
        // must be init first
        if (SliceDesc == null)
            Errorfcn.chartError(fcn, MsgUtil.getMsg("CHT-001"));
        if (SliceDesc.length > index && index >= 0)
            return SliceDesc[index];

        // bad index
        Errorfcn.chartError(fcn, MsgUtil.getMsg("CHT-004"));
        // Reached only if the error call above returns normally.
        return SliceDesc[0];
    }

    /**
     * Label derivation state: whether to add percentages, whether to add values, and the formatter
     * to use.
     */
    boolean deriveLabelPct = false;
    boolean deriveLabelVal = false;
    boolean useNumberFormat = false;
    NumberFormat
            numFormat = null;

    /**
     * Rejected while interior values are on. The default formatter is the platform percent format,
     * so a slice value of 25 formats 0.25, for example as "25%".
     */
    public void setDeriveLabelPct() throws ChartException {
        String fcn = "setDeriveLabelPct()";
        if (labelInteriorVal)
            Errorfcn.chartError(fcn, MsgUtil.getMsg("CHT-006"));
        deriveLabelPct = true;

        useNumberFormat = true;
        numFormat = NumberFormat.getPercentInstance();
        if (LabelPrecision != -1)
            numFormat.setMinimumFractionDigits(LabelPrecision);

        // Labels are rewritten now if slices exist; otherwise setSeries derives them.
        if (SliceDesc != null) {
            deriveNumericalLabelPct(false);
        }
    }

    /**
     * Same as the method above, with the caller's formatter, which also applies to value labels
     * afterwards.
     */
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

    /**
     * Needs setSeries to have run, since the restore walks SliceOriginalLabel and SliceDesc.
     */
    public void setDeriveLabelPctOff() {
        deriveLabelPct = false;
        deriveNumericalLabelValOrPctOff();

    }

    /**
     * A negative digit count leaves the precision unchanged.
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
     * Interior percentages go into SliceSecondLabel, drawn inside the slices, while the slice
     * labels stay as given for the legend. A formatter that is already set is kept.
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
     * Turns off interior percentages and both derivations, then restores the original labels.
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
        // Interior values have no conflict check against interior percentages, unlike the other
        // setters.
        labelInteriorVal = true;
        deriveLabelVal = true;

        if (SliceDesc != null) {
            deriveNumericalLabelVal(savedSliceValues, false);
        }
    }

    /**
     * Turns off interior values and both derivations, then restores the original labels.
     */
    public void setLabelInteriorValOff() {
        labelInteriorVal = false;
        deriveLabelVal = false;
        deriveLabelPct = false;
        deriveNumericalLabelValOrPctOff();
    }

    /**
     * Rejected while interior percentages are on.
     */
    public void setDeriveLabelVal() throws ChartException {
        String fcn = "setDeriveLabelVal()";
        if (labelInteriorPct)
            Errorfcn.chartError(fcn, MsgUtil.getMsg("CHT-005"));

        deriveLabelVal = true;

        // Labels are rewritten now only when slices exist and have values.
        if (SliceDesc != null && savedSliceValues.length > 0) {
            deriveNumericalLabelVal(savedSliceValues, false);
        }
    }

    /**
     * With a formatter, every value is formatted by it instead of the precision rules.
     */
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

    /**
     * Also clears useNumberFormat, so a later derivation without a formatter uses the precision
     * rules.
     */
    public void setDeriveLabelValOff() {
        deriveLabelVal = false;
        deriveNumericalLabelValOrPctOff();
    }

    /**
     * A negative digit count keeps the current precision.
     */
    public void setDeriveLabelVal(int nDigits) throws ChartException {
        String fcn = "setDeriveLabelVal()";
        if (labelInteriorPct)
            Errorfcn.chartError(fcn, MsgUtil.getMsg("CHT-005"));
        if (nDigits >= 0)
            LabelPrecision = nDigits;
        setDeriveLabelVal();
    }

    /**
     * Gives the slices a linear colour ramp from colorStart to colorEnd. For example, three slices
     * from grey 230 to grey 102 step by (102 - 230) / 2 = -64, giving 230, 166 and 102.
     */
    private void autoSliceColor() {
        if (SliceDesc == null)
            return;
        if (SliceDesc.length != 0) {
            // Steps are integer divided, so inner colours may fall short; the last slice is set
            // exactly to colorEnd.
            int numIntervals = SliceDesc.length - 1;

            int r1 = colorStart.getRed();
            int g1 = colorStart.getGreen();
            int b1 = colorStart.getBlue();
            // A single slice gets only the start colour.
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

    /**
     * Interior (true) or exterior (false) mask of the layout drawBuffer chose. redrawBuffer reads
     * an all-false mask as the legend-only layout.
     */
    boolean[] IEGlobal;

    /**
     * Stores the style. Extrusion angle, thickness and perspective are copied into E3D only for
     * STYLE_EFFECT3D; other non-basic styles keep E3D's current values.
     */
    public void setChartAttributes(PieStyleDesc StyleDesc)
            throws ChartException {
        this.StyleDesc = StyleDesc;
        // 3D style
        if (StyleDesc.getStyleType() == PieStyleDesc.STYLE_EFFECT3D) {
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
        // Every per-slice array is allocated again, so earlier layout state is dropped.
        this.SliceDesc = new PieSliceDesc[len];
        this.SliceAngle = new PieSliceAngle[len];
        this.SliceLabelLoc = new PieSliceLabelLoc[len];
        this.SliceSecondLabel = new String[len];
        this.SliceOriginalLabel = new String[len];
        this.SliceStoredLayout = new StoredLayout[len];
        this.IEGlobal = new boolean[len];
        this.interiorLabel = new boolean[len];

        for (int i = 0; i < len; i++) {
            // A null element reports an error through Errorfcn.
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
            // A null label is replaced with "" in the caller's own descriptor, not only in the
            // copy.
            if (label == null) {
                ds[i].setLabel("");
            }
            // end of processing null labels
        }
        // Sum the values, rejecting negative ones.
        double total = 0;
        // Sums the raw values; a negative value reports an error.
        for (int i = 0; i < len; i++) {
            double value = ds[i].getValue();
            if (value < 0) {
                Errorfcn.chartError(fcn, MsgUtil.getMsg("CHT-002"));
            }
            total = total + value;
        }

        double scaleFactor;
        // For Gauge, we have to adjust the "percent" by the
        // percent of 360 which is used by the false Pie within
        // a Gauge.
        if (PieSubType == GAUGE) {
            // A gauge's slices fill only span/360 of the circle. For example, span 120 and total
            // 50 give a divisor of 50 / 33.33 = 1.5, so values 20 and 30 become 13.33 and 20
            // percent, which is 48 and 72 degrees.
            scaleFactor = (total / (GaugeSpanPrivate / 360.0 * 100.0));
        } else {
            // For a pie, values become percent of the total; 30 of 120 becomes 25.
            scaleFactor = (total / 100.0);
        }
        boolean test = false;
        // The real work
        savedSliceValues = new double[len];
        for (int i = 0; i < len; i++) {
            double value = ds[i].getValue();
            savedSliceValues[i] = value;
            SliceOriginalLabel[i] = ds[i].getLabel();
            // The chart keeps its own descriptors with percentage values; background and label
            // colour are copied over.
            this.SliceDesc[i] = new PieSliceDesc(ds[i].getLabel(),
                    value / scaleFactor);
            this.SliceDesc[i].setBackground(ds[i].getBackground());
            this.SliceDesc[i].setLabelColor(ds[i].getLabelColor());
            if (test) {
                System.out.println(ds[i].getLabel() + " " + value + " " + (value / scaleFactor));
            }

        }
        // A zero total makes every quotient above not a number; rewriteZeroPct then gives all-zero
        // slices equal shares.
        if (scaleFactor == 0.0) {
            rewriteZeroPct(savedSliceValues);
        }

        // When both are on, derived values win over derived percentages.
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
     * Same scaling as setSeries, applied to the existing descriptors. It neither handles a zero
     * total nor rewrites the derived labels.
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
        if (PieSubType == GAUGE) {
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
        // Acts only when every saved value is zero; four slices then get 25 each.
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
                SliceDesc[i].setValue(100.0 / len);
            }
        }
    }

    // exteriorOverride forces the percentage into the outer label
    private void deriveNumericalLabelPct(boolean exteriorOverride) {
        // Uses the percentage held by each descriptor, divided by 100 for the formatter. Without
        // useNumberFormat nothing changes.
        int len = SliceDesc.length;

        if (deriveLabelPct && useNumberFormat) {
            for (int i = 0; i < len; i++) {
                double slicePct = SliceDesc[i].getValue() / 100;
                String pctFormat = numFormat.format(slicePct);

                // Interior mode stores the number apart and resets the label; exterior mode
                // produces, for example, "North 25%", or just "25%" for an empty label.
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
        // Adds raw values to the labels. A formatter, when set, decides the text; otherwise
        // integers print plainly and fractions share one digit count from Precision.computeSignif.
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
                if (LabelPrecision != -1) {
                    // Precision 0 truncates, so 12.7 prints as "12".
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

                // Interior mode puts the number in SliceSecondLabel and keeps the original label;
                // otherwise, for example, "Sales 12".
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
    }

    /**
     * This restores every label to its original text, dropping any derived number, and stops
     * using the number format so that the next derivation starts from its own.
     */
    private void deriveNumericalLabelValOrPctOff() {
        // Needs setSeries to have run, since it walks the stored labels.
        useNumberFormat = false;
        int len = SliceOriginalLabel.length;

        for (int i = 0; i < len; i++) {
            this.SliceDesc[i].setLabel(SliceOriginalLabel[i]);
        }
    }

    /**
     * True when any percentage is not a whole number, by comparing it with its rounded value.
     */
    private boolean isFractionalSlicePct() {
        int len = SliceDesc.length;
        for (int i = 0; i < len; i++) {
            double slicePct = SliceDesc[i].getValue();
            int iSlice = (int) Math.round(slicePct);
            double dSlice = iSlice;
            double diff = slicePct - dSlice;
            if (diff != 0.0) {
                return true;
            }
        }
        return false;
    }

    /**
     * True when any value is not a whole number, for example 2.5; 3.0 counts as whole.
     */
    private boolean isFractional(double[] values)
    // truncates each value to int and compares
    {
        int len = values.length;
        for (int i = 0; i < len; i++) {
            double dvalue = values[i];
            int ivalue = (int) dvalue;
            double dround = ivalue;
            double diff = dvalue - dround;
            if (diff != 0.0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Mid grey.
     */
    Color Grey5 = new Color(.5f, .5f, .5f);

    // thresholds for near-zero and near-one comparisons
    final double almostZero = 0.001;
    /**
     * Thresholds for near-zero and near-one checks.
     */
    final double almostOne = .999;

    LayoutScore LScore;


    /**
     * Angles are normalized first. A boundary belongs to the lower quadrant: 90 gives 1 and 180
     * gives 2; 0 falls to the else branch and gives 1.
     */
    private int getQuadNumber(double dA) {
        double a = getNormalizedAngle(dA);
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
     * The inQuad tests do not normalize, so callers pass angles in [0, 360]. Their ranges overlap:
     * 90 is in both 1 and 2, and 360 is in 4.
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
        // The slice is open on top when it starts within 10 degrees past east, or when both angles
        // lie at 170 or more with the start after the end, meaning it wraps through 0 degrees; for
        // example, start 300 and end 200.
        int delta = 10;
        int leftB = delta;
        int rightB = 180 - delta;

        double start = origStartAngle;
        double end = origEndAngle;
        if (end < delta)
            end = end + 360;
        // && binds tighter than ||, so a start of 10 or less is enough alone.
        if (start <= leftB || (((start >= rightB) && (start <= 360)) && (end >= rightB) && (end <= 360 + delta)) && (start > end)) {
            return true;
        } else {
            return false;
        }

    }

    private boolean openBottomHemisphere(double origStartAngle, double origEndAngle) {
        // Rotates both angles by 180 degrees and applies the top test; the rotated values are not
        // wrapped back below 360.
        double trans_start = origStartAngle + 180;
        double trans_end = origEndAngle + 180;
        return openTopHemisphere(trans_start, trans_end);
    }

    /**
     * Maps into [0, 360): -30 gives 330 and 725 gives 5. A value within 0.001 of zero, such as
     * -0.0005, becomes 0 instead of nearly 360.
     */
    private double getNormalizedAngle(double angle) {
        double a = angle;
        if (a < 360.0 && a >= 0.0) {
            return a;
        }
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
    } // end of angle class

    private final class PieSliceLabelOffset {

        PieSliceLabelOffset() {
        }}

    /**
     * Pixel hit box of a slice's drawn label; x, y, w and h are -1 until drawn. xoffset and
     * yoffset move the drawn text and stay 0 here.
     */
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

        /**
         * y is the text baseline, so the box top is y minus labelHeight.
         */
        public void drawStringSetLocSize(Graphics2D g2, String label, int x, int y, int labelWidth, int labelHeight) {
            g2.drawString(label, x + xoffset, y + yoffset);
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
         * Inclusive on all four edges.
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

        /**
         * Empty body; it draws nothing.
         */
        protected void drawLabel(String str) {
        } // end of method

        PieSliceLabelLoc(int x, int y, int w, int h) {
            this.x = x;
            this.y = y;
            this.w = w;
            this.h = h;
        }} // end of location class


    /**
     * Used both as the live accumulator ScoreD and as snapshots that drawBuffer stores in
     * LayoutScore.
     */
    private final class ScoreDesc {
        /**
         * Copy of the interior/exterior mask for a snapshot.
         */
        boolean[] IE; // mask
        int space_top_needed = 0;
        int space_bottom_needed = 0;
        int space_left_needed = 0;
        int space_right_needed = 0;
        /**
         * Available space per side, set as a whole value rather than grown.
         */
        int space_top_available = 0;
        int space_bottom_available = 0;
        int space_left_available = 0;
        int space_right_available = 0;

        ScoreDesc() {
        }

        /**
         * Clears needed and available space; IE is left as is.
         */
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

        /**
         * Masks of different lengths never match.
         */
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

        /**
         * Clears only the needed space, keeping the available space from setPieDiameter2.
         */
        protected void initSpaceNeeded() {
            space_top_needed = 0;
            space_bottom_needed = 0;
            space_left_needed = 0;
            space_right_needed = 0;
        }

        /**
         * The needed setters keep the largest request since the last reset, so the widest label on
         * each side wins.
         */
        protected void setTopSpaceNeeded(int topSpaceNeeded) {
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

        /**
         * Copies the mask so later changes to the caller's array do not affect the snapshot.
         */
        protected void setMask(boolean[] mask) {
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

        /**
         * Compares totals only, so a top overflow can be covered by spare bottom space;
         * setPieCenter then moves the pie off centre.
         */
        boolean enoughYSpace() {
            if ((space_top_available + space_bottom_available) < (space_top_needed + space_bottom_needed)) {
                return false;
            }
            return true;
        }

        /**
         * Same total-only test for left and right.
         */
        boolean enoughXSpace() {
            if ((space_left_available + space_right_available) < (space_left_needed + space_right_needed)) {
                return false;
            }
            return true;
        }

        /**
         * Counts interior labels; returns -1 when the vertical space is short, and 0 with no
         * interior labels regardless of space.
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
        }} // end of ScoreDesc


    /**
     * Snapshots of the masks tried in drawBuffer's search; a repeated mask ends the search.
     */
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
         * True when an earlier attempt had the same mask.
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
         * An empty mask counts as all zeros.
         */
        protected boolean isZeroMask(boolean[] mask) {
            for (int i = 0; i < mask.length; i++) {
                if (mask[i]) {
                    return false; // found a one
                }
            }
            return true;
        }

        /**
         * An empty mask counts as all ones.
         */
        protected boolean isAllOnesMask(boolean[] mask) {
            for (int i = 0; i < mask.length; i++) {
                if (mask[i] == false) {
                    return false; // found a zero
                }
            }
            return true;
        }} // end of LayoutScore


    /**
     * Extent of the pie plus circumference labels in unit-circle coordinates (radius 1, y up).
     * initCircumference resets it to the circle's own ±1, and placeCircumference widens it.
     */
    double xMinNormalized = -1.0, yMinNormalized = -1.0, xMaxNormalized = 1.0, yMaxNormalized = 1.0;
    /**
     * Extent of the text anchor points alone, tracked separately from the overall bounds.
     */
    double xMinTextNormalized = -1.0, yMinTextNormalized = -1.0, xMaxTextNormalized = 1.0, yMaxTextNormalized = 1.0;


    /**
     * Circumference shifts and overhangs in radius units; convertCircumLabelOffset turns them into
     * pixel ints.
     */
    double CircumLabelHeightOffset = 0;
    double CircumLabelWidthOffset = 0;
    double CircumLabelNorthExtra = 0, CircumLabelSouthExtra = 0;
    double CircumLabelEastExtra = 0, CircumLabelWestExtra = 0;


    // Resets the normalized bounds and the circumference label offsets.
    private void initCircumference() {
        // Resets before a new circumference layout, so bounds from an earlier pass do not carry
        // over.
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
    private void initCircumferenceInt() {
        // The pixel versions are cleared as well.
        CircumLabelEastExtraInt = 0;
        CircumLabelWestExtraInt = 0;
        CircumLabelHeightOffsetInt = 0;
        CircumLabelWidthOffsetInt = 0;
        CircumLabelNorthExtraInt = 0;
        CircumLabelSouthExtraInt = 0;

    }


    /**
     * Prints the text anchor bounds.
     */
    private void printXYNormal() {
        System.out.println("   printXYNormal " + xMinTextNormalized + " " + yMinTextNormalized + " " + xMaxTextNormalized + " " + yMaxTextNormalized);
    }

    private void printXYNormal2() {
        System.out.println("printXYNormal " + xMinNormalized + " " + yMinNormalized + " " + xMaxNormalized + " " + yMaxNormalized);
    }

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
		}}


	/**
	 * Radius units to pixels. For example, an offset of 0.2 with a radius of 100 gives 20 pixels.
	 */
	private void convertCircumLabelOffset( )
	{
		CircumLabelHeightOffsetInt = (int)Math.round(CircumLabelHeightOffset * this.PieRadius);
		CircumLabelWidthOffsetInt = (int)Math.round(CircumLabelWidthOffset * this.PieRadius);

		CircumLabelNorthExtraInt = (int)Math.round(CircumLabelNorthExtra * this.PieRadius);
		CircumLabelSouthExtraInt = (int)Math.round(CircumLabelSouthExtra * this.PieRadius);

		CircumLabelEastExtraInt = (int)Math.round(CircumLabelEastExtra * this.PieRadius);
		CircumLabelWestExtraInt = (int)Math.round(CircumLabelWestExtra * this.PieRadius);
	}

	/**
	 * Converts only the east and west overhangs.
	 */
	private void convertCircumEastWest( )
	{
		CircumLabelEastExtraInt = (int)Math.round(CircumLabelEastExtra * this.PieRadius);
		CircumLabelWestExtraInt = (int)Math.round(CircumLabelWestExtra * this.PieRadius);
	}

	/**
	 * Converts only the north and south overhangs.
	 */
	private void convertCircumNorthSouth( )
	{
		CircumLabelNorthExtraInt = (int)Math.round(CircumLabelNorthExtra * this.PieRadius);
		CircumLabelSouthExtraInt = (int)Math.round(CircumLabelSouthExtra * this.PieRadius);
	}

	// returns the maximum NORMALIZED distance from pie center for height
	// and also sets up the vertical offset for the circumference label
	private double allocateCircumNorthSouth()
	{
		// Labels only above: yMax 1.4 gives a shift of 0.2 and an extent of 1.2, centring the pie
		// plus labels. Labels only below: yMin -1.4 gives -0.2 and 1.2. Labels on both sides give
		// the larger absolute bound.
		double t1;

		// Nothing extends below the pie circle
		if (yMinNormalized == -1)
		{
			double heightabovecenter = (yMaxNormalized - 1)/2;
			CircumLabelHeightOffset = heightabovecenter;
			t1 = 1 + heightabovecenter;
		}
		// Nothing extends above the pie circle
		else
		if (yMaxNormalized == 1)
		{
			// Negative here, so the pixel shift moves the pie up.
			double heightbelowcenter = (this.yMinNormalized + 1)/2;
			CircumLabelHeightOffset = heightbelowcenter;
			t1 = 1 + Math.abs(heightbelowcenter);
		}
		else
		{
			// extreme value is above/below circle so this is the max
			t1 = Math.max(Math.abs(yMinNormalized), Math.abs(yMaxNormalized));
		}
		return (t1);
	}

	// returns the maximum NORMALIZED distance from pie center for width
	// and also sets up the horizontal offset for the circumference label
	private double allocateCircumEastWest()
	{
		// Labels only east: xMax 1.4 gives a shift of -0.2, moving the pie left, and an extent of
		// 1.2. Labels only west: xMin -1.4 gives +0.2.
		double t2;

		// Nothing extends west of the pie circle
		if (xMinNormalized == -1)
		{
			double widtheastofcenter = (this.xMaxNormalized - 1)/2;
			CircumLabelWidthOffset = -widtheastofcenter;
			t2= 1 + widtheastofcenter;
		}
		// Nothing extends east of the pie circle
		else if (xMaxNormalized == 1)
		{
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
		// Sets only the larger side. For example, xMax 1.3 and xMin -1.1 give an east overhang of
		// 0.3; the west overhang keeps its value.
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
			// Unlike east/west, both sides are set here, each by its full overhang. For example,
			// yMax 1.4 gives a north extra of 0.4.
			double heightabovecenter = (this.yMaxNormalized - 1);
			CircumLabelNorthExtra = heightabovecenter;

			double heightbelowcenter = (this.yMinNormalized + 1);
			CircumLabelSouthExtra = Math.abs(heightbelowcenter);
		}
	}


	// returns the maximum NORMALIZED distance from pie center needed by the pie and its labels
	// and sets up the circumference label offsets and extras
	private double getMaxXYNormalized()
	{
		// Returns the half-extent, in radius units, that the pie and its labels need, and sets the
		// shifts and overhangs.
		double t1,t2;

		// With spare width, the east and west overhang is kept in the spare pixels when it fits,
		// and only the vertical extent counts. For example, 20 overhang pixels against 50 spare
		// returns the vertical extent alone.
		if (CircumfHorizontalSpace > 0)
		{
			// Keep the east/west overhang in the horizontal space if it fits
			t1 = allocateCircumNorthSouth();
			adjustCircumEastWest();
			convertCircumEastWest();
			if (CircumLabelEastExtraInt + CircumLabelWestExtraInt < CircumfHorizontalSpace)
			{
				return(t1);
			}
			// The overhang does not fit: both axes count and no overhang is kept.
			t2 = allocateCircumEastWest();
			CircumLabelEastExtra = 0;
			CircumLabelWestExtra = 0;
			return Math.max(t1,t2);
		}

		// Same idea with spare height for the north and south overhang.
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

		// No spare space on either axis: the pie is not shifted.
		CircumLabelHeightOffset = 0;
		CircumLabelWidthOffset = 0;
		return Math.max(t1,t2);
	}

	private void test500() // test only
	{
		// Calls getBottomEdge2 at three angles and keeps no result.
		PieLayout pl = new PieLayout();
		double x = .8;
		double angle = 10;
		pl.getBottomEdge2( x,  Math.toRadians(10));
		pl.getBottomEdge2( x,  Math.toRadians(45));
		pl.getBottomEdge2( x,  Math.toRadians(80));
	}

	/**
	 * A label rectangle in unit-circle coordinates: x1 to x2 left to right, y1 the bottom and y2
	 * the top, y pointing up. score is its smallest clearance to the slice; the two separations
	 * feed improveScore.
	 */
	private final class PieLayout
	{
		double x1,y1, x2,y2;
		/**
		 * -1 means no placement has been scored.
		 */
		double score = -1;
		/**
		 * Clearances of the kept rectangle above and below; the Evaluate fields hold those of the
		 * last candidate scored.
		 */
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
		 * Converts to a top-left corner in a 0..2 square with y pointing down. For example, x1
		 * -0.3 and y2 0.5 give (0.7, 0.5), or (70, 50) pixels at radius 100.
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
			// Takes the slice's middle angle. The text anchor is pushed out by 0.65 label widths
			// in x and 0.9 label heights in y; the outer point used for the bounds is pushed 0.9
			// widths out.
			double angleStartRad = Math.toRadians(startAngle);
			double angleDeltaRad = Math.toRadians(deltaAngle);
			double angleMidRad = angleStartRad + angleDeltaRad/2;
			double ycircumfPoint = Math.sin(angleMidRad);
			double xcircumfPoint  = Math.cos(angleMidRad);
			double ycircumfPointOuter = ycircumfPoint;
			double xcircumfPointOuter = xcircumfPoint;
			xcircumfPoint *= (1 +  labelWidthNormalized * .65);
			ycircumfPoint *= (1 +  labelHeightNormalized * .9);

			xcircumfPointOuter *= (1 +  labelWidthNormalized * .9);
			ycircumfPointOuter *= (1 +  labelHeightNormalized * .9);

			// For non-2D styles adjust for the 3D shadow.
			// Only when inShadow() can one use getShadowOffsetNormalized()
			int DimensionType = StyleDesc.getStyleType();
			// For a nonzero style type, labels over the 3D shadow move by the shadow offset,
			// negated in y because screen y points down.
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
			// Zero width and height, so drawLabelInSlice centres the text on this anchor point.
			x1 = (xcircumfPoint +  labelHeightNormalized * .1);
			y1 = ycircumfPoint + labelHeightNormalized * .65;
			x2 = x1;
			y2 = y1;


			// Calculate the min edges of the text labels
			if (xMinTextNormalized > x1)
			{
				// The text anchor bounds grow to include this anchor.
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
			// The overall bounds grow to include the outer point.
			if (yMinNormalized > ycircumfPointOuter) yMinNormalized = ycircumfPointOuter;
			if (xMaxNormalized < xcircumfPointOuter) xMaxNormalized = xcircumfPointOuter;
			if (yMaxNormalized < ycircumfPointOuter) yMaxNormalized = ycircumfPointOuter;
		}

		// Number of quadrants between the quadrants of two angles (0, 1 or 2)
		public int getQuadDistance(double angle1, double angle2)
		{
			// 0 for the same quadrant, 1 for neighbours including 4 and 1, and 2 otherwise.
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
			// For slices of 180 degrees or more: picks a hemisphere or half circle that stays
			// clear and takes the chord width there. The label fits when its width is below the
			// rectangle width.
			double xYIntersecDegrees1,xYIntersecDegrees2;
			double yCenterOfCircle;
			double angleEnd = angleStart + angleIncrement;
			// The rectangle is centred 0.4 radius above or below the centre.
			double yCenter = .4;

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
				// A full circle centres the rectangle on the middle. For a height of 0.2 the top
				// is at 0.1, the half chord is sqrt(1 - 0.01) = 0.995, and the width is 1.99.
				yCenterOfCircle = 0;
				this.y1 = yCenterOfCircle - rectHeight/2;  // top
				this.y2 = this.y1 + rectHeight;  // bottom
				this.x1 = -getCircleIntersect(this.y2);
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
				// The top is clear: the rectangle sits at y 0.4 and is bounded by the chord at its
				// top edge, the narrower one.
				if( test )System.out.println( "+++ Open Top +++ ");
				if( test )System.out.println( "");

				//-------Calc Top Hemisphere Restriction------
				this.y1 =  yCenter - rectHeight/2;  // top
				this.y2 = this.y1 + rectHeight;  // bottom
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
				// The bottom is clear: the rectangle sits at y -0.4 and is bounded by the chord at
				// its lower edge.
				this.y1 =  yCenter - rectHeight/2;  // top
				this.y2 = this.y1 + rectHeight;  // bottom
				this.x1 = -getCircleIntersect(this.y1);

				this.x2 = -this.x1;
			}
			else
			{
				if( test )System.out.println( "+++ Open Nothing +++ ");
				if( test )System.out.println( "");
				// Tolerance in degrees for treating the slice as an exact left or right half.
				int fudge = 15; //Within this tolerance
				// Slice is the left half of the circle
				if(angleStart > 90-fudge && angleStart < 90+fudge
					&& angleEnd > 270-fudge && angleEnd < 270+fudge)
				{
					// The left half: the rectangle runs from the circle to the centre line.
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
					// The right half: the rectangle runs from the centre line to the circle.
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
					// Otherwise the rectangle goes into the hemisphere where the slice reaches
					// further, and its open side is cut by the nearer slice edge line.
					double EndDegreestoEast;
					double StartDegreestoEast;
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

			// For the rectangles not tested above, fitting is decided here by width alone.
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
			// For slices between 90 and 180 degrees. The slice is mirrored so it straddles the
			// positive x axis, laid out there, improved, then mirrored back.
			boolean fits = false;
			double angleEnd = angleStart + angleIncrement;

			angleEnd = PieChart.this.getNormalizedAngle(angleEnd);
			angleStart = PieChart.this.getNormalizedAngle(angleStart);

			if( test ) System.out.println("deriveRect180: start, end angles "
											+angleStart+","+angleEnd+")");

			boolean mirrorX = false;
			boolean mirrorY = false;
			PieChart.this.test = false;


			// Set the 2 end angles
			// Default set no rotation
			double angleStartRad = 0;
			double angleEndRad = 0;

			double angleEndMirror = angleEnd;
			double angleStartMirror = angleStart;
			// 77 degrees.
			double threshHold = 90 - 13;

			//------------------
			//----normal acceptable case
			//------------------
			if( inQuad1(angleStart) && inQuad2(angleEnd)
					|| inQuad4(angleStart) && inQuad1(angleEnd)
					|| inQuad4(angleStart) && inQuad2(angleEnd))
			{
				// Slices already straddling east (quadrant 1 to 2, 4 to 1, or 4 to 2) need no
				// mirroring.
				if( PieChart.this.test )System.out.println("deriveRect180: Q1 Q2");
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

				// Mirroring reverses direction, so the ends swap. For example, 200 to 300 becomes
				// 60 to 160.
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

				// 100 to 200 becomes 340 to 80, with the ends swapped.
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
				// Reflecting through the origin keeps the direction, so the ends do not swap. For
				// example, 120 to 280 becomes 300 to 100.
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
			// Fine tuning runs only when a valid placement was found.
			if( this.score >=0)
			{
				improveScoreIterate(angleStartRad, angleEndRad,
					 rectWidth, rectHeight, SliceLabelLines, mirrorX);
			}

			// The rectangle is flipped back to the slice's real orientation.
			if( mirrorY || mirrorX)
			{
				if( mirrorY && mirrorX) mirrorCoordXYAxis();
				else if( mirrorY) mirrorCoordYAxis();
				else if( mirrorX) mirrorCoordXAxis();
			}

			return(fits);
		}
    
    /** check different places for label rectangle with straddling slices
    */
    private boolean straddleQuadLayout(double angleStartRad, 
                                       double angleEndRad, 
                                       double rectWidth, double rectHeight,
                                       double threshHold, 
                                       boolean mirrorX,
                                       Vector SliceLabelLines)
    {
      final boolean straddleTest = false;
      if (straddleTest)
      {
        System.out.println("");
        System.out.println("straddleQuad start/end  "+Math.toDegrees(angleStartRad)+","+Math.toDegrees(angleEndRad)+" @@@");
      }
      
      // Tries rectangle heights for a slice that straddles the x axis and keeps the best-scoring
      // one. It returns true at the first nonnegative score.
      double yCenter = 0.0;
      // First try: centred between the heights of the two edge ends.
      yCenter = (Math.sin(angleStartRad) + Math.sin(angleEndRad)) / 2;
      double yAngleStart = Math.sin(angleStartRad);
      double yAngleEnd = Math.sin(angleEndRad);
    
      y1 = yCenter - rectHeight / 2.0;
      y2 = y1 + rectHeight;

      // Below the axis the start edge limits the left side; above it the end edge does.
      double bottomLeftEdge;
      if (y1 < 0.0)
        bottomLeftEdge = getLeftEdge2(y1, angleStartRad);
      else
        bottomLeftEdge = getLeftEdge2(y1, angleEndRad);

      double topLeftEdge;
      if (y2 < 0.0)
        topLeftEdge = getLeftEdge2(y2, angleStartRad);
      else
        topLeftEdge = getLeftEdge2(y2, angleEndRad);

      x1 = Math.max(bottomLeftEdge, topLeftEdge);
      // The right side is limited by the start edge at both heights.
      x2 = Math.min(getRightEdge2(y1, angleStartRad), getRightEdge2(y2, angleStartRad));

      if (straddleTest)
        System.out.println("StraddleQuad y1/y2/x1/x2 "+"("+y1+","+y2+","+x1+","+x2+")");
        
      // is center good enough ?
      score = computeScore(x1, x2, y1, y2, angleStartRad, angleEndRad, rectWidth, rectHeight, SliceLabelLines, mirrorX);
      // The separations of this first try are kept for improveScore.
      separationTop = separationTopEvaluate;
      separationBottom = separationBottomEvaluate;
      if (straddleTest)
      {
        System.out.println("StraddleQuad sep "+separationTop+" "+separationBottom);
        System.out.println("* initial score is "+score);
      }
      if (score >= 0.0)
        return true;
     
      // Next, the rectangle is lifted until its top meets the circle above the narrower side. For
      // example, x1 -0.3 and x2 0.6 give heights 0.954 and 0.8, so the top is at 0.8.
      double ytopleft = getCircleIntersect(x1);
      double ytopright = getCircleIntersect(x2);
      double y2b = Math.min(ytopleft, ytopright);
      double y1b = y2b - rectHeight;
      // Only candidates inside the circle's vertical range are scored.
      if (y1b >= -1.0 && y2b < 1.0)
      {
        assignScore(y1b, y2b, angleStartRad, angleEndRad, rectWidth, rectHeight, SliceLabelLines, mirrorX);
      }

      if (score >= 0.0)
      {
        separationTop = separationTopEvaluate;
        separationBottom = separationBottomEvaluate;
        return true;
      }

      // try placing at top
      y2b = (Math.max(yAngleStart, yAngleEnd) + rectHeight/2.0);
      // Next: centred on the higher edge end.
      y1b = y2b - rectHeight;
      if (y1b >= -1.0 && y2b < 1.0)
        assignScore(y1b, y2b, angleStartRad, angleEndRad, rectWidth, rectHeight, SliceLabelLines, mirrorX);
      if (score >= 0.0)
      {
        separationTop = separationTopEvaluate;
        separationBottom = separationBottomEvaluate;
        return true;
      }
      if (score >= 0.0)
      {
        separationTop = separationTopEvaluate;
        separationBottom = separationBottomEvaluate;
        return true;
      }

      // try placing at bottom
      y2b = (Math.min(yAngleStart, yAngleEnd) + rectHeight/2.0);
      // Next: centred on the lower edge end.
      y1b = y2b - rectHeight;
      if (y1b >= -1.0 && y2b < 1.0)
        assignScore(y1b, y2b, angleStartRad, angleEndRad, rectWidth, rectHeight, SliceLabelLines, mirrorX);
      if (score >= 0.0)
      {
        separationTop = separationTopEvaluate;
        separationBottom = separationBottomEvaluate;
        return true;
      }

      // Next: bottom at the higher end, then bottom at the lower end.
      y1b = Math.max(yAngleStart, yAngleEnd);
      y2b = y1b + rectHeight;
      if (y1b >= -1.0 && y2b < 1.0)
        assignScore(y1b, y2b, angleStartRad, angleEndRad, rectWidth, rectHeight, SliceLabelLines, mirrorX);
      if (score >= 0.0)
      {
        separationTop = separationTopEvaluate;
        separationBottom = separationBottomEvaluate;
        return true;
      }
      
      y1b = Math.min(yAngleStart, yAngleEnd);
      y2b = y1b + rectHeight;
      if (y1b >= -1.0 && y2b < 1.0)
        assignScore(y1b, y2b, angleStartRad, angleEndRad, rectWidth, rectHeight, SliceLabelLines, mirrorX);
 
      if (straddleTest)
      {
        System.out.println("final score is "+score);
        System.out.println("y1 y2 "+y1+" "+y2);
        System.out.println("x1 x2 "+x1+" "+x2);
      }
      if (score >= 0.0)
      {
        separationTop = separationTopEvaluate;
        separationBottom = separationBottomEvaluate;
        return true;
      }
      // No candidate scored nonnegative.
      return false;
    }

    /**
     * Scores one candidate height and keeps it only when it scores strictly higher;
     * separationTopEvaluate and separationBottomEvaluate always reflect this candidate, kept or
     * not.
     */
    void assignScore(double y1b, 
      double y2b,
      double angleStartRad,
      double angleEndRad,
      double rectWidth, double rectHeight,
      Vector SliceLabelLines, boolean mirrorX)
  {
      // The left side is limited by the end edge and the right side by the start edge, each at
      // both heights.
      double x1b = Math.max(getLeftEdge2(y1b, angleEndRad), getLeftEdge2(y2b, angleEndRad));
      double x2b = Math.min(getRightEdge2(y1b, angleStartRad), getRightEdge2(y2b, angleStartRad));
      double currentScore = computeScore(x1b, x2b, y1b, y2b, angleStartRad, angleEndRad, rectWidth, rectHeight, SliceLabelLines, mirrorX);
      if (currentScore > score)
      {
        score = currentScore;
        x1 = x1b;
        x2 = x2b;
        y1 = y1b;
        y2 = y2b;
      }
    }

    /**
     * Keeps the candidate only when it is wider than the current rectangle.
     */
    void computeRectXCoords(double y1a, double y2a, double angleStartRad, double angleEndRad)
    {
      double x1a = getLeftEdge(y1a, y2a, angleEndRad);
      double x2a = getRightEdge(y1a, y2a, angleStartRad);
      if (x2a - x1a > x2 - x1)
      {
        x1 = x1a;
        x2 = x2a;
        y1 = y1a;
        y2 = y2a;
      }
    }

    void assign(double x1b, double x2b, double y1b, double y2b)
    {
      x1 = x1b;
      x2 = x2b;
      y1 = y1b;
      y2 = y2b;
    }

    /**
     * Valid only for a rectangle in the upper half below the top, otherwise 0. Returns the
     * rightmost of the end edge at both heights and the circle at the top.
     */
    double getLeftEdge(double y1p, double y2p, double angleEndRad)
    {
      if (y2p > 1.0) 
        return 0;
      if (y1p < 0.0) 
        return 0;
        
      double x1bottomLine = getXLineIntersect(y1p, angleEndRad);
      double x1topLine = getXLineIntersect(y2p, angleEndRad);
      // top point on circle
      double x1top = -getCircleIntersect(y2p);
      double x1temp = Math.max(x1bottomLine, x1top);
      x1temp = Math.max(x1topLine, x1temp);
      return x1temp;
    }

    /**
     * Valid only for a rectangle in the upper half below the top, otherwise 0. Starts from the
     * circle at the top and narrows to a nonnegative edge crossing.
     */
    double getRightEdge(double y1p, double y2p, double angleStartRad)
    {
      if (y1p < 0) 
        return 0;
      if (y2p > 1.0) 
        return 0;
        
      double x2bottomLine = getXLineIntersect(y1p, angleStartRad);
      double x2topLine = getXLineIntersect(y1p, angleStartRad);
      // top point on circle
      double x2top = getCircleIntersect(y2p);
      double x2temp = x2top;

      if (x2bottomLine >= 0.0)
        x2temp = Math.min(x2bottomLine, x2top);
      if (x2topLine >= 0.0)
        x2temp = Math.min(x2topLine, x2temp);

      return x2temp;
    }

    /**
     * Reflects the rectangle across the y axis and keeps x1 on the left: [0.2, 0.5] becomes [-0.5,
     * -0.2].
     */
    private void mirrorCoordYAxis()
    {
      double tempx1 = x1;
      x1 = -x2;
      x2 = -tempx1;
    }

    /**
     * Reflects across the x axis and keeps y1 at the bottom.
     */
    private void mirrorCoordXAxis()
    {
      double tempy1 = y1;
      y1 = -y2;
      y2 = -tempy1;
    }

    private void mirrorCoordXYAxis()
    {
      mirrorCoordXAxis();
      mirrorCoordYAxis();
    }

    /**
     * 30 gives 150, and 200 gives -20, wrapped to 340; the result is in radians.
     */
    private double mirrorAngleYAxis(double angleDeg)
    {
      double result = 180.0 - angleDeg;
      if (result < 0.0) result += 360.0;
      return Math.toRadians(result);
    }

    /**
     * 30 gives 330; 0 gives 360, which is not wrapped.
     */
    private double mirrorAngleXAxis(double angleDeg)
    {
      double result = 360.0 - angleDeg;
      if (result < 0.0) result += 360.0;
      return Math.toRadians(result);
    }

    /**
     * 30 gives 210; 200 gives 380, wrapped to 20.
     */
    private double mirrorAngleXYAxis(double angleDeg)
    {
      double result = 180.0 + angleDeg;
      if (result > 360.0) result -= 360.0;
      return Math.toRadians(result);
    }

    /**
     * x where the edge through the origin at this angle reaches height y. At 45 degrees and y 0.5
     * it is 0.5. For a nearly horizontal edge it returns cos, ±1, which getLeftEdge2 treats as "no
     * edge".
     */
    public double getXLineIntersect(double y, double angle)
    {
      if (Math.abs(Math.sin(angle)) < 0.001)
        return Math.cos(angle);
      double x = y/Math.tan(angle);
      return x;
    }

    /**
     * y on the edge at x. For a nearly vertical edge it returns sin, ±1.
     */
    public double getYLineIntersect(double x, double angle)
    {
      if (Math.abs(Math.cos(angle)) < 0.001)
        return Math.sin(angle);
      double y = x * Math.tan(angle);
      return y;
    }

    public void swapy1y2()
    {
      double temp = y1;
      y1 = y2;
      y2 = temp;
    }
    
    /** uses flags to determine slice angle configuration
     * has code to reuse for all quadrants.
    */
    public boolean deriveRect90(double angleStart, double angleIncrement,
                               double angleNew,
                               double rectWidth, double rectHeight, Vector SliceLabelLines)
    {
      // For slices of 90 degrees or less. The end angle's quadrant decides a mirror into the first
      // quadrant; place90 lays out there, the result is improved, and it is mirrored back.
      boolean fits = false;
      double angleEnd = angleStart + angleIncrement;
      
      // normalize the angles
      angleEnd  = getNormalizedAngle(angleEnd);
      angleStart  = getNormalizedAngle(angleStart);
      angleNew = getNormalizedAngle(angleNew);
      if (test) 
      System.out.println("deriveRect90: angles: "+angleStart+", "+angleEnd+", "+angleNew+")");
      
      // The midpoint angle in angleNewRad is normalized and converted here.
      double angleStartRad = Math.toRadians(angleStart);
      double angleEndRad = Math.toRadians(angleEnd);
      double angleNewRad = Math.toRadians(angleNew);

      // mirror flags record how the slice is mapped onto the first quadrant
      boolean mirrorX = false;
      boolean mirrorY = false;

      double Rstart = 0.0;
      double Rend = 0.0;
         
      // Angle located in first quadrant of circle 
      if (inQuad1(angleEnd))
      {
        // An end in quadrant 1 needs no mirror.
        Rstart = angleStartRad;  Rend = angleEndRad;
        fits = place90(angleStartRad, angleEndRad, rectWidth, rectHeight, SliceLabelLines, mirrorX);

      } // Angle located in third quadrant of circle 
      else if (inQuad3(angleEnd))
      {
        // An end in quadrant 3 is reflected through the origin: 200 to 250 becomes 20 to 70.
        mirrorX = true; mirrorY = true;
        Rstart = mirrorAngleXYAxis(angleStart);
        Rend = mirrorAngleXYAxis(angleEnd);
        fits = place90(Rstart, Rend, rectWidth, rectHeight, SliceLabelLines, mirrorX);
        
      } // Angle located in second quadrant of circle 
      else if (inQuad2(angleEnd))
      {
        // An end in quadrant 2 is reflected across y with the ends swapped: 100 to 150 becomes 30
        // to 80.
        mirrorY = true;
        Rstart = mirrorAngleYAxis(angleEnd);
        Rend = mirrorAngleYAxis(angleStart);
        fits = place90(Rstart, Rend, rectWidth, rectHeight, SliceLabelLines, mirrorX);
      } // Angle located in fourth quadrant of circle
      else if (inQuad4(angleEnd))
      {
        // An end in quadrant 4 is reflected across x with the ends swapped: 290 to 340 becomes 20
        // to 70.
        mirrorX = true;
        Rstart = mirrorAngleXAxis(angleEnd);
        Rend = mirrorAngleXAxis(angleStart);
        fits = place90(Rstart, Rend, rectWidth, rectHeight, SliceLabelLines, mirrorX);
      }

      // it fits.. check for slight improvements
      if (fits)
        improveScoreIterate(Rstart, Rend, rectWidth, rectHeight, SliceLabelLines, mirrorX);

      // rectangle coordinate must be flipped to correspond to original slice orientation
      if (mirrorY || mirrorX)
      {
        // Both flags mean a point reflection, undone by flipping both axes.
        if (mirrorY && mirrorX)
          mirrorCoordXYAxis();
        else if (mirrorY)
          mirrorCoordYAxis();
        else if (mirrorX)
          mirrorCoordXAxis();
      }
      
      if (test)
        System.out.println("");
      return fits;
    }

        
    /** check different places for label rectangle with non straddling slices
    */
    boolean place90(double angleStartRad, double angleEndRad, double rectWidth, 
    double rectHeight, Vector SliceLabelLines, boolean mirrorX)
    {
      // Tries rectangle heights between the edge ends of a first-quadrant slice and returns at the
      // first nonnegative score. score is reset to -1 so a result from an earlier slice cannot
      // carry over.
      final boolean testPlace90 = false;
      if (testPlace90)
      {
        System.out.println("");
        System.out.println("place90 start end "+Math.toDegrees(angleStartRad)+","+Math.toDegrees(angleEndRad)+"| @@@");
      }
      
      // mark center
      double ymax = Math.sin(angleEndRad);
      // In the first quadrant the start end is lower. For example, 20 to 70 degrees gives 0.342
      // and 0.940, centred at 0.641; a height of 0.2 then runs from 0.541 to 0.741.
      double ymin = Math.sin(angleStartRad);
      double yCenter = (ymax + ymin) / 2.0;

      if (testPlace90)
        System.out.println("place90: ymin,ymax, yCenter "+"("+ymin+","+ymax+")"+" "+yCenter);
      score = -1.0;
      y1 = yCenter - rectHeight / 2.0;
      y2 = y1 + rectHeight;
      if (testPlace90)
        System.out.println();
         
      if (testPlace90)
        System.out.println("      @@@@ Center @@@@ ");
      // The centred try is scored only when both edges are strictly inside the circle.
      if (Math.abs(y1) < 1.0 && Math.abs(y2) < 1.0)
      {
        double bottomLeftEdge;
        if (y1 < 0.0)
          bottomLeftEdge = getLeftEdge2(y1, angleStartRad);
        else
          bottomLeftEdge = getLeftEdge2(y1, angleEndRad);

        double topLeftEdge;
        if (y2 < 0.0)
          topLeftEdge = getLeftEdge2(y2, angleStartRad);
        else
          topLeftEdge = getLeftEdge2(y2, angleEndRad);

        x1 = Math.max(bottomLeftEdge, topLeftEdge);
        x2 = Math.min(getRightEdge2(y1, angleStartRad), getRightEdge2(y2, angleStartRad));

        if (testPlace90)
          System.out.println("place90: x1, x2 "+"("+x1+","+x2+")"+" ");
        // is center good enough ?
        score = computeScore(x1, x2, y1, y2, angleStartRad, angleEndRad, rectWidth, rectHeight, SliceLabelLines, mirrorX);
        separationTop = separationTopEvaluate;
        separationBottom = separationBottomEvaluate;
        if (testPlace90)
          System.out.println("** place90: score = "+score);
      }
      if (score >= 0.0)
        return true;


      if (testPlace90)
        System.out.println("place90: y1,y2, yCenter "+"("+y1+","+y2+")"+" "+yCenter);
      if (testPlace90) 
        System.out.println();
        
      if (testPlace90) 
        System.out.println("      @@@@ Off Center @@@@ ");
      // Next: a quarter height above centre, then a quarter height below.
      yCenter = (ymax + ymin) / 2.0 + rectHeight / 4.0;
      double y1b = yCenter - rectHeight / 2.0;
      double y2b = y1b + rectHeight;
      guessY(y1b,y2b,angleStartRad, angleEndRad, rectWidth, rectHeight, SliceLabelLines, mirrorX);
   
      if (score >= 0.0)
        return true;

      if (testPlace90) 
        System.out.println();
      if (testPlace90) 
        System.out.println("      @@@@ Off Center @@@@ ");
      yCenter = (ymax + ymin) / 2.0 - rectHeight / 4.0;
      y1b = yCenter - rectHeight / 2.0;
      y2b = y1b + rectHeight;
      guessY(y1b,y2b,angleStartRad, angleEndRad, rectWidth, rectHeight, SliceLabelLines, mirrorX);

      if (score >= 0.0)
        return true;

      // try below center
      if (testPlace90) 
        System.out.println();
      if (testPlace90) 
        System.out.println("      @@@@ 2/3 Off Center @@@@ ");
      // Two thirds of the way toward the lower end: (2 × 0.342 + 0.940) / 3 = 0.541 for the
      // example above.
      yCenter = ((2.0 * ymin) + ymax) / 3.0;
      y1b = yCenter - rectHeight / 2.0;
      y2b = y1b + rectHeight;
      guessY(y1b, y2b, angleStartRad, angleEndRad, rectWidth, rectHeight, SliceLabelLines, mirrorX);
      if (score >= 0.0)
        return true;

      // try here above center
      if (testPlace90) 
        System.out.println();
      if (testPlace90) 
        System.out.println("      @@@@ 1/3 Off Center @@@@ ");
      // Two thirds of the way toward the upper end.
      yCenter = (ymin + (2.0 * ymax)) / 3.0;
      y1b = yCenter - rectHeight / 2.0;
      y2b = y1b + rectHeight;
      guessY(y1b, y2b, angleStartRad, angleEndRad, rectWidth, rectHeight, SliceLabelLines, mirrorX);

      if (score >= 0.0)
        return true;
      
      // try placing at top
      if (testPlace90) 
        System.out.println("centered about ymax");
      // Centred on the upper end, then on the lower end.
      y2b = (Math.max(ymin, ymax) + rectHeight/2.0);
      y1b = y2b - rectHeight;
      guessY(y1b, y2b, angleStartRad, angleEndRad, rectWidth, rectHeight, SliceLabelLines, mirrorX);
      if (score >= 0.0)
        return true;

      // try placing at bottom
      if (testPlace90) 
        System.out.println("centered about ymin");
      y2b = (Math.min(ymin, ymax) + rectHeight/2.0);
      y1b = y2b - rectHeight;
      guessY(y1b, y2b, angleStartRad, angleEndRad, rectWidth, rectHeight, SliceLabelLines, mirrorX);
      if (score >= 0.0)
        return true;

      if (testPlace90) 
        System.out.println("y1 at ymin");
      // above min, bottom at ymin
      y1b = ymin;
      // Bottom at the lower end, then top at it; after that bottom at the upper end, then top at
      // it.
      y2b = y1b + rectHeight;
      guessY(y1b, y2b, angleStartRad, angleEndRad, rectWidth, rectHeight, SliceLabelLines, mirrorX);
      if (score >= 0.0)
        return true;

      if (testPlace90) 
        System.out.println("y2 at ymin");
      // below min
      y2b = ymin;
      y1b = y2b - rectHeight;
      guessY(y1b, y2b, angleStartRad, angleEndRad, rectWidth, rectHeight, SliceLabelLines, mirrorX);
      if (score >= 0.0)
        return true;

      if (testPlace90) 
        System.out.println("y1 at ymax");
      // above max
      y1b = ymax;
      y2b = y1b + rectHeight;
      guessY(y1b, y2b, angleStartRad, angleEndRad, rectWidth, rectHeight, SliceLabelLines, mirrorX);
      if (score >= 0.0)
        return true;

      if (testPlace90) 
        System.out.println("y2 at ymax");
      // below max
      y2b = ymax;
      y1b = y2b - rectHeight;
      guessY(y1b, y2b, angleStartRad, angleEndRad, rectWidth, rectHeight, SliceLabelLines, mirrorX);
      if (score >= 0.0)
        return true;

      if (testPlace90) 
        System.out.println("score is "+score);
      if (score >= 0.0)
        return true;
      // None of the candidate heights scored nonnegative.
      return false;
    }

    /**
     * Scores a candidate height and takes it, with its separations, only when it beats the current
     * score. Candidates reaching the circle's top or bottom are skipped.
     */
    void guessY(double y1b, double y2b, double angleStartRad, double angleEndRad, double rectWidth, double rectHeight, Vector SliceLabelLines, boolean mirrorX)
    {
      double score2 = -1.0;
      if (Math.abs(y1b) < 1.0 && Math.abs(y2b) < 1.0)
      {
        double bottomLeftEdge;
        if (y1b < 0.0)
          bottomLeftEdge = getLeftEdge2(y1b, angleStartRad);
        else
          bottomLeftEdge = getLeftEdge2(y1b, angleEndRad);

        double topLeftEdge;
        if (y2b < 0.0)
          topLeftEdge = getLeftEdge2(y2b, angleStartRad);
        else
          topLeftEdge = getLeftEdge2(y2b, angleEndRad);

        double x1b = Math.max(bottomLeftEdge, topLeftEdge);
        double x2b = Math.min(getRightEdge2(y1b, angleStartRad), getRightEdge2(y2b, angleStartRad));

        score2 = computeScore(x1b, x2b, y1b, y2b, angleStartRad, angleEndRad, rectWidth, rectHeight, SliceLabelLines, mirrorX);

        // A strictly higher score wins, so the earlier candidate wins a tie.
        if (score2 > score)
        {
          separationTop = separationTopEvaluate;
          separationBottom = separationBottomEvaluate;
          if (testPlace90)
            System.out.println("******** replace Rect *********  "+score+" -> "+score2);
          assign(x1b, x2b, y1b, y2b);
          score = score2;
        }
        else
        {
          if (testPlace90)
            System.out.println("******** not repl Rect *********  "+score+" not-> "+score2);
        }
      }
    }

  /**
   * Four nudges of 90%, 70%, 50% and 30% of half the clearance difference. Each starts from the
   * rectangle and separations left by the previous nudge.
   */
  void improveScoreIterate(
                   double angleStartRad, double angleEndRad,
                   double rectWidth, double rectHeight, Vector SliceLabelLines, boolean mirrorX
                    ) {

    boolean testImproveScore = false;

    if (testImproveScore) {
      System.out.println();
    }
    if (testImproveScore) {
    System.out.println("*** Improving Score *** ");
    }
    if (testImproveScore) {
      System.out.println();
    }

    double saveScore = -1;
    saveScore = score;

    improveScore(.9,angleStartRad,angleEndRad,rectWidth,rectHeight, SliceLabelLines, mirrorX);

    improveScore(.7,angleStartRad,angleEndRad,rectWidth,rectHeight, SliceLabelLines, mirrorX);

    improveScore(.5,angleStartRad,angleEndRad,rectWidth,rectHeight, SliceLabelLines, mirrorX);

    improveScore(.3,angleStartRad,angleEndRad,rectWidth,rectHeight, SliceLabelLines, mirrorX);

    if (testImproveScore && (score != saveScore))
          System.out.println("Improved score " + saveScore + " -> " + score);

  }

  void improveScore(double fraction,
            double angleStartRad, double angleEndRad,
                    double rectWidth, double rectHeight, Vector SliceLabelLines, boolean mirrorX
                    ) {

    // A positive value moves the rectangle up, toward the larger clearance. For example, top 0.3
    // and bottom 0.1 give 0.1, and 0.09 after the 0.9 fraction.
    double difference = (separationTop - separationBottom)/2.0;
    boolean testImproveScore = false;
    if (testImproveScore) {
    System.out.println("sep "+separationTop+" "+separationBottom);
    }
    if (testImproveScore) {
    System.out.println("difference "+difference);
    }

    difference = difference * fraction;

    double saveScore = -1;
    saveScore = score;

    double y1b = y1 + difference;
    double y2b = y2 + difference;
    if (testImproveScore) {
    System.out.println(
            "improveScore: try y1b, y2b ("+y1b+","+y2b+")");
    }
    guessY(y1b, y2b, angleStartRad, angleEndRad, rectWidth, rectHeight, SliceLabelLines, mirrorX);

    }

    // x1, x2 are the left and right sides of the label rectangle,
    // y1, y2 its bottom and top sides, in unit circle coordinates.
    // Returns the smallest clearance to the slice edges, or -1.0 when out of bounds;
    // a bigger value is a better placement.
    double computeScore(double x1,          double x2,
                        double y1,          double y2,
                        double angleStartRad, double angleEndRad,
                        double rectWidth,   double rectHeight,
                                        Vector SliceLabelLines,
                                        boolean mirrorX
                        ) {
    // Works in degrees for the quadrant tests below.
    double angleStartDeg = Math.toDegrees(angleStartRad);
    double angleEndDeg = Math.toDegrees(angleEndRad);

      // (1) check that limits are within bounds
    double Ymin = -1.0;
    // An edge in the right half limits the height. For example, a start of 330 degrees puts the
    // floor at -0.5, and a rectangle dipping below it scores -1.
    double Ymax =  1.0;

    // If an angle is in the right half (quadrant 1 or 4), that slice edge bounds Y

    if ( (angleStartDeg < 90.0) || (angleStartDeg >= 270.0)) {
        Ymin = Math.min(0.0,java.lang.Math.sin(angleStartRad));
    }
    if ( (angleEndDeg < 90.0) || (angleEndDeg >= 270.0)) {
      Ymax = Math.max(0.0,java.lang.Math.sin(angleEndRad));
    }

    if (y1 < Ymin) { return -1.0; }
    if (y2 < Ymin) { return -1.0; }
    if (y1 > Ymax) { return -1.0; }
    if (y2 > Ymax) { return -1.0; }


      // Text box of the label inside the rectangle: one line uses rectWidth for top and bottom;
      // several lines use the first and last line widths.
      int currentLabelWidth = 0;
      boolean testcomputeScore = false;

      if (testcomputeScore) {
        System.out.println();
        System.out.println ("compute score "+ angleStartDeg+ " % " + angleEndDeg);
        System.out.println ("x1 x2 y1 y2 "+ x1+ " " +x2+ " "+y1+ " " + y2);
        if (inQuad1(angleStartDeg)) {
          System.out.print( "Start Q1 ");
        } else if (inQuad2(angleStartDeg)) {
          System.out.print( "Start Q2 ");
        } else if (inQuad3(angleStartDeg)) {
          System.out.print( "Start Q3 ");
        } else if (inQuad4(angleStartDeg)) {
          System.out.print( "Start Q4 ");
        }

        if (inQuad1(angleEndDeg)) {
          System.out.println("End Q1");
        } else if (inQuad2(angleEndDeg)) {
          System.out.println("End Q2");
        } else if (inQuad3(angleEndDeg)) {
          System.out.println("End Q3");
        } else if (inQuad4(angleEndDeg)) {
          System.out.println("End Q4 ");
        }
      }

      if (testcomputeScore) {
        System.out.println();
        System.out.println("computeScore: "+Math.toDegrees(angleStartRad)+", "+
                                           Math.toDegrees(angleEndRad)+"| @@@");
      }

    double x1Left = 0.0;
    double x1Right = 0.0;
    double x2Left = 0.0;
    double x2Right = 0.0;
    if (SliceLabelLines == null) {
      double xCenter = (x1 + x2)/2.0;
      x1Left = xCenter - rectWidth/2.0;
      x1Right = xCenter + rectWidth/2.0;
      x2Left = x1Left;
      x2Right = x1Right;
    }
    else {
      int lastIndex = SliceLabelLines.size()-1;
      String sTop, sBottom;
      // In the x-mirrored frame the text is upside down, so the last line is on top.
      if (!mirrorX) {
	 sTop = (String)SliceLabelLines.elementAt(0);
	 sBottom = (String)SliceLabelLines.elementAt(lastIndex);
      }
      else {
	sTop = (String)SliceLabelLines.elementAt(lastIndex);
	sBottom = (String)SliceLabelLines.elementAt(0);
      }
      // Pixel widths become radius units, since the rectangle is in unit-circle coordinates.
      double w0 = fontmet.stringWidth(sTop) / PieRadius;
      double w1 = fontmet.stringWidth(sBottom) / PieRadius;
      double xCenter = (x1 + x2)/2.0;
      x1Left = xCenter - w0/2.0;
      x1Right = xCenter + w0/2.0;
      x2Left = xCenter - w1/2.0;
      x2Right = xCenter + w1/2.0;
    }

      if (testcomputeScore) {
      System.out.println (" x1  "+x1+" x2 "+x2);
      System.out.println (" y1  "+y1+" y2 "+y2);
      System.out.println (" "+x1Left+" "+x1Right+" "+x2Left+" "+x2Right);
      }

      double XRightBottom = 0.0; double YRightBottom = 0.0;
      double XRightBottomDelta = 0.0; double YRightBottomDelta = 0.0;

      double XLeftBottom = 0.0; double YLeftBottom = 0.0;
      double XLeftBottomDelta = 0.0; double YLeftBottomDelta = 0.0;

      double XRightTop = 0.0; double YRightTop = 0.0;
      double XRightTopDelta = 0.0; double YRightTopDelta = 0.0;

      double XLeftTop = 0.0; double YLeftTop = 0.0;
      double XLeftTopDelta = 0.0; double YLeftTopDelta = 0.0;

      // Start with the corners bounded by the circle only
      XRightBottom = getCircleIntersect(y1);
      // Each corner starts bounded by the circle alone, in x at the rectangle's heights and in y
      // at the text box's sides.
      YRightBottom = -getCircleIntersect(x1Right);


      XLeftBottom = - XRightBottom;
      YLeftBottom = -getCircleIntersect(x1Left);

      XRightTop = getCircleIntersect(y2);
      YRightTop = getCircleIntersect(x2Right);



      XLeftTop = - XRightTop;
      YLeftTop = getCircleIntersect(x2Left);

      // ALL 4 X values (XLeftBottom, XRightBottom, XLeftTop, XRightTop)
      // were set above; now bound them by the slice edges
      if (inQuad1(angleStartDeg)) {
        // A start edge in quadrant 1 limits the right and bottom; in quadrant 4 it limits the left
        // bottom.
        XRightBottom = getRightEdge2(y1, angleStartRad);

        YRightBottom = getBottomEdge2(x1Right,angleStartRad);
        YLeftBottom = getBottomEdge2(x1Left,angleStartRad);

      } else if (inQuad4(angleStartDeg)) {
        YLeftBottom = getBottomEdge2(x1Left,angleStartRad);
        XLeftBottom = getLeftEdge2(y1, angleStartRad);
      }


      // An end edge in quadrants 1 or 4 limits the left side above the axis and the top left.
      if (inQuad1(angleEndDeg) || inQuad4(angleEndDeg)) {
        if (y1 > 0.0) XLeftBottom = getLeftEdge2(y1, angleEndRad);
        if (y2 > 0.0) XLeftTop = getLeftEdge2(y2, angleEndRad);

        YLeftTop = getTopEdge2(x2Left,angleEndRad);

      } else if (inQuad2(angleEndDeg) || inQuad3(angleEndDeg)) {

        // An end edge in quadrants 2 or 3 limits the left side and the bottom where the text box
        // reaches left of centre.
        if (!inQuad4(angleStartDeg)) {
          XLeftBottom = getLeftEdge2(y1, angleEndRad);
        }

        if (x1Right <= 0.0) {
          YRightBottom = getBottomEdge2(x1Right,angleEndRad);
        }
        if (x1Left <= 0.0) {
          YLeftBottom = getBottomEdge2(x1Left,angleEndRad);
        }

        /* XLEFT TOP is for both quadrant 3 and quadrant 2 */
        if (y2 > 0.0) {
          XLeftTop = getLeftEdge2(y2, angleEndRad);
        }

        if (y1 > 0.0) {
          XLeftBottom = getLeftEdge2(y1, angleEndRad);
        }
      } else {
        // Reached when the end angle lies outside [0, 360].
        System.out.println("*** NO QUAD angle End *** ");
      }

/* Compute the Delta for all 8 points and take the smallest on each side */

      if (testcomputeScore) {
      System.out.println("XRightBottom "+XRightBottom);
      System.out.println("YRightBottom "+YRightBottom);
      System.out.println("XLeftBottom "+XLeftBottom);
      System.out.println("YLeftBottom "+YLeftBottom);
      System.out.println("XRightTop "+XRightTop);
      System.out.println("YRightTop "+YRightTop);
      System.out.println("XLeftTop "+XLeftTop);
      System.out.println("YLeftTop "+YLeftTop);
      }

      // Clearances from the text box to each boundary; a negative value means overlap. For
      // example, a text left of -0.2 with a bound of -0.35 clears by 0.15.
      XLeftBottomDelta = (x1Left - XLeftBottom);
      XRightBottomDelta = (XRightBottom - x2Right);

      YLeftBottomDelta = (y1 - YLeftBottom);
      YRightBottomDelta = (y1 - YRightBottom);


      XLeftTopDelta = (x1Left - XLeftTop);
      XRightTopDelta = (XRightTop - x2Right);

      YLeftTopDelta = (YLeftTop - y2);
      YRightTopDelta = (YRightTop - y2);

      // look at all 8 Deltas and find the lowest

      if (testcomputeScore) {
      System.out.println("XRightBottomDelta " + XRightBottomDelta);
      System.out.println("XLeftBottomDelta " + XLeftBottomDelta);

      System.out.println("YRightBottomDelta " + YRightBottomDelta);
      System.out.println("YLeftBottomDelta " + YLeftBottomDelta);

      System.out.println("XRightTopDelta " + XRightTopDelta);
      System.out.println("XLeftTopDelta " + XLeftTopDelta);

      System.out.println("YRightTopDelta " + YRightTopDelta);
      System.out.println("YLeftTopDelta " + YLeftTopDelta);
      }

      // The smallest clearance on each side, then on each axis.
      double XLeftDelta = Math.min(XLeftTopDelta,XLeftBottomDelta);
      double XRightDelta = Math.min(XRightTopDelta,XRightBottomDelta);

      double YBottomDelta = Math.min(YLeftBottomDelta,YRightBottomDelta);
      double YTopDelta = Math.min(YLeftTopDelta,YRightTopDelta);

      double minXDelta = Math.min(XRightDelta,XLeftDelta);
      double minYDelta = Math.min(YTopDelta,YBottomDelta);

      if (testPlace90) {
      System.out.println("left, right XDelta ["+XLeftDelta+" , "+XRightDelta+"]");
      System.out.println("bottom, top YDelta ["+YBottomDelta+" , "+YTopDelta+"]");
      }

      // The top and bottom clearances are kept for improveScore.
      separationTopEvaluate = YTopDelta;
      separationBottomEvaluate = YBottomDelta;

      // The score is the tightest clearance of all eight.
      return Math.min(minXDelta, minYDelta);

    } // end computeScore

  /**
   * Right boundary at height y: the circle's chord, or the start edge when the start lies in (0,
   * 90]. For example, y 0.3 with a start of 30 gives min(0.954, 0.3 / tan 30 = 0.520) = 0.520.
   */
  double getRightEdge2(double y1,
                       double angleStartRad) {

    double XRightCirc = getCircleIntersect(y1);

    double angleStart = Math.toDegrees(angleStartRad);

    // Start edge in the first quadrant bounds the right side
    if ( (angleStart <= 90.0) && (angleStart > 0.0) ) {
      double XRightLine = getXLineIntersect(y1,angleStartRad);
  if (test2) {
    System.out.println("XRightCirc "+XRightCirc);
    System.out.println("XRightLine "+XRightLine);
  }
      double XRight = Math.min(XRightCirc,XRightLine);
      return XRight;
    }

    return XRightCirc;
  }

  /**
   * Intersects the edge line y = m1·x with a line through the point of slope m2, and returns the
   * Manhattan distance from the point to that intersection. An edge within 0.001 of vertical or
   * horizontal returns 1.0.
   */
  double getCornerIntersect(double x1, double y1, double angle) {

    if (Math.abs(Math.cos(angle)) < .001) {
      // Angle is close to PI/2 radians or 90 degrees
      return 1.0;
    }

    if (Math.abs(Math.sin(angle)) < .001) {
      // Angle is close to Pi radians or 180 degrees
      return 1.0;
    }

    double m1 = Math.sin(angle) / Math.cos(angle); // y=mx+b M1 from (0,0)
    double m2 = Math.cos(angle) / Math.sin(angle); // y=mx+b M2 from (x,y)
    // y = m2x + b
    double b = y1 - (m2 * x1);
    double line_x = -b/(m2 - m1);
    double line_y = m1 * line_x;

    double distance = Math.abs(x1-line_x) + Math.abs(y1-line_y);
  if (test2) {
    System.out.println("getCornerIntersect "+distance);
  }
    return distance;

  } // end getCornerIntersect

  /**
   * Left boundary at height y: the circle or the end edge, whichever is further right.
   */
  double getLeftCorner(double x1, double y1, double angleEndRad) {

    // Left edge at height y1: the circle or the end edge of the slice, whichever is further right

    double XLeftCirc = -getCircleIntersect(y1);
    double XLeftLine = getXLineIntersect(y1,angleEndRad);

  if (test2) {
    System.out.println("XLeftLine "+XLeftLine);
  }
    double XLeft = Math.max(XLeftCirc,XLeftLine);
    getCornerIntersect(x1, y1, angleEndRad);
    return XLeft;
  } // end getLeftCorner

  /**
   * Half chord of the unit circle at this height, symmetric in its argument; 0.6 gives 0.8, and 0
   * at or beyond ±1.
   */
  double getCircleIntersect(double y1) {

    double x1 = 0.0;
    if (Math.abs(y1) >= 1.0) {
// needed in case the top or bottom of line extends beyond circle
      x1 =  0.0;
    } else {
      x1 =  Math.sqrt(1.0 - (y1*y1));
    }

    return x1;

  } // end getCircleIntersect

  /**
   * Left boundary at height y: the circle or the end edge, whichever is further right. For
   * example, y 0.5 with an end of 135 gives max(-0.866, -0.5) = -0.5.
   */
  double getLeftEdge2(double y1,
                     double angleEndRad) {

    double XLeftCirc = -getCircleIntersect(y1);
    double XLeftLine = getXLineIntersect(y1,angleEndRad);

  if (test2) {
    System.out.println("XLeftLine "+XLeftLine+" "+XLeftCirc);
  }

  // The 1.0 that getXLineIntersect returns for a horizontal edge means the circle alone bounds the
  // left.
  if (XLeftLine == 1.0) return XLeftCirc;

    double XLeft = Math.max(XLeftCirc,XLeftLine);
    return XLeft;
  }

  /**
   * Top at x: the lower of the circle and the end edge.
   */
  double getTopEdge2(double x,
                     double angleEndRad) {

    double YTopCirc = getCircleIntersect(x);

    double angleEnd = Math.toDegrees(angleEndRad);

    double YTopLine = getYLineIntersect(x,angleEndRad);

    double YTop = Math.min(YTopCirc,YTopLine);
    return YTop;
  }

  /**
   * Bottom at x: the higher of the lower circle and the start edge.
   */
  double getBottomEdge2(double x,
                        double angleStartRad
                        ) {

    double YBottomCirc = -getCircleIntersect(x);
    double YBottomLine = getYLineIntersect(x, angleStartRad);
    double YBottom = Math.max(YBottomCirc,YBottomLine);
    return YBottom;
  }}

  /* ******************************************** */

  /**
   * Draws the label of a slice, one or more lines, centered in the layout rectangle.
   */
  void drawLabelInSlice(Graphics2D g2, PieLayout pl,
                        boolean isMulti, String label, Vector SliceLabelLines,
                   int sliceIndex) {

    // Empty labels draw nothing and leave the hit box as it was.
    if (label ==  null) return;
    if ("".equals(label)) return;

boolean testInSlice = false;

    if (testInSlice) {
System.out.println("");
System.out.println("######## drawLabelInSlice ######### "+sliceIndex);
System.out.println("PieRadius" + PieRadius);
System.out.println("PieDiameter" + PieDiameter);
    }
    if (testInSlice) {
System.out.println("drawLabelInSlice: XTr(), YTr(): ("+pl.getXTr()+","+pl.getYTr()+")");
    }

if (testInSlice) {
System.out.println("drawLabelInSlice: XTr(), YTr() * PieRadius: ("+pl.getXTr()*PieRadius+","+pl.getYTr()*PieRadius+")");
}
    // The rectangle's unit corner becomes pixels. For example, radius 100, x1 -0.3 and XOffset 50
    // give x = 70 + 50 = 120, plus the circumference shift.
    int x = ((int)Math.round(pl.getXTr() * PieRadius)) + XOffset + CircumLabelWidthOffsetInt;
    int y = ((int)Math.round(pl.getYTr() * PieRadius)) + YOffset + CircumLabelHeightOffsetInt;
if (testInSlice) {
System.out.println("drawLabelInSlice: x,y: ("+x+","+y+")");
}
    int w = (int)Math.round(pl.getWidth() * PieRadius);
    int h = (int)Math.round(pl.getHeight() * PieRadius);
if (testInSlice) {
System.out.println("drawLabelInSlice: w,h: ("+w+","+h+")");
}
    // Baselines sit one maximum ascent below the top of the rectangle.
    int base = fontmet.getMaxAscent();
    int labelWidth = getFontMetrics(font).stringWidth(label);

    // Debug outline of the layout rectangle.
    if (testRect) {
      // Rectangle ellipse
      Rectangle2D rect = new Rectangle2D.Float();
      rect.setRect(x,y,w,h);
      g2.draw(rect);
    }

    // Centres the text horizontally in the rectangle; for a zero-width circumference rectangle
    // this centres it on the anchor.
    int x_center = x + (w-labelWidth)/2;
    // Each line is centred on its own width and moves down by the maximum ascent plus leading.
    if (isMulti) {
      int fontHeight =  (fontmet.getMaxAscent() + fontmet.getLeading());
      int y_start = y;
      int currentLabelWidth = 0;
      for (int j = 0; j < SliceLabelLines.size(); j++) {
        String s = (String)SliceLabelLines.elementAt(j);
        if (test) {
          System.out.println("*** label *** "+j+" "+s);
        }
        currentLabelWidth = fontmet.stringWidth(s);
        x_center = x + (w-currentLabelWidth)/2;
        if (drawText) {
          g2.setFont(font);

        // A highlighted label also recolours its legend entry when a legend is drawn.
        if (HilightLabelIndex == sliceIndex) {
            g2.setColor(HilightLabelColor);
	  if (DrawLegend) {
            setLegendLabelColor( SliceDesc[sliceIndex].getLabel(), HilightLabelColor);
	  }
	  }
	  else
            g2.setColor(SliceDesc[sliceIndex].getLabelColor());

          // Only the first line sets the hit box's position; after the loop its height is widened
          // to cover every line.
          if (j == 0)
            SliceLabelLoc[sliceIndex].drawStringSetLocSize(g2, s, x_center,y_start+base, labelWidth,base);
          else
            SliceLabelLoc[sliceIndex].drawString(g2, s, x_center,y_start+base);
        }
        y_start += fontHeight;
      }
      SliceLabelLoc[sliceIndex].setSize(labelWidth,(y_start-y));
    } else {
      if (drawText) {
        if (HilightLabelIndex == sliceIndex) {
        g2.setColor(HilightLabelColor);
	  if (DrawLegend) {
          setLegendLabelColor( SliceDesc[sliceIndex].getLabel(), HilightLabelColor);
	  }
	}
	  else {
        g2.setColor(SliceDesc[sliceIndex].getLabelColor());
	}
        g2.setFont(font);

        SliceLabelLoc[sliceIndex].drawStringSetLocSize(g2, label, x_center,y+base, labelWidth,base);
      }
    }
    if (test) {
      System.out.println("xywh (" + x + "," + y + "," + w + "," + h + ")");
    }
    if (test) {
      System.out.println("");
    }
  } // end drawLabelInSlice

/**
 * Copies the label highlight colour to the legend entry of the highlighted slice.
 */
void hilightLegendText(Graphics2D g2) {
  if (!DrawLegend) return;
  for (int i=0; i < SliceDesc.length; i++) {
        if (HilightLabelIndex == i) {
          setLegendLabelColor( SliceDesc[i].getLabel(), HilightLabelColor);
	  }
  }

}

  /**
   * Pixel bounds of the exterior labels drawn in the current pass; initMinMax resets them and
   * ExLabelLayout.setMinMax grows them.
   */
  int minX = Integer.MAX_VALUE;
  int maxX = Integer.MIN_VALUE;
  int minY = Integer.MAX_VALUE;
  int maxY = Integer.MIN_VALUE;

	void initMinMax()
	{
		minX = Integer.MAX_VALUE;
		maxX = Integer.MIN_VALUE;
		minY = Integer.MAX_VALUE;
		maxY = Integer.MIN_VALUE;
	}

	// ***************/
	// redrawBuffer
	// ***************/
	// This function HAS to be called after drawBuffer is called, which
	// sets up IEGlobal.

	public synchronized void redrawBuffer(Graphics2D g2) throws ChartException
	{
		// An all-false mask means drawBuffer fell back to the legend layout, which is built again
		// here; otherwise the stored layouts are redrawn. IEGlobal only exists once setSeries has
		// run.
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
	 * An empty mask counts as zero.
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

	/**
	 * Stroke for slice outlines; it is set before drawing slices.
	 */
	BasicStroke PieStroke = new BasicStroke(1.0f, BasicStroke.CAP_BUTT, BasicStroke.JOIN_BEVEL);

	public BasicStroke getPieStroke()
	{
		return PieStroke;
	}

	public void setPieStroke(BasicStroke stroke)
	{
		PieStroke = stroke;
	}

	/**
	 * Stroke for the exterior label connector lines.
	 */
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

	/**
	 * Also sets the title colours and replaces every current slice's label colour. Slices given
	 * later to setSeries keep their own label colours.
	 */
	public void setForeground(Color c)
	{
		Foreground = c;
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
	/**
	 * Set on the first draw; the image map getters require it.
	 */
	boolean DrawBufferCalled = false;

	// ***************/
	// drawBuffer
	// ***************/

	public synchronized void drawBuffer(Graphics2D g2) throws ChartException
	{
		// Full draw. It validates the slices, sets the title and footnote borders, then runs one
		// of three label strategies: interior numbers, the simple single pass, or up to eight
		// sizing attempts. The legend layout is the fallback, and the legend is drawn last.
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
			// Chart-level rendering hints, when set, apply to the whole buffer.
			g2.setRenderingHints(super.getRenderingHintsChart());
		}

		if (SliceDesc == null)
		{
			Errorfcn.chartError(fcn, MsgUtil.getMsg("CHT-000"));
		}

		// No slices: nothing is drawn, not even the background.
		if (SliceDesc.length <= 0)
		{
			return;
		}

		LayoutScore LScore = new LayoutScore();

		// For a pie the percentages sum to 100; half a point of rounding is allowed. A gauge sums
		// to span/3.6 percent, below 100.
		double totalPercent = 0;
		for (int i = 0; i < SliceDesc.length; i++)
		{
			totalPercent += SliceDesc[i].getValue();
		}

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

		// The top border is rebuilt from the title and subtitle heights.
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
			// A title alone adds a sixth of its height as padding; a 24 pixel title gives a 28
			// pixel border.
			int whiteSp = super.getTitle().getHeight() / 6;
			tempBordertop += whiteSp;
		}

		// With no title or subtitle, the existing top border is kept.
		if (tempBordertop != 0)
		{
			setBorderTop(tempBordertop);
		}

		if (!"".equals(super.getFootnote().getText()))
		{
			int footnoteHeight = super.getFootnote().getHeight();
			// The footnote is placed 1.5 of its heights above the bottom; a 16 pixel footnote sits
			// at height - 24 with a 26 pixel bottom border.
			int footnoteYOffset = (int) Math.round(1.5 * footnoteHeight);
			super.getFootnote().setLocation(0, displayHeight - footnoteYOffset);
			super.getFootnote().setWidth(displayWidth);

			// add white space below footnote
			int padding = 10;
			super.setBorderBottom(footnoteHeight + padding);
		}

		g2.setFont(font);
		// Caches the metrics for the current font before any layout reads fontmet.
		getFMetrics(g2);

		// Set the pie stroke
		g2.setStroke(getPieStroke());

		if (testAutoDiameter)
			System.out.println("Display " + displayWidth + " " + displayHeight);

		boolean IELocal[] = new boolean[SliceDesc.length];

		// Clears both the needed and the available space from any earlier draw.
		ScoreD.init(); // reset the score descriptor

		DrawLegend = false; // reset if drawBuffer is called more than once for
							// the same settings

		boolean allFit = false;

		// Interior number mode: every slice counts as interior in IEGlobal.
		if (labelInteriorPct == true || labelInteriorVal == true)
		{
			for (int i = 0; i < SliceDesc.length; i++)
			{
				IEGlobal[i] = true;
			}

			if (forceLegendApproach)
			{
				// Forced legend: the numbers go onto the labels, which become the legend, and the
				// pie is drawn plainly.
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
				// addLegend sizes and places the pie before the interior fit test.
				addLegend();

				// Draws everything and returns true only when every number fits inside its slice.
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
						// Otherwise circumference labels take the numbers that did not fit, unless
						// external labels are off.
						layoutCircumference(g2);
					}

					// For the simple approach, the labels are drawn outside
					// the pie, so we do not need to draw them with the slice.
					if (simpleApproach)
					{
						// With external labels off, the numbers move onto the labels for the
						// simple pass below.
						deriveNumericalLabelVal(savedSliceValues, true);
						deriveNumericalLabelPct(true);
					}
				}

				// Reposition the legend around the laid-out pie.
				adjustLegendPlacement();

				// The legend is drawn after the pie in this branch.
				if (DrawLegend)
				{
					super.drawLegendBuffer(g2);
				}
			}
		}

		// The simple single pass: external labels are off and there are no interior numbers, or
		// there are interior numbers that did not all fit.
		if ((simpleApproach && labelInteriorPct == false && labelInteriorVal == false)
				|| (simpleApproach && (labelInteriorPct || labelInteriorVal) && allFit == false))
		{
			// The first sizing uses the needs measured by the previous draw; the second uses those
			// just measured by the measuring pass.
			setPieDiameter2();
			IELocal = layout(g2, DRAWNOTHING, false, IELocal);
			if (testAutoDiameter == true)
			{
				ScoreD.dumpScoreDesc(IELocal);
			}
			setPieDiameter2();

			// Any label left outside its slice sends the simple pass to the legend layout.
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
				// Every label is interior: draw with the measured mask, which redrawBuffer reads
				// next.
				layout(g2, DRAWALL, true, IELocal);
				// redrawBuffer reads the mask that was drawn
				IEGlobal = IELocal;
			}
		}
		else if (labelInteriorPct == false && labelInteriorVal == false)
		{
			// Try up to 8 layouts until the labels fit.

			final int NumberAnglesLocal = 8;
			// Each attempt sizes the pie with the label needs measured by the previous attempt,
			// then clears and measures them again. The pie shrinks until the exterior labels fit.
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

				// The first attempt uses whatever needs are left from earlier work.
				setPieDiameter2();

				ScoreD.initSpaceNeeded();
				IELocal = layout(g2, DRAWNOTHING, false, IELocal);

				if (testAutoDiameter == true)
				{
					System.out.print("First Score Descriptor - ");
					ScoreD.dumpScoreDesc(IELocal);
				}

				// A non-positive diameter cannot be accepted.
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

						// Accepted: the pie is centred in the leftover room, drawn with the known
						// mask, and its arcs are refreshed.
						setPieCenter();
						layout(g2, DRAWALL, true, IELocal);
						computeArc();
						// redrawBuffer reads this mask.
						IEGlobal = IELocal;
						break;
					}
				}

				// A repeated or empty mask, a negative diameter, or the last attempt without room
				// ends the search with layoutL and an all-false IEGlobal.
				if (LScore.isDuplicateMask(IELocal) || LScore.isZeroMask(IELocal) || PieDiameter < 0
						|| j == NumberAnglesLocal - 1)
				{

					if (testAutoDiameter)
					{
						System.out.println();
						System.out.println("&&&&&&&&&& Duplicate or Zero &&&&&&&&&&");
						System.out.println();
					}

					// The fallback: the score record is cleared, every label is marked exterior,
					// and the legend layout is drawn.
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
					// Snapshot of this attempt's vertical space and mask, kept for duplicate
					// detection; left and right are not recorded.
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

		// After the optional dump, the legend is drawn for forced legends, for label layouts
		// without interior numbers once addLegend has run, and for the simple pass when interior
		// numbers did not fit.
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
		// 100% maps to 360 degrees; 25 gives 90.
		return percent * 3.6;
	}

	RenderingHints RHOriginal = null;

	/**
	 * Uses the chart hints when set; otherwise it saves the current hints in RHOriginal and turns
	 * on antialiasing and fractional metrics with dithering off. Callers restore RHOriginal after
	 * drawing.
	 */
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
		// The same accumulation as drawSlices and computeArc, without drawing.
		double startAngle = initialStartAngle;
		double deltaAngle = 0.0;

		for (int i = 0; i < SliceDesc.length; i++)
		{
			deltaAngle = percentToAngle(SliceDesc[i].getValue());
			SliceAngle[i].startAngle = startAngle;
			SliceAngle[i].deltaAngle = deltaAngle;
			startAngle += percentToAngle(SliceDesc[i].getValue());
		}
	}

	/**
	 * 3D extrusion model: a shadow ellipse displaced along the extrusion angle and shrunk toward a
	 * vanishing point, plus the tests for which slice angles face it.
	 */
	private final class Effect3D
	{

		Effect3D() {}

		/**
		 * Angle in degrees, its radians, thickness as a fraction of the radius, and the distance
		 * to the vanishing point in radii.
		 */
		public double extrusionAngle = 0.0;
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
			// Values below 1 are ignored; the adjustment is recomputed either way.
			if (vanishingConstant >= 1.0)
			{
				vanishConstant = vanishingConstant;
			}

			setVanishAdjust();
		}

		/**
		 * Narrowing of the shadow range at each end; a vanishing constant of 10 gives atan(0.1),
		 * about 5.71 degrees.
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

		/**
		 * The shadowed half faces the extrusion, narrowed by the perspective. An extrusion of 0
		 * with constant 10 gives a start of 275.71 and an end of 84.29.
		 */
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

			// A range crossing 0 degrees: an angle is in it when above the start or below the end.
			// Both ends are exclusive.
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

			// Both ends lie outside the shadow, yet the slice may pass through it. For example,
			// with the shadow 275.7 to 84.3, the slice 200 to 100 with delta 260 runs past 275.7
			// and counts.
			if (outShadow(angleStart) && outShadow(angleEnd))
			{

				double effectiveShadowStart = getShadowStartAngle();

				// A shadow that starts before the slice is moved one turn later so the comparison
				// works.
				if (angleStart > getShadowStartAngle())
				{
					effectiveShadowStart += 360.0;
				}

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

		/**
		 * Shared result object. getShadowOffset fills it, and getShadowOffsetNormalized divides
		 * this same object in place, so it holds normalized values until the next getShadowOffset
		 * call.
		 */
		Point2D.Double shadowOffsetPoint = new Point2D.Double();

		public Point2D.Double getShadowOffset()
		{

			boolean testget = false;

			double shadowRadius = PieRadius;

			if (testget)
				System.out.println("shadowoffset pieRadius " + shadowRadius + " et " + extrusionThickness);

			// The offset is thickness times radius along the extrusion; for radius 100, thickness
			// 0.1 and angle 0 it is (10, 0). y is negated for screen coordinates.
			double temp = shadowRadius * extrusionThickness;

			shadowOffsetPoint.x = Math.cos(extrusionAngleRad) * temp;
			shadowOffsetPoint.y = -Math.sin(extrusionAngleRad) * temp;

			if (testget)
				System.out.println("shadowoffset (" + shadowOffsetPoint.x + ", " + shadowOffsetPoint.y + ")");

			return (shadowOffsetPoint);
		}

		public Point2D.Double getShadowOffsetNormalized()
		{
			Point2D.Double shadowOffsetNormalized = new Point2D.Double();
			// Returns the shared point scaled down by the radius.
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

			// Pixel rim points at the shadow start, the shadow end and the extrusion angle.
			double shadowStartRad = Math.toRadians(getShadowStartAngle());
			double shadowEndRad = Math.toRadians(getShadowEndAngle());
			double shadowMidRad = extrusionAngleRad;

			double centerX = XOffset + CircumLabelWidthOffsetInt + PieRadius;
			double centerY = YOffset + CircumLabelHeightOffsetInt + PieRadius;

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

			// Refreshes the shared shadow offset before it is read below.
			getShadowOffset();

			// Rim points of the smaller shadow ellipse at the shadow start and end angles.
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
			// Pixel offset from the rim to the vanishing point; radius 100 with constant 10 puts
			// it 1000 pixels out.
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

		/**
		 * The vanishing point is measured from the rim midpoint, which computeCircumference sets.
		 */
		public Point2D.Double getVanishPoint()
		{

			double vanishOffsetX = Math.cos(extrusionAngleRad) * PieRadius;
			double vanishOffsetY = -Math.sin(extrusionAngleRad) * PieRadius;

			// offset from the mid point on the pie circumference
			vanishPoint.x = midCircumX + getVanishOffsetX();
			vanishPoint.y = midCircumY + getVanishOffsetY();

			return vanishPoint;
		}

		public double getVanishLength()
		{
			double x = getVanishOffsetX();
			double y = getVanishOffsetY();

			// Pixel distance from the rim to the vanishing point.
			return Math.sqrt((x * x) + (y * y));
		}

		// -------------------------------
		// return the shadow diameter of the extrusion effect
		// -------------------------------
		public double getShadowDiameter()
		{
			// The shadow shrinks by the ratio of the remaining distance to the vanishing point:
			// (1000 - 10) / 1000 × 200 = 198 pixels.
			double extrusionThicknessPixels = PieRadius * extrusionThickness;
			double vLength = getVanishLength();
			return ((vLength - extrusionThicknessPixels) / vLength) * PieDiameter;

		}

		// ----------------------------------
		// Is the current slice a shadow facet
		// ----------------------------------
		public boolean isShadow(double angleStartNM, double angleEndNM, double deltaAngle)
		{

			// A slice is a shadow facet when it passes through the shadow or when its start, end
			// or midpoint lies in it.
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

		}}

/**
 * Triangle from the vanishing point to each rim point reflected through the vanishing point (2c -
 * v). For example, v (1100, 100) and c (200, 100) give (-700, 100). The triangle spans the slice's
 * sector of the extrusion.
 */
private Shape getPolyShape(float cx1, float cy1, float cx2,
        float cy2)
        {
        GeneralPath poly = new GeneralPath ();
        Point2D.Double vPoint = E3D.getVanishPoint();
        float directX1 = -(float) (cx1 - vPoint.x);
        float directY1 = -(float) (cy1 - vPoint.y);
        float directX2 = -(float) (cx2 - vPoint.x);
        float directY2 = -(float) (cy2 - vPoint.y);
        poly.moveTo((float)vPoint.x, (float)vPoint.y);

        poly.lineTo(cx1 - directX1, cy1 - directY1);
        poly.lineTo(cx2 - directX2, cy2 - directY2);

        poly.lineTo((float)vPoint.x, (float)vPoint.y);
        return poly;
        }

/**
 * Band from the shadow ellipse's start and end rim points to the pie's, closing the side of the
 * extrusion.
 */
private Shape getCircleConeShape(Effect3D effect)
{
    GeneralPath poly = new GeneralPath ();
    poly.moveTo((float)effect.startCircumXShadow, (float)effect.startCircumYShadow);
    poly.lineTo((float)effect.endCircumXShadow, (float)effect.endCircumYShadow);
    poly.lineTo((float)effect.endCircumX, (float)effect.endCircumY);
    poly.lineTo((float)effect.startCircumX, (float)effect.startCircumY);
    poly.lineTo((float)effect.startCircumXShadow, (float)effect.startCircumYShadow);
    return poly;
}

/**
 * A parallelogram 2 pixels wide along the needle.
 */
private Shape getNeedleArrow(float cx1, float cy1, float cx2,
        float cy2)
        {
        GeneralPath poly = new GeneralPath ();
        poly.moveTo(cx1,                cy1);
        poly.lineTo(cx2,                cy2);
        poly.lineTo(cx2+2,       cy2);
        poly.lineTo(cx1+2,              cy1);
        poly.lineTo(cx1,                cy1);
        return poly;
        }
/**
 * An arrow from the centre to the tip. The stem half-widths are 1% of the radius at the base and
 * 2% at the head, and the head is 5% wide at 90% of the length; radius 100 gives 1, 2 and 5
 * pixels.
 */
private Shape getNeedleArrow2( float cx1, float cy1, float cx2,
                                float cy2)
{
    GeneralPath poly = new GeneralPath ();

    float arrowHeadPosition = .90f;
    float arrowStemWidthBase = (float) (PieRadius * .01);
    float arrowStemWidth = (float) (PieRadius * .02);
    float arrowHeadWidth = (float) (PieRadius * .05);

    // The width offsets run perpendicular to the needle, at its angle plus 90 degrees.
    double gaugeNeedleNormalRadians = Math.toRadians(GaugeLevelDegreesPrivate + 90);

    // base to tip of stem
    float xOffsetStemBase = (float)Math.cos(gaugeNeedleNormalRadians) * arrowStemWidthBase;
    float yOffsetStemBase = (float)-Math.sin(gaugeNeedleNormalRadians) * arrowStemWidthBase;

    poly.moveTo(cx1 + xOffsetStemBase, cy1 + yOffsetStemBase);

    // tip of stem
    float xOffsetStem = (float)Math.cos(gaugeNeedleNormalRadians) * arrowStemWidth;
    float yOffsetStem = (float)-Math.sin(gaugeNeedleNormalRadians) * arrowStemWidth;

    // tip of arrow head
    float xOffsetHead = (float)Math.cos(gaugeNeedleNormalRadians) * arrowHeadWidth;
    float yOffsetHead = (float)-Math.sin(gaugeNeedleNormalRadians) * arrowHeadWidth;

    // centerline of arrow
    float xArrowBase = arrowHeadPosition * (cx2-cx1);
    float yArrowBase = arrowHeadPosition * (cy2-cy1);

    poly.lineTo(cx1 + xArrowBase + xOffsetStem, cy1 + yArrowBase + yOffsetStem);
    poly.lineTo(cx1 + xArrowBase + xOffsetHead, cy1 + yArrowBase + yOffsetHead);
    poly.lineTo(cx2,                            cy2);
    poly.lineTo(cx1 + xArrowBase - xOffsetHead, cy1 + yArrowBase - yOffsetHead);
    poly.lineTo(cx1 + xArrowBase - xOffsetStem, cy1 + yArrowBase - yOffsetStem);
    poly.lineTo(cx1 - xOffsetStemBase,          cy1 - yOffsetStemBase);
    poly.lineTo(cx1 + xOffsetStemBase,          cy1 + yOffsetStemBase);

    return poly;
    }


/**
 * Needs computeGaugeNeedle to have set the tip and the angle.
 */
private void drawGaugeNeedle( Graphics2D g2)
{
    // do the math in double to avoid accumulating round off errors

    double centerX = PieRadius + XOffset + CircumLabelWidthOffsetInt;
    double centerY = PieRadius + YOffset + CircumLabelHeightOffsetInt;

    Shape polyshape = getNeedleArrow2( (float)centerX, (float)centerY,
                                               (float)GaugeNeedleX, (float)GaugeNeedleY);

    Area boundingPolyArea = new Area(polyshape);

    g2.setColor( GaugeNeedleColorPrivate);
    g2.fill( boundingPolyArea);
}

/**
 * With draw == DRAWNOTHING the loop still fills SliceAngle[i].startAngle and deltaAngle but paints
 * no slices and leaves Arc entries null. SliceAngle needs at least SliceDesc.length entries.
 */
private void drawSlices (Graphics2D g2, int draw)
{
    boolean test = false;
    boolean testCosmetics = false;

    if (test){
        System.out.println();
        System.out.println("  * drawSlices * " + PieDiameter);
        System.out.println("  * drawSlices * CircumLabelWidthOffset, Height "
                        + CircumLabelWidthOffsetInt + " " + CircumLabelHeightOffsetInt);
    }


    double startAngle = initialStartAngle;
    double deltaAngle = 0;

    // Hints are swapped here and restored at the end of the method.
    setSliceRenderingHints(g2);

    if (test && SliceDesc == null){
        System.out.println("null SliceDesc");
        return;
    }

    // A new arc array, so arcs from computeArc are replaced on each call.
    Arc = new Arc2D[SliceDesc.length];
    Shape boundingRect = null;
    Area boundingPolyArea = null;
    Area AreaCrescent = null;
    Area AreaShadowTemp = null;
    Area areaOne = null;
    Shape sideShadow = null;
    Area sideShadowArea = null;

    if (test)
        System.out.println("SliceDesc.length " + SliceDesc.length);

    // get the offset for the 3d shadow
    Point2D.Double effectCenter = E3D.getShadowOffset();

    // The 3D crescent: the shadow disc plus the side band, minus the pie disc. The XOR followed by
    // the intersect leaves exactly that difference.
    if ((StyleDesc.getStyleType() != PieStyleDesc.STYLE_BASIC) && (draw != DRAWNOTHING)){

        E3D.computeCircumference();              // this stuff needs to be initialized
        E3D.computeShadowCircumference();        //

        double shadowDiameter = E3D.getShadowDiameter();

        // center the shadow ellipse on the slice arcs when its diameter differs
        double radiusDiff = (PieDiameter-shadowDiameter)/2.;

        // create background ellipse shape
        Shape shapeShadow = new Ellipse2D.Double(
                XOffset + CircumLabelWidthOffsetInt + effectCenter.x + radiusDiff,
                YOffset + CircumLabelHeightOffsetInt + effectCenter.y + radiusDiff,
                shadowDiameter,shadowDiameter);

        // create crescent ellipse shape
        Shape shapeOriginal = new Ellipse2D.Double(
                XOffset + CircumLabelWidthOffsetInt,
                YOffset + CircumLabelHeightOffsetInt,
                PieDiameter,PieDiameter);

        // Shadow disc and band are merged in areaOne.
        AreaShadowTemp = new Area(shapeShadow);
        areaOne = new Area(shapeShadow);
        AreaCrescent = new Area(shapeOriginal);

        Shape polyshape = getCircleConeShape(E3D);
        sideShadowArea = new Area( polyshape);


        areaOne.add(sideShadowArea);
        AreaCrescent.exclusiveOr(areaOne);
        AreaCrescent.intersect(areaOne);
    }

    if (testCosmetics){
        System.out.println(" shadow start, end "
                + E3D.getShadowStartAngle() + " " + E3D.getShadowEndAngle());
    }

    Color sliceBGColor = Color.gray;
    Color sliceShadowColor;

    for (int i=0; i<SliceDesc.length; i++) {
        if (test || testCosmetics){
            System.out.println();
            System.out.println("* i = " + i);
        }

        // The slice angles are refreshed here too, so layout code can read them after a measuring
        // pass.
        deltaAngle = percentToAngle(SliceDesc[i].getValue());
        if (test) {
                System.out.println("***** SliceAngle length = " + SliceAngle.length);
        }
        SliceAngle[i].startAngle = startAngle;
        SliceAngle[i].deltaAngle = deltaAngle;

        int halfXOffset = (XOffset + CircumLabelWidthOffsetInt)/2;
        int halfYOffset = (YOffset + CircumLabelHeightOffsetInt)/2;

        if (draw != DRAWNOTHING){

            if (test){
                System.out.println(" drawing ");
            }

            Arc[i] = new Arc2D.Double(Arc2D.PIE);
            // Each arc is framed on the shifted bounding square of the pie.
            Arc[i].setFrame(
                    XOffset + CircumLabelWidthOffsetInt,
                    YOffset + CircumLabelHeightOffsetInt,
                    PieDiameter,
                    PieDiameter);
            Arc[i].setAngleStart(startAngle);
            Arc[i].setAngleExtent(deltaAngle);

            sliceBGColor = SliceDesc[i].getBackground();

            // A highlighted slice is painted in the highlight colour, and so is its legend swatch.
            if (HilightIndex == i) {
                if (test)
                    System.out.println("Hilight 1");

                g2.setColor(HilightColor);
                sliceBGColor = HilightColor;
                if (DrawLegend) {
                    setLegendItemColor(SliceDesc[i].getLabel(),HilightColor);
                }
            }

            // For 3D styles the part of the extrusion behind the slice is shaded first, so the
            // slice face drawn after covers the joins.
            if (  (StyleDesc.getStyleType() != PieStyleDesc.STYLE_BASIC) ){

                Rectangle2D sliceBounds = new Rectangle2D.Double();
                sliceBounds = Arc[i].getBounds2D();

                double angleStartNM = getNormalizedAngle(startAngle);
                double angleEndNM = getNormalizedAngle(startAngle + deltaAngle);
                double angleMidNM = getNormalizedAngle(startAngle + deltaAngle/2);

                // A slice that passes through the whole shadow shades the entire crescent.
                if (E3D.oneSliceShadow(
                        angleStartNM, angleEndNM, deltaAngle)){
                    // handle big end case where one slice is completely
                    // contained within the shadow

                    sliceShadowColor = sliceBGColor.darker();
                    g2.setColor( sliceShadowColor);
                    g2.fill( AreaCrescent);
                    g2.setColor(sliceShadowColor);
                    g2.draw(AreaCrescent);
                }else{
                    // check to see whether any part of slice is within the shadow
                    if (  (E3D.inShadow(angleStartNM)) ||
                            (E3D.inShadow(angleEndNM) ) ||
                            (E3D.inShadow(angleMidNM)) ){

                        // Rim points from computeArc; drawSlices relies on computeArc having run
                        // for this layout.
                        double cx1 = SliceAngle[i].startCircumX;
                        double cy1 = SliceAngle[i].startCircumY;
                        double cx2 = SliceAngle[i].endCircumX;
                        double cy2 = SliceAngle[i].endCircumY;

                        if (testCosmetics){
                            System.out.print("Slice Boundaries   (" + cx1 + "," + cy1 + ")");
                            System.out.println("   (" + cx2 + "," + cy2 + ")");
                        }
                        // Start and end in shadow but the middle out: two triangles, one from each
                        // end to the far shadow boundary.
                        if (E3D.inInOutShadow(angleStartNM,angleEndNM,angleMidNM)){

                            // start slice point to end circumference
                            Shape polyshape1 = getPolyShape(
                                    (float)cx1, (float)cy1, (float) E3D.endCircumX, (float) E3D.endCircumY);

                            // enclosing point of slice to start circumference
                            Shape polyshape2 = getPolyShape(
                                    (float)cx2, (float)cy2, (float) E3D.startCircumX, (float) E3D.startCircumY);

                            sliceShadowColor = sliceBGColor.darker();

                            if (testCosmetics) {
                                g2.setColor( Color.black);
                                g2.draw(polyshape1);
                            }

                            //make a crescent and only fill/draw also the intersection of slice with
                            //crescent
                            boundingPolyArea = new Area(polyshape1);
                            boundingPolyArea.intersect(AreaCrescent);


                            g2.setColor( sliceShadowColor);
                            g2.fill( boundingPolyArea);
                            g2.setColor(sliceShadowColor);
                            g2.draw(boundingPolyArea);


                            if (testCosmetics) {
                                g2.setColor( Color.blue);
                                g2.draw(polyshape2);
                            }

                            //make a crescent and only fill/draw also the intersection of slice with
                            //crescent
                            boundingPolyArea = new Area(polyshape2);
                            boundingPolyArea.intersect(AreaCrescent);

                            g2.setColor( sliceShadowColor);
                            g2.fill( boundingPolyArea);
                            g2.setColor(sliceShadowColor);
                            g2.draw(boundingPolyArea);

                        }else{

                            // Leaving the shadow: the far side of the triangle is clamped to the
                            // shadow end.
                            if (E3D.inOutShadow(angleStartNM,angleEndNM)){
                                if (testCosmetics)
                                    System.out.println("in/out " + angleStartNM + " " + angleEndNM);
                                cx2 = E3D.endCircumX;
                                cy2 = E3D.endCircumY;
                            }
                            // Entering the shadow: the near side is clamped to the shadow start.
                            if (E3D.outInShadow(angleStartNM, angleEndNM)){
                                if (testCosmetics)
                                    System.out.println("out/in " + angleStartNM + " " + angleEndNM);
                                cx1 = E3D.startCircumX;
                                cy1 = E3D.startCircumY;
                            }

                            // slice forms triangle with points:
                            // (vanish point, start angle slice, end angle slice)
                            Shape polyshape = getPolyShape(
                                    (float)cx1, (float)cy1, (float)cx2, (float)cy2);

                            //make a crescent and only fill/draw also the intersection of slice with
                            //crescent
                            boundingPolyArea = new Area(polyshape);
                            // Only the part of the triangle inside the crescent is shaded.
                            boundingPolyArea.intersect( AreaCrescent);

                            sliceShadowColor = sliceBGColor.darker();

                            if (testCosmetics){
                                g2.setColor(sliceBGColor);
                                g2.draw(polyshape);
                            }

                            g2.setColor( sliceShadowColor);
                            g2.fill( boundingPolyArea);
                            g2.setColor(sliceShadowColor);
                            g2.draw(boundingPolyArea);
                        }
                    }
                }
            }

            // The slice face is filled after its shading.
            g2.setColor(sliceBGColor);
            g2.fill(Arc[i]);

            // A basic pie is outlined in the foreground colour; 3D styles and gauges use a darker
            // shade of the slice colour.
            if ( (StyleDesc.getStyleType() == PieStyleDesc.STYLE_BASIC) && (PieSubType != GAUGE) ){

                g2.setColor( getForeground());

            } else{

                sliceShadowColor = sliceBGColor.darker();
                g2.setColor(sliceShadowColor);
            }


            g2.draw(Arc[i]);


        }

        // startAngle advances even when draw == DRAWNOTHING, so the stored angles are the same
        // whether or not the slices are painted.
        startAngle += percentToAngle(SliceDesc[i].getValue());


    }

    // One slice of 360 degrees or more is drawn again as a full ellipse with its crescent.
    if (SliceDesc.length == 1 && deltaAngle >= 360.0){

        if (test){
            System.out.println("Single Slice");
        }

        sliceBGColor = SliceDesc[0].getBackground();

        if (HilightIndex == 0) {
            sliceBGColor = HilightColor;
            if (DrawLegend) {
                setLegendItemColor(SliceDesc[0].getLabel(),HilightColor);
            }
        }

        sliceShadowColor = sliceBGColor.darker();
        if (  (StyleDesc.getStyleType() != PieStyleDesc.STYLE_BASIC) && (draw != DRAWNOTHING) ){
            g2.setColor( sliceShadowColor);
            g2.fill( AreaCrescent);
            g2.setColor(sliceShadowColor);
            g2.draw(AreaCrescent);
        }


        // create original ellipse shape
        Ellipse2D.Double e = new Ellipse2D.Double(
                XOffset + CircumLabelWidthOffsetInt,YOffset + CircumLabelHeightOffsetInt,
                PieDiameter,PieDiameter);

        g2.setColor(sliceBGColor);
        g2.fill(e);

        if ( (StyleDesc.getStyleType() == PieStyleDesc.STYLE_BASIC) && (PieSubType != GAUGE) ){
            g2.setColor( getForeground());
        } else{

            g2.setColor(sliceShadowColor);
        }

        g2.draw(e);
    }

    // The needle goes on top of the slices, and only on a real draw.
    if ( (draw != DRAWNOTHING) && (PieSubType == GAUGE) ){
        computeGaugeNeedle();
        drawGaugeNeedle(g2);
    }

    if (isSetRenderingHintsChart() == false)
        g2.setRenderingHints(RHOriginal);
}


/**
 * mapIndex SS builds a server-side "poly" entry; any other value builds a client-side HTML area. x
 * and y must be non-empty and of equal length. For example, x={10.4,20.6} and y={5,7} give
 * "10,5,21,7\t".
 */
private String createImageMapSlice(int mapIndex, int sliceIndex,
    double[] x, double[] y)
{
    // The map entry starts with the server-side or the client-side prefix.
    String polySpec = null;

    if (mapIndex == SS)
        polySpec =  "poly ";
    else
        polySpec =  " <area shape=poly coords=";

    String coordinates = "";

    // Every point but the last ends with a comma; the last ends with a tab.
    for (int i=0 ; i <= x.length-2; i++){
        coordinates = coordinates +
            Integer.toString( (int) Math.round( x[i] )) + "," +
            Integer.toString( (int) Math.round( y[i] )) + ",";
    }

    coordinates = coordinates +
            Integer.toString( (int) Math.round( x[x.length-1] )) + "," +
            Integer.toString( (int) Math.round( y[x.length-1] ))+"\t";

    // anchor string for slices
    String href = "";

    if (mapIndex == SS){
        href = getHrefSS(iMapDescA[0], iMapDescA[0].getMapName(), sliceIndex);
    }
    else{

        // The client-side link takes the href and mapping name from the first descriptor; the
        // mouse-over, mouse-out and click handlers come from the whole array.
        href = getHrefCS( iMapDescA[0], iMapDescA[0].getMapName(), sliceIndex ) +
               getOnSomethingCS( MOUSEOVER, iMapDescA, iMapDescA[0].getMapName(), sliceIndex ) +
               getOnSomethingCS( MOUSEOUT, iMapDescA, iMapDescA[0].getMapName(), sliceIndex ) +
               getOnSomethingCS( ONCLICK, iMapDescA, iMapDescA[0].getMapName(), sliceIndex ) +
               getHrefTailCS();

    }

        polySpec = polySpec +
                   coordinates +
                   href;
    return polySpec;
}
/**
 * A single slice is mapped as a circle with centre and radius in whole pixels.
 */
private String createImageMapSingleSlice(int mapIndex, int sliceIndex,
    int centerX, int centerY, int radius)
{
    String circleSpec = null;

    if (mapIndex == SS)
        circleSpec =  "circle ";
    else
        circleSpec =  " <area shape=circle coords=";

    String coordinates = Integer.toString(centerX) + "," +
                         Integer.toString(centerY) + "," +
                         Integer.toString(radius)+"\t";

    // anchor string for slices
    String href = "";

    if (mapIndex == SS){
        href = getHrefSS(iMapDescA[0], iMapDescA[0].getMapName(), sliceIndex);
    }
    else{

        href = getHrefCS( iMapDescA[0], iMapDescA[0].getMapName(), sliceIndex ) +
               getOnSomethingCS( MOUSEOVER, iMapDescA, iMapDescA[0].getMapName(), sliceIndex ) +
               getOnSomethingCS( MOUSEOUT, iMapDescA, iMapDescA[0].getMapName(), sliceIndex ) +
               getOnSomethingCS( ONCLICK, iMapDescA, iMapDescA[0].getMapName(), sliceIndex ) +
               getHrefTailCS();

    }

        circleSpec = circleSpec +
                   coordinates +
                   href;
    return circleSpec;
}

/**
 * Set the image map.
 * @param desc  Image map description object.
 */
public void setEnableImageMapSS(ImageMapDesc desc)
    throws ChartException
{
    // Replaces the descriptor array shared with the client-side map.
    genImageMap[SS] = true;
    iMapDescA = new ImageMapDesc[] {desc};
}


/**
 * Index SS enables the server-side map; index CS enables the client-side map.
 */
boolean[] genImageMap = { false, false };
/**
 * Shared by both maps; each enable call replaces it, so enabling both keeps the last array for
 * both.
 */
ImageMapDesc[] iMapDescA;

/**
 * Set the image map.
 * @param desc  Image map description object.
 */
public void setEnableImageMapCS(ImageMapDesc desc)
    throws ChartException
{
    // Wraps the single descriptor in an array.
    setEnableImageMapCS(new ImageMapDesc[] {desc});
}

/**
 * Set the image map.
 * @param desc  Array of Image map description object.
 */
public void setEnableImageMapCS(ImageMapDesc[] desc)
    throws ChartException
{
    genImageMap[CS] = true;
    iMapDescA = desc;
}

/**
 * Return the server-side Pie Image Map.
 * This is called after the chart
 * has been drawn to an image buffer.
 * @return image map characters, or null if not enabled
 */
public char[] getImageMapSS ()
    throws ChartException
{
    String fcn = "getImageMapSS()";
    // Reports an error when drawBuffer has not run yet.
    if(!DrawBufferCalled){
        Errorfcn.chartError(fcn, MsgUtil.getMsg("CHT-144"));
    }
    if (genImageMap[SS])
        return getImageMap(SS);
    return null;
}

/**
 * Return the client-side Pie Image Map as HTML.
 * This is called after the chart
 * has been drawn to an image buffer.
 * @return HTML image map characters, or null if not enabled
 */
public char[] getImageMapCS ()
    throws ChartException
{
    String fcn = "getImageMapCS()";
    if(!DrawBufferCalled){
        Errorfcn.chartError(fcn, MsgUtil.getMsg("CHT-144"));
    }
    if (genImageMap[CS])
        return getImageMap(CS);
    return null;
}


/**
 * One line per slice between header and trailer, using the entries computeArc built when that map
 * was enabled.
 */
private synchronized char[] getImageMap(int mapIndex)
{
    String commandBuffer = "";
    // get all the SliceAngle commands
    for (int i=0; i< SliceDesc.length; i++){
        commandBuffer = commandBuffer + SliceAngle[i].imageMap[mapIndex] + "\n";
    }

    // form the final command buffer
    String map = getImageMapHeader( mapIndex, iMapDescA[0].getMapName()) +
                 commandBuffer +
                 getImageMapTrailer( mapIndex );

    return map.toCharArray();
}
  
	/** Calculate the arc of each slice from the SliceDesc records; also builds image maps and circumference points when needed.
	*/
	//-----------------------------------------------------------------------------
	private void computeArc()
	//-----------------------------------------------------------------------------
	{
		// Rebuilds the slice angles and arcs from the current percentages. When image maps or 3D
		// need them, it also builds the map entries and rim points.
		double startAngle = initialStartAngle;
		double deltaAngle = 0.0;

		double centerX = 0.0;
		double centerY = 0.0;
		// The centre is computed only for image maps or 3D styles, the two users below.
		if ( genImageMap[SS] || genImageMap[CS] || StyleDesc.getStyleType() != PieStyleDesc.STYLE_BASIC)
		{
			centerX = XOffset + CircumLabelWidthOffsetInt + PieRadius;
			centerY = YOffset + CircumLabelHeightOffsetInt  + PieRadius;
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
		
			if ( genImageMap[SS] || genImageMap[CS] || StyleDesc.getStyleType() != PieStyleDesc.STYLE_BASIC)
			{
				// A single slice is mapped as a circle, and no rim points are stored.
				if (SliceDesc.length == 1)
				{
					if ( genImageMap[SS] || genImageMap[CS])
					{
						if (genImageMap[CS])
							SliceAngle[i].imageMap[CS] = createImageMapSingleSlice(CS,i,(int)centerX,(int)centerY,(int)PieRadius);
						if (genImageMap[SS])
							SliceAngle[i].imageMap[SS] = createImageMapSingleSlice(SS,i,(int)centerX,(int)centerY,(int)PieRadius);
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
					startY = (-Math.sin(startAngleRad) * PieRadius + centerY);
					endX = (Math.cos(endAngleRad) * PieRadius + centerX);
					endY = (-Math.sin(endAngleRad) * PieRadius + centerY);
				
					if (genImageMap[SS] || genImageMap[CS])
					{				
						// *** ImageMap ***
						// step along the arc, step size shrinking with the radius
						double degreeIncrement = 720.0 / PieRadius;			
						int numBetween = (int)Math.round( deltaAngle / degreeIncrement );
						// Room for the centre, the interpolated points, the exact end and the
						// centre again to close.
						double[] circumferenceX = new double[numBetween+3];
						double[] circumferenceY = new double[numBetween+3];
						// load arc info into the map
						for (int k = 0; k < numBetween; k++) {
							// k = 0 gives the start point itself.
							double interpolatedAngleRad = Math.toRadians(startAngle + k * degreeIncrement);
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
						if (genImageMap[CS])
						{
							SliceAngle[i].imageMap[CS] = createImageMapSlice(CS,i,circumferenceX,circumferenceY);
						}
						if (genImageMap[SS])
						{
							SliceAngle[i].imageMap[SS] = createImageMapSlice(SS,i,circumferenceX,circumferenceY);
						}
					}
					// -- circumference data for styled slices --
					if (StyleDesc.getStyleType() != PieStyleDesc.STYLE_BASIC)
					{
						// Rim points used by drawSlices for shading, and the midpoint moved by the
						// shadow offset.
						SliceAngle[i].startCircumX = (Math.cos(startAngleRad) * PieRadius + centerX);
						SliceAngle[i].startCircumY = (-Math.sin(startAngleRad) * PieRadius + centerY);
						SliceAngle[i].endCircumX = (Math.cos(endAngleRad) * PieRadius + centerX);
						SliceAngle[i].endCircumY = (-Math.sin(endAngleRad) * PieRadius + centerY);
						SliceAngle[i].midCircumShadowX = (Math.cos(midAngleRad) * PieRadius + centerX + effectCenter.x);
						SliceAngle[i].midCircumShadowY = (-Math.sin(midAngleRad) * PieRadius + centerY + effectCenter.y);
					}
				}
			}
			startAngle += percentToAngle(SliceDesc[i].getValue());	
		} // end for(int i...)
	} 

	// -----------------------------------------------------------------------------
	private void redrawEmptySlices(Graphics2D g2, int draw)
	// -----------------------------------------------------------------------------
	{
		// Repaints slices with exterior labels, using the arcs from the last computeArc.
		setSliceRenderingHints(g2);
		if (draw == DRAWALL)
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
				
				// Same outline rule as drawSlices.
				if (StyleDesc.getStyleType() != PieStyleDesc.STYLE_BASIC || PieSubType == GAUGE)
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
		} // end if draw == DRAWALL
		if (isSetRenderingHintsChart() == false)
		 	g2.setRenderingHints(RHOriginal);
		
	} // end redrawEmptySlices

	// -----------------------------------------------------------------------------
	private void redrawLabeledSlices(Graphics2D g2, int draw)
	// -----------------------------------------------------------------------------
	{
		// Writes a line to standard output on every call.
		System.out.println("redraw labeled slices");
		setSliceRenderingHints(g2);
		if (draw == DRAWALL)
		{
		  for (int i=0; i< SliceDesc.length; i++) 
		  {
			  // Repaints slices with interior labels, outlined in the foreground colour.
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
		  } // end if draw == DRAWALL
			
		    // --- special case: a single slice covering the whole pie ---
		    double deltaAngle = (SliceDesc.length == 1) ? percentToAngle(SliceDesc[0].getValue()) : 0;
		    // A single full slice is repainted as an ellipse.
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
	// Resizes first so the display size and diameter match the new bounds.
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
		// Both sides zero or negative: ignored. One side zero: only the other is set through the
		// base class.
		if (width <= 0 && height <= 0)
			return;
		// Makes paint rebuild its buffer at the new size.
		SizeChanged = true;
		if (width  == 0)
			setHeightInternal(height);
		else if (height == 0)
			setWidthInternal(width);
		else
			super.setSizeInternal(width, height);

			// The stored display size is refreshed from the base class before the diameter is
			// recomputed.
			displayHeight = super.getHeight();
			displayWidth = super.getWidth();
			
			setPieDiameter2();
	}

	private void drawBackground(Graphics2D g2)
	{
		// Background fill and one-pixel edge frame, then the titles and footnote.
		if (drawBackgroundRect)
		{
			g2.setColor(super.getBackground());
			g2.fillRect(0,0,displayWidth,displayHeight);
			g2.setColor(getEdgeColor());
			g2.drawRect(0,0,displayWidth-1,displayHeight-1);
		} 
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
	// Rebuilds the legend from the current labels, reversed for a gauge. It then sizes and places
	// the pie next to a one-column legend, so every call moves the pie.
	super.clearLegend();
	for (int i = 0; i < SliceDesc.length; i++)
	{ int j;
		if (PieSubType == GAUGE) // reverse draw order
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
	setPieDiameterLegend(d.width,d.height);
} // end addLegend();

	//------------------------------------------------------------------------------
	private void layoutL(Graphics2D g2)
	//------------------------------------------------------------------------------
	{
		// The legend-only layout: legend sizing, background, fresh arcs and slices with no slice
		// labels.
		addLegend();
		drawBackground(g2);
		computeArc();
		drawSlices(g2, DRAWALL); // full draw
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
		// The exterior bounds are reset, then the arcs and angles are refreshed before any fit
		// test reads them.
		initMinMax();
			computeArc();
			if (draw != DRAWNOTHING)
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
			    // Reset on every pass; IE is reset only when the layout is not known.
			    interiorLabel[i] = false;
			if (!knownLayout)
				IE[i] = false;
			
			int labelHeight = fontmet.getAscent();
				int labelWidth;
				if (label != null)
					labelWidth = fontmet.stringWidth(label);
				else labelWidth = 0;
				// Pixel sizes become radius units; for example, width 60 at radius 100 gives 0.6.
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
				// The single-line try is skipped when a separate-line character is present, when
				// the last-word rule applies to a delimited label, or when a known layout marks
				// the slice exterior.
				if ((containsSeparateLineDelim == true || containsDelim == true && lastWordNewline == true)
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
					// An empty label counts as fitting.
					if (label != null && !label.equals(""))
						fits = deriveRect(g2, pl, SliceAngle[i].startAngle, SliceAngle[i].deltaAngle,labelWidthNormalized,labelHeightNormalized,null);
					else
						fits = true;
					if (fits == true) 
					{
						isMulti = false;
						if (draw == DRAWALL)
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
					// The label is broken into variants, and the first variant whose rectangle
					// fits is used.
					SliceLabelBreak SliceLabel = new SliceLabelBreak(label);
					if (lastWordNewline == true)
						SliceLabel.setLastWordNewline();
					if (userDefinedDelimiters == true)
						SliceLabel.setDelimiters(userDelimiters);
					SliceLabel.init(new String(SeparateLineCharsC));
					if (test)
						SliceLabel.printBestSliceLabel();

					int numDelimiters = SliceLabel.getNumDelimiters();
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
							// The rectangle height is one ascent per line.
							labelHeight = fontmet.getAscent() * SliceLabelLines.size();
							labelHeightNormalized = labelHeight / PieRadius;
							labelWidth = fontmet.stringWidth(maxLine);
							labelWidthNormalized = labelWidth/PieRadius;
							if (label != null && !label.equals(""))
								fits = deriveRect(g2,pl,SliceAngle[i].startAngle,SliceAngle[i].deltaAngle,labelWidthNormalized,labelHeightNormalized,SliceLabelLines);
							else
								fits = true;
							if (fits == true)
							{
								if (!knownLayout)
									IE[i] = true;
								isMulti = true;
								if (draw == DRAWALL)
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
				// The result is stored for redrawBuffer's doLayout.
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
		// Exterior labels are rebuilt from interiorLabel and drawn top then bottom. A measuring
		// pass draws nothing but still grows ScoreD's needs.
		exLayout = new ExLabelLayout();
		exLayout.init(); // (re)initialize
		boolean flag = false;
		if (draw == DRAWALL)
			flag = true;

		exLayout.draw(g2,0,flag);
		exLayout.draw(g2,1,flag);
		
		return IE;
	} // end layout()
	
	// -----------------------------------------------------------------------------
	boolean circumferenceCalled = false;
	double getNormalizedFactor(double labelHeight, boolean shrink)
	{ 
		// Shrinks the pie so the pie plus its labels fit. A factor f in [1, 2) scales the saved
		// radius by 2 - f; for example, 100 and 1.2 give 80.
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
			// The offsets move by the radius lost, 20 in that example, keeping the centre fixed.
			// Outside [1, 2) the radius is untouched and 0 is returned.
			int diff = (int)(OldPieRadius-PieRadius);
			XOffset += diff;
			YOffset += diff;
		}
		return labelHeightNormalized;
	}
	
	/**
	 * Radius saved when the all-inside attempt failed, the base for every shrink.
	 */
	private double PieRadiusCircumL = 0.0;
	private boolean layoutCircumferenceAllFit(Graphics2D g2) 
		throws ChartException 
	{
		// Tries each interior number inside its slice at the current radius and stops at the first
		// that does not fit.
		initMinMax();
		initCircumference();
		initCircumferenceInt();
		PieLayout pl = null;
		String label = "";
		Vector SliceLabelLines = null;
		// Refreshes the slice angles without painting.
		drawSlices(g2, DRAWNOTHING);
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
			if (label != null && !label.equals(""))
			{
				labelWidth = fontmet.stringWidth(label);	
				labelWidthNormalized = labelWidth / PieRadius;
				if (label != null && !label.equals(""))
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
			if (fits == true)
				interiorLabel[i] = true;
				// These stores run for every label that fits; a misfit has already left the loop.
				SliceStoredLayout[i].isMulti = false;
				SliceStoredLayout[i].interiorLabel = interiorLabel[i];
				SliceStoredLayout[i].label = label;
				SliceStoredLayout[i].pl = pl;
				SliceStoredLayout[i].SliceLabelLines = SliceLabelLines;
		} // for
		// Everything fits: a full draw with every number inside.
		if (allFit == true)
		{
			// full draw of Pie
			drawBackground(g2); // necessary again, need to remove old stuff
			computeArc();
			drawSlices(g2, DRAWALL);	
			for (int i=0; i< SliceDesc.length; i++)
			{
				drawLabelInSlice(g2,SliceStoredLayout[i].pl,false,SliceStoredLayout[i].label,null, i);
			}
				return true; 
		}
		else // does not fit, so remember the current PieRadius
		{ 
			PieRadiusCircumL = PieRadius;
			return false;
		}
	} // end: layoutCircumferenceAllFit() 
	
	double NormalizationFactor = 1.0;
	
	ExLabelLayout exLayout;

/**
 Position and align second labels for Circumference layout.
 */
    private void layoutCircumference( Graphics2D g2 ) throws ChartException
    {
      // Three passes: every number is placed outside to measure and shrink; then the numbers that
      // do not fit inside are placed outside and the pie shrinks again from the original radius;
      // then the final draw.
      PieLayout pl = null;
      Vector SliceLabelLines = null;

      int labelHeight =fontmet.getAscent();
      double labelHeightNormalized = labelHeight / PieRadius;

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
          labelWidthNormalized = labelWidth / PieRadius; 

          pl.placeCircumference( SliceAngle[i].startAngle, SliceAngle[i].deltaAngle, labelWidthNormalized, labelHeightNormalized );
        }

    // get actual dimensions
    double OriginalPieRadius = PieRadius;
    int OriginalXOffset = XOffset, OriginalYOffset = YOffset;
    // Shrinks for the all-outside bounds so the inside fit test runs at a realistic radius.
    labelHeightNormalized = getNormalizedFactor( labelHeight, false );

    // see if all fit
        boolean noRoom = false;
        // Twice the radius or more means there is no room at all; the numbers that do not fit are
        // then drawn nowhere.
        if( NormalizationFactor >= 2.0D )
            noRoom = true;//no room at all anywhere for Circumference label


    // place labels inside slice
      initMinMax();
      // The bounds are reset so the second pass measures only what it places.
      initCircumference();
      for( i=0; i<SliceDesc.length; i++ )
        {
          pl = new PieLayout();

          // get label attributes
          label =  SliceSecondLabel[i];
          labelWidth = fontmet.stringWidth( label );
          labelWidthNormalized = labelWidth / PieRadius;

          // if label fits inside
          boolean fits = false;
          if ( ( label != null ) && !label.equals( "" ) )  fits = deriveRect( g2, pl, SliceAngle[i].startAngle, SliceAngle[i].deltaAngle,
            labelWidthNormalized, labelHeightNormalized, null );
          else fits = true;
          if ( !fits  && !noRoom )
            pl.placeCircumference( SliceAngle[i].startAngle, SliceAngle[i].deltaAngle, labelWidthNormalized, labelHeightNormalized );
        }

        // The radius and offsets are restored, then shrunk once for the second pass's bounds.
        NormalizationFactor = getMaxXYNormalized( );

    PieRadius = OriginalPieRadius;
    XOffset = OriginalXOffset; 
    YOffset = OriginalYOffset;

    labelHeightNormalized = getNormalizedFactor( labelHeight, false );

    // readjust pie coordinates and values based on normalization factor
    PieRadius = PieDiameter/2.0;

    // The normalized shifts and overhangs become pixels at the final radius.
    convertCircumLabelOffset();

    // draw pie
    drawBackground( g2 );
    computeArc(); //needed to redraw empty slice
    drawSlices( g2, DRAWALL );

    // draw labels
    // inside
    for( i=0; i<SliceDesc.length; i++ )
      {
        pl = new PieLayout();

        // get label attributes
        label =  SliceSecondLabel[i];
        labelWidth = fontmet.stringWidth( label );
        labelWidthNormalized = labelWidth / PieRadius;

        // if label fits inside
        boolean fits = false;
        if ( ( label != null ) && !label.equals( "" ) )  fits = deriveRect( g2, pl, SliceAngle[i].startAngle, SliceAngle[i].deltaAngle,
                                                                            labelWidthNormalized, labelHeightNormalized, null );
        else fits = true;
        // Numbers that fit are drawn inside; the rest are drawn at the circumference unless there
        // is no room.
        if ( fits )
            {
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
        // Stored for doLayout; the labels are always single line.
        SliceStoredLayout[i].interiorLabel = interiorLabel[i];
        SliceStoredLayout[i].label        = label;
        SliceStoredLayout[i].pl           = pl;
        SliceStoredLayout[i].SliceLabelLines =SliceLabelLines;
      }
    }


    /**
     * Redraws from stored state: background, exterior labels top then bottom, slices with exterior
     * labels, slices with interior labels, then the interior labels on top.
     */
    private void doLayout( Graphics2D g2 ) throws ChartException
    {
        // draw background
        drawBackground( g2 );
        computeArc();
        
        // draw exterior labels, top then bottom; none when every label fit inside
        if (exLayout != null) {
            exLayout.draw(g2,0/*top*/, true);
            exLayout.draw(g2,1/*bottom*/, true);
        }
                
        // redraw empty and labeled slices
	    redrawEmptySlices( g2, DRAWALL );
        
	    redrawLabeledSlices( g2, DRAWALL );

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
        /**
         * ExteriorLabels holds every exterior label in slice order; ExteriorLabelsQuad splits them
         * into [TOP or BOTTOM][RIGHT or LEFT] lists.
         */
        Vector ExteriorLabels;
        LinkedList ExteriorLabelsQuad[][];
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
          
          // Walks the slices with the same angle sums as drawSlices and collects the slices whose
          // label is not interior.
          double startAngle = initialStartAngle;          
          String label="";
          // accumulate a sorted linked list for each quadrant of pie.
          for ( int i = 0; i < SliceDesc.length; i++)
          {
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
          // Sorts each quarter by distance of the slice midpoint from the nearer pole, nearest
          // first; equal distances keep slice order. For example, midpoints 80, 45 and 60 sort as
          // 80, 60, 45.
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
                      // The label is inserted before the first one farther from the pole.
                      if( c.getPoleDistance() > e.getPoleDistance() )
                      {
                          // insert element at this point
                          ExteriorLabelsQuad[hemi][side].add( i, e );
                          added = true;
                          break;
                      }
                  }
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
        /**
         * Connector sizes in pixels: the horizontal top arm, the minimum rise above the rim, and
         * the base arm.
         */
        int minStemHeight = 15;
        int BaseStemLength = 4;
        
        // draw L
        void drawL( Graphics2D g2, int x, int y, int topStemLength, int stemHeight )
        {
          // Vertical up by stemHeight from the rim point, then an arm of topStemLength toward -x;
          // negative values flip the directions.
          g2.setColor( getConnectorColor() );
          g2.setStroke( getConnectorStroke() );
            
          g2.drawLine( x, y, x, y-stemHeight );
          g2.drawLine( x-topStemLength, y-stemHeight, x, y-stemHeight );          
        }

        //draw L in simple pie OR L or diagonal line in 3D
        void drawLorDiag( Graphics2D g2, double midpointAngle, int x, int y, int topStemLength, int stemHeight )
        {
          // A diagonal stem is used only for the EFFECT3D style when the midpoint lies in the
          // shadow.
          if( StyleDesc.getStyleType() != PieStyleDesc.STYLE_EFFECT3D )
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
            
          // The corner sits halfway along the arm, so the stem slants.
          int xcorner=x-(topStemLength/2);
          g2.drawLine( x, y, xcorner, y-stemHeight );
          g2.drawLine( x-topStemLength, y-stemHeight, xcorner, y-stemHeight );          
        }
        // draw vertical line
        void drawI( Graphics2D g2, int x, int y, int stemHeight )
        {
          // A plain vertical stem.
          g2.setColor( getConnectorColor() );
          g2.setStroke( getConnectorStroke() );

          g2.drawLine( x, y, x, y-stemHeight );
        }
        // draw reverse L
        void drawI2( Graphics2D g2, int x, int y, int topStemLength, int stemHeight )
        {
          // An arm along the rim first, then up.
          g2.setColor( getConnectorColor() );
          g2.setStroke( getConnectorStroke() );
            
          g2.drawLine( x, y, x+topStemLength, y );
          g2.drawLine( x+topStemLength, y, x+topStemLength, y-stemHeight );
        }

        // draw half C
        void drawC( Graphics2D g2, int x, int y, int baseStemWidth, int topStemWidth, int stemHeight )
        {
          // Out along the base, up, then back over the rim; a growing base keeps parallel
          // connectors apart.
          g2.setColor( getConnectorColor() );
          g2.setStroke( getConnectorStroke() );

          g2.drawLine( x, y, x+baseStemWidth, y );
          g2.drawLine( x+baseStemWidth, y, x+baseStemWidth, y-stemHeight );
          g2.drawLine( x+baseStemWidth, y-stemHeight, x-topStemWidth, y-stemHeight );
        }
        
        void draw(Graphics2D g2, int hemiIndex, boolean draw)
        {
            int rightCount = ExteriorLabelsQuad[ hemiIndex ][ RIGHT ].size();
            int leftCount = ExteriorLabelsQuad[ hemiIndex ][ LEFT ].size();
            if ( testAutoDiameter )

                if ( leftCount > 0 || rightCount > 0 )
                {
                    System.out.println();
                    if ( hemiIndex == TOP ) System.out.println("     *** Draw Top ***");
                    else System.out.println("     *** Draw Bottom ***");
                }

            // The rows start one maximum ascent above the top of the pie or below its bottom, past
            // the 3D margin.
            int fontHeight=fontmet.getAscent(), base=fontmet.getMaxAscent(), x=0, y=0;

            if( (leftCount>0) || (rightCount>0))
            {
                // label top of pie                
                switch( hemiIndex )
                {
                    case TOP://TOP                            
                            //above top of bounding box
                        y=YOffset - base; 
                        if( StyleDesc.getStyleType() != PieStyleDesc.STYLE_BASIC )
                            y -= Adjust3D.Offset3D_Top;
                        break;

                    case BOTTOM://BOTTOM
                            //below bottom of pie (YOffset+2*PieRadius)
                        y=(int)( YOffset + 2*PieRadius + base );
                        if( StyleDesc.getStyleType() != PieStyleDesc.STYLE_BASIC )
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
                    if ( ( leftCount == 1 ) && ( rightCount == 1 ) )
                    {
                        // With one on each side, the right label starts no further left than the
                        // left slice's midpoint plus half the maximum advance.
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
                                    //move down (bottom) or move up (top), past the rows of the right label
                        int rows = ( ( ExLabel ) ExteriorLabelsQuad[ hemiIndex ][ side ].getFirst( ) ).lines.length;
                        if( hemiIndex == BOTTOM ) y+=  fontHeight * rows;
                            else y -= fontHeight * rows;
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
                    // Otherwise each label goes beside its slice, walked from farthest to nearest
                    // the pole.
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
          double angleMidRad = Math.toRadians( e.midpointAngle );
          // Pixel x of the first slice's midpoint on the rim.
          midpointSliceX = ( int ) Math.round( PieRadius + XOffset + PieRadius * Math.cos( angleMidRad ) );                         
        }
        return midpointSliceX;
      }

        /**
         * Draws one quarter's labels in stacked rows from y outward, with connectors, and records
         * their extents in ScoreD.
         */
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
                 labelWidth = e.width();
                 double angleMidRad = Math.toRadians( e.midpointAngle );
                 // Rim midpoint in pixels; in 3D it moves 90% of the shadow offset when it lies in
                 // the shadow.
                 int midpointSliceX = (int)Math.round( PieRadius + XOffset + PieRadius * Math.cos( angleMidRad ) );
                 int midpointSliceY = (int)Math.round( YOffset + PieRadius - PieRadius * Math.sin( angleMidRad ) );
                 if ( StyleDesc.getStyleType() != PieStyleDesc.STYLE_BASIC ) {
                     if ( E3D.inShadow( e.midpointAngle ) ) {
                         midpointSliceX = (int)( midpointSliceX + effectCenter.x * .9 );
                         midpointSliceY = (int)( midpointSliceY + effectCenter.y * .9 );
                     }
                 }
                 int textY = 0;
                 textX = 0;
                 // Row k moves up from the top row or down from the bottom row.
                 if ( hemiIndex == 0 ) {
                    textY = y - k * fontHeight;
                 }else {
                    textY = y + k * fontHeight;
                 }
                 if ( side == 0 ) { //do Right
                     if ( rightCount > 1 ) {
                         // Several right labels: the text ends two arm lengths left of the
                         // midpoint. A C connector is used within 30 degrees of east, each one 2
                         // pixels wider.
                         textX = midpointSliceX - labelWidth - 2 * TopStemLength;
                         if ( draw ) {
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
                         // A single label: the stem is shortened by two thirds of an ascent so it
                         // stops at the text.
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
                         // Centred over the pie, but its right end reaches at least half a
                         // character past the midpoint.
                         textX = (int)( XOffset + PieRadius - labelWidth / 2 );
                         textX = Math.max( textX, midpointSliceX - labelWidth + fontmet.getMaxAdvance() / 2 );
                         if ( leftx != 0 ) {
                             textX = Math.max( textX, leftx );
                         }
                     }
                 }else { //do Left
                     if ( leftCount > 1 ) {
                         // Several left labels: the text starts two arm lengths right of the
                         // midpoint. A C connector is used within 30 degrees of west.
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
                         // A single left label is centred over the pie, but starts no later than
                         // half a character before the midpoint.
                         textX = (int)( XOffset + PieRadius - labelWidth / 2 );
                         textX = Math.min( textX, midpointSliceX - fontmet.getMaxAdvance() / 2 );
                     }
                 }
                 // a label of several lines stacks them away from the pie: textY is the row nearest it
                 int top = ( hemiIndex == 0 ) ? textY - e.rise() : textY;
                 // A multi-line top label moves up by its extra lines so its last line lands on
                 // the row.
                 minTextY = top + base / 3 - fontHeight; /**text y bottom - description (top) approximate*/
                 if ( draw ) {
                     g2.setFont( font );
                     if ( HilightLabelIndex == sliceIndex ) g2.setColor( HilightLabelColor );
                     else g2.setColor( SliceDesc[sliceIndex].getLabelColor() );
                     // The baseline sits a third of the max ascent below textY. minTextY and
                     // maxTextY bracket the rows.
                     e.draw( g2, textX, top + base / 3, labelWidth, base );
                 }
                 maxTextY = top + e.rise() + base / 3; /**text y bottom + description (bottom) approximate */
                 setMinMax( textX, textX + labelWidth, minTextY, maxTextY );
                 // Rows advance by line count.
                 k += e.lines.length;
                 // Pixels a label reaches past the pie's sides beyond the 3D margins; ScoreD keeps
                 // the largest.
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
            if ( k > 0 ) {
                if ( testAutoDiameter ) System.out.print( "     (" + e.pieLabel + ") " );
                if ( hemiIndex == 0 ) {
                    // Top need: distance from the highest text to the pie's top, less the top
                    // margin.
                    int new_space_needed = YOffset - minTextY  - Adjust3D.Offset3D_Top;
                    if ( testAutoDiameter ) System.out.print( "@ScoreD.space_top_needed " + ScoreD.space_top_needed + " => " );
                    ScoreD.setTopSpaceNeeded( new_space_needed );
                    if ( testAutoDiameter ) System.out.print( ScoreD.space_top_needed );
                }else {
                    // Bottom need: distance from the lowest text to the pie's bottom and both
                    // margins.
                    int new_space_needed = maxTextY - ( YOffset + PieDiameter + Adjust3D.Offset3D_Bottom + Adjust3D.Offset3D_Top);
                    if ( testAutoDiameter ) System.out.print( "@ScoreD.space_bottom_needed " + ScoreD.space_bottom_needed + " => " );
                    ScoreD.setBottomSpaceNeeded( new_space_needed );
                    if ( testAutoDiameter ) System.out.print( ScoreD.space_bottom_needed );
                }
            }
        }

        /**
         * Degree bands around the horizontal axis for the reverse-L and C connectors.
         */
        double SideThreshI2 = 22.;
        double SideThreshC = 30.;
        /**
         * Within the threshold of 0 or 360 degrees; 25 against 30 is true, and so is 340.
         */
        private boolean rightSideThreshold( double angle, double threshold ) {
            if ( angle < 180. ) {
                if ( angle < threshold ) {
                    return true;
                }
            }else {
                if ( angle > 360. - threshold ) {
                    return true;
                }
            }
            return false;
        }

        /**
         * Within the threshold of 180 degrees on either side.
         */
        private boolean leftSideThreshold( double angle, double threshold ) {
            if ( angle <= 180. + threshold ) {
                if ( angle >= 180. - threshold ) {
                    return true;
                }
            }
            return false;
        }

        /**
         * Grows the pixel bounds to include this label.
         */
        void setMinMax( int x_min, int x_max, int y_min, int y_max ) {
            if ( x_min < minX ) minX = x_min;
            if ( x_max > maxX ) maxX = x_max;
            if ( y_min < minY ) minY = y_min;
            if ( y_max > maxY ) maxY = y_max;
        }

        /**
         * Places each label beside its own slice, walking from the far end of the list toward the
         * pole. Each label sits at least 15 pixels off the rim and one ascent past the previous
         * one.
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
                 labelWidth = e.width();
                 double angleMidRad = Math.toRadians( e.midpointAngle );
                 int midpointSliceX = (int)Math.round( PieRadius + XOffset + PieRadius * Math.cos( angleMidRad ) );
                 int midpointSliceY = (int)Math.round( YOffset + PieRadius - PieRadius * Math.sin( angleMidRad ) );
                 if ( StyleDesc.getStyleType() != PieStyleDesc.STYLE_BASIC ) {
                     if ( E3D.inShadow( e.midpointAngle ) ) {
                         midpointSliceX = (int)( midpointSliceX + effectCenter.x * .9 );
                         midpointSliceY = (int)( midpointSliceY + effectCenter.y * .9 );
                     }
                 }
                 textX = 0;
                 int textY = 0;
                 // hemiIndex 0 is top, 1 is bottom
                 if ( hemiIndex == 0 ) {
                    // For example, a rim midpoint at 120 puts the text at 105; the next at 110
                    // would get 95, but with an ascent of 12 it is limited to 93 when the previous
                    // label sat at 105.
                    textY = midpointSliceY - minStemHeight;
                    if ( lastTextY != 0 ) {
                        if ( (lastTextY - fontHeight) < textY ) {
                            textY = lastTextY - fontHeight;
                        }
                    }
                    lastTextY = textY - e.rise();
                 }else {
                    textY = midpointSliceY + minStemHeight;
                    if ( lastTextY != 0 ) {
                        if ( (lastTextY + fontHeight) > textY ) {
                            textY = lastTextY + fontHeight;
                        }
                    }
                    lastTextY = textY + e.rise();
                 }
                 // A LEFT label's text ends two arm lengths left of the midpoint; a RIGHT label's
                 // starts two arm lengths to the right.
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
                 int top = ( hemiIndex == 0 ) ? textY - e.rise() : textY;
                 minTextY = top + base / 3 - fontHeight; /**text y bottom - description (top) approximate*/
                 if ( draw ) {
                     g2.setFont( font );
                     if ( HilightLabelIndex == sliceIndex ) g2.setColor( HilightLabelColor );
                     else g2.setColor( SliceDesc[sliceIndex].getLabelColor() );
                     e.draw( g2, textX, top + base / 3, labelWidth, base );
                 }
                 maxTextY = top + e.rise() + base / 3; /**text y bottom + description (bottom) approximate*/
                    setMinMax( textX, textX + labelWidth, minTextY, maxTextY );
                 // Counts labels, not lines.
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
                     // Top need: distance from the highest text to the pie's top.
                     int new_space_needed = YOffset - minTextY;
                     if ( testAutoDiameter ) System.out.print( "%ScoreD.space_top_needed " + ScoreD.space_top_needed + " => " );
                     ScoreD.setTopSpaceNeeded( new_space_needed );
                     if ( testAutoDiameter ) System.out.println( ScoreD.space_top_needed );
                 }else {
                     // Bottom need: distance from the lowest text to the pie's bottom and both 3D
                     // margins.
                     int new_space_needed = maxTextY - ( YOffset + PieDiameter + Adjust3D.Offset3D_Bottom + Adjust3D.Offset3D_Top);
                     if ( testAutoDiameter ) System.out.print( "%ScoreD.space_bottom_needed " + ScoreD.space_bottom_needed + " => " );
                     ScoreD.setBottomSpaceNeeded( new_space_needed );
                     if ( testAutoDiameter ) System.out.println( ScoreD.space_bottom_needed );
                 }
             }
        }}

    /**
     * One exterior label: its text split into lines, its slice angles and index, and its quarter
     * and pole distance.
     */
    private final class ExLabel {
        String pieLabel;
        /** pieLabel split at the separate-line characters */
        String[] lines;

        /**
         * Width of the widest line in pixels.
         */
        int width() {
            int w = 0;
            for ( int j = 0; j < lines.length; j++ )
                w = Math.max( w, fontmet.stringWidth( lines[j] ) );
            return w;
        }

        /** the height of the lines after the first */
        int rise() { return ( lines.length - 1 ) * fontmet.getAscent(); }

        /** draws the lines down from the first baseline y; the hit box covers them all */
        void draw( Graphics2D g2, int x, int y, int w, int base ) {
            // Draws the lines down from the first baseline; the hit box covers them all.
            SliceLabelLoc[sliceIndex].drawStringSetLocSize( g2, lines[0], x, y, w, base );
            for ( int j = 1; j < lines.length; j++ )
                SliceLabelLoc[sliceIndex].drawString( g2, lines[j], x, y + j * fontmet.getAscent() );
            SliceLabelLoc[sliceIndex].setSize( w, base + rise() );
        }

        double startAngle;
        double deltaAngle;
        double midpointAngle;
        int sliceIndex;
        boolean topHemi = false;
        /**distance in degrees of the midpoint from the nearer pole (90 or 270)*/
        double poleDistance = 0.0;
        /**
         * Set once by the constructor.
         */
        boolean isTopHemi() { return topHemi; }

        boolean isBottomHemi() { return !topHemi; }

        boolean notRank() {
            if ( rank == -1 )
                return true;
            return false;
        }

        double getPoleDistance() { return poleDistance; }

        void setRank( int rank ) { this.rank = rank; }

        int getRank() { return rank; }

        /**
         * -1 marks an unranked label.
         */
        int rank = -1;
        boolean rightSide = false;
        boolean isRightSide() { return rightSide; }
        ExLabel( String label, double startAngle, double deltaAngle, int sliceIndex ) {
            // Labels are never null here, since setSeries replaces nulls.
            pieLabel = label.trim();
            StringTokenizer t = new StringTokenizer( pieLabel, new String( SeparateLineCharsC ) );
            // No tokens, such as a label made only of separator characters, leaves the whole label
            // as the single line.
            lines = new String[ Math.max( 1, t.countTokens() ) ];
            lines[0] = pieLabel;
            // With separator '|', "North|Sales" becomes "North" and "Sales".
            for ( int j = 0; t.hasMoreTokens(); j++ )
                lines[j] = t.nextToken().trim();
            this.startAngle = startAngle;
            this.deltaAngle = deltaAngle;
            // The midpoint decides the quarter. For example, 45 is top right, 45 from the pole,
            // and 200 is bottom left, 70 from the pole.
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
        }}

    /**
     * Chooses the rectangle fitter by slice extent: up to 90, under 180, or 180 and more. A
     * negative width counts as fitting. The colour set on g2 here is left in place.
     */
    boolean deriveRect( Graphics2D g2, PieLayout pl, double startAngle, double deltaAngle,
            double labelWidthNormalized, double labelHeightNormalized, Vector SliceLabelLines ) {
        boolean test = false;
        if ( test ) {
            System.out.println();
            System.out.println();
            System.out.println( "deriveRect deltaAngle: " + deltaAngle );
        }
        if ( labelWidthNormalized < 0. ) return true;
        boolean fits = false;
        if ( deltaAngle <= 90. ) {
            if ( test ) System.out.println( "deriveRect90() " );
            g2.setColor( Color.white );
            // The midpoint angle is passed along.
            fits = pl.deriveRect90( startAngle, deltaAngle, (2.*startAngle + deltaAngle) / 2.,
                labelWidthNormalized, labelHeightNormalized, SliceLabelLines );
        }else if ( deltaAngle < 180. ) {
            if ( test ) System.out.println( "deriveRect180() " );
            // Green or blue is left on g2 depending on whether the slice crosses one quadrant
            // boundary.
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
            // 180 degrees or more.
            fits = pl.deriveRect360( startAngle, deltaAngle, labelWidthNormalized, labelHeightNormalized );
        }
        String temp = "";
        int size = 0;
        if ( SliceLabelLines != null ) {
            temp = (String)SliceLabelLines.elementAt( 0 );
            size = SliceLabelLines.size();
        }
        return fits;
    }

    public void paint( Graphics g ) {
         // The RGB buffer is rebuilt at first use and after a resize.
         if ( BI == null || SizeChanged ) {
             SizeChanged = false;
             BI = new BufferedImage( displayWidth, displayHeight, BufferedImage.TYPE_INT_RGB );
         }
         Graphics2D g2 = BI.createGraphics();
         try {
            // A ChartException only prints its message; whatever was drawn so far is still shown.
            drawBuffer( g2 );
         } catch ( ChartException e ) {
             System.out.println( e.getMessage() );
         }
         // Releases the buffer's graphics before copying the image to the screen.
         g2.dispose();
         g.drawImage( BI, 0, 0, this );
    }}
