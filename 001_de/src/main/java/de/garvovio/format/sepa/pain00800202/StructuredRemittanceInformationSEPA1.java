/*
 * Element with a single CdtrRefInf child that carries creditor reference information. createChild
 * builds and stores that child while parsing, and printValue writes it back. Unlike
 * ServiceLevelSEPA, it has no endElement override, and its field comes from a setter, not a
 * constructor.
 */
package de.garvovio.format.sepa.pain00800202;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

public class StructuredRemittanceInformationSEPA1 extends BaseElement {
private static final long serialVersionUID = 1L;
private CreditorReferenceInformationSEPA1 cdtrRefInf;
public CreditorReferenceInformationSEPA1 getCdtrRefInf() {
return cdtrRefInf;
}
public void setCdtrRefInf(CreditorReferenceInformationSEPA1 cdtrRefInf) {
this.cdtrRefInf = cdtrRefInf;
}
@Override
protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName) throws SAXException {
if (parser.isParentUri(uri)) {
// Assigning before returning lets the parser fill the instance held in cdtrRefInf. Foreign
// namespaces and other names return null.
if ("CdtrRefInf".equals(localName) && parser.allowChild(0)) return cdtrRefInf = new CreditorReferenceInformationSEPA1();
}
return null;
}
@Override
protected void printValue(XmlWriter writer) {
writer.writeNamespacedElement(null, "CdtrRefInf", cdtrRefInf);
}
}
