/*
 * Models an organisation identification whose content is exactly one of nine alternative elements,
 * such as BIC, DUNS or TaxIdNb. The outer class holds the chosen alternative in choice1, and the
 * nested choice class records which element name was used together with its child value. During
 * parsing, the outer createChild asks the nested matches method whether an incoming element name
 * belongs to the choice. If it does, it creates an empty choice object, whose own createChild then
 * builds the typed value. When writing, the outer class hands the writer straight to the choice,
 * so no wrapper tag appears for it.
 */
package de.garvovio.format.stuzza.pain00100102at02;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.SingleElement;
import de.garvovio.ebics.XmlWriter;

import org.xml.sax.SAXException;

/**
 * Unique and unambiguous way to identify an organisation.
 */
public class RB32_OrganisationIdentification2 extends BaseElement {
	private static final long serialVersionUID = 1L;
	// Mandatory
	// Element: Choice
	private RB32_OrganisationIdentification2_C1 choice1;

	// ------------------------------------------------------------------
	// Properties
	// ------------------------------------------------------------------
	public RB32_OrganisationIdentification2_C1 getChoice1() {
		return choice1;
	}

	// ------------------------------------------------------------------
	// Constructor
	// ------------------------------------------------------------------
	public RB32_OrganisationIdentification2(RB32_OrganisationIdentification2_C1 choice1) {
		this.choice1 = choice1;
	}

	// For SAX-Parser
	public RB32_OrganisationIdentification2() {
	}

	// ------------------------------------------------------------------
	// SAX-Parser
	// ------------------------------------------------------------------
	@Override
	protected BaseElement createChild(ElementParser p, String uri, String localName, String qName) throws SAXException {
		// No namespace check is needed here because matches already rejects elements outside the
		// parent's namespace; the choice takes slot 0.
		if (RB32_OrganisationIdentification2_C1.matches(p, uri, localName) && p.allowChild(0)) {
			return choice1 = new RB32_OrganisationIdentification2_C1();
		}
		return null;
	}

	@Override
	protected void endElement(ElementParser p) throws SAXException {
		// 0 is the choice's slot, the only mandatory child.
		p.checkLastMandatory(0);
	}

	// ------------------------------------------------------------------
	// XML-Writer
	// ------------------------------------------------------------------
	@Override
	protected void printValue(XmlWriter writer) {
		// The choice prints itself directly, without a wrapper element. choice1 must be set first:
		// on an instance built with the no-argument constructor and never parsed it is null, and
		// this call throws NullPointerException.
		choice1.printValue(writer);
	}

	// ------------------------------------------------------------------
	// Inner class for Choice
	// ------------------------------------------------------------------
	public static class RB32_OrganisationIdentification2_C1 extends SingleElement {
		private static final long serialVersionUID = 1L;

		/**
		 * This constructor is protected, so outside the package and its subclasses, filled choices
		 * are made through the from... factories, each passing its own element name and value.
		 */
		protected RB32_OrganisationIdentification2_C1(String elem, BaseElement child) {
			super(elem, child);
		}

		/**
		 * Each getter and factory pair uses one element name string. That string must also appear
		 * in matches and in createChild, or an alternative could be built but not parsed back.
		 */
		public BICIdentifier getBIC() {
			return get(BICIdentifier.class, "BIC");
		}

		public static RB32_OrganisationIdentification2_C1 fromBIC(BICIdentifier value) {
			return new RB32_OrganisationIdentification2_C1("BIC", value);
		}

		public IBEIIdentifier getIBEI() {
			return get(IBEIIdentifier.class, "IBEI");
		}

		public static RB32_OrganisationIdentification2_C1 fromIBEI(IBEIIdentifier value) {
			return new RB32_OrganisationIdentification2_C1("IBEI", value);
		}

		public BEIIdentifier getBEI() {
			return get(BEIIdentifier.class, "BEI");
		}

		public static RB32_OrganisationIdentification2_C1 fromBEI(BEIIdentifier value) {
			return new RB32_OrganisationIdentification2_C1("BEI", value);
		}

		public EANGLNIdentifier getEANGLN() {
			return get(EANGLNIdentifier.class, "EANGLN");
		}

		public static RB32_OrganisationIdentification2_C1 fromEANGLN(EANGLNIdentifier value) {
			return new RB32_OrganisationIdentification2_C1("EANGLN", value);
		}

		public CHIPSUniversalIdentifier getUSCHU() {
			return get(CHIPSUniversalIdentifier.class, "USCHU");
		}

		public static RB32_OrganisationIdentification2_C1 fromUSCHU(CHIPSUniversalIdentifier value) {
			return new RB32_OrganisationIdentification2_C1("USCHU", value);
		}

		public DunsIdentifier getDUNS() {
			return get(DunsIdentifier.class, "DUNS");
		}

		public static RB32_OrganisationIdentification2_C1 fromDUNS(DunsIdentifier value) {
			return new RB32_OrganisationIdentification2_C1("DUNS", value);
		}

		/** Unique identification of a party, as assigned by a bank */
		public Max35Text getBkPtyId() {
			return get(Max35Text.class, "BkPtyId");
		}

		/** Unique identification of a party, as assigned by a bank */
		public static RB32_OrganisationIdentification2_C1 fromBkPtyId(Max35Text value) {
			return new RB32_OrganisationIdentification2_C1("BkPtyId", value);
		}

		/** Tax payer identification number */
		public Max35Text getTaxIdNb() {
			// BkPtyId and TaxIdNb both hold a Max35Text, so the element name passed to get tells
			// them apart, not the class.
			return get(Max35Text.class, "TaxIdNb");
		}

		/** Tax payer identification number */
		public static RB32_OrganisationIdentification2_C1 fromTaxIdNb(Max35Text value) {
			return new RB32_OrganisationIdentification2_C1("TaxIdNb", value);
		}

		/** Proprietary identification of a party. */
		public GenericIdentification3 getPrtryId() {
			return get(GenericIdentification3.class, "PrtryId");
		}

		/** Proprietary identification of a party. */
		public static RB32_OrganisationIdentification2_C1 fromPrtryId(GenericIdentification3 value) {
			return new RB32_OrganisationIdentification2_C1("PrtryId", value);
		}

		// For SAX-Parser
		public RB32_OrganisationIdentification2_C1() {
		}

		/**
		 * The outer class calls this check before it creates a choice object. It returns true only
		 * for the nine alternative names in the parent's namespace: "DUNS" gives true, while "Nm"
		 * gives false.
		 */
		static boolean matches(ElementParser p, String uri, String localName) {
			if (!p.isParentUri(uri))
				return false;
			if ("BIC".equals(localName))
				return true;
			if ("IBEI".equals(localName))
				return true;
			if ("BEI".equals(localName))
				return true;
			if ("EANGLN".equals(localName))
				return true;
			if ("USCHU".equals(localName))
				return true;
			if ("DUNS".equals(localName))
				return true;
			if ("BkPtyId".equals(localName))
				return true;
			if ("TaxIdNb".equals(localName))
				return true;
			if ("PrtryId".equals(localName))
				return true;
			return false;
		}

		@Override
		protected boolean isSubSequence() {
			return true;
		}

		@Override
		protected BaseElement createChild(ElementParser p, String uri, String localName, String qName) throws SAXException {
			// Every alternative uses slot 0, so they compete for the one slot. setElement records
			// the element name with the new value, and its result goes back to the parser to be
			// filled.
			if (!p.isParentUri(uri))
				return null;
			if ("BIC".equals(localName) && p.allowChild(0))
				return setElement(localName, new BICIdentifier());
			if ("IBEI".equals(localName) && p.allowChild(0))
				return setElement(localName, new IBEIIdentifier());
			if ("BEI".equals(localName) && p.allowChild(0))
				return setElement(localName, new BEIIdentifier());
			if ("EANGLN".equals(localName) && p.allowChild(0))
				return setElement(localName, new EANGLNIdentifier());
			if ("USCHU".equals(localName) && p.allowChild(0))
				return setElement(localName, new CHIPSUniversalIdentifier());
			if ("DUNS".equals(localName) && p.allowChild(0))
				return setElement(localName, new DunsIdentifier());
			if ("BkPtyId".equals(localName) && p.allowChild(0))
				return setElement(localName, new Max35Text());
			if ("TaxIdNb".equals(localName) && p.allowChild(0))
				return setElement(localName, new Max35Text());
			if ("PrtryId".equals(localName) && p.allowChild(0))
				return setElement(localName, new GenericIdentification3());
			return null;
		}

		@Override
		protected void endElement(ElementParser p) throws SAXException {
			// Slot 0 is mandatory, so a choice element that closes with no alternative parsed is
			// checked here.
			p.checkLastMandatory(0);
		}
	}
}
