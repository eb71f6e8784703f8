/*
 * Holds an organisation identification with one child, Othr, which holds a
 * GenericOrganisationIdentification1BG. It is built from that value or by parsing. While parsing,
 * createChild stores Othr at position 0, endElement calls checkLastMandatory(0), and printValue
 * writes the Othr tag.
 */
package de.garvovio.format.berlingroup.pain00700204;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.XmlWriter;

import org.xml.sax.SAXException;

public class OrganisationIdentification8Dbtr extends BaseElement {
 private static final long serialVersionUID=1L;

private GenericOrganisationIdentification1BG othr;

public GenericOrganisationIdentification1BG getOthr() {
	return othr;
}

public OrganisationIdentification8Dbtr(GenericOrganisationIdentification1BG othr) {
	this.othr=othr;
}
public OrganisationIdentification8Dbtr() {
}


@Override
protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName) throws SAXException {
// A tag outside the parent's namespace, or any name but Othr, returns null.
if (parser.isParentUri(uri)) {
if ("Othr".equals(localName)&&parser.allowChild(0)) {
return othr=new GenericOrganisationIdentification1BG();
}
}
return null;
}

@Override
protected void endElement(ElementParser parser) throws SAXException {
// Position 0 is Othr, the only child.
parser.checkLastMandatory(0);

}

@Override
protected void printValue(XmlWriter writer) {
writer.writeNamespacedElement(null,"Othr",othr);

}

}
