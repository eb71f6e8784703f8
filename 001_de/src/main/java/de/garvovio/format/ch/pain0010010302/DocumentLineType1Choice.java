package de.garvovio.format.ch.pain0010010302;

import de.garvovio.ebics.SingleElement;
import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

/**
 * Outer wrapper for the Cd/Prtry choice. Parsing hands the chosen alternative to the nested class,
 * and printing writes only what that nested node holds.
 */
public class DocumentLineType1Choice extends BaseElement
{
  private static final long serialVersionUID = 1L;

  /**
   * Holds one of Cd or Prtry. The same get and set name is used for both, so the element name
   * decides which getter returns a value.
   */
  public static class DocumentLineType1Choice_C1 extends SingleElement
  {
    private static final long serialVersionUID = 1L;
  
    public ExternalDocumentLineType1Code getCd()
    {
      return get(ExternalDocumentLineType1Code.class, "Cd");
    }
    
    public static DocumentLineType1Choice_C1 fromCd(ExternalDocumentLineType1Code value)
    {
      return new DocumentLineType1Choice_C1("Cd", value);
    }
  
    public Max35Text getPrtry()
    {
      return get(Max35Text.class, "Prtry");
    }
    
    public static DocumentLineType1Choice_C1 fromPrtry(Max35Text value)
    {
      return new DocumentLineType1Choice_C1("Prtry", value);
    }
  
    /**
     * Protected so outside code goes through fromCd or fromPrtry, which pair each element name
     * with its matching value type.
     */
    protected DocumentLineType1Choice_C1(String name, BaseElement object)
    {
      super(name, object);
    }
    public DocumentLineType1Choice_C1()
    {
    }
  
    // Tells whether the element starts one of the alternatives of this choice
    static boolean matches(ElementParser ep, String uri, String localName)
    {
      if (ep.isParentUri(uri)) {
        if ("Cd".equals(localName)) {
          return true;
        }
        if ("Prtry".equals(localName)) {
          return true;
        }
      }
      return false;
    }
    
    @Override
    protected boolean isSubSequence()
    {
      return true;
    }
    @Override
    protected BaseElement createChild(ElementParser ep, String uri, String localName, String qName) throws SAXException
    {
      if (ep.isParentUri(uri)) 
      {
        // Both alternatives claim slot 0, so whichever arrives first fills the one slot of the
        // choice.
        if ("Cd".equals(localName) && ep.allowChild(0)) {
          return setElement(localName, new ExternalDocumentLineType1Code());
        }
        if ("Prtry".equals(localName) && ep.allowChild(0)) {
          return setElement(localName, new Max35Text());
        }
      }
      return null;
    }
  
    @Override
    protected void endElement(ElementParser ep) throws SAXException
    {
      ep.checkLastMandatory(0);
    }
  }

  private DocumentLineType1Choice_C1 choice1;
  
  public DocumentLineType1Choice_C1 getChoice1()
  {
    return this.choice1;
  }
  
  public DocumentLineType1Choice(DocumentLineType1Choice_C1 choice1)
  {
    this.choice1 = choice1;
  }
  
  public DocumentLineType1Choice()
  {
  }
  
  @Override
  protected BaseElement createChild(ElementParser ep, String uri, String localName, String qName) throws SAXException
  {
    // Only Cd or Prtry in the parent namespace opens the choice. Any other element gives null
    // here.
    if (DocumentLineType1Choice_C1.matches(ep, uri, localName) && ep.allowChild(0)) {
      return this.choice1 = new DocumentLineType1Choice_C1();
    }
    return null;
  }
  
  @Override
  protected void endElement(ElementParser ep) throws SAXException
  {
    ep.checkLastMandatory(0);
  }
  
  @Override
  protected void printValue(XmlWriter w)
  {
    // Needs choice1 to be set. A default-constructed instance that was never parsed throws
    // NullPointerException here.
    this.choice1.printValue(w);
  }
}
