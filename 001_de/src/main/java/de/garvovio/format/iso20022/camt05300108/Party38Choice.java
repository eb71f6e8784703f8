/*
 * Wraps a choice between an organisation and a private-person identification. The outer element
 * holds one Party38Choice_C1, created when the parser meets an OrgId or PrvtId tag, and that
 * wrapper keeps the chosen element under its tag name. Printing writes no tag for the outer level
 * and passes straight to the wrapper.
 */
package de.garvovio.format.iso20022.camt05300108;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.SingleElement;
import de.garvovio.ebics.XmlWriter;

import org.xml.sax.SAXException;

public class Party38Choice extends BaseElement {
	private static final long serialVersionUID = 1L;

	public static class Party38Choice_C1 extends SingleElement {
		private static final long serialVersionUID = 1L;
		protected Party38Choice_C1(String elementName, BaseElement baseElement) {
			super(elementName, baseElement);
		}
		public OrganisationIdentification29 getOrgId() {
			return get(OrganisationIdentification29.class, "OrgId");
		}
		/**
		 * Builds a wrapper around an element that already exists, for writing. getOrgId reads the
		 * element back under the same name.
		 */
		public static Party38Choice_C1 fromOrgId(OrganisationIdentification29 orgId) {
			return new Party38Choice_C1("OrgId", orgId);
		}
		public PersonIdentification13 getPrvtId() {
			return get(PersonIdentification13.class, "PrvtId");
		}
		public static Party38Choice_C1 fromPrvtId(PersonIdentification13 prvtId) {
			return new Party38Choice_C1("PrvtId", prvtId);
		}
		public Party38Choice_C1() {
		}
		/**
		 * Only the namespace and the local name are tested here. The outer createChild adds the
		 * allowChild(0) check.
		 */
		static boolean matches(ElementParser parser, String parentUri, String localName) {
			if(parser.isParentUri(parentUri)) {
				if("OrgId".equals(localName)) 
					return true; 
				if("PrvtId".equals(localName)) 
					return true; 
			}
			return false;
		}
		
		@Override
		protected boolean isSubSequence() {
			return true;
		}
		@Override
		protected BaseElement createChild(ElementParser parser, String parentUri, String localName, String qName) throws SAXException {
			if(parser.isParentUri(parentUri)) {
				// Both alternatives pass index 0, because either one fills the same single slot.
				if("OrgId".equals(localName) && parser.allowChild(0))
					return setElement(localName, new OrganisationIdentification29());
				if("PrvtId".equals(localName) && parser.allowChild(0))
					return setElement(localName, new PersonIdentification13());
			}
			return null;
		}
		@Override
		protected void endElement(ElementParser parser) throws SAXException {
			parser.checkLastMandatory(0);
		}
	}
	private Party38Choice_C1 choice1;
	public Party38Choice_C1 getChoice1() {
		return choice1;
	}
	public Party38Choice(Party38Choice_C1 choice1) {
		this.choice1 = choice1;
	}
	public Party38Choice() {
	}

	@Override
	protected BaseElement createChild(ElementParser parser, String parentUri, String localName, String qName) throws SAXException {
		// The wrapper is created empty here. The setElement call in its own createChild is what
		// stores the chosen alternative.
		if(Party38Choice_C1.matches(parser, parentUri, localName) && parser.allowChild(0)) 
			return choice1 = new Party38Choice_C1();
		return null;
	}

	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		parser.checkLastMandatory(0);
	}

	@Override
	protected void printValue(XmlWriter writer) {
		// No tag is written for the choice level itself; only what the wrapper holds is printed.
		choice1.printValue(writer);
	}
}
