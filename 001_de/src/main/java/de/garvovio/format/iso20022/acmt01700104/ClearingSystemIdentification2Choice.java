/*
 * Models the ClrSysId tag, which names a clearing system either by an external code or by a
 * proprietary text. The outer class keeps one mandatory ClearingSystemIdentification2ChoiceOption;
 * that nested SingleElement stores the chosen value under its tag name. During parsing the outer
 * createChild calls matches to accept Cd or Prtry from the parent's namespace and creates the
 * option, whose createChild makes the typed value and records it through setElement. Writing is
 * delegated from printValue to the option.
 */
package de.garvovio.format.iso20022.acmt01700104;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.SingleElement;
import de.garvovio.ebics.XmlWriter;

import org.xml.sax.SAXException;

/**
 * XML tag: &lt;ClrSysId&gt;
 */
public class ClearingSystemIdentification2Choice extends BaseElement {

	private static final long serialVersionUID = 1L;

	/**
	 * The getters look the stored value up by tag name: after fromCd the value sits under Cd, the
	 * name getCd asks for, while getPrtry asks for Prtry.
	 */
	public static class ClearingSystemIdentification2ChoiceOption extends SingleElement {

		private static final long serialVersionUID = 1L;

		protected ClearingSystemIdentification2ChoiceOption(String name, BaseElement value) {
			super(name, value);
		}

		public ExternalClearingSystemIdentification1Code getCd() {
			return get(ExternalClearingSystemIdentification1Code.class, "Cd");
		}

		public static ClearingSystemIdentification2ChoiceOption fromCd(ExternalClearingSystemIdentification1Code child) {
			return new ClearingSystemIdentification2ChoiceOption("Cd", child);
		}

		public Max35Text getPrtry() {
			return get(Max35Text.class, "Prtry");
		}

		public static ClearingSystemIdentification2ChoiceOption fromPrtry(Max35Text child) {
			return new ClearingSystemIdentification2ChoiceOption("Prtry", child);
		}

		/** Constructor for parsing the corresponding XML tag. */
		public ClearingSystemIdentification2ChoiceOption() {
		}

		/**
		 * Only the tag name and namespace are checked here, not allowChild; the outer createChild
		 * adds that check.
		 */
		static boolean matches(ElementParser parser, String uri, String elementName) {
			if (parser.isParentUri(uri)) {
				if ("Cd".equals(elementName)) {
					return true;
				}
				if ("Prtry".equals(elementName)) {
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
		protected BaseElement createChild(ElementParser parser, String uri, String elementName, String qName) throws SAXException {
			if (parser.isParentUri(uri)) {
				if ("Cd".equals(elementName) && parser.allowChild(0)) {
					// setElement stores the new value under the parsed tag name, which is the key
					// that getCd and getPrtry look up.
					return setElement(elementName, new ExternalClearingSystemIdentification1Code());
				}
				if ("Prtry".equals(elementName) && parser.allowChild(0)) {
					return setElement(elementName, new Max35Text());
				}
			}
			return null;
		}

		@Override
		protected void endElement(ElementParser parser) throws SAXException {
			// Index 0 is the only position, so the check covers whichever alternative was parsed.
			parser.checkLastMandatory(0);
		}
	}

	/** Tag is <b><u>MANDATORY</u></b>. */
	private ClearingSystemIdentification2ChoiceOption choice1;

	public ClearingSystemIdentification2ChoiceOption getChoice1() {
		return choice1;
	}

	public ClearingSystemIdentification2Choice(ClearingSystemIdentification2ChoiceOption choice1) {
		this.choice1 = choice1;
	}

	/** Constructor for parsing the corresponding XML tag. */
	public ClearingSystemIdentification2Choice() {
	}

	@Override
	protected BaseElement createChild(ElementParser parser, String uri, String elementName, String qName) throws SAXException {
		// Index 0 because the whole choice occupies one position in this element.
		if (ClearingSystemIdentification2ChoiceOption.matches(parser, uri, elementName) && parser.allowChild(0)) {
			return choice1 = new ClearingSystemIdentification2ChoiceOption();
		}
		return null;
	}

	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		parser.checkLastMandatory(0);
	}

	@Override
	protected void printValue(XmlWriter writer) {
		// choice1 must be set before printing; a null choice1 makes this call throw
		// NullPointerException.
		choice1.printValue(writer);
	}
}
