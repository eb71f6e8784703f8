/*
 * Wraps one IBAN child element. During parsing, createChild builds an IBAN2007Identifier when an
 * IBAN tag in the parent's namespace arrives, endElement passes slot 0 to checkLastMandatory, and
 * printValue writes that child back out under the name IBAN.
 */
package de.garvovio.format.berlingroup.pain00800204;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

public class AccountIdentificationIBAN extends BaseElement
{
private static final long serialVersionUID = 1L;
private IBAN2007Identifier iBAN;
public IBAN2007Identifier getIBAN() {return iBAN;}
public AccountIdentificationIBAN(IBAN2007Identifier iBAN) {this.iBAN=iBAN;}
public AccountIdentificationIBAN() {}

@Override
protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName) throws SAXException {
  if (parser.isParentUri(uri)) {
    // An element with any other name or namespace gets null from this method.
    if ("IBAN".equals(localName) && parser.allowChild(0)) {
      iBAN=new IBAN2007Identifier();
      return iBAN;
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
  writer.writeNamespacedElement(null, "IBAN", iBAN);
}
}
