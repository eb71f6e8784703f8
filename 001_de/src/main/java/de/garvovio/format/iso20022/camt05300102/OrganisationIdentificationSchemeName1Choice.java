/*
 * Models an element whose content is one of two alternatives, Cd or Prtry. The outer element only
 * checks, through the nested wrapper's matches, that a start tag belongs to the choice, then
 * creates an empty wrapper and keeps it in choice1. The wrapper's own createChild builds the Cd or
 * Prtry element and stores it under that name. For output the outer element hands everything to
 * the wrapper. A hand-built instance takes a wrapper made by fromCd or fromPrtry.
 */
package de.garvovio.format.iso20022.camt05300102;

import de.garvovio.ebics.SingleElement;
import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

public class OrganisationIdentificationSchemeName1Choice extends BaseElement {
	private static final long serialVersionUID = 1L;

	/**
	 * Holds one alternative as a name and element pair passed to SingleElement; each factory fixes
	 * the name to match its element type.
	 */
	public static class OrganisationIdentificationSchemeName1Choice_C1 extends SingleElement {
		private static final long serialVersionUID = 1L;

		protected OrganisationIdentificationSchemeName1Choice_C1(String name, BaseElement element) {
			super(name, element);
		}

		public ExternalOrganisationIdentification1Code getCd() {
			return get(ExternalOrganisationIdentification1Code.class, "Cd");
		}

		public static OrganisationIdentificationSchemeName1Choice_C1 fromCd(ExternalOrganisationIdentification1Code cd) {
			return new OrganisationIdentificationSchemeName1Choice_C1("Cd", cd);
		}

		public Max35Text getPrtry() {
			return get(Max35Text.class, "Prtry");
		}

		public static OrganisationIdentificationSchemeName1Choice_C1 fromPrtry(Max35Text prtry) {
			return new OrganisationIdentificationSchemeName1Choice_C1("Prtry", prtry);
		}

		public OrganisationIdentificationSchemeName1Choice_C1() {
			// Default constructor for Parser
		}

		/**
		 * Called by the outer createChild to decide whether a tag opens this choice. It must list
		 * the same names as createChild below, and a tag in another namespace than the parent's
		 * never matches.
		 */
		static boolean matches(ElementParser parser, String uri, String name) {
			if (parser.isParentUri(uri)) {
				if ("Cd".equals(name)) {
					return true;
				}
				if ("Prtry".equals(name)) {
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
		protected BaseElement createChild(ElementParser parser, String uri, String name, String qName)
				throws SAXException {
			if (parser.isParentUri(uri)) {
				// Both alternatives share position 0, as they exclude each other rather than
				// forming a sequence.
				if ("Cd".equals(name) && parser.allowChild(0)) {
					return setElement(name, new ExternalOrganisationIdentification1Code());
				}
				if ("Prtry".equals(name) && parser.allowChild(0)) {
					return setElement(name, new Max35Text());
				}
			}
			return null;
		}

		@Override
		protected void endElement(ElementParser parser) throws SAXException {
			parser.checkLastMandatory(0);
		}
	}

	private OrganisationIdentificationSchemeName1Choice_C1 choice1;

	public OrganisationIdentificationSchemeName1Choice_C1 getChoice1() {
		return choice1;
	}

	public OrganisationIdentificationSchemeName1Choice(OrganisationIdentificationSchemeName1Choice_C1 choice1) {
		this.choice1 = choice1;
	}

	public OrganisationIdentificationSchemeName1Choice() {
		// Default constructor for Parser
	}

	@Override
	protected BaseElement createChild(ElementParser parser, String uri, String name, String qName)
			throws SAXException {
		if (OrganisationIdentificationSchemeName1Choice_C1.matches(parser, uri, name) && parser.allowChild(0)) {
			return this.choice1 = new OrganisationIdentificationSchemeName1Choice_C1();
		}
		return null;
	}

	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		parser.checkLastMandatory(0);
	}

	@Override
	protected void printValue(XmlWriter writer) {
		// choice1 must be set first: after the no-argument constructor with no parsing it is null,
		// and this line throws NullPointerException.
		this.choice1.printValue(writer);
	}
}
