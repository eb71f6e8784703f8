/*
 * Models a choice between a period given by dates and one given by date-times. The outer class
 * holds the branch in choice1. The nested class stores one value keyed Dt or DtTm, holding a
 * DatePeriod2 or a DateTimePeriod1. Parsing goes outer createChild, then matches, then creation of
 * the nested object, whose createChild stores the typed period under the tag name. Writing passes
 * straight through to the nested printValue without an element of the outer's own.
 */
package de.garvovio.format.iso20022.camt05300108;

import de.garvovio.ebics.SingleElement;
import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

public class DateOrDateTimePeriod1Choice extends BaseElement {
	private static final long serialVersionUID = 1L;

	public static class DateOrDateTimePeriod1Choice_C1 extends SingleElement {
		private static final long serialVersionUID = 1L;

		protected DateOrDateTimePeriod1Choice_C1(String key, BaseElement value) {
			super(key, value);
		}


		/**
		 * The same tag names as the plain date choice carry period types here: Dt holds a
		 * DatePeriod2 and DtTm a DateTimePeriod1.
		 */
		public DatePeriod2 getDt() { return get(DatePeriod2.class, "Dt"); }
		public static DateOrDateTimePeriod1Choice_C1 fromDt(DatePeriod2 value) { return new DateOrDateTimePeriod1Choice_C1("Dt", value); }

		public DateTimePeriod1 getDtTm() { return get(DateTimePeriod1.class, "DtTm"); }
		public static DateOrDateTimePeriod1Choice_C1 fromDtTm(DateTimePeriod1 value) { return new DateOrDateTimePeriod1Choice_C1("DtTm", value); }

		public DateOrDateTimePeriod1Choice_C1() {
		}

		/**
		 * Recognises the two tag names the nested createChild can build, so the outer claims only
		 * tags that belong to this choice.
		 */
		static boolean matches(ElementParser parser, String parentUri, String localName) {
			if( parser.isParentUri(parentUri) ) {
				if( "Dt".equals(localName) )
					return true;
				if( "DtTm".equals(localName) )
					return true;
			}
			return false;
		}

		@Override
		protected boolean isSubSequence() {
			return true;
		}

		@Override
		protected BaseElement createChild(ElementParser parser, String parentUri, String localName, String rawName) throws SAXException {
			if( parser.isParentUri(parentUri) ) {
				if( "Dt".equals(localName) && parser.allowChild(0) )
					return setElement(localName, new DatePeriod2());
				if( "DtTm".equals(localName) && parser.allowChild(0) )
					return setElement(localName, new DateTimePeriod1());
			}
			return null;
		}

		@Override
		protected void endElement(ElementParser parser) throws SAXException {
			// Position 0 is the chosen period, the single required child.
			parser.checkLastMandatory(0);
		}
	}

	private DateOrDateTimePeriod1Choice_C1 choice1;
	public DateOrDateTimePeriod1Choice_C1 getChoice1() { return choice1; }

	public DateOrDateTimePeriod1Choice(DateOrDateTimePeriod1Choice_C1 choice1) {
		this.choice1 = choice1;
	}

	public DateOrDateTimePeriod1Choice() {
	}

	@Override
	protected BaseElement createChild(ElementParser parser, String parentUri, String localName, String rawName) throws SAXException {
		if( DateOrDateTimePeriod1Choice_C1.matches(parser, parentUri, localName) && parser.allowChild(0) )
			return choice1 = new DateOrDateTimePeriod1Choice_C1();

		return null;
	}

	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		parser.checkLastMandatory(0);
	}

	@Override
	protected void printValue(XmlWriter writer) {
		// choice1 must be set through the constructor or by parsing; it is dereferenced here with
		// no null check.
		choice1.printValue(writer);
	}
}
