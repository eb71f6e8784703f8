/*
 * Models a choice between a group identifier (GrpId) and a party (Pty). The nested
 * GroupOrPartyChoice holds whichever option was chosen, keyed by its element name. When parsing,
 * the outer createChild uses matches to recognise either tag, creates an empty choice and returns
 * it; the choice's own createChild then stores the real element through setElement. When building
 * by hand, a caller makes the choice with fromGrpId or fromPty and passes it to the constructor.
 * Printing delegates straight to the choice, so the outer type writes no tag of its own.
 */
package de.garvovio.format.iso20022.acmt01400105;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.SingleElement;
import de.garvovio.ebics.XmlWriter;

import org.xml.sax.SAXException;

public class PartyOrGroup3Choice extends BaseElement {
	private static final long serialVersionUID = 1L;
	
	public static class GroupOrPartyChoice extends SingleElement {
		private static final long serialVersionUID = 1L;
		
		protected GroupOrPartyChoice(String tag, BaseElement value) {
			super(tag, value);
		}
	
		public Max4AlphaNumericText getGrpId() {
			return get(Max4AlphaNumericText.class, "GrpId");
		}
		public static GroupOrPartyChoice fromGrpId(Max4AlphaNumericText value) {
			return new GroupOrPartyChoice("GrpId", value);
		}
		public PartyAndCertificate6 getPty() {
			return get(PartyAndCertificate6.class, "Pty");
		}
		public static GroupOrPartyChoice fromPty(PartyAndCertificate6 value) {
			return new GroupOrPartyChoice("Pty", value);
		}
	
		public GroupOrPartyChoice() { }
		
		/**
		 * Accepts exactly the two tags that the nested createChild handles, so the outer element
		 * only opens a choice for a start tag that the choice can store.
		 */
		static boolean matches(ElementParser parser, String ns, String tag) {
			if (parser.isParentUri(ns)) {
				if ("GrpId".equals(tag)) return true;
				if ("Pty".equals(tag)) return true;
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
				// Both options pass index 0, because only one of them ever fills the single
				// position of the choice.
				if ("GrpId".equals(localName) && parser.allowChild(0)) {
					return setElement(localName, new Max4AlphaNumericText());
				}
				if ("Pty".equals(localName) && parser.allowChild(0)) {
					return setElement(localName, new PartyAndCertificate6());
				}
			}
			return null;
		}

		@Override
		protected void endElement(ElementParser parser) throws SAXException {
			// Index 0 is the choice's only position, whichever tag filled it.
			parser.checkLastMandatory(0);
		}

	}
	private GroupOrPartyChoice choice1;
	public GroupOrPartyChoice getChoice1() { return choice1; }

	public PartyOrGroup3Choice(GroupOrPartyChoice choice1) {
		super();
		this.choice1 = choice1;
	}

	public PartyOrGroup3Choice() { }

	@Override
	protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName) throws SAXException {
		// A fresh choice is created for each matching tag, so a later accepted match would replace
		// choice1.
		if (GroupOrPartyChoice.matches(parser, uri, localName) && parser.allowChild(0)) {
			choice1 = new GroupOrPartyChoice();
			return choice1;
		}
		return null;
	}

	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		parser.checkLastMandatory(0);
	}

	@Override
	protected void printValue(XmlWriter xw) {
		// choice1 must be set beforehand, by the constructor or by parsing, because it is used
		// here without a null check.
		choice1.printValue(xw);

	}

}
