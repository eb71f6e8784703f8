/*
 * Holds a person identifier made of an Id text and a SchmeNm scheme-name element, set either by
 * the two-argument constructor or by parsing. While parsing, createChild creates and stores a
 * child object for each matching tag, endElement calls checkLastMandatory when the element closes,
 * and printValue writes Id and then SchmeNm.
 */
package de.garvovio.format.berlingroup.pain00700204;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.XmlWriter;

import org.xml.sax.SAXException;

public class GenericPersonIdentification1BG extends BaseElement {
 private static final long serialVersionUID=1L;

private Max35TextSWIFT id;
private PersonIdentificationSchemeName1ChoiceSEPA schmeNm;

public Max35TextSWIFT getId() {
	return id;
}
public PersonIdentificationSchemeName1ChoiceSEPA getSchmeNm() {
	return schmeNm;
}

public GenericPersonIdentification1BG(Max35TextSWIFT id,PersonIdentificationSchemeName1ChoiceSEPA schmeNm) {
	this.id=id;
	this.schmeNm=schmeNm;
}
public GenericPersonIdentification1BG() {
}


@Override
protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName) throws SAXException {
// Only tags in the parent's namespace are handled; any other namespace or name returns null.
if (parser.isParentUri(uri)) {
// The indexes 0 and 1 given to allowChild follow the order Id, SchmeNm in which printValue writes
// them.
if ("Id".equals(localName)&&parser.allowChild(0)) {
return id=new Max35TextSWIFT();
}
if ("SchmeNm".equals(localName)&&parser.allowChild(1)) {
return schmeNm=new PersonIdentificationSchemeName1ChoiceSEPA();
}
}
return null;
}

@Override
protected void endElement(ElementParser parser) throws SAXException {
parser.checkLastMandatory(1);

}

@Override
protected void printValue(XmlWriter writer) {
writer.writeNamespacedElement(null,"Id",id);
writer.writeNamespacedElement(null,"SchmeNm",schmeNm);

}

}
