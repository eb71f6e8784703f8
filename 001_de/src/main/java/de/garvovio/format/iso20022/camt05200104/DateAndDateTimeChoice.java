/*
 * Holds an XML element whose content is exactly one of two alternatives: a date under Dt or a
 * date-time under DtTm. During parsing, the outer createChild uses the nested holder's matches
 * test to recognise either name and opens a holder. The holder's own createChild then builds the
 * ISODate or ISODateTime and records it under the element name with setElement. Built in code, the
 * holder comes from fromDt or fromDtTm and is handed to the outer constructor, and printValue
 * delegates all writing to it.
 */
package de.garvovio.format.iso20022.camt05200104;

import de.garvovio.ebics.SingleElement;
import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

public class DateAndDateTimeChoice extends BaseElement {

	private static final long serialVersionUID = 1L;

	/**
	 * Wraps one chosen value together with the element name it was stored under, and the getters
	 * ask the wrapper for the value by type and name.
	 */
	public static class DateAndDateTimeChoice_C1 extends SingleElement {

		private static final long serialVersionUID = 1L;

		protected DateAndDateTimeChoice_C1(String name, BaseElement wrapped) {
			super(name, wrapped);
		}

		public ISODate getDt() {
			return get(ISODate.class, "Dt");
		}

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
		 * Runs the same name test as createChild but creates nothing, so the outer element can
		 * decide to open a holder first; a Dt or DtTm in a namespace other than the parent's never
		 * matches.
		 */
		static boolean matches(final ElementParser parser,
				final String namespaceURI, final String localName) {
			if (parser.isParentUri(namespaceURI)) {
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
		protected BaseElement createChild(final ElementParser parser,
				final String namespaceURI, final String localName,
				final String qName) throws SAXException {
			if (parser.isParentUri(namespaceURI)) {
				// Both alternatives check the same index 0 because they compete for one slot.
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
		protected void endElement(final ElementParser parser)
				throws SAXException {
			parser.checkLastMandatory(0);
		}
	}

	// instance part
	private DateAndDateTimeChoice_C1 choice1;

	public DateAndDateTimeChoice_C1 getChoice1() {
		return choice1;
	}

	public DateAndDateTimeChoice(final DateAndDateTimeChoice_C1 choice1) {
		super();
		this.choice1 = choice1;
	}

	public DateAndDateTimeChoice() {
		super();
	}

	@Override
	protected BaseElement createChild(final ElementParser parser,
			final String namespaceURI, final String localName,
			final String qName) throws SAXException {
		if (DateAndDateTimeChoice_C1.matches(parser, namespaceURI, localName)
				&& parser.allowChild(0)) {
			return choice1 = new DateAndDateTimeChoice_C1();
		}
		return null;
	}

	@Override
	protected void endElement(final ElementParser parser) throws SAXException {
		parser.checkLastMandatory(0);
	}

	@Override
	protected void printValue(final XmlWriter p) {
		choice1.printValue(p);
	}
}
