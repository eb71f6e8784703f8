/*
 * Category purpose element whose one child, Cd, holds an ExternalCategoryPurpose1Code. createChild
 * stores the new code in cd, endElement asks the parser to check slot 0, and printValue emits Cd
 * from that field.
 */
package de.garvovio.format.sepa.pain00800302;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

public class CategoryPurposeSEPA extends BaseElement {
private static final long serialVersionUID = 1L;
private ExternalCategoryPurpose1Code cd;
public ExternalCategoryPurpose1Code getCd() {
return cd;
}
public CategoryPurposeSEPA(ExternalCategoryPurpose1Code cd) {
this.cd = cd;
}
public CategoryPurposeSEPA() {
}
@Override
protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName) throws SAXException {
if (parser.isParentUri(uri)) {
// The code object is kept in cd before it is returned, so the parser fills the instance that getCd
// exposes. Any other name or namespace gives null.
if ("Cd".equals(localName) && parser.allowChild(0)) return cd = new ExternalCategoryPurpose1Code();
}
return null;
}
@Override
protected void endElement(ElementParser parser) throws SAXException {
// Index 0 matches the slot used for Cd in createChild.
parser.checkLastMandatory(0);
}
@Override
protected void printValue(XmlWriter writer) {
writer.writeNamespacedElement(null, "Cd", cd);
}
}
