package oracle.charts.types;

/**
 * A date with its label text, the element type of the user defined axis labels of
 * ChartDescription. Nothing sets or reads those labels yet, so it holds no members.
 */
public class DateString
{
}
