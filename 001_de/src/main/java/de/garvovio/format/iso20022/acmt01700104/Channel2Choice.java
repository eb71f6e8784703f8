/*
 * Represents a channel given as one of two alternatives, a code or a proprietary text. The outer
 * class holds a single mandatory Channel2ChoiceOption; the nested option, a SingleElement, stores
 * the chosen value together with its tag name. When parsing, the outer createChild uses matches to
 * recognise Cd or Prtry and creates the option, whose createChild, accepting the same two names,
 * builds the concrete value and records it with setElement. printValue hands writing over to the
 * option.
 */
package de.garvovio.format.iso20022.acmt01700104;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.SingleElement;
import de.garvovio.ebics.XmlWriter;

import org.xml.sax.SAXException;

public class Channel2Choice extends BaseElement {

	private static final long serialVersionUID = 1L;

	/**
	 * Holds one name-value pair; the name, Cd or Prtry, tells which alternative was chosen, and
	 * the typed getters read the value back by that name.
	 */
	public static class Channel2ChoiceOption extends SingleElement {

		private static final long serialVersionUID = 1L;

		protected Channel2ChoiceOption(String name, BaseElement value) {
			super(name, value);
		}

		public CommunicationMethod3Code getCd() {
			return get(CommunicationMethod3Code.class, "Cd");
		}

		/**
		 * Builds the Cd alternative; the name passed here must match the literal that getCd reads
		 * with.
		 */
		public static Channel2ChoiceOption fromCd(CommunicationMethod3Code child) {
			return new Channel2ChoiceOption("Cd", child);
		}

		public Max35Text getPrtry() {
			return get(Max35Text.class, "Prtry");
		}

		public static Channel2ChoiceOption fromPrtry(Max35Text child) {
			return new Channel2ChoiceOption("Prtry", child);
		}

		/** Constructor for parsing the corresponding XML tag. */
		public Channel2ChoiceOption() {
		}

		/**
		 * Tests the same two names as createChild below; adding an alternative means changing both
		 * places.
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
				// Both alternatives use index 0 because they fill the same single position.
				if ("Cd".equals(elementName) && parser.allowChild(0)) {
					return setElement(elementName, new CommunicationMethod3Code());
				}
				if ("Prtry".equals(elementName) && parser.allowChild(0)) {
					return setElement(elementName, new Max35Text());
				}
			}
			return null;
		}

		@Override
		protected void endElement(ElementParser parser) throws SAXException {
			parser.checkLastMandatory(0);
		}
	}

	/** Tag is <b><u>MANDATORY</u></b>. */
	private Channel2ChoiceOption choice1;

	public Channel2ChoiceOption getChoice1() {
		return choice1;
	}

	public Channel2Choice(Channel2ChoiceOption choice1) {
		this.choice1 = choice1;
	}

	/** Constructor for parsing the corresponding XML tag. */
	public Channel2Choice() {
	}

	@Override
	protected BaseElement createChild(ElementParser parser, String uri, String elementName, String qName) throws SAXException {
		// The option is created only for a matching name from the parent's namespace; any other
		// tag gets null.
		if (Channel2ChoiceOption.matches(parser, uri, elementName) && parser.allowChild(0)) {
			return choice1 = new Channel2ChoiceOption();
		}
		return null;
	}

	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		parser.checkLastMandatory(0);
	}

	@Override
	protected void printValue(XmlWriter writer) {
		// choice1 must be set, by the constructor or by parsing, before printing; if it is null
		// this call throws NullPointerException.
		choice1.printValue(writer);
	}
}
