/*
 * Names a document line type by a CdOrPrtry choice plus an Issr text. Parsing fills the two fields
 * from their tags, endElement checks position 0 (CdOrPrtry) on close, and printValue writes
 * CdOrPrtry before Issr.
 */
package de.garvovio.format.iso20022.pain00800108;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

public class DocumentLineType1 extends BaseElement {

  private static final long serialVersionUID = 1L;

  private DocumentLineType1Choice cdOrPrtry;
  private Max35Text issr;

  public DocumentLineType1Choice getCdOrPrtry() {
    return cdOrPrtry;
  }

  public Max35Text getIssr() {
    return issr;
  }

  public void setIssr(Max35Text issr) {
    this.issr = issr;
  }

  /**
   * CdOrPrtry has no setter, so it can be set only here or during parsing.
   */
  public DocumentLineType1(DocumentLineType1Choice cdOrPrtry) {
    this.cdOrPrtry = cdOrPrtry;
  }

  public DocumentLineType1() {
  }

  @Override
  protected BaseElement createChild(ElementParser parser, String uri, String localName,
      String qName) throws SAXException {
    if (parser.isParentUri(uri)) {
      if ("CdOrPrtry".equals(localName) && parser.allowChild(0)) {
        return cdOrPrtry = new DocumentLineType1Choice();
      }
      // Issr at position 1 is checked alone and is the only part with a setter.
      if ("Issr".equals(localName) && parser.allowChild(1)) {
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
    writer.writeNamespacedElement(null, "CdOrPrtry", cdOrPrtry);
    writer.writeNamespacedElement(null, "Issr", issr);
  }
}
