package de.garvovio.format.iso20022.acmt01300104;

import de.garvovio.ebics.SingleElement;
import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

/**
 * Holds exactly one address type option. Its Cd or Prtry element is emitted directly, with no
 * extra wrapper tag from this class.
 */
public class AddressType3Choice extends BaseElement {

	private static final long serialVersionUID = 1L;

	/**
	 * Either a coded type (Cd) or a generic identification (Prtry), stored under its element name.
	 * That name must be spelled the same in the factories, getters and createChild.
	 */
	public static class AddressTypeOption extends SingleElement {

		private static final long serialVersionUID = 1L;

		/**
		 * <table>
		 * <caption>Cd element</caption>
		 * <tr>
		 *   <th>Level</th>
		 *   <th>Type</th>
		 *   <th>Cardinality</th>
		 * </tr>
		 * <tr>
		 *   <td>1</td>
		 *   <td>AddressType2Code</td>
		 *   <td>[1..1]</td>
		 * </tr>
		 * </table> 
		 */
		public AddressType2Code getCd() {
			return get(AddressType2Code.class, "Cd");
		}
		
		public static AddressTypeOption fromCd(AddressType2Code cd) {
			return new AddressTypeOption("Cd", cd);
		}

		/**
		 * <table>
		 * <caption>Prtry element</caption>
		 * <tr>
		 *   <th>Level</th>
		 *   <th>Type</th>
		 *   <th>Cardinality</th>
		 * </tr>
		 * <tr>
		 *   <td>1</td>
		 *   <td>GenericIdentification30</td>
		 *   <td>[1..1]</td>
		 * </tr>
		 * </table> 
		 */
		public GenericIdentification30 getPrtry() {
			return get(GenericIdentification30.class, "Prtry");
		}

		public static AddressTypeOption fromPrtry(GenericIdentification30 prtry) {
			return new AddressTypeOption("Prtry", prtry);
		}
		
		protected AddressTypeOption(String name, BaseElement element) {
			super(name, element);
		}

		public AddressTypeOption() {
			// empty constructor
		}

		/**
		 * Checks if one of the choice options matches with a parser event.
		 * @param parser the parser that triggered the event
		 * @param uri the namespace URI of the event
		 * @param localName the local name of the event
		 * @return true if matched, false if no match
		 */
		static boolean matches(ElementParser parser, String uri, String localName) {
			if (parser.isParentUri(uri)) {
				if ("Cd".equals(localName) || "Prtry".equals(localName)) {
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
		protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName) throws SAXException {
			if (parser.isParentUri(uri)) {
				// Both alternatives claim slot 0, since only one of them may appear.
				if ("Cd".equals(localName) && parser.allowChild(0)) {
					return setElement(localName, new AddressType2Code());
				} else if ("Prtry".equals(localName) && parser.allowChild(0)) {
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
	 * @return the choice1
	 */
	public AddressTypeOption getChoice1() {
		return choice1;
	}

	/**
	 * Choice specifying the type of an address.
	 */
	private AddressTypeOption choice1;

	/**
	 * @param choice1 the choice1
	 */
	public AddressType3Choice(AddressTypeOption choice1) {
		this.choice1 = choice1;
	}

	public AddressType3Choice() {
		// empty constructor
	}

	@Override
	protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName) throws SAXException {
		// A Cd or Prtry element fills the single option slot at position 0.
		if (AddressTypeOption.matches(parser, uri, localName) && parser.allowChild(0)) {
			return this.choice1 = new AddressTypeOption();
		}
		return null;
	}

	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		parser.checkLastMandatory(0);
	}

	@Override
	protected void printValue(XmlWriter writer) {
		// choice1 has to be set before writing; a null option throws NullPointerException.
		choice1.printValue(writer);		
	}

}
