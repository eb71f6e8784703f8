/*
 * Wraps a choice between a party identification and a branch-and-institution identification. One
 * Party40Choice_C1 is created when a Pty or Agt tag appears, and it keeps the chosen element under
 * that tag name. Writing goes directly through the wrapper, with no tag of its own for the choice.
 */
package de.garvovio.format.iso20022.camt05300108;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.SingleElement;
import de.garvovio.ebics.XmlWriter;

import org.xml.sax.SAXException;

public class Party40Choice extends BaseElement {
	private static final long serialVersionUID = 1L;

	public static class Party40Choice_C1 extends SingleElement {
		private static final long serialVersionUID = 1L;
		protected Party40Choice_C1(String elementName, BaseElement baseElement) {
			super(elementName, baseElement);
		}
		public PartyIdentification135 getPty() {
			return get(PartyIdentification135.class, "Pty");
		}
		public static Party40Choice_C1 fromPty(PartyIdentification135 pty) {
			return new Party40Choice_C1("Pty", pty);
		}
		public BranchAndFinancialInstitutionIdentification6 getAgt() {
			return get(BranchAndFinancialInstitutionIdentification6.class, "Agt");
		}
		/**
		 * Creates a wrapper named "Agt" around a given institution element, ready for printing.
		 * getAgt retrieves it with that name and type.
		 */
		public static Party40Choice_C1 fromAgt(BranchAndFinancialInstitutionIdentification6 agt) {
			return new Party40Choice_C1("Agt", agt);
		}
		public Party40Choice_C1() {
		}
		/**
		 * A static test of the namespace and the tag name only, so that the outer class can decide
		 * whether to create a wrapper before any slot check.
		 */
		static boolean matches(ElementParser parser, String parentUri, String localName) {
			if(parser.isParentUri(parentUri)) {
				if("Pty".equals(localName)) 
					return true; 
				if("Agt".equals(localName)) 
					return true; 
			}
			return false;
		}
		
		@Override
		protected boolean isSubSequence() {
			return true;
		}
		@Override
		protected BaseElement createChild(ElementParser parser, String parentUri, String localName, String qName) throws SAXException {
			if(parser.isParentUri(parentUri)) {
				// Pty and Agt share index 0, because only one alternative may occupy the slot.
				if("Pty".equals(localName) && parser.allowChild(0))
					return setElement(localName, new PartyIdentification135());
				if("Agt".equals(localName) && parser.allowChild(0))
					return setElement(localName, new BranchAndFinancialInstitutionIdentification6());
			}
			return null;
		}
		@Override
		protected void endElement(ElementParser parser) throws SAXException {
			parser.checkLastMandatory(0);
		}
	}
	private Party40Choice_C1 choice1;
	public Party40Choice_C1 getChoice1() {
		return choice1;
	}
	public Party40Choice(Party40Choice_C1 choice1) {
		this.choice1 = choice1;
	}
	public Party40Choice() {
	}

	@Override
	protected BaseElement createChild(ElementParser parser, String parentUri, String localName, String qName) throws SAXException {
		// allowChild(0) runs only after matches succeeds, so tags that match neither alternative
		// never reach the parser's slot check here.
		if(Party40Choice_C1.matches(parser, parentUri, localName) && parser.allowChild(0)) 
			return choice1 = new Party40Choice_C1();
		return null;
	}

	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		parser.checkLastMandatory(0);
	}

	@Override
	protected void printValue(XmlWriter writer) {
		// The choice level itself prints nothing; the wrapper writes whichever alternative it
		// holds.
		choice1.printValue(writer);
	}
}
