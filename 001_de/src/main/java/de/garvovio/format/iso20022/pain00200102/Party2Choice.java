/*
 * Models an identification that holds one of two branches, an organisation id or a private person
 * id. The outer element owns one nested choice object, which createChild creates as soon as an
 * OrgId or PrvtId tag appears. The nested object's createChild then builds the chosen child, and
 * printValue hands writing to it. PSREngine reads the organisation branch through
 * getChoice1().getOrgId().
 */
package de.garvovio.format.iso20022.pain00200102;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.NamespacedElement;
import de.garvovio.ebics.SingleElement;
import de.garvovio.ebics.XmlWriter;

import org.xml.sax.SAXException;

public class Party2Choice extends NamespacedElement {
	private static final long serialVersionUID = 1L;
	public static class Party2Choice_C1 extends SingleElement {
		private static final long serialVersionUID = 1L;
		protected Party2Choice_C1(String name, BaseElement element) {
			super(name, element);
		}
		public OrganisationIdentification2 getOrgId() { return get (OrganisationIdentification2.class, "OrgId");}
		public static Party2Choice_C1 fromOrgId(OrganisationIdentification2 organisationIdentification2) { return new Party2Choice_C1("OrgId", organisationIdentification2);}
		public PersonIdentification3 getPrvtId() { return get (PersonIdentification3.class, "PrvtId");}
		public static Party2Choice_C1 fromPrvtId(PersonIdentification3 personIdentification3) { return new Party2Choice_C1("PrvtId", personIdentification3);}
		public Party2Choice_C1() { super(); }
		/**
		 * Checked by the outer createChild before the nested object exists, and accepts only the
		 * two branch names in the parent's namespace.
		 */
		static boolean matches(ElementParser parser, String uri, String localName) {
			if (parser.isParentUri(uri)) {
				if ("OrgId".equals(localName)) return true;
				if ("PrvtId".equals(localName)) return true;
			}
			return false;
		}
		@Override protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName) throws SAXException {
			if (parser.isParentUri(uri)) {
				// Both branches share slot 0; the only difference between the two checks is that
				// PrvtId uses allowOrIsChild instead of allowChild.
				if ("OrgId".equals(localName) && parser.allowChild(0)) return setElement(localName, new OrganisationIdentification2());
				if ("PrvtId".equals(localName) && parser.allowOrIsChild(0)) return setElement(localName, new PersonIdentification3());
			}
			return null;
		}
		/**
		 * The nested and the outer element each hand slot 0 to the parser's end check, so the
		 * single branch is checked at both levels.
		 */
		@Override protected void endElement(ElementParser parser) throws SAXException {
			parser.checkLastMandatory(0);
		}
	}
	@Override public String name() {
		return "Party2Choice";
	}
	@Override protected void addNamespaceDecls(XmlWriter writer) {
	}
	private Party2Choice_C1 choice1;
	public Party2Choice_C1 getChoice1() {
		return choice1;
	}

	public Party2Choice(Party2Choice_C1 choice1) {
		super();
		this.choice1 = choice1;
	}
	public Party2Choice() {
		super();
	}
	@Override protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName) throws SAXException {
		// Only a tag accepted by matches creates the choice; anything else returns null.
		if (Party2Choice_C1.matches(parser, uri, localName) && parser.allowChild(0)) return choice1 = new Party2Choice_C1();
		return null;
	}
	@Override protected void endElement(ElementParser parser) throws SAXException {
		parser.checkLastMandatory(0);
	}
	@Override protected void printValue(XmlWriter writer) {
		// choice1 must be set before writing, because it is dereferenced without a check.
		choice1.printValue(writer);
	}
}
