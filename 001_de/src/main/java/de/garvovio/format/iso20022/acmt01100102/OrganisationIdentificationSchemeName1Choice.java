/*
 * An XML choice between a code (Cd) and a text of up to 35 characters (Prtry), held in one nested
 * SingleElement subclass together with the tag it came with. While parsing, the outer createChild
 * accepts either tag through matches and creates an empty options object as its child. When asked
 * for a child, that object creates the Cd or Prtry value and stores it with setElement. Printing
 * is handed over to the options object.
 */
package de.garvovio.format.iso20022.acmt01100102;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.SingleElement;
import de.garvovio.ebics.XmlWriter;

import org.xml.sax.SAXException;

/**
 * 
 *                 Choice for name of identificative scheme.
 *             
 */
public class OrganisationIdentificationSchemeName1Choice extends BaseElement {

	private static final long serialVersionUID = 1L;

	public static class OrganisationSchemeNameOptions extends SingleElement {

		private static final long serialVersionUID = 1L;

		protected OrganisationSchemeNameOptions(String tagName, BaseElement element) {
			super(tagName, element);
		}

		public ExternalOrganisationIdentification1Code getCd() {
			return get(ExternalOrganisationIdentification1Code.class, "Cd");
		}
		/**
		 * Builds a choice that already holds a code under the tag Cd; fromPrtry does the same for
		 * Prtry.
		 */
		public static OrganisationSchemeNameOptions fromCd(ExternalOrganisationIdentification1Code value) {
			return new OrganisationSchemeNameOptions("Cd", value);
		}
		public Max35Text getPrtry() {
			return get(Max35Text.class, "Prtry");
		}
		public static OrganisationSchemeNameOptions fromPrtry(Max35Text value) {
			return new OrganisationSchemeNameOptions("Prtry", value);
		}

		/** Constructor used by parser */
		public OrganisationSchemeNameOptions() {}

		/**
		 * Checks only the namespace and the two tag names; the caller adds the allowChild test.
		 */
		static boolean matches(ElementParser parser, String namespaceURI, String elementName) {
			if (parser.isParentUri(namespaceURI)) {
				if ("Cd".equals(elementName)) {
					return true;
				}
				if ("Prtry".equals(elementName)) {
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
		protected BaseElement createChild(ElementParser parser, String namespaceURI, String localName, String qName) throws SAXException {
			if (parser.isParentUri(namespaceURI)) {
				if ("Cd".equals(localName) && parser.allowChild(0)) {
					// Both alternatives ask allowChild for position 0, because they fill the same
					// single place.
					return setElement(localName, new ExternalOrganisationIdentification1Code());
				}
				if ("Prtry".equals(localName) && parser.allowChild(0)) {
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

	public OrganisationSchemeNameOptions getChoice1() {
		return choice1;
	}

	/**
	 * Null until the constructor or createChild sets it.
	 */
	private OrganisationSchemeNameOptions choice1;

	/** Constructor with all mandatory entries */
	public OrganisationIdentificationSchemeName1Choice(OrganisationSchemeNameOptions choice1) {
		this.choice1 = choice1;
	}
	
	/** Constructor used by parser */
	public OrganisationIdentificationSchemeName1Choice() {}

	@Override
	protected BaseElement createChild(ElementParser parser, String namespaceURI, String localName, String qName) throws SAXException {
		// A matching tag that allowChild lets through replaces any earlier choice1.
		if (OrganisationSchemeNameOptions.matches(parser, namespaceURI, localName) && parser.allowChild(0)) {
			choice1 = new OrganisationSchemeNameOptions();
			return choice1;
		}

		return null;
	}

	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		parser.checkLastMandatory(0);
	}

	@Override
    protected void printValue(XmlWriter xmlWriter) {
		// Adds nothing around the options' output; choice1 must be set, or this throws
		// NullPointerException.
		choice1.printValue(xmlWriter);
	}

}
