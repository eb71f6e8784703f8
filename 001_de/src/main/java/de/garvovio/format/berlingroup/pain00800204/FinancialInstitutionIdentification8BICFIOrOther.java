/*
 * Models a choice between a BICFI child and an Othr child. When the outer element meets a child
 * name that passes the nested class's matches check, it creates the nested wrapper and keeps it in
 * choice1. The wrapper then creates and holds the one chosen child, either a BICFIIdentifier or a
 * GenericFinancialIdentification1Id. Printing passes straight from the outer element to the
 * wrapper.
 */
package de.garvovio.format.berlingroup.pain00800204;

import de.garvovio.ebics.SingleElement;
import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

public class FinancialInstitutionIdentification8BICFIOrOther extends BaseElement {

	private static final long serialVersionUID = 1L;
	
	/**
	 * Holds a single child under its element name. The two static factories fix that name to
	 * "BICFI" or "Othr", the same names the getters pass to get.
	 */
	public static class FinancialInstitutionIdentification8BICFIOrOther_C1 extends SingleElement {
		private static final long serialVersionUID = 1L;
		
		protected FinancialInstitutionIdentification8BICFIOrOther_C1(String localName, BaseElement value) {
			super(localName, value);
		}

		public BICFIIdentifier getBICFI() { return get(BICFIIdentifier.class, "BICFI"); }
		public static FinancialInstitutionIdentification8BICFIOrOther_C1 fromBICFI(BICFIIdentifier element) { return new FinancialInstitutionIdentification8BICFIOrOther_C1("BICFI", element); }

		public GenericFinancialIdentification1Id getOthr() { return get(GenericFinancialIdentification1Id.class, "Othr"); }
		public static FinancialInstitutionIdentification8BICFIOrOther_C1 fromOthr(GenericFinancialIdentification1Id element) { return new FinancialInstitutionIdentification8BICFIOrOther_C1("Othr", element); }

		public FinancialInstitutionIdentification8BICFIOrOther_C1() { super(); }

		/**
		 * Must accept exactly the names createChild below handles, so keep the two lists in step
		 * when adding an alternative.
		 */
		static boolean matches(ElementParser parser, String uri, String localName) {
			if (parser.isParentUri(uri)) {
				if ("BICFI".equals(localName)) return true;
				if ("Othr".equals(localName)) return true;
			}
			return false;
		}
		@Override protected boolean isSubSequence() { return true; }
		@Override protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName) throws SAXException {
			if (parser.isParentUri(uri)) {
				// Both alternatives use slot 0 because only one of them is ever held.
				if ("BICFI".equals(localName)) { if (parser.allowChild(0)) return setElement(localName, new BICFIIdentifier()); }
				if ("Othr".equals(localName)) { if (parser.allowChild(0)) return setElement(localName, new GenericFinancialIdentification1Id()); }
			}
			return null;
		}
		@Override protected void endElement(ElementParser parser) throws SAXException {
			// Slot 0, the one chosen child, is the last and only required child.
			parser.checkLastMandatory(0);
		}
	}
	private FinancialInstitutionIdentification8BICFIOrOther_C1 choice1;
	
	public FinancialInstitutionIdentification8BICFIOrOther_C1 getChoice1() { return choice1; }
	public FinancialInstitutionIdentification8BICFIOrOther(FinancialInstitutionIdentification8BICFIOrOther_C1 choice1) {
		super();
		this.choice1 = choice1; }

	public FinancialInstitutionIdentification8BICFIOrOther() { super(); }

	@Override protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName) throws SAXException {
		// The new wrapper is stored in choice1 as it is returned, so getChoice1 and printValue see
		// the parsed choice. Any other name, or a refused slot, returns null.
		if (FinancialInstitutionIdentification8BICFIOrOther_C1.matches(parser, uri, localName)) { if (parser.allowChild(0)) return choice1 = new FinancialInstitutionIdentification8BICFIOrOther_C1(); }
		return null;
	}

	@Override protected void endElement(ElementParser parser) throws SAXException {
		parser.checkLastMandatory(0);
	}
	
	/**
	 * Adds nothing itself and hands off to the wrapper, so choice1 must be set by the constructor
	 * or by parsing before this is called.
	 */
	@Override
	protected void printValue(XmlWriter writer) {
		choice1.printValue(writer);
	}
}
