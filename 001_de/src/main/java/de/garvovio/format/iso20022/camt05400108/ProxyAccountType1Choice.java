/*
 * Holds a choice between a Cd code and a Prtry text, for reading from and writing to XML. During
 * parsing, the outer createChild uses the wrapper's static matches test to see whether a Cd or
 * Prtry element starts the choice. It then stores a new, empty wrapper in choice1 and returns it.
 * When the object is built in code, fromCd or fromPrtry produces the wrapper for the constructor,
 * and printValue hands the writing over to that wrapper.
 */
package de.garvovio.format.iso20022.camt05400108;

import de.garvovio.ebics.SingleElement;
import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

public class ProxyAccountType1Choice extends BaseElement {
	
	private static final long serialVersionUID = 1L;

	/**
	 * Wraps one named alternative. Because the two-argument constructor is protected, code outside
	 * the class gets a wrapper only through fromCd, fromPrtry or the empty constructor used while
	 * parsing.
	 */
	public static class ProxyAccountType1Choice_C1 extends SingleElement {
		
		private static final long serialVersionUID = 1L;
		
		protected ProxyAccountType1Choice_C1(String name, BaseElement value) {
			super(name, value);
		}
		// Cd
		public ExternalProxyAccountType1Code getCd() {
			return get(ExternalProxyAccountType1Code.class, "Cd");
		}
		public static ProxyAccountType1Choice_C1 fromCd(ExternalProxyAccountType1Code value) {
			return new ProxyAccountType1Choice_C1("Cd", value);
		}
		// Prtry
		public Max35Text getPrtry() {
			return get(Max35Text.class, "Prtry");
		}
		public static ProxyAccountType1Choice_C1 fromPrtry(Max35Text value) {
			return new ProxyAccountType1Choice_C1("Prtry", value);
		}
		
		public ProxyAccountType1Choice_C1() {
		}
		
		/**
		 * Checks only the namespace and the local name and does not consult allowChild. It must
		 * accept the same names as createChild below, so keep both lists in step when adding an
		 * alternative.
		 */
		static boolean matches(ElementParser parser, String uri, String name) {
			if (parser.isParentUri(uri)) {
				if ("Cd".equals(name)) return true;
				if ("Prtry".equals(name)) return true;
			}
			return false;
		}
		
		protected boolean isSubSequence() { return true; }
		
		protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName) throws SAXException {
			if (parser.isParentUri(uri)) {
				// Both alternatives pass index 0 to allowChild. The new value is stored with
				// setElement under its element name, and that call's result is returned.
				if ("Cd".equals(localName) && parser.allowChild(0)) {
					return setElement(localName, new ExternalProxyAccountType1Code());
				}
				if ("Prtry".equals(localName) && parser.allowChild(0)) {
					return setElement(localName, new Max35Text());
				}
			}
			return null;
		}
		
		/**
		 * Index 0 is the allowChild index shared by Cd and Prtry.
		 */
		protected void endElement(ElementParser parser) throws SAXException {
			parser.checkLastMandatory(0);
		}
		
	}

	private ProxyAccountType1Choice_C1 choice1;
	public ProxyAccountType1Choice_C1 getChoice1() {
		return choice1;
	}

	public ProxyAccountType1Choice(ProxyAccountType1Choice_C1 choice1) {
		this.choice1 = choice1;
	}
	
	public ProxyAccountType1Choice() {
	}
		
	/**
	 * Replaces choice1 with a fresh, empty wrapper. The wrapper's own createChild is the method
	 * that stores the Cd or Prtry value.
	 */
	protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName) throws SAXException {
		
		if (ProxyAccountType1Choice_C1.matches(parser, uri, localName) && parser.allowChild(0)) {
			choice1 = new ProxyAccountType1Choice_C1();
			return choice1;
		}
		
		return null;
	}
	
	protected void endElement(ElementParser parser) throws SAXException {
		parser.checkLastMandatory(0);
	}
	
	/**
	 * choice1 must be set, by the one-argument constructor or by parsing, before printing.
	 * Otherwise this call throws a NullPointerException.
	 */
	protected void printValue(XmlWriter w) {
		choice1.printValue(w);
	}
}
