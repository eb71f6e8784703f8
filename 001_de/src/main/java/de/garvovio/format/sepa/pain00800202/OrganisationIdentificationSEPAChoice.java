/*
 * Models an organisation identifier that is either a BICOrBEI code or an Othr generic
 * identification. The outer element holds one nested choice object, which keeps the chosen child
 * together with its tag name and has no tag of its own. During parsing, the outer createChild
 * spots either alternative's tag through matches and creates an empty choice, whose createChild
 * builds the actual child. Printing delegates straight to the choice, so only the chosen child's
 * element is written.
 */
package de.garvovio.format.sepa.pain00800202;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.SingleElement;
import de.garvovio.ebics.XmlWriter;

import org.xml.sax.SAXException;

public class OrganisationIdentificationSEPAChoice extends BaseElement {

	private static final long serialVersionUID = 1L;
	
	public static class OrganisationIdentificationSEPAChoice_C1 extends SingleElement {

		private static final long serialVersionUID = 1L;
		
		protected OrganisationIdentificationSEPAChoice_C1(
			String name, 
			BaseElement element
		) {
			super(name, element);
		}

		/**
		 * Reads the stored element under the same tag name that fromBICOrBEI uses.
		 */
		public AnyBICIdentifier getBICOrBEI() {
			return get(AnyBICIdentifier.class, "BICOrBEI");
		}

		public static OrganisationIdentificationSEPAChoice_C1 fromBICOrBEI(AnyBICIdentifier identifier) {
			return new OrganisationIdentificationSEPAChoice_C1("BICOrBEI", identifier);
		}

		public GenericOrganisationIdentification1 getOthr() {
			return get(GenericOrganisationIdentification1.class, "Othr");
		}

		public static OrganisationIdentificationSEPAChoice_C1 fromOthr(GenericOrganisationIdentification1 identification) {
			return new OrganisationIdentificationSEPAChoice_C1("Othr", identification);
		}

		public OrganisationIdentificationSEPAChoice_C1() {
		}
	
		/**
		 * Static test used by the outer createChild before any choice object exists; it accepts
		 * either tag name in the parent namespace.
		 */
		static boolean matches(ElementParser parser, String uri, String localName) {
			if (parser.isParentUri(uri)) {
				if ("BICOrBEI".equals(localName))
					return true;
				if ("Othr".equals(localName))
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
				// Both alternatives claim index 0, one shared slot. setElement receives the tag
				// name with the new child, matching the names the getters read.
				if ("BICOrBEI".equals(localName) && parser.allowChild(0)) {
					return setElement(localName, new AnyBICIdentifier());
				}
				if ("Othr".equals(localName) && parser.allowChild(0)) {
					return setElement(localName, new GenericOrganisationIdentification1());
				}
			}
			
			return null;
		}
	
		@Override
		protected void endElement(ElementParser parser) throws SAXException {
			parser.checkLastMandatory(0);
		}
		
	}
	
	private OrganisationIdentificationSEPAChoice_C1 choice1;

	public OrganisationIdentificationSEPAChoice_C1 getChoice1() {
		return choice1;
	}

	public OrganisationIdentificationSEPAChoice(OrganisationIdentificationSEPAChoice_C1 choice1) {
		this.choice1 = choice1;
	}

	public OrganisationIdentificationSEPAChoice() {
	}
	
	@Override
	protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName) throws SAXException {
		
		if (OrganisationIdentificationSEPAChoice_C1.matches(parser, uri, localName) && parser.allowChild(0)) {
			return this.choice1 = new OrganisationIdentificationSEPAChoice_C1();
		}
		
		return null;
	}

	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		parser.checkLastMandatory(0);
	}

	@Override
	protected void printValue(XmlWriter writer) {
		// choice1 is dereferenced here, so it must be set by the constructor or by parsing.
		choice1.printValue(writer);
	}
	
}
