/*
 * Base AWT component for charts that keeps a logical width and height, margins, colours,
 * antialiasing hints and three text labels, and builds text for server-side and client-side HTML
 * image maps. getSize, getPreferredSize and getMinimumSize report the stored size rather than the
 * component's bounds. Each margin has a public setter that records that the caller chose it and an
 * Internal setter that does not, so subclasses can tell the two apart; initBorderFlags clears
 * those records. Image-map text is built from a header, per-area href and event attributes taken
 * from ImageMapDesc descriptors, and a trailer. The nested label caches FontMetrics from the first
 * Graphics2D it draws with, derives its height from them, and places each line by alignment inside
 * its own bounds.
 */
package oracle.charts;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;

import oracle.charts.types.ImageMapDesc;
import oracle.charts.types.SequencedHyperLinkDesc;

/**
 * The Chart class defines the base for all Chart types.
 *
 * It holds the chart size, borders, background and edge colors, the
 * title, subtitle and footnote labels, the rendering hints, and helpers
 * for building client side and server side image maps.
 */

public class Chart extends java.awt.Component {

   private boolean test = false;
   
   
   /**
     * A buffered image used as the drawing target during rendering.
     * If not set, then a null is used.
     */
   protected BufferedImage BI = null;
   
   /**
     * The rendering hints to be used for a given chart. This
     * value is set through use of setRenderingHintsChart().
     */
   protected RenderingHints RH =
      new RenderingHints (RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_OFF);
    
   /**
    * Stays false until setRenderingHintsChart is called, so callers can tell the default hints
    * (antialiasing off) from chosen ones.
    */
   protected boolean renderingHintsSet = false;
   
   /**
    * Sets the rendering hints for a chart.
    * 
    * Rendering hints allow the user to set such graphics characteristics 
    * as anti-aliasing on or off, perceptual vs. fidelity in color rendering, 
    * and the level of interpolation to be used for rendering.
   */
   public void setRenderingHintsChart (RenderingHints hints) {
      // Stores the caller's object itself, not a copy, so later changes the caller makes to it
      // show through.
      RH = hints;
      renderingHintsSet = true;
   }
   
   /**
    * Returns the rendering hints for a chart.
   */
   public RenderingHints getRenderingHintsChart () {return RH;}
   
   /**
    * Determines whether rendering hints for a chart have been set.
   */
   public boolean isSetRenderingHintsChart () {return renderingHintsSet;}
   
   
   /**
    * Clears only the flags that record caller-chosen borders; the border values stay as they are.
    */
   protected void initBorderFlags() {
      borderLeftSet = false;
      borderRightSet = false;
      borderBottomSet = false;
      borderTopSet = false;
   }
   
   
   /**
    * Margins in pixels, 20 above and below and 10 at each side by default; every setter ignores
    * negative values.
    */
   private int border_bottom = 20;
   private int border_top = 20;
   
   private int border_left = 10;
   private int border_right = 10;
   
   private int border_vert, border_horz;
   /**
    * Each flag turns true only through the matching public setter, never through the Internal
    * variants.
    */
   private boolean borderLeftSet = false, 
                    borderRightSet = false,
                    borderBottomSet = false,
                    borderTopSet = false;
   
   private int TotalDisplay_height = 200;
   private int TotalDisplay_width = 300;
   
   private int lastTotalDisplay_height = 0;
   private int lastTotalDisplay_width = 0;

    
    Color background = new Color (200, 200, 240);
    Color EdgeColor = Color.black;
    /**
     * Logical chart size used by the size getters and overridden getWidth and getHeight; it is
     * separate from the AWT component bounds.
     */
    private int width = 200;
    private int height = 100;

    private Font titleFont = new Font("sansserif", Font.BOLD, 14);
    /**
     * Title and subtitle are centred over the plot area between the left and right borders, and
     * the footnote is left-aligned. The last two arguments are the height factor and the baseline
     * offset in line heights, e.g. the title box is 1.8 font heights tall and its baseline sits
     * 1.3 line heights below the label's top.
     */
    protected ChartLabel t = new ChartLabel(this, "", ChartLabel.CENTER_PLOT, titleFont, 1.8, 1.3);
    private Font subTitleFont = new Font("sansserif", Font.PLAIN, 11);
    protected ChartLabel subt = new ChartLabel(this, "", ChartLabel.CENTER_PLOT, subTitleFont, 1.5, 0.5);
    private Font footnoteFont = new Font("sansserif", Font.PLAIN, 10);
    protected ChartLabel foot = new ChartLabel(this, "", ChartLabel.LEFT, footnoteFont, 1.0, 1.0);

    
    /**
     * Returns a version number for the Chart Builder beta.
     */
    public static String getVersion() {
         return "Chart Builder beta 1.7";
    }

    /**
     * Returns a Title of the chart.
     * @see Chart.ChartLabel
     */

     public ChartLabel getTitle() {
        // Returns the label object held by the chart, so changes made through it affect what the
        // chart draws.
        return t;
     }
    
     /**
     * Returns a footnote for the chart.
     * @see Chart.ChartLabel
     */

    public ChartLabel getFootnote() {
    	return foot;
    }
    
    /**
     * Returns a subtitle for the chart.
     * @see Chart.ChartLabel
     */

     public ChartLabel getSubtitle() {
        return subt;
     }
    
    
    /**
     * Reports the stored logical height instead of the component's bounds height.
     */
    public int getHeight() {
       return height;
    }

    public int getWidth() {
       return width;
    }
    
    /**
     * Set by assertPieChart; no method here clears it again.
     */
    boolean isPieChart = false;
    
    protected boolean isPieChart() {return isPieChart;}
    
    protected void assertPieChart() {isPieChart = true;}
    
    /**
     * Values passed as mapIndex to getImageMapHeader and getImageMapTrailer.
     */
    protected static final int SS = 0;        // server side
    protected static final int CS = 1;        // client side
    
    // mouseOver, mouseOut, and onClick  
    protected static final int MOUSEOVER = 0;
    /**
     * Together with MOUSEOVER these select which event descriptor getOnSomethingCS reads.
     */
    protected static final int MOUSEOUT = 1;
    protected static final int ONCLICK = 2;
    
    
   /**
    * Returns HTML header text for either client side or server side image map.
    * @param mapIndex 0=server side, 1=client side
    * @param mapName text specific to Client Side Image Map
    * @return new Image Map string header
   */
   protected String getImageMapHeader(int mapIndex, String mapName) {
      // Any mapIndex other than CS, not only SS, yields the server-side header of lines starting
      // with '#'. The client-side header opens a map element named mapName, which
      // getImageMapTrailer closes.
      String mapHeader = "";
      if (mapIndex==CS) {
         mapHeader = "<!-- Client Side Image Map                 -->\n" +
            "<!-- Generated by Chartworks " + getVersion() + " -->\n" +
            "<map name=\"" + mapName + "\">\n";
      }
      else {
         mapHeader = "# Server Side Image Map\n" +
            "# Generated by Chartworks " + getVersion() + "\n";
      }
      return mapHeader;
   }
   
   /**
    * Returns HTML trailer text for either client side or server side image map.
    * @param mapIndex 0=server side, 1=client side
    * @return new Image Map string trailer
   */
   protected String getImageMapTrailer(int mapIndex) {
      // Server-side maps need no closing text, so only CS gets a trailer.
      String mapTrailer = "";
      if (mapIndex==CS) {
         mapTrailer = "</map>\n";
      }
      else {
         mapTrailer = "";
      }
      return mapTrailer;
   }
   
   protected String getHyperLinkSequenceNumber(SequencedHyperLinkDesc hyperLinkDesc, int index) {
      // The sequence number is the descriptor's start index plus the element index, e.g. start 1
      // and index 4 give "5".
      return Integer.toString(hyperLinkDesc.getHyperLinkStartIndex() + index);
   }
   
   /**
    * The server-side link is prefix, series name, sequence number and extension, with no fixed
    * href or target, e.g. prefix "p_", series "Sales", start 1, index 0 and extension ".html" give
    * "p_Sales1.html".
    */
   protected String getHrefSS(ImageMapDesc imgMapDesc, String seriesName, int index) {
      SequencedHyperLinkDesc HrefD = imgMapDesc.getHrefDesc();
      String sequenceNumberString = getHyperLinkSequenceNumber(HrefD, index);
      return HrefD.getHyperLinkPrefix() + seriesName + 
         sequenceNumberString + HrefD.getHyperLinkExtension();
   }
   
   protected String getHrefCS(ImageMapDesc imgMapDesc, String seriesName, int index) {
      String expr = "";
     // A fixed href replaces the generated link and also drops the target attribute; the value is
     // written without quotes.
     if (imgMapDesc.getIsFixedHref()) {
        expr = "href=" + imgMapDesc.getFixedHref() ;
     }
     else {
        SequencedHyperLinkDesc HrefD = imgMapDesc.getHrefDesc();
        String sequenceNumberString = getHyperLinkSequenceNumber(HrefD, index);
        expr = "href=" + HrefD.getHyperLinkPrefix() + seriesName +
            sequenceNumberString + HrefD.getHyperLinkExtension() +
            getTarget(imgMapDesc);
     }
     return expr;
   }
      
   private String getTarget(ImageMapDesc imgMapDesc) {
      String targetRef = imgMapDesc.getHrefDesc().getTarget();
      // A null or empty target adds nothing to the attribute text.
      if (targetRef!=null && !targetRef.equals("")) {return " target=" + targetRef;}
      else {return "";}
   }
   
      
   /**
    * Builds one client-side event attribute whose script swaps the src, and optionally the usemap,
    * of each descriptor's replacement image. The first loop checks whether any descriptor has the
    * chosen event enabled; if none do, or cmdNumber is none of the three selectors, the result is
    * empty. Each enabled descriptor adds one statement and disabled ones are skipped.
    */
   protected String getOnSomethingCS(
        int cmdNumber, ImageMapDesc[] imgMapDesc, String seriesName, int index) {
     boolean isEnabled = false;
     for (int i=0; i<imgMapDesc.length; i++) {
        switch(cmdNumber) {
           case MOUSEOVER:
                if (imgMapDesc[i].getOnMouseOverDesc().getEnable()) {isEnabled = true;}
                break;
           case MOUSEOUT:
                if (imgMapDesc[i].getOnMouseOutDesc().getEnable()) {isEnabled = true;}
                break;
           case ONCLICK:
                if (imgMapDesc[i].getOnClickDesc().getEnable()) {isEnabled = true;}
                break;
        }
     }
     if (!isEnabled) {return "";}
     String expr = "";
          
     // Only a valid cmdNumber gets past the early return, so the switch below replaces this
     // default.
     String cmd = "onMouseOver";
     switch(cmdNumber) {
        case MOUSEOVER:
           cmd = "onMouseOver";
           break;
        case MOUSEOUT:
           cmd = "onMouseOut";
           break;
        case ONCLICK:
           cmd = "onClick";
           break;
     }
     
     // The attribute starts on a new indented line; its value is double-quoted and closed at the
     // end, so the script inside uses single quotes.
     expr = "\n  "+cmd+"=\"";

     for (int i=0; i<imgMapDesc.length; i++) {
        // initially hyperLinkDesc = onMouseOver
         
        SequencedHyperLinkDesc hyperLinkDesc = imgMapDesc[i].getOnMouseOverDesc();
        switch(cmdNumber) {
           case MOUSEOVER:
              hyperLinkDesc = imgMapDesc[i].getOnMouseOverDesc();
              break;
           case MOUSEOUT:
              hyperLinkDesc = imgMapDesc[i].getOnMouseOutDesc();
              break;
           case ONCLICK:
              hyperLinkDesc = imgMapDesc[i].getOnClickDesc();
              break;
        }      
        String hyperLinkName = hyperLinkDesc.getHyperLinkName();
        // An empty hyperlink name falls back to the series name, e.g. prefix "img_", series "Q1",
        // start 0, index 2 and extension ".gif" give the image source "img_Q12.gif".
        if ("".equals(hyperLinkName)) {hyperLinkName = seriesName;}
        if (hyperLinkDesc.getEnable()) {
           // Statements after the first descriptor go on a new indented line.
           if (i!=0) {expr +="\n    ";}
           String sequenceNumberString = getHyperLinkSequenceNumber(hyperLinkDesc, index);
           expr += "document.images['"+imgMapDesc[i].getReplacementImageName()+"'].src='" +
              hyperLinkDesc.getHyperLinkPrefix() + hyperLinkName +
              sequenceNumberString + hyperLinkDesc.getHyperLinkExtension() +"' ";
           
           // A non-empty useMap also points the image at a map named useMap plus the same sequence
           // number, so each element can switch to its own map.
           if (!"".equals(hyperLinkDesc.getUseMap())) {
              expr += "\n     "+
              "document.images['"+imgMapDesc[i].getReplacementImageName()+"'].useMap='#" +
                 hyperLinkDesc.getUseMap() + sequenceNumberString +"' ";
           }
         }

      }
      expr+="\"";
      return expr;
  }
   
   /**
    * Closes the area tag opened by the caller after the href and event attributes.
    */
   protected String getHrefTailCS() {return ">";}
  
  
    /**
     * Changes only the logical size reported by the getters, not the AWT bounds.
     */
    protected void setSizeInternal(int width, int height) {
      this.width = width;
      this.height = height;
    }

    protected void setWidthInternal(int width) {
        this.width = width;
    }

    protected void setHeightInternal(int height) {
        this.height = height;
    }

    /**
     * Builds a new Dimension on each call, so callers may change it without affecting the chart.
     */
    public java.awt.Dimension getSize() {
        return new Dimension(width, height);
    }

    public Dimension getPreferredSize() {
        return new Dimension(width, height);
    }

    public Dimension getMinimumSize() {
        return new Dimension(width, height);
    }

    public void setEdgeColor(Color c) {
        EdgeColor = c;
    }

    public Color getEdgeColor() {
        return EdgeColor;
    }

    public Color getBackground() {
       return background;
    }

    public void setBackground(Color c) {
        background = c;
    }
    
    /**
     * Writes the colour field of all three labels directly.
     */
    public void setTitlesForeground (Color c) {
       t.foreground=c;
       subt.foreground=c;
       foot.foreground=c;
    }
    
    protected boolean isBorderTopSet() {
      return borderTopSet;
    }
    protected boolean isBorderBottomSet() {
      return borderBottomSet;
    }
    protected boolean isBorderRightSet() {
      return borderRightSet;
    }
    protected boolean isBorderLeftSet() {
      return borderLeftSet;
    }
    
    
    /**
     * Negative values are ignored, leaving both the margin and its flag unchanged.
     */
    public void setBorderLeft(int left) {
      if (left>=0) {borderLeftSet = true; border_left = left;}
    }
    
    /**
     * Changes the margin without recording it as chosen, so isBorderLeftSet still reports whatever
     * the flag held before.
     */
    protected void setBorderLeftInternal(int left) {
      if (left>=0) {border_left = left;}
    }
    
    public void setBorderRight(int right) {
       if (right>=0) {borderRightSet = true; border_right = right;}
    }
    
    protected void setBorderRightInternal(int right) {
       if (right>=0) {border_right = right;}
    }



    /**
     * Same rule as the other public border setters: non-negative values only, and the flag is
     * recorded.
     */
    public void setBorderTop(int top) {
        if (top>=0) {borderTopSet = true; border_top = top;}
    }

    protected void setBorderTopInternal(int top) {
        if (top>=0) {border_top = top;}
    }

    public void setBorderBottom(int bottom) {
      if (bottom>=0) {borderBottomSet = true; border_bottom = bottom;}
    }

    protected void setBorderBottomInternal(int bottom) {
      if (bottom>=0) {border_bottom = bottom;}
    }



    public int getBorderLeft() {
        return border_left;
    }

    public int getBorderRight() {
        return border_right;
    }

    public int getBorderTop() {
        return border_top;
    }
    public int getBorderBottom() {
        return border_bottom;
    }
    
    /**
     * Text label used for the chart title, subtitle and footnote.
     * Holds either a single line or multiple lines of text, an alignment,
     * a font and a height factor.
     */

    public static class ChartLabel extends java.awt.Component {

        /**
         * Get the height of the label.
         *
         * @return An int that specifies the height.
         */
        public int getHeight() {
            // Returns the derived label height, not the bounds height; it stays 0 until font
            // metrics have been obtained.
            return height;
        }

        protected void setHeight(int height) {
            this.height = height;
        }

        protected ChartLabel(Chart chart) {
            this(chart, "", LEFT);
        }

        protected ChartLabel(Chart chart, String text) {
            this(chart, text, LEFT);
        }

        public void setForeground(Color c) {
            foreground = c;
        }

        /**
         * Sets defaults first, then the text and alignment; an unknown alignment throws
         * IllegalArgumentException. The height stays 0 because no font metrics exist yet.
         */
        protected ChartLabel(Chart chart, String text, int alignment) {
            this.chart = chart;
            height = 0;

            this.text = "";
            multipleLines = false;
            defaultFont = new Font("sansserif", Font.PLAIN, 10);
            font = new Font("sansserif", Font.PLAIN, 10);
            stringHeight = 1;
            characterWidth = 0;
            whiteSpaceFactor = 1;
            yOffset = 0.5;
            this.alignment = LEFT;
            foreground = Color.black;

            fontMetricsGot = false;
            this.text = text;
            setAlignment(alignment);
        }

        /**
         * Same defaults as the shorter constructor, then the height factor, baseline offset and
         * font; setFont cannot derive a height yet because fontmet is still null.
         */
        protected ChartLabel(Chart chart, String text, int alignment, Font f,
                             double whiteSpaceFactor, double yOffset) {
            this.chart = chart;
            height = 0;

            this.text = "";
            multipleLines = false;
            defaultFont = new Font("sansserif", Font.PLAIN, 10);
            font = new Font("sansserif", Font.PLAIN, 10);
            stringHeight = 1;
            characterWidth = 0;
            this.whiteSpaceFactor = 1;
            this.yOffset = 0.5;
            this.alignment = LEFT;
            foreground = Color.black;


            fontMetricsGot = false;
            this.text = text;
            setAlignment(alignment);
            this.whiteSpaceFactor = whiteSpaceFactor;
            this.yOffset = yOffset;
            setFont(f);
        }

        /**
         * Gets the alignment of the label.
         *
         * @return An int that specifies the LEFT/CENTER/RIGHT alignment.
         */

        public int getAlignment() {
            return alignment;
        }

        public static final int LEFT = 0;
        public static final int CENTER = 1;
        public static final int RIGHT = 2;
        /**
         * CENTER_PLOT centres text between the chart's left and right borders instead of across
         * the whole label; 3 is not an accepted alignment.
         */
        public static final int CENTER_PLOT = 4;

        /*
        * Sets the alignment of the label.
        *
        * @param alignment
        */

        public synchronized void setAlignment(int alignment) {
            // Any value other than the four constants is rejected with an exception and the old
            // alignment is kept.
            switch (alignment) {
                case LEFT:
                case CENTER:
                case RIGHT:
                case CENTER_PLOT:
                    this.alignment = alignment;
                    break;
                default:
                    throw new IllegalArgumentException("improper alignment: " + alignment);
            }
        }

        int alignment;
        Color foreground;
        private boolean fontMetricsGot;

        /**
         * Fetches metrics only once per font: the flag makes later calls return at once until
         * setFont clears it, and each fetch recomputes the label height.
         */
        public void setFontMetrics(Graphics2D g2) {
           if (fontMetricsGot) {return;}
           
            
            fontmet = g2.getFontMetrics(font);
            fontMetricsGot = true;
            if (multipleLines) {
                this.deriveHeight(textLines.length);
            } else {
                this.deriveHeight();
            }
        }

        private FontMetrics fontmet;

        /**
         * A single empty string counts as zero lines, while an array counts every entry, empty or
         * not.
         */
        public int getLineCount() {
            if (multipleLines) {
                return textLines.length;
            } else if ("".equals(text)) {
                return 0;
            } else {
                return 1;
            }
        }

        public FontMetrics getFontMetrics() {
            return fontmet;
        }

        /* ------------------------------------------------------------------
            Mutator methods.
         * ------------------------------------------------------------------  */
        /**
         * Set the font of the label.
         *
         * @param f The font to set.
         */

        public void setFont(Font f) {
            // Clearing the flag makes the next drawBuffer fetch metrics for the new font; until
            // then any height derived here uses the old metrics, if there are any.
            font = f;
            fontMetricsGot = false;
            if (multipleLines) {
                this.deriveHeight(textLines.length);
            } else {
                this.deriveHeight();
            }
        }


      public void setWidth(int width) {
      	// Keeps the current derived height as the bounds height while changing the width.
      	super.setSize(width, getHeight());
      }
      
        /**
         * Get the text of the label.
         *
         * @return A String that contains the text.
         */
        public String getText() {
            if (multipleLines) {
                return textLines[0];
            } else {
                return text;
            }
        }

        /**
         * Set the text of the label.
         *
         * @param text A String that contains the text to set.
         */
        public void setText(String text) {
            // Null is ignored and the old text is kept.
            if (text == null) {
                return;
            }
            this.text = text;
            if (multipleLines) {
                this.deriveHeight(textLines.length);
            } else {
                this.deriveHeight();
            }
        }

        /**
         * Set the multiple-lines text of the label.
         *
         * @param text A String array that contains the multiple-lines text to set.
         */
        public void setText(String[] text) {
            if (text == null) {
                return;
            }
            int numLines = text.length;
            multipleLines = true;
            // Copies the array so later changes to the caller's array do not alter the label, then
            // recomputes the height for the new line count.
            textLines = new String[numLines];
            for (int i = 0; i < numLines; i++) {
                textLines[i] = text[i];
            }
            this.deriveHeight(numLines);
        }
        
        /**
         * The new factor takes effect at the next height derivation, not immediately.
         */
        public void setHeightFactor(double heightFactor) {
           whiteSpaceFactor = heightFactor;
        }
        
        void setYOffset(double yOffset) {
            this.yOffset = yOffset;
        }

        /**
         * With metrics, returns the width of the widest line; without them, returns the last
         * computed width, which starts at 0.
         */
        public int getStringWidth() {
            int lineWidth = 0;
            if (fontmet != null) {
                if (multipleLines) {
                    stringWidth = 0;
                    for (int i = 0; i < textLines.length; i++) {
                        lineWidth = fontmet.stringWidth(textLines[i]);
                        if (stringWidth < lineWidth) {
                            stringWidth = lineWidth;
                        }
                    }
                } else {
                    stringWidth = fontmet.stringWidth(text);
                }


            }

            return stringWidth;
        }

        private String text;
        private String[] textLines;
        private boolean multipleLines;
        private Font defaultFont;
        private Font font;
        private int stringWidth;
        private int stringHeight;
        private int characterWidth;
        private int height;
        private double whiteSpaceFactor;
        double yOffset;

        /**
         * The height is the font's line height scaled by whiteSpaceFactor and truncated, e.g. line
         * height 17 and factor 1.8 give 30. Nothing changes while no metrics are cached.
         */
        private void deriveHeight() {

            int labelHeight = 0;
            if (fontmet != null) {
                labelHeight = fontmet.getHeight();
                stringHeight = fontmet.getAscent();
                stringWidth = fontmet.stringWidth(text);
                // The width of '#' serves as the left inset for LEFT alignment.
                characterWidth = fontmet.stringWidth("#");
                int height = (int) (labelHeight * whiteSpaceFactor);
                setHeight(height);
            }


        }

        private void deriveHeight(int lines) {
            if (fontmet != null) {
                int labelHeight = fontmet.getHeight();
                stringHeight = fontmet.getAscent();
                stringWidth = fontmet.stringWidth(text);
                characterWidth = fontmet.stringWidth("#");
                // Each extra line adds one ascent, e.g. three lines with line height 13, factor
                // 1.0 and ascent 10 give 13 + 2*10 = 33.
                int height = (int) (labelHeight * whiteSpaceFactor) + (lines - 1) * stringHeight;
                setHeight(height);
            }


        }
        
        // Title, subtitle, footnote functions
        private int getTextXLocation(int alignment, int stringWidth) {
            // depending on the alignment, get the x values to use
            int x = 0;
            // Every case except LEFT clamps x so text never starts left of the label's own x, even
            // when the text is wider than the label; LEFT only adds the non-negative inset.
            switch (alignment) {
                case LEFT:
                     x = super.getX()+characterWidth;
                     break;
                 case CENTER:
                    x = super.getX() + (super.getWidth() / 2) - (stringWidth / 2);
                    if (x < super.getX()) {
                        x = super.getX();
                    }
                    break;
                case RIGHT:
                    x = super.getX() + (super.getWidth() - stringWidth);
                    if (x < super.getX()) {
                        x = super.getX();
                    }
                    break;
                case CENTER_PLOT:
                   // Centres within the plot span, e.g. label x 0, width 300, borders 10 and 10
                   // and text 80 wide give 0 + 10 + 140 - 40 = 110.
                   x = super.getX()+chart.getBorderLeft() + ((super.getWidth()-chart.getBorderLeft()-chart.getBorderRight()) / 2) - (stringWidth / 2);
                   if (x < super.getX())
                       x = super.getX();
             }
             return x;
        }

        private final Chart chart;

        /**
         * Draws inside the label's bounds: metrics are fetched on first use, the first baseline
         * sits yOffset line heights below the top, and each further line moves down by the font
         * ascent. The height is derived again on every draw.
         */
        public void drawBuffer(Graphics2D g2) {

            int x = 0, y = 0;
            setFontMetrics(g2);

            g2.setFont(font);
            int labelHeight = fontmet.getHeight();
            g2.setColor(foreground);

            // E.g. top y 20, offset 1.3 and line height 17 give a baseline at 20 + 22 = 42.
            y = super.getY() + (int) ((yOffset) * labelHeight);
            if (multipleLines) {
                deriveHeight(textLines.length);
                for (int i = 0; i < textLines.length; i++) {
                   stringWidth = fontmet.stringWidth(textLines[i]);
                   x = getTextXLocation(alignment, stringWidth);
                    g2.drawString(textLines[i], x, y);
                    y = y + stringHeight;
                }
            } else {
                deriveHeight();
                stringWidth = fontmet.stringWidth(text);
                x = getTextXLocation(alignment, stringWidth);
                g2.drawString(text, x, y);
            }

        } // end drawBuffer

    } // end ChartLabel class



} // end chart class
