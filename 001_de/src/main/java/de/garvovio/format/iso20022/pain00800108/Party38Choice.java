/*
 * Holds one party identifier, which is either an organisation identification or a private person
 * identification. Parsing runs in two steps. The outer createChild only checks the tag name
 * through matches and creates an empty Party38Choice_C1. That wrapper's own createChild then
 * builds the OrganisationIdentification29 or PersonIdentification13 and stores it under its tag
 * name. Writing is handed straight from the outer element to the wrapper.
 */
package de.garvovio.format.iso20022.pain00800108;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.SingleElement;
import de.garvovio.ebics.XmlWriter;

import org.xml.sax.SAXException;

public class Party38Choice extends BaseElement {
	private static final long serialVersionUID = 1L;

	/**
	 * Wraps the chosen alternative under its tag name, so fromOrgId(x) stores x as "OrgId" and
	 * getOrgId reads it back by that same name.
	 */
	public static class Party38Choice_C1 extends SingleElement {
		private static final long serialVersionUID = 1L;

		protected Party38Choice_C1(String name, BaseElement singleElement) {
			super(name, singleElement);
		}

		public OrganisationIdentification29 getOrgId() {
			return get(OrganisationIdentification29.class, "OrgId");
		}

		public static Party38Choice_C1 fromOrgId(OrganisationIdentification29 x) {
			return new Party38Choice_C1("OrgId", x);
		}

		public PersonIdentification13 getPrvtId() {
			return get(PersonIdentification13.class, "PrvtId");
		}

		public static Party38Choice_C1 fromPrvtId(PersonIdentification13 x) {
			return new Party38Choice_C1("PrvtId", x);
		}

		public Party38Choice_C1() {
			super();
		}

		/**
		 * The outer createChild uses this test too, so both classes accept the same two names, and
		 * only in the parent's namespace; any other tag gives false.
		 */
		static boolean matches(ElementParser parser, String uri, String localName) {
			if (parser.isParentUri(uri)) {
				if ("OrgId".equals(localName))
					return true;
				if ("PrvtId".equals(localName))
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
				// Both alternatives are checked against position 0, since only one of them fills
				// the choice.
				if ("OrgId".equals(localName) && parser.allowChild(0))
					return setElement(localName, new OrganisationIdentification29());
				if ("PrvtId".equals(localName) && parser.allowChild(0))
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
		super();
		this.choice1 = choice1;
	}

	public Party38Choice() {
		super();
	}

	@Override
	protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName) throws SAXException {
		// Each allowed matching tag replaces choice1 with a fresh, empty wrapper.
		if (Party38Choice_C1.matches(parser, uri, localName) && parser.allowChild(0)) {
			choice1 = new Party38Choice_C1();
			return choice1;
		}
		return null;
	}

	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		parser.checkLastMandatory(0);
	}

	@Override
	protected void printValue(XmlWriter writer) {
		// choice1 must already be set, through the constructor or a parse, before this is called.
		choice1.printValue(writer);
	}

}
