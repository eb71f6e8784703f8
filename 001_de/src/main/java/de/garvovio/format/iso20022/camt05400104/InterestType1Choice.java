/*
 * Models a choice between an InterestType1Code under Cd and a free Max35Text under Prtry. The
 * outer class keeps one InterestType1Choice_C1, and that wrapper holds the single chosen child
 * together with its element name. Parsing passes through the outer createChild, which opens the
 * wrapper, and then the wrapper's createChild, which builds the value. Writing goes through
 * printValue to the wrapper, so choice1 must be set first.
 */
package de.garvovio.format.iso20022.camt05400104;

import de.garvovio.ebics.XmlWriter;

import org.xml.sax.SAXException;

public class InterestType1Choice
	extends de.garvovio.ebics.BaseElement {

	private static final long serialVersionUID = 1L;
	
	/**
	 * Create it with fromCd or fromPrtry. The recorded name decides which getter finds the value,
	 * so a C1 built with fromCd answers getCd.
	 */
	public static class InterestType1Choice_C1
		extends de.garvovio.ebics.SingleElement {

		private static final long serialVersionUID = 1L;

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
		
		protected InterestType1Choice_C1(String name,
				de.garvovio.ebics.BaseElement element) {
			super(name, element);
		}

		public InterestType1Choice_C1() {}

		/**
		 * Mirrors the two names in createChild below. The outer class relies on this to open a
		 * wrapper only when one of them arrives in the parent namespace.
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
				// Cd and Prtry both claim slot 0 in allowChild, so they count as one position. The
				// parser receives what setElement returns.
				if ("Cd".equals( localName ) && parser.allowChild(0))
					return setElement( localName, new InterestType1Code() );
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
	 * Stays null after the no-argument constructor until parsing finds Cd or Prtry.
	 */
	private InterestType1Choice_C1 choice1;

	public InterestType1Choice_C1 getChoice1() {
		return choice1;
	}

	public InterestType1Choice(InterestType1Choice_C1 choice1) {
		super();
		this.choice1 = choice1;
	}
	
	public InterestType1Choice() {}

	@Override
	protected de.garvovio.ebics.BaseElement createChild(
			de.garvovio.ebics.ElementParser parser, String uri,
			String localName, String qName) throws SAXException {
		// Each accepted match builds a new wrapper and drops any previous one.
		if ( InterestType1Choice_C1.matches(parser, uri, localName) && parser.allowChild(0) )
			return choice1 = new InterestType1Choice_C1();
		return null;
	}
	
	@Override
	protected void endElement(de.garvovio.ebics.ElementParser parser)
			throws SAXException {
		parser.checkLastMandatory(0);
	}

	@Override
	protected void printValue(XmlWriter destination) {
		// Assumes choice1 is not null and calls it without a check.
		choice1.printValue(destination);
	}
	
	
}
