/*
 * Types a creditor reference by a code child and an issuer text child. createChild stores either
 * child as it is parsed, endElement has the parser check position 0 when the element closes, and
 * printValue writes CdOrPrtry and then Issr.
 */
package de.garvovio.format.sepa.pain00200303;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.XmlWriter;

import org.xml.sax.SAXException;

public class CreditorReferenceTypeSEPA extends BaseElement {

  private static final long serialVersionUID = 1L;

  private CreditorReferenceTypeCodeSEPA cdOrPrtry;

  private Max35Text issr;

  public CreditorReferenceTypeCodeSEPA getCdOrPrtry() {
    return cdOrPrtry;
  }

  public Max35Text getIssr() {
    return issr;
  }

  public void setIssr(Max35Text issr) {
    this.issr = issr;
  }

  /**
   * Takes only the code; the issuer is supplied through setIssr.
   */
  public CreditorReferenceTypeSEPA(CreditorReferenceTypeCodeSEPA cdOrPrtry) {
    this.cdOrPrtry = cdOrPrtry;
  }

  public CreditorReferenceTypeSEPA() {
  }

  @Override
  protected BaseElement createChild(ElementParser ep, String uri, String localname, String qName) throws SAXException {
    BaseElement next = null;

    if (ep.isParentUri(uri)) {
      if ("CdOrPrtry".equals(localname) && ep.allowChild(0)) {
        next = cdOrPrtry = new CreditorReferenceTypeCodeSEPA();
      } else if ("Issr".equals(localname) && ep.allowChild(1)) {
        next = issr = new Max35Text();
      }
    }

    return next;
  }

  @Override
  protected void endElement(ElementParser ep) throws SAXException {
    ep.checkLastMandatory(0);
    return;
  }

  @Override
  protected void printValue(XmlWriter xmlw) {
    xmlw.writeNamespacedElement(null, "CdOrPrtry", cdOrPrtry);
    xmlw.writeNamespacedElement(null, "Issr", issr);
  }
}
