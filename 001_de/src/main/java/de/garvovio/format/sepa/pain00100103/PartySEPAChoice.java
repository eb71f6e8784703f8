/*
 * Identifies a party either as an organisation (OrgId) or as a private person (PrvtId), never
 * both. The nested C1 holds the chosen element under its name. OrgId is itself a choice type, so
 * choices nest here two levels deep. The outer class opens an empty C1 on either name during
 * parsing, and C1 then creates and stores the concrete child through setElement. For writing, a C1
 * is built with fromOrgId or fromPrvtId and passed to the constructor.
 */
package de.garvovio.format.sepa.pain00100103;

import de.garvovio.ebics.SingleElement;
import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

public class PartySEPAChoice extends BaseElement {
	private static final long serialVersionUID = 1L;

	/**
	 * Keeps one element with its name; getOrgId and getPrvtId look it up by that name and type.
	 */
	public static class PartySEPAChoice_C1 extends SingleElement {
		private static final long serialVersionUID = 1L;

		protected PartySEPAChoice_C1(String name, BaseElement element) {
			super(name, element);
		}

		public OrganisationIdentificationSEPAChoice getOrgId() {
			return get(OrganisationIdentificationSEPAChoice.class, "OrgId");
		}

		public static PartySEPAChoice_C1 fromOrgId(OrganisationIdentificationSEPAChoice element) {
			return new PartySEPAChoice_C1("OrgId", element);
		}

		public PersonIdentificationSEPA1Choice getPrvtId() {
			return get(PersonIdentificationSEPA1Choice.class, "PrvtId");
		}

		public static PartySEPAChoice_C1 fromPrvtId(PersonIdentificationSEPA1Choice element) {
			return new PartySEPAChoice_C1("PrvtId", element);
		}

		public PartySEPAChoice_C1() {
			super();
		}

		/**
		 * Recognises OrgId or PrvtId in the parent namespace so that the outer class can open the
		 * choice before any child exists.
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
		protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName)
				throws SAXException {
			if (parser.isParentUri(uri)) {
				// OrgId
				if ("OrgId".equals(localName) && parser.allowChild(0)) {
					return setElement(localName, new OrganisationIdentificationSEPAChoice());
				}
				// PrvtId
				if ("PrvtId".equals(localName) && parser.allowChild(0)) {
					return setElement(localName, new PersonIdentificationSEPA1Choice());
				}
			}
			return null;
		}

		@Override
		protected void endElement(ElementParser parser) throws SAXException {
			parser.checkLastMandatory(0);
		}

	}

	private PartySEPAChoice_C1 choice1;

	public PartySEPAChoice_C1 getChoice1() {
		return choice1;
	}

	public PartySEPAChoice(PartySEPAChoice_C1 choice1) {
		this.choice1 = choice1;
	}

	public PartySEPAChoice() {
	}

	@Override
	protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName)
			throws SAXException {
		// The C1 object is stored in choice1 before its content is parsed, so choice1 is set even
		// while the chosen child is still being read.
		if (PartySEPAChoice_C1.matches(parser, uri, localName) && parser.allowChild(0)) {
			return choice1 = new PartySEPAChoice_C1();
		}
		return null;
	}

	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		// Index 0, the choice, must be present when the element closes.
		parser.checkLastMandatory(0);
	}

	@Override
	protected void printValue(XmlWriter writer) {
		// Requires choice1 to be set; a default-constructed instance that was never parsed has
		// choice1 null here.
		choice1.printValue(writer);
	}

}
