/*
 * Represents a choice between a coded value named Cd and a text value named Prtry, held in a
 * single InterestType1Choice_C1 wrapper. The outer createChild uses matches to spot either name
 * and creates an empty wrapper. The wrapper's own createChild then builds an InterestType1Code or
 * a Max35Text and records it under its name with setElement. printValue delegates straight to the
 * wrapper.
 */
package de.garvovio.format.iso20022.camt05300102;

import de.garvovio.ebics.SingleElement;
import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

public class InterestType1Choice extends BaseElement {

	private static final long serialVersionUID = 1L;

	public static class InterestType1Choice_C1 extends SingleElement {

		private static final long serialVersionUID = 1L;
		
		protected InterestType1Choice_C1(String field, BaseElement element) {
			super(field, element);
		}

		public InterestType1Code getCd() {
			return get(InterestType1Code.class, "Cd");
		}
		
		public static InterestType1Choice_C1 fromCd(InterestType1Code cd) {
			return new InterestType1Choice_C1("Cd", cd);
		}
		
		public Max35Text getPrtry() {
			return get(Max35Text.class, "Prtry");
		}
		
		public static InterestType1Choice_C1 fromPrtry(Max35Text prtry) {
			return new InterestType1Choice_C1("Prtry", prtry);
		}
		public InterestType1Choice_C1() {
			super();
		}

		/**
		 * Must accept the same two names as createChild below, or an element is routed to the
		 * wrapper and then not built.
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
			// Both alternatives pass index 0. setElement stores the child under the same name that
			// getCd and getPrtry pass to get.
			if ("Cd".equals(localName) && parser.allowChild(0)) {
				return setElement(localName, new InterestType1Code());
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
	private InterestType1Choice_C1 choice1;

	public InterestType1Choice_C1 getChoice1() {
		return choice1;
	}

	
	/**
	 * Used when writing, with a wrapper made by fromCd or fromPrtry. The no-argument form leaves
	 * choice1 null, and printValue then throws NullPointerException.
	 */
	public InterestType1Choice(InterestType1Choice_C1 choice1) {
		super();
		this.choice1 = choice1;
	}

	public InterestType1Choice() {
		super();
	}

	@Override
	protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName) throws SAXException {
		if (InterestType1Choice_C1.matches(parser, uri, localName) && parser.allowChild(0)) {
			return choice1 = new InterestType1Choice_C1();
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
