/*
 * Holds a discount amount type given either as Cd, an ExternalDiscountAmountType1Code, or as
 * Prtry, free text of type Max35Text, inside a nested SingleElement holder stored in choice1. The
 * outer createChild recognises either name through matches and creates an empty holder, and the
 * holder's createChild builds the typed value and records it with setElement under its local name.
 * printValue passes writing straight to the holder.
 */
package de.garvovio.format.iso20022.camt05300104;

import de.garvovio.ebics.SingleElement;
import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

public class DiscountAmountType1Choice extends BaseElement {
	private static final long serialVersionUID = 1L;
	public static class DiscountAmountType1Choice_C1 extends SingleElement {
		private static final long serialVersionUID = 1L;
		protected DiscountAmountType1Choice_C1(String name, BaseElement value) {
			super(name, value);
		}
		public ExternalDiscountAmountType1Code getCd() {
			return get(ExternalDiscountAmountType1Code.class, "Cd");
		}
		/**
		 * Stores the value under the literal Cd that getCd reads; fromPrtry and getPrtry share
		 * Prtry the same way, so each pair must change together.
		 */
		public static DiscountAmountType1Choice_C1 fromCd(ExternalDiscountAmountType1Code value) {
			return new DiscountAmountType1Choice_C1("Cd", value);
		}
		public Max35Text getPrtry() {
			return get(Max35Text.class, "Prtry");
		}
		public static DiscountAmountType1Choice_C1 fromPrtry(Max35Text value) {
			return new DiscountAmountType1Choice_C1("Prtry", value);
		}
		public DiscountAmountType1Choice_C1() {
			super();
		}
		/**
		 * Accepts only Cd or Prtry in the parent's namespace, the same names the holder's
		 * createChild handles.
		 */
		static boolean matches(ElementParser parser, String uri, String localName) {
			if (parser.isParentUri(uri)) {
				if ("Cd".equals(localName)) return true;
				if ("Prtry".equals(localName)) return true;
			}
			return false;
		}
		@Override
		protected boolean isSubSequence() { return true; }
		@Override
		protected BaseElement createChild(
				ElementParser parser,
				String uri,
				String localName,
				String qName) throws SAXException {
			if (parser.isParentUri(uri)) {
				// Both alternatives ask allowChild for position 0, since the holder carries one
				// child whichever name arrives.
				if ("Cd".equals(localName))
					if (parser.allowChild(0))
						return setElement(localName, new ExternalDiscountAmountType1Code());
				if ("Prtry".equals(localName))
					if (parser.allowChild(0))
						return setElement(localName, new Max35Text());
			}
			return null;
		}
		@Override
		protected void endElement(ElementParser parser) throws SAXException {
			parser.checkLastMandatory(0);
		}
	}
	private DiscountAmountType1Choice_C1 choice1;
	public DiscountAmountType1Choice_C1 getChoice1() { return choice1; }
	public DiscountAmountType1Choice(DiscountAmountType1Choice_C1 choice1) {
		super();
		this.choice1 = choice1;
	}
	public DiscountAmountType1Choice() {
		super();
	}
	@Override
	protected BaseElement createChild(
			ElementParser parser,
			String uri,
			String localName,
			String qName) throws SAXException {
		if (DiscountAmountType1Choice_C1.matches(parser, uri, localName))
			if (parser.allowChild(0))
				return choice1 = new DiscountAmountType1Choice_C1();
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
