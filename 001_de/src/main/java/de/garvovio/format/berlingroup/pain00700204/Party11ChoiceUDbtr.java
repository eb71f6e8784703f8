/*
 * Models an element whose content is exactly one of two alternatives, OrgId or PrvtId, held in a
 * nested choice wrapper. During parsing, the outer createChild builds an empty wrapper when
 * matches accepts the start tag. The wrapper's createChild then creates the matching
 * identification object and records it with setElement under its local name. In code, a static
 * builder fills the wrapper, which the outer constructor takes. Printing delegates straight to the
 * wrapper, so the chosen alternative is written without a tag of its own.
 */
package de.garvovio.format.berlingroup.pain00700204;

import de.garvovio.ebics.SingleElement;
import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

/**
 * Party11ChoiceUDbtr
 */
public class Party11ChoiceUDbtr extends BaseElement {
	private static final long serialVersionUID = 1L;

	/**
	 * Choice
	 */
	public static class Party11ChoiceUDbtr_C1 extends SingleElement {
		private static final long serialVersionUID = 1L;

		/**
		 * Stores one named value; the path is the local name, OrgId or PrvtId, which the getters
		 * later pass to get to read it back.
		 */
		protected Party11ChoiceUDbtr_C1(final String path, final BaseElement value) {
			super(path, value);
		}

		//OrgId
		/** OrgId getter */
		public OrganisationIdentification8UCdtrUDbtr getOrgId() {
			return get(OrganisationIdentification8UCdtrUDbtr.class, "OrgId");
		}
		/** OrgId builder */
		public static Party11ChoiceUDbtr_C1 fromOrgId(final OrganisationIdentification8UCdtrUDbtr value) {
			return new Party11ChoiceUDbtr_C1("OrgId", value);
		}

		//PrvtId
		/** PrvtId getter */
		public PersonIdentification5UDbtr getPrvtId() {
			return get(PersonIdentification5UDbtr.class, "PrvtId");
		}
		/** PrvtId builder */
		public static Party11ChoiceUDbtr_C1 fromPrvtId(final PersonIdentification5UDbtr value) {
			return new Party11ChoiceUDbtr_C1("PrvtId", value);
		}

		/** Constructor */
		public Party11ChoiceUDbtr_C1() {
		}

		/** Is the element start expected */
		static boolean matches(final ElementParser parser, final String uri, final String localName) {
			if (parser.isParentUri(uri)) {
				if ("OrgId".equals(localName)) return true;
				if ("PrvtId".equals(localName)) return true;
			}
			return false;
		}

		/**
		 * The wrapper answers true here, while the outer class keeps the inherited behaviour
		 * because it does not override this method.
		 */
		@Override
		protected boolean isSubSequence() {
			return true;
		}

		@Override
		protected BaseElement createChild(final ElementParser parser, final String uri, final String localName, final String qName) throws SAXException {
			if (parser.isParentUri(uri)) {
				if ("OrgId".equals(localName) && parser.allowChild(0)) return setElement(localName, new OrganisationIdentification8UCdtrUDbtr());
				if ("PrvtId".equals(localName) && parser.allowChild(0)) return setElement(localName, new PersonIdentification5UDbtr());
			}
			return null;
		}

		@Override
		protected void endElement(final ElementParser parser) throws SAXException {
			parser.checkLastMandatory(0);
		}
	}

	private Party11ChoiceUDbtr_C1 choice1;

	public Party11ChoiceUDbtr_C1 getChoice1() {
		return this.choice1;
	}

	public Party11ChoiceUDbtr(final Party11ChoiceUDbtr_C1 choice1) {
		this.choice1 = choice1;
	}

	public Party11ChoiceUDbtr() {
	}

	@Override
	protected BaseElement createChild(final ElementParser parser, final String uri, final String localName, final String qName) throws SAXException {
		// A later matching tag replaces the earlier wrapper, since the field is overwritten before
		// being returned.
		if (Party11ChoiceUDbtr_C1.matches(parser, uri, localName) && parser.allowChild(0)) this.choice1 = new Party11ChoiceUDbtr_C1();
		else return null;
		return this.choice1;
	}

	@Override
	protected void endElement(final ElementParser parser) throws SAXException {
		parser.checkLastMandatory(0);
	}

	@Override
	protected void printValue(final XmlWriter writer) {
		// choice1 must be set, by the constructor or by parsing, before printing; after the
		// no-argument constructor alone it is null here.
		this.choice1.printValue(writer);
	}
}
