/*
 * Wraps a choice whose only branch is a Cd code element. The nested CdChoice keeps the chosen
 * child through its SingleElement base. The outer createChild returns a new CdChoice when the
 * static matches test accepts the name. Writing calls the choice's own printValue rather than
 * writing it as a named element.
 */
package de.garvovio.format.dk37.pain00700109;

import de.garvovio.ebics.SingleElement;
import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

public class CreditorReferenceType1Choice extends BaseElement {

  private static final long serialVersionUID = 1L;

  /**
   * Branch holder for the Cd alternative: SingleElement stores the child under its element name,
   * and get reads it back by that name.
   */
  public static class CdChoice extends SingleElement {

    private static final long serialVersionUID = 1L;

    public DocumentType3Code getCd() {
      return get(DocumentType3Code.class, "Cd");
    }
    
    /**
     * Builds the choice in code, storing the code under the name Cd, which is the same name
     * createChild uses when parsing.
     */
    public static CdChoice fromCd(DocumentType3Code element) {
      return new CdChoice("Cd", element);
    }

    protected CdChoice(String elementName, BaseElement child) {
      super(elementName, child);
    }
    public CdChoice() {
      super();
    }

    /* (non-Javadoc)
     * @see de.garvovio.ebics.SingleElement#isSubSequence()
     */
    @Override
    protected boolean isSubSequence() {
      return true;
    }
    
    /* (non-Javadoc)
    * @see de.garvovio.ebics.BaseElement#createChild(de.garvovio.ebics.ElementParser, java.lang.String, java.lang.String, java.lang.String)
    */
    @Override
    protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName)
      throws SAXException {
      // Name and namespace are tested first, so allowChild is consulted only for a Cd element.
      if(parser.isParentUri(uri)&&"Cd".equals(localName)&&parser.allowChild(0))
        return setElement(localName, new DocumentType3Code());
      return null;
    }

    /* (non-Javadoc)
    * @see de.garvovio.ebics.BaseElement#endElement(de.garvovio.ebics.ElementParser)
    */
    @Override
    protected void endElement(ElementParser parser) throws SAXException {
      parser.checkLastMandatory(0);
    }
    /**
     * Applies the same name and namespace test as createChild but without calling allowChild, so
     * the outer element can decide whether to create a CdChoice.
     */
    static boolean matches(ElementParser parser, String uri, String localName) {
      if(parser.isParentUri(uri)&&"Cd".equals(localName))
        return true;
      return false;
    }
  }

  private CdChoice choice1;

  public CdChoice getChoice1() {
    return choice1;
  }

  public CreditorReferenceType1Choice(
    CdChoice choice1) {
    this.choice1 = choice1;
  }

  public CreditorReferenceType1Choice() {
    super();
  }

  /* (non-Javadoc)
  * @see de.garvovio.ebics.BaseElement#createChild(de.garvovio.ebics.ElementParser, java.lang.String, java.lang.String, java.lang.String)
  */
  @Override
  protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName)
    throws SAXException {
    if(CdChoice.matches(parser, uri, localName)&&parser.allowChild(0))
      return choice1 = new CdChoice();
    return null;
  }

  /* (non-Javadoc)
  * @see de.garvovio.ebics.BaseElement#endElement(de.garvovio.ebics.ElementParser)
  */
  @Override
  protected void endElement(ElementParser parser) throws SAXException {
    parser.checkLastMandatory(0);
  }

  @Override
  protected void printValue(XmlWriter writer) {
    // Dereferences choice1 directly, so a choice must be set by parsing or by the constructor
    // before writing.
    choice1.printValue(writer);
  }

}
