/*
 * Wraps an element that carries either a party (Pty, built as PartyIdentification43) or an agent
 * (Agt, built as BranchAndFinancialInstitutionIdentification5). The outer class holds one
 * Party12Choice_C1. Its createChild uses C1.matches as a gate and returns a fresh, empty C1. That
 * C1 then builds the concrete child and stores it with setElement under the element's local name.
 * Output is written only through the held C1.
 */
package de.garvovio.format.dk31.camt02900106;

import de.garvovio.ebics.SingleElement;
import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

public class Party12Choice extends BaseElement {

	private static final long serialVersionUID = 1L;

	/**
	 * "Pty" and "Agt" are repeated as literals in the factories, the getters, matches and
	 * createChild, and all of them must agree.
	 */
	public static class Party12Choice_C1 extends SingleElement {

		private static final long serialVersionUID = 1L;

		protected Party12Choice_C1(String name, BaseElement element) {
			super(name, element);
		}

		public PartyIdentification43 getPty() {
			return get(PartyIdentification43.class, "Pty");
		}

		/**
		 * Example: Party12Choice_C1.fromPty(party) passed to the one-argument Party12Choice
		 * constructor gives an element holding the Pty alternative.
		 */
		public static Party12Choice_C1 fromPty(PartyIdentification43 value) {
			return new Party12Choice_C1("Pty", value);
		}

		public BranchAndFinancialInstitutionIdentification5 getAgt() {
			return get(BranchAndFinancialInstitutionIdentification5.class, "Agt");
		}

		public static Party12Choice_C1 fromAgt(BranchAndFinancialInstitutionIdentification5 value) {
			return new Party12Choice_C1("Agt", value);
		}

		public Party12Choice_C1() {
			super();
		}

		/**
		 * The outer class can call this without an instance. Only Pty or Agt in the parent's
		 * namespace give true.
		 */
		static boolean matches(ElementParser parser, String uri, String localName) {
			if(parser.isParentUri(uri)) {
				if("Pty".equals(localName)) {
					return true;
				} else if("Agt".equals(localName)) {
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
			// Pty and Agt both use index 0 with allowChild. A refusal, a foreign namespace or an
			// unknown name gives null.
			if(parser.isParentUri(uri)) {
				if("Pty".equals(localName) && parser.allowChild(0)) {
					return setElement(localName, new PartyIdentification43());
				} else if("Agt".equals(localName) && parser.allowChild(0)) {
					return setElement(localName, new BranchAndFinancialInstitutionIdentification5());
				}
			}
			return null;
		}

		@Override
		protected void endElement(ElementParser parser) throws SAXException {
			// Checks index 0, which is shared by both alternatives.
			parser.checkLastMandatory(0);
		}
	}

	/**
	 * Stays null after the no-argument constructor until a matching child has been seen.
	 */
	private Party12Choice_C1 choice1;
	public Party12Choice_C1 getChoice1() {
		return choice1;
	}

	public Party12Choice(Party12Choice_C1 choice1) {
		super();
		this.choice1 = choice1;
	}

	public Party12Choice() {
		super();
	}

	@Override
	protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName) throws SAXException {
		// Any name accepted here must also be handled in C1.createChild.
		if(Party12Choice_C1.matches(parser, uri, localName) && parser.allowChild(0)) {
			return choice1 = new Party12Choice_C1();
		}
		return null;
	}

	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		parser.checkLastMandatory(0);
	}

	@Override
	protected void printValue(XmlWriter writer) {
		// Needs choice1 to be non-null. With the no-argument constructor and no parsed child, it
		// throws NullPointerException.
		choice1.printValue(writer);
	}
}
