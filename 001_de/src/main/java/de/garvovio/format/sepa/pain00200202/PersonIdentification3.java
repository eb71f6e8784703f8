/*
 * Identifies a person by exactly one of ten alternatives, held in the nested choice wrapper, plus
 * an Issr text. The alternatives are eight Max35Text numbers, a DateAndPlaceOfBirth or a
 * GenericIdentification4. During parsing, createChild first checks for Issr in slot 1. Otherwise,
 * if matches accepts the name, it creates a fresh PersonIdentification3_C1 in slot 0 and returns
 * it. The wrapper's own createChild then builds the concrete child and records its name with
 * setElement. printValue writes the chosen alternative first and then Issr.
 */
package de.garvovio.format.sepa.pain00200202;

import de.garvovio.ebics.SingleElement;
import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.NamespacedElement;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

public class PersonIdentification3 extends NamespacedElement {
	/**
	 * Pairs one element name with one child. Each from... factory calls the protected constructor
	 * with a fixed name, and the matching get... accessor reads the child back by that name and
	 * class.
	 */
	public static class PersonIdentification3_C1 extends SingleElement {
		private static final long serialVersionUID = 1L;
		protected PersonIdentification3_C1(String name, BaseElement element) {
			super(name, element);
		}
		/**
		 * Eight alternatives share the type Max35Text, so only the stored element name tells them
		 * apart. For example, fromPsptNb and fromTaxIdNb given the same Max35Text are written as
		 * PsptNb and TaxIdNb respectively.
		 */
		public Max35Text getDrvrsLicNb() {
			return get(Max35Text.class, "DrvrsLicNb");
		}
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
		/**
		 * One of the two alternatives that is not plain text; it carries a DateAndPlaceOfBirth.
		 */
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
		public PersonIdentification3_C1() {
			super();
		}
		/**
		 * This must list the same ten names that createChild accepts. The outer element uses it to
		 * decide whether to create the wrapper, and it performs its own namespace test.
		 */
		static boolean matches(ElementParser parser, String uri, String name) {
			if ( parser.isParentUri(uri) ) {
				if ( "DrvrsLicNb".equals(name) ) {
					return true;
				} else if ( "CstmrNb".equals(name) ) {
					return true;
				} else if ( "SclSctyNb".equals(name) ) {
					return true;
				} else if ( "AlnRegnNb".equals(name) ) {
					return true;
				} else if ( "PsptNb".equals(name) ) {
					return true;
				} else if ( "TaxIdNb".equals(name) ) {
					return true;
				} else if ( "IdntyCardNb".equals(name) ) {
					return true;
				} else if ( "MplyrIdNb".equals(name) ) {
					return true;
				} else if ( "DtAndPlcOfBirth".equals(name) ) {
					return true;
				} else if ( "OthrId".equals(name) ) {
					return true;
				}
			}
			return false;
		}
		@Override
		protected BaseElement createChild(ElementParser parser, String uri, String name, String rawName) throws SAXException {
			if ( parser.isParentUri(uri) ) {
				// All ten alternatives use slot 0, since only one of them may appear in the
				// wrapper.
				if ( "DrvrsLicNb".equals(name) && parser.allowChild(0) ) {
					return setElement(name, new Max35Text());
				} else if ( "CstmrNb".equals(name) && parser.allowChild(0) ) {
					return setElement(name, new Max35Text());
				} else if ( "SclSctyNb".equals(name) && parser.allowChild(0) ) {
					return setElement(name, new Max35Text());
				} else if ( "AlnRegnNb".equals(name) && parser.allowChild(0) ) {
					return setElement(name, new Max35Text());
				} else if ( "PsptNb".equals(name) && parser.allowChild(0) ) {
					return setElement(name, new Max35Text());
				} else if ( "TaxIdNb".equals(name) && parser.allowChild(0) ) {
					return setElement(name, new Max35Text());
				} else if ( "IdntyCardNb".equals(name) && parser.allowChild(0) ) {
					return setElement(name, new Max35Text());
				} else if ( "MplyrIdNb".equals(name) && parser.allowChild(0) ) {
					return setElement(name, new Max35Text());
				} else if ( "DtAndPlcOfBirth".equals(name) && parser.allowChild(0) ) {
					return setElement(name, new DateAndPlaceOfBirth());
				} else if ( "OthrId".equals(name) && parser.allowChild(0) ) {
					return setElement(name, new GenericIdentification4());
				}
			}
			return null;
		}
		@Override
		protected void endElement(ElementParser parser) throws SAXException {
			// Checks slot 0, the single alternative held by the wrapper.
			parser.checkLastMandatory(0);
		}
	}
	private static final long serialVersionUID = 1L;
	@Override
	public String name() {
		return "PersonIdentification3";
	}
	@Override
	protected void addNamespaceDecls(XmlWriter writer) {}
	private PersonIdentification3_C1 choice1;
	public PersonIdentification3_C1 getChoice1() {
		return choice1;
	}
	/**
	 * Issr lives beside the choice rather than inside the wrapper, so it is written after
	 * whichever alternative was chosen.
	 */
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
		super();
	}

	@Override
	protected BaseElement createChild(ElementParser parser, String uri, String name, String rawName) throws SAXException {
		if ( parser.isParentUri(uri)) {
			// Issr takes slot 1, after the choice's slot 0, which matches printValue writing it
			// after the alternative.
			if ( "Issr".equals(name) && parser.allowChild(1)) {
				this.issr = new Max35Text();
				return this.issr;
			}
		}
		// No outer namespace test is needed here, because matches checks the URI itself. The name
		// list it accepts does not include Issr.
		if ( PersonIdentification3_C1.matches(parser, uri, name) && parser.allowChild(0) ) {
			this.choice1 = new PersonIdentification3_C1();
			return this.choice1;
		}
		return null;
	}

	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		// 0 is the choice's slot; Issr's slot 1 lies beyond it and is not covered by this check.
		parser.checkLastMandatory(0);
	}

	@Override
	protected void printValue(XmlWriter writer) {
		// choice1 must already be set, either through the one-argument constructor or by parsing.
		choice1.printValue(writer);
		writer.writeNamespacedElement(null, "Issr", issr);
	}
}
