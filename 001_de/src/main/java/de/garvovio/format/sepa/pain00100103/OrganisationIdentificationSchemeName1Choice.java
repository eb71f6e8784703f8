/*
 * Names the scheme of an organisation identification as either a Cd code or a free Prtry text of
 * up to 35 characters, never both. The nested C1 class holds whichever element was chosen, keyed
 * by its element name, and offers a static factory per alternative. When parsing, the outer class
 * opens an empty C1 once matches sees Cd or Prtry. C1's createChild then creates the concrete
 * child and stores it through setElement. When writing, printValue goes straight to the C1, so no
 * extra wrapper element is produced.
 */
package de.garvovio.format.sepa.pain00100103;

import de.garvovio.ebics.SingleElement;
import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

public class OrganisationIdentificationSchemeName1Choice extends BaseElement {
	private static final long serialVersionUID = 1L;

	/**
	 * The element name passed to the constructor, Cd or Prtry, must agree with the element's type
	 * so that the matching getter can find it.
	 */
	public static class OrganisationIdentificationSchemeName1Choice_C1 extends SingleElement {
		private static final long serialVersionUID = 1L;

		protected OrganisationIdentificationSchemeName1Choice_C1(String name, BaseElement element) {
			super(name, element);
		}

		public ExternalOrganisationIdentification1Code getCd() {
			return get(ExternalOrganisationIdentification1Code.class, "Cd");
		}

		public static OrganisationIdentificationSchemeName1Choice_C1 fromCd(ExternalOrganisationIdentification1Code element) {
			return new OrganisationIdentificationSchemeName1Choice_C1("Cd", element);
		}

		public Max35Text getPrtry() {
			return get(Max35Text.class, "Prtry");
		}

		public static OrganisationIdentificationSchemeName1Choice_C1 fromPrtry(Max35Text element) {
			return new OrganisationIdentificationSchemeName1Choice_C1("Prtry", element);
		}

		public OrganisationIdentificationSchemeName1Choice_C1() {
			super();
		}

		/**
		 * Name test used by the outer class before anything is built; it accepts only Cd and Prtry
		 * in the parent namespace.
		 */
		static boolean matches(ElementParser parser, String uri, String localName) {
			if (parser.isParentUri(uri)) {
				if ("Cd".equals(localName))
					return true;
				if ("Prtry".equals(localName))
					return true;
			}
			return false;
		}

		@Override
		protected boolean isSubSequence() {
			return true;
		}

		@Override
		protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName)
				throws SAXException {
			if (parser.isParentUri(uri)) {
				// Cd
				if ("Cd".equals(localName) && parser.allowChild(0)) {
					return setElement(localName, new ExternalOrganisationIdentification1Code());
				}
				// Prtry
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

	private OrganisationIdentificationSchemeName1Choice_C1 choice1;

	public OrganisationIdentificationSchemeName1Choice_C1 getChoice1() {
		return choice1;
	}

	public OrganisationIdentificationSchemeName1Choice(OrganisationIdentificationSchemeName1Choice_C1 choice1) {
		this.choice1 = choice1;
	}

	public OrganisationIdentificationSchemeName1Choice() {
	}

	@Override
	protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName)
			throws SAXException {
		// A C1 is created only when the name matches and position 0 is still allowed.
		if (OrganisationIdentificationSchemeName1Choice_C1.matches(parser, uri, localName) && parser.allowChild(0)) {
			return choice1 = new OrganisationIdentificationSchemeName1Choice_C1();
		}
		return null;
	}

	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		// The choice at index 0 must be present when the element closes.
		parser.checkLastMandatory(0);
	}

	@Override
	protected void printValue(XmlWriter writer) {
		// Needs choice1 to be non-null, which holds after the choice constructor or a successful
		// parse.
		choice1.printValue(writer);
	}

}
