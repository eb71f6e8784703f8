/*
 * Choice element holding either a Cd code of type ExternalOrganisationIdentification1Code or a
 * Prtry Max35Text. The outer class keeps a single nested holder, choice1. While parsing, the outer
 * createChild creates an empty holder when the child tag is Cd or Prtry, and the holder's own
 * createChild then stores the actual element under its name. The holder's factories serve code
 * that builds the choice directly, and printValue hands writing to the holder.
 */
package de.garvovio.format.iso20022.camt05400104;

import de.garvovio.ebics.SingleElement;
import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

public class OrganisationIdentificationSchemeName1Choice extends BaseElement {
private static final long serialVersionUID = 1L;

/**
 * Keeps one alternative keyed by element name; getCd and getPrtry fetch it by that name.
 */
public static class OrganisationIdentificationSchemeName1Choice_C1 extends SingleElement {
	private static final long serialVersionUID = 1L;
	protected OrganisationIdentificationSchemeName1Choice_C1(String name, BaseElement element) { super(name, element); }

	public ExternalOrganisationIdentification1Code getCd() { return get(ExternalOrganisationIdentification1Code.class, "Cd"); }

	public static OrganisationIdentificationSchemeName1Choice_C1 fromCd(ExternalOrganisationIdentification1Code element) {
		return new OrganisationIdentificationSchemeName1Choice_C1("Cd", element);
		}

	public Max35Text getPrtry() { return get(Max35Text.class, "Prtry"); }

	public static OrganisationIdentificationSchemeName1Choice_C1 fromPrtry(Max35Text element) {
		return new OrganisationIdentificationSchemeName1Choice_C1("Prtry", element);
		}

	public OrganisationIdentificationSchemeName1Choice_C1() {} 

	/**
	 * Recognises the same two names as createChild, so the outer class creates a holder only for a
	 * tag name the holder knows.
	 */
	static boolean matches(ElementParser parser, String nsUri, String localName) {
		if ((parser.isParentUri(nsUri))) {
			if ("Cd".equals(localName)) return true;
			if ("Prtry".equals(localName)) return true;
			}
		return false;
		}

	@Override protected boolean isSubSequence() { return true; }

	@Override
	protected BaseElement createChild(ElementParser parser, String nsUri, String localName, String qName) throws SAXException {
		if (parser.isParentUri(nsUri)) {
			// Both alternatives request position 0, the single slot the choice provides.
			if (("Cd".equals(localName)) && (parser.allowChild(0)))
				return setElement(localName, new ExternalOrganisationIdentification1Code());
			if (("Prtry".equals(localName)) && (parser.allowChild(0)))
				return setElement(localName, new Max35Text());
			}
		return null;
		}

	@Override protected void endElement(ElementParser parser) throws SAXException {
		parser.checkLastMandatory(0);
		}

	}

/**
 * Set either by the constructor or by parsing; printValue expects it to be present.
 */
private OrganisationIdentificationSchemeName1Choice_C1 choice1;

public OrganisationIdentificationSchemeName1Choice_C1 getChoice1() {
	return choice1;
	}

public OrganisationIdentificationSchemeName1Choice(OrganisationIdentificationSchemeName1Choice_C1 element) {
	this.choice1 = element;
	}
public OrganisationIdentificationSchemeName1Choice() {} 

@Override
protected BaseElement createChild(ElementParser parser, String nsUri, String localName, String qName) throws SAXException {
	if (OrganisationIdentificationSchemeName1Choice_C1.matches(parser, nsUri, localName) && (parser.allowChild(0)))
		return choice1 = new OrganisationIdentificationSchemeName1Choice_C1();
	return null;
	}

@Override
protected void endElement(ElementParser parser) throws SAXException {
	// Passes 0, the position of the choice's only child.
	parser.checkLastMandatory(0);
	}

@Override
protected void printValue(XmlWriter writer) {
	choice1.printValue(writer);
	}

}
