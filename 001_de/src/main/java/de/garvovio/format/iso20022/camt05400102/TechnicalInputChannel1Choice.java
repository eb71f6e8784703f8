/*
 * Reads and writes an element that carries exactly one of two alternatives: a Cd code or a Prtry
 * text. During parsing, the outer createChild makes an inner C1 holder when a start tag matches
 * either name. The holder's own createChild then builds the value of the right type and stores it
 * under the tag name through setElement. When building by hand, the static from methods create a
 * holder and the one-argument outer constructor wraps it. printValue hands writing straight to the
 * holder.
 */
package de.garvovio.format.iso20022.camt05400102;

import de.garvovio.ebics.SingleElement;
import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

public class TechnicalInputChannel1Choice extends BaseElement {

	private static final long serialVersionUID = 1L;

	/**
	 * Keeps the chosen alternative as one name and value pair. The name given to the constructor
	 * is the one the getters look up, so fromCd pairs with getCd and fromPrtry pairs with
	 * getPrtry.
	 */
	public static class TechnicalInputChannel1Choice_C1 extends SingleElement {
		protected TechnicalInputChannel1Choice_C1(String name, BaseElement value) {
			super(name, value);
		}
		public ExternalTechnicalInputChannel1Code getCd() {
			return get(ExternalTechnicalInputChannel1Code.class, "Cd");
		}
		public static TechnicalInputChannel1Choice_C1 fromCd(ExternalTechnicalInputChannel1Code element) {
			return new TechnicalInputChannel1Choice_C1("Cd", element);
		}
		public Max35Text getPrtry() {
			return get(Max35Text.class, "Prtry");
		}
		public static TechnicalInputChannel1Choice_C1 fromPrtry(Max35Text element) {
			return new TechnicalInputChannel1Choice_C1("Prtry", element);
		}

		private static final long serialVersionUID = 1L;

		public TechnicalInputChannel1Choice_C1() {
			super();
		}

		/**
		 * Must accept exactly the names that createChild below accepts. If a name is added in only
		 * one place, the outer element would either never create a holder for it or create a
		 * holder whose createChild returns null.
		 */
		static boolean matches(ElementParser parser, String uri, String localName) {
			if (parser.isParentUri(uri)) {
				if ("Cd".equals(localName)) {
					return true;
				}
				if ("Prtry".equals(localName)) {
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
		protected BaseElement createChild(ElementParser parser, String uri, String localName,
				String qName) throws SAXException {
			if (parser.isParentUri(uri)) {
				// Both alternatives pass position 0 to allowChild because either one fills the
				// same single slot.
				if ("Cd".equals(localName) && parser.allowChild(0)) {
					return setElement(localName, new ExternalTechnicalInputChannel1Code());
				}
				if ("Prtry".equals(localName) && parser.allowChild(0)) {
					return setElement(localName, new Max35Text());
				}
			}
			return null;
		}

		@Override
		protected void endElement(ElementParser parser) throws SAXException {
			parser.checkLastMandatory(0);
		}

	}

	private TechnicalInputChannel1Choice_C1 choice1;

	public TechnicalInputChannel1Choice_C1 getChoice1() {
		return choice1;
	}

	public TechnicalInputChannel1Choice(TechnicalInputChannel1Choice_C1 choice1) {
		super();
		this.choice1 = choice1;
	}

	public TechnicalInputChannel1Choice() {
		super();
	}

	/**
	 * Only the holder is created here, and it is stored in choice1 as well as returned. The value
	 * itself is built later by the holder's createChild.
	 */
	@Override
	protected BaseElement createChild(ElementParser parser, String uri, String localName,
			String qName) throws SAXException {
		if (TechnicalInputChannel1Choice_C1.matches(parser, uri, localName)) {
			if (parser.allowChild(0)) {
				return this.choice1 = new TechnicalInputChannel1Choice_C1();
			}
		}
		return null;
	}

	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		parser.checkLastMandatory(0);
	}

	/**
	 * choice1 must already be set, either by the one-argument constructor or by parsing. After the
	 * no-argument constructor alone it is null, and this call throws NullPointerException.
	 */
	@Override
	protected void printValue(XmlWriter writer) {
		choice1.printValue(writer);
	}

}
