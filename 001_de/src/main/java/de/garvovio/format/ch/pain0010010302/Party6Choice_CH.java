/*
 * Provides the same two-way choice as Party6Choice, but with the _CH identification types. The
 * outer element holds one Party6Choice_CH_C1 in choice1, which createChild creates when the
 * wrapper's static matches accepts an OrgId or PrvtId name in the parent's namespace. The wrapper
 * then builds an OrganisationIdentification4_CH or a PersonIdentification5_CH and records it
 * through setElement under that local name. printValue delegates everything to the wrapper.
 */
package de.garvovio.format.ch.pain0010010302;

import de.garvovio.ebics.SingleElement;
import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

public class Party6Choice_CH extends BaseElement {

	private static final long serialVersionUID = 1L;

	public static class Party6Choice_CH_C1 extends SingleElement {

		private static final long serialVersionUID = 1L;

		protected Party6Choice_CH_C1(String name, BaseElement element) {
			super(name, element);
		}

		public OrganisationIdentification4_CH getOrgId() {
			return get(OrganisationIdentification4_CH.class, "OrgId");
		}

		public static Party6Choice_CH_C1 fromOrgId(OrganisationIdentification4_CH value) {
			return new Party6Choice_CH_C1("OrgId", value);
		}

		public PersonIdentification5_CH getPrvtId() {
			return get(PersonIdentification5_CH.class, "PrvtId");
		}

		/**
		 * Pairs the value with the name PrvtId, which is also the name setElement gets from
		 * parsing, so getPrvtId finds it in both cases.
		 */
		public static Party6Choice_CH_C1 fromPrvtId(PersonIdentification5_CH value) {
			return new Party6Choice_CH_C1("PrvtId", value);
		}

		public Party6Choice_CH_C1() {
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
			// Other namespaces or names fall through to null; OrgId and PrvtId both use allowChild
			// index 0, as alternatives for one position.
			if(parser.isParentUri(uri)) {
				if("OrgId".equals(localName) && parser.allowChild(0)) {
					return setElement(localName, new OrganisationIdentification4_CH());
				} else if("PrvtId".equals(localName) && parser.allowChild(0)) {
					return setElement(localName, new PersonIdentification5_CH());
				}
			}
			return null;
		}

		@Override
		protected void endElement(ElementParser parser) throws SAXException {
			parser.checkLastMandatory(0);
		}
	}

	private Party6Choice_CH_C1 choice1;
	public Party6Choice_CH_C1 getChoice1() {
		return choice1;
	}

	/**
	 * Builds a ready choice for writing; with the no-argument constructor choice1 stays null until
	 * parsing sets it, and printValue would then throw a NullPointerException.
	 */
	public Party6Choice_CH(Party6Choice_CH_C1 choice1) {
		super();
		this.choice1 = choice1;
	}

	public Party6Choice_CH() {
		super();
	}

	@Override
	protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName) throws SAXException {
		if(Party6Choice_CH_C1.matches(parser, uri, localName) && parser.allowChild(0)) {
			return choice1 = new Party6Choice_CH_C1();
		}
		return null;
	}

	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		parser.checkLastMandatory(0);
	}

	@Override
	protected void printValue(XmlWriter writer) {
		choice1.printValue(writer);
	}
}
