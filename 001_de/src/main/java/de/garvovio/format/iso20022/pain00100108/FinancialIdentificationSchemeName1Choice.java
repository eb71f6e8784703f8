/*
 * Models a choice between a Cd code element and a Prtry text element. When the outer element's
 * createChild sees either name, it opens one nested _C1 holder. The holder's own createChild then
 * builds the matching value object and stores it with setElement under that element name. The
 * getters read the value back by name. Writing delegates entirely to the holder, so choice1 must
 * be set, either by parsing or by the one-argument constructor, before printValue runs.
 */
package de.garvovio.format.iso20022.pain00100108;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.SingleElement;
import de.garvovio.ebics.XmlWriter;

import org.xml.sax.SAXException;

public class FinancialIdentificationSchemeName1Choice
  extends BaseElement
{  
  private static final long serialVersionUID = 1L;

  /**
   * Holder for whichever alternative was chosen; each value is stored under its element name, and
   * getCd and getPrtry look it up by that name.
   */
  public static class FinancialIdentificationSchemeName1Choice_C1
    extends SingleElement
  {  
    private static final long serialVersionUID = 1L;

    protected FinancialIdentificationSchemeName1Choice_C1(String elementName, BaseElement value)
    {
      super (elementName, value);
    }

      public ExternalFinancialInstitutionIdentification1Code getCd()
      {
        return get(ExternalFinancialInstitutionIdentification1Code.class, "Cd");
      }

      /**
       * Builds a holder in code rather than by parsing. The name "Cd" given here is the key that
       * getCd later passes to get.
       */
      public static FinancialIdentificationSchemeName1Choice_C1 fromCd(ExternalFinancialInstitutionIdentification1Code cd)
      {
        return new FinancialIdentificationSchemeName1Choice_C1("Cd", cd);
      }

	public Max35Text getPrtry()
	{
	  return get(Max35Text.class, "Prtry");
	}

      public static FinancialIdentificationSchemeName1Choice_C1 fromPrtry(Max35Text prtry)
      {
        return new FinancialIdentificationSchemeName1Choice_C1("Prtry", prtry);
      }

    public FinancialIdentificationSchemeName1Choice_C1()
    {
    }

      /**
       * Checks only the parent URI and the name, so either alternative opens a holder. Which value
       * object is built is left to the holder's createChild.
       */
      static boolean matches(ElementParser parser, String parentUri, String name)
      {
        if (parser.isParentUri(parentUri))
        {
          if ("Cd".equals(name))
          {
            return true;
          }

          if ("Prtry".equals(name))
          {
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
    protected BaseElement createChild(ElementParser parser, String parentUri, String name, String uri) throws SAXException
    {
      // Both alternatives pass slot 0 to allowChild because they share the single position of the
      // choice. Cd builds the code type and Prtry builds a Max35Text.
      if (parser.isParentUri(parentUri)) 
      {
        if ("Cd".equals(name) && parser.allowChild(0))
        {
          return setElement(name, new ExternalFinancialInstitutionIdentification1Code());
        }
      
        if ("Prtry".equals(name) && parser.allowChild(0))
        {
          return setElement(name, new Max35Text());
        }
      }

      return null;
    }

    @Override
    protected void endElement(ElementParser parser) throws SAXException
    {
      // Runs when the holder closes, checking slot 0, the only slot either alternative uses.
      parser.checkLastMandatory(0);
    }
  }

  /**
   * Set by parsing or by the one-argument constructor; the no-argument constructor leaves it null.
   */
  private FinancialIdentificationSchemeName1Choice_C1 choice1;
  public FinancialIdentificationSchemeName1Choice_C1 getChoice1()
  {
    return choice1;
  }


  public FinancialIdentificationSchemeName1Choice(FinancialIdentificationSchemeName1Choice_C1 choice1)
  {
    this.choice1 = choice1;
  }

  public FinancialIdentificationSchemeName1Choice()
  {
  }


  @Override
  protected BaseElement createChild(ElementParser parser, String parentUri, String name, String uri) throws SAXException
  {
	// Here matches only screens the name; the holder returned is the object that then creates the
	// Cd or Prtry value.
	if (FinancialIdentificationSchemeName1Choice_C1.matches(parser, parentUri, name) && parser.allowChild(0))
	{
	  return this.choice1 = new FinancialIdentificationSchemeName1Choice_C1();
	}

    return null;
  }

  @Override
  protected void endElement(ElementParser parser) throws SAXException
  {
    parser.checkLastMandatory(0);
  }

  @Override
  protected void printValue(XmlWriter out)
  {
    // Dereferences choice1 without a null check. An instance that was built with no arguments and
    // never parsed throws a NullPointerException here.
    choice1.printValue(out);
  }
}
