/*
 * Wraps a choice between a code (Cd) and a proprietary text (Prtry). The outer createChild uses
 * the static matches test to create a TaxAmountType1Choice_C1 holder when either name appears. The
 * holder's own createChild then stores the chosen element under its name through setElement.
 * printValue writes no tag for the holder and puts choice1's content straight into this element.
 */
package de.garvovio.format.dk31.camt02900106;

import de.garvovio.ebics.SingleElement;
import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

public class TaxAmountType1Choice extends BaseElement {
	private static final long serialVersionUID = 1L;

	/**
	 * Holds either Cd or Prtry; both use position 0 in createChild, so they compete for one slot.
	 */
	public static class TaxAmountType1Choice_C1 extends SingleElement {
		private static final long serialVersionUID = 1L;
		protected TaxAmountType1Choice_C1(String name, BaseElement element) {
			super( name, element );
		}

		public ExternalTaxAmountType1Code getCd() { return get(ExternalTaxAmountType1Code.class, "Cd"); }
		/**
		 * These factories build a holder that already carries the element under the matching name,
		 * so a choice can be created in code without parsing.
		 */
		public static TaxAmountType1Choice_C1 fromCd(ExternalTaxAmountType1Code _el) { return new TaxAmountType1Choice_C1( "Cd", _el ); }
		public Max35Text getPrtry() { return get(Max35Text.class, "Prtry"); }
		public static TaxAmountType1Choice_C1 fromPrtry(Max35Text _el) { return new TaxAmountType1Choice_C1( "Prtry", _el ); }

		public TaxAmountType1Choice_C1() {
		}

		/**
		 * Checks only the namespace and the name, not the position, so the outer createChild can
		 * test a tag before asking the parser for a position.
		 */
		static boolean matches(ElementParser parser, String uri, String localName) {
			if( parser.isParentUri(uri) ) {
				if( "Cd".equals(localName) ) return true;
				if( "Prtry".equals(localName) ) return true;
			}
			return false;
		}

		@Override
		protected boolean isSubSequence() {
			return true;
		}

		@Override
		protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName) throws SAXException {
			if( parser.isParentUri(uri) ) {
				if( "Cd".equals(localName) && parser.allowChild(0) ) {
					return setElement(localName, new ExternalTaxAmountType1Code());
				}
				if( "Prtry".equals(localName) && parser.allowChild(0) ) {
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

	private TaxAmountType1Choice_C1 choice1;
	public TaxAmountType1Choice_C1 getChoice1() { return choice1; }

	public TaxAmountType1Choice(TaxAmountType1Choice_C1 choice1) {
		this.choice1 = choice1;
	}

	public TaxAmountType1Choice() {
	}

	/**
	 * A matching Cd or Prtry creates a fresh holder at position 0; the holder, not this class,
	 * creates the actual element.
	 */
	@Override
	protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName) throws SAXException {
		if( TaxAmountType1Choice_C1.matches(parser, uri, localName) && parser.allowChild(0) ) {
			return choice1 = new TaxAmountType1Choice_C1();
		}
		return null;
	}

	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		parser.checkLastMandatory(0);
	}

	/**
	 * choice1 is dereferenced directly, so it must have been set by the constructor or by parsing
	 * before printing.
	 */
	@Override
	protected void printValue(XmlWriter xmlWriter) {
		choice1.printValue(xmlWriter);
	}
}
