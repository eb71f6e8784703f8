package de.garvovio.format.iso20022.camt05200102;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

/**
 * ISO 20022 element: ReferredDocumentType2.
 * <p>Type of the referred document.</p>
 */
public class ReferredDocumentType2 extends BaseElement {
  /**
   * cdOrPrtry has no setter. Only the one-argument constructor or parsing can set it.
   */
  private static final long serialVersionUID = 1L;

  /**
   * Coded or proprietary identification of the document type.
   */
  private ReferredDocumentType1Choice cdOrPrtry;

  /**
   * Coded or proprietary identification of the document type.
   */
  public ReferredDocumentType1Choice getCdOrPrtry() { return cdOrPrtry; }

  /**
   * Entity that assigns the identification of a document.
   */
  private Max35Text issr;

  /**
   * Entity that assigns the identification of a document.
   */
  public Max35Text getIssr() { return issr; }
  /**
   * Entity that assigns the identification of a document.
   */
  public void setIssr(Max35Text value) { issr = value; }

  /**
   * Create ReferredDocumentType2 with all mandatory elements.
   * @param cdOrPrtry Coded or proprietary identification of the document type.
   */
  public ReferredDocumentType2( ReferredDocumentType1Choice cdOrPrtry ) {
    // cdOrPrtry is taken as given; a null argument is stored as null.
    this.cdOrPrtry = cdOrPrtry;
  }

  public ReferredDocumentType2() {}

  @Override
  protected BaseElement createChild(ElementParser par, String uri, String localName, String qName) throws SAXException {
    // Positions follow the print order: CdOrPrtry 0, Issr 1.
    if (par.isParentUri(uri)) {
      if ("CdOrPrtry".equals(localName)) {
        if (par.allowChild(0)) { return (cdOrPrtry = new ReferredDocumentType1Choice()); }
      }
      if ("Issr".equals(localName)) {
        if (par.allowChild(1)) { return (issr = new Max35Text()); }
      }
    }
    return null;
  }

  @Override
  protected void endElement(ElementParser par) throws SAXException {
    par.checkLastMandatory(0);
  }

  @Override
  protected void printValue(XmlWriter out) {
    out.writeNamespacedElement(null, "CdOrPrtry", cdOrPrtry);
    out.writeNamespacedElement(null, "Issr", issr);
  }

}
