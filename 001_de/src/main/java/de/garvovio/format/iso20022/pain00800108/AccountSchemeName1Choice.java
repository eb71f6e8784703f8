/*
 * Names an account scheme either by a code (Cd, an ExternalAccountIdentification1Code) or by
 * proprietary text (Prtry, a Max35Text). Parsing runs in two steps: the outer createChild uses
 * AccountSchemeName1Choice_C1.matches to recognise either name and stores an empty holder in
 * choice1, and that holder then creates the value via setElement. Writing simply forwards to
 * choice1.printValue, which needs choice1 to be non-null.
 */
package de.garvovio.format.iso20022.pain00800108;

import de.garvovio.ebics.SingleElement;
import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

public class AccountSchemeName1Choice extends BaseElement {
	private static final long serialVersionUID = 1L;

	/*
	 * Choice between a fixed list of alternatives.
	 */
	public static class AccountSchemeName1Choice_C1 extends SingleElement {
		private static final long serialVersionUID = 1L;
		
		/*
		 * constructor used via "from..." methods
		 */
		protected AccountSchemeName1Choice_C1(String name, BaseElement value) {
			super(name, value);
		}
		
		public ExternalAccountIdentification1Code getCd() {
			return get(ExternalAccountIdentification1Code.class, "Cd");
		}
		/**
		 * Builds a holder that already carries its value, for code that constructs messages
		 * instead of parsing them; getCd reads it back by the same Cd name.
		 */
		public static AccountSchemeName1Choice_C1 fromCd(ExternalAccountIdentification1Code value) {
			return new AccountSchemeName1Choice_C1("Cd", value);
		}
		
		public Max35Text getPrtry() {
			return get(Max35Text.class, "Prtry");
		}
		public static AccountSchemeName1Choice_C1 fromPrtry(Max35Text value) {
			return new AccountSchemeName1Choice_C1("Prtry", value);
		}
		
		public AccountSchemeName1Choice_C1() {}
		
		/**
		 * Must list exactly the names that createChild accepts; a name accepted here but not there
		 * would open a holder whose createChild then returns null.
		 */
		static boolean matches(ElementParser ep, String uri, String localName) {
			if (ep.isParentUri(uri)) {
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
		protected BaseElement createChild(ElementParser ep, String uri, String localName, String value) throws SAXException {
			 if (ep.isParentUri(uri)) {
				if ("Cd".equals(localName) && ep.allowChild(0)) {
					return setElement(localName, new ExternalAccountIdentification1Code());
				}

				if ("Prtry".equals(localName) && ep.allowChild(0)) {
					return setElement(localName, new Max35Text());
				}

			}
			return null;
		}
	
		@Override
		protected void endElement(ElementParser ep) throws SAXException {
			ep.checkLastMandatory(0);
		}
		
	}
	
	private AccountSchemeName1Choice_C1 choice1;
	public AccountSchemeName1Choice_C1 getChoice1() { return choice1; }
	
	public AccountSchemeName1Choice(AccountSchemeName1Choice_C1 choice1) {
		this.choice1 = choice1;
	}

	public AccountSchemeName1Choice() { }
	
	@Override
	protected BaseElement createChild(ElementParser ep, String uri, String localName, String value) throws SAXException {
		// The holder is created before its value exists; allowChild(0) is the only position this
		// outer element uses.
		if (AccountSchemeName1Choice_C1.matches(ep, uri, localName)) {
			if (ep.allowChild(0)) return choice1 = new AccountSchemeName1Choice_C1();
		}
		return null;
	}

	@Override
	protected void endElement(ElementParser ep) throws SAXException {
		ep.checkLastMandatory(0);
	}

	@Override
	protected void printValue(XmlWriter xw) {
		choice1.printValue(xw);
	}
}
