/*
 * Models a credit line type as either a code ("Cd") or a proprietary text ("Prtry"). The outer
 * createChild uses the nested holder's static matches to spot either tag and installs an empty
 * CreditLineType1Choice_C1. The holder's own createChild then builds the value and stores it with
 * setElement. printValue delegates to the holder, so the output carries only the chosen
 * alternative's tag and no wrapper.
 */
package de.garvovio.format.iso20022.camt05200108;

import de.garvovio.ebics.SingleElement;
import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

public class CreditLineType1Choice extends BaseElement {
	private static final long serialVersionUID = 1L;

	/**
	 * Keeps one alternative under its tag name. The protected constructor leaves fromCd and
	 * fromPrtry as the public factories, and getCd and getPrtry read the value back by class and
	 * name.
	 */
	public static class CreditLineType1Choice_C1 extends SingleElement {
		private static final long serialVersionUID = 1L;

		protected CreditLineType1Choice_C1(String key, BaseElement value) {
			super(key, value);
		}


		public ExternalCreditLineType1Code getCd() { return get(ExternalCreditLineType1Code.class, "Cd"); }
		public static CreditLineType1Choice_C1 fromCd(ExternalCreditLineType1Code value) { return new CreditLineType1Choice_C1("Cd", value); }

		public Max35Text getPrtry() { return get(Max35Text.class, "Prtry"); }
		public static CreditLineType1Choice_C1 fromPrtry(Max35Text value) { return new CreditLineType1Choice_C1("Prtry", value); }

		public CreditLineType1Choice_C1() {
		}

		/**
		 * Accepts only Cd or Prtry in the parent's namespace, so the outer class can decide to
		 * open a holder before the value exists.
		 */
		static boolean matches(ElementParser parser, String parentUri, String localName) {
			if( parser.isParentUri(parentUri) ) {
				if( "Cd".equals(localName) )
					return true;
				if( "Prtry".equals(localName) )
					return true;
			}
			return false;
		}

		/**
		 * Returns true, which marks the holder as part of its parent's sequence rather than a
		 * tagged element. This fits printValue in the outer class, which writes through it with no
		 * tag.
		 */
		@Override
		protected boolean isSubSequence() {
			return true;
		}

		@Override
		protected BaseElement createChild(ElementParser parser, String parentUri, String localName, String rawName) throws SAXException {
			if( parser.isParentUri(parentUri) ) {
				// Both branches pass index 0, because the two alternatives share one position.
				if( "Cd".equals(localName) && parser.allowChild(0) )
					return setElement(localName, new ExternalCreditLineType1Code());
				if( "Prtry".equals(localName) && parser.allowChild(0) )
					return setElement(localName, new Max35Text());
			}
			return null;
		}

		@Override
		protected void endElement(ElementParser parser) throws SAXException {
			parser.checkLastMandatory(0);
		}
	}

	private CreditLineType1Choice_C1 choice1;
	public CreditLineType1Choice_C1 getChoice1() { return choice1; }

	public CreditLineType1Choice(CreditLineType1Choice_C1 choice1) {
		this.choice1 = choice1;
	}

	public CreditLineType1Choice() {
	}

	@Override
	protected BaseElement createChild(ElementParser parser, String parentUri, String localName, String rawName) throws SAXException {
		if( CreditLineType1Choice_C1.matches(parser, parentUri, localName) && parser.allowChild(0) )
			return choice1 = new CreditLineType1Choice_C1();

		return null;
	}

	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		parser.checkLastMandatory(0);
	}

	@Override
	protected void printValue(XmlWriter writer) {
		// choice1 is called directly, so it must have been set by the constructor or by parsing
		// before printing.
		choice1.printValue(writer);
	}
}
