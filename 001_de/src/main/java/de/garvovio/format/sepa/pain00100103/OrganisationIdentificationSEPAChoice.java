/*
 * Identifies an organisation by exactly one of two alternatives: a BICOrBEI code or an Othr
 * identification. The nested C1 class keeps the chosen element together with its element name. Its
 * static factories build a C1 for writing. When parsing, the outer class creates an empty C1 as
 * soon as matches sees either name, and C1's own createChild then stores the real child through
 * setElement. printValue hands off to the C1, so the chosen element is written directly inside
 * this one.
 */
package de.garvovio.format.sepa.pain00100103;

import de.garvovio.ebics.SingleElement;
import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

public class OrganisationIdentificationSEPAChoice extends BaseElement {
	private static final long serialVersionUID = 1L;

	/**
	 * Holds the single chosen alternative; the name given to the constructor decides which getter
	 * returns it.
	 */
	public static class OrganisationIdentificationSEPAChoice_C1 extends SingleElement {
		private static final long serialVersionUID = 1L;

		protected OrganisationIdentificationSEPAChoice_C1(String name, BaseElement element) {
			super(name, element);
		}

		public AnyBICIdentifier getBICOrBEI() {
			return get(AnyBICIdentifier.class, "BICOrBEI");
		}

		public static OrganisationIdentificationSEPAChoice_C1 fromBICOrBEI(AnyBICIdentifier element) {
			return new OrganisationIdentificationSEPAChoice_C1("BICOrBEI", element);
		}

		public GenericOrganisationIdentification1 getOthr() {
			return get(GenericOrganisationIdentification1.class, "Othr");
		}

		public static OrganisationIdentificationSEPAChoice_C1 fromOthr(GenericOrganisationIdentification1 element) {
			return new OrganisationIdentificationSEPAChoice_C1("Othr", element);
		}

		public OrganisationIdentificationSEPAChoice_C1() {
			super();
		}

		/**
		 * Lets the outer class recognise the start of the choice by name alone, without creating
		 * anything; names outside the parent namespace never match.
		 */
		static boolean matches(ElementParser parser, String uri, String localName) {
			if (parser.isParentUri(uri)) {
				if ("BICOrBEI".equals(localName))
					return true;
				if ("Othr".equals(localName))
					return true;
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
				// BICOrBEI
				if ("BICOrBEI".equals(localName) && parser.allowChild(0)) {
					return setElement(localName, new AnyBICIdentifier());
				}
				// Othr
				if ("Othr".equals(localName) && parser.allowChild(0)) {
					return setElement(localName, new GenericOrganisationIdentification1());
				}
			}
			return null;
		}

		@Override
		protected void endElement(ElementParser parser) throws SAXException {
			parser.checkLastMandatory(0);
		}

	}

	private OrganisationIdentificationSEPAChoice_C1 choice1;

	public OrganisationIdentificationSEPAChoice_C1 getChoice1() {
		return choice1;
	}

	public OrganisationIdentificationSEPAChoice(OrganisationIdentificationSEPAChoice_C1 choice1) {
		this.choice1 = choice1;
	}

	public OrganisationIdentificationSEPAChoice() {
	}

	@Override
	protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName)
			throws SAXException {
		// matches only checks the name; allowChild(0) decides whether the one choice slot may be
		// taken.
		if (OrganisationIdentificationSEPAChoice_C1.matches(parser, uri, localName) && parser.allowChild(0)) {
			return choice1 = new OrganisationIdentificationSEPAChoice_C1();
		}
		return null;
	}

	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		// Index 0, the choice itself, is mandatory.
		parser.checkLastMandatory(0);
	}

	@Override
	protected void printValue(XmlWriter writer) {
		// choice1 must be set, by constructor or by parsing, before printing; on a
		// default-constructed, unparsed instance it is null and this call throws
		// NullPointerException.
		choice1.printValue(writer);
	}

}
