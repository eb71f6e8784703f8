/*
 * Reads and writes an element holding one of two alternatives: OrgId, whose value is the
 * OrganisationIdentificationSEPAChoice element, or PrvtId, holding a
 * PersonIdentificationSEPA1Choice. Choices nest this way, so one party id can pass through two
 * holder levels. As with the other choice elements, the outer createChild stores an empty
 * PartySEPAChoice_C1 after matches accepts the name. The holder then creates the concrete value,
 * and printValue delegates to it.
 */
package de.garvovio.format.sepa.pain00800102;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.SingleElement;
import de.garvovio.ebics.XmlWriter;

import org.xml.sax.SAXException;

/**
 * PartySEPAChoice
 */
public class PartySEPAChoice extends BaseElement {
	private static final long						serialVersionUID	= 1L;
	private PartySEPAChoice_C1 choice1;

	/**
	 * fromOrgId and fromPrvtId build a filled holder, and the matching getters read it back by the
	 * same literal name.
	 */
	public static class PartySEPAChoice_C1 extends SingleElement {
		private static final long	serialVersionUID	= 1L;

		protected PartySEPAChoice_C1(String n, BaseElement v) {
			super(n, v);
		}

		public OrganisationIdentificationSEPAChoice getOrgId() {
			return get(OrganisationIdentificationSEPAChoice.class, "OrgId");
		}

		public static PartySEPAChoice_C1 fromOrgId(OrganisationIdentificationSEPAChoice v) {
			return new PartySEPAChoice_C1("OrgId", v);
		}

		public PersonIdentificationSEPA1Choice getPrvtId() {
			return get(PersonIdentificationSEPA1Choice.class, "PrvtId");
		}

		public static PartySEPAChoice_C1 fromPrvtId(PersonIdentificationSEPA1Choice v) {
			return new PartySEPAChoice_C1("PrvtId", v);
		}

		public PartySEPAChoice_C1() {
		}

		/**
		 * Keep these names identical to the branches of the holder's createChild, since the outer
		 * element relies on this test before any holder exists.
		 */
		static boolean matches(ElementParser parser, String uri, String lName) {
			if (parser.isParentUri(uri)) {
				if ("OrgId".equals(lName)) {
					return true;
				}
				if ("PrvtId".equals(lName)) {
					return true;
				}
			}
			return false;
		}

		@Override
		protected boolean isSubSequence() {
			return true;
		}

		/**
		 * Both alternatives are gated with allowChild(0). The new value is registered under the
		 * local name by setElement and returned for filling.
		 */
		@Override
		protected BaseElement createChild(ElementParser parser, String uri, String lName, String qName) throws SAXException {
			if (parser.isParentUri(uri)) {
				if ("OrgId".equals(lName) && parser.allowChild(0)) {
					return setElement(lName, new OrganisationIdentificationSEPAChoice());
				}
				if ("PrvtId".equals(lName) && parser.allowChild(0)) {
					return setElement(lName, new PersonIdentificationSEPA1Choice());
				}
			}
			return null;
		}

		@Override
		protected void endElement(ElementParser parser) throws SAXException {
			parser.checkLastMandatory(0);
		}
	}

	public PartySEPAChoice_C1 getChoice1() {
		return choice1;
	}

	public PartySEPAChoice(PartySEPAChoice_C1 choice1) {
		this.choice1 = choice1;
	}

	public PartySEPAChoice() {
	}

	@Override
	protected BaseElement createChild(ElementParser parser, String uri, String lName, String qName) throws SAXException {
		if (PartySEPAChoice_C1.matches(parser, uri, lName) && parser.allowChild(0)) {
			this.choice1 = new PartySEPAChoice_C1();
			return this.choice1;
		}
		return null;
	}

	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		parser.checkLastMandatory(0);
	}

	/**
	 * choice1 must be set, by parsing or by the constructor, because it is dereferenced without a
	 * check.
	 */
	@Override
	protected void printValue(XmlWriter writer) {
		choice1.printValue(writer);
	}
}
