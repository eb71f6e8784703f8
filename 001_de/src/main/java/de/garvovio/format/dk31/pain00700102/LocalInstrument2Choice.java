/*
 * Represents a choice element whose only alternative is a Cd code, held in a nested single-element
 * wrapper. The outer createChild uses the wrapper's static matches test to accept the tag, then
 * creates an empty wrapper. The wrapper's own createChild creates the code value and records it
 * under its tag name via setElement. Writing delegates straight to the wrapper, so the outer class
 * writes no tag of its own.
 */
package de.garvovio.format.dk31.pain00700102;

import de.garvovio.ebics.SingleElement;
import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

public class LocalInstrument2Choice extends BaseElement {

	public static class LocalInstrument2Choice_C1 extends SingleElement {

		private static final long serialVersionUID = 1L;

		protected LocalInstrument2Choice_C1(String name, BaseElement child) {
			super(name, child);
		}

		public ExternalLocalInstrument1Code getCd() {
			return get(ExternalLocalInstrument1Code.class, "Cd");
		}

		/**
		 * Builds a filled wrapper without parsing; the name "Cd" must equal the key that getCd
		 * looks up.
		 */
		public static LocalInstrument2Choice_C1 fromCd(
				ExternalLocalInstrument1Code element) {
			return new LocalInstrument2Choice_C1("Cd", element);
		}

		public LocalInstrument2Choice_C1() {
			super();
		}

		/**
		 * Tests the tag before any wrapper exists, so the outer createChild can decide without
		 * building one; it must accept the same names as the createChild below.
		 */
		static boolean matches(ElementParser parser, String uri,
				String localName) {
			if (parser.isParentUri(uri) && ("Cd".equals(localName))) {
				return true;
			}
			return false;
		}

		@Override
		protected boolean isSubSequence() {
			return true;
		}

		@Override
		protected BaseElement createChild(ElementParser parser, String uri,
				String localName, String qName) throws SAXException {
			if (parser.isParentUri(uri)) {
				if ("Cd".equals(localName) && parser.allowChild(0)) {
					return setElement(localName, new ExternalLocalInstrument1Code());
				}
			}
			return null;
		}

		@Override
		protected void endElement(ElementParser parser) throws SAXException {
			parser.checkLastMandatory(0);
		}
	}

	private static final long serialVersionUID = 1L;

	private LocalInstrument2Choice_C1 choice1;

	public LocalInstrument2Choice_C1 getChoice1() {
		return choice1;
	}

	public LocalInstrument2Choice(LocalInstrument2Choice_C1 choice1) {
		super();
		this.choice1 = choice1;
	}

	public LocalInstrument2Choice() {
		super();
	}

	@Override
	protected BaseElement createChild(ElementParser parser, String uri,
			String localName, String qName) throws SAXException {
		if (LocalInstrument2Choice_C1.matches(parser, uri, localName)
				&& parser.allowChild(0)) {
			return choice1 = new LocalInstrument2Choice_C1();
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
