/*
 * Models a choice between two child elements, Cd holding an
 * ExternalFinancialInstrumentIdentificationType1Code and Prtry holding a Max35Text. The outer
 * class holds one IdentificationSource3Choice_C1, and that wrapper holds the single chosen child
 * under its element name. When parsing, the outer createChild opens a C1 on either name, and C1's
 * own createChild builds the typed value. When writing, printValue hands the work to C1, so
 * choice1 must be set by the constructor or by parsing first.
 */
package de.garvovio.format.iso20022.camt05400104;

import de.garvovio.ebics.XmlWriter;

import org.xml.sax.SAXException;

public class IdentificationSource3Choice
	extends de.garvovio.ebics.BaseElement {

	private static final long serialVersionUID = 1L;
	
	/**
	 * Holds the chosen alternative. Build one with fromCd or fromPrtry, which keep the element
	 * name next to the value so the matching getter can find it.
	 */
	public static class IdentificationSource3Choice_C1
		extends de.garvovio.ebics.SingleElement {

		private static final long serialVersionUID = 1L;

		public ExternalFinancialInstrumentIdentificationType1Code getCd() {
			return get(ExternalFinancialInstrumentIdentificationType1Code.class, "Cd");
		}

		public static IdentificationSource3Choice_C1 fromCd(ExternalFinancialInstrumentIdentificationType1Code cd) {
			return new IdentificationSource3Choice_C1("Cd", cd);
		}
		
		public Max35Text getPrtry() {
			return get(Max35Text.class, "Prtry");
		}

		public static IdentificationSource3Choice_C1 fromPrtry(Max35Text prtry) {
			return new IdentificationSource3Choice_C1("Prtry", prtry);
		}
		
		protected IdentificationSource3Choice_C1(String name,
				de.garvovio.ebics.BaseElement element) {
			super(name, element);
		}

		public IdentificationSource3Choice_C1() {}

		/**
		 * Accepts the same two names that createChild below handles, so the outer class only opens
		 * a C1 for an element that C1 can take.
		 */
		static boolean matches(de.garvovio.ebics.ElementParser parser, String uri, String localName) {
			if ( parser.isParentUri(uri) ) {
				if ("Cd".equals( localName ))
					return true;
				if ("Prtry".equals( localName ))
					return true;
			}
			return false;
		}

		@Override
		protected boolean isSubSequence() {
			return true;
		}
		
		@Override
		protected de.garvovio.ebics.BaseElement createChild(
				de.garvovio.ebics.ElementParser parser, String uri,
				String localName, String qName) throws SAXException {
			if ( parser.isParentUri(uri) ) {
				// Both alternatives use slot 0 in allowChild, so the two names compete for one
				// position. What setElement gives back for the new value is returned to the
				// parser.
				if ("Cd".equals( localName ) && parser.allowChild(0))
					return setElement( localName, new ExternalFinancialInstrumentIdentificationType1Code() );
				if ("Prtry".equals( localName ) && parser.allowChild(0))
					return setElement( localName, new Max35Text() );
			}
			return null;
		}
		
		@Override
		protected void endElement(de.garvovio.ebics.ElementParser parser)
				throws SAXException {
			parser.checkLastMandatory(0);
		}
		
	}
	
	/**
	 * Null until a constructor argument or a parsed Cd or Prtry element sets it.
	 */
	private IdentificationSource3Choice_C1 choice1;

	public IdentificationSource3Choice_C1 getChoice1() {
		return choice1;
	}

	public IdentificationSource3Choice(IdentificationSource3Choice_C1 choice1) {
		super();
		this.choice1 = choice1;
	}
	
	public IdentificationSource3Choice() {}

	@Override
	protected de.garvovio.ebics.BaseElement createChild(
			de.garvovio.ebics.ElementParser parser, String uri,
			String localName, String qName) throws SAXException {
		// A later matching element replaces choice1 with a fresh C1 whenever allowChild(0) lets it
		// through.
		if ( IdentificationSource3Choice_C1.matches(parser, uri, localName) && parser.allowChild(0) )
			return choice1 = new IdentificationSource3Choice_C1();
		return null;
	}
	
	@Override
	protected void endElement(de.garvovio.ebics.ElementParser parser)
			throws SAXException {
		parser.checkLastMandatory(0);
	}

	@Override
	protected void printValue(XmlWriter destination) {
		// Dereferences choice1 directly, so it fails on an instance made with the no-argument
		// constructor and never parsed.
		choice1.printValue(destination);
	}
	
	
}
