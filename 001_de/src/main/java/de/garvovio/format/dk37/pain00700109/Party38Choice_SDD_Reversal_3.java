/*
 * Holds one of two alternatives, OrgId or PrvtId, inside a nested holder that keeps whichever one
 * was parsed or supplied. The outer createChild checks the element with the static matches test,
 * then creates an empty holder. The holder's own createChild builds the alternative and stores it
 * with setElement under its element name, the key the getters later pass to get. printValue
 * delegates to the holder.
 */
package de.garvovio.format.dk37.pain00700109;

import de.garvovio.ebics.SingleElement;
import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

public class Party38Choice_SDD_Reversal_3 extends BaseElement {
	private static final long serialVersionUID = 1L;

	public static class OrgOrPrivateIdChoice extends SingleElement {
		private static final long serialVersionUID = 1L;

		/**
		 * Called by fromOrgId and fromPrvtId. The name each passes must equal the string its
		 * getter hands to get.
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
		 * The names accepted here must match those the holder's createChild handles. Adding an
		 * alternative to only one side would route an element to a holder that refuses it, or
		 * never route it at all.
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
				// OrgId and PrvtId both use allowChild slot 0, so they share one position.
				// localName equals "OrgId" or "PrvtId" here, which keeps setElement keys aligned
				// with the getters.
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

	public Party38Choice_SDD_Reversal_3(
			OrgOrPrivateIdChoice choice1) {
		super();
		this.choice1 = choice1;
	}

	public Party38Choice_SDD_Reversal_3() {
		super();
	}

	@Override
	protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName) throws SAXException {
		// Only the name is checked here. The holder's createChild builds the actual OrgId or
		// PrvtId object.
		if(OrgOrPrivateIdChoice.matches(parser, uri, localName) && parser.allowChild(0))
			return choice1 = new OrgOrPrivateIdChoice();
		return null;
	}

	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		parser.checkLastMandatory(0);
	}

	@Override
	protected void printValue(XmlWriter writer) {
		// choice1 has no null check. An instance from the no-argument constructor must be filled
		// by parsing before printing, or this throws NullPointerException.
		choice1.printValue(writer);
	}
}
