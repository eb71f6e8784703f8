/*
 * Represents a person identification as one chosen identifier plus an issuer text, and converts it
 * to and from XML through the shared parser and writer. During parsing, the parser asks
 * createChild about each child tag. An Issr tag fills the issuer field. Any of the ten identifier
 * names creates a new nested holder, whose own createChild builds the typed value and stores it
 * with setElement under the tag name. When writing, printValue emits the held identifier first and
 * Issr after it, which is the same order as the parser's slot numbers (0, then 1).
 */
package de.garvovio.format.iso20022.pain00800101;

import de.garvovio.ebics.SingleElement;
import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

public class PersonIdentification3 extends BaseElement {

	private static final long serialVersionUID = 1L;

	/**
	 * Holds the chosen identifier as a name/value pair; its factories, getters, matches and
	 * createChild repeat the same ten names, so adding an alternative means updating all four
	 * places.
	 */
	public static class PersonIdentification3_C1 extends SingleElement {

		private static final long serialVersionUID = 1L;

		public Max35Text getDrvrsLicNb() {
			return get(Max35Text.class, "DrvrsLicNb");
		}

		/**
		 * Builds a holder that already carries the DrvrsLicNb alternative, for building a message
		 * in code; the other from methods work the same way with their own name and type.
		 */
		public static PersonIdentification3_C1 fromDrvrsLicNb(Max35Text drvrsLicNb) {
			return new PersonIdentification3_C1("DrvrsLicNb", drvrsLicNb);
		}

		public Max35Text getCstmrNb() {
			return get(Max35Text.class, "CstmrNb");
		}

		public static PersonIdentification3_C1 fromCstmrNb(Max35Text cstmrNb) {
			return new PersonIdentification3_C1("CstmrNb", cstmrNb);
		}

		public Max35Text getSclSctyNb() {
			return get(Max35Text.class, "SclSctyNb");
		}

		public static PersonIdentification3_C1 fromSclSctyNb(Max35Text sclSctyNb) {
			return new PersonIdentification3_C1("SclSctyNb", sclSctyNb);
		}

		public Max35Text getAlnRegnNb() {
			return get(Max35Text.class, "AlnRegnNb");
		}

		public static PersonIdentification3_C1 fromAlnRegnNb(Max35Text alnRegnNb) {
			return new PersonIdentification3_C1("AlnRegnNb", alnRegnNb);
		}

		public Max35Text getPsptNb() {
			return get(Max35Text.class, "PsptNb");
		}

		public static PersonIdentification3_C1 fromPsptNb(Max35Text psptNb) {
			return new PersonIdentification3_C1("PsptNb", psptNb);
		}

		public Max35Text getTaxIdNb() {
			return get(Max35Text.class, "TaxIdNb");
		}

		public static PersonIdentification3_C1 fromTaxIdNb(Max35Text taxIdNb) {
			return new PersonIdentification3_C1("TaxIdNb", taxIdNb);
		}

		public Max35Text getIdntyCardNb() {
			return get(Max35Text.class, "IdntyCardNb");
		}

		public static PersonIdentification3_C1 fromIdntyCardNb(Max35Text idntyCardNb) {
			return new PersonIdentification3_C1("IdntyCardNb", idntyCardNb);
		}

		public Max35Text getMplyrIdNb() {
			return get(Max35Text.class, "MplyrIdNb");
		}

		public static PersonIdentification3_C1 fromMplyrIdNb(Max35Text mplyrIdNb) {
			return new PersonIdentification3_C1("MplyrIdNb", mplyrIdNb);
		}

		public DateAndPlaceOfBirth getDtAndPlcOfBirth() {
			return get(DateAndPlaceOfBirth.class, "DtAndPlcOfBirth");
		}

		public static PersonIdentification3_C1 fromDtAndPlcOfBirth(DateAndPlaceOfBirth dtAndPlcOfBirth) {
			return new PersonIdentification3_C1("DtAndPlcOfBirth", dtAndPlcOfBirth);
		}

		public GenericIdentification4 getOthrId() {
			return get(GenericIdentification4.class, "OthrId");
		}

		public static PersonIdentification3_C1 fromOthrId(GenericIdentification4 othrId) {
			return new PersonIdentification3_C1("OthrId", othrId);
		}

		/**
		 * Empty holder made by the outer createChild while parsing; its value arrives later
		 * through setElement.
		 */
		public PersonIdentification3_C1() {
		}

		protected PersonIdentification3_C1(String name, BaseElement element) {
			super(name, element);
		}

		/**
		 * Lets the outer class test a tag before it creates a holder; a tag outside the parent
		 * namespace, or with any other name, gives false, so the outer createChild falls through
		 * to null.
		 */
		static boolean matches(ElementParser parser, String uri, String localName) {
			if (parser.isParentUri(uri)) {
				if ("DrvrsLicNb".equals(localName))
					return true;
				else if ("CstmrNb".equals(localName))
					return true;
				else if ("SclSctyNb".equals(localName))
					return true;
				else if ("AlnRegnNb".equals(localName))
					return true;
				else if ("PsptNb".equals(localName))
					return true;
				else if ("TaxIdNb".equals(localName))
					return true;
				else if ("IdntyCardNb".equals(localName))
					return true;
				else if ("MplyrIdNb".equals(localName))
					return true;
				else if ("DtAndPlcOfBirth".equals(localName))
					return true;
				else if ("OthrId".equals(localName))
					return true;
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
				// All ten alternatives ask allowChild for the same index 0 because they fill one
				// slot; DtAndPlcOfBirth and OthrId get structured types, and the rest get
				// Max35Text.
				if ("DrvrsLicNb".equals(localName) && parser.allowChild(0))
					return setElement(localName, new Max35Text());
				else if ("CstmrNb".equals(localName) && parser.allowChild(0))
					return setElement(localName, new Max35Text());
				else if ("SclSctyNb".equals(localName) && parser.allowChild(0))
					return setElement(localName, new Max35Text());
				else if ("AlnRegnNb".equals(localName) && parser.allowChild(0))
					return setElement(localName, new Max35Text());
				else if ("PsptNb".equals(localName) && parser.allowChild(0))
					return setElement(localName, new Max35Text());
				else if ("TaxIdNb".equals(localName) && parser.allowChild(0))
					return setElement(localName, new Max35Text());
				else if ("IdntyCardNb".equals(localName) && parser.allowChild(0))
					return setElement(localName, new Max35Text());
				else if ("MplyrIdNb".equals(localName) && parser.allowChild(0))
					return setElement(localName, new Max35Text());
				else if ("DtAndPlcOfBirth".equals(localName) && parser.allowChild(0))
					return setElement(localName, new DateAndPlaceOfBirth());
				else if ("OthrId".equals(localName) && parser.allowChild(0))
					return setElement(localName, new GenericIdentification4());
			}
			return null;
		}

		@Override
		protected void endElement(ElementParser parser) throws SAXException {
			parser.checkLastMandatory(0);
		}

	}

	/**
	 * Set only by the one-argument constructor or by createChild while parsing; there is no
	 * setter.
	 */
	private PersonIdentification3_C1 choice1;

	public PersonIdentification3_C1 getChoice1() {
		return choice1;
	}

	private Max35Text issr;

	public Max35Text getIssr() {
		return issr;
	}

	public void setIssr(Max35Text issr) {
		this.issr = issr;
	}

	public PersonIdentification3(PersonIdentification3_C1 choice1) {
		super();
		this.choice1 = choice1;
	}

	public PersonIdentification3() {
	}

	@Override
	protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName) throws SAXException {
		if (parser.isParentUri(uri)) {
			// Issr is not among the names matches accepts, so testing it first cannot take a tag
			// meant for the choice.
			if ("Issr".equals(localName) && parser.allowChild(1))
				return issr = new Max35Text();
		}
		if (PersonIdentification3_C1.matches(parser, uri, localName) && parser.allowChild(0))
			return choice1 = new PersonIdentification3_C1();
		return null;
	}

	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		// Only slot 0 is passed to the mandatory check; Issr at slot 1 is not.
		parser.checkLastMandatory(0);
	}

	@Override
	protected void printValue(XmlWriter writer) {
		// choice1 is dereferenced directly, so the constructor or parsing must have set it before
		// writing.
		choice1.printValue(writer);
		writer.writeElement(null, "Issr", issr);
	}
}
