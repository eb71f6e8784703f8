/*
 * Models a choice between a code of type ExternalOrganisationIdentification1Code under Cd and a
 * Max35Text under Prtry, read from and written to XML. The outer class keeps a single wrapper of
 * the nested class in choice1. During parsing the outer createChild creates that wrapper when
 * matches accepts the tag, and the wrapper's createChild then creates the real child and stores it
 * under its tag name. Writing is delegated entirely: printValue hands the writer to the wrapper.
 */
package de.garvovio.format.dk33.pain00200103;

public class OrganisationIdentificationSchemeName1Choice extends de.garvovio.ebics.BaseElement
{ 
  private static final long serialVersionUID = 1;

  /**
   * Stores one alternative together with its tag name; fromCd and fromPrtry build a filled
   * instance, while the no-argument constructor is the empty one the parser starts from.
   */
  public static class OrganisationIdentificationSchemeName1Choice_C1 extends de.garvovio.ebics.SingleElement
  { 
    private static final long serialVersionUID = 1;

    protected OrganisationIdentificationSchemeName1Choice_C1(String name, de.garvovio.ebics.BaseElement element)
    {
      super(name, element);
    }

    /**
     * Asks the stored element for the child named Cd, typed as
     * ExternalOrganisationIdentification1Code.
     */
    public ExternalOrganisationIdentification1Code getCd()
    {
      return this.get(ExternalOrganisationIdentification1Code.class, "Cd");
    }

    public static OrganisationIdentificationSchemeName1Choice_C1 fromCd(ExternalOrganisationIdentification1Code element)
    {
      return new OrganisationIdentificationSchemeName1Choice_C1("Cd", element);
    }

    public Max35Text getPrtry()
    {
      return this.get(Max35Text.class, "Prtry");
    }

    /**
     * Uses the tag name Prtry as the key, the same string that getPrtry, matches and createChild
     * use.
     */
    public static OrganisationIdentificationSchemeName1Choice_C1 fromPrtry(Max35Text element)
    {
      return new OrganisationIdentificationSchemeName1Choice_C1("Prtry", element);
    }

    public OrganisationIdentificationSchemeName1Choice_C1()
    {
    }

    /**
     * Kept in step with createChild below: a name accepted here but not there would give the
     * parser a wrapper that takes no child.
     */
    static boolean matches(de.garvovio.ebics.ElementParser parser, String namespaceName, String name)
    {
      if (parser.isParentUri(namespaceName))
      {
        if ("Cd".equals(name)) return true;
        if ("Prtry".equals(name)) return true;
      }
      return false;
    }

    @Override
    protected boolean isSubSequence()
    {
      return true;
    }

    @Override
    protected de.garvovio.ebics.BaseElement createChild(de.garvovio.ebics.ElementParser parser, String namespaceName, String name, String tag) throws org.xml.sax.SAXException
    {
      if (parser.isParentUri(namespaceName))
      {
        // Cd and Prtry both check index 0, since only one of them fills the slot.
        if ("Cd".equals(name) && parser.allowChild(0)) return this.<de.garvovio.ebics.BaseElement>setElement(name, new ExternalOrganisationIdentification1Code());
        if ("Prtry".equals(name) && parser.allowChild(0)) return this.<de.garvovio.ebics.BaseElement>setElement(name, new Max35Text());
      }
      return null;
    }

    @Override
    protected void endElement(de.garvovio.ebics.ElementParser parser) throws org.xml.sax.SAXException
    {
      parser.checkLastMandatory(0);
    }
  } // end: OrganisationIdentificationSchemeName1Choice_C1

  private OrganisationIdentificationSchemeName1Choice_C1 choice1;
  public OrganisationIdentificationSchemeName1Choice_C1 getChoice1()
  {
    return choice1;
  }

  public OrganisationIdentificationSchemeName1Choice(OrganisationIdentificationSchemeName1Choice_C1 choice1)
  {
    this.choice1 = choice1;
  }

  public OrganisationIdentificationSchemeName1Choice()
  {
  }

  @Override
  protected de.garvovio.ebics.BaseElement createChild(de.garvovio.ebics.ElementParser parser, String namespaceName, String name, String tag) throws org.xml.sax.SAXException
  {
    // Stores the wrapper in choice1 and returns it, so the parser passes the matched tag on to it.
    if (OrganisationIdentificationSchemeName1Choice_C1.matches(parser, namespaceName, name) && parser.allowChild(0)) return this.choice1 = new OrganisationIdentificationSchemeName1Choice_C1();
    return null;
  }

  @Override
  protected void endElement(de.garvovio.ebics.ElementParser parser) throws org.xml.sax.SAXException
  {
    parser.checkLastMandatory(0);
  }

  @Override
  protected void printValue(de.garvovio.ebics.XmlWriter w)
  {
    choice1.printValue(w);
  }
} // end: OrganisationIdentificationSchemeName1Choice
