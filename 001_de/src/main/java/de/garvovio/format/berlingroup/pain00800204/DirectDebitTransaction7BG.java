/*
 * Holds a single MndtRltdInf child. createChild creates it for a matching tag in the parent's
 * namespace, endElement passes slot 0 to checkLastMandatory, and printValue writes it back.
 */
package de.garvovio.format.berlingroup.pain00800204;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

public class DirectDebitTransaction7BG extends de.garvovio.ebics.BaseElement
{
private static final long serialVersionUID = 1L;
private MandateRelatedInformation8BG mndtRltdInf;
public MandateRelatedInformation8BG getMndtRltdInf() {return mndtRltdInf;}
public DirectDebitTransaction7BG(MandateRelatedInformation8BG mndtRltdInf) {this.mndtRltdInf=mndtRltdInf;}
public DirectDebitTransaction7BG() {}

@Override
protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName) throws SAXException {
  if (parser.isParentUri(uri)) {
    if ("MndtRltdInf".equals(localName) && parser.allowChild(0)) {
      // The returned instance is the one the parser fills, so getMndtRltdInf returns the parsed
      // mandate data.
      mndtRltdInf=new MandateRelatedInformation8BG();
      return mndtRltdInf;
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
  writer.writeNamespacedElement(null, "MndtRltdInf", mndtRltdInf);
}
}
