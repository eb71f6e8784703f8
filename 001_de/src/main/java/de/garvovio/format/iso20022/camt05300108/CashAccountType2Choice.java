/*
 * Models a choice between a coded and a proprietary cash account type, kept inside one wrapper. To
 * build one in code, call fromCd or fromPrtry and pass the result to the outer constructor. When
 * parsing, the outer createChild checks the tag with matches and opens an empty wrapper, and the
 * wrapper's createChild then stores the concrete ExternalCashAccountType1Code or Max35Text under
 * the tag name. Both levels run checkLastMandatory(0) on closing, and printing goes through the
 * wrapper.
 */
package de.garvovio.format.iso20022.camt05300108;

import de.garvovio.ebics.SingleElement;
import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

/*
 * <ComplexType name="CashAccountType2Choice">
 * 		<Choice>
 */
public class CashAccountType2Choice extends BaseElement {

	private static final long serialVersionUID = 1L;

	private CashAccountType2Choice_C1 choice1;
	
	/**
	 * Keeps a single named child, Cd or Prtry, and the getters look it up by those same names.
	 */
	public static class CashAccountType2Choice_C1 extends SingleElement {

		private static final long serialVersionUID = 1L;
		
		protected CashAccountType2Choice_C1(String name, BaseElement value) {
			super(name, value);
		}
		
		public ExternalCashAccountType1Code getCd() {
			return get(ExternalCashAccountType1Code.class, "Cd");
		}

		public static CashAccountType2Choice_C1 fromCd(final ExternalCashAccountType1Code value) {
			return new CashAccountType2Choice_C1("Cd", value);
		}

		public Max35Text getPrtry() {
			return get(Max35Text.class, "Prtry");
		}

		public static CashAccountType2Choice_C1 fromPrtry(final Max35Text value) {
			return new CashAccountType2Choice_C1("Prtry", value);
		}

		public CashAccountType2Choice_C1() {
		}
		
		/**
		 * True only for Cd or Prtry in the parent namespace; it is static so the outer class can
		 * use it before creating a wrapper.
		 */
		static boolean matches(ElementParser parser, String uri, String localName) {
			if (parser.isParentUri(uri)) {
				if ("Cd".equals(localName))
					return true;
				if ("Prtry".equals(localName))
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
			// Returns the result of setElement for a matched and allowed name, otherwise null.
			if (parser.isParentUri(uri)) {
				if ("Cd".equals(localName) && parser.allowChild(0))
					return setElement(localName, new ExternalCashAccountType1Code());
				if ("Prtry".equals(localName) && parser.allowChild(0))
					return setElement(localName, new Max35Text());
			}
			return null;
		}
		
		@Override
		protected void endElement(ElementParser parser) throws SAXException {
			parser.checkLastMandatory(0);
		}
	}
	
	public CashAccountType2Choice_C1 getChoice1() {
		return choice1;
	}

	public CashAccountType2Choice(CashAccountType2Choice_C1 choice1) {
		this.choice1 = choice1;
	}
	public CashAccountType2Choice() {
	}

	@Override
	protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName) throws SAXException {
		// A matching tag accepted by allowChild replaces any earlier choice1.
		if (CashAccountType2Choice_C1.matches(parser, uri, localName) && parser.allowChild(0))
			return choice1 = new CashAccountType2Choice_C1();
		return null;
	}

	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		parser.checkLastMandatory(0);
	} 

	@Override
	protected void printValue(XmlWriter writer) {
		// Requires a non-null choice1, which only the one-argument constructor or parsing
		// supplies.
		choice1.printValue(writer);
	}

}
