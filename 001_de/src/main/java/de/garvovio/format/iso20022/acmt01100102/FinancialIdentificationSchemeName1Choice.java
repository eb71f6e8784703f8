package de.garvovio.format.iso20022.acmt01100102;

import de.garvovio.ebics.SingleElement;
import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

/**
 * Class:<br>
 * <ul>
 * <li><code>de.garvovio.format.iso20022.acmt01100102</code>:
 * <i>Element &quot;FinancialIdentificationSchemeName1Choice&quot;</i>
 * </ul>
 */
public class FinancialIdentificationSchemeName1Choice extends BaseElement {

  private static final long serialVersionUID = 1L;


  /**
   * Holds one of Cd or Prtry. It is null after the default constructor until parsing or the
   * constructor sets it.
   */
  private Choice choice;


  /**
   * 
   * @return {@link #choice}
   */
  public Choice getChoice() {
    return choice;
  }


  /**
   * Constructor
   * 
   * @param choice
   *          {@link #choice}
   */
  public FinancialIdentificationSchemeName1Choice(Choice choice) {
    this.choice = choice;
  }


  /**
   * Constructor for automatic XML deserialization
   */
  public FinancialIdentificationSchemeName1Choice() {
  }


  /**
   * 
   * @param parser
   *          the parser which triggered this call back
   * @param uri
   *          the URI of the parsed element
   * @param localName
   *          the parsed element name
   * @param qName
   *          the qualified name of the element (not used)
   * @return the element just created or <code>null</code>
   * @throws SAXException
   *           a parser exception
   * @see BaseElement#createChild(ElementParser, String, String, String)
   */
  @Override
  protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName) throws SAXException {
    // Choice.matches decides by the alternative's own name, so the Choice object is opened when Cd
    // or Prtry starts; it has no wrapper element in the XML.
    if ((Choice.matches(parser, uri, localName)) && (parser.allowChild(0)))
      return choice = new Choice();
    return null;
  }


  /**
   * <p>
   * Checks that the mandatory elements of the current element are set
   * </p>
   * 
   * @param parser
   *          the parser which triggered this call back
   * @throws SAXException
   *           a parser exception
   * @see BaseElement#endElement(ElementParser)
   */
  @Override
  protected void endElement(ElementParser parser) throws SAXException {
    // 0 is the index of the choice, the only child, so an element holding neither alternative is
    // caught here.
    parser.checkLastMandatory(0);
  }


  @Override
  protected void printValue(XmlWriter writer) {
    // Writes the chosen alternative straight into this element with no wrapper of its own. choice
    // must be non-null here, or this throws NullPointerException.
    choice.printValue(writer);
  }


  /**
   * Choice of alternative elements that this type allows.
   * 
   * @see FinancialIdentificationSchemeName1Choice
   */
  public static class Choice extends SingleElement {

    private static final long serialVersionUID = 1L;


    /**
     * Protected, so outside the package and its subclasses a filled Choice comes only from fromCd
     * or fromPrtry, which keep the name in step with the element type.
     */
    protected Choice(String name, BaseElement element) {
      super(name, element);
    }


    /**
     * 
     * @return the "Cd" element
     */
    public ExternalFinancialInstitutionIdentification1Code getCd() {
      return get(ExternalFinancialInstitutionIdentification1Code.class, "Cd");
    }


    /**
     * Creates a Choice wrapping object with only the "Cd" element set
     * 
     * @param cd
     *          the "Cd" element
     * @return Choice wrapping object
     */
    public static Choice fromCd(ExternalFinancialInstitutionIdentification1Code cd) {
      return new Choice("Cd", cd);
    }


    /**
     * 
     * @return the "Prtry" element
     */
    public Max35Text getPrtry() {
      return get(Max35Text.class, "Prtry");
    }


    /**
     * Creates a Choice wrapping object with only the "Prtry" element set
     * 
     * @param prtry
     *          the "Prtry" element
     * @return Choice wrapping object
     */
    public static Choice fromPrtry(Max35Text prtry) {
      return new Choice("Prtry", prtry);
    }


    /**
     * Constructor for automatic XML deserialization
     */
    public Choice() {
    }


    /**
     * Must list the same names as createChild below, since the outer createChild relies on it to
     * route these elements into the Choice.
     */
    static boolean matches(ElementParser parser, String uri, String localName) {
      if (parser.isParentUri(uri)) {
        if ("Cd".equals(localName))
          return true;
        if ("Prtry".equals(localName))
          return true;
      }
      return false;
    }


    /**
     * True because the Choice has no element of its own: its alternative sits directly inside the
     * outer element.
     */
    @Override
    protected boolean isSubSequence() {
      return true;
    }


    /**
     * 
     * @param parser
     *          the parser which triggered this call back
     * @param uri
     *          the URI of the parsed element
     * @param localName
     *          the parsed element name
     * @param qName
     *          the qualified name of the element (not used)
     * @return the element just created or <code>null</code>
     * @throws SAXException
     *           a parser exception
     * @see BaseElement#createChild(ElementParser, String, String, String)
     */
    @Override
    protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName) throws SAXException {
      if (parser.isParentUri(uri)) {
        // Both alternatives use index 0, the one slot of the choice. setElement stores the name
        // with the new element, and getCd and getPrtry read it back by that name.
        if (("Cd".equals(localName)) && (parser.allowChild(0)))
          return setElement(localName, new ExternalFinancialInstitutionIdentification1Code());
        if (("Prtry".equals(localName)) && (parser.allowChild(0)))
          return setElement(localName, new Max35Text());
      }
      return null;
    }


    /**
     * <p>
     * Checks that the mandatory elements of the current element are set
     * </p>
     * 
     * @param parser
     *          the parser which triggered this call back
     * @throws SAXException
     *           a parser exception
     * @see BaseElement#endElement(ElementParser)
     */
    @Override
    protected void endElement(ElementParser parser) throws SAXException {
      // Index 0 is the choice's one slot, so a Choice with no alternative set is caught here.
      parser.checkLastMandatory(0);
    }


  }


}
