/*
 * Holds one choice between two period forms: Dt, carrying a DatePeriodDetails with start and end
 * dates, or DtTm, carrying a DateTimePeriodDetails with start and end date-times. The chosen child
 * lives in a nested SingleElement holder kept in choice1. On parsing, the outer createChild checks
 * the name with matches and creates an empty holder, and the holder's createChild builds the typed
 * period and records it with setElement under its local name. printValue hands writing straight to
 * the holder.
 */
package de.garvovio.format.iso20022.camt05300104;

import de.garvovio.ebics.SingleElement;
import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

/**
 * TargetClass: DateOrDateTimePeriodChoice
 **/
public class DateOrDateTimePeriodChoice extends BaseElement {
	private static final long serialVersionUID = 1L;
	public static class DateOrDateTimePeriodChoice_C1 extends SingleElement {
		private static final long serialVersionUID = 1L;
		protected DateOrDateTimePeriodChoice_C1(String name, BaseElement value) {
			super(name, value);
		}
		public DatePeriodDetails getDt() {
			return get(DatePeriodDetails.class, "Dt");
		}
		/**
		 * Each factory stores its value under the same literal name its getter reads, Dt here and
		 * DtTm below, so each pair must be renamed together.
		 */
		public static DateOrDateTimePeriodChoice_C1 fromDt(DatePeriodDetails value) {
			return new DateOrDateTimePeriodChoice_C1("Dt", value);
		}
		public DateTimePeriodDetails getDtTm() {
			return get(DateTimePeriodDetails.class, "DtTm");
		}
		public static DateOrDateTimePeriodChoice_C1 fromDtTm(DateTimePeriodDetails value) {
			return new DateOrDateTimePeriodChoice_C1("DtTm", value);
		}
		public DateOrDateTimePeriodChoice_C1() {
			super();
		}
		/**
		 * Accepts only Dt or DtTm in the parent's namespace, mirroring the names the holder's
		 * createChild handles.
		 */
		static boolean matches(ElementParser parser, String uri, String localName) {
			if (parser.isParentUri(uri)) {
				if ("Dt".equals(localName)) return true;
				if ("DtTm".equals(localName)) return true;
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
				if ("Dt".equals(localName))
					if (parser.allowChild(0))
						return setElement(localName, new DatePeriodDetails());
				if ("DtTm".equals(localName))
					if (parser.allowChild(0))
						return setElement(localName, new DateTimePeriodDetails());
			}
			return null;
		}
		@Override
		protected void endElement(ElementParser parser) throws SAXException {
			parser.checkLastMandatory(0);
		}
	}
	private DateOrDateTimePeriodChoice_C1 choice1;
	public DateOrDateTimePeriodChoice_C1 getChoice1() { return choice1; }
	public DateOrDateTimePeriodChoice(DateOrDateTimePeriodChoice_C1 choice1) {
		super();
		this.choice1 = choice1;
	}
	public DateOrDateTimePeriodChoice() {
		super();
	}
	@Override
	protected BaseElement createChild(
			ElementParser parser,
			String uri,
			String localName,
			String qName) throws SAXException {
		// Position 0 is the only one this element has, since both alternatives share the single
		// holder.
		if (DateOrDateTimePeriodChoice_C1.matches(parser, uri, localName))
			if (parser.allowChild(0))
				return choice1 = new DateOrDateTimePeriodChoice_C1();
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
