/*
 * Holds a person identifier with an Id text, a scheme-name element and an issuer text. The
 * constructor sets only the Id, and the other two come from setters. While parsing, createChild
 * stores each matching child as it is met, endElement calls checkLastMandatory on close, and
 * printValue writes Id, SchmeNm and Issr in that order.
 */
package de.garvovio.format.berlingroup.pain00700204;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.XmlWriter;

import org.xml.sax.SAXException;

public class GenericPersonIdentification1UDbtr extends BaseElement {
 private static final long serialVersionUID=1L;

private Max35TextSWIFT id;
private PersonIdentificationSchemeName1ChoiceUDbtr schmeNm;
private Max35TextSWIFT issr;

public Max35TextSWIFT getId() {
	return id;
}
public PersonIdentificationSchemeName1ChoiceUDbtr getSchmeNm() {
	return schmeNm;
}

public void setSchmeNm(PersonIdentificationSchemeName1ChoiceUDbtr schmeNm) {
	this.schmeNm = schmeNm;
}

public Max35TextSWIFT getIssr() {
	return issr;
}
public void setIssr(Max35TextSWIFT issr) {
	this.issr = issr;
}

public GenericPersonIdentification1UDbtr(Max35TextSWIFT id) {
	this.id=id;
}
public GenericPersonIdentification1UDbtr() {
}


@Override
protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName) throws SAXException {
if (parser.isParentUri(uri)) {
if ("Id".equals(localName)&&parser.allowChild(0)) {
return id=new Max35TextSWIFT();
}
if ("SchmeNm".equals(localName)&&parser.allowChild(1)) {
return schmeNm=new PersonIdentificationSchemeName1ChoiceUDbtr();
}
// Issr passes two indexes, 0 and 2, to allowChild, where the other tags pass one; 2 is its
// position after SchmeNm.
if ("Issr".equals(localName)&&parser.allowChild(0,2)) {
return issr=new Max35TextSWIFT();
}
}
return null;
}

@Override
protected void endElement(ElementParser parser) throws SAXException {
// Index 0 here is the position of Id, whereas GenericPersonIdentification1BG passes 1 there.
parser.checkLastMandatory(0);

}

@Override
protected void printValue(XmlWriter writer) {
writer.writeNamespacedElement(null,"Id",id);
writer.writeNamespacedElement(null,"SchmeNm",schmeNm);
writer.writeNamespacedElement(null,"Issr",issr);

}

}
