/*
 * Holds a local instrument as a single Cd code child. It is built from a code value or by parsing.
 * While parsing, createChild stores the Cd child, endElement calls checkLastMandatory on close,
 * and printValue writes the Cd tag.
 */
package de.garvovio.format.berlingroup.pain00700204;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.XmlWriter;

import org.xml.sax.SAXException;

public class LocalInstrument2ChoiceBG extends BaseElement {
 private static final long serialVersionUID=1L;

private ExternalLocalInstrument1CodeBG cd;

public ExternalLocalInstrument1CodeBG getCd() {
	return cd;
}

public LocalInstrument2ChoiceBG(ExternalLocalInstrument1CodeBG cd) {
	this.cd=cd;
}
public LocalInstrument2ChoiceBG() {
}


@Override
protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName) throws SAXException {
if (parser.isParentUri(uri)) {
// Cd is the only child this element accepts, so it takes position 0.
if ("Cd".equals(localName)&&parser.allowChild(0)) {
return cd=new ExternalLocalInstrument1CodeBG();
}
}
return null;
}

@Override
protected void endElement(ElementParser parser) throws SAXException {
// 0 is the position of Cd, the only child.
parser.checkLastMandatory(0);

}

@Override
protected void printValue(XmlWriter writer) {
writer.writeNamespacedElement(null,"Cd",cd);

}

}
