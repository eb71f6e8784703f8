/*
 * Represents an address type given either as a code (Cd, an AddressType2Code limited to its fixed
 * value list) or as a proprietary GenericIdentification30 (Prtry). The outer element reacts to
 * either name by creating an empty AddressType3Choice_C1 in choice1. That holder's createChild
 * then creates the value and registers it with setElement under the element's local name. Output
 * goes only through choice1.printValue.
 */
package de.garvovio.format.iso20022.pain00800108;

import de.garvovio.ebics.SingleElement;
import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

public class AddressType3Choice extends BaseElement {
	private static final long serialVersionUID = 1L;

	/*
	 * Choice between a fixed list of alternatives.
	 */
	public static class AddressType3Choice_C1 extends SingleElement {
		private static final long serialVersionUID = 1L;
		
		/*
		 * constructor used via "from..." methods
		 */
		protected AddressType3Choice_C1(String name, BaseElement value) {
			super(name, value);
		}
		
		/**
		 * get takes both the class and the name, matching what fromCd or setElement stored under
		 * Cd.
		 */
		public AddressType2Code getCd() {
			return get(AddressType2Code.class, "Cd");
		}
		public static AddressType3Choice_C1 fromCd(AddressType2Code value) {
			return new AddressType3Choice_C1("Cd", value);
		}
		
		public GenericIdentification30 getPrtry() {
			return get(GenericIdentification30.class, "Prtry");
		}
		public static AddressType3Choice_C1 fromPrtry(GenericIdentification30 value) {
			return new AddressType3Choice_C1("Prtry", value);
		}
		
		public AddressType3Choice_C1() {}
		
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
		
		/**
		 * The outer createChild opens this holder on a Cd or Prtry name, and this method creates
		 * the value for that same name, so both createChild methods and matches must agree on the
		 * names.
		 */
		@Override
		protected BaseElement createChild(ElementParser ep, String uri, String localName, String value) throws SAXException {
			 if (ep.isParentUri(uri)) {
				if ("Cd".equals(localName) && ep.allowChild(0)) {
					return setElement(localName, new AddressType2Code());
				}

				if ("Prtry".equals(localName) && ep.allowChild(0)) {
					return setElement(localName, new GenericIdentification30());
				}

			}
			return null;
		}
	
		@Override
		protected void endElement(ElementParser ep) throws SAXException {
			ep.checkLastMandatory(0);
		}
		
	}
	
	private AddressType3Choice_C1 choice1;
	public AddressType3Choice_C1 getChoice1() { return choice1; }
	
	public AddressType3Choice(AddressType3Choice_C1 choice1) {
		this.choice1 = choice1;
	}

	public AddressType3Choice() { }
	
	@Override
	protected BaseElement createChild(ElementParser ep, String uri, String localName, String value) throws SAXException {
		if (AddressType3Choice_C1.matches(ep, uri, localName)) {
			if (ep.allowChild(0)) return choice1 = new AddressType3Choice_C1();
		}
		return null;
	}

	/**
	 * Runs the same checkLastMandatory(0) call as the holder, for the single position 0 this
	 * element uses.
	 */
	@Override
	protected void endElement(ElementParser ep) throws SAXException {
		ep.checkLastMandatory(0);
	}

	@Override
	protected void printValue(XmlWriter xw) {
		choice1.printValue(xw);
	}
}
