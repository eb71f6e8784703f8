/*
 * Models a choice element that holds one of two alternatives: a percentage rate under Pctg or a
 * short text under Othr. The nested C1 class carries the chosen alternative. When writing, C1 is
 * built with the fromPctg or fromOthr factory and passed to the constructor. When parsing, the
 * outer createChild asks matches whether the incoming tag is Pctg or Othr, creates an empty C1 and
 * keeps it in choice1. Writing is handed over wholly to choice1.
 */
package de.garvovio.format.iso20022.camt05300102;

import de.garvovio.ebics.SingleElement;
import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

public class RateType4Choice extends BaseElement {

	private static final long serialVersionUID = 1L;

	public static class RateType4Choice_C1 extends SingleElement {

		private static final long serialVersionUID = 1L;

		protected RateType4Choice_C1(String tagName, BaseElement parent) {
			super(tagName, parent);
		}

		public PercentageRate getPctg() {
			return get(PercentageRate.class, "Pctg");
		}

		/**
		 * Passes the tag name and the given value to the protected two-argument constructor, so
		 * the new C1 records Pctg as its tag; fromOthr does the same with Othr.
		 */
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
			super();
		}

		/**
		 * Called by the outer createChild before any C1 exists. Both names count only in the
		 * parent's namespace, so a Pctg tag from any other namespace returns false.
		 */
		static boolean matches(ElementParser parser, String namespace, String localName) {
			if (parser.isParentUri(namespace)) {
				if ("Pctg".equals(localName)) return true;
				if ("Othr".equals(localName)) return true;
			}
			return false;
		}

		@Override
		protected boolean isSubSequence() {
			return true;
		}

		@Override
		protected BaseElement createChild(ElementParser parser, String namespace, String localName, String name) throws SAXException {
			if (parser.isParentUri(namespace)) {
				// Both alternatives are checked with the same index 0 because they fill one shared
				// slot, and the created value is stored through setElement under its own tag name.
				if ("Pctg".equals(localName) && parser.allowChild(0)) return setElement(localName, new PercentageRate());
				if ("Othr".equals(localName) && parser.allowChild(0)) return setElement(localName, new Max35Text());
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

	@Override
	protected BaseElement createChild(ElementParser parser, String namespace, String localName, String name) throws SAXException {
		// matches is tested first, so allowChild is only consulted for Pctg or Othr; any other tag
		// returns null and choice1 stays unchanged.
		if (RateType4Choice_C1.matches(parser, namespace, localName) && parser.allowChild(0)) return choice1 = new RateType4Choice_C1();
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
