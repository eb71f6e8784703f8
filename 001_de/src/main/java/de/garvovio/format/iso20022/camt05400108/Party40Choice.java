/*
 * Models an element that carries one of two alternatives, a Pty party identification or an Agt
 * institution identification, held in the nested Party40Choice_C1 object. Parsing takes two steps.
 * First, the outer createChild uses matches to check the child name, creates an empty holder and
 * stores it in choice1. Then the holder's own createChild builds the chosen child and records it
 * with setElement under that name. For output, printValue hands everything to the holder. To build
 * one in code, create the holder with fromPty or fromAgt and pass it to the Party40Choice
 * constructor.
 */
package de.garvovio.format.iso20022.camt05400108;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.SingleElement;
import de.garvovio.ebics.XmlWriter;

import org.xml.sax.SAXException;

public class Party40Choice extends BaseElement {
	private static final long serialVersionUID = 1L;

	public static class Party40Choice_C1 extends SingleElement {
		private static final long serialVersionUID = 1L;
		
		protected Party40Choice_C1(String elementName, BaseElement element) {
			super(elementName, element);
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
		
		public static Party40Choice_C1 fromAgt(BranchAndFinancialInstitutionIdentification6 agt) {
			return new Party40Choice_C1("Agt", agt);
		}
		
		public Party40Choice_C1() {
			super();
		}
		
		/**
		 * Must accept exactly the names that createChild below accepts, because the outer element
		 * decides from this test alone whether to create a holder.
		 */
		static boolean matches(ElementParser parser, String uri, String qName) {
			if (parser.isParentUri(uri)) {
				if ("Pty".equals(qName))
					return true;
				if ("Agt".equals(qName))
					return true;
			}
			return false;
		}

		@Override
		protected boolean isSubSequence() {
			return true;
		}

		@Override
		protected BaseElement createChild(ElementParser parser, String uri, String qName, String preName) throws SAXException {
			if (parser.isParentUri(uri)) {
				if ("Pty".equals(qName)) {
					// Both alternatives pass position 0, since they compete for one slot instead
					// of following one another.
					if (parser.allowChild(0))
						return setElement(qName, new PartyIdentification135());
				} else if ("Agt".equals(qName)) {
					if (parser.allowChild(0))
						return setElement(qName, new BranchAndFinancialInstitutionIdentification6());
				}
			}
			return null;
		}

		protected void endElement(ElementParser parser) throws SAXException {
			parser.checkLastMandatory(0);
		}
	}
	
	private Party40Choice_C1 choice1;

	public Party40Choice_C1 getChoice1() {
		return choice1;
	}

	public Party40Choice(Party40Choice_C1 choice1) {
		super();
		this.choice1 = choice1;
	}

	public Party40Choice() {
		super();
	}

	protected BaseElement createChild(ElementParser parser, String uri, String qName, String preName) throws SAXException {
		if (Party40Choice_C1.matches(parser, uri, qName)) {
			if (parser.allowChild(0))
				return this.choice1 = new Party40Choice_C1();
		}
		return null;
	}

	protected void endElement(ElementParser parser) throws SAXException {
		parser.checkLastMandatory(0);
	}

	protected void printValue(XmlWriter writer) {
		// choice1 is used without a null check, so an instance made with the no-argument
		// constructor must be filled by parsing before it is printed.
		choice1.printValue(writer);
	}
}
