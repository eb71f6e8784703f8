/*
 * Models a scheme name given either as a Cd code or as a Prtry free text, kept in a nested
 * SingleElement selection. Parsing runs in two stages. The outer createChild uses the selection's
 * static matches test to recognise either name, then stores and returns a new empty selection.
 * That selection's createChild creates the typed child and records it with setElement under the
 * local name. Code that builds objects directly uses fromCd or fromPrtry and passes the result to
 * the one-argument constructor, and printValue simply forwards to the selection.
 */
package de.garvovio.format.iso20022.acmt01700102;

import de.garvovio.ebics.SingleElement;
import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

public class PersonIdentificationSchemeName1Choice extends BaseElement {
	private static final long serialVersionUID = 1L;

	/**
	 * Holds one named child; getCd and getPrtry fetch it by name and class, and the factories set
	 * that name to match the alternative they wrap.
	 */
	public static class SchemeNameSelection extends SingleElement {
		private static final long serialVersionUID = 1L;

		protected SchemeNameSelection(String name, BaseElement element) {
			super(name, element);
		}

		public ExternalPersonIdentification1Code getCd() {
			return get(ExternalPersonIdentification1Code.class, "Cd");
		}

		public static SchemeNameSelection fromCd(ExternalPersonIdentification1Code cd) {
			return new SchemeNameSelection("Cd", cd);
		}

		public Max35Text getPrtry() {
			return get(Max35Text.class, "Prtry");
		}

		public static SchemeNameSelection fromPrtry(Max35Text prtry) {
			return new SchemeNameSelection("Prtry", prtry);
		}

		public SchemeNameSelection() {
			super();
		}

		/**
		 * A pure name test that lets the outer element decide before anything is allocated; it
		 * returns true only for Cd or Prtry in the parent's namespace.
		 */
		static boolean matches(ElementParser parser, String namespaceURI, String localName) {
			if (parser.isParentUri(namespaceURI)) {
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
		protected BaseElement createChild(ElementParser parser, String namespaceURI, String localName, String qName) throws SAXException {
			if (parser.isParentUri(namespaceURI)) {
				// Cd and Prtry share index 0 because they are alternatives for a single slot.
				if ("Cd".equals(localName) && parser.allowChild(0)) {
					return setElement(localName, new ExternalPersonIdentification1Code());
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

	/**
	 * Filled either by the one-argument constructor or by createChild on a matching child.
	 */
	private SchemeNameSelection choice1;

	public SchemeNameSelection getChoice1() {
		return choice1;
	}

	public PersonIdentificationSchemeName1Choice(SchemeNameSelection choice1) {
		super();
		this.choice1 = choice1;
	}

	public PersonIdentificationSchemeName1Choice() {
		super();
	}

	@Override
	protected BaseElement createChild(ElementParser parser, String namespaceURI, String localName, String qName) throws SAXException {
		// A match discards any earlier selection in favour of a new empty one, which the parser
		// then fills through the selection's own createChild.
		if (SchemeNameSelection.matches(parser, namespaceURI, localName) && parser.allowChild(0)) {
			this.choice1 = new SchemeNameSelection();
			return this.choice1;
		}
		return null;
	}

	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		parser.checkLastMandatory(0);
	}

	@Override
	protected void printValue(XmlWriter out) {
		// Emits nothing itself; the chosen Cd or Prtry comes solely from the selection's
		// printValue.
		choice1.printValue(out);
	}
}
