/*
 * Models a two-way choice between a coded and a proprietary scheme name, with the chosen element
 * held inside a nested SingleElement subclass. During parsing, the outer createChild uses the
 * static matches test to spot a Cd or Prtry element, creates an empty holder and stores it in
 * choice1. The holder's own createChild then records which name arrived, together with the new
 * value, through setElement. When writing, the outer printValue hands everything to the holder.
 * Instances built in code use fromCd or fromPrtry and pass the result to the constructor.
 */
package de.garvovio.format.iso20022.pain00200110;

import de.garvovio.ebics.SingleElement;
import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

public class OrganisationIdentificationSchemeName1Choice extends BaseElement
{
  private static final long serialVersionUID = 1L;

  /**
   * Holds one named child; the localName stored with the value, Cd or Prtry, is the name getCd and
   * getPrtry look it up by.
   */
  public static class OrganisationIdentificationSchemeName1Choice_C1 extends SingleElement
  {
    private static final long serialVersionUID = 1L;

  protected OrganisationIdentificationSchemeName1Choice_C1(String localName, BaseElement value)
  {
    super(localName, value);
  }

  public ExternalOrganisationIdentification1Code getCd()
  {
    return get(ExternalOrganisationIdentification1Code.class, "Cd");
  }
  public static OrganisationIdentificationSchemeName1Choice_C1 fromCd(ExternalOrganisationIdentification1Code value)
  {
    return new OrganisationIdentificationSchemeName1Choice_C1("Cd", value);
  }

  public Max35Text getPrtry()
  {
    return get(Max35Text.class, "Prtry");
  }
  public static OrganisationIdentificationSchemeName1Choice_C1 fromPrtry(Max35Text value)
  {
    return new OrganisationIdentificationSchemeName1Choice_C1("Prtry", value);
  }



    public OrganisationIdentificationSchemeName1Choice_C1()
    {
      super();
    }

    /**
     * Static, so the outer class can test an element name before any holder exists; it returns
     * true only for Cd or Prtry under the parser's current parent URI.
     */
    static boolean matches(ElementParser parser, String parentUri, String localName)
    {
      if (!parser.isParentUri(parentUri))
        return false;

      if ("Cd".equals(localName))
        return true;
      else if ("Prtry".equals(localName))
        return true;

      return false;
    }

    @Override
    protected boolean isSubSequence()
    {
      return true;
    }

    @Override
    protected BaseElement createChild(ElementParser parser, String parentUri, String localName, String qName) throws SAXException
    {
      // Is the created child a child of this?
      if (!parser.isParentUri(parentUri))
        return null;

      // Both alternatives check position 0 because either one fills the same single slot of the
      // choice.
      if ("Cd".equals(localName) && parser.allowChild(0))
        return setElement(localName, new ExternalOrganisationIdentification1Code());
      else if ("Prtry".equals(localName) && parser.allowChild(0))
        return setElement(localName, new Max35Text());

      return null;
    }

    @Override
    protected void endElement(ElementParser parser) throws SAXException
    {
      parser.checkLastMandatory(0);
    }
  }



  private OrganisationIdentificationSchemeName1Choice_C1 choice1;
  public OrganisationIdentificationSchemeName1Choice_C1 getChoice1()
  {
    return choice1;
  }
  public OrganisationIdentificationSchemeName1Choice( OrganisationIdentificationSchemeName1Choice_C1 choice1)
  {
    this.choice1 = choice1;
  }

  public OrganisationIdentificationSchemeName1Choice()
  {
  }



  @Override
  protected BaseElement createChild(ElementParser parser, String parentUri, String localName, String qName) throws SAXException
  {
    // Does the choice belong to the parent?
    if (OrganisationIdentificationSchemeName1Choice_C1.matches(parser, parentUri, localName) && parser.allowChild(0))
      return choice1 = new OrganisationIdentificationSchemeName1Choice_C1();

    return null;
  }

  @Override
  protected void endElement(ElementParser parser) throws SAXException
  {
    parser.checkLastMandatory(0);
  }

  @Override
  protected void printValue(XmlWriter w)
  {
    // choice1 is used without a null check, so an instance made with the no-argument constructor
    // must be parsed or given a holder before it is written.
    choice1.printValue(w);
  }


}
