/*
 * Holds a rate type that is either a percentage (Pctg) or free text (Othr). The outer createChild
 * asks the static matches method about each incoming name, stores a fresh holder in choice1 on a
 * match, and the holder then creates the concrete child. For hand-built messages, fromPctg or
 * fromOthr produces the holder that goes into the constructor. printValue passes the call to
 * choice1 without checking it, so the holder must already be present.
 */
package de.garvovio.format.iso20022.camt05400108;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.SingleElement;
import de.garvovio.ebics.XmlWriter;

import org.xml.sax.SAXException;

public class RateType4Choice extends BaseElement {
	private static final long serialVersionUID = 1L;

	/**
	 * Stores a single value under its element name; a factory sets that name, and it decides which
	 * getter finds the value.
	 */
	public static class RateType4Choice_C1 extends SingleElement {
		private static final long serialVersionUID = 1L;

		protected RateType4Choice_C1(String name, BaseElement value) {
			super(name, value);
		}

		/**
		 * Fetches the entry named Pctg typed as PercentageRate; getOthr fetches the one named Othr
		 * as Max35Text.
		 */
		public PercentageRate getPctg() {
			return get(PercentageRate.class, "Pctg");
		}

		public static RateType4Choice_C1 fromPctg(PercentageRate value) {
			return new RateType4Choice_C1("Pctg", value);
		}

		public Max35Text getOthr() {
			return get(Max35Text.class, "Othr");
		}

		public static RateType4Choice_C1 fromOthr(Max35Text value) {
			return new RateType4Choice_C1("Othr", value);
		}

		public RateType4Choice_C1() {

		}

		/**
		 * A static name test, usable before a holder is created; it accepts Pctg or Othr, and only
		 * in the parent's namespace.
		 */
		static boolean matches(ElementParser parser, String uri, String localName) {
			if (parser.isParentUri(uri)) {
				if ("Pctg".equals(localName)) {
					return true;
				}
				if ("Othr".equals(localName)) {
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
				// Pctg and Othr share index 0, since they are alternatives for one position.
				if ("Pctg".equals(localName) && parser.allowChild(0)) {
					return setElement(localName, new PercentageRate());
				}
				if ("Othr".equals(localName) && parser.allowChild(0)) {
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

	private RateType4Choice_C1 choice1;

	public RateType4Choice_C1 getChoice1() {
		return choice1;
	}

	public RateType4Choice(RateType4Choice_C1 choice1) {
		this.choice1 = choice1;
	}

	public RateType4Choice() {

	}

	@Override
	protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName)
			throws SAXException {
		// The holder is created only when the name matches and index 0 is allowed; it is then
		// saved in choice1 and returned to receive the alternative's content.
		if (RateType4Choice_C1.matches(parser, uri, localName) && parser.allowChild(0)) {
			return choice1 = new RateType4Choice_C1();
		}
		return null;
	}

	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		parser.checkLastMandatory(0);
	}

	@Override
	protected void printValue(XmlWriter out) {
		choice1.printValue(out);
	}
}
