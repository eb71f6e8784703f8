/*
 * Wraps a purpose that is either a code (Cd, ExternalPurposeCode) or free text (Prtry, Max35Text),
 * kept in a nested holder. During parsing, createChild opens the holder when matches accepts the
 * tag name. The holder's createChild then stores the typed value under that name with setElement,
 * so the two name lists must stay identical. printValue writes only the held alternative and adds
 * no wrapper tag of its own.
 */
package de.garvovio.format.iso20022.pain00800101;

import de.garvovio.ebics.SingleElement;
import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

public class Purpose1Choice extends BaseElement {

	private static final long serialVersionUID = 1L;

	public static class Purpose1Choice_C1 extends SingleElement {

		private static final long serialVersionUID = 1L;

		public ExternalPurposeCode getCd() {
			return get(ExternalPurposeCode.class, "Cd");
		}

		public static Purpose1Choice_C1 fromCd(ExternalPurposeCode cd) {
			return new Purpose1Choice_C1("Cd", cd);
		}

		public Max35Text getPrtry() {
			return get(Max35Text.class, "Prtry");
		}

		public static Purpose1Choice_C1 fromPrtry(Max35Text prtry) {
			return new Purpose1Choice_C1("Prtry", prtry);
		}

		public Purpose1Choice_C1() {
		}

		protected Purpose1Choice_C1(String name, BaseElement element) {
			super(name, element);
		}

		/**
		 * Returns true only for Cd or Prtry in the parent namespace; any other tag gives false.
		 */
		static boolean matches(ElementParser parser, String uri, String localName) {
			if (parser.isParentUri(uri)) {
				if ("Cd".equals(localName))
					return true;
				else if ("Prtry".equals(localName))
					return true;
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
				// Both alternatives use slot 0 because only one of them is kept.
				if ("Cd".equals(localName) && parser.allowChild(0))
					return setElement(localName, new ExternalPurposeCode());
				else if ("Prtry".equals(localName) && parser.allowChild(0))
					return setElement(localName, new Max35Text());
			}
			return null;
		}

		@Override
		protected void endElement(ElementParser parser) throws SAXException {
			parser.checkLastMandatory(0);
		}

	}

	private Purpose1Choice_C1 choice1;

	public Purpose1Choice_C1 getChoice1() {
		return choice1;
	}

	public Purpose1Choice(Purpose1Choice_C1 choice1) {
		super();
		this.choice1 = choice1;
	}

	public Purpose1Choice() {
	}

	@Override
	protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName) throws SAXException {
		// This class has no other children, so any tag that the holder does not match returns
		// null.
		if (Purpose1Choice_C1.matches(parser, uri, localName) && parser.allowChild(0))
			return choice1 = new Purpose1Choice_C1();
		return null;
	}

	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		parser.checkLastMandatory(0);
	}

	@Override
	protected void printValue(XmlWriter writer) {
		// choice1 must be non-null here, set either by the constructor or by a parsed child.
		choice1.printValue(writer);
	}
}
