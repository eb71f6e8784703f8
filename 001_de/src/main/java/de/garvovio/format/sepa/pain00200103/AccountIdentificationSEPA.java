/*
 * Wraps a single IBAN child. createChild builds an IBAN2007Identifier when the tag is IBAN in the
 * parent namespace and the parser allows slot 0. endElement then passes that index to
 * checkLastMandatory.
 */
package de.garvovio.format.sepa.pain00200103;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

public class AccountIdentificationSEPA extends BaseElement {

  private static final long serialVersionUID = 1L;

  private IBAN2007Identifier iBAN;

  public IBAN2007Identifier getIBAN() {
    return iBAN;
  }

  public AccountIdentificationSEPA(IBAN2007Identifier iBAN) {
    this.iBAN = iBAN;
  }

  public AccountIdentificationSEPA() {
  }

  @Override
  protected BaseElement createChild(ElementParser parser, String uri,
      String localName, String qName) throws SAXException {
    if (parser.isParentUri(uri)) {
      if ("IBAN".equals(localName)) {
        if (parser.allowChild(0)) {
          iBAN = new IBAN2007Identifier();
          return iBAN;
        }
      }
    }
    return null;
  }

  @Override
  protected void endElement(ElementParser parser) throws SAXException {
    parser.checkLastMandatory(0);
  }

  @Override
  protected void printValue(XmlWriter folder) {
    // Writes the IBAN under the same tag that createChild recognises, so parsed and printed names
    // stay paired.
    folder.writeNamespacedElement(null, "IBAN", iBAN);
  }
}
