/*
 * Models a choice between a Cd code and a Prtry text, kept in one nested C1 holder. During
 * parsing, the outer createChild creates an empty C1 when a Cd or Prtry tag arrives in the parent
 * namespace. C1.createChild then stores the actual value under that tag name with setElement.
 * printValue hands writing over to C1, and the fromCd and fromPrtry factories build the same
 * holder in code for output.
 */
package de.garvovio.format.ch.pain0010010302;

import de.garvovio.ebics.SingleElement;
import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

public class LocalInstrument2Choice extends BaseElement {

private static final long serialVersionUID = 1L;

	
	public static class LocalInstrument2Choice_C1 extends SingleElement {

private static final long serialVersionUID = 1L;

		protected LocalInstrument2Choice_C1(String name, BaseElement child) {
			super(name, child);
		}
		public ExternalLocalInstrument1Code getCd() {
			return get(ExternalLocalInstrument1Code.class, "Cd");
		}

		/**
		 * Wraps the value under the name Cd. This is the same key that getCd reads with get and
		 * that createChild uses with setElement.
		 */
		public static LocalInstrument2Choice_C1 fromCd(ExternalLocalInstrument1Code value) {
			return new LocalInstrument2Choice_C1("Cd", value);
		}

		public Max35Text getPrtry() {
			return get(Max35Text.class, "Prtry");
		}

		public static LocalInstrument2Choice_C1 fromPrtry(Max35Text value) {
			return new LocalInstrument2Choice_C1("Prtry", value);
		}
		public LocalInstrument2Choice_C1() {
			super();
		}

		/**
		 * Must accept exactly the names C1.createChild handles, since the outer choice creates C1
		 * only when this returns true.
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

		protected boolean isSubSequence() {
			return true;
		}

		@Override
		protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName) throws SAXException {
			if (parser.isParentUri(uri)) {
				// Both alternatives are checked against position 0, as they fill the same single
				// slot of the choice.
				if ("Cd".equals(localName) && parser.allowChild(0)) {
					return setElement(localName, new ExternalLocalInstrument1Code());
				}
				if ("Prtry".equals(localName) && parser.allowChild(0)) {
					return setElement(localName, new Max35Text());
				}
			}
		  return null;
		}
		protected void endElement(ElementParser parser) throws SAXException {
			parser.checkLastMandatory(0);
		}

	}

	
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
	protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName) throws SAXException {
		if (LocalInstrument2Choice_C1.matches(parser, uri, localName) && parser.allowChild(0)) {
			return choice1=new LocalInstrument2Choice_C1();
		}
		return null;
	}


	protected void endElement(ElementParser parser) throws SAXException {
		parser.checkLastMandatory(0);
	}

	protected void printValue(XmlWriter writer) {
		choice1.printValue(writer);
	}

}
