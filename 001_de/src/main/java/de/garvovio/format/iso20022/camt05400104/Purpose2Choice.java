/*
 * Holds a choice between a Cd code and a Prtry text, wrapped in the nested element
 * Purpose2Choice_C1. The outer createChild uses matches to recognise either name before any nested
 * object exists. It then creates an empty Purpose2Choice_C1, whose own createChild stores the
 * chosen child through setElement under its local name. Writing delegates straight to the nested
 * element, so no tag of its own is written for the choice.
 */
package de.garvovio.format.iso20022.camt05400104;

import de.garvovio.ebics.SingleElement;
import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

public class Purpose2Choice extends BaseElement {
	private static final long serialVersionUID = 1L;

	/**
	 * Keeps the chosen child keyed by its local name. getCd and getPrtry look it up with that name
	 * and the expected class.
	 */
	public static class Purpose2Choice_C1 extends SingleElement {
		private static final long serialVersionUID = 1L;

		protected Purpose2Choice_C1(String localName, BaseElement parent) {
			super(localName, parent);
		}

		public ExternalPurpose1Code getCd() {
			return get(ExternalPurpose1Code.class, "Cd");
		}
		/**
		 * Builds a filled choice without parsing by passing the name Cd and the value to the
		 * protected two-argument constructor. fromPrtry does the same with Prtry.
		 */
		public static Purpose2Choice_C1 fromCd(ExternalPurpose1Code fieldValue) {
			return new Purpose2Choice_C1("Cd", fieldValue);
		}
		
		public Max35Text getPrtry() {
			return get(Max35Text.class, "Prtry");
		}
		public static Purpose2Choice_C1 fromPrtry(Max35Text fieldValue) {
			return new Purpose2Choice_C1("Prtry", fieldValue);
		}
		
		public Purpose2Choice_C1() {
			super();
		}

		/**
		 * Tests the names without calling allowChild, so the outer element can decide whether to
		 * create this object before it exists.
		 */
		static boolean matches(ElementParser parser, String uri, String localName) {
			if (parser.isParentUri(uri)) {
				if ("Cd".equals(localName)) {
					return true;
				}
				if ("Prtry".equals(localName)) {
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
			if (parser.isParentUri(uri)) {
				// Cd and Prtry both pass index 0 because they are alternatives for the same slot.
				if ("Cd".equals(localName) && parser.allowChild(0)) {
					return setElement(localName, new ExternalPurpose1Code());
				}
				if ("Prtry".equals(localName) && parser.allowChild(0)) {
					return setElement(localName, new Max35Text());
				}
			}
			return null;
		}
		@Override
		protected void endElement(ElementParser parser) throws SAXException {
			parser.checkLastMandatory(0);
		}
		
	}

	private Purpose2Choice_C1 choice1;
	
	public Purpose2Choice_C1 getChoice1() {
		return choice1;
	}

	public Purpose2Choice(Purpose2Choice_C1 choice1) {
		super();
		this.choice1 = choice1;
	}

	public Purpose2Choice() {
		super();
	}

	/**
	 * On a match, an empty Purpose2Choice_C1 is returned, so the parser hands the name to that
	 * object's createChild.
	 */
	@Override
	protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName) throws SAXException {
		if (Purpose2Choice_C1.matches(parser, uri, localName) && parser.allowChild(0)) {
			choice1 = new Purpose2Choice_C1();
			return choice1;
		}
		return null;
	}
	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		parser.checkLastMandatory(0);
	}

	@Override
	protected void printValue(XmlWriter writer) {
		// choice1 must be set, by the constructor or by parsing, before printing. A null choice1
		// throws NullPointerException here.
		choice1.printValue(writer);
	}

	
	
}
