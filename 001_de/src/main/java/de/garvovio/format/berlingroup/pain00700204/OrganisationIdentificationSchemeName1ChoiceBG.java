/*
 * Models an XML element whose content is one of two alternatives, a Cd code or a Prtry text, for
 * both reading from SAX events and writing through an XmlWriter. The outer object holds one nested
 * holder. During parsing, its createChild uses the holder's matches test to accept either name,
 * stores a new empty holder and returns it to the parser. The holder's own createChild then builds
 * the concrete value with setElement under the name it saw. To build one by hand, make a holder
 * with fromCd or fromPrtry and pass it to the outer constructor; printing delegates entirely to
 * that holder.
 */
package de.garvovio.format.berlingroup.pain00700204;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.SingleElement;
import de.garvovio.ebics.XmlWriter;

import org.xml.sax.SAXException;

public class OrganisationIdentificationSchemeName1ChoiceBG extends BaseElement {

	/**
	 * Holds the single alternative that is present, stored under its element name; each getter
	 * reads back by both type and name, so a value is only found under the name it was stored
	 * with.
	 */
	public static class OrganisationIdentificationSchemeName1ChoiceBG_C1 extends SingleElement {

		private static final long serialVersionUID = 1L;

		protected OrganisationIdentificationSchemeName1ChoiceBG_C1(String qName, BaseElement value) {
			super(qName, value);
		}

		public ExternalOrganisationIdentification1Code getCd() {
			return get(ExternalOrganisationIdentification1Code.class, "Cd");
		}

		/**
		 * The element name given here, Cd, is the key that getCd later uses to read the value
		 * back.
		 */
		public static OrganisationIdentificationSchemeName1ChoiceBG_C1 fromCd(ExternalOrganisationIdentification1Code value) {
			return new OrganisationIdentificationSchemeName1ChoiceBG_C1("Cd", value);
		}

		public Max35TextSWIFT getPrtry() {
			return get(Max35TextSWIFT.class, "Prtry");
		}

		public static OrganisationIdentificationSchemeName1ChoiceBG_C1 fromPrtry(Max35TextSWIFT value) {
			return new OrganisationIdentificationSchemeName1ChoiceBG_C1("Prtry", value);
		}

		public OrganisationIdentificationSchemeName1ChoiceBG_C1() {
		}

		/**
		 * Shared test for the outer createChild: true only for Cd or Prtry in the parent's
		 * namespace, false for any other name or any other namespace.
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
		protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName) throws SAXException {
			if (parser.isParentUri(uri)) {
				// Both alternatives pass the same index 0 to allowChild, so the parser sees them
				// as one position; a rejected or unknown name falls through to return null.
				if ("Cd".equals(localName)) {
					if (parser.allowChild(0))
						return setElement(localName, new ExternalOrganisationIdentification1Code());
				}
				if ("Prtry".equals(localName)) {
					if (parser.allowChild(0))
						return setElement(localName, new Max35TextSWIFT());
				}
			}
			return null;
		}

		@Override
		protected void endElement(ElementParser parser) throws SAXException {
			parser.checkLastMandatory(0);
		}
	}

	private static final long serialVersionUID = 1L;

	/**
	 * Null after the no-argument constructor until parsing assigns it in createChild.
	 */
	private OrganisationIdentificationSchemeName1ChoiceBG_C1 choice1;

	public OrganisationIdentificationSchemeName1ChoiceBG_C1 getChoice1() {
		return choice1;
	}

	public OrganisationIdentificationSchemeName1ChoiceBG(OrganisationIdentificationSchemeName1ChoiceBG_C1 choice1) {
		this.choice1 = choice1;
	}

	public OrganisationIdentificationSchemeName1ChoiceBG() {
	}

	@Override
	protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName) throws SAXException {
		// Only the holder is created here; the concrete Cd or Prtry value is made later by the
		// holder's createChild.
		if (OrganisationIdentificationSchemeName1ChoiceBG_C1.matches(parser, uri, localName)) {
			if (parser.allowChild(0))
				return choice1 = new OrganisationIdentificationSchemeName1ChoiceBG_C1();
		}
		return null;
	}

	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		parser.checkLastMandatory(0);
	}

	@Override
	protected void printValue(XmlWriter writer) {
		// The outer element writes no tag of its own and relies on choice1 already being set,
		// either by the constructor or by parsing.
		choice1.printValue(writer);
	}
}
