/*
 * Records which time dimensions an axis labels: a minimum, a maximum and an extended minimum, each
 * left at DERIVED until a setter stores a dimension code. Setters report codes outside SECOND
 * through YEAR through Errorfcn.chartError. They also leave the value unchanged, without any
 * error, when a minimum or extended minimum lies above an already set maximum, or a maximum lies
 * below an already set minimum. The order of calls therefore matters. setField and getField map
 * the HOUR dimension to one of two Calendar hour fields; every other valid dimension maps to its
 * own code.
 */
package oracle.charts.types;

import java.util.Calendar;

import oracle.charts.internal.Errorfcn;
import oracle.charts.internal.MsgUtil;

/**
 *   TimeAxisDesc
 * The TimeAxisDesc defines how axis time labeling works. Any axis
 * descriptors can be created and assigned to an axes area.
 */
public class TimeAxisDesc extends AxisDesc
{

    int     firstLevelField =          DERIVED;
    int     lastLevelField =           DERIVED;
    int     firstLevelFieldExtended =  DERIVED;


    /**
     * The codes rise from finest to coarsest unit, and the range checks in the setters compare
     * them as numbers on that basis.
     */
    public static final int DERIVED =      -1;
    public static final int SECOND  =       0;
    public static final int MINUTE  =       1;
    public static final int HOUR    =       2;
    public static final int DAY     =       3;
    public static final int MONTH   =       4;
    public static final int YEAR    =       5;

    boolean extendedLabels =        false;

    public void setMinDimension(int fieldDimension)
      throws ChartException
    {

        // With a maximum of DAY (3) already set, setMinDimension(HOUR) stores 2 because 2 <= 3.
        // setMinDimension(YEAR) leaves the minimum as it was.
        switch(fieldDimension)
        {
            case SECOND:
            case MINUTE:
            case HOUR:
            case DAY:
            case MONTH:
            case YEAR:
            // ignored when above an already set maximum dimension
            if ((fieldDimension <= lastLevelField) || (lastLevelField == DERIVED))
            {
                firstLevelField = fieldDimension;
            }
            break;
            default:
                Errorfcn.chartError("setMinDimension()", MsgUtil.getMsg("CHT-605"));
        }
    }

    public void setMaxDimension(int fieldDimension)
      throws ChartException
    {

        // With a minimum of HOUR (2) already set, setMaxDimension(MINUTE) is ignored because 1 <
        // 2. The check is skipped while the minimum is still DERIVED.
        switch(fieldDimension)
        {
            case SECOND:
            case MINUTE:
            case HOUR:
            case DAY:
            case MONTH:
            case YEAR:
            // ignored when below an already set minimum dimension
            if ((fieldDimension >= firstLevelField) || (firstLevelField == DERIVED))
            {
                lastLevelField = fieldDimension;
            }
            break;

            default:
                Errorfcn.chartError("setMaxDimension()", MsgUtil.getMsg("CHT-605"));
        }
    }

/**
 * This method places a constraint on how high the dimensions of interpreted time can occur.
 *  Automatic (extended) labeling in long term horizontal time charts creates too many labels and therefore
 * requires the trivial time dimensions to be truncated.
 *
 */
    public void     setExtendedDimension(int fieldDimension)
      throws ChartException
    {
        switch(fieldDimension)
        {
            case SECOND:
            case MINUTE:
            case HOUR:
            case DAY:
            case MONTH:
            case YEAR:
            // Only the maximum limits this value. It may lie below or above firstLevelField.
            if ((fieldDimension <= lastLevelField) || (lastLevelField == DERIVED))
            {
                firstLevelFieldExtended = fieldDimension;
            }
            break;
            default:
                Errorfcn.chartError("setExtendedDimension()", MsgUtil.getMsg("CHT-605"));
        }
    }

    /**
     * Starts as Calendar.HOUR, the 12-hour field. Calendar.HOUR_OF_DAY would select the 24-hour
     * clock instead.
     */
    private int  HOUR_FIELD =     Calendar.HOUR;

    public void setField( int field, int value)
                  throws ChartException
    {
        switch(field)
        {
            case HOUR:
                 // Any value other than the two Calendar hour fields matches the empty default and
                 // falls through to the return below, so it is dropped without an error. For the
                 // other dimensions the value is ignored entirely.
                 switch(value)
                 {
                     case(Calendar.HOUR):
                     case(Calendar.HOUR_OF_DAY):    HOUR_FIELD = value;
                                             return;
                     default:
                 }
            case SECOND:
            case MINUTE:
            case DAY:
            case MONTH:
            case YEAR:
                return;
        default:
            Errorfcn.chartError("setField()", MsgUtil.getMsg("CHT-605"));
        }
    }

    public int  getField( int fieldDimension)
                  throws ChartException
    {
        switch(fieldDimension)
        {
            case SECOND:
            case MINUTE:
            case DAY:
            case MONTH:
            case YEAR:
                // These dimensions return their own code rather than a Calendar field constant.
                return(fieldDimension);
            case HOUR:
                return(HOUR_FIELD);
        default:
            Errorfcn.chartError("getField()", MsgUtil.getMsg("CHT-605"));
        }

        // Reached only if chartError returns instead of throwing.
        return(-1);
    }

    public int getMinDimension()
    {
        return(firstLevelField);
    }

    public int getExtendedDimension()
    {
        return(firstLevelFieldExtended);
    }


    public int getMaxDimension()
    {
        return(lastLevelField);
    }


    /**
     * Stays at -1 until a count is set. setMinLabelingLines stores only 0 to 5 and ignores
     * anything else.
     */
    int numLabelingLines =          -1;

    public void setMinLabelingLines(int labelRows)
    {
        if ((labelRows < 6) && (labelRows > -1))
            this.numLabelingLines = labelRows;
    }

    public int getMinLabelingLines()
    {
        return(numLabelingLines);
    }
}
