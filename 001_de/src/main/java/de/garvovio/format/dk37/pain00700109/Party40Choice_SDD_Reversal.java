/*
 * Wraps a choice whose only alternative is Pty, holding a PartyIdentification135_SDD_Reversal_4,
 * in a nested holder. The outer createChild asks matches whether the element is Pty in the
 * parent's namespace, then creates an empty holder. The holder's createChild builds the
 * identification object and registers it under "Pty" with setElement, the key getPty reads.
 * printValue passes output to the holder.
 */
package de.garvovio.format.dk37.pain00700109;

import de.garvovio.ebics.SingleElement;
import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

public class Party40Choice_SDD_Reversal extends BaseElement {
	private static final long serialVersionUID = 1L;

	public static class PartyChoice extends SingleElement {
		private static final long serialVersionUID = 1L;

		/**
		 * Reached through fromPty, which passes "Pty", matching the key getPty looks up.
		 */
		protected PartyChoice(String name, BaseElement element) {
			super(name, element);
		}

		public PartyIdentification135_SDD_Reversal_4 getPty() {
			return get(PartyIdentification135_SDD_Reversal_4.class, "Pty");
		}

		public static PartyChoice fromPty(PartyIdentification135_SDD_Reversal_4 pty) {
			return new PartyChoice("Pty", pty);
		}

		public PartyChoice() {
			super();
		}

		/**
		 * Must accept the same namespace and name as the holder's createChild, or the two would
		 * disagree about which elements belong here.
		 */
		static boolean matches(ElementParser parser, String uri, String localName) {
			if(parser.isParentUri(uri) && "Pty".equals(localName))
				return true;
			return false;
		}

		@Override
		protected boolean isSubSequence() {
			return true;
		}

		@Override
		protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName) throws SAXException {
			if(parser.isParentUri(uri) && "Pty".equals(localName) && parser.allowChild(0))
				return setElement(localName, new PartyIdentification135_SDD_Reversal_4());
			return null;
		}

		@Override
		protected void endElement(ElementParser parser) throws SAXException {
			parser.checkLastMandatory(0);
		}
	}
	private PartyChoice choice1;

	/**
	 * @return the choice1
	 */
	public PartyChoice getChoice1() {
		return choice1;
	}

	public Party40Choice_SDD_Reversal(PartyChoice choice1) {
		super();
		this.choice1 = choice1;
	}

	public Party40Choice_SDD_Reversal() {
		super();
	}

	@Override
	protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName) throws SAXException {
		if(PartyChoice.matches(parser, uri, localName) && parser.allowChild(0))
			return choice1 = new PartyChoice();
		return null;
	}

	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		parser.checkLastMandatory(0);
	}

	@Override
	protected void printValue(XmlWriter writer) {
		// choice1 is used unchecked, so it must come from the constructor or from parsing before
		// printing.
		choice1.printValue(writer);
	}
}
