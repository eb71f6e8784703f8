/*
 * Models a choice of security identification, either an ISINIdentifier under ISIN or an
 * AlternateSecurityIdentification2 under Prtry, as an outer element holding one wrapper. While
 * parsing, the outer createChild asks the wrapper's static matches whether the tag is one of the
 * two names. If so, it creates an empty wrapper and returns it. The wrapper's createChild then
 * creates the chosen type and keeps it through setElement under the tag name. Output flows back
 * through the outer printValue, which calls the wrapper directly.
 */
package de.garvovio.format.iso20022.camt05400102;

import de.garvovio.ebics.SingleElement;
import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

public class SecurityIdentification4Choice extends BaseElement {
	private static final long serialVersionUID = 1L;

	/**
	 * Holds whichever alternative is present under its tag name. fromISIN and fromPrtry build it
	 * by hand, and the getters fetch the child by class and name.
	 */
	public static class SecurityIdentification4Choice_C1 extends SingleElement {
		private static final long serialVersionUID = 1L;

		protected SecurityIdentification4Choice_C1(final String name, final BaseElement element) {
			super(name, element);
		}

		public ISINIdentifier getISIN() {
			return get(ISINIdentifier.class, "ISIN");
		}
		public static SecurityIdentification4Choice_C1 fromISIN(final ISINIdentifier isin) {
			return new SecurityIdentification4Choice_C1("ISIN", isin);
		}

		public AlternateSecurityIdentification2 getPrtry() {
			return get(AlternateSecurityIdentification2.class, "Prtry");
		}
		public static SecurityIdentification4Choice_C1 fromPrtry(final AlternateSecurityIdentification2 prtry) {
			return new SecurityIdentification4Choice_C1("Prtry", prtry);
		}

		public SecurityIdentification4Choice_C1() {
		}

		/**
		 * Keeps the outer element's name check in step with the two names the wrapper's
		 * createChild builds.
		 */
		static boolean matches(final ElementParser parser, final String parentUri, final String localName) {
			if (parser.isParentUri(parentUri)) {
				if ("ISIN".equals(localName)) {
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

		/**
		 * ISIN and Prtry both use position 0, since only one of them fills the wrapper.
		 */
		@Override
		protected BaseElement createChild(final ElementParser parser, final String parentUri, final String localName, final String qName) throws SAXException {
			if (parser.isParentUri(parentUri)) {
				if ("ISIN".equals(localName)) {
					if (parser.allowChild(0)) {
						return setElement(localName, new ISINIdentifier());
					}
				} else
				if ("Prtry".equals(localName)) {
					if (parser.allowChild(0)) {
						return setElement(localName, new AlternateSecurityIdentification2());
					}
				}
			}
			return null;
		}

		@Override
		protected void endElement(final ElementParser parser) throws SAXException {
			parser.checkLastMandatory(0);
		}
	}

	private SecurityIdentification4Choice_C1 choice1;
	public SecurityIdentification4Choice_C1 getChoice1() { return choice1; }


	/**
	 * Expects a wrapper already filled through fromISIN or fromPrtry.
	 */
	public SecurityIdentification4Choice(final SecurityIdentification4Choice_C1 choice1) {
		this.choice1 = choice1;
	}
	public SecurityIdentification4Choice() {
	}

	@Override
	protected BaseElement createChild(final ElementParser parser, final String parentUri, final String localName, final String qName) throws SAXException {
		if (SecurityIdentification4Choice_C1.matches(parser, parentUri, localName)) {
			if (parser.allowChild(0)) {
				choice1 = new SecurityIdentification4Choice_C1();
				return choice1;
			}
		}
		return null;
	}

	@Override
	protected void endElement(final ElementParser parser) throws SAXException {
		parser.checkLastMandatory(0);
	}

	/**
	 * Delegates writing to the wrapper, which holds the chosen alternative.
	 */
	@Override
	protected void printValue(final XmlWriter writer) {
		choice1.printValue(writer);
	}
}
