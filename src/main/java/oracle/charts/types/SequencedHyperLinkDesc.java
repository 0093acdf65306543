/*
 * Holds the parts of a sequenced link as plain fields, each with a matching setter and getter. No
 * method here checks, combines or formats these values, and setters store whatever they are given,
 * null included. Links start disabled until setEnable is called; ImageMapDesc enables only its
 * href descriptor this way.
 */
package oracle.charts.types;

/**
 * This class provides support for sequencing href links such as
 * "someanchor_0", "someanchor_1", etc.
 *
 */
public class SequencedHyperLinkDesc
{
  // previous

  String   prefix =                "";
  String   extension =             ".html";
  String   target =                "";               // _blank, _self, _parent, _top
  String   useMap =                "";
  String   name =                  "";
  /**
   * Used as given by setHyperLinkStartIndex, so zero or negative starting numbers are stored
   * unchanged.
   */
  int startIndex =              0;
  boolean  enable =                false;


  /**
   * This method sets the prefix of the generated links
   */
  public void setHyperLinkPrefix(String prefix)
  {
    this.prefix = prefix;
  }


  public void setHyperLinkExtension(String extension)
  {
    this.extension = extension;
  }

  public void setHyperLinkName(String name)
  {
    this.name = name;
  }


  public void setHyperLinkStartIndex(int index)
  {
    startIndex = index;
  }

  public void setEnable()
  {
    enable = true;
  }

  public void setDisable()
  {
    enable = false;
  }


  public void setTarget(String target)
  {
    this.target = target;
  }


  public void setUseMap(String useMap)
  {
    this.useMap = useMap;
  }



  public String getHyperLinkPrefix()
  { return(prefix); }

  public String getHyperLinkExtension()
  { return(extension); }

  public String getHyperLinkName()
  { return(name); }

  public int getHyperLinkStartIndex()
  { return(this.startIndex); }

  public String getTarget()
  { return(target); }

  public String getUseMap()
  { return(useMap); }

  public boolean getEnable()
  { return(enable); }

}
