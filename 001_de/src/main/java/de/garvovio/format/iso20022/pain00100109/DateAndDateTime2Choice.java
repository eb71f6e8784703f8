/*
 * Represents an element that carries one of two date forms: a plain date under the name Dt, or a
 * date with time under DtTm. The outer class keeps one holder, choice1, which pairs the chosen
 * name with its value. Code that writes data builds the holder with fromDt or fromDtTm and passes
 * it to the constructor. When parsing, the outer createChild checks only the tag name and creates
 * an empty holder, and the holder's own createChild builds the ISODate or ISODateTime for that
 * name.
 */
package de.garvovio.format.iso20022.pain00100109;

import de.garvovio.ebics.SingleElement;
import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

/*
 * This is a List/Choice
 * choice
 */
public class DateAndDateTime2Choice extends BaseElement {

	private static final long serialVersionUID = 1L;

	/**
	 * Holder for the chosen alternative; getDt and getDtTm each ask for the value under their own
	 * name and type.
	 */
	public static class DateAndDateTime2Choice_C1 extends SingleElement {

		private static final long serialVersionUID = 1L;

		protected DateAndDateTime2Choice_C1(String name, BaseElement value) {
			super(name, value);
		}

		public ISODate getDt() {
			return this.<ISODate>get(ISODate.class, "Dt");
		}

		public static DateAndDateTime2Choice_C1 fromDt(ISODate value) {
			return new DateAndDateTime2Choice_C1("Dt", value);
		}

		public ISODateTime getDtTm() {
			return this.<ISODateTime>get(ISODateTime.class, "DtTm");
		}

		public static DateAndDateTime2Choice_C1 fromDtTm(ISODateTime value) {
			return new DateAndDateTime2Choice_C1("DtTm", value);
		}

		public DateAndDateTime2Choice_C1() {}

		/**
		 * Accepts the same two names that createChild below can build, so the wrapper never
		 * creates a holder for a tag the holder would refuse; another namespace or any other name
		 * gives false.
		 */
		static boolean matches(ElementParser parser, String uri, String localName) {

			if (parser.isParentUri(uri)) {
				if ("Dt".equals(localName)) {
					return true;
				}
				if ("DtTm".equals(localName)) {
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
		protected BaseElement createChild(ElementParser parser, String uri,
				String localName, String tagName) throws SAXException {

			if (parser.isParentUri(uri)) {
				if ("Dt".equals(localName) && parser.allowChild(0)) {
					return setElement(localName, new ISODate());
				}
				if ("DtTm".equals(localName) && parser.allowChild(0)) {
					return setElement(localName, new ISODateTime());
				}
			}
			return null;
		}

		@Override
		protected void endElement(ElementParser parser) throws SAXException {
			parser.checkLastMandatory(0);
		}
	}

	private DateAndDateTime2Choice_C1 choice1;

	public DateAndDateTime2Choice_C1 getChoice1() {
		return choice1;
	}

	public DateAndDateTime2Choice(DateAndDateTime2Choice_C1 choice1) {
		this.choice1 = choice1;
	}

	public DateAndDateTime2Choice() {
	}

	@Override
	protected BaseElement createChild(ElementParser parser, String uri,
			String localName, String tagName) throws SAXException {
		boolean match = DateAndDateTime2Choice_C1.matches(parser, uri, localName);
		// Replaces choice1 with a new, empty holder; the value itself is created later by the
		// holder under the matched name.
		if (match && parser.allowChild(0)) {return this.choice1 = new DateAndDateTime2Choice_C1();}
		return null;
	}

	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		parser.checkLastMandatory(0);
	}

	/**
	 * choice1 must be set, through the constructor or by parsing, before printing, because it is
	 * used here without a null check.
	 */
	@Override
	protected void printValue(XmlWriter writer) {
		{this.choice1.printValue(writer);}
	}

}
