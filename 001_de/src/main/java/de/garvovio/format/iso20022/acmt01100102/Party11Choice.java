/*
 * Models a choice between an organisation identification (OrgId) and a private identification
 * (PrvtId), kept in one nested Party11Choice_C1 wrapper stored in choice1. When parsing, the outer
 * createChild uses Party11Choice_C1.matches to spot either child name and creates the wrapper. The
 * wrapper's createChild then builds the chosen child with setElement. For output, printValue hands
 * everything to choice1. Values can also be built in code with fromOrgId or fromPrvtId and passed
 * to the constructor.
 */
package de.garvovio.format.iso20022.acmt01100102;

import de.garvovio.ebics.SingleElement;
import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

public class Party11Choice extends BaseElement {

	private static final long serialVersionUID = 1L;

	public static class Party11Choice_C1 extends SingleElement {

		private static final long serialVersionUID = 1L;

		protected Party11Choice_C1(String name, BaseElement element) {
			super(name, element);
		}

		public OrganisationIdentification8 getOrgId() {
			return get(OrganisationIdentification8.class, "OrgId");
		}

		/**
		 * The name passed to super records which option the wrapper holds, and getOrgId and
		 * getPrvtId pass that same name to get.
		 */
		public static Party11Choice_C1 fromOrgId(OrganisationIdentification8 value) {
			return new Party11Choice_C1("OrgId", value);
		}

		public PersonIdentification5 getPrvtId() {
			return get(PersonIdentification5.class, "PrvtId");
		}

		public static Party11Choice_C1 fromPrvtId(PersonIdentification5 value) {
			return new Party11Choice_C1("PrvtId", value);
		}

		public Party11Choice_C1() {
			super();
		}

		static boolean matches(ElementParser parser, String uri, String localName) {
			if(parser.isParentUri(uri)) {
				if("OrgId".equals(localName)) {
					return true;
				} else if("PrvtId".equals(localName)) {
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
		protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName) throws SAXException {
			if(parser.isParentUri(uri)) {
				// OrgId and PrvtId both check slot 0 because they are alternatives for one
				// position.
				if("OrgId".equals(localName) && parser.allowChild(0)) {
					return setElement(localName, new OrganisationIdentification8());
				} else if("PrvtId".equals(localName) && parser.allowChild(0)) {
					return setElement(localName, new PersonIdentification5());
				}
			}
			return null;
		}

		@Override
		protected void endElement(ElementParser parser) throws SAXException {
			parser.checkLastMandatory(0);
		}
	}

	private Party11Choice_C1 choice1;
	public Party11Choice_C1 getChoice1() {
		return choice1;
	}

	public Party11Choice(Party11Choice_C1 choice1) {
		super();
		this.choice1 = choice1;
	}

	public Party11Choice() {
		super();
	}

	@Override
	protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName) throws SAXException {
		if(Party11Choice_C1.matches(parser, uri, localName) && parser.allowChild(0)) {
			return choice1 = new Party11Choice_C1();
		}
		return null;
	}

	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		parser.checkLastMandatory(0);
	}

	@Override
	protected void printValue(XmlWriter writer) {
		// choice1 has to be set, by the constructor or by parsing, before this runs.
		choice1.printValue(writer);
	}
}
