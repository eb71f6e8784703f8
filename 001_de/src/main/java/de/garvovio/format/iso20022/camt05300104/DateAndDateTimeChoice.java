/*
 * Holds one choice between two children, Dt with an ISODate or DtTm with an ISODateTime, inside a
 * nested SingleElement holder stored in choice1. During parsing the outer createChild uses matches
 * to recognise either name and creates an empty holder, while the holder's own createChild builds
 * the typed child and records it with setElement under the element's local name. Writing goes from
 * the outer printValue directly into the holder, so the outer element adds no wrapper of its own.
 */
package de.garvovio.format.iso20022.camt05300104;

import de.garvovio.ebics.SingleElement;
import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

public class DateAndDateTimeChoice extends BaseElement {
	private static final long serialVersionUID = 1L;
	public static class DateAndDateTimeChoice_C1 extends SingleElement {
		private static final long serialVersionUID = 1L;
		protected DateAndDateTimeChoice_C1(String name, BaseElement value) {
			super(name, value);
		}
		public ISODate getDt() {
			return get(ISODate.class, "Dt");
		}
		/**
		 * The name passed here, Dt, is the same literal that getDt asks for, so fromDt and getDt
		 * must be changed together; fromDtTm and getDtTm share DtTm in the same way.
		 */
		public static DateAndDateTimeChoice_C1 fromDt(ISODate value) {
			return new DateAndDateTimeChoice_C1("Dt", value);
		}
		public ISODateTime getDtTm() {
			return get(ISODateTime.class, "DtTm");
		}
		public static DateAndDateTimeChoice_C1 fromDtTm(ISODateTime value) {
			return new DateAndDateTimeChoice_C1("DtTm", value);
		}
		public DateAndDateTimeChoice_C1() {
			super();
		}
		/**
		 * Returns true only for Dt or DtTm in the parent's namespace, the same names the holder's
		 * createChild turns into children.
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
						return setElement(localName, new ISODate());
				if ("DtTm".equals(localName))
					if (parser.allowChild(0))
						return setElement(localName, new ISODateTime());
			}
			return null;
		}
		@Override
		protected void endElement(ElementParser parser) throws SAXException {
			parser.checkLastMandatory(0);
		}
	}
	private DateAndDateTimeChoice_C1 choice1;
	public DateAndDateTimeChoice_C1 getChoice1() { return choice1; }
	public DateAndDateTimeChoice(DateAndDateTimeChoice_C1 choice1) {
		super();
		this.choice1 = choice1;
	}
	public DateAndDateTimeChoice() {
		super();
	}
	@Override
	protected BaseElement createChild(
			ElementParser parser,
			String uri,
			String localName,
			String qName) throws SAXException {
		if (DateAndDateTimeChoice_C1.matches(parser, uri, localName))
			if (parser.allowChild(0))
				return choice1 = new DateAndDateTimeChoice_C1();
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
