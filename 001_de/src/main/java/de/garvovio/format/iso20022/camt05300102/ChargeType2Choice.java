/*
 * Holds one of two alternatives, a Cd code or a Prtry identification, through a single wrapper.
 * Parsing takes two steps: the outer createChild uses the wrapper's matches to recognise either
 * tag and creates the wrapper. The wrapper's createChild then creates the actual value and stores
 * it under the tag name. printValue hands all output to the wrapper.
 */
package de.garvovio.format.iso20022.camt05300102;

import de.garvovio.ebics.SingleElement;
import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

public class ChargeType2Choice extends BaseElement {

	private static final long serialVersionUID = 1L;

	public static class ChargeType2Choice_C1 extends SingleElement {

		private static final long serialVersionUID = 1L;

		protected ChargeType2Choice_C1(String name, BaseElement element) {
			super(name, element);
		}

		public ChargeType1Code getCd() {
			return get(ChargeType1Code.class, "Cd");
		}

		/**
		 * The factories, the getters and createChild all use the strings "Cd" and "Prtry", so a
		 * value built by fromCd is found by getCd.
		 */
		public static ChargeType2Choice_C1 fromCd(ChargeType1Code value) {
			return new ChargeType2Choice_C1("Cd", value);
		}

		public GenericIdentification3 getPrtry() {
			return get(GenericIdentification3.class, "Prtry");
		}

		public static ChargeType2Choice_C1 fromPrtry(GenericIdentification3 value) {
			return new ChargeType2Choice_C1("Prtry", value);
		}

		public ChargeType2Choice_C1() {
			super();
		}

		/**
		 * Accepts the same two names that createChild checks, so the two lists must change
		 * together.
		 */
		static boolean matches(ElementParser parser, String uri, String localName) {
			if(parser.isParentUri(uri)) {
				if("Cd".equals(localName)) {
					return true;
				} else if("Prtry".equals(localName)) {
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
			if(parser.isParentUri(uri)) {
				// Both alternatives check index 0 and so share one slot. A Cd value is also
				// checked against the allowed codes when its own element ends.
				if("Cd".equals(localName) && parser.allowChild(0)) {
					return setElement(localName, new ChargeType1Code());
				} else if("Prtry".equals(localName) && parser.allowChild(0)) {
					return setElement(localName, new GenericIdentification3());
				}
			}
			return null;
		}

		@Override
		protected void endElement(ElementParser parser) throws SAXException {
			parser.checkLastMandatory(0);
		}
	}

	private ChargeType2Choice_C1 choice1;
	public ChargeType2Choice_C1 getChoice1() {
		return choice1;
	}

	public ChargeType2Choice(ChargeType2Choice_C1 choice1) {
		super();
		this.choice1 = choice1;
	}

	public ChargeType2Choice() {
		super();
	}

	@Override
	protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName) throws SAXException {
		if(ChargeType2Choice_C1.matches(parser, uri, localName) && parser.allowChild(0)) {
			return choice1 = new ChargeType2Choice_C1();
		}
		return null;
	}

	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		parser.checkLastMandatory(0);
	}

	@Override
	protected void printValue(XmlWriter writer) {
		// Needs choice1 set by parsing or by the one-argument constructor; otherwise it is null
		// and this call throws NullPointerException.
		choice1.printValue(writer);
	}
}
