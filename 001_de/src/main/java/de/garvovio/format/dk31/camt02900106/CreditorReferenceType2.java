package de.garvovio.format.dk31.camt02900106;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.XmlWriter;

import org.xml.sax.SAXException;

/**
 * Defines a creditor reference and its type.
 */
public class CreditorReferenceType2 extends BaseElement {
  private static final long serialVersionUID = 1L;

  /**
   * Defines the different types of creditor references.
   */
  private CreditorReferenceType1Choice cdOrPrtry;

  /**
   * Creditor reference issuer, such as bank or the creditor.
   */
  private Max35Text issr;

  /**
   * Defines the different types of creditor references.
   */
  public CreditorReferenceType1Choice getCdOrPrtry() {
    return cdOrPrtry;
  }

  /**
   * Creditor reference issuer, such as bank or the creditor.
   */
  public Max35Text getIssr() {
    return issr;
  }

  /**
   * Creditor reference issuer, such as bank or the creditor.
   */
  public void setIssr(Max35Text issr) {
    this.issr = issr;
  }

  /**
   * Constructor for setting all mandatory properties of the element directly..
   * 
   * @param cdOrPrtry
   *          Defines the different types of creditor references.
   */
  public CreditorReferenceType2(CreditorReferenceType1Choice cdOrPrtry) {
    // cdOrPrtry has no setter, so it is set only here or by parsing. issr stays null until setIssr
    // is called.
    this.cdOrPrtry = cdOrPrtry;
  }

  /**
   * Default constructor.
   */
  public CreditorReferenceType2() {
  }

  @Override
  protected BaseElement createChild(ElementParser parser, String parentUri, String parentLocalName, String uri) throws SAXException {
    if (parser.isParentUri(parentUri)) {
      if ("CdOrPrtry".equals(parentLocalName) && parser.allowChild(0)) {
        return cdOrPrtry = new CreditorReferenceType1Choice();
      }
      if ("Issr".equals(parentLocalName) && parser.allowChild(1)) {
        return issr = new Max35Text();
      }

    }
    
    return null;
  }

  @Override
  protected void endElement(ElementParser parser) throws SAXException {
    parser.checkLastMandatory(0);
  }

  @Override
  protected void printValue(XmlWriter writer) {
    // CdOrPrtry is written before Issr, matching the order tested in createChild.
    writer.writeNamespacedElement(null, "CdOrPrtry", cdOrPrtry);
    writer.writeNamespacedElement(null, "Issr", issr);
  }
}
