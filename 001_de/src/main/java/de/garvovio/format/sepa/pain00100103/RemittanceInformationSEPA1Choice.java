/*
 * Models SEPA remittance information as an XML choice between unstructured Ustrd text and a
 * structured Strd element. The outer element holds a single C1 object that carries whichever
 * alternative is present. During parsing, the outer createChild creates a C1 when the tag matches
 * either name in the parent namespace, and C1 then creates and stores the concrete child. Printing
 * delegates entirely to the C1.
 */
package de.garvovio.format.sepa.pain00100103;

import de.garvovio.ebics.SingleElement;
import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

/**
 * Zahlungsmittelinformation
 *
 */
public class RemittanceInformationSEPA1Choice extends BaseElement {
	private static final long serialVersionUID = 1L;
	// Zahlungsmittelinformation
	private RemittanceInformationSEPA1Choice_C1 choice1;

	/**
	 * Holds one alternative as a named single element; the element name that is used decides which
	 * getter returns a value.
	 */
	public static class RemittanceInformationSEPA1Choice_C1 extends SingleElement {
		private static final long serialVersionUID = 1L;

		protected RemittanceInformationSEPA1Choice_C1(String name, BaseElement value) {
			super(name, value);
		}

		// Zahlungsmittelinformation
		public Max140Text getUstrd() { return get(Max140Text.class, "Ustrd"); }
		/**
		 * The factory fixes the tag, Ustrd here or Strd below, under which the value is written.
		 */
		public static RemittanceInformationSEPA1Choice_C1 fromUstrd(Max140Text elem) { return new RemittanceInformationSEPA1Choice_C1("Ustrd", elem); }

		// Strukturierte Zahlungsinformationen an den Zahlungsempfaenger
		public StructuredRemittanceInformationSEPA1 getStrd() { return get(StructuredRemittanceInformationSEPA1.class, "Strd"); }
		public static RemittanceInformationSEPA1Choice_C1 fromStrd(StructuredRemittanceInformationSEPA1 elem) { return new RemittanceInformationSEPA1Choice_C1("Strd", elem); }
		public RemittanceInformationSEPA1Choice_C1() {}
		

		// SubSequence implementation *****************************************************
		@SuppressWarnings({ "hiding" })
		static boolean matches(ElementParser ep, String uri, String localName) {
			if(ep.isParentUri(uri)) {
				if("Ustrd".equals(localName)) return true;
				else if("Strd".equals(localName)) return true;
			}
			return false;
		}
		@Override
		protected boolean isSubSequence() {
			return true;
		}
		@Override
		protected BaseElement createChild(ElementParser ep, String uri, String localName, String qName) throws SAXException {
			if(ep.isParentUri(uri)) {
				if("Ustrd".equals(localName)) {
					// Both alternatives are checked against index 0, the one child position this
					// choice has.
					if(ep.allowChild(0)) return setElement(localName, new Max140Text());
				}
				else if("Strd".equals(localName)) {
					if(ep.allowChild(0)) return setElement(localName, new StructuredRemittanceInformationSEPA1());
				}
			}
			return null;
		}

		@Override
		protected void endElement(ElementParser ep) throws SAXException {
			// Reports an error if the mandatory alternative never appeared.
			ep.checkLastMandatory(0);
		}

	}

	// Zahlungsmittelinformation
	public RemittanceInformationSEPA1Choice_C1 getChoice1() { return choice1; }

	@SuppressWarnings("hiding")
	public RemittanceInformationSEPA1Choice(RemittanceInformationSEPA1Choice_C1 choice1) {
		this.choice1 = choice1;
	}
	public RemittanceInformationSEPA1Choice() {}

	// Complex implementation *****************************************************
	@Override
	protected BaseElement createChild(ElementParser ep, String uri, String localName, String qName) throws SAXException {
		// A new C1 replaces any earlier one each time a matching tag is allowed.
		if(RemittanceInformationSEPA1Choice_C1.matches(ep, uri, localName)) {
			if(ep.allowChild(0)) {
				choice1 = new RemittanceInformationSEPA1Choice_C1();
				return choice1;
			}
		}
		return null;
	}

	@Override
	protected void endElement(ElementParser ep) throws SAXException {
		ep.checkLastMandatory(0);
	}
	@Override
	protected void printValue(XmlWriter str) {
		// Requires choice1 to have been set by the constructor or by parsing.
		choice1.printValue(str);
	}
}
