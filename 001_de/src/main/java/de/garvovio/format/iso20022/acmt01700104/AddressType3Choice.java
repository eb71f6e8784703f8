/*
 * Wraps a choice between an address type code and a proprietary identification in one inner
 * element. The outer class hands any Cd or Prtry child to a fresh AddressTypeChoice. That inner
 * SingleElement stores the arriving branch under its element name, and getCd or getPrtry reads it
 * back by that name. The outer printValue delegates straight to the inner choice, so the chosen
 * branch is written with no wrapping element of its own.
 */
package de.garvovio.format.iso20022.acmt01700104;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.SingleElement;
import de.garvovio.ebics.XmlWriter;

import org.xml.sax.SAXException;

/**
 *XML type Acmt017_00104.AddressType3Choice.
 */
public class AddressType3Choice extends BaseElement {
	private static final long serialVersionUID = 1L;

	public AddressTypeChoice getChoice1() {
		return choice1;
	}

	private AddressTypeChoice choice1;

	public AddressType3Choice(AddressTypeChoice choice1) {
		this.choice1=choice1;
	}

	public AddressType3Choice() {
		//nothing to do
	}

	@Override
	protected BaseElement createChild(ElementParser parser, String uri, String localName, String name) throws SAXException {
		// The matches check filters on namespace and name before allowChild runs, so other
		// children get no choice object.
		if(AddressTypeChoice.matches(parser,uri,localName)	&&	parser.allowChild(0)){
			return choice1=new AddressTypeChoice();
		}
		return null;
	}

	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		parser.checkLastMandatory(0);
	}

	@Override
	protected void printValue(XmlWriter writer) {
		// Needs choice1 to be set, either from parsing or through the one-argument constructor.
		choice1.printValue(writer);
	}

	public static class AddressTypeChoice extends SingleElement {
		private static final long serialVersionUID = 1L;

		public AddressType2Code getCd() {
			return get(AddressType2Code.class,"Cd");
		}

		/**
		 * Builds a choice holding the code branch under "Cd", the name getCd passes to get.
		 */
		public static AddressTypeChoice fromCd(AddressType2Code newElement) {
			return new AddressTypeChoice("Cd", newElement);
		}

		public GenericIdentification30 getPrtry() {
			return get(GenericIdentification30.class,"Prtry");
		}

		public static AddressTypeChoice fromPrtry(GenericIdentification30 newElement) {
			return new AddressTypeChoice("Prtry", newElement);
		}

		public AddressTypeChoice() {
			//nothing to do
		}

		/**
		 * Only namespace and local name count here; the parser's order rules are applied later by
		 * the callers.
		 */
		static boolean matches(ElementParser parser,final String uri, final String localName) {
			if(parser.isParentUri(uri)){
				if("Cd".equals(localName)){
					return true;
				}
				if("Prtry".equals(localName)){
					return true;
				}
			}
			return false;
		}

		protected AddressTypeChoice(String name,BaseElement element) {
			super(name,element);
		}

		@Override
		protected boolean isSubSequence(){
			return true;
		}

		@Override
		protected BaseElement createChild(ElementParser parser, String uri, String localName, String name) throws SAXException {
			if(parser.isParentUri(uri)){
				// Both branches share index 0 because only one of them fills this choice; a Cd
				// value is then limited by AddressType2Code to its six allowed codes.
				if("Cd".equals(localName)	&&	parser.allowChild(0)){
					return setElement(localName, new AddressType2Code());
				}
				if("Prtry".equals(localName)	&&	parser.allowChild(0)){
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

}
