/*
 * Holds the single AcctRpt child of the document root. While parsing, createChild builds a fresh
 * AccountReportV05 when that element arrives. endElement runs a mandatory-child check at close.
 * printValue writes the report back out under the same tag, so the field connects the parse and
 * print paths.
 */
package de.garvovio.format.iso20022.acmt01400105;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

/**
 * <p>Java class for DocumentType complex type
 */
public class DocumentType extends BaseElement {

  /**
   * serialVersionUID
   */
  private static final long serialVersionUID = 1L;
  private AccountReportV05 acctRpt;

  /**
   * Gets the value of the acctRpt property.
   * <p> Possible object is {@link AccountReportV05 }.
   */
  public AccountReportV05 getAcctRpt() {
    return acctRpt;
  }

  public DocumentType(AccountReportV05 acctRpt) {
    this.acctRpt = acctRpt;
  }

  public DocumentType() {
    // parser constructor
  }

  @Override
  protected BaseElement createChild(ElementParser parser, String namespaceURI, String localName, String qName) throws SAXException {
    // The child is accepted only when it is in the parent's namespace, is named AcctRpt and the
    // parser allows slot 0; otherwise the method returns null.
    if (parser.isParentUri(namespaceURI) && "AcctRpt".equals(localName) && parser.allowChild(0)) {
      return acctRpt = new AccountReportV05();
    }
    return null;
  }

  @Override
  protected void endElement(ElementParser parser) throws SAXException {
    // Index 0 is the AcctRpt slot, the only child slot this type has.
    parser.checkLastMandatory(0);
  }

  @Override
  protected void printValue(XmlWriter writer) {
    writer.writeNamespacedElement(null, "AcctRpt", acctRpt);
  }

}
