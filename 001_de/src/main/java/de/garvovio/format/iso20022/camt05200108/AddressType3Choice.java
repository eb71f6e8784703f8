/*
 * Models a choice between a Cd code and a Prtry identification. The outer element creates one
 * inner C1 holder when the parser meets either child name, and C1 then creates the actual child
 * and stores it under that name. Printing hands off straight to C1, so no wrapper tag of its own
 * is written around the chosen child.
 */
package de.garvovio.format.iso20022.camt05200108;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.SingleElement;
import de.garvovio.ebics.XmlWriter;

import org.xml.sax.SAXException;

public class AddressType3Choice extends BaseElement {

	private static final long serialVersionUID = 1L;

	public static class AddressType3Choice_C1 extends SingleElement {

		private static final long serialVersionUID = 1L;

		protected AddressType3Choice_C1(String name, BaseElement element) {
			super(name, element);
		}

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

		public AddressType3Choice_C1() {
		}

		/**
		 * Tests only the name and namespace, without calling allowChild, so the outer createChild
		 * can check the name before any C1 object exists.
		 */
		static boolean matches(ElementParser parser, String uri, String localName) {
			if (parser.isParentUri(uri)) {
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
		protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName)
				throws SAXException {
			if (parser.isParentUri(uri)) {
				// Cd and Prtry both use index 0, so they are alternatives for one slot rather than
				// consecutive children.
				if ("Cd".equals(localName) && parser.allowChild(0)) {
					return setElement(localName, new AddressType2Code());
				}
				if ("Prtry".equals(localName) && parser.allowChild(0)) {
					return setElement(localName, new GenericIdentification30());
				}
			}
			return null;
		}

		@Override
		protected void endElement(ElementParser parser) throws SAXException {
			parser.checkLastMandatory(0);
		}

	}

	/**
	 * Set either by the one-argument constructor or by parsing; printValue dereferences it
	 * directly, so it must be set before printing.
	 */
	private AddressType3Choice_C1 choice1;

	public AddressType3Choice_C1 getChoice1() {
		return choice1;
	}

	public AddressType3Choice(AddressType3Choice_C1 value1) {
		this.choice1 = value1;
	}

	public AddressType3Choice() {
	}

	@Override
	protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName)
			throws SAXException {
		if (AddressType3Choice_C1.matches(parser, uri, localName) && parser.allowChild(0)) {
			return choice1 = new AddressType3Choice_C1();
		}
		return null;
	}

	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		// Passes 0, the index under which C1 was allowed.
		parser.checkLastMandatory(0);
	}

	@Override
	protected void printValue(XmlWriter writer) {
		choice1.printValue(writer);
	}

}
