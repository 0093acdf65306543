package oracle.charts.internal;

import oracle.charts.types.ChartException;

/**
 * Raises the chart faults.
 */
public final class Errorfcn
{
    /**
     * Always throws: the message is the CHT-500 prefix, the function name and the text, a space
     * apart.
     */
    public static void chartError(String fcn, String msg) throws ChartException
    {
        throw new ChartException(MsgUtil.getMsg("CHT-500").trim() + " " + fcn + " " + msg);
    }
}
