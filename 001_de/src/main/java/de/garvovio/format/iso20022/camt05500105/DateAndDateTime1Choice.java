package de.garvovio.format.iso20022.camt05500105;

import de.garvovio.ebics.SingleElement;
import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

public class DateAndDateTime1Choice extends BaseElement {

	private static final long serialVersionUID = 1L;

	public static class DateAndDateTime1Choice_C1 extends SingleElement {

		private static final long serialVersionUID = 1L;

		protected DateAndDateTime1Choice_C1(String name, BaseElement element) {
			super(name, element);
		}

		public ISODate getDt() {
			return get(ISODate.class, "Dt");
		}

		public static DateAndDateTime1Choice_C1 fromDt(ISODate value) {
			return new DateAndDateTime1Choice_C1("Dt", value);
		}

		public ISODateTime getDtTm() {
			return get(ISODateTime.class, "DtTm");
		}

		public static DateAndDateTime1Choice_C1 fromDtTm(ISODateTime value) {
			return new DateAndDateTime1Choice_C1("DtTm", value);
		}

		public DateAndDateTime1Choice_C1() {
			super();
		}

		static boolean matches(ElementParser parser, String uri, String localName) {
			if(parser.isParentUri(uri)) {
				if("Dt".equals(localName)) {
					return true;
				} else if("DtTm".equals(localName)) {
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
			if(parser.isParentUri(uri)) {
				if("Dt".equals(localName) && parser.allowChild(0)) {
					return setElement(localName, new ISODate());
				} else if("DtTm".equals(localName) && parser.allowChild(0)) {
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

	private DateAndDateTime1Choice_C1 choice1;
	public DateAndDateTime1Choice_C1 getChoice1() {
		return choice1;
	}

	public DateAndDateTime1Choice(DateAndDateTime1Choice_C1 choice1) {
		super();
		this.choice1 = choice1;
	}

	public DateAndDateTime1Choice() {
		super();
	}

	@Override
	protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName) throws SAXException {
		if(DateAndDateTime1Choice_C1.matches(parser, uri, localName) && parser.allowChild(0)) {
			return choice1 = new DateAndDateTime1Choice_C1();
		}
		return null;
	}

	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		parser.checkLastMandatory(0);
	}

	@Override
	protected void printValue(XmlWriter writer) {
		choice1.printValue(writer);
	}
}
