/*
 * Models a local instrument given either as an external code or as proprietary text of up to 35
 * characters, both held in one nested holder. During parsing, createChild asks matches whether the
 * tag is Cd or Prtry in the parent namespace. If allowChild grants slot 0, it returns a fresh
 * empty holder, whose own createChild then creates the matching value and stores it with
 * setElement under the tag name. printValue writes no tag for the choice itself and delegates to
 * the holder.
 */
package de.garvovio.format.iso20022.camt05300108;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.SingleElement;
import de.garvovio.ebics.XmlWriter;

import org.xml.sax.SAXException;

public class LocalInstrument2Choice extends BaseElement {
	private static final long serialVersionUID = 1L;

	public static class LocalInstrument2Choice_C1 extends SingleElement {
		private static final long serialVersionUID = 1L;

		protected LocalInstrument2Choice_C1(String name, BaseElement element) {
			super(name, element);
		}

		// <Cd>
		public ExternalLocalInstrument1Code getCd() {
			return get(ExternalLocalInstrument1Code.class, "Cd");
		}

		public static LocalInstrument2Choice_C1 fromCd(ExternalLocalInstrument1Code value) {
			return new LocalInstrument2Choice_C1("Cd", value);
		}

		// <Prtry>
		public Max35Text getPrtry() {
			return get(Max35Text.class, "Prtry");
		}

		public static LocalInstrument2Choice_C1 fromPrtry(Max35Text value) {
			return new LocalInstrument2Choice_C1("Prtry", value);
		}

		public LocalInstrument2Choice_C1() {
		}

		/**
		 * Lets the outer createChild test a tag before a holder exists; if it accepted a name that
		 * the holder's createChild does not, that tag would be matched here yet get null below.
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
		protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName)
				throws SAXException {
			if (parser.isParentUri(uri)) {
				if ("Cd".equals(localName)) {
					if (parser.allowChild(0)) {
						return setElement(localName, new ExternalLocalInstrument1Code());
					}
				}
				if ("Prtry".equals(localName)) {
					// Cd and Prtry both claim slot 0, which makes them alternatives rather than
					// two children in a row.
					if (parser.allowChild(0)) {
						return setElement(localName, new Max35Text());
					}
				}
			}

			return null;
		}

		@Override
		protected void endElement(ElementParser parser) throws SAXException {
			// Position 0 is the one slot both alternatives occupy, so this check covers whichever
			// was chosen.
			parser.checkLastMandatory(0);
		}
	}

	// <Choice>
	private LocalInstrument2Choice_C1 choice1;

	public LocalInstrument2Choice_C1 getChoice1() {
		return this.choice1;
	}

	public LocalInstrument2Choice(LocalInstrument2Choice_C1 choice1) {
		this.choice1 = choice1;
	}

	public LocalInstrument2Choice() {
	}

	@Override
	protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName)
			throws SAXException {
		if (LocalInstrument2Choice_C1.matches(parser, uri, localName)) {
			if (parser.allowChild(0)) {
				return this.choice1 = new LocalInstrument2Choice_C1();
			}
		}
		return null;
	}

	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		parser.checkLastMandatory(0);
	}

	@Override
	protected void printValue(XmlWriter writer) {
		this.choice1.printValue(writer);
	}
}
