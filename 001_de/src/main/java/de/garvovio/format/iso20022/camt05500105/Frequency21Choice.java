/*
 * Element that holds one of two frequency alternatives, Tp (a Frequency6Code) or Prd (a
 * FrequencyPeriod1), wrapped in the nested C1 type. During parsing, createChild uses C1.matches on
 * the child name and stores a new, empty C1 as choice1. That C1 then creates the matching value
 * and records it under its element name. To build one directly, wrap a value with fromTp or
 * fromPrd and pass it to the constructor. printValue forwards to choice1.
 */
package de.garvovio.format.iso20022.camt05500105;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.SingleElement;
import de.garvovio.ebics.XmlWriter;

import org.xml.sax.SAXException;

public class Frequency21Choice extends BaseElement {
	private static final long serialVersionUID = 1L;
	private Frequency21Choice_C1 choice1;

	/**
	 * Stores whichever alternative was chosen under its element name; getTp and getPrd each look
	 * up their own name.
	 */
	public static class Frequency21Choice_C1 extends SingleElement {
		private static final long serialVersionUID = 1L;

		protected Frequency21Choice_C1(String childUri, BaseElement value) {
			super(childUri, value);
		}

		public Frequency6Code getTp() {
			return get(Frequency6Code.class, "Tp");
		}

		public static Frequency21Choice_C1 fromTp(Frequency6Code value) {
			return new Frequency21Choice_C1("Tp", value);
		}

		public FrequencyPeriod1 getPrd() {
			return get(FrequencyPeriod1.class, "Prd");
		}

		public static Frequency21Choice_C1 fromPrd(FrequencyPeriod1 value) {
			return new Frequency21Choice_C1("Prd", value);
		}

		public Frequency21Choice_C1() {
		}

		/**
		 * Must accept the same names the inner createChild handles, because the outer element
		 * creates a C1 only after this returns true.
		 */
		static boolean matches(ElementParser parser, String uri, String localName) {
			if (parser.isParentUri(uri)) {
				if ("Tp".equals(localName))
					return true;
				if ("Prd".equals(localName))
					return true;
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
				// Both alternatives use index 0 with allowChild.
				if ("Tp".equals(localName) && parser.allowChild(0))
					return setElement(localName, new Frequency6Code());
				if ("Prd".equals(localName) && parser.allowChild(0))
					return setElement(localName, new FrequencyPeriod1());
			}
			return null;
		}

		@Override
		protected void endElement(ElementParser parser) throws SAXException {
			// Passes 0, the single index shared by both alternatives.
			parser.checkLastMandatory(0);
		}

	}

	public Frequency21Choice_C1 getChoice1() {
		return choice1;
	}

	public Frequency21Choice(Frequency21Choice_C1 choice1) {
		this.choice1 = choice1;
	}

	public Frequency21Choice() {
	}

	@Override
	protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName)
			throws SAXException {
		// The assignment both records the new C1 in choice1 and returns it for parsing.
		if (Frequency21Choice_C1.matches(parser, uri, localName))
			if (parser.allowChild(0))
				return Frequency21Choice.this.choice1 = new Frequency21Choice_C1();
		return null;
	}

	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		parser.checkLastMandatory(0);
	}

	@Override
	protected void printValue(XmlWriter writer) {
		// choice1 must be set, by the constructor or by parsing, before printing.
		choice1.printValue(writer);
	}
}
