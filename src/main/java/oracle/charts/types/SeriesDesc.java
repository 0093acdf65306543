package oracle.charts.types;

/**
 * Describes one series element: the series name and the element index, as the hit test of
 * AxisChartInteractive returns them.
 */
public class SeriesDesc
{
    String seriesName = "";
    int    seriesIndex = -1;

    public void setSeriesName(String name)
    {
        seriesName = name;
    }

    public void setSeriesIndex(int index)
    {
        seriesIndex = index;
    }

    public String getSeriesName()
    { return(seriesName); }

    public int getSeriesIndex()
    { return(seriesIndex); }
}
