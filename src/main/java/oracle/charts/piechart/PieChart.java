package oracle.charts.piechart;
import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.geom.Arc2D;
import java.awt.image.BufferedImage;
import java.util.Vector;
import oracle.charts.internal.Precision;
import oracle.charts.legend.Legend;
import oracle.charts.types.ChartException;
import oracle.charts.types.PieSliceDesc;
import oracle.charts.types.PieStyleDesc;

/** This class is for simple Pie charts and gauges.
  * @see oracle.charts.legend.Legend
  */
public class PieChart extends Legend {

	//PieStyleDesc is styleType variable
	PieStyleDesc StyleDesc = new PieStyleDesc(); 
	double []savedSliceValues;
	
	ScoreDesc ScoreD = new ScoreDesc();
	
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

		public String []imageMap = new String[]{null,null};
			
		public int[] shadowX;
		public int[] shadowY;

			
		//start and end of the slice on the circumference
		public double startCircumX;
		public double startCircumY;
		public double endCircumX;
		public double endCircumY;
		
		public double midCircumShadowX;
		public double midCircumShadowY;
		
	}
	
	int CircumLabelHeightOffsetInt = 0;
	int CircumLabelWidthOffsetInt = 0;
	
	int CircumLabelNorthExtraInt = 0;
	int CircumLabelSouthExtraInt = 0;
	int CircumLabelEastExtraInt = 0;
	int CircumLabelWestExtraInt = 0;

	//stored label layout of a slice
	private final class StoredLayout {
		
		public PieLayout pl;
		public boolean isMulti;
		public String label;
		public Vector SliceLabelLines;
		public boolean interiorLabel;
		
	}
	
	boolean simpleApproach  = false;
	
	boolean forceLegendApproach  = false;

	Effect3D E3D = new Effect3D();
	
	protected final static int SS = 0;
	protected final static int CS = 1;
	
	
	/** The constructor. */	
	public PieChart() {
		initPie();
	}
	
	/** utility - sets the initial legend alignment */
	protected void initPie() {
		// A rejected alignment is ignored so that construction still completes.
		try {
			super.setLegendAlignment(-1);
		}
		catch (ChartException e) {
		}
		assertPieChart();
	}
	
	private final int PIECHART = 0;
	private final int GAUGE = 1;
	private int PieSubType = PIECHART;
	
	//defaults
	double GaugeSpanPrivate = 120;
	double GaugeLevelPrivate = 50;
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
		// As in initPie, a rejected alignment does not stop the gauge from being set up.
		try {
			super.setLegendAlignment(4);
		}
		catch (ChartException e) {
		}
		
		assertPieChart();
		
		setGaugeSpanPrivate(  gaugeSpanDegrees);
		setGaugeLevelPrivate( gaugeLevel);
		setGaugeNeedleColorPrivate( needleFillColor);
		
		// The subtype changes only after the span, level and colour are stored.
		PieSubType = GAUGE;
	}
	
	
	/** the visually spanned arc of the circumference, in degrees */
	protected void setGaugeSpanPrivate(  double gaugeDegrees) {
		
		GaugeSpanPrivate = gaugeDegrees;
		
		//centre the span around the vertical:
		//if gaugeDegrees = 180, then the initial startAngle = 0
		//if it is 120, then startAngle = 30
		initialStartAngle =   (180 - gaugeDegrees) / 2;
		
		// This is the width of the visible arc's chord relative to the diameter. It is 1 for a 180
		// degree span and about 0.866 for 120 (cos 30).
		GaugeWidthFraction = Math.cos(Math.toRadians(initialStartAngle));
		
		//recompute the slices if they already exist
		if (
		(SliceDesc != null)
		&&
		(savedSliceValues.length > 0)
		){
			recomputeSliceValues();
		}
		
	}
	/** needle angle in degrees */
	double GaugeLevelDegreesPrivate = 0;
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
		// The level is a percentage of the span, counted counterclockwise from the start angle.
		// Span 120 at level 50 gives 30 + 60 = 90, so the needle points straight up.
		GaugeLevelDegreesPrivate = initialStartAngle +  GaugeSpanPrivate * (GaugeLevelPrivate / 100);

		double gaugeNeedleRadians = Math.toRadians(GaugeLevelDegreesPrivate);
		
		// The centre includes the label offsets so the needle meets the pie as it is drawn.
		double centerX = (double)
			XOffset + CircumLabelWidthOffsetInt  + PieRadius;
		double centerY = (double)
			YOffset + CircumLabelHeightOffsetInt + PieRadius;
			
		//minus (-) for y (top to bottom) since
		//1. Y descends and 2. radians used is (+) for counterclockwise		
		GaugeNeedleX = centerX + ( Math.cos (gaugeNeedleRadians)  * PieRadius  );
		// The y term is negated because screen y grows downward while the angle grows
		// counterclockwise.
		GaugeNeedleY = centerY + (-Math.sin (gaugeNeedleRadians)  * PieRadius  );
		
	}

	double initialStartAngle = 0;
	
	PieSliceDesc[] SliceDesc;
	PieSliceAngle[] SliceAngle; //start and delta angle
	PieSliceLabelLoc[] SliceLabelLoc;
	String[] SliceSecondLabel;
	String[] SliceOriginalLabel;
	
	StoredLayout[] SliceStoredLayout;

	/** the arcs of the pie slices */
	Arc2D [] Arc;
	
	boolean [] interiorLabel;
	
	boolean DrawLegend = false;
	BufferedImage BI = null;
	
	/**
	 * Read once when the object is built; the pie size and offsets below are derived from these in
	 * declaration order, so moving these lines would size the pie from zero.
	 */
	int displayHeight = super.getHeight();
	int displayWidth = super.getWidth();
  
	double PieDiameterFraction = 0.6;
	/**
	 * The initial pie takes 60 percent of the smaller side. For example, 400 by 300 gives 180.
	 * setPieDiameter2 recomputes it.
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
	
	boolean userDefinedPieColors = false;
		
	/**
	 * This initially centres the pie in the whole display, ignoring borders. For example, a width
	 * of 400 with a 180 pie gives 110.
	 */
	int XOffset =
		(int)Math.round(
		(((double)displayWidth - PieDiameter)/2) );
	
	int YOffset =
		(int)Math.round(
		(((double)displayHeight - PieDiameter)/2) );


	//hilight constants
	static final int DRAWNOTHING = 0, DRAWALL = 1, DRAWSLICEONLY = 2;
	
	int HilightIndex = -1;
	int HilightLabelIndex = -1;
	Color HilightColor = Color.blue;
	Color HilightLabelColor = Color.white;
	boolean testInSlice = false;
	
	boolean testPie = false;
	boolean testPlace90 = false;
	boolean testRect =  false;
	boolean testcomputeScore = false;
	boolean test = false;
	boolean testdrawBuffer = false;
	boolean test2 = false;
	boolean testAutoDiameter = false;

	boolean drawText = true;
	
	public void setFont(Font f) {
		this.font = f;
		//forces recompute
		fontMetricsGot = false;
	}
	
	
	private boolean fontMetricsGot = false;
	private Font font = new Font("sansserif", Font.BOLD, 12);
	private FontMetrics fontmet;

	
	/** caches the font metrics of the label font */
	private void getFMetrics( Graphics2D g2 ) {
		// Metrics from the first Graphics2D are reused until setFont clears the flag.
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
		initialStartAngle = angle;
	}
	
	/** turns the external labels off */
	public void setExternalLabelsOff() {
		simpleApproach = true;
	}

	/** forces the use of the legend */
	public void setLegendForceOn() {
		forceLegendApproach = true;
	}
	
	/** draw the background rectangle */
	boolean drawBackgroundRect = true;
	public void setBackgroundRectOff() {
		drawBackgroundRect = false;
	}
	
	/** put the last word of a label on its own line */
	boolean lastWordNewline = false;
	public void setLastWordNewline() {
		lastWordNewline = true;
	}
	
	/** characters that put the following label text on a separate line */
	String SeparateLineChars = "";
	char[] SeparateLineCharsC = new char[0];
	public void setSeparateLine(char delimiter) {
		SeparateLineCharsC = new char[1];
		SeparateLineCharsC[0] = delimiter;
	}
	public void setSeparateLine(char[] delimiters) {
		// The caller's array is kept as is, so later changes to it affect line splitting.
		SeparateLineCharsC = delimiters;
	}
	
	boolean userDefinedDelimiters = false;
	
	/** no default; set by the client */
	char[] userDelimiters;
	
	/** setDelimiter - the characters at which labels can be wrapped */
	public void setDelimiter(char delimiter) {
	 userDefinedDelimiters = true;
	 // This sets the wrap delimiters, which are different from the separate-line characters.
	 userDelimiters = new char[]{delimiter};
	}
	
	/** setDelimiter - the characters at which labels can be wrapped */
	public void setDelimiter(char[] delimiters) {
		userDefinedDelimiters = true;
		userDelimiters = delimiters;
	}
	
	int LabelPrecision = -1;
	
	/** prints the user delimiters */
	private void dumpDelimiters() {
		System.out.println("dumpDelimiters"+userDelimiters.length);
		for (int i = 0; i<userDelimiters.length; i++) {
			System.out.println("|"+userDelimiters[i]+"|");
		}
	}
	
	/** return true if the label has a delimiter */
	private boolean containsDelimiters(PieSliceDesc SliceD) {
		String label = SliceD.getLabel();
		
		//no labels in this slice? 
		if (
		(label == null)
		||
		(label == "")
		) {
			return false;
		}
		
		// Trimming stops leading or trailing spaces from counting as delimiters when a space is
		// the default delimiter.
		label = label.trim();
		
		int delimiterIndex;
		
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
		String label = SliceD.getLabel();
		
		//no labels in this slice?
		if (
		(label == null)
		||
		(label == "")
		) {
			return false;
		}
		
		// The label is not trimmed here, so a separator at either end counts.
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
		if ((diameter % 2) != 0) {
			diameter--;
		}
		return diameter;
	}
	int CircumfVerticalSpace = 0;
	int CircumfHorizontalSpace = 0;
	
	/** computes the pie diameter and the offsets that centre the pie */
	private void setPieDiameter2() {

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
		
		int maxPieWidth = (int)
			(displayWidth
			-super.getBorderLeft()
			-super.getBorderRight()
			-ScoreD.space_left_needed
			-ScoreD.space_right_needed
			 );	
    
		int maxPieHeight = (int)
			(displayHeight
			-super.getBorderTop()
			-super.getBorderBottom()
			-ScoreD.space_top_needed
			-ScoreD.space_bottom_needed
			);
		
		//3D styles need room for the extrusion
		PieDim maxSpace = new PieDim();
		if (StyleDesc.getStyleType() != 0) {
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
		
		if (PieSubType == GAUGE) {
			
			//a gauge is only the upper half of the pie
			maxPieHeight *= 2;
			// Widen by the part of the circle that the shorter chord leaves unused. With fraction
			// 0.866, a width of 300 becomes 340.
			maxPieWidth = (int)(maxPieWidth + (maxPieWidth * (1-GaugeWidthFraction)) );
			
		}
		
		PieDiameter =  Math.min
		(maxPieWidth
		,maxPieHeight);
		
		// An even diameter keeps the radius and centre on whole pixels. For example, 201 becomes
		// 200 with radius 100.
		PieDiameter = evenPieDiameter (PieDiameter);
		
		PieRadius = (double)PieDiameter/2;
		PieDiameterHeight = PieDiameter;
		PieDiameterWidth = PieDiameter;
				
		if (PieSubType == GAUGE) {	
			// Only half the height is drawn, so only half is reserved when centring.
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
		int xWhiteSpace = (int)
			(displayWidth
			-super.getBorderLeft()
			-super.getBorderRight()
			-ScoreD.space_left_needed
			-ScoreD.space_right_needed
			-PieDiameterWidth
			-CircumLabelEastExtraInt
			-CircumLabelWestExtraInt
			 );
			 
		// The 3D extrusion also takes horizontal room, so it is removed before the remainder is
		// split.
		xWhiteSpace -= (Adjust3D.Offset3D_Left + Adjust3D.Offset3D_Right);

		//vertical
		int yWhiteSpace = (int)	
			(displayHeight
			-super.getBorderTop()
			-ScoreD.space_top_needed
			-super.getBorderBottom()
			-ScoreD.space_bottom_needed
			-PieDiameterHeight
			-CircumLabelNorthExtraInt
			-CircumLabelSouthExtraInt
			);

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

		// Integer halving leaves any odd pixel of white space below or to the right.
		YOffset =
				super.getBorderTop()
				+ScoreD.space_top_needed
				+(yWhiteSpace/2);
								
		XOffset =
				super.getBorderLeft()
				+ScoreD.space_left_needed
				+(xWhiteSpace/2);
					
		// The pie shifts away from the side that carries the extrusion.
		XOffset += Adjust3D.Offset3D_Left;
		YOffset += Adjust3D.Offset3D_Top;
					
		// Unlike the white space above, this does not deduct the score's needed space, so the
		// available halves can exceed what is left after it.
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
		
		int horizontalSpace = (int)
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

		int verticalSpace = (int)	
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
  	
  	// Free space is what is available minus what is needed on each axis, and half of it goes on
  	// each side.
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
		YOffset += Adjust3D.Offset3D_Top;

	}

	
	/** y-space between pie and legend */
	int LegendPieYSpacer = 5;
	
	/** x-space between pie and legend */
	int LegendPieXSpacer = 5;
	
	
	/** number of legend columns that fit into the width, spread evenly over the rows */
	protected int countLegendColumns(int width) {
		
		int legWidth = getLegendColumnWidth();
		int numItems = getLegendNumItems();
		
		// If every item fits in one row, there is one column per item.
		int maxCols = width/legWidth;
		if (numItems < maxCols) {
			return numItems;
		}
		
		// Counting rows first and then columns from the rows keeps the rows balanced. With IntCeil
		// rounding up, 7 items and room for 6 give 2 rows of 4 rather than 6 and 1.
		int numRows = Precision.IntCeil(numItems,maxCols);
		int numCols = Precision.IntCeil(numItems,numRows);
		
		return numCols;
	}
	
	int MIN_PIE = 30;
	
	protected int countLegendColsHeight(int height, int width) {
	
		int legendHeightProjected = getLegendHeightProjected(1);
		
		//columns needed to fit the legend into the height
		int numCols = Precision.IntCeil(legendHeightProjected, height);
		
		//the legend must leave room for a minimal pie
		int lw = getLegendWidth()*numCols;
		
		// The legend columns must leave at least MIN_PIE pixels of width for the pie. If they do
		// not, the count is redone on the reduced width.
		if (lw > (width - MIN_PIE)) {
			numCols = countLegendColumns(width - MIN_PIE);
		}
		
		return numCols;

	}
	
	/** width and height of the space for the pie */
	private final class PieDim {
		
		PieDim() {
			}
	
		public int width = 0;
		public int height = 0;
	}
		
	
	/** computes the pie space and the offsets for 3D styles */
	private final class CrescentAdjust {
		
		//constructor
		CrescentAdjust() {

		}
		
		boolean testCrescent = false;
		
		public int Offset3D_Top = 0;
		public int Offset3D_Bottom = 0;
		public int Offset3D_Right = 0;
		public int Offset3D_Left = 0;
		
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
		
		PieDim space = new PieDim();

		//not 3D, bail out here
		if (StyleDesc.getStyleType() == 0) {
		  // With a flat style the space stays 0 by 0 and no offsets change. The only caller shown
		  // calls this only for 3D styles.
		  return space;
		}

			// Half the extrusion thickness is projected onto each axis. Thickness 0.2 at 45
			// degrees gives about 0.0707 on both.
			double fract = E3D.getExtrusionThickness() / 2.0;
			double fractX = fract * Math.abs(Math.cos(E3D.getExtrusionAngleRad()));
			double fractY = fract * Math.abs(Math.sin(E3D.getExtrusionAngleRad()));
			
			// The pie and its extrusion must fit together. A width of 400 with 0.0707 shrinks to
			// 374, leaving a 26 pixel offset.
			space.width = (int)Math.round((maxSpace.width / (1+fractX)));
			space.height = (int)Math.round((maxSpace.height / (1+fractY)));

			maxHorzSpace_3DoffsetX = maxSpace.width - space.width;
			maxVertSpace_3DoffsetY = maxSpace.height - space.height;
			
			//the extrusion side takes the offset
			if (Math.sin(E3D.getExtrusionAngleRad()) > 0) {
				Offset3D_Top = maxVertSpace_3DoffsetY;
			}
			else {
				Offset3D_Bottom = maxVertSpace_3DoffsetY;
			}
			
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
	}
	
	}
	
	
	CrescentAdjust Adjust3D = new CrescentAdjust();
}
