package de.garvovio.format.ch.pain0010010302;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.SingleElement;
import de.garvovio.ebics.XmlWriter;

import org.xml.sax.SAXException;

/**
 * Choice between Date and DateTime.
 * 
 *
 */
public class DateAndDateTimeChoice extends BaseElement {

	private static final long serialVersionUID = 1L;

	/**
	 * Holds whichever of Dt or DtTm was set. The name string passed to setElement or to the
	 * constructor is the key getDt and getDtTm read back, so the three spellings must match.
	 */
	public static class DateAndDateTimeChoice_C1 extends SingleElement {

		private static final long serialVersionUID = 1L;
		
		/**
		 * Specified date.
		 *
		 */
		public ISODate getDt() {
			return get(ISODate.class, "Dt");
		}
		
		public static DateAndDateTimeChoice_C1 fromDt(final ISODate dt) {
			return new DateAndDateTimeChoice_C1("Dt", dt);
		}
		
		/**
		 * Specified date and time.
		 *
		 */
		public ISODateTime getDtTm() {
			return get(ISODateTime.class, "DtTm");
		}
		
		public static DateAndDateTimeChoice_C1 fromDtTm(final ISODateTime dtTm) {
			return new DateAndDateTimeChoice_C1("DtTm", dtTm);
		}
		
		protected DateAndDateTimeChoice_C1(final String name, final BaseElement child) {
			super(name, child);
		}

		public DateAndDateTimeChoice_C1() {
			super();
		}

		static boolean matches(ElementParser parser, String uri, String localName) {
			if (parser.isParentUri(uri)) {
				if ("Dt".equals(localName)) {
					return true;
				} else if ("DtTm".equals(localName)) {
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
				// Both alternatives share index 0 because only one of them fills the slot.
				if ("Dt".equals(localName) && parser.allowChild(0)) {
					return setElement(localName, new ISODate());
				} else if ("DtTm".equals(localName) && parser.allowChild(0)) {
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
	
	private DateAndDateTimeChoice_C1 choice1;

	public DateAndDateTimeChoice_C1 getChoice1() {
		return choice1;
	}

	public DateAndDateTimeChoice(DateAndDateTimeChoice_C1 choice1) {
		this.choice1 = choice1;
	}

	public DateAndDateTimeChoice() {
	}

	@Override
	protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName) throws SAXException {
		// matches is tested first, so with short-circuit evaluation allowChild is consulted only
		// for a Dt or DtTm name.
		if (DateAndDateTimeChoice_C1.matches(parser, uri, localName) && parser.allowChild(0)) {
			this.choice1 = new DateAndDateTimeChoice_C1();
			return this.choice1;
		}
		return null;
	}

	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		parser.checkLastMandatory(0);
	}

	@Override
	protected void printValue(XmlWriter writer) {
		// choice1 must be set before printing; a null choice1 throws NullPointerException here.
		choice1.printValue(writer);
	}
}
