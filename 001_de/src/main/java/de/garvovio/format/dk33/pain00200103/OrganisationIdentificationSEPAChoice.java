/*
 * Models a choice between two organisation identification forms, an AnyBICIdentifier under
 * BICOrBEI or a GenericOrganisationIdentification1 under Othr, for XML parsing and writing. The
 * outer class holds one wrapper of the nested class in choice1. While parsing, the outer
 * createChild builds the wrapper once the tag name matches, and the wrapper's own createChild then
 * stores the concrete child under that tag name. When writing, printValue passes the writer
 * straight to the wrapper and adds no element of its own.
 */
package de.garvovio.format.dk33.pain00200103;

public class OrganisationIdentificationSEPAChoice extends de.garvovio.ebics.BaseElement
{ 
  private static final long serialVersionUID = 1;

  /**
   * Holds one of the two alternatives, keyed by its tag name; the static from methods and
   * createChild are what fill it.
   */
  public static class OrganisationIdentificationSEPAChoice_C1 extends de.garvovio.ebics.SingleElement
  { 
    private static final long serialVersionUID = 1;

    protected OrganisationIdentificationSEPAChoice_C1(String name, de.garvovio.ebics.BaseElement element)
    {
      super(name, element);
    }

    public AnyBICIdentifier getBICOrBEI()
    {
      return this.get(AnyBICIdentifier.class, "BICOrBEI");
    }

    /**
     * The literal must stay equal to the name tested in matches and createChild, or a built value
     * and a parsed one end up stored under different keys.
     */
    public static OrganisationIdentificationSEPAChoice_C1 fromBICOrBEI(AnyBICIdentifier element)
    {
      return new OrganisationIdentificationSEPAChoice_C1("BICOrBEI", element);
    }

    public GenericOrganisationIdentification1 getOthr()
    {
      return this.get(GenericOrganisationIdentification1.class, "Othr");
    }

    public static OrganisationIdentificationSEPAChoice_C1 fromOthr(GenericOrganisationIdentification1 element)
    {
      return new OrganisationIdentificationSEPAChoice_C1("Othr", element);
    }

    public OrganisationIdentificationSEPAChoice_C1()
    {
    }

    /**
     * Tests the same namespace rule and the same two names as createChild below, so the outer
     * class only makes a wrapper for a tag the wrapper can then take.
     */
    static boolean matches(de.garvovio.ebics.ElementParser parser, String namespaceName, String name)
    {
      if (parser.isParentUri(namespaceName))
      {
        if ("BICOrBEI".equals(name)) return true;
        if ("Othr".equals(name)) return true;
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
        // Both alternatives ask allowChild for index 0 because they share one slot; setElement
        // records the child under its tag name and returns it to the parser.
        if ("BICOrBEI".equals(name) && parser.allowChild(0)) return this.<de.garvovio.ebics.BaseElement>setElement(name, new AnyBICIdentifier());
        if ("Othr".equals(name) && parser.allowChild(0)) return this.<de.garvovio.ebics.BaseElement>setElement(name, new GenericOrganisationIdentification1());
      }
      return null;
    }

    @Override
    protected void endElement(de.garvovio.ebics.ElementParser parser) throws org.xml.sax.SAXException
    {
      parser.checkLastMandatory(0);
    }
  } // end: OrganisationIdentificationSEPAChoice_C1

  private OrganisationIdentificationSEPAChoice_C1 choice1;
  public OrganisationIdentificationSEPAChoice_C1 getChoice1()
  {
    return choice1;
  }

  public OrganisationIdentificationSEPAChoice(OrganisationIdentificationSEPAChoice_C1 choice1)
  {
    this.choice1 = choice1;
  }

  public OrganisationIdentificationSEPAChoice()
  {
  }

  @Override
  protected de.garvovio.ebics.BaseElement createChild(de.garvovio.ebics.ElementParser parser, String namespaceName, String name, String tag) throws org.xml.sax.SAXException
  {
    // The assignment inside the return keeps the new wrapper in choice1 and also hands it to the
    // parser as the element that receives this tag.
    if (OrganisationIdentificationSEPAChoice_C1.matches(parser, namespaceName, name) && parser.allowChild(0)) return this.choice1 = new OrganisationIdentificationSEPAChoice_C1();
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
} // end: OrganisationIdentificationSEPAChoice
