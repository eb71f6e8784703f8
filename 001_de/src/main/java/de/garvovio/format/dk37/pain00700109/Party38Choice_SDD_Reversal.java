/*
 * Holds one of two alternatives, OrgId or PrvtId, inside a nested holder that keeps whichever one
 * was parsed or supplied. The outer createChild uses the static matches test to decide whether an
 * element belongs to the choice. It then creates an empty holder, whose own createChild builds the
 * alternative and registers it by name with setElement. The getters fetch the alternative by that
 * same name, and printValue delegates to the holder.
 */
package de.garvovio.format.dk37.pain00700109;

import de.garvovio.ebics.SingleElement;
import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

public class Party38Choice_SDD_Reversal extends BaseElement {
	private static final long serialVersionUID = 1L;

	public static class OrgOrPrivateIdChoice extends SingleElement {
		private static final long serialVersionUID = 1L;

		/**
		 * Only the static factories call this. The name they pass must equal the string the
		 * matching getter hands to get.
		 */
		protected OrgOrPrivateIdChoice(String name, BaseElement element) {
			super(name, element);
		}

		public OrganisationIdentification29_SDD_Reversal getOrgId() {
			return get(OrganisationIdentification29_SDD_Reversal.class, "OrgId");
		}

		public static OrgOrPrivateIdChoice fromOrgId(OrganisationIdentification29_SDD_Reversal orgId) {
			return new OrgOrPrivateIdChoice("OrgId", orgId);
		}

		public PersonIdentification13_SDD_Reversal getPrvtId() {
			return get(PersonIdentification13_SDD_Reversal.class, "PrvtId");
		}

		public static OrgOrPrivateIdChoice fromPrvtId(PersonIdentification13_SDD_Reversal prvtId) {
			return new OrgOrPrivateIdChoice("PrvtId", prvtId);
		}

		public OrgOrPrivateIdChoice() {
			super();
		}

		/**
		 * Must accept exactly the names the holder's createChild handles. A name added to only one
		 * of them would be routed here and then refused, or never routed here at all.
		 */
		static boolean matches(ElementParser parser, String uri, String localName) {
			if(parser.isParentUri(uri)) {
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
		protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName) throws SAXException {
			if(parser.isParentUri(uri)) {
				// Both alternatives ask allowChild for slot 0, so OrgId and PrvtId compete for one
				// position. After the equals test, localName is the same key getOrgId or getPrvtId
				// looks up.
				if("OrgId".equals(localName) && parser.allowChild(0))
					return setElement(localName, new OrganisationIdentification29_SDD_Reversal());
				if("PrvtId".equals(localName) && parser.allowChild(0))
					return setElement(localName, new PersonIdentification13_SDD_Reversal());
			}
			return null;
		}

		@Override
		protected void endElement(ElementParser parser) throws SAXException {
			parser.checkLastMandatory(0);
		}
	}
	private OrgOrPrivateIdChoice choice1;

	/**
	 * @return the choice1
	 */
	public OrgOrPrivateIdChoice getChoice1() {
		return choice1;
	}

	public Party38Choice_SDD_Reversal(
			OrgOrPrivateIdChoice choice1) {
		super();
		this.choice1 = choice1;
	}

	public Party38Choice_SDD_Reversal() {
		super();
	}

	@Override
	protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName) throws SAXException {
		// Only the name is tested here. The alternative object itself is built by the holder's
		// createChild, not by this method.
		if(OrgOrPrivateIdChoice.matches(parser, uri, localName) && parser.allowChild(0))
			return choice1 = new OrgOrPrivateIdChoice();
		return null;
	}

	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		parser.checkLastMandatory(0);
	}

	/**
	 * choice1 is used without a check. An instance made with the no-argument constructor must have
	 * been filled by parsing first, or this throws NullPointerException.
	 */
	@Override
	protected void printValue(XmlWriter writer) {
		choice1.printValue(writer);
	}
}
