package oracle.charts.types;

import java.awt.Color;

/**
 * PieSliceDesc describes one pie slice: its label, its value and the
 * colors of the slice and of its label.
 */
public class PieSliceDesc
{
    String label;
    double value;
    Color  background =              Color.lightGray;
    Color  labelColor =              Color.black;

    public PieSliceDesc(String label, double value)
    {
        this.label = label;
        this.value = value;
    }

    public void setLabel(String label)
    {
        this.label = label;
    }

    public void setValue(double value)
    {
        this.value = value;
    }

    public void setBackground(Color c)
    {
        background = c;
    }

    public void setLabelColor(Color c)
    {
        labelColor = c;
    }

    public String getLabel()
    { return(label); }

    public double getValue()
    { return(value); }

    public Color getBackground()
    { return(background); }

    public Color getLabelColor()
    { return(labelColor); }
}
