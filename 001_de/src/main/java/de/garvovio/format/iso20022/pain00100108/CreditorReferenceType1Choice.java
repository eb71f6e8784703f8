/*
 * Models a choice element whose single child is either a coded type (Cd) or a free-text type
 * (Prtry). The outer element holds one wrapper, CreditorReferenceType1Choice_C1, which stores
 * whichever alternative is present under its tag name. When parsing, a Cd or Prtry tag makes the
 * outer element create the wrapper, and the wrapper's createChild matches the same names to build
 * the typed value. When writing, the wrapper prints that value straight inside the outer element.
 */
package de.garvovio.format.iso20022.pain00100108;

import de.garvovio.ebics.SingleElement;
import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

/**
 * Identifies the type of creditor reference.
 */
public class CreditorReferenceType1Choice extends BaseElement
{
  private static final long serialVersionUID = 1L;

  public static class CreditorReferenceType1Choice_C1 extends SingleElement
  {
    private static final long serialVersionUID = 1L;

    protected CreditorReferenceType1Choice_C1(String name, BaseElement element)
    {
      super(name, element);
    }

    /**
     * Creditor reference type, in a coded form.
     */
    public DocumentType3Code getCd()
    {
      return this.get(DocumentType3Code.class, "Cd");
    }

    /**
     * Creditor reference type, in a coded form.
     */
    public static CreditorReferenceType1Choice_C1 fromCd(DocumentType3Code e)
    {
      // fromCd and fromPrtry build a filled wrapper in code; the name they pass is the same key
      // that getCd and getPrtry hand to get.
      return new CreditorReferenceType1Choice_C1("Cd", e);
    }

    /**
     * Creditor reference type, in a proprietary form.
     */
    public Max35Text getPrtry()
    {
      return this.get(Max35Text.class, "Prtry");
    }

    /**
     * Creditor reference type, in a proprietary form.
     */
    public static CreditorReferenceType1Choice_C1 fromPrtry(Max35Text e)
    {
      return new CreditorReferenceType1Choice_C1("Prtry", e);
    }

    public CreditorReferenceType1Choice_C1()
    {
    }

    /**
     * Only checks the namespace and name and creates nothing, so the outer createChild can test
     * for either alternative before calling allowChild.
     */
    static boolean matches(ElementParser ep, String uri, String localName)
    {
      if (ep.isParentUri(uri))
      {
        if ("Cd".equals(localName))
          return true;

        if ("Prtry".equals(localName))
          return true;
      }

      return false;
    }

    @Override
    protected boolean isSubSequence()
    {
      // C1 is written with no tag of its own, since the outer printValue calls its printValue
      // directly, and this flag marks it as a sub-sequence for the parser.
      return true;
    }

    @Override
    protected BaseElement createChild(ElementParser ep, String uri, String localName, String qName) throws SAXException
    {
      if (ep.isParentUri(uri))
      {
        // Both alternatives ask for position 0 because only one of them belongs here; setElement
        // takes the tag name with the new value, and its result is returned for the parser to
        // fill.
        if ("Cd".equals(localName) && ep.allowChild(0))
          return this.setElement(localName, new DocumentType3Code());

        if ("Prtry".equals(localName) && ep.allowChild(0))
          return this.setElement(localName, new Max35Text());
      }

      return null;
    }

    @Override
    protected void endElement(ElementParser ep) throws SAXException
    {
      ep.checkLastMandatory(0);
    }
  }

  /**
   * Creditor reference type, in a coded form.
   * Creditor reference type, in a proprietary form.
   */
  private CreditorReferenceType1Choice_C1 choice1;

  /**
   * Creditor reference type, in a coded form.
   * Creditor reference type, in a proprietary form.
   */
  public CreditorReferenceType1Choice_C1 getChoice1()
  {
    return choice1;
  }

  public CreditorReferenceType1Choice(CreditorReferenceType1Choice_C1 choice)
  {
    this.choice1 = choice;
  }

  public CreditorReferenceType1Choice()
  {
  }
  
  @Override
  protected BaseElement createChild(ElementParser ep, String uri, String localName, String qName) throws SAXException
  {
    // A Cd or Prtry tag in this element's namespace yields a fresh, empty wrapper; anything else
    // returns null.
    if (CreditorReferenceType1Choice_C1.matches(ep, uri, localName))
    {
      if (ep.allowChild(0))
      {
        choice1 = new CreditorReferenceType1Choice_C1();
        return choice1;
      }
    }

    return null;
  }

  @Override
  protected void endElement(ElementParser ep) throws SAXException
  {
    ep.checkLastMandatory(0);
  }

  @Override
  protected void printValue(XmlWriter writer)
  {
    choice1.printValue(writer);
  }
}
