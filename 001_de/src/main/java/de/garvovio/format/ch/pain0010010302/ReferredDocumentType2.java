/*
 * Holds a referred document type made of a code-or-proprietary choice and an issuer text.
 * createChild creates and stores the CdOrPrtry choice or the Issr text when their tags arrive.
 * printValue writes them in that order, and endElement passes only position 0 to
 * checkLastMandatory.
 */
package de.garvovio.format.ch.pain0010010302;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

public class ReferredDocumentType2 extends BaseElement {

  private static final long serialVersionUID = 1L;

  private 	ReferredDocumentType1Choice cdOrPrtry;
  public 	ReferredDocumentType1Choice getCdOrPrtry() { return this.cdOrPrtry; }

  private 	Max35Text issr;
  public 	Max35Text getIssr() { return this.issr; }
  public	void setIssr(Max35Text value) { this.issr = value; }

  /**
   * The choice can be given only here or through parsing, because it has no setter, whereas Issr
   * can also be set afterwards.
   */
  public ReferredDocumentType2(ReferredDocumentType1Choice cdOrPrtry) {
    this.cdOrPrtry = cdOrPrtry;
  }

  public ReferredDocumentType2() {}

  @Override
  protected BaseElement createChild(ElementParser parser, String parentUri, String localName, String qName) throws SAXException {
    if (parser.isParentUri(parentUri)) {
      if ("CdOrPrtry".equals(localName) && parser.allowChild(0)) {
        this.cdOrPrtry = new ReferredDocumentType1Choice();
        return this.cdOrPrtry;
      }
      // Issr uses the one-argument allowChild(1) rather than the (-1, n) form that the other
      // sequences in this package use for later children.
      if ("Issr".equals(localName) && parser.allowChild(1)) {
        this.issr = new Max35Text();
        return this.issr;
      }
    }
    return null;
  }

  @Override
  protected void endElement(ElementParser parser) throws SAXException {
    // Position 1, the issuer, is not passed to checkLastMandatory; only the CdOrPrtry slot is.
    parser.checkLastMandatory(0);
  }

  @Override
  protected void printValue(XmlWriter writer) {
    writer.writeNamespacedElement(null, "CdOrPrtry", this.cdOrPrtry);
        writer.writeNamespacedElement(null, "Issr", this.issr);
  }

}
