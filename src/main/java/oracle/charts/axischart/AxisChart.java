/*
 * Draws axis charts with line, point, grouped bar, stacked bar and stock series, over a time axis
 * or a label axis, in one or more subcharts stacked down the chart. Ch holds the X axis, the
 * borders and the subchart list, and SubCh is the subchart that the series setters and lookups act
 * on. The X series has to be set first, then the Y series, then the type and descriptor setters,
 * which find series by name in the current subchart only. drawBuffer recomputes everything from
 * that state on each call: the data ranges, the borders, the drawn ranges and each series' pixel
 * arrays. It then paints the background, the grids, the series, the X labels, the annotation boxes
 * and the legend. The pixel arrays and subchart bounds stay after drawing, for the geometry
 * helpers that a hit test uses.
 */
package oracle.charts.axischart;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.image.BufferedImage;
import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Vector;

import oracle.charts.axischart.internal.ChartDescription;
import oracle.charts.axischart.internal.DropShadow;
import oracle.charts.axischart.internal.Effect3D;
import oracle.charts.axischart.internal.YGrid;
import oracle.charts.internal.Errorfcn;
import oracle.charts.internal.LineMarker;
import oracle.charts.internal.MsgUtil;
import oracle.charts.internal.Precision;
import oracle.charts.legend.Legend;
import oracle.charts.types.BarDesc;
import oracle.charts.types.ChartException;
import oracle.charts.types.MarkerDesc;
import oracle.charts.types.NumAxisDesc;
import oracle.charts.types.TimeAxisDesc;

/**
 * Axis charts: lines, points, grouped and stacked bars and stock series over a time axis or a
 * label axis, in one or more subcharts that share the X axis, each with one or two Y axes.
 * Slot i of the X axis spans Displaywidth / XAxisCount from border_left + i * width; a point sits
 * in the middle of its slot and a bar cluster is centred in it. Horizontal charts (bars on a label
 * axis) run the slots along Y, slot 0 at the bottom, and the values to the right.
 */
public class AxisChart extends Legend {

	/**
	 * Only these four types can be given through setSeriesType. The stock codes 7, 8 and 9 have no
	 * constants and come only from the stock constructors of LineDescription.
	 */
	public static final int LINE = 1;
	public static final int POINT = 3;
	public static final int BAR = 4;
	public static final int STACKED_BAR = 5;

	/**
	 * HORIZONTAL is refused on a time axis by setOrientation, and drawBuffer refuses it unless
	 * every series of the current subchart is a grouped BAR.
	 */
	public static final int VERTICAL = 0;
	public static final int HORIZONTAL = 1;

	/** the X axis and layout */
	protected ChartDescription Ch = new ChartDescription();
	/** the current subchart */
	protected SubChartDescription SubCh;
	/** the time axis labelling levels */
	protected XLabel xl = new XLabel();
	/** one X position (in slots) per slot */
	protected double[] xval = new double[0];

	/**
	 * When null, the defaults apply: the derived label levels, 24-hour labels, the default font
	 * and black labels.
	 */
	TimeAxisDesc xAxisDesc = null;
	/**
	 * It counts every series ever added and is never lowered, so a series rejected in setYSeries
	 * still uses up a palette colour.
	 */
	int seriesCount = 0; // picks the next palette colour

	/**
	 * Series n gets PALETTE[n % 8], so the ninth series reuses the first colour.
	 */
	static final Color[] PALETTE = { new Color(51, 102, 204), new Color(220, 57, 18),
		new Color(16, 150, 24), new Color(255, 153, 0), new Color(153, 0, 153),
		new Color(0, 153, 198), new Color(221, 68, 119), new Color(102, 170, 0) };

	LineMarker LM = new LineMarker();
	DropShadow shadow = new DropShadow();
	BasicStroke defaultStroke = new BasicStroke(1.0f, BasicStroke.CAP_BUTT, BasicStroke.JOIN_BEVEL);
	/**
	 * Two dashed strokes, line types 2 and 3 of LineMarker, that are passed to YGrid for the grid
	 * lines.
	 */
	BasicStroke dashedStroke = LM.getLineStroke(2, 1.0f);
	BasicStroke dashedStroke2 = LM.getLineStroke(3, 1.0f);
	Font defaultFont = new Font("sansserif", Font.PLAIN, 11);
	Color gridColor = new Color(180, 180, 180);

	/** The constructor: one subchart, the legend outside to the east. */
	public AxisChart() {
		// The first subchart is named "", so setSubchart("") returns to it.
		SubCh = new SubChartDescription("");
		Ch.SC.addElement(SubCh);
		// A rejected alignment is ignored so that construction still completes.
		try {
			// The alignment goes through the superclass setter, which can throw ChartException.
			super.setLegendAlignment(EAST);
		}
		catch (ChartException e) {
		}
	}

	// ************************************************************************
	// Inner descriptions
	// ************************************************************************

	/** One Y axis of a subchart: the data range, the drawn range and its labels. */
	protected class YAxisDescription {
		/**
		 * Ymin and Ymax are the drawn range, which computeDrawnRange sets on each draw; the
		 * scaling in scale() depends on Ymax being greater than Ymin.
		 */
		public double Ymax = 1;
		public double Ymin = 0;
		/**
		 * These sentinels mean no data: max starts at NEGATIVE_INFINITY and min at MAX_VALUE, and
		 * labelSpace and computeDrawnRange test for exactly these values.
		 */
		public double Ymax_non_adjusted = Double.NEGATIVE_INFINITY;
		public double Ymin_non_adjusted = Double.MAX_VALUE;
		NumAxisDesc desc = new NumAxisDesc();
		YGrid grid = new YGrid();
		/**
		 * computeDataRanges sets this on each draw: always for YAxis1, and for YAxis2 only when
		 * some series is on it. Axes not in use are skipped by the layout, the range and the
		 * drawing.
		 */
		boolean inUse = false;
	}

	/** One subchart: its series, its Y axes and its plot size. */
	protected class SubChartDescription {
		public String name;
		public Vector plotLineDes = new Vector();
		public YAxisDescription YAxis1 = new YAxisDescription();
		public YAxisDescription YAxis2 = new YAxisDescription();
		/**
		 * These are plot sizes in pixels, set by layoutBorders; they stay 0 until the first draw.
		 */
		public double Displaywidth = 0;
		public double Displayheight = 0;
		/**
		 * It equals Ch.XAxisCount and is reset whenever the X axis changes and on each layout.
		 */
		public double x_coordinate_spread = 0;
		/** y pixel of the top of this subchart's plot */
		public int top = 0;

		SubChartDescription(String name) {
			this.name = name;
			// YAxis2's default descriptor is marked as a second axis.
			YAxis2.desc.setSecondAxis();
			x_coordinate_spread = Ch.XAxisCount;
		}
	}

	/** One series. Type codes: 1 line, 3 points, 4 grouped bar, 5 stacked bar, 7 high-low-close,
	 *  8 open-high-low-close, 9 candlestick. */
	protected class LineDescription {
		public String seriesName;
		public int lineType = LINE;
		public int num_points = 0;
		/**
		 * yval is null for a stock series, and code throughout checks this to tell basic series
		 * from stock ones; yopen stays null for high-low-close.
		 */
		public double[] yval = new double[0];
		public double[] yopen, yhigh, ylow, yclose;
		/**
		 * These are the pixel positions of the values, refilled by drawSeries on each draw and
		 * read by the annotations and the hit test.
		 */
		public int[] yval_int = new int[0];
		public int[] yopen_int = new int[0], yhigh_int = new int[0], ylow_int = new int[0], yclose_int = new int[0];
		public boolean subFrequency = false;
		/**
		 * For a sparse series, timestampIndex[i] is the X slot of value i, strictly ascending.
		 */
		public int[] timestampIndex = new int[0];
		/**
		 * For both indexes, -1 means none; hilightIndex marks a value to draw in hilightColor, and
		 * popupIndex marks a value that gets an annotation box.
		 */
		public int hilightIndex = -1;
		public Color hilightColor = Color.yellow;
		public int popupIndex = -1;
		/**
		 * This is the fraction of a slot taken by the bar cluster or by a stock tick pair;
		 * drawSeries replaces it from barDesc when one is set.
		 */
		public double BarThicknessPct = .75;
		/**
		 * These hold the series' own range, recomputed by MinMax or MinMaxStock before use.
		 */
		public double ymin = Double.MAX_VALUE, ymax = Double.NEGATIVE_INFINITY;
		YAxisDescription axis;
		Color color;
		BarDesc barDesc = null;
		MarkerDesc markerDesc = null;

		public LineDescription(String name) {
			seriesName = name;
		}

		public LineDescription(String name, double[] high, double[] low, double[] close, int start, int length) {
			this(name, null, high, low, close, start, length);
			// The constructor delegates with no opens and then overrides the type from 8 to 7.
			lineType = 7;
		}

		public LineDescription(String name, double[] open, double[] high, double[] low, double[] close,
				int start, int length) {
			seriesName = name;
			lineType = 8;
			yval = null;
			// Each array is copied from start for length entries, so later changes to the caller's
			// arrays do not reach the chart; a range that does not lie within an array makes
			// arraycopy throw IndexOutOfBoundsException.
			yopen = (open == null) ? null : copy(open, start, length);
			yhigh = copy(high, start, length);
			ylow = copy(low, start, length);
			yclose = copy(close, start, length);
			num_points = length;
		}

		private double[] copy(double[] a, int start, int length) {
			double[] c = new double[length];
			System.arraycopy(a, start, c, 0, length);
			return c;
		}

		private double[] join(double[] a, double[] b) {
			// join returns a new array holding a and then b; the initial empty yval makes the
			// first append a plain copy.
			double[] c = new double[a.length + b.length];
			System.arraycopy(a, 0, c, 0, a.length);
			System.arraycopy(b, 0, c, a.length, b.length);
			return c;
		}

		public void appendSeries(double[] values) {
			yval = join(yval, values);
			// num_points follows the length of the joined array.
			num_points = yval.length;
		}

		public void appendSeries(double[] high, double[] low, double[] close) {
			yhigh = join(yhigh, high);
			ylow = join(ylow, low);
			yclose = join(yclose, close);
			// For stock series the count is taken from the closes; the high, low and close arrays
			// are expected to have equal lengths.
			num_points = yclose.length;
		}

		public void appendSeries(double[] open, double[] high, double[] low, double[] close) {
			// This overload expects a series built with opens, since yopen is joined first.
			yopen = join(yopen, open);
			appendSeries(high, low, close);
		}

		/**
		 * Puts each date into the slot whose interval [TStamps[i], TStamps[i+1]) holds it and
		 * extends timestampIndex with those slots.
		 */
		public void appendSparse(Date[] tstamps, double[] values) throws ChartException {
			String fcn = "appendSparse()";
			// The new index array holds the slots already assigned and then one slot per new date.
			int[] index = new int[timestampIndex.length + tstamps.length];
			System.arraycopy(timestampIndex, 0, index, 0, timestampIndex.length);
			// Each slot can hold only one value, so more values than dates are refused.
			if (index.length > Ch.TStampsCount)
				Errorfcn.chartError(fcn, MsgUtil.getMsg("CHT-174"));
			// Only the first date needs checking against the start, because the caller has checked
			// that the dates ascend.
			if (tstamps[0].before(Ch.TStamps[0]))
				Errorfcn.chartError(fcn, MsgUtil.getMsg("CHT-171") + tstamps[0] + " "
						+ MsgUtil.getMsg("CHT-175") + " " + Ch.TStamps[0] + ")");
			int slot = 0;
			for (int i = 0; i < tstamps.length; i++) {
				// slot only moves forward, which works because the dates ascend. A date at noon of
				// the second of three daily stamps moves past TStamps[1] but not past TStamps[2],
				// so it gets slot 1.
				while (slot + 1 < Ch.TStampsCount && !tstamps[i].before(Ch.TStamps[slot + 1]))
					slot++;
				// A date after the last stamp is refused, so the last slot takes only a date equal
				// to that stamp.
				if (slot == Ch.TStampsCount - 1 && tstamps[i].after(Ch.TStamps[slot]))
					Errorfcn.chartError(fcn, MsgUtil.getMsg("CHT-133") + tstamps[i]);
				int n = timestampIndex.length + i;
				// Each value must land in a later slot than the value before it, including values
				// appended by an earlier call, so two dates in one interval are refused.
				if (n > 0 && index[n - 1] >= slot)
					Errorfcn.chartError(fcn, MsgUtil.getMsg("CHT-173") + Ch.TStamps[slot] + " " + tstamps[i]);
				index[n] = slot;
			}
			timestampIndex = index;
		}

		/** the index into the sparse values of the value in this slot, or -1 */
		public int getSparseIndex(int slot) {
			// This is a linear search, called once per slot for each sparse stacked series while
			// drawing.
			for (int i = 0; i < timestampIndex.length; i++)
				if (timestampIndex[i] == slot)
					return i;
			return -1;
		}

		/** the X slot of value i */
		int slotOf(int i) {
			// Value i of a dense series sits in slot i.
			return subFrequency ? timestampIndex[i] : i;
		}

		/** Drops the oldest n slots: the values in them, and for a sparse series the slot numbers
		 *  of the others are lowered by n. */
		public void shiftSeries(int n) {
			int drop = n;
			if (subFrequency) {
				drop = 0;
				// For a sparse series, the values whose slots are below n are dropped and the
				// others move down n slots. With timestampIndex {1, 3, 4} and n = 2, one value is
				// dropped and the index becomes {1, 2}.
				while (drop < timestampIndex.length && timestampIndex[drop] < n)
					drop++;
				int[] index = new int[timestampIndex.length - drop];
				for (int i = 0; i < index.length; i++)
					index[i] = timestampIndex[i + drop] - n;
				timestampIndex = index;
			}
			// The count is capped at num_points so that the copy length cannot go negative for a
			// dense series shorter than n.
			drop = Math.min(drop, num_points);
			if (yval != null)
				yval = copy(yval, drop, yval.length - drop);
			else {
				if (yopen != null)
					yopen = copy(yopen, drop, yopen.length - drop);
				yhigh = copy(yhigh, drop, yhigh.length - drop);
				ylow = copy(ylow, drop, ylow.length - drop);
				yclose = copy(yclose, drop, yclose.length - drop);
			}
			num_points -= drop;
		}

		/** the series' own range */
		public void MinMax() throws ChartException {
			// The range is reset first, so that values left from an earlier run do not widen it.
			ymin = Double.MAX_VALUE;
			ymax = Double.NEGATIVE_INFINITY;
			widen(yval);
		}

		public void MinMaxStock() throws ChartException {
			ymin = Double.MAX_VALUE;
			ymax = Double.NEGATIVE_INFINITY;
			if (yopen != null)
				widen(yopen);
			widen(yhigh);
			widen(ylow);
			widen(yclose);
		}

		private void widen(double[] values) throws ChartException {
			for (int i = 0; i < values.length; i++) {
				// NaN is refused, because Math.min and Math.max would otherwise carry it into the
				// axis range; infinities are not checked.
				if (Double.isNaN(values[i]))
					Errorfcn.chartError("MinMax()", MsgUtil.getMsg("CHT-147"));
				ymin = Math.min(ymin, values[i]);
				ymax = Math.max(ymax, values[i]);
			}
		}

		/** widens the data range of the axis this series is on */
		public void assignGlobalMinMax() {
			// The range only widens, and computeDataRanges resets the axis before any series
			// reports, so the axis ends with the union of its series.
			axis.Ymin_non_adjusted = Math.min(axis.Ymin_non_adjusted, ymin);
			axis.Ymax_non_adjusted = Math.max(axis.Ymax_non_adjusted, ymax);
		}

		/** the value drawn at value index i: the close of a stock series */
		double value(int i) {
			// The annotation box shows this value.
			return (yval != null) ? yval[i] : yclose[i];
		}
	}

	/** The labelling levels of the time axis, TimeAxisDesc's SECOND .. YEAR or DERIVED. */
	protected class XLabel {
		public int firstLevelField;
		public int lastLevelField;
		public int firstLevelField_default;
		public int lastLevelField_default;

		public XLabel() {
			// The descriptor is read only when the object is built. xl is first built before any
			// descriptor exists, so it starts on DERIVED, and setXAxisDesc replaces xl to pick up
			// a new descriptor.
			firstLevelField_default = (xAxisDesc == null) ? TimeAxisDesc.DERIVED : xAxisDesc.getMinDimension();
			lastLevelField_default = (xAxisDesc == null) ? TimeAxisDesc.DERIVED : xAxisDesc.getMaxDimension();
			firstLevelField = firstLevelField_default;
			lastLevelField = lastLevelField_default;
		}

		/**
		 * field() uses a level as an index into this array, so the levels run finest to coarsest
		 * in this order.
		 */
		final int[] CALENDAR_FIELD = { Calendar.SECOND, Calendar.MINUTE, Calendar.HOUR_OF_DAY,
			Calendar.DAY_OF_YEAR, Calendar.MONTH, Calendar.YEAR };

		/** the finest level at which neighbouring dates differ, and the coarsest */
		int[] derivedLevels() {
			int finest = TimeAxisDesc.YEAR, coarsest = TimeAxisDesc.DAY;
			// finest starts at YEAR, and the loop only looks at levels finer than the current
			// finest, so finest can only drop. For six consecutive midnights, the days differ and
			// the hours do not, so finest is DAY.
			for (int i = 1; i < Ch.TStampsCount; i++) {
				for (int level = TimeAxisDesc.SECOND; level < finest; level++)
					if (field(Ch.TStamps[i - 1], level) != field(Ch.TStamps[i], level))
						finest = level;
			}
			// Going down from YEAR, the first level at which the first and last dates differ ends
			// the loop as coarsest. A span crossing a year end gives YEAR, one inside a single
			// month leaves DAY.
			if (Ch.TStampsCount > 0)
				for (int level = TimeAxisDesc.YEAR; level > coarsest; level--)
					if (field(Ch.TStamps[0], level) != field(Ch.TStamps[Ch.TStampsCount - 1], level))
						coarsest = level;
			// The second level is at least one above the first and at most YEAR. Six days in one
			// month give DAY and MONTH; with a single stamp both are YEAR.
			return new int[] { finest, Math.min(TimeAxisDesc.YEAR, Math.max(finest + 1, coarsest)) };
		}

		int field(Date d, int level) {
			// Each call makes a Calendar in the default time zone and locale.
			Calendar c = Calendar.getInstance();
			c.setTime(d);
			return c.get(CALENDAR_FIELD[level]);
		}

		/** whether two dates differ at this level or a coarser one */
		boolean differs(Date a, Date b, int level) {
			// Coarser levels are compared first, so the same day of the year in two different
			// years still counts as different.
			for (int l = TimeAxisDesc.YEAR; l >= level; l--)
				if (field(a, l) != field(b, l))
					return true;
			return false;
		}

		String format(Date d, int level) throws ChartException {
			// Labels use 12-hour patterns only when a descriptor is set whose HOUR field is not
			// HOUR_OF_DAY.
			boolean hour24 = (xAxisDesc == null)
					|| (xAxisDesc.getField(TimeAxisDesc.HOUR) == Calendar.HOUR_OF_DAY);
			String[] patterns = { "ss", hour24 ? "H:mm" : "h:mm", hour24 ? "HH" : "h a", "d", "MMM", "yyyy" };
			return new SimpleDateFormat(patterns[level]).format(d);
		}

		/** the levels to label, finest first */
		int[] levels() {
			int[] derived = derivedLevels();
			// Levels that the user left DERIVED come from the dates. A derived last level is kept
			// no finer than first.
			int first = (firstLevelField == TimeAxisDesc.DERIVED) ? derived[0] : firstLevelField;
			int last = (lastLevelField == TimeAxisDesc.DERIVED) ? Math.max(first, derived[1]) : lastLevelField;
			// slots narrower than 30 pixels are too narrow for the finer levels: those below the
			// extended dimension are left out
			if (xAxisDesc != null && xAxisDesc.getExtendedDimension() != TimeAxisDesc.DERIVED
					&& Ch.XAxisCount * 30 > Ch.displayWidth)
				first = Math.max(first, Math.min(last, xAxisDesc.getExtendedDimension()));
			// This keeps first no coarser than last when the user fixes both the other way round;
			// the loop after it then adds coarser levels up to YEAR until the descriptor's minimum
			// number of label lines is reached.
			first = Math.min(first, last);
			if (xAxisDesc != null)
				while (last - first + 1 < xAxisDesc.getMinLabelingLines() && last < TimeAxisDesc.YEAR)
					last++;
			int[] levels = new int[last - first + 1];
			for (int i = 0; i < levels.length; i++)
				levels[i] = first + i;
			return levels;
		}
	}

	// ************************************************************************
	// X axis
	// ************************************************************************

	/** readies the time axis after its count changed */
	protected void initChartX() {
		initXval();
	}

	/** readies the label axis after its count changed; the label only stands in for the labels
	 *  that are still to come */
	protected void initChartLabelX(String label) {
		initXval();
	}

	private void initXval() {
		// Slot i is centred at i + .5 slot widths, the same centre that slotCentre computes in
		// pixels.
		xval = new double[Ch.XAxisCount];
		for (int i = 0; i < xval.length; i++)
			xval[i] = i + .5;
		for (int k = 0; k < Ch.SC.size(); k++)
			((SubChartDescription) Ch.SC.elementAt(k)).x_coordinate_spread = Ch.XAxisCount;
	}

	public void setXSeries(Date[] tstamps) throws ChartException {
		// A null array is passed on as length 0, which the other overload refuses.
		setXSeries(tstamps, (tstamps == null) ? 0 : tstamps.length);
	}

	/**
	 * Stores the first length dates. The series already loaded stay, and a larger reserved
	 * XAxisCount is kept.
	 */
	public void setXSeries(Date[] tstamps, int length) throws ChartException {
		String fcn = "setXSeries()";
		if (tstamps == null || length <= 0)
			Errorfcn.chartError(fcn, MsgUtil.getMsg("CHT-150"));
		// Equal neighbouring dates pass the check; only a date before the one preceding it is
		// refused.
		checkAscendingDates(fcn, tstamps, length);
		// The array is copied but the Date objects are shared with the caller.
		Ch.TStamps = new Date[length];
		System.arraycopy(tstamps, 0, Ch.TStamps, 0, length);
		Ch.TStampsCount = length;
		Ch.containsTStamps = true;
		Ch.containsXLabels = false;
		Ch.labelXCount = 0;
		// XAxisCount grows but never shrinks here, so slots beyond the dates stay empty; series
		// already loaded are not checked against the new dates.
		if (Ch.XAxisCount < length)
			Ch.XAxisCount = length;
		initChartX();
	}

	public void setXSeries(String[] labels) throws ChartException {
		if (labels == null || labels.length == 0)
			Errorfcn.chartError("setXSeries()", MsgUtil.getMsg("CHT-151"));
		// Switching to labels clears the timestamp count, so the time labels and sparse series
		// checks no longer apply.
		Ch.XStringLabel = labels.clone();
		Ch.labelXCount = labels.length;
		if (Ch.XAxisCount < labels.length)
			Ch.XAxisCount = labels.length;
		Ch.containsXLabels = true;
		Ch.containsTStamps = false;
		Ch.TStampsCount = 0;
		initChartLabelX(labels[0]);
	}

	protected void checkAscendingDates(String fcn, Date[] d, int length) throws ChartException {
		for (int i = 0; i < length; i++) {
			// Each date up to length must be non-null; dates beyond length are not read.
			if (d[i] == null)
				Errorfcn.chartError(fcn, MsgUtil.getMsg("CHT-146"));
			if (i > 0 && d[i].before(d[i - 1]))
				Errorfcn.chartError(fcn, MsgUtil.getMsg("CHT-148") + " #" + i + " "
						+ " (" + d[i - 1] + ", " + d[i] + ")");
		}
	}

	// ************************************************************************
	// Series
	// ************************************************************************

	protected void checkDuplicateSeries(String fcn, String name) throws ChartException {
		// A null name is reported as not found. Names must be unique across all subcharts, even
		// though LookupSeries searches only the current one.
		if (name == null)
			chartErrorSeriesNotFound(fcn, name);
		for (int k = 0; k < Ch.SC.size(); k++) {
			Vector lines = ((SubChartDescription) Ch.SC.elementAt(k)).plotLineDes;
			for (int s = 0; s < lines.size(); s++)
				if (((LineDescription) lines.elementAt(s)).seriesName.equals(name))
					Errorfcn.chartError(fcn, MsgUtil.getMsg("CHT-111") + name);
		}
	}

	protected void checkTimeStampsAndValues(String fcn, int length) throws ChartException {
		if (Ch.TStampsCount == 0)
			Errorfcn.chartError(fcn, MsgUtil.getMsg("CHT-142"));
		if (length == 0)
			Errorfcn.chartError(fcn, MsgUtil.getMsg("CHT-140"));
	}

	protected void checkHLCEqualLength(String fcn, String name, int high, int low, int close)
			throws ChartException {
		if (high != low || low != close)
			Errorfcn.chartError(fcn, MsgUtil.getMsg("CHT-100") + " " + name + " " + MsgUtil.getMsg("CHT-191"));
	}

	protected void checkOHLCEqualLength(String fcn, String name, int open, int high, int low, int close)
			throws ChartException {
		if (open != high || high != low || low != close)
			Errorfcn.chartError(fcn, MsgUtil.getMsg("CHT-100") + " " + name + " " + MsgUtil.getMsg("CHT-190"));
	}

	protected void chartErrorSeriesNotFound(String fcn, String name) throws ChartException {
		Errorfcn.chartError(fcn, MsgUtil.getMsg("CHT-100") + " " + name + " " + MsgUtil.getMsg("CHT-101"));
	}

	/** adds the series to the current subchart, with a legend item */
	protected void initYSeries(String name, LineDescription line) throws ChartException {
		// Either kind of X axis must exist before any Y series.
		if (!Ch.containsTStamps && !Ch.containsXLabels)
			Errorfcn.chartError("setYSeries()", MsgUtil.getMsg("CHT-114"));
		// New series go on the first axis of the current subchart; setYSeriesSecondAxis moves
		// them.
		line.axis = SubCh.YAxis1;
		line.color = PALETTE[seriesCount++ % PALETTE.length];
		// The series joins the subchart before its values arrive, so callers that refuse the
		// values afterwards must remove it again, as setYSeries does.
		SubCh.plotLineDes.addElement(line);
		if (!getLegendDisable())
			setAddLegendItem(name, line.color, MarkerDesc.MARKER_NONE, line.color, defaultStroke);
	}

	protected void initHiLoCloseSeries(String name, LineDescription line) throws ChartException {
		initYSeries(name, line);
	}

	protected void initOpenHiLoCloseSeries(String name, LineDescription line) throws ChartException {
		initYSeries(name, line);
	}

	/** the index of the series in the current subchart, or -1 */
	protected int LookupSeries(String name) {
		for (int s = 0; s < SubCh.plotLineDes.size(); s++)
			if (((LineDescription) SubCh.plotLineDes.elementAt(s)).seriesName.equals(name))
				return s;
		return -1;
	}

	private LineDescription findSeries(String fcn, String name) throws ChartException {
		int s = LookupSeries(name);
		if (s == -1)
			chartErrorSeriesNotFound(fcn, name);
		return (LineDescription) SubCh.plotLineDes.elementAt(s);
	}

	protected boolean isBasicLineType(int type) {
		return type == LINE || type == POINT || type == BAR || type == STACKED_BAR;
	}

	protected boolean isHLCLineType(int type) {
		return type == 7;
	}

	protected boolean isOHLCLineType(int type) {
		return type == 8 || type == 9;
	}

	protected boolean isBarType(int type) {
		return type == BAR || type == STACKED_BAR;
	}

	/** a whole series; on a time axis one value per date from the first */
	public void setYSeries(String seriesName, double[] yvalues) throws ChartException {
		String fcn = "setYSeries()";
		checkDuplicateSeries(fcn, seriesName);
		LineDescription line = new LineDescription(seriesName);
		initYSeries(seriesName, line);
		// The limit is the number of dates or labels, not XAxisCount, so reserved slots cannot be
		// filled this way; shorter arrays leave the trailing slots empty.
		if (yvalues.length > (Ch.containsTStamps ? Ch.TStampsCount : Ch.labelXCount)) {
			// Removing the series and its legend item before the error lets the same name be used
			// again.
			SubCh.plotLineDes.removeElement(line);
			setDeleteLegendItem(seriesName);
			Errorfcn.chartError(fcn, MsgUtil.getMsg("CHT-153") + seriesName);
		}
		line.appendSeries(yvalues);
	}

	/** a sparse series: each value at the slot of the date that holds its timestamp */
	public void setYSeriesSparse(String seriesName, Date[] tstamps, double[] yvalues) throws ChartException {
		String fcn = "setYSeriesSparse()";
		checkDuplicateSeries(fcn, seriesName);
		// A label axis has no dates, so sparse series are refused on it.
		if (Ch.TStampsCount == 0)
			Errorfcn.chartError(fcn, MsgUtil.getMsg("CHT-114"));
		if (tstamps.length == 0)
			Errorfcn.chartError(fcn, MsgUtil.getMsg("CHT-130"));
		if (tstamps.length != yvalues.length)
			Errorfcn.chartError(fcn, MsgUtil.getMsg("CHT-131"));
		checkAscendingDates(fcn, tstamps, tstamps.length);
		// The range checks run before anything is stored, so a refused series leaves no state
		// behind.
		if (tstamps[tstamps.length - 1].after(Ch.TStamps[Ch.TStampsCount - 1]))
			Errorfcn.chartError(fcn, MsgUtil.getMsg("CHT-170"));
		LineDescription line = new LineDescription(seriesName);
		line.subFrequency = true;
		// appendSparse runs before initYSeries, so if it fails no series or legend item has been
		// added.
		line.appendSparse(tstamps, yvalues);
		initYSeries(seriesName, line);
		// yvalues[i] pairs with timestampIndex[i], the slot found for tstamps[i].
		line.appendSeries(yvalues);
	}

	public void setSeriesType(String seriesName, int type) throws ChartException {
		String fcn = "setSeriesType()";
		LineDescription line = findSeries(fcn, seriesName);
		// Stock series cannot change type, and the new type must be one of the four basic ones.
		if (!isBasicLineType(line.lineType))
			Errorfcn.chartError(fcn, MsgUtil.getMsg("CHT-180") + seriesName);
		if (!isBasicLineType(type))
			Errorfcn.chartError(fcn, MsgUtil.getMsg("CHT-600"));
		line.lineType = type;
		updateLegendItem(line);
	}

	public void setOrientation(int orientation) throws ChartException {
		String fcn = "setOrientation()";
		if (orientation != VERTICAL && orientation != HORIZONTAL)
			Errorfcn.chartError(fcn, MsgUtil.getMsg("CHT-161"));
		// The time axis has no horizontal layout.
		if (orientation == HORIZONTAL && Ch.containsTStamps)
			Errorfcn.chartError(fcn, MsgUtil.getMsg("CHT-162"));
		Ch.vertical = (orientation == VERTICAL);
	}

	/** makes the named subchart current, adding it below the others if new; the first subchart,
	 *  which the constructor makes, is named "" */
	public void setSubchart(String name) throws ChartException {
		if (name == null)
			Errorfcn.chartError("setSubchart()", MsgUtil.getMsg("CHT-099"));
		// Names are compared exactly; a new name appends a subchart below the others, with its own
		// pair of Y axes. layoutBorders later splits the height evenly among all subcharts.
		for (int k = 0; k < Ch.SC.size(); k++) {
			SubChartDescription sc = (SubChartDescription) Ch.SC.elementAt(k);
			if (sc.name.equals(name)) {
				SubCh = sc;
				return;
			}
		}
		SubCh = new SubChartDescription(name);
		Ch.SC.addElement(SubCh);
	}

	public void setYSeriesSecondAxis(String seriesName) throws ChartException {
		LineDescription line = findSeries("setYSeriesSecondAxis()", seriesName);
		// Only a series in the current subchart can be moved; Ch.dualAxis stays set once any
		// series has moved.
		line.axis = SubCh.YAxis2;
		Ch.dualAxis = true;
	}

	public void setBarDesc(String seriesName, BarDesc desc) throws ChartException {
		String fcn = "setBarDesc()";
		if (desc == null)
			Errorfcn.chartError(fcn, MsgUtil.getMsg("CHT-240"));
		LineDescription line = findSeries(fcn, seriesName);
		line.barDesc = desc;
		// The bar colour becomes the series colour, which lines and markers use too.
		line.color = desc.getBarColor();
		updateLegendItem(line);
	}

	public void setMarkerDesc(String seriesName, MarkerDesc desc) throws ChartException {
		String fcn = "setMarkerDesc()";
		if (desc == null)
			Errorfcn.chartError(fcn, MsgUtil.getMsg("CHT-240"));
		LineDescription line = findSeries(fcn, seriesName);
		line.markerDesc = desc;
		updateLegendItem(line);
	}

	/** for the current subchart; on its second axis when the descriptor says so */
	public void setYAxisDesc(NumAxisDesc desc) throws ChartException {
		if (desc == null)
			Errorfcn.chartError("setYAxisDesc()", MsgUtil.getMsg("CHT-240"));
		// The given descriptor replaces the default, and its own second-axis flag decides which
		// axis it goes to.
		if (desc.getSecondAxis())
			SubCh.YAxis2.desc = desc;
		else
			SubCh.YAxis1.desc = desc;
	}

	public void setXAxisDesc(TimeAxisDesc desc) throws ChartException {
		if (desc == null)
			Errorfcn.chartError("setXAxisDesc()", MsgUtil.getMsg("CHT-240"));
		xAxisDesc = desc;
		// A fresh XLabel takes its defaults from the new descriptor; levels set on the old XLabel
		// are not carried over.
		xl = new XLabel();
	}

	/** bars get a colour swatch, the other types a line with their marker */
	private void updateLegendItem(LineDescription line) {
		if (isBarType(line.lineType))
			setLegendItemMarker(line.seriesName, line.color, -1, line.color, defaultStroke);
		else
			setLegendItemMarker(line.seriesName, line.color, markerType(line), markerColor(line), defaultStroke);
	}

	private int markerType(LineDescription line) {
		// An explicit marker wins; otherwise POINT series get squares and all other types get no
		// marker.
		if (line.markerDesc != null && line.markerDesc.getMarkerType() != MarkerDesc.MARKER_NONE)
			return line.markerDesc.getMarkerType();
		return (line.lineType == POINT) ? MarkerDesc.MARKER_SQUARE : MarkerDesc.MARKER_NONE;
	}

	private Color markerColor(LineDescription line) {
		return (line.markerDesc != null && line.markerDesc.getMarkerType() != MarkerDesc.MARKER_NONE)
				? line.markerDesc.getMarkerColor() : line.color;
	}

	// ************************************************************************
	// Geometry shared by the drawing and the hit test
	// ************************************************************************

	/** the right edge of the plot in pixels */
	protected int getRightMostXDC() {
		// All subcharts share this width, because layoutBorders gives each the same Displaywidth.
		return Ch.border_left + (int) SubCh.Displaywidth;
	}

	/** the subchart whose band holds y, or null */
	protected SubChartDescription getSubchart(int y) {
		for (int k = 0; k < Ch.SC.size(); k++) {
			SubChartDescription sc = (SubChartDescription) Ch.SC.elementAt(k);
			// Bands are half-open [top, top + Displayheight), so the separator rows between
			// subcharts and the area outside the plots return null.
			if (y >= sc.top && y < sc.top + sc.Displayheight)
				return sc;
		}
		return null;
	}

	/** the pixel of the bar baseline, value 0 clipped to the drawn range */
	protected int getYBaselineInt(SubChartDescription sc) {
		// The baseline is value 0 clipped to the first axis, even for a series on the second axis.
		// With a drawn range of 10 to 50 the bars grow from 10, at the bottom edge of the plot.
		double base = Math.max(sc.YAxis1.Ymin, Math.min(sc.YAxis1.Ymax, 0));
		return ScaleYToPlotWindow(sc, base, sc.YAxis1.Ymax - sc.YAxis1.Ymin);
	}

	/** the pixel of a value on the first axis: y when vertical, x when horizontal */
	protected int ScaleYToPlotWindow(SubChartDescription sc, double value, double spread) {
		return scale(sc, sc.YAxis1, value, spread);
	}

	/** the pixel of a value on the given axis */
	private int scale(SubChartDescription sc, YAxisDescription axis, double value) {
		return scale(sc, axis, value, axis.Ymax - axis.Ymin);
	}

	/**
	 * Vertically, Ymax sits at the top and y grows downward. With top 40, height 200, range 0 to
	 * 30 and value 12: 40 + round(18 / 30 * 200) = 160. Horizontally, Ymin sits at border_left and
	 * sc.top is not used.
	 */
	private int scale(SubChartDescription sc, YAxisDescription axis, double value, double spread) {
		if (Ch.vertical)
			return sc.top + (int) Math.round((axis.Ymax - value) / spread * sc.Displayheight);
		return Ch.border_left + (int) Math.round((value - axis.Ymin) / spread * sc.Displaywidth);
	}

	protected LineDescription[] getStackedBars(SubChartDescription sc) {
		Vector bars = new Vector();
		// The series keep their order, which is the order in which drawStackedBars stacks them.
		for (int s = 0; s < sc.plotLineDes.size(); s++)
			if (((LineDescription) sc.plotLineDes.elementAt(s)).lineType == STACKED_BAR)
				bars.addElement(sc.plotLineDes.elementAt(s));
		LineDescription[] array = new LineDescription[bars.size()];
		bars.copyInto(array);
		return array;
	}

	// ************************************************************************
	// Size and output, as PieChart
	// ************************************************************************

	boolean SizeChanged = false;

	public void setBounds(int x, int y, int w, int h) {
		// The size is set first, so SizeChanged is raised and the chart's internal size is updated
		// before the component bounds change.
		setSize(w, h);
		super.setBounds(x, y, w, h);
	}

	public void setBounds(Rectangle rect) {
		setSize(rect.width, rect.height);
		super.setBounds(rect);
	}

	public void setSize(Dimension d) {
		setSize(d.width, d.height);
	}

	/** a zero width or height keeps the other dimension only */
	public void setSize(int width, int height) {
		// When both sizes are zero or less, the call does nothing; otherwise SizeChanged makes
		// paint build a new buffer.
		if (width <= 0 && height <= 0)
			return;
		SizeChanged = true;
		if (width == 0)
			setHeightInternal(height);
		else if (height == 0)
			setWidthInternal(width);
		else
			super.setSizeInternal(width, height);
	}

	/** Draws into an off-screen image, then copies it to the screen in one call. */
	public void paint(Graphics g) {
		// The off-screen image is reused between paints and rebuilt only on the first paint or
		// after a size change.
		if (BI == null || SizeChanged) {
			SizeChanged = false;
			BI = new BufferedImage(getWidth(), getHeight(), BufferedImage.TYPE_INT_RGB);
		}
		Graphics2D g2 = BI.createGraphics();
		try {
			// A chart error is printed rather than thrown, and whatever was drawn up to that point
			// is still copied to the screen.
			drawBuffer(g2);
		} catch (ChartException e) {
			System.out.println(e.getMessage());
		}
		g2.dispose();
		g.drawImage(BI, 0, 0, this);
	}

	// ************************************************************************
	// Drawing
	// ************************************************************************

	public synchronized void drawBuffer(Graphics2D g2) throws ChartException {
		// The method is synchronized because a draw rewrites shared state, the borders and the
		// per-series pixel arrays, which the hit test reads afterwards.
		String fcn = "drawBuffer()";
		if (g2 == null)
			Errorfcn.chartError(fcn, MsgUtil.getMsg("CHT-105"));
		// XAxisCount is 0 until an X series has been set.
		if (Ch.XAxisCount == 0)
			Errorfcn.chartError(fcn, MsgUtil.getMsg("CHT-142"));
		if (isSetRenderingHintsChart())
			g2.setRenderingHints(getRenderingHintsChart());
		// Only the current subchart's series are checked here.
		if (!Ch.vertical)
			for (int s = 0; s < SubCh.plotLineDes.size(); s++)
				if (((LineDescription) SubCh.plotLineDes.elementAt(s)).lineType != BAR)
					Errorfcn.chartError(fcn, MsgUtil.getMsg("CHT-160"));
		// The chart lays itself out from the component's size, not from the size of the target
		// graphics.
		Ch.displayWidth = getWidth();
		Ch.displayHeight = getHeight();

		// The order of steps matters. Data ranges come first, because the label widths in the
		// layout depend on them. The layout must come before the drawn ranges, because grid
		// spacing needs the plot sizes.
		computeDataRanges();
		layoutBorders(g2);
		for (int k = 0; k < Ch.SC.size(); k++) {
			SubChartDescription sc = (SubChartDescription) Ch.SC.elementAt(k);
			computeDrawnRange(fcn, sc, sc.YAxis1, g2);
			computeDrawnRange(fcn, sc, sc.YAxis2, g2);
		}

		// background, edge and titles
		g2.setColor(getBackground());
		g2.fillRect(0, 0, Ch.displayWidth, Ch.displayHeight);
		g2.setColor(getEdgeColor());
		g2.drawRect(0, 0, Ch.displayWidth - 1, Ch.displayHeight - 1);
		getTitle().drawBuffer(g2);
		getSubtitle().drawBuffer(g2);
		getFootnote().drawBuffer(g2);

		for (int k = 0; k < Ch.SC.size(); k++) {
			SubChartDescription sc = (SubChartDescription) Ch.SC.elementAt(k);
			g2.setColor(Color.white);
			// Each plot is filled white before its grid, frame and series are drawn.
			g2.fillRect(Ch.border_left, sc.top, (int) sc.Displaywidth, (int) sc.Displayheight);
			drawGridAndLabels(g2, sc, sc.YAxis1);
			drawGridAndLabels(g2, sc, sc.YAxis2);
			g2.setColor(Color.black);
			g2.setStroke(defaultStroke);
			g2.drawRect(Ch.border_left, sc.top, (int) sc.Displaywidth, (int) sc.Displayheight);
			drawSeries(g2, sc);
		}
		// The X labels are drawn once, below the last subchart. The annotations follow the series
		// of every subchart so their boxes sit on top, and the legend is drawn last.
		drawXLabels(g2);
		for (int k = 0; k < Ch.SC.size(); k++)
			drawAnnotations(g2, (SubChartDescription) Ch.SC.elementAt(k));

		if (drawsLegend()) {
			resetLegendAlignment();
			drawLegendBuffer(g2);
		}
	}

	/** the data range of each axis, from its series and, for stacked bars, their sums */
	private void computeDataRanges() throws ChartException {
		for (int k = 0; k < Ch.SC.size(); k++) {
			SubChartDescription sc = (SubChartDescription) Ch.SC.elementAt(k);
			YAxisDescription[] axes = { sc.YAxis1, sc.YAxis2 };
			for (int a = 0; a < 2; a++) {
				// The sentinels and the in-use flags are reset on each draw, so moved or removed
				// series do not leave stale ranges behind.
				axes[a].Ymax_non_adjusted = Double.NEGATIVE_INFINITY;
				axes[a].Ymin_non_adjusted = Double.MAX_VALUE;
				axes[a].inUse = false;
			}
			// YAxis1 counts as in use even in a subchart with no series. Its sentinels then make
			// computeDrawnRange fail unless both of its extents are fixed.
			sc.YAxis1.inUse = true;
			// These hold running positive and negative sums per slot, across the stacked series in
			// series order.
			double[] pos = new double[Ch.XAxisCount], neg = new double[Ch.XAxisCount];
			for (int s = 0; s < sc.plotLineDes.size(); s++) {
				LineDescription line = (LineDescription) sc.plotLineDes.elementAt(s);
				line.axis.inUse = true;
				// A series with no points still marks its axis in use but adds nothing to the
				// range.
				if (line.num_points == 0)
					continue;
				if (line.yval != null)
					line.MinMax();
				else
					line.MinMaxStock();
				// Bars always include 0, so values from 12 to 25 give a range from 0 to 25.
				if (isBarType(line.lineType)) {
					line.ymin = Math.min(line.ymin, 0);
					line.ymax = Math.max(line.ymax, 0);
				}
				line.assignGlobalMinMax();
				// Stacked bars also widen the range by their running sums. Two stacked series with
				// 5 and 7 in slot 2 give pos[2] = 12, so Ymax is at least 12.
				if (line.lineType == STACKED_BAR)
					for (int i = 0; i < line.num_points; i++) {
						int slot = line.slotOf(i);
						if (line.yval[i] >= 0)
							pos[slot] += line.yval[i];
						else
							neg[slot] += line.yval[i];
						line.axis.Ymax_non_adjusted = Math.max(line.axis.Ymax_non_adjusted, pos[slot]);
						line.axis.Ymin_non_adjusted = Math.min(line.axis.Ymin_non_adjusted, neg[slot]);
					}
			}
		}
	}

	/** the legend shows unless disabled, and for a single series only when asked */
	private boolean drawsLegend() {
		int n = 0;
		for (int k = 0; k < Ch.SC.size(); k++)
			n += ((SubChartDescription) Ch.SC.elementAt(k)).plotLineDes.size();
		// Series are counted across all subcharts; a single series shows a legend only when one
		// has been asked for.
		return !getLegendDisable() && (n > 1 || getLegendDisplaySingleSeries());
	}

	private Font axisFont(Object desc) {
		// A null descriptor, meaning no X axis descriptor, gives the default font.
		if (desc instanceof NumAxisDesc)
			return ((NumAxisDesc) desc).getFont();
		return (desc != null) ? ((TimeAxisDesc) desc).getFont() : defaultFont;
	}

	/** borders: Chart's, grown by the titles, the axis labels and an outside legend, unless set */
	private void layoutBorders(Graphics2D g2) throws ChartException {
		// The titles need their font metrics before their heights can be read.
		getTitle().setFontMetrics(g2);
		getSubtitle().setFontMetrics(g2);
		getFootnote().setFontMetrics(g2);
		int top = 0;
		// The title and subtitle stack down from the top. The footnote sits 4 pixels above the
		// bottom edge and adds its height plus 4 to the bottom border.
		if (!"".equals(getTitle().getText())) {
			getTitle().setLocation(0, 0);
			getTitle().setWidth(Ch.displayWidth);
			top += getTitle().getHeight();
		}
		if (!"".equals(getSubtitle().getText())) {
			getSubtitle().setLocation(0, top);
			getSubtitle().setWidth(Ch.displayWidth);
			top += getSubtitle().getHeight();
		}
		int bottom = 0;
		if (!"".equals(getFootnote().getText())) {
			int footnoteHeight = getFootnote().getHeight();
			getFootnote().setLocation(0, Ch.displayHeight - footnoteHeight - 4);
			getFootnote().setWidth(Ch.displayWidth);
			bottom += footnoteHeight + 4;
		}

		FontMetrics xfm = g2.getFontMetrics(axisFont(xAxisDesc));
		int xLabelLines = 0;
		int xLabelWidth = 0;
		if (xAxisDesc == null || xAxisDesc.getDrawLabel()) {
			// A time axis takes one label line per level, and a label axis takes one line. The
			// label axis also measures its widest label, which becomes the left margin when the
			// chart is horizontal.
			if (Ch.containsTStamps)
				xLabelLines = xl.levels().length;
			else if (Ch.XStringLabel != null && Ch.labelXCount > 0) {
				xLabelLines = 1;
				for (int i = 0; i < Ch.labelXCount; i++)
					xLabelWidth = Math.max(xLabelWidth, xfm.stringWidth(Ch.XStringLabel[i]));
			}
		}
		int left = 0, right = 0;
		SubChartDescription first = (SubChartDescription) Ch.SC.elementAt(0);
		if (Ch.vertical) {
			// The bottom border grows by the X label lines plus 4 pixels.
			bottom += xLabelLines * xfm.getHeight() + 4;
			for (int k = 0; k < Ch.SC.size(); k++) {
				SubChartDescription sc = (SubChartDescription) Ch.SC.elementAt(k);
				YAxisDescription[] axes = { sc.YAxis1, sc.YAxis2 };
				for (int a = 0; a < 2; a++) {
					if (!axes[a].inUse || !axes[a].desc.getDrawLabel())
						continue;
					int w = labelSpace(g2, axes[a]);
					// Any location other than LABEL_LEFT or LABEL_RIGHT reserves space on both
					// sides, the widest axis of all subcharts setting each side.
					int loc = axes[a].desc.getLabelLocation();
					if (loc != NumAxisDesc.LABEL_RIGHT)
						left = Math.max(left, w);
					if (loc != NumAxisDesc.LABEL_LEFT)
						right = Math.max(right, w);
				}
			}
		} else {
			// In horizontal mode the slot labels sit on the left, and the first subchart's value
			// labels go below the plot.
			left = xLabelWidth + 6;
			if (first.YAxis1.desc.getDrawLabel())
				bottom += g2.getFontMetrics(first.YAxis1.desc.getFont()).getHeight() + 4;
		}
		// An outside legend adds its height to the bottom when aligned SOUTH, and otherwise its
		// width plus 4 to the right.
		if (drawsLegend() && !getLegendInside()) {
			if (getLegendAlignment() == SOUTH)
				bottom += getLegendHeight();
			else
				right += getLegendWidth() + 4;
		}
		// A border set explicitly is used as is; otherwise the space computed here is added to the
		// base border from the getter.
		Ch.border_left = isBorderLeftSet() ? getBorderLeft() : getBorderLeft() + left;
		Ch.border_right = isBorderRightSet() ? getBorderRight() : getBorderRight() + right;
		Ch.border_top = isBorderTopSet() ? getBorderTop() : getBorderTop() + top;
		Ch.border_bottom = isBorderBottomSet() ? getBorderBottom() : getBorderBottom() + bottom;

		int n = Ch.SC.size();
		double width = Ch.displayWidth - Ch.border_left - Ch.border_right;
		// Subcharts share the height left after the borders and the separators. With height 300,
		// top border 30, bottom border 40, two subcharts and separator 10: (300 − 70 − 10) / 2 =
		// 110, and the second subchart's top is 30 + round(120) = 150.
		double height = (Ch.displayHeight - Ch.border_top - Ch.border_bottom
				- (n - 1) * Ch.subchartSeparatorHeight) / (double) n;
		// If no room is left, the draw fails before anything has been painted.
		if (width <= 0 || height <= 0)
			Errorfcn.chartError("drawBuffer()", MsgUtil.getMsg("CHT-104"));
		for (int k = 0; k < n; k++) {
			SubChartDescription sc = (SubChartDescription) Ch.SC.elementAt(k);
			sc.Displaywidth = width;
			sc.Displayheight = height;
			sc.x_coordinate_spread = Ch.XAxisCount;
			sc.top = Ch.border_top + (int) Math.round(k * (height + Ch.subchartSeparatorHeight));
		}
	}

	/** the width of the widest value label an axis can have, with a margin */
	private int labelSpace(Graphics2D g2, YAxisDescription axis) {
		FontMetrics fm = g2.getFontMetrics(axis.desc.getFont());
		// The width is estimated from the data ends and zero rather than from the final labels;
		// ends still at their sentinel are skipped, and 8 pixels of margin are added.
		double[] ends = { axis.Ymin_non_adjusted, axis.Ymax_non_adjusted, 0 };
		int w = 0;
		for (int i = 0; i < ends.length; i++)
			if (!Double.isInfinite(ends[i]) && ends[i] != Double.MAX_VALUE)
				w = Math.max(w, fm.stringWidth(axis.desc.getPrefix() + Precision.roundNSig(ends[i], 1)
						+ axis.desc.getSuffix()));
		return w + 8;
	}

	/** the drawn range: the data range or the extents, widened to whole label steps */
	private void computeDrawnRange(String fcn, SubChartDescription sc, YAxisDescription axis, Graphics2D g2)
			throws ChartException {
		// An axis not in use keeps its previous drawn range.
		if (!axis.inUse)
			return;
		NumAxisDesc desc = axis.desc;
		boolean empty = axis.Ymax_non_adjusted == Double.NEGATIVE_INFINITY;
		if (empty && (desc.getAutoExtentMin() || desc.getAutoExtentMax()))
			Errorfcn.chartError(fcn, MsgUtil.getMsg("CHT-141"));
		double min = desc.getAutoExtentMin() ? axis.Ymin_non_adjusted : desc.getExtentMin();
		double max = desc.getAutoExtentMax() ? axis.Ymax_non_adjusted : desc.getExtentMax();
		// An empty or inverted range is opened up by at least 1, moving the automatic end. All
		// values 5 with automatic extents give 5 to 10, and 0.3 gives 0.3 to 1.3; with a fixed
		// maximum the minimum moves down instead.
		if (max <= min) {
			if (desc.getAutoExtentMax())
				max = min + Math.max(1, Math.abs(min));
			else
				min = max - Math.max(1, Math.abs(max));
		}
		// A fresh grid on each draw keeps an earlier spacing from carrying over.
		YGrid grid = axis.grid = new YGrid();
		grid.color = gridColor;
		if (!desc.getAutoSpacing() && desc.getLabelIncrement() > 0) { // a step of 0 would never end
			grid.autoSpacing = false;
			grid.spacing = desc.getLabelIncrement();
		}
		if (desc.getNumLabels() > 1) {
			// n labels mean n − 1 intervals.
			grid.numYLabels = desc.getNumLabels() - 1;
			grid.userDefinedNumYLabels = true;
		}
		FontMetrics fm = g2.getFontMetrics(desc.getFont());
		// YGrid picks the spacing from the plot size, the range and the size of a sample label,
		// unless a fixed increment or label count was set above.
		grid.setAutoSpacing(Ch.vertical, sc.Displaywidth, sc.Displayheight, false, 0, 0, max - min,
				fm.getHeight(), fm.stringWidth("-0000.0"));
		double step = grid.spacing;
		// Only the automatic ends are rounded outward to whole steps, so data from 0 to 25 with a
		// step of 10 is drawn from 0 to 30; fixed extents stay as given.
		if (desc.getAutoExtentMin())
			min = Math.floor(min / step) * step;
		if (desc.getAutoExtentMax())
			max = Math.ceil(max / step) * step;
		// This keeps the spread positive, which scale() divides by.
		if (max <= min)
			max = min + step;
		axis.Ymin = min;
		axis.Ymax = max;
	}

	String formatValue(YAxisDescription axis, double v) {
		NumAxisDesc desc = axis.desc;
		String s;
		// A number format from the descriptor comes first, then integer labels, then a number of
		// digits derived from the spacing.
		if (desc.getNumberFormat() != null)
			s = desc.getNumberFormat().format(v);
		else if (axis.grid.isIntegerLabels)
			s = String.valueOf(Math.round(v));
		else {
			// A spacing of 0.25 has scale 2, so 1 is passed; spacings of 5 and 10 have scale 0 and
			// −1, which the max raises to 1, so 0 is passed.
			int digits = Math.max(1, BigDecimal.valueOf(axis.grid.spacing).stripTrailingZeros().scale());
			s = Precision.roundNSig(v, digits - 1);
		}
		return desc.getPrefix() + s + desc.getSuffix();
	}

	/** the grid lines and the value labels of one axis */
	private void drawGridAndLabels(Graphics2D g2, SubChartDescription sc, YAxisDescription axis) {
		if (!axis.inUse)
			return;
		NumAxisDesc desc = axis.desc;
		Vector values = new Vector(), raster = new Vector();
		double step = axis.grid.spacing;
		// The step / 1000 tolerance keeps rounding drift from dropping the top line. A range of 0
		// to 30 with step 10 gives 0, 10, 20 and 30.
		for (int i = 0; axis.Ymin + i * step <= axis.Ymax + step / 1000; i++) {
			double v = axis.Ymin + i * step;
			values.addElement(Double.valueOf(v));
			raster.addElement(Double.valueOf(scale(sc, axis, v)));
		}
		// Only the first axis draws grid lines; the second axis adds labels only.
		if (axis == sc.YAxis1) {
			if (Ch.vertical)
				axis.grid.drawBuffer(g2, Ch.border_left, (int) sc.Displaywidth, values, raster,
						defaultStroke, dashedStroke, dashedStroke2);
			else
				axis.grid.drawBufferHorizontal(g2, sc.top, (int) sc.Displayheight, values, raster,
						defaultStroke, dashedStroke);
		}
		if (!desc.getDrawLabel())
			return;
		g2.setFont(desc.getFont());
		g2.setColor(desc.getColor());
		FontMetrics fm = g2.getFontMetrics();
		int right = Ch.border_left + (int) sc.Displaywidth;
		// The label column is the computed left border minus the base border and an 8-pixel
		// margin. Left-justified labels start at its left edge: with border_left 60 and base 10
		// the column is 42 wide, and a 20-pixel label starts at 60 − 4 − 42 = 14.
		int columnWidth = Ch.border_left - getBorderLeft() - 8;
		for (int i = 0; i < values.size(); i++) {
			String label = formatValue(axis, ((Double) values.elementAt(i)).doubleValue());
			int p = ((Double) raster.elementAt(i)).intValue();
			int w = fm.stringWidth(label);
			// Horizontal value labels are centred under their grid positions, below the plot.
			if (!Ch.vertical) {
				g2.drawString(label, p - w / 2, sc.top + (int) sc.Displayheight + fm.getAscent() + 2);
				continue;
			}
			// Half the ascent centres the text vertically on its grid line.
			int y = p + fm.getAscent() / 2;
			int loc = desc.getLabelLocation();
			boolean leftJustify = desc.getLabelJustify() == NumAxisDesc.LEFT_JUSTIFY;
			if (loc != NumAxisDesc.LABEL_RIGHT)
				g2.drawString(label, leftJustify ? Ch.border_left - 4 - Math.max(columnWidth, w)
						: Ch.border_left - 4 - w, y);
			if (loc != NumAxisDesc.LABEL_LEFT)
				g2.drawString(label, right + 4, y);
		}
	}

	/** string labels, or time labels with one line per level; labels that would overlap are skipped */
	private void drawXLabels(Graphics2D g2) throws ChartException {
		if (xAxisDesc != null && !xAxisDesc.getDrawLabel())
			return;
		g2.setFont(axisFont(xAxisDesc));
		g2.setColor(xAxisDesc != null ? xAxisDesc.getColor() : Color.black);
		FontMetrics fm = g2.getFontMetrics();
		SubChartDescription last = (SubChartDescription) Ch.SC.elementAt(Ch.SC.size() - 1);
		int base = last.top + (int) last.Displayheight + fm.getAscent() + 2;
		if (!Ch.vertical) {
			double d = last.Displayheight / Ch.XAxisCount;
			for (int i = 0; i < Ch.labelXCount; i++) {
				// Horizontal slot labels are right-aligned left of the plot, with slot 0 at the
				// bottom.
				int y = Ch.border_top + (int) ((Ch.XAxisCount - 1 - i + .5) * d) + fm.getAscent() / 2;
				g2.drawString(Ch.XStringLabel[i], Ch.border_left - 4 - fm.stringWidth(Ch.XStringLabel[i]), y);
			}
			return;
		}
		// The slot width is taken from the last subchart, which the labels sit under.
		double d = last.Displaywidth / Ch.XAxisCount;
		if (Ch.containsXLabels) {
			int nextFree = Integer.MIN_VALUE;
			for (int i = 0; i < Ch.labelXCount; i++)
				nextFree = drawXLabel(g2, fm, Ch.XStringLabel[i], i, d, base, nextFree);
			return;
		}
		int[] levels = xl.levels();
		for (int l = 0; l < levels.length; l++) {
			// Each label line has its own overlap tracking.
			int nextFree = Integer.MIN_VALUE;
			for (int i = 0; i < Ch.TStampsCount; i++) {
				// The finest line labels every date. Coarser lines label the first date and then
				// only where the date changes at that level, so over six days crossing a month
				// end, the month line shows at slot 0 and at the first day of the new month.
				if (l > 0 && i > 0 && !xl.differs(Ch.TStamps[i - 1], Ch.TStamps[i], levels[l]))
					continue;
				nextFree = drawXLabel(g2, fm, xl.format(Ch.TStamps[i], levels[l]), i, d,
						base + l * fm.getHeight(), nextFree);
			}
		}
	}

	private int drawXLabel(Graphics2D g2, FontMetrics fm, String label, int slot, double d, int y, int nextFree) {
		int w = fm.stringWidth(label);
		// The label is centred on its slot. With d = 50, border_left 40, slot 1 and a 20-pixel
		// label, x = 40 + 75 − 10 = 105, and the next label must start at 129 or later.
		int x = Ch.border_left + (int) ((slot + .5) * d) - w / 2;
		if (x < nextFree)
			return nextFree;
		g2.drawString(label, x, y);
		return x + w + 4;
	}

	/** the x pixel of the middle of a slot */
	private int slotCentre(SubChartDescription sc, int slot) {
		// The centre of slot i is (i + .5) slot widths from the left border.
		return Ch.border_left + (int) ((slot + .5) * sc.Displaywidth / Ch.XAxisCount);
	}

	/** bars (grouped, stacked, with shadows), then lines, points, markers and stock series */
	private void drawSeries(Graphics2D g2, SubChartDescription sc) throws ChartException {
		int numbars = 0;
		for (int s = 0; s < sc.plotLineDes.size(); s++)
			if (((LineDescription) sc.plotLineDes.elementAt(s)).lineType == BAR)
				numbars++;
		// d is the slot size in pixels along the X axis: the width when vertical, the height when
		// horizontal.
		double d = (Ch.vertical ? sc.Displaywidth : sc.Displayheight) / Ch.XAxisCount;
		// pixels of every value first: the hit test reads them
		for (int s = 0; s < sc.plotLineDes.size(); s++) {
			LineDescription line = (LineDescription) sc.plotLineDes.elementAt(s);
			// In horizontal mode every series is a grouped bar, so the cluster counts them all.
			int grouped = (line.lineType == BAR) ? (Ch.vertical ? numbars : sc.plotLineDes.size()) : 1;
			// A bar width in pixels is turned into a fraction of the slot for the whole cluster:
			// 20 pixels times 2 bars in an 80-pixel slot gives 0.5, capped at 1.
			if (line.barDesc != null)
				line.BarThicknessPct = (line.barDesc.getBarWidth() > 0)
						? Math.min(1, line.barDesc.getBarWidth() * grouped / d) : line.barDesc.getBarWidthFraction();
			if (line.yval != null) {
				line.yval_int = new int[line.num_points];
				for (int i = 0; i < line.num_points; i++)
					line.yval_int[i] = scale(sc, line.axis, line.yval[i]);
			} else {
				line.yhigh_int = pixels(sc, line, line.yhigh);
				line.ylow_int = pixels(sc, line, line.ylow);
				line.yclose_int = pixels(sc, line, line.yclose);
				if (line.yopen != null)
					line.yopen_int = pixels(sc, line, line.yopen);
			}
		}
		// The plot is clipped one pixel wide and high so the frame edge is included; values
		// outside the drawn range are cut off.
		g2.clipRect(Ch.border_left, sc.top, (int) sc.Displaywidth + 1, (int) sc.Displayheight + 1);
		int bar = 0;
		for (int s = 0; s < sc.plotLineDes.size(); s++) {
			LineDescription line = (LineDescription) sc.plotLineDes.elementAt(s);
			// Vertically, grouped bars sit left to right in series order among the bars.
			// Horizontally the order is reversed, so the first series is lowest in its cluster.
			if (line.lineType == BAR)
				drawGroupedBars(g2, sc, line, Ch.vertical ? bar++ : sc.plotLineDes.size() - 1 - s,
						Ch.vertical ? numbars : sc.plotLineDes.size(), d);
		}
		// Stacked bars come after grouped bars, then lines and points on top; stock series are the
		// ones without yval.
		drawStackedBars(g2, sc, d);
		for (int s = 0; s < sc.plotLineDes.size(); s++) {
			LineDescription line = (LineDescription) sc.plotLineDes.elementAt(s);
			if (line.lineType == LINE || line.lineType == POINT)
				drawLine(g2, sc, line);
			else if (line.yval == null)
				drawStock(g2, sc, line, d);
		}
		g2.setClip(null);
	}

	private int[] pixels(SubChartDescription sc, LineDescription line, double[] values) {
		int[] p = new int[line.num_points];
		for (int i = 0; i < p.length; i++)
			p[i] = scale(sc, line.axis, values[i]);
		return p;
	}

	private Color barColor(LineDescription line, int i) {
		// In horizontal mode the highlight index is compared with labelXCount − 1 − i rather than
		// i.
		if (line.hilightIndex != -1 && line.hilightIndex == (Ch.vertical ? i : Ch.labelXCount - 1 - i))
			return line.hilightColor;
		// A negative bar takes the descriptor's negative colour only when a bar descriptor is set.
		if (line.barDesc != null && line.yval[i] < 0)
			return line.barDesc.getNegativeBarColor();
		return line.color;
	}

	private Effect3D shadowColors(LineDescription line) {
		BarDesc desc = line.barDesc;
		// This sets the effect flag on the shared DropShadow, which the next shadow call uses.
		shadow.effect3D = desc.getBarStyle() == BarDesc.STYLE_EFFECT3D;
		return new Effect3D(desc.getBarShadowColorDerived() || desc.getBarShadowColor() == null
				? desc.getBarColor() : desc.getBarShadowColor());
	}

	/** one bar of a cluster: the order-th of n, laid along the slot */
	private void drawGroupedBars(Graphics2D g2, SubChartDescription sc, LineDescription line, int order, int n,
			double d) {
		int baseline = getYBaselineInt(sc);
		// barStart is the margin on each side of the cluster, and w is the width of each bar. With
		// d = 80, thickness .75 and 2 bars: barStart 10, w 30, so bar 1 spans 40 to 70 within its
		// slot.
		double barStart = (1 - line.BarThicknessPct) * .5 * d;
		double w = (d - 2 * barStart) / n;
		for (int i = 0; i < line.num_points; i++) {
			int slot = line.slotOf(i);
			double from = barStart + order * w;
			int v = line.yval_int[i];
			// lo is the edge nearer the top or left and len the length from the baseline, so
			// negative values hang below it.
			int lo = Math.min(v, baseline), len = Math.abs(v - baseline);
			if (Ch.vertical) {
				int x = (int) Math.round(Ch.border_left + slot * d + from);
				// Both edges are rounded separately, so neighbouring bars meet without gaps or
				// overlaps.
				int width = (int) Math.round(Ch.border_left + slot * d + from + w) - x;
				if (line.barDesc != null && line.barDesc.getBarStyle() != BarDesc.STYLE_BASIC)
					shadow.drawShadow(g2, line.color, shadowColors(line), x, lo, width, len, v <= baseline,
							true, true, true, 0);
				fillBar(g2, barColor(line, i), x, lo, width, len);
			} else {
				// slot 0 at the bottom
				int y = (int) Math.round(Ch.border_top + (Ch.XAxisCount - 1 - slot) * d + from);
				// Slot 0 is placed at the bottom of the plot, which is why the slot is counted
				// down from XAxisCount − 1.
				int height = (int) Math.round(Ch.border_top + (Ch.XAxisCount - 1 - slot) * d + from + w) - y;
				if (line.barDesc != null && line.barDesc.getBarStyle() != BarDesc.STYLE_BASIC)
					shadow.drawShadowHorizontal(g2, line.color, shadowColors(line), lo, y, len, height,
							v >= baseline, true, true);
				fillBar(g2, barColor(line, i), lo, y, len, height);
			}
		}
	}

	private void fillBar(Graphics2D g2, Color c, int x, int y, int w, int h) {
		g2.setColor(c);
		g2.fillRect(x, y, w, h);
		g2.setColor(Color.black);
		// drawRect outlines one pixel beyond the filled width and height.
		g2.drawRect(x, y, w, h);
	}

	/** positives stack up from zero and negatives down, each side in series order */
	private void drawStackedBars(Graphics2D g2, SubChartDescription sc, double d) {
		LineDescription[] bars = getStackedBars(sc);
		// Unlike the grouped-bar baseline, zero is not clipped to the drawn range here.
		int zero = ScaleYToPlotWindow(sc, 0, sc.YAxis1.Ymax - sc.YAxis1.Ymin);
		for (int slot = 0; slot < Ch.XAxisCount; slot++) {
			int up = zero, down = zero;
			for (int b = 0; b < bars.length; b++) {
				LineDescription line = bars[b];
				// This finds the value in this slot, or −1 when a sparse series has none.
				int i = line.subFrequency ? line.getSparseIndex(slot) : slot;
				if (i == -1 || i >= line.num_points)
					continue;
				// Each series uses its own thickness, so stacked pieces in one slot can differ in
				// width.
				double barStart = (1 - line.BarThicknessPct) * .5 * d;
				int x = (int) Math.round(Ch.border_left + slot * d + barStart);
				int width = (int) Math.round(Ch.border_left + (slot + 1) * d - barStart) - x;
				// Each piece's height is its distance from zero. With zero at 200, 5 at 160 and 3
				// at 176, the first piece spans 160 to 200 and the second 136 to 160.
				int h = Math.abs(zero - line.yval_int[i]);
				int y;
				if (line.yval[i] >= 0) {
					up -= h;
					y = up;
				} else {
					y = down;
					down += h;
				}
				if (line.barDesc != null && line.barDesc.getBarStyle() != BarDesc.STYLE_BASIC)
					shadow.drawShadow(g2, line.color, shadowColors(line), x, y, width, h, line.yval[i] >= 0,
							true, true, true, 0);
				fillBar(g2, barColor(line, i), x, y, width, h);
			}
		}
	}

	/** a line through the middles of its slots, or points, with the markers */
	private void drawLine(Graphics2D g2, SubChartDescription sc, LineDescription line) {
		int type = markerType(line);
		for (int i = 0; i < line.num_points; i++) {
			int x = slotCentre(sc, line.slotOf(i)), y = line.yval_int[i];
			// Lines are drawn in a first pass and markers in a second, so markers sit on top. A
			// sparse series joins consecutive values across empty slots.
			if (line.lineType == LINE && i > 0) {
				g2.setColor(line.color);
				g2.setStroke(LM.getLineStroke());
				g2.drawLine(slotCentre(sc, line.slotOf(i - 1)), line.yval_int[i - 1], x, y);
			}
		}
		for (int i = 0; i < line.num_points; i++) {
			int x = slotCentre(sc, line.slotOf(i)), y = line.yval_int[i];
			g2.setStroke(LM.getLineMarkerStroke(type));
			// A highlighted value gets a circle and a diamond in the highlight colour instead of
			// its usual marker.
			if (line.hilightIndex == i) {
				g2.setColor(line.hilightColor);
				LM.drawMarker(g2, MarkerDesc.MARKER_CIRCLE, x, y);
				LM.drawMarker(g2, MarkerDesc.MARKER_DIAMOND, x, y);
			} else {
				g2.setColor(markerColor(line));
				LM.drawMarker(g2, type, x, y);
			}
		}
		g2.setStroke(defaultStroke);
	}

	/** high-low lines with a close tick right, an open tick left (8), or a candlestick body (9) */
	private void drawStock(Graphics2D g2, SubChartDescription sc, LineDescription line, double d) {
		// The tick is half the thickness fraction of the slot, at least 2 pixels.
		int tick = Math.max(2, (int) (d * line.BarThicknessPct / 2));
		g2.setStroke(defaultStroke);
		for (int i = 0; i < line.num_points; i++) {
			int x = slotCentre(sc, line.slotOf(i));
			g2.setColor(line.hilightIndex == i ? line.hilightColor : line.color);
			g2.drawLine(x, line.yhigh_int[i], x, line.ylow_int[i]);
			if (line.lineType == 9) {
				int top = Math.min(line.yopen_int[i], line.yclose_int[i]);
				int h = Math.max(1, Math.abs(line.yopen_int[i] - line.yclose_int[i]));
				// A candle whose close is below its open is filled in the series colour; any other
				// candle is white with an outline.
				if (line.yclose[i] < line.yopen[i])
					g2.fillRect(x - tick, top, 2 * tick, h);
				else {
					g2.setColor(Color.white);
					g2.fillRect(x - tick, top, 2 * tick, h);
					g2.setColor(line.hilightIndex == i ? line.hilightColor : line.color);
				}
				g2.drawRect(x - tick, top, 2 * tick, h);
			} else {
				// The close tick points right, and for type 8 the open tick points left.
				g2.drawLine(x, line.yclose_int[i], x + tick, line.yclose_int[i]);
				if (line.lineType == 8)
					g2.drawLine(x - tick, line.yopen_int[i], x, line.yopen_int[i]);
			}
		}
	}

	/** a small box at the annotated element: the series name, its value and, on a time axis, the date */
	private void drawAnnotations(Graphics2D g2, SubChartDescription sc) throws ChartException {
		g2.setFont(defaultFont);
		FontMetrics fm = g2.getFontMetrics();
		for (int s = 0; s < sc.plotLineDes.size(); s++) {
			LineDescription line = (LineDescription) sc.plotLineDes.elementAt(s);
			int i = line.popupIndex;
			// Only an index within the series is shown.
			if (i < 0 || i >= line.num_points)
				continue;
			int slot = line.slotOf(i);
			String text = line.seriesName + ": " + formatValue(line.axis, line.value(i));
			if (Ch.containsTStamps)
				text += " (" + new SimpleDateFormat("MMM d, yyyy").format(Ch.TStamps[slot]) + ")";
			int px, py;
			// Stock series keep an empty yval_int, so their close pixel is used.
			int v = (line.yval_int != null && line.yval_int.length > i) ? line.yval_int[i] : line.yclose_int[i];
			if (Ch.vertical) {
				px = slotCentre(sc, slot);
				py = v;
			} else {
				px = v;
				// In horizontal mode, the slot centre is counted from the bottom.
				py = Ch.border_top + (int) ((Ch.XAxisCount - 1 - slot + .5) * sc.Displayheight / Ch.XAxisCount);
			}
			int w = fm.stringWidth(text) + 6, h = fm.getHeight() + 2;
			// The box sits up and to the right of the point, moved left to fit the width and down
			// so it does not go above the top. With px 490, a 60-pixel box and width 500, x =
			// min(494, 439) = 439.
			int x = Math.min(px + 4, Ch.displayWidth - w - 1), y = Math.max(py - h - 4, 0);
			g2.setColor(new Color(255, 255, 225));
			g2.fillRect(x, y, w, h);
			g2.setColor(Color.black);
			g2.drawRect(x, y, w, h);
			g2.drawString(text, x + 3, y + fm.getAscent() + 1);
		}
	}
}
