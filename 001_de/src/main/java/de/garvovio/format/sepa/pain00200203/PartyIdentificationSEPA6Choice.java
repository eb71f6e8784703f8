/*
 * Represents a party given by either a name or a PartySEPA1 identifier. The alternative is held in
 * a nested choice object. When either name arrives, createChild creates
 * PartyIdentificationSEPA6Choice_C1, which then stores the value with setElement under the element
 * name. endElement calls checkLastMandatory(0) at both levels. printValue delegates to the choice
 * object directly.
 */
package de.garvovio.format.sepa.pain00200203;

import de.garvovio.ebics.SingleElement;
import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

public class PartyIdentificationSEPA6Choice extends BaseElement
{
  private static final long serialVersionUID = 1;
  
  /**
   * Carries one name and value pair through SingleElement. fromNm and fromId fix the element name,
   * and getNm and getId ask get for the value under that name.
   */
  public static class PartyIdentificationSEPA6Choice_C1 extends SingleElement
  {
    private static final long serialVersionUID = 1;
  
    protected PartyIdentificationSEPA6Choice_C1(final String name, final BaseElement value)
    {
      super(name, value);
    }
  
    public Max70Text getNm()
    {
      return get(Max70Text.class, "Nm");
    }
  
    public static PartyIdentificationSEPA6Choice_C1 fromNm(final Max70Text v)
    {
      return new PartyIdentificationSEPA6Choice_C1("Nm", v);
    }
  
    public PartySEPA1 getId()
    {
      return get(PartySEPA1.class, "Id");
    }
  
    public static PartyIdentificationSEPA6Choice_C1 fromId(final PartySEPA1 v)
    {
      return new PartyIdentificationSEPA6Choice_C1("Id", v);
    }
    
    public PartyIdentificationSEPA6Choice_C1()
    {
    }
    
    /**
     * Used by the outer createChild before it creates this object, so the choice is only started
     * for Nm or Id in the parent namespace.
     */
    static boolean matches(final ElementParser parser, final String namespaceUri, final String localName)
    {
      if (parser.isParentUri(namespaceUri))
      {
        if ("Nm".equals(localName)) return true;
        if ("Id".equals(localName)) return true;
      }
      return false;
    }
    
    @Override
    protected boolean isSubSequence()
    {
      return true;
    }
    
    @Override
    protected BaseElement createChild(final ElementParser parser, final String namespaceUri, final String localName, final String qName) throws SAXException
    {
      if (parser.isParentUri(namespaceUri))
      {
        if ("Nm".equals(localName) && parser.allowChild(0)) return setElement(localName, new Max70Text());
        // Nm and Id are both checked with allowChild(0), so both alternatives compete for the same
        // slot.
        if ("Id".equals(localName) && parser.allowChild(0)) return setElement(localName, new PartySEPA1());
      }
      return null;
    }
    
    @Override
    protected void endElement(final ElementParser parser) throws SAXException
    {
      // When this choice closes, checkLastMandatory(0) checks the single slot that Nm and Id
      // share.
      parser.checkLastMandatory(0);
    }
  }
  
  private PartyIdentificationSEPA6Choice_C1 choice1;  
  public PartyIdentificationSEPA6Choice_C1 getChoice1()
  {
    return choice1;
  }
        
  public PartyIdentificationSEPA6Choice(final PartyIdentificationSEPA6Choice_C1 choice1)
  {
    this.choice1 = choice1;
  }

  public PartyIdentificationSEPA6Choice()
  {
  }
  
  @Override
  protected BaseElement createChild(final ElementParser parser, final String namespaceUri, final String localName, final String qName) throws SAXException
  {
    // The choice takes slot 0 of the outer element. The same slot is then checked by endElement
    // when the outer element closes.
    if (PartyIdentificationSEPA6Choice_C1.matches(parser, namespaceUri, localName) && parser.allowChild(0))
      return choice1 = new PartyIdentificationSEPA6Choice_C1();
    return null;
  }
  
  @Override
  protected void endElement(final ElementParser parser) throws SAXException
  {
    parser.checkLastMandatory(0);
  }
  
  @Override
  protected void printValue(final XmlWriter writer)
  {
    // Calls the choice's printValue directly. choice1 must be non-null here: the default
    // constructor leaves it null until parsing or the other constructor sets it.
    choice1.printValue(writer);
  }
}
