/*
 * Holds one choice between an OrgId child of type OrganisationIdentification29 and a PrvtId child
 * of type PersonIdentification13. During parsing, the outer element creates a Party38Choice_C1
 * when an incoming name matches either option. That inner object then creates the concrete child
 * and stores it through setElement. For writing, a C1 is built with a static factory and passed to
 * the one-argument constructor. Output is handed straight to the inner object, and the outer
 * printValue writes no tag of its own.
 */
package de.garvovio.format.iso20022.camt05200108;

import de.garvovio.ebics.SingleElement;
import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

public class Party38Choice extends BaseElement {

	private static final long serialVersionUID = 1L;

	// Elements
	private Party38Choice_C1 choice1;

	/**
	 * Returns null on an instance made with the no-argument constructor until parsing meets a
	 * matching child.
	 */
	public Party38Choice_C1 getChoice1() { return choice1; }

	public Party38Choice(Party38Choice_C1 choice1) {
		super();
		this.choice1 = choice1;
	}

	/** Constructor used for parsing */
	public Party38Choice() {
		super();
	}

	/** Parser/writer for Choice C1 */
	public static class Party38Choice_C1 extends SingleElement {

		private static final long serialVersionUID = 1L;

		// Constructors
		protected Party38Choice_C1(String name, BaseElement value) {
			super(name, value);
		}
		public Party38Choice_C1() {
		}

		// Choice getters and factories
		public OrganisationIdentification29 getOrgId() {
			return get(OrganisationIdentification29.class, "OrgId");
		}
		/**
		 * Builds a C1 whose single element is named OrgId, ready for the Party38Choice(choice1)
		 * constructor.
		 */
		public static Party38Choice_C1 fromOrgId(OrganisationIdentification29 value) {
			return new Party38Choice_C1("OrgId", value);
		}
		public PersonIdentification13 getPrvtId() {
			return get(PersonIdentification13.class, "PrvtId");
		}
		public static Party38Choice_C1 fromPrvtId(PersonIdentification13 value) {
			return new Party38Choice_C1("PrvtId", value);
		}

		// Matching
		static boolean matches(ElementParser parser, String uri, String localName) {
			// Only names in the parent's namespace count. The outer createChild calls this before
			// it creates the inner object.
			if (parser.isParentUri(uri)) {
				if ("OrgId".equals(localName))
					return true;
				if ("PrvtId".equals(localName))
					return true;
			}
			return false;
		}

		// Parsing
		@Override
		protected boolean isSubSequence() { return true; }

		/**
		 * Both options check allowChild(0), the same index, because they are alternatives for one
		 * slot. A name outside the two options, or in another namespace, yields null.
		 */
		@Override
		protected BaseElement createChild(ElementParser parser, String uri, String localName, String name) throws SAXException {
			if (parser.isParentUri(uri)) {
				if ("OrgId".equals(localName) && parser.allowChild(0))
					return setElement(localName, new OrganisationIdentification29());
				if ("PrvtId".equals(localName) && parser.allowChild(0))
					return setElement(localName, new PersonIdentification13());
			}
			return null;
		}
		@Override
		protected void endElement(ElementParser parser) throws SAXException {
			// Passes index 0, the single slot both options share.
			parser.checkLastMandatory(0);
		}
	}

	// Parsing
	@Override
	protected BaseElement createChild(ElementParser parser, String uri, String localName, String name) throws SAXException {
		// The new C1 is stored in choice1 and also returned, so whatever the parser does with the
		// returned element applies to the inner choice object.
		if (Party38Choice_C1.matches(parser, uri, localName) && parser.allowChild(0))
			return choice1 = new Party38Choice_C1();
		return null;
	}
	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		parser.checkLastMandatory(0);
	}

	// Generation
	@Override
	protected void printValue(XmlWriter writer) {
		// choice1 must be non-null here. An instance built with the no-argument constructor and
		// never parsed throws NullPointerException.
		choice1.printValue(writer);
	}
}
