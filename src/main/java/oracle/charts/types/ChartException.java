package oracle.charts.types;

/**
 * The checked exception raised by every chart method that detects a fault. Its message is built
 * by Errorfcn.chartError from the bundle's texts.
 */
public class ChartException extends Exception
{
    public ChartException(String msg)
    {
        super(msg);
    }
}
