package oracle.charts.types;

    /**
     * This class encapsulates the information needed to create an HTML image map tag
     */

    public class ImageMapDesc
    {

        /**
         * Only the href descriptor is enabled here. The mouse over, mouse out and click
         * descriptors start disabled, the SequencedHyperLinkDesc default.
         */
        public ImageMapDesc()
        {
            hrefDesc = new SequencedHyperLinkDesc();
            hrefDesc.setEnable();

            onMouseOverDesc = new SequencedHyperLinkDesc();
            onMouseOutDesc  = new SequencedHyperLinkDesc();
            onClickDesc     = new SequencedHyperLinkDesc();
        }

        /**
         * This method sets the map name to be used for the image map
         * @param name java.lang.String
         */
        public void setMapName(String name)
        {
            mapName = name;
        }


        /**
         * This method sets the image name to be used to replace the on mouse over image
         * @param name java.lang.String
         */

        public void setReplacementImageName(String name)
        {
            imageName = name;
        }

        /**
         * This method sets a single anchor to be used as the link for all areas
         * @param name java.lang.String
         */

        public void setFixedHref(String name)
        {
            // No method clears fixedHref again once this has set it.
            fixedHref       = true;
            fixedHrefAnchor = name;
        }

       // previous settings

        String      mapName =             "mapx";     // map name
        String      imageName =           "replacementImage"; // image to swap in on mouse over
        /**
         * Stays empty until setFixedHref is called.
         */
        String      fixedHrefAnchor =        "";        // if used all dwell marks will always link to same anchor
        boolean     fixedHref =              false;

        // current settings

        SequencedHyperLinkDesc hrefDesc;            // describes the output format of the links
        SequencedHyperLinkDesc onMouseOverDesc;     // describes the javascript to generate on mouse over
        SequencedHyperLinkDesc onMouseOutDesc;      // describes the javascript to generate on mouse out
        SequencedHyperLinkDesc onClickDesc;          // describes the click description

        public String    getMapName()
        { return(mapName); }

        public String    getReplacementImageName()
        { return(imageName); }

        /**
         * Returns the anchor string, not the flag; use getIsFixedHref to test whether a fixed
         * anchor is in use.
         */
        public String    getFixedHref()
        { return(fixedHrefAnchor); }

        public boolean   getIsFixedHref()
        { return(fixedHref); }

        /**
         * Returns the descriptor itself, so changes made through it alter this image map's
         * settings.
         */
        public SequencedHyperLinkDesc getHrefDesc()
        { return(hrefDesc); }

        public SequencedHyperLinkDesc getOnMouseOverDesc()
        { return(onMouseOverDesc); }

        public SequencedHyperLinkDesc getOnMouseOutDesc()
        { return(onMouseOutDesc); }

        public SequencedHyperLinkDesc getOnClickDesc()
        { return(onClickDesc); }
    }
