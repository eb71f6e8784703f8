/*
 * Represents a choice between a Cd element of type ExternalTaxAmountType1Code and a Prtry element
 * of type Max35Text. The choice is held in a nested C1 object that stores one element name
 * together with its value. When parsing, the outer createChild asks C1.matches whether an incoming
 * element is one of the alternatives and, if so, creates and stores a C1. C1's own createChild
 * builds the Cd or Prtry value and records it by name through setElement. Printing delegates to
 * the stored C1.
 */
package de.garvovio.format.iso20022.pain00200110;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.SingleElement;
import de.garvovio.ebics.XmlWriter;

import org.xml.sax.SAXException;

public class TaxAmountType1Choice extends BaseElement {
	private static final long serialVersionUID = 1L;
	public static class TaxAmountType1Choice_C1 extends SingleElement {
		private static final long serialVersionUID = 1L;
		protected TaxAmountType1Choice_C1(String element, BaseElement value) {
			super(element, value);
		}
		public ExternalTaxAmountType1Code getCd() {
			return get(ExternalTaxAmountType1Code.class, "Cd");
		}
		/**
		 * These factories fix the element name to Cd or Prtry, so each name always travels with a
		 * value of its matching type.
		 */
		public static TaxAmountType1Choice_C1 fromCd(ExternalTaxAmountType1Code value) {
			return new TaxAmountType1Choice_C1("Cd", value);
		}

		public Max35Text getPrtry() {
			return get(Max35Text.class, "Prtry");
		}
		public static TaxAmountType1Choice_C1 fromPrtry(Max35Text value) {
			return new TaxAmountType1Choice_C1("Prtry", value);
		}
		
		public TaxAmountType1Choice_C1() {
		}
		
		
		// Tells whether the element starts one of the alternatives of this choice
		static boolean matches(ElementParser parser, String uri, String local) {
			// Checks only the namespace and the local name, not the position. The caller still
			// asks the parser whether position 0 is allowed.
			if (parser.isParentUri(uri)) {
				if ("Cd".equals(local)) return true;
				if ("Prtry".equals(local)) return true;
			}
			return false;
		}

		

		@Override
		protected boolean isSubSequence() {
			return true;
		}

		

		@Override
		protected BaseElement createChild(ElementParser parser, String uri, String local, String qName) throws SAXException {
			if (parser.isParentUri(uri)) {
				{
					// Both alternatives share index 0 because either one fills the same single
					// position. Whichever is accepted is stored through setElement under its own
					// name.
					int c = 0;
					if ("Cd".equals(local) && parser.allowChild(c)) {
						return setElement(local, new ExternalTaxAmountType1Code());
					}
				}
				{
					int c = 0;
					if ("Prtry".equals(local) && parser.allowChild(c)) {
						return setElement(local, new Max35Text());
					}
				}
			}

			return null;
		}
		
		/**
		 * Checks against position 0, the only position this choice has.
		 */
		@Override
		protected void endElement(ElementParser parser) throws SAXException {
			parser.checkLastMandatory(0);
		}

		
	}

	/**
	 * Null until the constructor or parsing sets it; there is no setter.
	 */
	private TaxAmountType1Choice_C1 choice1;
	public TaxAmountType1Choice_C1 getChoice1() {
		return choice1;
	}

	public TaxAmountType1Choice(TaxAmountType1Choice_C1 choice1) {
		this.choice1 = choice1;
	}
	
	public TaxAmountType1Choice() {
	}

	

	/**
	 * Unlike the sequence types, this method does not test the namespace itself. C1.matches does
	 * that along with the name check.
	 */
	@Override
	protected BaseElement createChild(ElementParser parser, String uri, String local, String qName) throws SAXException {
		if (TaxAmountType1Choice_C1.matches(parser, uri, local) && parser.allowChild(0)) {
			TaxAmountType1Choice_C1 val = new TaxAmountType1Choice_C1();
			this.choice1 = val;
			return val;
		}

		return null;
	}
	
	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		parser.checkLastMandatory(0);
	}

	/**
	 * Requires choice1 to be set, either by the constructor or by parsing. The output is whatever
	 * the C1 object's printValue writes.
	 */
	@Override
	protected void printValue(XmlWriter out) {
		choice1.printValue(out);
	}
}
