/*
 * Reads and writes a party identification that is either an organisation identification under
 * "OrgId" or a person identification under "PrvtId". The outer element keeps one
 * PartyIdentificationOptions in choice1. When parsing, matches first tests the tag name and
 * namespace, and only then does the outer createChild create the holder and return it. The
 * holder's own createChild builds an OrganisationIdentification39 or a PersonIdentification18 and
 * records it with setElement under its tag. When writing, printValue passes control to the holder,
 * which emits the single alternative it carries.
 */
package de.garvovio.format.iso20022.acmt01100104;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.SingleElement;
import de.garvovio.ebics.XmlWriter;

import org.xml.sax.SAXException;

/**
 * 
 *                 Choice for party identification.
 *             
 */
public class Party52Choice extends BaseElement {

	private static final long serialVersionUID = 1L;

	/**
	 * A holder for exactly one alternative, selected by tag name. getOrgId and getPrvtId each call
	 * get with their own class and tag name, so each getter looks only at its own alternative.
	 */
	public static class PartyIdentificationOptions extends SingleElement {

		private static final long serialVersionUID = 1L;

		protected PartyIdentificationOptions(String tagName, BaseElement element) {
			super(tagName, element);
		}

		public OrganisationIdentification39 getOrgId() {
			return get(OrganisationIdentification39.class, "OrgId");
		}
		/**
		 * The protected two-argument constructor can be called only here or from subclasses, so
		 * other code builds a filled holder through fromOrgId or fromPrvtId.
		 */
		public static PartyIdentificationOptions fromOrgId(OrganisationIdentification39 value) {
			return new PartyIdentificationOptions("OrgId", value);
		}
		public PersonIdentification18 getPrvtId() {
			return get(PersonIdentification18.class, "PrvtId");
		}
		public static PartyIdentificationOptions fromPrvtId(PersonIdentification18 value) {
			return new PartyIdentificationOptions("PrvtId", value);
		}

		/** Constructor used by parser */
		public PartyIdentificationOptions() {}

		/**
		 * A test on names alone that makes no parser order check. The outer createChild uses it to
		 * decide whether this tag belongs to the choice before it asks allowChild.
		 */
		static boolean matches(ElementParser parser, String namespaceURI, String elementName) {
			if (parser.isParentUri(namespaceURI)) {
				if ("OrgId".equals(elementName)) {
					return true;
				}
				if ("PrvtId".equals(elementName)) {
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
				// OrgId and PrvtId both use index 0 because they are mutually exclusive ways to
				// fill the same slot, not two steps in a sequence.
				if ("OrgId".equals(localName) && parser.allowChild(0)) {
					return setElement(localName, new OrganisationIdentification39());
				}
				if ("PrvtId".equals(localName) && parser.allowChild(0)) {
					return setElement(localName, new PersonIdentification18());
				}
			}

			return null;
		}

		@Override
		protected void endElement(ElementParser parser) throws SAXException {
			parser.checkLastMandatory(0);
		}

	}

	public PartyIdentificationOptions getChoice1() {
		return choice1;
	}

	private PartyIdentificationOptions choice1;

	/** Constructor with all mandatory entries */
	public Party52Choice(PartyIdentificationOptions choice1) {
		this.choice1 = choice1;
	}
	
	/** Constructor used by parser */
	public Party52Choice() {}

	@Override
	protected BaseElement createChild(ElementParser parser, String namespaceURI, String localName, String qName) throws SAXException {
		if (PartyIdentificationOptions.matches(parser, namespaceURI, localName) && parser.allowChild(0)) {
			// A new holder replaces any earlier one on every accepted start, so only the most
			// recent alternative survives in choice1.
			choice1 = new PartyIdentificationOptions();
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
		choice1.printValue(xmlWriter);
	}

}
