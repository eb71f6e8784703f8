/*
 * Models an XML element whose content is one of two alternatives, Nm (Max70Text) or Id
 * (PartySEPA1), held through the nested wrapper PartyIdentificationSEPA6Choice_C1. When a child
 * element starts, the outer createChild asks C1.matches whether the name is one of the
 * alternatives and, if so, stores a fresh wrapper. The wrapper's own createChild then builds the
 * chosen value and records it under the element name with setElement. Output is delegated to the
 * wrapper, so the outer element writes no tag of its own.
 */
package de.garvovio.format.sepa.pain00200303;

import de.garvovio.ebics.SingleElement;
import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import lombok.Getter;

import org.xml.sax.SAXException;

public class PartyIdentificationSEPA6Choice extends BaseElement {

	private static final long serialVersionUID = 1L;

	@Getter
	private PartyIdentificationSEPA6Choice_C1 choice1;
	
	/**
	 * Holds one value together with its element name; the name set here is the key that the get
	 * calls in the getters look up.
	 */
	public static class PartyIdentificationSEPA6Choice_C1 extends SingleElement {

		private static final long serialVersionUID = 1L;

		protected PartyIdentificationSEPA6Choice_C1(String name, BaseElement value) {
			super(name, value);
		}
		
		
		public Max70Text getNm() {
			return get(Max70Text.class, "Nm");
		}
		
		/**
		 * Builds the wrapper in code. For example, fromNm(text) stores text under "Nm", the same
		 * key getNm passes to get, and writing then uses that name.
		 */
		public static PartyIdentificationSEPA6Choice_C1 fromNm(Max70Text nm) {
			return new PartyIdentificationSEPA6Choice_C1("Nm", nm);
		}
		
		public PartySEPA1 getId() {
			return get(PartySEPA1.class, "Id");
		}
		
		public static PartyIdentificationSEPA6Choice_C1 fromId(PartySEPA1 id) {
			return new PartyIdentificationSEPA6Choice_C1("Id", id);
		}
		
		public PartyIdentificationSEPA6Choice_C1() {
		}
		
		/**
		 * Applies the same namespace test and the same two names as createChild but does not call
		 * allowChild, so the outer element can ask it before any wrapper exists.
		 */
		static boolean matches(ElementParser parser, String uri, String localName) {
			if(parser.isParentUri(uri)) {
				if("Nm".equals(localName)) {
					return true;
				}
				if("Id".equals(localName)) {
					return true;
				}
			}
			return false;  // wrong parent or other child
		}
		
		@Override
		protected boolean isSubSequence() {
			return true;
		}

		@Override
		protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName)
				throws SAXException {
			// Both alternatives use allowChild(0) because each one fills the wrapper's single
			// slot.
			if(parser.isParentUri(uri)) {
				if(
						"Nm".equals(localName) &&
						parser.allowChild(0)
					) {
					// setElement records both the element name and the new value; its return value
					// is handed back to the parser.
					return setElement(localName, new Max70Text());
				}
				if(
						"Id".equals(localName) &&
						parser.allowChild(0)
					) {
					return setElement(localName, new PartySEPA1());
				}
			}	
			return null;  // empty/wrong child (or parent) returns null
		}

		@Override
		protected void endElement(ElementParser p) throws SAXException {
			p.checkLastMandatory(0);
		}
	}
	
	public PartyIdentificationSEPA6Choice(PartyIdentificationSEPA6Choice_C1 choice1) {
		this.choice1 = choice1;
	}

	public PartyIdentificationSEPA6Choice() {}

	@Override
	protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName)
			throws SAXException {
		if(
				PartyIdentificationSEPA6Choice_C1.matches(parser, uri, localName) &&
				parser.allowChild(0)
			) {
			// A new wrapper is stored on every matching child, replacing any earlier one.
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
		// Only the alternative held by the wrapper is written, under the name recorded for it.
		choice1.printValue(writer);
	}
	
	
}
