/*
 * Models a choice between a plain date and a date with time. The outer class keeps the chosen
 * branch in choice1. The nested class stores one value keyed Dt or DtTm. While parsing, the outer
 * createChild asks matches whether the tag is one of the two and creates the nested object. The
 * nested createChild then stores an ISODate or an ISODateTime under the tag name. printValue on
 * the outer forwards to the nested one, so only the chosen Dt or DtTm element is written.
 */
package de.garvovio.format.iso20022.camt05300108;

import de.garvovio.ebics.SingleElement;
import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

public class DateAndDateTime2Choice extends BaseElement {
	private static final long serialVersionUID = 1L;

	public static class DateAndDateTime2Choice_C1 extends SingleElement {
		private static final long serialVersionUID = 1L;

		protected DateAndDateTime2Choice_C1(String key, BaseElement value) {
			super(key, value);
		}


		/**
		 * getDt and getDtTm read the keys that fromDt and fromDtTm store under. Only the branch
		 * that was built or parsed is expected to hold a value.
		 */
		public ISODate getDt() { return get(ISODate.class, "Dt"); }
		public static DateAndDateTime2Choice_C1 fromDt(ISODate value) { return new DateAndDateTime2Choice_C1("Dt", value); }

		public ISODateTime getDtTm() { return get(ISODateTime.class, "DtTm"); }
		public static DateAndDateTime2Choice_C1 fromDtTm(ISODateTime value) { return new DateAndDateTime2Choice_C1("DtTm", value); }

		public DateAndDateTime2Choice_C1() {
		}

		/**
		 * Checks the same two names as the nested createChild, so the outer creates a nested
		 * object only for a tag it will accept.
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
					return setElement(localName, new ISODate());
				if( "DtTm".equals(localName) && parser.allowChild(0) )
					return setElement(localName, new ISODateTime());
			}
			return null;
		}

		@Override
		protected void endElement(ElementParser parser) throws SAXException {
			// Either branch occupies position 0 and is required, since the choice has no other
			// child.
			parser.checkLastMandatory(0);
		}
	}

	private DateAndDateTime2Choice_C1 choice1;
	public DateAndDateTime2Choice_C1 getChoice1() { return choice1; }

	public DateAndDateTime2Choice(DateAndDateTime2Choice_C1 choice1) {
		this.choice1 = choice1;
	}

	public DateAndDateTime2Choice() {
	}

	@Override
	protected BaseElement createChild(ElementParser parser, String parentUri, String localName, String rawName) throws SAXException {
		if( DateAndDateTime2Choice_C1.matches(parser, parentUri, localName) && parser.allowChild(0) )
			return choice1 = new DateAndDateTime2Choice_C1();

		return null;
	}

	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		parser.checkLastMandatory(0);
	}

	@Override
	protected void printValue(XmlWriter writer) {
		// choice1 is used without a null check, so the constructor or parsing must have set it
		// before writing.
		choice1.printValue(writer);
	}
}
