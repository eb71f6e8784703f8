/*
 * Root content holder with a single CstmrDrctDbtInitn child. createChild creates it for a matching
 * tag in the parent's namespace, endElement passes slot 0 to checkLastMandatory, and printValue
 * writes the child back. Document adds the root name and namespace on top of this.
 */
package de.garvovio.format.berlingroup.pain00800204;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

public class DocumentBG extends BaseElement
{
private static final long serialVersionUID = 1L;
private CustomerDirectDebitInitiationV04BG cstmrDrctDbtInitn;
public CustomerDirectDebitInitiationV04BG getCstmrDrctDbtInitn() {return cstmrDrctDbtInitn;}
public DocumentBG(CustomerDirectDebitInitiationV04BG cstmrDrctDbtInitn) {this.cstmrDrctDbtInitn=cstmrDrctDbtInitn;}
public DocumentBG() {}

@Override
protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName) throws SAXException {
  if (parser.isParentUri(uri)) {
    // The whole message tree hangs off this one child. Each nested element in turn builds its own
    // children through its own createChild.
    if ("CstmrDrctDbtInitn".equals(localName) && parser.allowChild(0)) {
      cstmrDrctDbtInitn=new CustomerDirectDebitInitiationV04BG();
      return cstmrDrctDbtInitn;
    }
  }
  // Tags with any other name, or from another namespace, are not taken here.
  return null;
}
@Override
protected void endElement(ElementParser parser) throws SAXException {
  parser.checkLastMandatory(0);
}
@Override
protected void printValue(XmlWriter writer) {
  writer.writeNamespacedElement(null, "CstmrDrctDbtInitn", cstmrDrctDbtInitn);
}
}
