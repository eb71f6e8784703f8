/*
 * Choice element whose only branch, the nested C1 class, carries a Cd code. When a Cd tag in the
 * parent namespace arrives, the outer createChild builds a C1 holder, and C1's own createChild
 * stores a new ExternalLocalInstrument1Code_GBIC under the name Cd through setElement. endElement
 * on both levels asks the parser to check position 0, and printing is delegated to the stored C1.
 */
package de.garvovio.format.dk33.pain00700102;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.SingleElement;
import de.garvovio.ebics.XmlWriter;

import org.xml.sax.SAXException;

public class LocalInstrument2Choice_GBIC extends BaseElement
{
  private final static long serialVersionUID = 1L;

  
  public static class LocalInstrument2Choice_GBIC_C1 extends SingleElement
  {
    private final static long serialVersionUID = 1L;
  
    protected LocalInstrument2Choice_GBIC_C1(String name, BaseElement parent)
    {
      super(name, parent);
    }
    
    public ExternalLocalInstrument1Code_GBIC getCd()
    {
      return get(ExternalLocalInstrument1Code_GBIC.class, "Cd");
    }
    
    /**
     * Builds a filled branch by handing the name Cd and the code to the SingleElement constructor;
     * getCd reads it back by the same name.
     */
    public static LocalInstrument2Choice_GBIC_C1 fromCd(ExternalLocalInstrument1Code_GBIC gbic)
    {
      return new LocalInstrument2Choice_GBIC_C1("Cd", gbic);
    }
    
    public LocalInstrument2Choice_GBIC_C1() {}
    
    
    /**
     * Checks only namespace and tag name, without allowChild, so the outer class can test a tag
     * before any C1 exists.
     */
    static boolean matches(ElementParser parser, String uri, String localName)
    {
      if ( parser.isParentUri(uri) )
      {
        if ( "Cd".equals(localName) ) { return true; }
      }
      return false;
    }
    
    @Override
    protected boolean isSubSequence()
    {
      return true;
    }
    
    @Override
    protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName) throws SAXException
    {
      if ( parser.isParentUri(uri) )
      {
        if ( "Cd".equals(localName) && parser.allowChild(0) )
        {
          return setElement(localName, new ExternalLocalInstrument1Code_GBIC());
        }
      }
      return null;
    }
    
    @Override
    protected void endElement(ElementParser parser) throws SAXException
    {
      parser.checkLastMandatory(0);
    }
  }
  
  
  private LocalInstrument2Choice_GBIC_C1 choice1;
  public LocalInstrument2Choice_GBIC_C1 getChoice1() { return choice1; }
  
  public LocalInstrument2Choice_GBIC(LocalInstrument2Choice_GBIC_C1 choice1)
  {
    this.choice1 = choice1;
  }
  
  public LocalInstrument2Choice_GBIC() {}
  
  
  @Override
  protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName) throws SAXException
  {
    if ( LocalInstrument2Choice_GBIC_C1.matches(parser, uri, localName) && parser.allowChild(0) )
    {
      // The returned object is the C1 holder rather than the code; C1's createChild is where the
      // code object is built.
      return choice1 = new LocalInstrument2Choice_GBIC_C1();
    }
    return null;
  }
  
  @Override
  protected void endElement(ElementParser parser) throws SAXException
  {
    parser.checkLastMandatory(0);
  }
  
  @Override
  protected void printValue(XmlWriter writer)
  {
    // choice1 must be set before printing, since it is dereferenced without a null check.
    choice1.printValue(writer);
  }
}
