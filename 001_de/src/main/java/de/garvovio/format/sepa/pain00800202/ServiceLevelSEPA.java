/*
 * Element with one child, Cd, which holds a ServiceLevelSEPACode. Parsing builds the child through
 * createChild and then asks the parser to check slot 0 at the end of the element. Printing writes
 * the child back under the same name.
 */
package de.garvovio.format.sepa.pain00800202;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

public class ServiceLevelSEPA extends BaseElement {
private static final long serialVersionUID = 1L;
private ServiceLevelSEPACode cd;
public ServiceLevelSEPACode getCd() {
return cd;
}
public ServiceLevelSEPA(ServiceLevelSEPACode cd) {
this.cd = cd;
}
public ServiceLevelSEPA() {
}
@Override
protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName) throws SAXException {
// Children from another namespace fall through to null, and so do any other local names.
if (parser.isParentUri(uri)) {
// The new code object is stored in cd before it is returned, so the parser fills the same instance
// that getCd later returns.
if ("Cd".equals(localName) && parser.allowChild(0)) return cd = new ServiceLevelSEPACode();
}
return null;
}
@Override
protected void endElement(ElementParser parser) throws SAXException {
// Index 0 is the slot that allowChild was given for Cd.
parser.checkLastMandatory(0);
}
@Override
protected void printValue(XmlWriter writer) {
writer.writeNamespacedElement(null, "Cd", cd);
}
}
