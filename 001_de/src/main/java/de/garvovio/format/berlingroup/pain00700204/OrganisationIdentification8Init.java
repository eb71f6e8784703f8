/*
 * Holds an organisation identification with one of two alternatives, an AnyBIC identifier or an
 * Othr element, kept in the nested choice class. While parsing, the outer createChild asks matches
 * whether the tag is one of the two names and then creates an empty choice holder. The choice's
 * own createChild builds the chosen child and records it with setElement under its tag name. When
 * writing, the outer printValue hands straight to the choice and adds no tag of its own. To build
 * one directly, call fromAnyBIC or fromOthr and pass the result to the constructor.
 */
package de.garvovio.format.berlingroup.pain00700204;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.SingleElement;
import de.garvovio.ebics.XmlWriter;

import org.xml.sax.SAXException;

public class OrganisationIdentification8Init extends BaseElement {
 private static final long serialVersionUID=1L;

private OrganisationIdentification8Init_C1 choice1;

/**
 * Built from one tag name and one element; each getter passes the tag name it expects together
 * with the class to return.
 */
public static class OrganisationIdentification8Init_C1 extends SingleElement {
private static final long serialVersionUID=1L;

protected OrganisationIdentification8Init_C1(String elementName,BaseElement element) {
	super(elementName,element);
}

public AnyBICIdentifier getAnyBIC() {
	return get(AnyBICIdentifier.class,"AnyBIC");
}
public static OrganisationIdentification8Init_C1 fromAnyBIC(AnyBICIdentifier value) {
	return new OrganisationIdentification8Init_C1("AnyBIC",value);
}
public GenericOrganisationIdentificationInit1BG getOthr() {
	return get(GenericOrganisationIdentificationInit1BG.class,"Othr");
}
public static OrganisationIdentification8Init_C1 fromOthr(GenericOrganisationIdentificationInit1BG value) {
	return new OrganisationIdentification8Init_C1("Othr",value);
}

public OrganisationIdentification8Init_C1() {
}

/**
 * Checks only the namespace and the two tag names; it creates nothing and does not call
 * allowChild.
 */
static boolean matches(ElementParser parser,String uri,String localName) {
if (parser.isParentUri(uri)) {
if ("AnyBIC".equals(localName)) return true;
if ("Othr".equals(localName)) return true;
}
return false;
}


@Override
protected boolean isSubSequence() {
	return true;
}

@Override
protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName) throws SAXException {
if (parser.isParentUri(uri)) {
// Both alternatives pass position 0, since only one of them fills the choice.
if ("AnyBIC".equals(localName)&&parser.allowChild(0)) {
return setElement(localName,new AnyBICIdentifier());
}
if ("Othr".equals(localName)&&parser.allowChild(0)) {
return setElement(localName,new GenericOrganisationIdentificationInit1BG());
}
}
return null;
}

@Override
protected void endElement(ElementParser parser) throws SAXException {
parser.checkLastMandatory(0);
}


}

public OrganisationIdentification8Init_C1 getChoice1() {
	return choice1;
}

public OrganisationIdentification8Init(OrganisationIdentification8Init_C1 choice1) {
	this.choice1=choice1;
}
public OrganisationIdentification8Init() {
}


@Override
protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName) throws SAXException {
if (OrganisationIdentification8Init_C1.matches(parser,uri,localName)) {
// allowChild(0) is reached only after matches has accepted the tag, so other tags return null
// without touching the parser.
if (parser.allowChild(0)) return choice1=new OrganisationIdentification8Init_C1();
}
return null;
}

@Override
protected void endElement(ElementParser parser) throws SAXException {
parser.checkLastMandatory(0);

}

@Override
protected void printValue(XmlWriter writer) {
// choice1 must be set, by the constructor or by parsing, or this call throws NullPointerException.
choice1.printValue(writer);

}

}
