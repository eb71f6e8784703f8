/*
 * Holds a person identification made of one required choice among ten identifier kinds plus an
 * optional issuer text. The outer createChild routes any of the ten names to a fresh
 * PersonIdentification3_C1 wrapper and Issr to its own field. The wrapper's createChild then
 * builds the named element through setElement. Both endElement methods call checkLastMandatory(0).
 * printValue writes the wrapper's child before Issr, matching the positions 0 and 1 given to
 * allowChild.
 */
package de.garvovio.format.iso20022.pain00100102;

import de.garvovio.ebics.SingleElement;
import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

public class PersonIdentification3 extends BaseElement {
	/**
	 * Carries one named identifier; eight of the ten kinds are Max35Text, so those getters differ
	 * only in the name handed to get, while DtAndPlcOfBirth and OthrId use their own types.
	 */
	public static class PersonIdentification3_C1 extends SingleElement {
		public Max35Text getDrvrsLicNb() {
			return (Max35Text)get(Max35Text.class, "DrvrsLicNb");
		}
		
		/**
		 * Each from factory pairs its name with the child; for example, fromPsptNb(text) yields a
		 * wrapper whose child is named PsptNb.
		 */
		public static PersonIdentification3_C1 fromDrvrsLicNb(Max35Text child) {
			return new PersonIdentification3_C1("DrvrsLicNb", child);
		}
		
		public Max35Text getCstmrNb() {
			return (Max35Text)get(Max35Text.class, "CstmrNb");
		}
		
		public static PersonIdentification3_C1 fromCstmrNb(Max35Text child) {
			return new PersonIdentification3_C1("CstmrNb", child);
		}
		
		public Max35Text getSclSctyNb() {
			return (Max35Text)get(Max35Text.class, "SclSctyNb");
		}
		
		public static PersonIdentification3_C1 fromSclSctyNb(Max35Text child) {
			return new PersonIdentification3_C1("SclSctyNb", child);
		}
		
		public Max35Text getAlnRegnNb() {
			return (Max35Text)get(Max35Text.class, "AlnRegnNb");
		}
		
		public static PersonIdentification3_C1 fromAlnRegnNb(Max35Text child) {
			return new PersonIdentification3_C1("AlnRegnNb", child);
		}
		
		public Max35Text getPsptNb() {
			return (Max35Text)get(Max35Text.class, "PsptNb");
		}
		
		public static PersonIdentification3_C1 fromPsptNb(Max35Text child) {
			return new PersonIdentification3_C1("PsptNb", child);
		}
		
		public Max35Text getTaxIdNb() {
			return (Max35Text)get(Max35Text.class, "TaxIdNb");
		}
		
		public static PersonIdentification3_C1 fromTaxIdNb(Max35Text child) {
			return new PersonIdentification3_C1("TaxIdNb", child);
		}
		
		public Max35Text getIdntyCardNb() {
			return (Max35Text)get(Max35Text.class, "IdntyCardNb");
		}
		
		public static PersonIdentification3_C1 fromIdntyCardNb(Max35Text child) {
			return new PersonIdentification3_C1("IdntyCardNb", child);
		}
		
		public Max35Text getMplyrIdNb() {
			return (Max35Text)get(Max35Text.class, "MplyrIdNb");
		}
		
		public static PersonIdentification3_C1 fromMplyrIdNb(Max35Text child) {
			return new PersonIdentification3_C1("MplyrIdNb", child);
		}
		
		public DateAndPlaceOfBirth getDtAndPlcOfBirth() {
			return (DateAndPlaceOfBirth)get(DateAndPlaceOfBirth.class, "DtAndPlcOfBirth");
		}
		
		public static PersonIdentification3_C1 fromDtAndPlcOfBirth(DateAndPlaceOfBirth child) {
			return new PersonIdentification3_C1("DtAndPlcOfBirth", child);
		}
		
		public GenericIdentification4 getOthrId() {
			return (GenericIdentification4)get(GenericIdentification4.class, "OthrId");
		}
		
		public static PersonIdentification3_C1 fromOthrId(GenericIdentification4 child) {
			return new PersonIdentification3_C1("OthrId", child);
		}
		
		public PersonIdentification3_C1() {
		}
		
		protected PersonIdentification3_C1(String localName, BaseElement child) {
			super(localName, child);
		}
		
		/**
		 * Must list the same ten names as createChild below; the outer createChild relies on it to
		 * decide whether to open a wrapper.
		 */
		static boolean matches(ElementParser parser, String uri, String localName) {
			if (parser.isParentUri(uri)) {
				if ("DrvrsLicNb".equals(localName)) return true;
				if ("CstmrNb".equals(localName)) return true;
				if ("SclSctyNb".equals(localName)) return true;
				if ("AlnRegnNb".equals(localName)) return true;
				if ("PsptNb".equals(localName)) return true;
				if ("TaxIdNb".equals(localName)) return true;
				if ("IdntyCardNb".equals(localName)) return true;
				if ("MplyrIdNb".equals(localName)) return true;
				if ("DtAndPlcOfBirth".equals(localName)) return true;
				if ("OthrId".equals(localName)) return true;
			}
			return false;
		}
		
		protected boolean isSubSequence() { return true; }
		
		/**
		 * Every branch passes position 0, since the ten alternatives occupy one shared slot; a
		 * name outside the list or namespace gives null.
		 */
		protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName) throws SAXException {
			if (parser.isParentUri(uri)) {
				if ("DrvrsLicNb".equals(localName) && parser.allowChild(0)) return setElement(localName, new Max35Text());
				if ("CstmrNb".equals(localName) && parser.allowChild(0)) return setElement(localName, new Max35Text());
				if ("SclSctyNb".equals(localName) && parser.allowChild(0)) return setElement(localName, new Max35Text());
				if ("AlnRegnNb".equals(localName) && parser.allowChild(0)) return setElement(localName, new Max35Text());
				if ("PsptNb".equals(localName) && parser.allowChild(0)) return setElement(localName, new Max35Text());
				if ("TaxIdNb".equals(localName) && parser.allowChild(0)) return setElement(localName, new Max35Text());
				if ("IdntyCardNb".equals(localName) && parser.allowChild(0)) return setElement(localName, new Max35Text());
				if ("MplyrIdNb".equals(localName) && parser.allowChild(0)) return setElement(localName, new Max35Text());
				if ("DtAndPlcOfBirth".equals(localName) && parser.allowChild(0)) return setElement(localName, new DateAndPlaceOfBirth());
				if ("OthrId".equals(localName) && parser.allowChild(0)) return setElement(localName, new GenericIdentification4());
			}
			
			return null;
		}
		
		/**
		 * Passes 0, the one position all alternatives share.
		 */
		protected void endElement(ElementParser parser) throws SAXException {
			parser.checkLastMandatory(0);
		}
	}
	
	/**
	 * Required choice with no setter, so outside parsing it is set only through the one-argument
	 * constructor.
	 */
	private PersonIdentification3_C1 choice1;
	private Max35Text issr;

	public PersonIdentification3_C1 getChoice1() {
		return choice1;
	}

	public Max35Text getIssr() {
		return issr;
	}

	public void setIssr(Max35Text issr) {
		this.issr = issr;
	}

	public PersonIdentification3(PersonIdentification3_C1 choice1) {
		this.choice1 = choice1;
	}
	
	public PersonIdentification3() {
	}

	/**
	 * Issr takes position 1, after the choice at position 0. Example: a TaxIdNb element is not
	 * Issr, so it falls through to matches, which accepts it and stores a new wrapper in choice1.
	 */
	protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName) throws SAXException {
		if (parser.isParentUri(uri)) {
			if ("Issr".equals(localName) && parser.allowChild(1)) return issr = new Max35Text();
		}
		
		if (PersonIdentification3_C1.matches(parser, uri, localName) && parser.allowChild(0)) return choice1 = new PersonIdentification3_C1();
		
		return null;
	}
	
	protected void endElement(ElementParser parser) throws SAXException {
		parser.checkLastMandatory(0);
	}

	/**
	 * choice1 is used without a null check, so an instance made with the no-argument constructor
	 * must be parsed before it is printed; Issr follows the wrapper's output.
	 */
	protected void printValue(XmlWriter writer) {
		choice1.printValue(writer);
		writer.writeNamespacedElement(null, "Issr", issr);
	}

	private static final long serialVersionUID = 1L;
}
