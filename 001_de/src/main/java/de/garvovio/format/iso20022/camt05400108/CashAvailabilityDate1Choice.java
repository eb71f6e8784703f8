/*
 * Holds a cash availability date given either as a number of days or as an actual date. The outer
 * createChild uses the wrapper's matches to spot an NbOfDays or ActlDt tag and creates an empty
 * wrapper. The wrapper's own createChild then builds the value and stores it with its tag name
 * through setElement, and printValue writes only what the wrapper holds.
 */
package de.garvovio.format.iso20022.camt05400108;

import de.garvovio.ebics.SingleElement;
import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

public class CashAvailabilityDate1Choice extends BaseElement {

	private static final long serialVersionUID = 1L;

	/**
	 * Keeps one tag name with its element. fromNbOfDays and fromActlDt build it in code, while the
	 * no-argument constructor leaves it for parsing.
	 */
	public static class CashAvailabilityDate1Choice_C1 extends SingleElement {

		private static final long serialVersionUID = 1L;

		protected CashAvailabilityDate1Choice_C1(String name, BaseElement element) {
			super(name, element);
		}

		public Max15PlusSignedNumericText getNbOfDays() {
			return get(Max15PlusSignedNumericText.class, "NbOfDays");
		}

		public static CashAvailabilityDate1Choice_C1 fromNbOfDays(Max15PlusSignedNumericText value) {
			return new CashAvailabilityDate1Choice_C1("NbOfDays", value);
		}

		public ISODate getActlDt() {
			return get(ISODate.class, "ActlDt");
		}

		public static CashAvailabilityDate1Choice_C1 fromActlDt(ISODate value) {
			return new CashAvailabilityDate1Choice_C1("ActlDt", value);
		}

		public CashAvailabilityDate1Choice_C1() {
			super();
		}

		/**
		 * Must list the same two names as createChild below, or a tag accepted here would get an
		 * empty wrapper that builds nothing.
		 */
		static boolean matches(ElementParser parser, String uri, String localName) {
			if(parser.isParentUri(uri)) {
				if("NbOfDays".equals(localName)) {
					return true;
				} else if("ActlDt".equals(localName)) {
					return true;
				}
			}
			return false;
		}

		@Override
		protected boolean isSubSequence() {
			return true;
		}

		/**
		 * Both alternatives ask for slot 0, since they are two forms of one position.
		 */
		@Override
		protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName) throws SAXException {
			if(parser.isParentUri(uri)) {
				if("NbOfDays".equals(localName) && parser.allowChild(0)) {
					return setElement(localName, new Max15PlusSignedNumericText());
				} else if("ActlDt".equals(localName) && parser.allowChild(0)) {
					return setElement(localName, new ISODate());
				}
			}
			return null;
		}

		@Override
		protected void endElement(ElementParser parser) throws SAXException {
			parser.checkLastMandatory(0);
		}
	}

	/**
	 * Stays null after the no-argument constructor until parsing meets NbOfDays or ActlDt.
	 */
	private CashAvailabilityDate1Choice_C1 choice1;
	public CashAvailabilityDate1Choice_C1 getChoice1() {
		return choice1;
	}

	public CashAvailabilityDate1Choice(CashAvailabilityDate1Choice_C1 choice1) {
		super();
		this.choice1 = choice1;
	}

	public CashAvailabilityDate1Choice() {
		super();
	}

	@Override
	protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName) throws SAXException {
		if(CashAvailabilityDate1Choice_C1.matches(parser, uri, localName) && parser.allowChild(0)) {
			return choice1 = new CashAvailabilityDate1Choice_C1();
		}
		return null;
	}

	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		parser.checkLastMandatory(0);
	}

	/**
	 * Throws NullPointerException if choice1 was never set.
	 */
	@Override
	protected void printValue(XmlWriter writer) {
		choice1.printValue(writer);
	}
}
