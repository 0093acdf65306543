package oracle.charts.piechart;

import java.awt.Color;

import oracle.charts.internal.Errorfcn;
import oracle.charts.internal.MsgUtil;
import oracle.charts.types.ChartException;

/** A gauge: the upper arc of a pie, its slices spread over the span, with a needle at the level.
  * @see oracle.charts.piechart.PieChart
  */
public class Gauge extends PieChart {

	/** The constructor: span 120 degrees, level 50 percent, black needle. */
	public Gauge() {
		initGauge(120, 50, Color.black);
	}

	/** the visually spanned arc, 0 to 180 degrees */
	public void setGaugeSpan(double gaugeDegrees) throws ChartException {
		if (gaugeDegrees < 0 || gaugeDegrees > 180)
			Errorfcn.chartError("setGaugeSpan()", MsgUtil.getMsg("CHT-081"));
		setGaugeSpanPrivate(gaugeDegrees);
	}

	/** the needle level, 0 to 100 percent of the span */
	public void setGaugeLevel(double gaugeLevel) throws ChartException {
		if (gaugeLevel < 0 || gaugeLevel > 100)
			Errorfcn.chartError("setGaugeLevel()", MsgUtil.getMsg("CHT-080"));
		setGaugeLevelPrivate(gaugeLevel);
	}

	public void setGaugeNeedleColor(Color c) {
		setGaugeNeedleColorPrivate(c);
	}
}
