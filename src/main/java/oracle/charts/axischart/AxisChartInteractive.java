package oracle.charts.axischart;

import java.awt.Color;
import java.util.Date;
import java.util.Vector;

import oracle.charts.internal.Errorfcn;
import oracle.charts.internal.MsgUtil;
import oracle.charts.types.ChartException;
import oracle.charts.types.SeriesDesc;

/**
 * Adds incremental data loading, series deletion, and pointer hit testing, highlighting and
 * annotation on top of AxisChart. Type codes used here are: 1 and 3 lines or points, 4 grouped
 * bars, 5 stacked bars, 7 high-low-close, 8 open-high-low-close and 9 candlestick.
 */
public class AxisChartInteractive extends AxisChart {
	// XAxis methods
	public void setXSeriesReserve(int numTimestamps) throws ChartException {
		Ch.TStamps = (new Date[0]);
		Ch.TStampsCount = 0;
		Ch.XAxisCount = numTimestamps;
		Ch.containsTStamps = true;
		Ch.containsXLabels = false;

		// allocate memory and init the drawing routines
		initChartX();
	}

	public void setXSeriesReserveLabels(int numLabels) throws ChartException {
		// allocate memory and init the drawing routines
		Ch.labelXCount = 0;
		Ch.XAxisCount = numLabels;
		Ch.containsXLabels = true;
		Ch.containsTStamps = false;
		// Allocate space for the tickmarks
		Ch.XStringLabel = new String[0];
		initChartLabelX("");
	}

	public void setXSeriesAppend(Date[] tstamps) throws ChartException {
		String fcn = "setXSeriesAppend()";
		if (tstamps.length == 0) // Error Check
		{
			Errorfcn.chartError(fcn, MsgUtil.getMsg("CHT-150"));
		}
		if (Ch.labelXCount != 0) // Error check for x-axis alpha labels
		{
			Errorfcn.chartError(fcn, MsgUtil.getMsg("CHT-149"));
		}
		if (tstamps[0] == null) // Error check for tstamps
		{
			Errorfcn.chartError(fcn, MsgUtil.getMsg("CHT-146"));
		}
		// create a new temporary array and copy the values to the new array
		int newCount = Ch.TStampsCount + tstamps.length;
		// The old timestamps are copied through a temporary array because Ch.TStamps is
		// reallocated below.
		Date[] temptstamps = new Date[Ch.TStampsCount];

		if (tstamps.length > 1) {
			checkAscendingDates(fcn, tstamps, tstamps.length);
		}
		if (Ch.TStampsCount > 0) {
			// Appended dates must continue the existing order. The first new date may equal the
			// last stored one, but it may not precede it.
			if (tstamps[0].before(Ch.TStamps[Ch.TStampsCount - 1])) {
				Errorfcn.chartError(fcn,
						MsgUtil.getMsg("CHT-148") + " #" + 0 + " "
								+ " (" + Ch.TStamps[Ch.TStampsCount - 1] + ", "
								+ tstamps[0] + ")");
			}
		}

		for (int i = 0; i < Ch.TStampsCount; i++)
			// moves the old values to a new array
			temptstamps[i] = Ch.TStamps[i];
		Ch.TStamps = new Date[newCount]; // allocate memory for new tstamps and
											// copy the old values
		for (int i = 0; i < Ch.TStampsCount; i++) {
			Ch.TStamps[i] = temptstamps[i]; // store the old values back into
											// TStamps
		}
		// Add the new values to the array
		for (int i = 0; i < tstamps.length; i++) {
			Ch.TStamps[Ch.TStampsCount + i] = tstamps[i];
		}
		Ch.TStampsCount = newCount;
		Ch.containsTStamps = true;
		Ch.containsXLabels = false;
		// A reserved axis size is kept unless the appended data outgrows it. Example: 3 stored
		// plus 2 appended gives 5, so a reserve of 10 stays 10 but a reserve of 4 becomes 5.
		if ((Ch.XAxisCount == 0) || (Ch.XAxisCount < Ch.TStampsCount)) {
			Ch.XAxisCount = newCount;
		}

		// allocate memory and init the drawing routines
		initChartX();
	}

	/**
	 * Slides the time window. The oldest tstamps.length dates are dropped and the new ones are
	 * added at the end, so the count stays the same. Example: [a,b,c,d] shifted by [e,f] becomes
	 * [c,d,e,f].
	 */
	public void setXSeriesShift(Date[] tstamps) throws ChartException {
		String fcn = "setXSeriesShift()";
		// Error check
		if (Ch.TStampsCount < tstamps.length) {
			Errorfcn.chartError(fcn, MsgUtil.getMsg("CHT-181"));
		}
		Date[] newtstamps = new Date[Ch.TStampsCount];

		// shift tstamps by copy the value to new array
		for (int i = 0; i < (Ch.TStampsCount - tstamps.length); i++) {
			newtstamps[i] = Ch.TStamps[i + tstamps.length];
		}

		int offset = Ch.TStampsCount - tstamps.length;
		for (int i = 0; i < tstamps.length; i++) {
			newtstamps[offset + i] = tstamps[i];
		}

		// Clear TStamp array and add new shifted dates to the array
		Ch.TStampsCount = 0;
		setXSeries(newtstamps, newtstamps.length);

		// Iterate through all the series and shift 
		for (int k = 0; k < Ch.SC.size(); k++) {
			SubChartDescription sc = (SubChartDescription) Ch.SC.elementAt(k);

			for (int s = 0; s < sc.plotLineDes.size(); s++) {
				LineDescription line = (LineDescription) sc.plotLineDes.elementAt(s);
				// Shift the series by the number of tstamps 
				line.shiftSeries(tstamps.length);
			}
		}
	}

	// YAxis methods
	public void setYSeries(String seriesName) throws ChartException {
		checkDuplicateSeries("setYSeries()", seriesName);
		LineDescription line = new LineDescription(seriesName);
		initYSeries(seriesName, line);
	}

	public void setHiLoCloseSeries(String seriesName) throws ChartException {
		String fcn = "setHiLoCloseSeries()";
		checkDuplicateSeries(fcn, seriesName);
		double[] temp = new double[0];
		// Starts a high-low-close series with no points. Values arrive later through
		// setHiLoCloseSeriesAppend.
		LineDescription line = new LineDescription(seriesName, temp, temp, temp, 0, temp.length);
		line.lineType = 7;

		initHiLoCloseSeries(seriesName, line);
	}

	public void setOpenHiLoCloseSeries(String seriesName) throws ChartException {
		setOpenHiLoCloseSeries(seriesName, 8);
	}

	public void setCandlestickSeries(String seriesName) throws ChartException {
		setOpenHiLoCloseSeries(seriesName, 9);
	}

	/**
	 * Shared setup for open-high-low-close (type 8) and candlestick (type 9) series. Both start
	 * empty.
	 */
	private void setOpenHiLoCloseSeries(String seriesName, int lineType) throws ChartException {
		String fcn = "setOpenHiLoCloseSeries()";
		checkDuplicateSeries(fcn, seriesName);

		double[] temp = new double[0];
		LineDescription line = new LineDescription(seriesName, temp, temp, temp, temp, 0, temp.length);
		line.lineType = lineType;

		initOpenHiLoCloseSeries(seriesName, line);
	}

	public void setYSeriesAppend(String seriesName, double[] yvalues)
			throws ChartException {
		String fcn = "setYSeriesAppend()";
		int s;
		checkTimeStampsAndValues(fcn, yvalues.length);
		s = LookupSeries(seriesName);
		if (s <= -1) {
			chartErrorSeriesNotFound(fcn, seriesName);
		}
		LineDescription line = (LineDescription) SubCh.plotLineDes.elementAt(s);
		if (!isBasicLineType(line.lineType)) {
			Errorfcn.chartError(fcn, MsgUtil.getMsg("CHT-180") + seriesName);
		}
		int newLength = line.num_points + yvalues.length;
		// Each value needs a timestamp, so a series may never hold more points than there are
		// timestamps.
		if (newLength > Ch.TStampsCount) {
			Errorfcn.chartError(fcn,
					MsgUtil.getMsg("CHT-153") + seriesName);
		}
		line.appendSeries(yvalues);
		// The series range is recomputed before it is merged into the axis-wide range.
		line.MinMax();
		line.assignGlobalMinMax();
	}

	public void setCandlestickSeriesAppend(String seriesName, double[] yopen,
			double[] yhigh, double[] ylow, double[] yclose)
			throws ChartException {
		setOpenHiLoCloseSeriesAppend(seriesName, yopen, yhigh, ylow, yclose, 9);
	}
	
	public void setOpenHiLoCloseSeriesAppend(String seriesName, double[] yopen,
			double[] yhigh, double[] ylow, double[] yclose)
			throws ChartException {
		setOpenHiLoCloseSeriesAppend(seriesName, yopen, yhigh, ylow, yclose, 8);
	}
	
	private void setOpenHiLoCloseSeriesAppend(String seriesName, double[] yopen,
			double[] yhigh, double[] ylow, double[] yclose, int lineType)
			throws ChartException {
		String fcn = "setOpenHiLoCloseSeriesAppend()";
		int s;
		checkOHLCEqualLength("setOpenHiLoCloseSeries()", seriesName,
				yopen.length, yhigh.length, ylow.length, yclose.length);
		checkTimeStampsAndValues(fcn, yclose.length);
		s = LookupSeries(seriesName);
		if (s <= -1) {
			chartErrorSeriesNotFound(fcn, seriesName);
		}
		LineDescription line = (LineDescription) SubCh.plotLineDes.elementAt(s);
		
		if (!isOHLCLineType(line.lineType)) {
			Errorfcn.chartError(fcn, MsgUtil.getMsg("CHT-180") + seriesName);
		}
		int newLength = line.num_points + yclose.length;
		if (newLength > Ch.TStampsCount) {
			Errorfcn.chartError(fcn,
					MsgUtil.getMsg("CHT-153") + seriesName);
		}

		line.appendSeries(yopen, yhigh, ylow, yclose);
		line.MinMaxStock();
		line.assignGlobalMinMax();
	}

	public void setHiLoCloseSeriesAppend(String seriesName, double[] yhigh,
			double[] ylow, double[] yclose) throws ChartException {
		String fcn = "setOpenHiLoCloseSeriesAppend()";
		int s;
		checkHLCEqualLength("setHiLoCloseSeries()", seriesName, yhigh.length,
				ylow.length, yclose.length);
		checkTimeStampsAndValues(fcn, yclose.length);
		s = LookupSeries(seriesName);
		if (s <= -1) {
			chartErrorSeriesNotFound(fcn, seriesName);
		}
		LineDescription line = (LineDescription) SubCh.plotLineDes.elementAt(s);

		if (!isHLCLineType(line.lineType)) {
			Errorfcn.chartError(fcn, MsgUtil.getMsg("CHT-180") + seriesName);
		}
		int newLength = line.num_points + yclose.length;
		if (newLength > Ch.TStampsCount) {
			Errorfcn.chartError(fcn,
					MsgUtil.getMsg("CHT-153") + seriesName);
		}
		line.appendSeries(yhigh, ylow, yclose);
		line.MinMaxStock();
		line.assignGlobalMinMax();
	}

	public void setDeleteYSeries(String seriesName) throws ChartException {
		int s;
		s = LookupSeries(seriesName);
		if (s <= -1) {
			chartErrorSeriesNotFound("setDeleteYSeries()", seriesName);
		}
		LineDescription line = (LineDescription) SubCh.plotLineDes.elementAt(s);
		// Removes the series only from the current subchart. The legend entry is removed only
		// while the legend is enabled.
		SubCh.plotLineDes.removeElement(line);
		if (!getLegendDisable())
			setDeleteLegendItem(seriesName);
	}

	public void setDeleteAllYSeries() {
		// Walks backwards so that removeElementAt does not shift elements still to be visited.
		// Subchart 0 is kept and becomes the current subchart again.
		for (int k = (Ch.SC.size()-1); k >= 0; k--) {
			SubCh = (SubChartDescription) Ch.SC.elementAt(k);
			for (int s = SubCh.plotLineDes.size()-1; s >=0; s--) {
				SubCh.plotLineDes.removeElementAt(s);
			}
			//Remove all the subcharts except the first one.
			if (k>0)
				Ch.SC.removeElementAt(k);
		}
		SubCh = (SubChartDescription) Ch.SC.elementAt(0);
		if (!getLegendDisable())
			super.clearLegend();
	}

	public void setDeleteAllXYSeries() {
		setDeleteAllYSeries();
		Ch.XAxisCount = 0;
		// Resets whichever x-axis kind is in use, either timestamps or string labels, along with
		// the x positions derived from it.
		if (Ch.TStampsCount > 0) {
			Ch.TStampsCount = 0;
			Ch.TStamps = new Date[0];
			xl = new XLabel();
			xl.firstLevelField = xl.firstLevelField_default;
			xl.lastLevelField  = xl.lastLevelField_default;
			xval = new double[0];
			super.initBorderFlags();
			
		} else if (Ch.labelXCount > 0) {
			Ch.labelXCount = 0;
			xval = new double[0];
			Ch.XStringLabel = new String[0];
		}
	}

	public void setYSeriesSparseAppend(String seriesName, Date[] tstamps, double[] yvalues)
			throws ChartException {
		int s;
		int length;
		String fcn = "setYSeriesSparseAppend() ";
		if (Ch.TStampsCount == 0)
			Errorfcn.chartError(fcn, MsgUtil.getMsg("CHT-114"));
		if (tstamps.length == 0)
			Errorfcn.chartError(fcn, MsgUtil.getMsg("CHT-130"));
		if (tstamps.length != yvalues.length)
			Errorfcn.chartError(fcn, MsgUtil.getMsg("CHT-131"));

		length = tstamps.length;

		checkAscendingDates(fcn, tstamps, length);

		// timestamps need to be bounded by the original timestamps, the tstamps cannot be > last entry
		if (tstamps[length - 1].after(Ch.TStamps[Ch.TStampsCount - 1])) {
			Errorfcn.chartError(fcn, MsgUtil.getMsg("CHT-170"));
		}

		s = LookupSeries(seriesName);
		if (s <= -1)
			chartErrorSeriesNotFound(fcn, seriesName);
		LineDescription line = (LineDescription) SubCh.plotLineDes.elementAt(s);

		if (line.subFrequency == false) {
			Errorfcn.chartError(fcn, MsgUtil.getMsg("CHT-132") + seriesName);
		}
		// first timestamp in tstamps cannot be < last entry in line.timestampIndex[] 
		if (line.timestampIndex.length > 0 && tstamps[0].before(Ch.TStamps[line.timestampIndex[line.timestampIndex.length - 1]])) {
			Errorfcn.chartError(fcn, MsgUtil.getMsg("CHT-172") + tstamps[0] + " " + MsgUtil.getMsg("CHT-175") + " " + Ch.TStamps[line.timestampIndex[line.timestampIndex.length - 1]] + ")");
		}

		// The timestamp index is extended before the values, following the order used here.
		line.appendSparse(tstamps, yvalues); // index values before appending
		line.appendSeries(yvalues);
		line.MinMax();
		line.assignGlobalMinMax();
	}

	// ************************************************************************
	// Clears the timestamps, labels and series of the chart and resets the
	// unadjusted y-axis ranges.
	// ************************************************************************
	public void eraseChart() {
		Ch.TStampsCount = 0;
		Ch.XAxisCount = 0;
		Ch.containsTStamps = false;
		Ch.containsXLabels = false;
		Ch.labelXCount = 0;
		if (!getLegendDisable())
			for (int s = 0; s < SubCh.plotLineDes.size(); s++)
				setDeleteLegendItem(((LineDescription) SubCh.plotLineDes.elementAt(s)).seriesName);
		SubCh.plotLineDes = new Vector();
		// Each max starts at negative infinity and each min at Double.MAX_VALUE, so the first real
		// value replaces both.
		SubCh.YAxis1.Ymax_non_adjusted = Double.NEGATIVE_INFINITY;
		SubCh.YAxis1.Ymin_non_adjusted = Double.MAX_VALUE;
		SubCh.YAxis2.Ymax_non_adjusted = Double.NEGATIVE_INFINITY;
		SubCh.YAxis2.Ymin_non_adjusted = Double.MAX_VALUE;
	}

	// Interactive Methods
	// This method is used to determine if the user entered on top of any point inside any bar, point, or line
	String LastSeriesName = "";
	int LastSeriesIndex = -1;

	public boolean getSeriesElementEntered(int x, int y) {
		SeriesDesc SD = getSeriesIndexDesc(x, y);
		int currentSeriesIndex = SD.getSeriesIndex();
		if (currentSeriesIndex == -1) {
			return false;
		}
		String currentSeriesName = SD.getSeriesName();

		// check if its an NA element
		if (currentSeriesName == "") {
			return false;
		}
		// check if we are in the same element
		if (currentSeriesName == LastSeriesName && currentSeriesIndex == LastSeriesIndex) {
			return false;
		} else {
			LastSeriesName = currentSeriesName;
			LastSeriesIndex = currentSeriesIndex;

		}
		return true;
	}

	// Returns true if the user just exited a series element, or entered another series, false otherwise
	public boolean getSeriesElementExited(int x, int y) {
		SeriesDesc SD = getSeriesIndexDesc(x, y);
		int currentSeriesIndex = SD.getSeriesIndex();

		// the user just exited a chart series
		if (LastSeriesIndex != -1 && currentSeriesIndex == -1) {
			LastSeriesName = SD.getSeriesName();
			LastSeriesIndex = currentSeriesIndex;
			return true;
		}
		// the user just exited a series and entered another series. 
		if (LastSeriesIndex != -1 && currentSeriesIndex != -1) 
		{
			String currentSeriesName = SD.getSeriesName();
			// Switching to another series does not update the last element here, so a following
			// getSeriesElementEntered call still sees the change.
			if (currentSeriesName != LastSeriesName) {
				return true;
			}
		}

		return false;
	}

	// This method returns the index of the series that contains the coordinates provided by the user.
	// It returns -1 if outside of the series.
	public int getSeriesIndex(int x, int y) {
		// check if user is inside of the series
		return getSeriesIndexDesc(x, y).getSeriesIndex();
	}

	// This method returns the description of the series that contains the coordinates provided by the user.
	// It returns a series with an index of -1 if outside of the series.
	public SeriesDesc getSeriesIndexDesc(int x, int y) {
		// The defaults, an empty name and index -1, mean no element was hit.
		SeriesDesc SD = new SeriesDesc();
		SD.setSeriesName("");
		SD.setSeriesIndex(-1);

		// right edge of chart
		if (x >= getRightMostXDC())
			return (SD);
		// left border
		if (x < Ch.border_left)
			return (SD);
		// top border
		if (y < Ch.border_top)
			return (SD);

		int seriesElements;
		seriesElements = Ch.XAxisCount;
		double seriesIndex;

		if (Ch.vertical) {
			x = x - Ch.border_left;

			// calculate the interval size and series index
			double intervalDC = SubCh.Displaywidth / seriesElements;
			// Vertical layout: each x slot is Displaywidth / XAxisCount wide. Example: width 600
			// and 12 slots give 50, so x = 180 past the left border is slot 3.6, truncated to 3
			// when used as an index.
			seriesIndex = x / intervalDC;

			// Check if only one subchart exists, otherwise search other subcharts
			SubChartDescription sc; // subchart
			if (Ch.SC.size() == 1) {
				sc = SubCh;
			} else {
				sc = getSubchart(y);
			}
			if (sc == null) {
				SD.setSeriesIndex(-1);
				return (SD);
			}
			int numbars = 0;

			// Check for any bar types
			for (int s = 0; s < sc.plotLineDes.size(); s++) {
				LineDescription line = (LineDescription) sc.plotLineDes.elementAt(s);
				// BAR series are grouped, and their count sets the width of each bar in a group.
				if (line.lineType == BAR) {
					numbars++;
				}
			}

			LineDescription line; // current line description
			LineDescription[] lineArray; // array of line descriptions
			int seriesNameIndex;
			/* Find clicked objects in the following order / no overlap between overlayed line types 
			 * 1. Any line or point
			 * 2. High Low Close or Candlesticks
			 * 3. Grouped bars
			 * 4. Stacked bar
			 */
			// First search for any line or point
			for (int s = 0; s < sc.plotLineDes.size(); s++) {
				line = (LineDescription) sc.plotLineDes.elementAt(s);
				switch (line.lineType) {
				case LINE:
				case POINT:
					// check if it is contained in the bar width
					if (containedInBarWidth(x, intervalDC, line, s, 1)) {
						// get an array of all the lines and points in the subchart
						lineArray = getAllLines(sc);

						// figure out if any of the points or lines overlay each other
						seriesNameIndex = containedInLine(y, (int) seriesIndex, lineArray);
						if (seriesNameIndex!= -1 ) 
						{
							LineDescription linetemp = lineArray[seriesNameIndex];
							SD.setSeriesName(linetemp.seriesName);
							if (linetemp.subFrequency == true) {
								SD.setSeriesIndex(linetemp.getSparseIndex((int) seriesIndex));
							} else {
								SD.setSeriesIndex((int) seriesIndex);
							}
							return (SD);
						}
					}
					break;

				case 7:
				case 8:
				case 9:
					// check if it is contained in the bar width
					if (containedInBarWidth(x, intervalDC, line, s, 1)) {
						// get an array of all the stock lines in the subchart
						lineArray = getAllStockLines(sc);

						// figure out if any of the stock lines overlay each other
						seriesNameIndex = containedInHighLow(y, (int) seriesIndex, lineArray);
						if (seriesNameIndex!= -1 ) 
						{
							LineDescription linetemp = lineArray[seriesNameIndex];
							SD.setSeriesName(linetemp.seriesName);
							if (linetemp.subFrequency == true) {
								SD.setSeriesIndex(linetemp.getSparseIndex((int) seriesIndex));
							} else {
								SD.setSeriesIndex((int) seriesIndex);
							}
							return (SD);
						}
					}
					break;
				}
			}
			// Search for grouped bars and stacked bars; a grouped bar's place in its cluster counts
			// the grouped bars alone
			int bar = 0;
			for (int s = 0; s < sc.plotLineDes.size(); s++) {
				line = (LineDescription) sc.plotLineDes.elementAt(s);
				switch (line.lineType) {
				case BAR:
					// check if it is contained in the bar width
					if (containedInBarWidth(x, intervalDC, line, bar++, numbars)) {
						SD.setSeriesName(line.seriesName);
						// now check if it is contained in the bar itself
						if (containedIn(sc, y, (int) seriesIndex, line)) {
							if (line.subFrequency == true) {
								SD.setSeriesIndex(line.getSparseIndex((int) seriesIndex));
							} else {
								SD.setSeriesIndex((int) seriesIndex);
							}
							return (SD);
						}
					}
					break;

				case STACKED_BAR:
					// check if it is contained in the bar width
					if (containedInBarWidth(x, intervalDC, line, s, 1)) {
						// get an array of all the stacked bars in the subchart
						lineArray = getStackedBars(sc);

						// figure out if any of the bars overlay each other
						seriesNameIndex = containedInStackedBar(sc, y, (int) seriesIndex, lineArray);
						if (seriesNameIndex!= -1 ) 
						{
							LineDescription linetemp = lineArray[seriesNameIndex];
							SD.setSeriesName(linetemp.seriesName);
							if (linetemp.subFrequency == true) {
								SD.setSeriesIndex(linetemp.getSparseIndex((int) seriesIndex));
							} else {
								SD.setSeriesIndex((int) seriesIndex);
							}
							return (SD);
						}
					}
					break;
				}
			}
			SD.setSeriesIndex(-1);
			return (SD);
		} else // horizontal
		{
			// get first subchart
			SubChartDescription sc = (SubChartDescription) Ch.SC.elementAt(0);
			y = y - Ch.border_top;
			// calculate the interval size and series index
			double intervalDC = sc.Displayheight / seriesElements;
			seriesIndex = y / intervalDC;
			// Horizontal slots count up from the bottom. Example: height 400 and 8 slots give 50,
			// so y = 120 is 2.4 from the top, which becomes 5.6 and is truncated to slot 5.
			seriesIndex = seriesElements - seriesIndex;
			// now I just need to find in which bar the point lies inside
			// loop through all line descriptions
			boolean isContained = false;
			int s;
			for (s = 0; s < sc.plotLineDes.size(); s++) {
				LineDescription line = (LineDescription) sc.plotLineDes.elementAt(s);
				// check if it is contained in a bar width
				if (containedInBarWidth(y, intervalDC, line, s, sc.plotLineDes.size())) {
					isContained = true;
					SD.setSeriesName(line.seriesName);
					break;
				}

			}
			// NA
			if (isContained == false) {
				SD.setSeriesIndex(-1);
				return (SD);
			}
			// now check if it is contained in the bar itself
			LineDescription line = (LineDescription) sc.plotLineDes.elementAt(s);
			if (containedIn(sc, x, (int) seriesIndex, line) == false) {
				SD.setSeriesIndex(-1);
				return (SD);
			}
			SD.setSeriesIndex((int) seriesIndex);
			return (SD);
		}
	}

	// This is a helper method to check if the x value is contained in the bar width for any bar type
	private boolean containedInBarWidth(double x, double intervalDC, LineDescription line, int lineIndex, int numLines) {
		if (isBarType(line.lineType)) {
			// Bar hit test across one interval. Example: intervalDC 50 and BarThicknessPct 0.8
			// give edgeFraction 0.1, barStart 5 and barEnd 45. A grouped cluster of 4 bars then
			// spans 40, so each bar is 10 wide, and line 2 covers 25..35. Non-bar types skip this
			// test and always return true.
			double intervalPlacement = x % intervalDC; // this is used for vertical bars
			double edgeFraction = (1 - line.BarThicknessPct) * 0.5;
			double barStart = edgeFraction * intervalDC;
			double barEnd = intervalDC - barStart;

			// check if it is a group bar or single bar
			if (numLines == 1) {
				if (intervalPlacement < barStart || (intervalPlacement > barEnd)) {
					return (false);
				}
			} else // grouped bar
			{
				double clusterBarWidth = barEnd - barStart; // used for group bar

				// calculate the 1 bar width withing the view window
				double oneBarWidth = clusterBarWidth / numLines;

				int lineIndexTemp = lineIndex;
				// for horizontal bars the order is reversed so I need to do a reverse lookup
				// to correctly determine the line index
				if (Ch.vertical == false) {
					// Horizontal groups are laid out in reverse. With 4 lines, line 0 maps to slot
					// 3.
					lineIndexTemp = numLines - lineIndex - 1;
				}

				// determine Bar start and end within the view window
				double indexedBarStart = barStart + (lineIndexTemp * oneBarWidth);
				double indexedBarEnd = barStart + ((lineIndexTemp + 1) * oneBarWidth);

				// check if x or y is within the bar window
				if (intervalPlacement < indexedBarStart || intervalPlacement > indexedBarEnd) {
					return (false);
				}
			}

		}
		return true;
	}

	private boolean containedInBarWidth(double x, double intervalDC, LineDescription line) {
		return (containedInBarWidth(x, intervalDC, line, 0, 1));
	}

	// helper method to check if the bar for one series is overlapping y or x
	// only bar types are checked against the bar extent; other types always count as contained
	private boolean containedIn(SubChartDescription sc, double y, int seriesIndex, LineDescription line) {
		int baseline;
		int index = seriesIndex;
		baseline = getYBaselineInt(sc);

		// check out of range for single chart point
		if (line.subFrequency == false && seriesIndex >= line.yval_int.length) {
			return (false);
		}

		if (seriesIndex < 0) {
			return false;
		}

		// Sparse series store values only at some timestamps. A -1 from getSparseIndex means this
		// slot holds no value.
		if (line.subFrequency) {
			index = line.getSparseIndex(seriesIndex);
			if (index == -1) {
				return false;
			}
		}
		int yval_int_temp = line.yval_int[index];
		if (isBarType(line.lineType)) {
			int barMin = baseline;
			int barMax = yval_int_temp;

			// handle negative points and negative stacks
			if (yval_int_temp < baseline) {
				barMin = yval_int_temp;
				barMax = baseline;
			}

			if (y < barMin) {
				return (false);
			}

			if (y > barMax) {
				return (false);
			}
		}
		return (true);
	}

	//helper method to check if y is contained in any line in the osculation distance
	int YDelta = 15; //osculation delta

	/**
	 * Returns the index into lineArray of the closest line within YDelta pixels, or -1.
	 */
	private int containedInLine(int y, int seriesIndex, LineDescription[] lineArray) {
		int s;
		int minDistance = Integer.MAX_VALUE;
		int selectedIndex = -1;
		for (s = 0; s < lineArray.length; s++) {
			int index = seriesIndex;
			if (lineArray[s].subFrequency) {
				index = lineArray[s].getSparseIndex(seriesIndex);
			}

			// ignore out of range for single chart point
			if (index == -1 || index >= lineArray[s].yval_int.length) {
				continue;
			}

			// Keeps the series whose point is vertically closest. Example: for a click at y 100,
			// points at 90 and 108 are 10 and 8 away, so the second one wins if it is within
			// YDelta.
			int distance = Math.abs(y - lineArray[s].yval_int[index]); // calculate y and series value distance
			if (distance < minDistance) {
				minDistance = distance;
				selectedIndex = s;
			}
		}

		// handle overlap (click on two points or more that are very close)
		// return the closest point
		if (minDistance <= YDelta) {
			return selectedIndex;
		} else {
			return (-1);
		}
	}

	// helper method to check if y is contained in the high low close Lines
	private int containedInHighLow(int y, int seriesIndex, LineDescription[] lineArray) {
		int s;
		int selectedIndex = -1;
		for (s = 0; s < lineArray.length; s++) {
			int index = seriesIndex;
			if (lineArray[s].subFrequency) {
				index = lineArray[s].getSparseIndex(seriesIndex);
			}
			// ignore out of range for single chart point
			if (index == -1 || index >= lineArray[s].ylow_int.length) {
				continue;
			}

			// A smaller screen y is higher, so a hit lies between the high pixel above and the low
			// pixel below. When series overlap, the last matching series wins.
			if (y <= lineArray[s].ylow_int[index] && y >= lineArray[s].yhigh_int[index]) {
				selectedIndex = s;
			}
		}
		return selectedIndex;
	}

	// Helper method to figure out which stacked bar is contained inside
	private int containedInStackedBar(SubChartDescription sc, double y, int seriesIndex, LineDescription[] lineArray) {

		// Positive and negative values stack away from the zero line separately. Each side is
		// collected in series order so the segments can be rebuilt from the baseline outward.
		int[] ypos = new int[lineArray.length]; // used to store the positive values
		int[] yposLineIndex = new int[lineArray.length]; // used to store the indices of the positive series
		int[] yneg = new int[lineArray.length]; // used to store the negative values
		int[] ynegLineIndex = new int[lineArray.length]; // used to store the indices of the negative series
		double y_coordinate_spread = sc.YAxis1.Ymax - sc.YAxis1.Ymin;
		//Handle the position of the chart baseline
		double y_zero = 0;
		int y_zero_int = ScaleYToPlotWindow(sc, y_zero, y_coordinate_spread);
		int index_neg = 0;
		int index_pos = 0;
		int index;
		int yheight;

		if (y <= y_zero_int) // check for stacked positives
		{
			for (int s = 0; s < lineArray.length; s++) {
				index = seriesIndex;
				if (lineArray[s].subFrequency) {
					index = lineArray[s].getSparseIndex(seriesIndex);
				}
				if (index == -1 || index >= lineArray[s].yval.length) {
					continue;
				}

				if (lineArray[s].yval[index] >= 0) {
					ypos[index_pos] = lineArray[s].yval_int[index];
					yposLineIndex[index_pos] = s;
					index_pos++;
				}
			}
			// check of any positive bars have been stacked
			int yLow = y_zero_int;// NA
			int yHigh = y_zero_int;// NA
			yheight = 0;
			for (int s = 0; s < index_pos; s++) {
				int posLineIndex = yposLineIndex[s];
				// Screen y grows downward, so each positive segment sits above the previous one.
				// Example: with the zero line at 300 and segment tops 260 and 250, the heights are
				// 40 and 50, so the spans are 260..300 and then 210..260.
				yheight = y_zero_int - ypos[s];
				yLow = yHigh - yheight; // y is pointing downward

				if (y <= yHigh && y >= yLow) {
					return posLineIndex;
				}

				yHigh = yLow;
			}
			return -1;
		} else // check for stacked negatives
		{
			for (int s = 0; s < lineArray.length; s++) {
				index = seriesIndex;
				if (lineArray[s].subFrequency) {
					index = lineArray[s].getSparseIndex(seriesIndex);
				}
				if (index == -1 || index >= lineArray[s].yval.length) {
					continue;
				}
				if (lineArray[s].yval[index] < 0) {
					yneg[index_neg] = lineArray[s].yval_int[index];
					ynegLineIndex[index_neg] = s;
					index_neg++;
				}
			}
			// check if any negative bars have been stacked
			int yHigh = y_zero_int;
			int yLow = y_zero_int;//NA			
			yheight = 0;
			for (int s = 0; s < index_neg; s++) {
				int negLineIndex = ynegLineIndex[s];

				// Negative segments grow downward from the zero line, each starting where the
				// previous one ended.
				yheight = yneg[s] - y_zero_int;
				yLow = yHigh;
				yHigh = yLow + yheight; // y is pointing upwards

				if (y <= yHigh && y >= yLow) {
					return negLineIndex;
				}
			}
		}
		return -1;
	}

	// This method returns an array to loop through all the combined lines and points in one of the arrays
	private LineDescription[] getAllLines(SubChartDescription sc) {
		LineDescription line; // current line description
		LineDescription[] LineArray; // array of line descriptions
		int numLines = 0;

		// Find out how many lines and points exist
		for (int s = 0; s < sc.plotLineDes.size(); s++) {
			line = (LineDescription) sc.plotLineDes.elementAt(s);
			switch (line.lineType) {
			case LINE:
			case POINT:
				numLines++;
				break;
			}
		}
		// Create the array
		LineArray = new LineDescription[numLines];
		numLines = 0;
		//Load the array
		for (int s = 0; s < sc.plotLineDes.size(); s++) {
			line = (LineDescription) sc.plotLineDes.elementAt(s);
			switch (line.lineType) {
			case LINE:
			case POINT:
				LineArray[numLines++] = line;
				break;
			}
		}
		return (LineArray);
	}

	// This method returns an array to loop through all the stock series (high low close, open high low close, candlestick)
	private LineDescription[] getAllStockLines(SubChartDescription sc) {
		LineDescription line; // current line description
		LineDescription[] LineArray; // array of line descriptions
		int numLines = 0;

		// Find out how many stock series exist
		for (int s = 0; s < sc.plotLineDes.size(); s++) {
			line = (LineDescription) sc.plotLineDes.elementAt(s);
			switch (line.lineType) {
			case 7:
			case 8:
			case 9:
				numLines++;
				break;
			}
		}
		
		// Create the array
		LineArray = new LineDescription[numLines];
		numLines = 0;
		//Load the array
		for (int s = 0; s < sc.plotLineDes.size(); s++) {
			line = (LineDescription) sc.plotLineDes.elementAt(s);
			switch (line.lineType) {
			case 7:
			case 8:
			case 9:
				LineArray[numLines++] = line;
				break;
			}
		}
		return (LineArray);
	}

	// This method un highlights every series that was highlighted previously
	public void setSeriesUnHighlight() throws ChartException {
		// loop through subcharts
		for (int k = 0; k < Ch.SC.size(); k++) {
			SubChartDescription sc = (SubChartDescription) Ch.SC.elementAt(k);
			// loop through every series in the subchart and removes the mouse over point
			for (int s = 0; s < sc.plotLineDes.size(); s++) {
				LineDescription line = (LineDescription) sc.plotLineDes.elementAt(s);
				// -1 clears the highlight.
				line.hilightIndex = -1;
			}
		}
	}

	// This method highlights any series passed to it
	public void setSeriesHighlight(String seriesName, int seriesIndex, Color c) throws ChartException {
		String fcn = "setSeriesHighlight()";
		int s;
		// An index of -1 is accepted, while anything lower is rejected.
		if (seriesIndex < -1) {
			Errorfcn.chartError(fcn, MsgUtil.getMsg("CHT-220"));
		}
		s = LookupSeries(seriesName);
		if (s == -1) {
			chartErrorSeriesNotFound(fcn, seriesName);
		}
		if (s >= 0) {
			LineDescription line = (LineDescription) SubCh.plotLineDes.elementAt(s);
			int lineLength = 0;

			// Error check for line length

			if (line.yval != null) {
				lineLength = line.yval.length;
			} else if (line.yhigh != null) {
				lineLength = line.yhigh.length;
			}

			// horizontal charts are indexed in reverse order
			int tempSeriesIndex = seriesIndex;
			// Horizontal non-sparse charts index slots in reverse. Example: with 10 labels, index
			// 2 maps to 7.
			if (!Ch.vertical && line.subFrequency == false) {
				int seriesElements = Ch.labelXCount;
				tempSeriesIndex = seriesElements - seriesIndex - 1;
			}

			if (seriesIndex != -1 && tempSeriesIndex >= lineLength) {
				Errorfcn.chartError(fcn, MsgUtil.getMsg("CHT-221"));
			}
			line.hilightColor = c;
			line.hilightIndex = tempSeriesIndex;
		}
	}

	public void setSeriesUnHighlight(String seriesName) throws ChartException {
		int s;

		s = LookupSeries(seriesName);
		if (s <= -1) {
			chartErrorSeriesNotFound("getSeriesUnHighlight()", seriesName);
		}
		if (s >= 0) {
			LineDescription line = (LineDescription) SubCh.plotLineDes.elementAt(s);
			line.hilightIndex = -1;
		}
	}
	public void setSeriesAnnotation(String seriesName, int seriesIndex) throws ChartException {
		String fcn = "setSeriesAnnotation()";
		int s;
		if (seriesIndex < -1) {
			Errorfcn.chartError(fcn, MsgUtil.getMsg("CHT-220"));
		}

		s = LookupSeries(seriesName);
		if (s <= -1) {
			chartErrorSeriesNotFound(fcn, seriesName);
		}
		if (s >= 0) {
			LineDescription line = (LineDescription) SubCh.plotLineDes.elementAt(s);
			int lineLength = 0;
			if (line.yval != null) {
				lineLength = line.yval.length;
			} else if (line.yhigh != null) {
				lineLength = line.yhigh.length;
			}

			if (seriesIndex >= lineLength) {
				Errorfcn.chartError(fcn, MsgUtil.getMsg("CHT-221"));
			}
			line.popupIndex = seriesIndex;
		}
	}
	
	public void setSeriesAnnotationRemove(String seriesName) throws ChartException {
		int s;

		s = LookupSeries(seriesName);
		if (s == -1) {
			chartErrorSeriesNotFound("setSeriesAnnotationRemove()", seriesName);
		}
		if (s >= 0) {
			LineDescription line = (LineDescription) SubCh.plotLineDes.elementAt(s);
			// -1 clears the annotation.
			line.popupIndex = -1;
		}
	}
	public void setSeriesAnnotationRemove() throws ChartException {
		for (int k = 0; k < Ch.SC.size(); k++) {
			SubChartDescription sc = (SubChartDescription) Ch.SC.elementAt(k);
			for (int s = 0; s < sc.plotLineDes.size(); s++) {
				LineDescription line = (LineDescription) sc.plotLineDes.elementAt(s);
				line.popupIndex = -1;

			}
		}
	}
}
