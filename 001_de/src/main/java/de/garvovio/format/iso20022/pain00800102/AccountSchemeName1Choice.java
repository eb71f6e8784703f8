/*
 * Models an account scheme name given either as a code (Cd) or as free proprietary text (Prtry),
 * with the chosen one held in the nested choice holder. The outer createChild creates an empty
 * holder once matches recognises either tag name. The holder's createChild then records the
 * concrete child and its name through setElement. printValue delegates directly to the holder, so
 * the outer element adds no output of its own.
 */
package de.garvovio.format.iso20022.pain00800102;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.SingleElement;
import de.garvovio.ebics.XmlWriter;

import org.xml.sax.SAXException;

public class AccountSchemeName1Choice extends BaseElement  {
	
	private static final long serialVersionUID = 1L;

	/**
	 * Choice holder: fromCd and fromPrtry wrap a ready value under its tag name for writing, and
	 * getCd and getPrtry fetch the stored element by class and name.
	 */
	public static class AccountSchemeName1Choice_C1 extends SingleElement {
		
	private static final long serialVersionUID = 1L;

		protected AccountSchemeName1Choice_C1(String name, BaseElement element) {
			super(name, element);
		}

		public ExternalAccountIdentification1Code getCd() {
			return get(ExternalAccountIdentification1Code.class, "Cd");
		}

		public static AccountSchemeName1Choice_C1 fromCd(ExternalAccountIdentification1Code element) {
			return new AccountSchemeName1Choice_C1("Cd", element);
		}
		public Max35Text getPrtry() {
			return get(Max35Text.class, "Prtry");
		}

		public static AccountSchemeName1Choice_C1 fromPrtry(Max35Text element) {
			return new AccountSchemeName1Choice_C1("Prtry", element);
		}
		public AccountSchemeName1Choice_C1() {
		}

		/**
		 * Pre-check used before a holder is created. It must list the same names as createChild
		 * below, or tags would be accepted here and then left without a child.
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
		protected BaseElement createChild(ElementParser parser, String uri, String localName, String type)
				throws SAXException {
			if (parser.isParentUri(uri)) {
				if ("Cd".equals(localName) && parser.allowChild(0))
					return setElement(localName, new ExternalAccountIdentification1Code());
				// Both branches use index 0, since only one of the two alternatives appears.
				if ("Prtry".equals(localName) && parser.allowChild(0))
					return setElement(localName, new Max35Text());
			}
			return null;
		}

		@Override
		protected void endElement(ElementParser parser) throws SAXException {
			// One mandatory check at index 0 serves both alternatives, because they share that
			// index.
			parser.checkLastMandatory(0);
		}

	}

	// Name: Choice1, index: 0
	private AccountSchemeName1Choice_C1 choice1;

	public AccountSchemeName1Choice_C1 getChoice1() {
		return choice1;
	}
	
	public AccountSchemeName1Choice(AccountSchemeName1Choice_C1 choice1) {
		super();
		this.choice1 = choice1;
	}

	public AccountSchemeName1Choice() {
		super();
	}

	@Override
	protected BaseElement createChild(ElementParser parser, String uri, String localName,
			String type) throws SAXException {
		if (AccountSchemeName1Choice_C1.matches(parser, uri, localName) && parser.allowChild(0))
			return choice1 = new AccountSchemeName1Choice_C1();
		return null;
	}

	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		// Applies the mandatory check to the choice holder at index 0.
		parser.checkLastMandatory(0);
	}

	@Override
	protected void printValue(XmlWriter w) {
		// Requires choice1 to be non-null, which holds after parsing or after the one-argument
		// constructor, but not after the no-argument constructor alone.
		choice1.printValue(w);
	}


}
