/*
 * Models the nature of a postal address as one of two alternatives, a Cd code or a Prtry
 * identification, held by the nested C1 element. The outer createChild only asks C1.matches
 * whether an incoming child belongs to the choice and, if the parser allows it, creates an empty
 * C1. C1's own createChild then builds an AddressType2Code or GenericIdentification30 and stores
 * it through setElement under its local name. To build one in code, fromCd or fromPrtry create a
 * C1 for the outer constructor, and writing is delegated to that C1.
 */
package de.garvovio.format.iso20022.pain00200110;

import de.garvovio.ebics.SingleElement;
import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

/**
 * Identifies the nature of the postal address.
 */
public class AddressType3Choice extends BaseElement {

	private static final long serialVersionUID = 1L;



	public static class AddressType3Choice_C1 extends SingleElement {

		private static final long serialVersionUID = 1L;


		protected AddressType3Choice_C1(String name, BaseElement element) {
			super(name, element);
		}

		/**
		 * Address type, in a coded form.
		 * 
		 * <p>Cd 1..1 AddressType2Code
		 */
		public AddressType2Code getCd() {
			return get(AddressType2Code.class, "Cd");
		}

		/**
		 * Address type, in a coded form.
		 * 
		 * <p>Cd 1..1 AddressType2Code
		 */
		public static AddressType3Choice_C1 fromCd(AddressType2Code cdValue) {
			return new AddressType3Choice_C1("Cd", cdValue);
		}

		/**
		 * Address type, in a proprietary form.
		 * 
		 * <p>Prtry 1..1 GenericIdentification30
		 */
		public GenericIdentification30 getPrtry() {
			return get(GenericIdentification30.class, "Prtry");
		}

		/**
		 * Address type, in a proprietary form.
		 * 
		 * <p>Prtry 1..1 GenericIdentification30
		 */
		public static AddressType3Choice_C1 fromPrtry(GenericIdentification30 prtryValue) {
			return new AddressType3Choice_C1("Prtry", prtryValue);
		}

		/**
		 * Constructs an empty AddressType3Choice_C1.
		 */
		public AddressType3Choice_C1() {
		}

		/**
		 * Gives the outer element its name test: the namespace must be the parent's and the local
		 * name must be Cd or Prtry, so Othr, for instance, returns false.
		 */
		static boolean matches(ElementParser parser, String uri,
				String localName) {
			if(parser.isParentUri(uri)) {
				if("Cd".equals(localName))
					return true;
				if("Prtry".equals(localName))
					return true;
			}
			return false;
		}


		@Override
		protected boolean isSubSequence() {
			return true;
		}

		@Override
		protected BaseElement createChild(ElementParser parser, String elementUri,
				String elementLocalName, String elementQName)
				throws SAXException {
			if(parser.isParentUri(elementUri)) {
				// Cd and Prtry both claim allowChild(0), so they share one slot instead of
				// following each other.
				if("Cd".equals(elementLocalName) && parser.allowChild(0)) {
					return setElement(elementLocalName, new AddressType2Code());
				}
				if("Prtry".equals(elementLocalName) && parser.allowChild(0)) {
					return setElement(elementLocalName, new GenericIdentification30());
				}
			}
			return null;
		}


		@Override
		protected void endElement(ElementParser parser) throws SAXException {
			// The mandatory check on slot 0 runs once the element closes.
			parser.checkLastMandatory(0);
		}


	}

	private AddressType3Choice_C1 choice1;

	public AddressType3Choice_C1 getChoice1() {
		return choice1;
	}

	/**
	 * Constructs an AddressType3Choice with the given content.
	 */
	public AddressType3Choice(
			AddressType3Choice_C1 choice1) {
		this.choice1 = choice1;
	}

	/**
	 * Constructs an empty AddressType3Choice.
	 */
	public AddressType3Choice() {
	}

	@Override
	protected BaseElement createChild(ElementParser parser, String elementUri,
			String elementLocalName, String elementQName)
			throws SAXException {
		if(AddressType3Choice_C1.matches(parser, elementUri, elementLocalName)) {
			// If allowChild(0) refuses, no C1 is made and null is returned.
			if(parser.allowChild(0)) {
				choice1 = new AddressType3Choice_C1();
				return choice1;
			}
		}
		return null;
	}


	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		parser.checkLastMandatory(0);
	}


	@Override
	protected void printValue(XmlWriter out) {
		// Output goes entirely to choice1, and no tag is written here for the C1 wrapper.
		choice1.printValue(out);
	}

}
