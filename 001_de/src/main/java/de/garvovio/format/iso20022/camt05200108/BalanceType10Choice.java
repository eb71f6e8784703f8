/*
 * Models a balance type that is given either as a code or as free text, in two layers. The outer
 * element holds one BalanceType10Choice_C1, and that inner element carries a single named child,
 * Cd or Prtry. During parsing, the outer createChild checks the tag through matches and creates
 * the inner element, whose own createChild then builds the value. Printing goes straight to the
 * inner element.
 */
package de.garvovio.format.iso20022.camt05200108;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.SingleElement;
import de.garvovio.ebics.XmlWriter;

import org.xml.sax.SAXException;

public class BalanceType10Choice extends BaseElement {
	private static final long serialVersionUID = 1L;
	
	public static class BalanceType10Choice_C1 extends SingleElement {
		private static final long serialVersionUID = 1L;
		
		/**
		 * Pairs a tag name with its value. The name must be Cd or Prtry, because the getters look
		 * the value up by those same strings.
		 */
		protected BalanceType10Choice_C1(String name, BaseElement value) {
			super(name, value);
		}
		
		/**
		 * Returns the content of <?###'Cd'###?>.
		 * @return The value of <?###'Cd'###?>.
		 */
		public ExternalBalanceType1Code getCd() {
			return get(ExternalBalanceType1Code.class, "Cd");
		}
		
		/**
		 * For example, fromCd(code) yields an inner element named Cd that holds code, while
		 * getPrtry on that element looks up Prtry instead.
		 */
		public static BalanceType10Choice_C1 fromCd(ExternalBalanceType1Code value) {
			return new BalanceType10Choice_C1("Cd", value);
		}
		
		/**
		 * Returns the content of <?###'Prtry'###?>.
		 * @return The value of <?###'Prtry'###?>.
		 */
		public Max35Text getPrtry() {
			return get(Max35Text.class, "Prtry");
		}
		
		public static BalanceType10Choice_C1 fromPrtry(Max35Text value) {
			return new BalanceType10Choice_C1("Prtry", value);
		}
		
		public BalanceType10Choice_C1() {}

		/**
		 * Answers true for both alternatives, so the outer element can claim the tag before the
		 * inner element creates the value.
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
				// Both alternatives ask for slot 0 because they share one position in the
				// sequence.
				if ("Cd".equals(localName) && parser.allowChild(0)) {
					return setElement(localName, new ExternalBalanceType1Code());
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
	
	private BalanceType10Choice_C1 choice1;
	
	public BalanceType10Choice_C1 getChoice1() {
		return choice1;
	}
	
	public BalanceType10Choice(BalanceType10Choice_C1 choice1) {
		this.choice1 = choice1;
	}
	
	public BalanceType10Choice() {}
	
	@Override
	protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName) throws SAXException {
		if (BalanceType10Choice_C1.matches(parser, uri, localName)) {
			if (parser.allowChild(0)) {
				// The inner element is returned without a value; its own createChild creates the
				// Cd or Prtry child.
				return choice1 = new BalanceType10Choice_C1();
			}
		}
		return null;
	}
	
	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		parser.checkLastMandatory(0);
	}
	
	@Override
	protected void printValue(XmlWriter writer) {
		// Writes no tag of its own; the inner element's printValue decides whether Cd or Prtry
		// appears.
		choice1.printValue(writer);
	}
}
