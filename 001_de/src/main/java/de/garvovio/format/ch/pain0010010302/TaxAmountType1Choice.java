package de.garvovio.format.ch.pain0010010302;

import de.garvovio.ebics.SingleElement;
import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

/**
 * Tax amount type, given either as a code or as a proprietary value.
 * <rm:TaxAmtTp1Choice>....</rm:TaxAmtTp1Choice>
 */
public class TaxAmountType1Choice extends BaseElement {
	private static final long serialVersionUID = 1L;
	
	/**
	 * Wraps exactly one of Cd or Prtry, stored under its element name. Build one with fromCd or
	 * fromPrtry.
	 */
	public static class TaxAmountType1Choice_C1 extends SingleElement {
		private static final long serialVersionUID = 1L;
		
		protected TaxAmountType1Choice_C1(String elementName, BaseElement value) {
			super(elementName, value);
		}

		public ExternalTaxAmountType1Code getCd() {
			return get(ExternalTaxAmountType1Code.class, "Cd");
		}

		public static TaxAmountType1Choice_C1 fromCd(ExternalTaxAmountType1Code cd) {
			return new TaxAmountType1Choice_C1("Cd", cd);
		}
		
		public Max35Text getPrtry() {
			return get(Max35Text.class, "Prtry");
		}

		public static TaxAmountType1Choice_C1 fromPrtry(Max35Text prtry) {
			return new TaxAmountType1Choice_C1("Prtry", prtry);
		}
		
		public TaxAmountType1Choice_C1() {
		}

		/**
		 * The outer choice calls this before creating the wrapper, so either a Cd or a Prtry
		 * element starts a new TaxAmountType1Choice_C1.
		 */
		static boolean matches(ElementParser parser, String uri, String elementName) {
			if (parser.isParentUri(uri)) {
				if ("Cd".equals(elementName)) {
					return true;
				}
				if ("Prtry".equals(elementName)) {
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
		protected BaseElement createChild(ElementParser parser, String uri, String elementName, String qName) throws SAXException {
			if (parser.isParentUri(uri)) {
				// Both alternatives use position 0 because only one of them is held at a time.
				if ("Cd".equals(elementName) && parser.allowChild(0)) {
					return setElement(elementName, new ExternalTaxAmountType1Code());
				}
				if ("Prtry".equals(elementName) && parser.allowChild(0)) {
					return setElement(elementName, new Max35Text());
				}
			}
			return null;
		}

		@Override
		protected void endElement(ElementParser parser) throws SAXException {
			parser.checkLastMandatory(0);
		}
	}
	
	private TaxAmountType1Choice_C1 choice1;
	
	public TaxAmountType1Choice_C1 getChoice1() {
		return choice1;
	}

	public TaxAmountType1Choice(TaxAmountType1Choice_C1 choice1) {
		this.choice1 = choice1;
	}

	public TaxAmountType1Choice() {
	}

	@Override
	protected BaseElement createChild(ElementParser parser, String uri, String elementName, String qName) throws SAXException {
		// A later matching element replaces the wrapper held in choice1.
		if (TaxAmountType1Choice_C1.matches(parser, uri, elementName) && parser.allowChild(0)) {
			return choice1 = new TaxAmountType1Choice_C1();
		}
		return null;
	}

	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		parser.checkLastMandatory(0);
	}

	@Override
	protected void printValue(XmlWriter xml) {
		// choice1 is dereferenced without a check. It must be set, through the constructor or by
		// parsing, before this is written.
		choice1.printValue(xml);
	}
}
