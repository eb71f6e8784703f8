/*
 * Models a creditor reference type with a CdOrPrtry code and an Issr text. Both are built child by
 * child during parsing and written back in the same order. The constructor takes only the code,
 * and Issr is set afterwards through its setter or filled from a parsed Issr child.
 */
package de.garvovio.format.dk33.pain00200103;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

public class CreditorReferenceTypeSEPA extends BaseElement {
  private static final long serialVersionUID = 1L;

  private CreditorReferenceTypeCodeSEPA cdOrPrtry;
  public CreditorReferenceTypeCodeSEPA getCdOrPrtry() {
    return cdOrPrtry;
  }

  private Max35Text issr;
  public Max35Text getIssr() {
    return issr;
  }

  public void setIssr(Max35Text issr) {
    this.issr = issr;
  }

  public CreditorReferenceTypeSEPA(CreditorReferenceTypeCodeSEPA cdOrPrtry) {
    this.cdOrPrtry = cdOrPrtry;
  }

  public CreditorReferenceTypeSEPA() {
    super();
  }

  @Override
  protected BaseElement createChild(ElementParser parser, String uri,
      String localName, String qName) throws SAXException {
    if (parser.isParentUri(uri)) {
      if ("CdOrPrtry".equals(localName) && parser.allowChild(0)) {
        cdOrPrtry = new CreditorReferenceTypeCodeSEPA();
        return cdOrPrtry;
      }
      // Issr takes position 1, after CdOrPrtry at 0, which matches the order printValue writes
      // them.
      if ("Issr".equals(localName) && parser.allowChild(1)) {
        issr = new Max35Text();
        return issr;
      }
    }
    return null;
  }

  @Override
  protected void endElement(ElementParser parser) throws SAXException {
    // Only position 0, CdOrPrtry, is passed here. Issr at position 1 is not named and gets a
    // setter instead of a constructor argument.
    parser.checkLastMandatory(0);
  }

  @Override
  protected void printValue(XmlWriter writer) {
    writer.writeNamespacedElement(null, "CdOrPrtry", cdOrPrtry);
    writer.writeNamespacedElement(null, "Issr", issr);
  }


}
