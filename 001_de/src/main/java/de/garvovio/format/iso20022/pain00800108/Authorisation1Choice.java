/*
 * Expresses an authorisation as one of two alternatives: an Authorisation1Code under Cd, or free
 * text as Max128Text under Prtry. The static matches test lets the outer createChild recognise
 * either name and put a fresh Authorisation1Choice_C1 into choice1, after which the holder creates
 * and stores the value. Building by hand goes through fromCd or fromPrtry and the one-argument
 * constructor; printValue then forwards to that holder.
 */
package de.garvovio.format.iso20022.pain00800108;

import de.garvovio.ebics.SingleElement;
import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

public class Authorisation1Choice extends BaseElement {
	private static final long serialVersionUID = 1L;

	/*
	 * Choice between a fixed list of alternatives.
	 */
	public static class Authorisation1Choice_C1 extends SingleElement {
		private static final long serialVersionUID = 1L;
		
		/*
		 * constructor used via "from..." methods
		 */
		protected Authorisation1Choice_C1(String name, BaseElement value) {
			super(name, value);
		}
		
		public Authorisation1Code getCd() {
			return get(Authorisation1Code.class, "Cd");
		}
		public static Authorisation1Choice_C1 fromCd(Authorisation1Code value) {
			return new Authorisation1Choice_C1("Cd", value);
		}
		
		public Max128Text getPrtry() {
			return get(Max128Text.class, "Prtry");
		}
		/**
		 * The Prtry value is a Max128Text here, while AccountSchemeName1Choice uses Max35Text
		 * under the same name, so each holder's getter names its own class.
		 */
		public static Authorisation1Choice_C1 fromPrtry(Max128Text value) {
			return new Authorisation1Choice_C1("Prtry", value);
		}
		
		public Authorisation1Choice_C1() {}
		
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
					return setElement(localName, new Authorisation1Code());
				}

				if ("Prtry".equals(localName) && ep.allowChild(0)) {
					return setElement(localName, new Max128Text());
				}

			}
			return null;
		}
	
		/**
		 * Closing the holder runs checkLastMandatory(0) for its one position, the slot that Cd or
		 * Prtry fills.
		 */
		@Override
		protected void endElement(ElementParser ep) throws SAXException {
			ep.checkLastMandatory(0);
		}
		
	}
	
	private Authorisation1Choice_C1 choice1;
	public Authorisation1Choice_C1 getChoice1() { return choice1; }
	
	public Authorisation1Choice(Authorisation1Choice_C1 choice1) {
		this.choice1 = choice1;
	}

	public Authorisation1Choice() { }
	
	@Override
	protected BaseElement createChild(ElementParser ep, String uri, String localName, String value) throws SAXException {
		// The name is checked before allowChild(0) is consulted, and only a match that is also
		// allowed creates the holder; otherwise null is returned.
		if (Authorisation1Choice_C1.matches(ep, uri, localName)) {
			if (ep.allowChild(0)) return choice1 = new Authorisation1Choice_C1();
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
