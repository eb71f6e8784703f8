/*
 * Holds a single FinInstnId child. createChild creates that child for a FinInstnId tag in the
 * parent's namespace, endElement passes slot 0 to checkLastMandatory, and printValue writes the
 * same child back.
 */
package de.garvovio.format.berlingroup.pain00800204;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

public class BranchAndFinancialInstitutionIdentification5BICFIOrOther extends BaseElement
{
private static final long serialVersionUID = 1L;
private FinancialInstitutionIdentification8BICFIOrOther finInstnId;
public FinancialInstitutionIdentification8BICFIOrOther getFinInstnId() {return finInstnId;}
public BranchAndFinancialInstitutionIdentification5BICFIOrOther(FinancialInstitutionIdentification8BICFIOrOther finInstnId) {this.finInstnId=finInstnId;}
public BranchAndFinancialInstitutionIdentification5BICFIOrOther() {}

@Override
protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName) throws SAXException {
  if (parser.isParentUri(uri)) {
    // The new object replaces any earlier finInstnId, and it is returned so the parser fills it
    // with the nested content.
    if ("FinInstnId".equals(localName) && parser.allowChild(0)) {
      finInstnId=new FinancialInstitutionIdentification8BICFIOrOther();
      return finInstnId;
    }
  }
  // A null result means this element does not accept that tag.
  return null;
}
@Override
protected void endElement(ElementParser parser) throws SAXException {
  parser.checkLastMandatory(0);
}
@Override
protected void printValue(XmlWriter writer) {
  writer.writeNamespacedElement(null, "FinInstnId", finInstnId);
}
}
