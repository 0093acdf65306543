package oracle.charts.types;

import java.awt.Color;
import java.awt.Font;

/**
 *  AxisDesc is the base class for the various
 * axis descriptors.
 * AxisDesc describes attributes which are common to all axis
 * descriptors.
 *
 */
    public class AxisDesc
    {
        // previous settings

        boolean drawLabel =                  true;
        Font    font =                       new Font("sansserif", Font.BOLD, 11);
        Color   color =                      Color.black;

        /**
         * Labels start enabled, and no method here turns them back on once this has cleared them.
         */
        public void       setDrawLabelOff()
        {
            drawLabel = false;
        }

        /**
         * Unlike the bar color setters, a null color is stored as given.
         */
        public void       setColor(Color c)
        {
            color = c;
        }

        public void       setFont(Font f)
        {
            font = f;
        }

        public boolean      getDrawLabel()
        {
            return(drawLabel);
        }

        public Color      getColor()
        {
            return(color);
        }

        public Font       getFont()
        {
            return(font);
        }
    }
