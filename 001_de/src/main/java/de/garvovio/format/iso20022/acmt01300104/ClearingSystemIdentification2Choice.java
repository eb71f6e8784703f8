package de.garvovio.format.iso20022.acmt01300104;

import de.garvovio.ebics.SingleElement;
import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

/**
 * Holds exactly one clearing system option. Its Cd or Prtry element is written in place, with no
 * wrapper tag from this class.
 */
public class ClearingSystemIdentification2Choice extends BaseElement {

	private static final long serialVersionUID = 1L;

	/**
	 * Either a code (Cd) or free text of up to 35 characters (Prtry), stored under its element
	 * name. The name used by fromCd or fromPrtry is the same key getCd or getPrtry reads, so keep
	 * them identical.
	 */
	public static class ClearingSystemIdentificationOption extends SingleElement {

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
		 *   <td>ExternalClearingSystemIdentification1Code</td>
		 *   <td>[1..1]</td>
		 * </tr>
		 * </table> 
		 */
		public ExternalClearingSystemIdentification1Code getCd() {
			return get(ExternalClearingSystemIdentification1Code.class, "Cd");
		}
		
		public static ClearingSystemIdentificationOption fromCd(ExternalClearingSystemIdentification1Code cd) {
			return new ClearingSystemIdentificationOption("Cd", cd);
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
		 *   <td>Max35Text</td>
		 *   <td>[1..1]</td>
		 * </tr>
		 * </table> 
		 */
		public Max35Text getPrtry() {
			return get(Max35Text.class, "Prtry");
		}

		public static ClearingSystemIdentificationOption fromPrtry(Max35Text prtry) {
			return new ClearingSystemIdentificationOption("Prtry", prtry);
		}
		
		protected ClearingSystemIdentificationOption(String name, BaseElement element) {
			super(name, element);
		}

		public ClearingSystemIdentificationOption() {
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
				// Cd and Prtry both take slot 0 because they are alternatives for one position.
				if ("Cd".equals(localName) && parser.allowChild(0)) {
					return setElement(localName, new ExternalClearingSystemIdentification1Code());
				} else if ("Prtry".equals(localName) && parser.allowChild(0)) {
					return setElement(localName, new Max35Text());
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
	public ClearingSystemIdentificationOption getChoice1() {
		return choice1;
	}

	/**
	 * Choice providing the identification of the systems that provide a payment clearing service.
	 */
	private ClearingSystemIdentificationOption choice1;

	/**
	 * @param choice1 the choice1
	 */
	public ClearingSystemIdentification2Choice(ClearingSystemIdentificationOption choice1) {
		this.choice1 = choice1;
	}

	public ClearingSystemIdentification2Choice() {
		// empty constructor
	}

	@Override
	protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName) throws SAXException {
		// Only Cd or Prtry creates the option, at position 0.
		if (ClearingSystemIdentificationOption.matches(parser, uri, localName) && parser.allowChild(0)) {
			return this.choice1 = new ClearingSystemIdentificationOption();
		}
		return null;
	}

	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		parser.checkLastMandatory(0);
	}

	@Override
	protected void printValue(XmlWriter writer) {
		// choice1 must be non-null when printing; otherwise this line throws NullPointerException.
		choice1.printValue(writer);		
	}

}
