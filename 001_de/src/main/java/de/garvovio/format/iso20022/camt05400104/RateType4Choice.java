/*
 * Holds a choice between a Pctg percentage and an Othr text, carried by the nested element
 * RateType4Choice_C1. The outer element creates that nested object once matches recognises either
 * name. The nested object then stores the actual child through setElement, keyed by its local
 * name. printValue hands writing to the nested object, so the choice adds no tag of its own.
 */
package de.garvovio.format.iso20022.camt05400104;

import de.garvovio.ebics.SingleElement;
import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

public class RateType4Choice extends BaseElement {
	private static final long serialVersionUID = 1L;

	/**
	 * Stores a single child under its local name. getPctg and getOthr fetch it with that name and
	 * class.
	 */
	public static class RateType4Choice_C1 extends SingleElement {
		private static final long serialVersionUID = 1L;

		protected RateType4Choice_C1(String localName, BaseElement parent) {
			super(localName, parent);
		}

		public PercentageRate getPctg() {
			return get(PercentageRate.class, "Pctg");
		}
		/**
		 * Passes the name Pctg and the value to the protected constructor, so a filled choice can
		 * be built in code. fromOthr mirrors this for Othr.
		 */
		public static RateType4Choice_C1 fromPctg(PercentageRate fieldValue) {
			return new RateType4Choice_C1("Pctg", fieldValue);
		}
		
		public Max35Text getOthr() {
			return get(Max35Text.class, "Othr");
		}
		public static RateType4Choice_C1 fromOthr(Max35Text fieldValue) {
			return new RateType4Choice_C1("Othr", fieldValue);
		}
		
		public RateType4Choice_C1() {
			super();
		}

		/**
		 * Leaves out allowChild, so the outer createChild can test a name before the nested object
		 * exists.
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
		protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName) throws SAXException {
			if (parser.isParentUri(uri)) {
				// Pctg and Othr both use index 0, since either one fills the same single slot.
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
		super();
		this.choice1 = choice1;
	}

	public RateType4Choice() {
		super();
	}

	/**
	 * A match returns a new empty RateType4Choice_C1, and the parser then lets that object's
	 * createChild handle the same name.
	 */
	@Override
	protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName) throws SAXException {
		if (RateType4Choice_C1.matches(parser, uri, localName) && parser.allowChild(0)) {
			choice1 = new RateType4Choice_C1();
			return choice1;
		}
		return null;
	}
	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		parser.checkLastMandatory(0);
	}

	@Override
	protected void printValue(XmlWriter writer) {
		// choice1 must already be set by the constructor or by parsing. If it is null, this line
		// throws NullPointerException.
		choice1.printValue(writer);
	}

	
	
}
