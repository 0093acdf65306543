package oracle.charts.axischart.internal;

import java.awt.Color;

/**
 * The colours DropShadow paints a bar's shadow with, all derived from one base colour: the top
 * face lighter than the side face, and each outline darker than its face.
 */
public final class Effect3D extends Object {

    public Color topFillColor;
    public Color topLineColor;
    public Color sideFillColor;
    public Color sideLineColor;

    public Effect3D(Color base)
    {
        topFillColor = base.brighter();
        topLineColor = base;
        sideFillColor = base.darker();
        sideLineColor = sideFillColor.darker();
    }
}
