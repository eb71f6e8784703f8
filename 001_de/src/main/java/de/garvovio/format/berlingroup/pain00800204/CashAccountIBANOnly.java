/*
 * Account element with one Id child of type AccountIdentificationIBAN. Parsing creates it on an Id
 * tag in the parent's namespace, endElement passes slot 0 to checkLastMandatory, and printValue
 * writes it back as Id.
 */
package de.garvovio.format.berlingroup.pain00800204;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

public class CashAccountIBANOnly extends de.garvovio.ebics.BaseElement
{
private static final long serialVersionUID = 1L;
private AccountIdentificationIBAN id;
public AccountIdentificationIBAN getId() {return id;}
public CashAccountIBANOnly(AccountIdentificationIBAN id) {this.id=id;}
public CashAccountIBANOnly() {}

@Override
protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName) throws SAXException {
  if (parser.isParentUri(uri)) {
    if ("Id".equals(localName) && parser.allowChild(0)) {
      // The field is set before the object is returned. The parser then fills that same instance,
      // so getId sees the parsed content.
      id=new AccountIdentificationIBAN();
      return id;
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
  writer.writeNamespacedElement(null, "Id", id);
}
}
