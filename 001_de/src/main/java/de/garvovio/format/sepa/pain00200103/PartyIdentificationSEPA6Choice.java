/*
 * Wraps one either-or child: a name text or an organisation-based party. The outer createChild
 * asks the nested matcher whether the tag is Nm or Id in the parent namespace; if so, it creates
 * an empty group, which then stores the real child through setElement. Both levels run
 * checkLastMandatory(0) on close, and writing is handed wholly to the group, which has no tag of
 * its own.
 */
package de.garvovio.format.sepa.pain00200103;

import de.garvovio.ebics.SingleElement;
import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

public class PartyIdentificationSEPA6Choice extends BaseElement {
	private static final long serialVersionUID = 1L;

	/**
	 * Holds exactly one of Nm or Id.
	 */
	public static class PartyIdentificationSEPA6Choice_C1 extends SingleElement {
		private static final long serialVersionUID = 1L;

		/**
		 * Pairs the alternative's tag name with its element for the name-based getters.
		 */
		protected PartyIdentificationSEPA6Choice_C1(String localName, BaseElement element) {
			super(localName, element);
		}

		public Max70Text getNm() {
			return get(Max70Text.class, "Nm");
		}

		/**
		 * Factories give a group already filled with one alternative, for building output in code.
		 */
		static public PartyIdentificationSEPA6Choice_C1 fromNm(Max70Text el) {
			return new PartyIdentificationSEPA6Choice_C1("Nm", el);
		}

		public PartySEPA1 getId() {
			return get(PartySEPA1.class, "Id");
		}

		static public PartyIdentificationSEPA6Choice_C1 fromId(PartySEPA1 el) {
			return new PartyIdentificationSEPA6Choice_C1("Id", el);
		}

		public PartyIdentificationSEPA6Choice_C1() {
		}

		static boolean matches(ElementParser parser, String namespaceURI, String localName) {
			if (parser.isParentUri(namespaceURI)) {
				if ("Nm".equals(localName)) {
					return true;
				}
				if ("Id".equals(localName)) {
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
		protected BaseElement createChild(ElementParser parser, String namespaceURI, String localName, String qName) throws SAXException {
			if (parser.isParentUri(namespaceURI)) {
				// Both alternatives use place 0, since only one of them is held.
				if ("Nm".equals(localName) && parser.allowChild(0)) {
					return this.setElement(localName, new Max70Text());
				}
				if ("Id".equals(localName) && parser.allowChild(0)) {
					return this.setElement(localName, new PartySEPA1());
				}
			}
			return null;
		}

		@Override
		protected void endElement(ElementParser parser) throws SAXException {
			parser.checkLastMandatory(0);
		}
	}

	private PartyIdentificationSEPA6Choice_C1 choice1;

	public PartyIdentificationSEPA6Choice_C1 getChoice1() {
		return choice1;
	}

	/**
	 * Passing a group from a factory gives an element that is ready to write.
	 */
	public PartyIdentificationSEPA6Choice(PartyIdentificationSEPA6Choice_C1 choice1) {
		this.choice1 = choice1;
	}

	public PartyIdentificationSEPA6Choice() {
	}

	@Override
	protected BaseElement createChild(ElementParser parser, String namespaceURI, String localName, String qName) throws SAXException {
		if (PartyIdentificationSEPA6Choice_C1.matches(parser, namespaceURI, localName) && parser.allowChild(0)) {
			return choice1 = new PartyIdentificationSEPA6Choice_C1();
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
