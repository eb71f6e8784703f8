/*
 * Models a scheme name given either as a code or as proprietary text, held in one nested choice
 * object. When a Cd or Prtry child arrives, the outer createChild uses matches to recognise it and
 * creates the SchemeNameChoice. That choice then creates the actual value in its own createChild
 * and records it under the element name via setElement. On output, the outer printValue delegates
 * straight to the choice, so no separate element is written for the choice itself.
 */
package de.garvovio.format.dk37.pain00700109;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.SingleElement;
import de.garvovio.ebics.XmlWriter;

import org.xml.sax.SAXException;

public class OrganisationIdentificationSchemeName1Choice extends BaseElement {
private static final long serialVersionUID = 1L;

public static class SchemeNameChoice extends SingleElement {
	private static final long serialVersionUID = 1L;

	protected SchemeNameChoice(String fieldname, BaseElement element) {
		super(fieldname, element);
	}

	public ExternalOrganisationIdentification1Code getCd() {
		return super.get(ExternalOrganisationIdentification1Code.class, "Cd");
	}
	/**
	 * Each factory stores the element name as the key that the matching getter later passes to
	 * get, together with the expected class.
	 */
	public static SchemeNameChoice fromCd(ExternalOrganisationIdentification1Code element) {
		return new SchemeNameChoice("Cd", element);
	}
	
	public Max35Text getPrtry() {
		return super.get(Max35Text.class, "Prtry");
	}
	public static SchemeNameChoice fromPrtry(Max35Text element) {
		return new SchemeNameChoice("Prtry", element);
	}
	
	public SchemeNameChoice() {
		super();
	}

	/**
	 * Called by the outer class before the choice object exists; it checks only the namespace and
	 * the local name, not the position.
	 */
	static boolean matches(ElementParser parser, String namespace, String localName) {
		if( parser.isParentUri(namespace) ) {
			if( "Cd".equals(localName) ) {
				return true;
			}
			if( "Prtry".equals(localName) ) {
				return true;
			}
		}
		return false;
	}

	@Override
	protected boolean isSubSequence() {
		return true;
	}
	
	@Override
	protected BaseElement createChild(ElementParser parser, String namespace, String localName, String qName) throws SAXException {
		if( parser.isParentUri(namespace) ) {
			// Both alternatives ask allowChild for position 0, so Cd and Prtry compete for the
			// same single slot.
			if( "Cd".equals(localName) && parser.allowChild(0) ) {
				return setElement(localName, new ExternalOrganisationIdentification1Code());	
			}
			if( "Prtry".equals(localName) && parser.allowChild(0) ) {
				return setElement(localName, new Max35Text());
			
			}
		}
		return null;
	}
	
	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		parser.checkLastMandatory(0);
	}
}

	private SchemeNameChoice choice1;
	public SchemeNameChoice getChoice1() {
		return choice1;
	}

	public OrganisationIdentificationSchemeName1Choice(SchemeNameChoice element1) {
		this.choice1 = element1;
	}

	public OrganisationIdentificationSchemeName1Choice() {
		super();
	}
	
	@Override
	protected BaseElement createChild(ElementParser parser, String namespace, String localName, String qName) throws SAXException {
		if( SchemeNameChoice.matches(parser, namespace, localName) ) {
			if( parser.allowChild(0) ) {
				choice1 = new SchemeNameChoice();
				return choice1;
			}
		}
		return null;
	}
	
	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		parser.checkLastMandatory(0);
	}

	@Override
	protected void printValue(XmlWriter xsw) {
		choice1.printValue(xsw);
	}
}
