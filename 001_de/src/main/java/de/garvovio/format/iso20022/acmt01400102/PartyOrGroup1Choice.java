/*
 * Wraps a choice between a group identifier (GrpId, Max4AlphaNumericText) and a party with
 * certificate (Pty, PartyAndCertificate2). The outer element creates an empty
 * PartyOrGroupSelection when either tag appears in the parent namespace. The selection then
 * creates the concrete child and stores it under its tag name through setElement. Output goes
 * through the selection's printValue.
 */
package de.garvovio.format.iso20022.acmt01400102;

import de.garvovio.ebics.SingleElement;
import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

public class PartyOrGroup1Choice extends BaseElement {
	private static final long serialVersionUID = 1L;

	/**
	 * Carries exactly one named value. fromGrpId and fromPty build a filled selection for writing,
	 * and the getters read the value back by class and name.
	 */
	public static class PartyOrGroupSelection extends SingleElement {
		private static final long serialVersionUID = 1L;

		protected PartyOrGroupSelection(String name, BaseElement element) {
			super(name, element);
		}

		public Max4AlphaNumericText getGrpId() {
			return get(Max4AlphaNumericText.class, "GrpId");
		}

		public static PartyOrGroupSelection fromGrpId(Max4AlphaNumericText grpId) {
			return new PartyOrGroupSelection("GrpId", grpId);
		}

		public PartyAndCertificate2 getPty() {
			return get(PartyAndCertificate2.class, "Pty");
		}

		public static PartyOrGroupSelection fromPty(PartyAndCertificate2 pty) {
			return new PartyOrGroupSelection("Pty", pty);
		}

		public PartyOrGroupSelection() {
			super();
		}

		/**
		 * Checks the tag without claiming a parser slot, which lets the outer createChild test it
		 * before calling allowChild.
		 */
		static boolean matches(ElementParser parser, String namespaceURI, String localName) {
			if (parser.isParentUri(namespaceURI)) {
				if ("GrpId".equals(localName)) {
					return true;
				}
				if ("Pty".equals(localName)) {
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
		 * GrpId and Pty share slot 0, so a single alternative fills the selection. Other names or
		 * namespaces return null.
		 */
		@Override
		protected BaseElement createChild(ElementParser parser, String namespaceURI, String localName, String qName) throws SAXException {
			if (parser.isParentUri(namespaceURI)) {
				if ("GrpId".equals(localName) && parser.allowChild(0)) {
					return setElement(localName, new Max4AlphaNumericText());
				}
				if ("Pty".equals(localName) && parser.allowChild(0)) {
					return setElement(localName, new PartyAndCertificate2());
				}
			}
			return null;
		}

		@Override
		protected void endElement(ElementParser parser) throws SAXException {
			parser.checkLastMandatory(0);
		}
	}

	private PartyOrGroupSelection choice1;

	public PartyOrGroupSelection getChoice1() {
		return choice1;
	}

	public PartyOrGroup1Choice(PartyOrGroupSelection choice1) {
		super();
		this.choice1 = choice1;
	}

	public PartyOrGroup1Choice() {
		super();
	}

	/**
	 * A matching, allowed tag replaces choice1 with a fresh, empty selection, which is returned
	 * for the parser to fill.
	 */
	@Override
	protected BaseElement createChild(ElementParser parser, String namespaceURI, String localName, String qName) throws SAXException {
		if (PartyOrGroupSelection.matches(parser, namespaceURI, localName) && parser.allowChild(0)) {
			this.choice1 = new PartyOrGroupSelection();
			return this.choice1;
		}
		return null;
	}

	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		parser.checkLastMandatory(0);
	}

	/**
	 * choice1 must be set, by parsing or the one-argument constructor, before printing.
	 */
	@Override
	protected void printValue(XmlWriter out) {
		choice1.printValue(out);
	}
}
