/*
 * Models a choice among three alternative quantity elements: Unit, FaceAmt and AmtsdVal. The outer
 * class holds a single FinancialInstrumentQuantity1Choice_C1, a SingleElement that keeps exactly
 * one named alternative. While parsing, the outer createChild uses matches to decide whether the
 * element name is one of the alternatives, and creates an empty C1 if so. The C1's own createChild
 * stores the chosen alternative through setElement. In code, the static from* factories build a C1
 * with its name fixed, and that C1 is passed to the outer constructor.
 */
package de.garvovio.format.iso20022.camt05300108;

import de.garvovio.ebics.SingleElement;
import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

public class FinancialInstrumentQuantity1Choice extends BaseElement {

	private static final long serialVersionUID = 1L;
	/**
	 * Each instance carries one element name and value. The get* accessors pass the expected type
	 * and name to get, so asking for an alternative other than the stored one goes through the
	 * same lookup.
	 */
	public static class FinancialInstrumentQuantity1Choice_C1 extends SingleElement {
		private static final long serialVersionUID = 1L;
		protected FinancialInstrumentQuantity1Choice_C1(String eName, BaseElement elem) { super(eName, elem); }
		public DecimalNumber getUnit() { return get(DecimalNumber.class, "Unit"); }
		public static FinancialInstrumentQuantity1Choice_C1 fromUnit(DecimalNumber value) { return new FinancialInstrumentQuantity1Choice_C1("Unit", value); }
		public ImpliedCurrencyAndAmount getFaceAmt() { return get(ImpliedCurrencyAndAmount.class, "FaceAmt"); }
		public static FinancialInstrumentQuantity1Choice_C1 fromFaceAmt(ImpliedCurrencyAndAmount value) { return new FinancialInstrumentQuantity1Choice_C1("FaceAmt", value); }
		public ImpliedCurrencyAndAmount getAmtsdVal() { return get(ImpliedCurrencyAndAmount.class, "AmtsdVal"); }
		public static FinancialInstrumentQuantity1Choice_C1 fromAmtsdVal(ImpliedCurrencyAndAmount value) { return new FinancialInstrumentQuantity1Choice_C1("AmtsdVal", value); }
		public FinancialInstrumentQuantity1Choice_C1() { }
		/**
		 * Only the namespace and local name are checked here; the parser is not asked to allow
		 * anything, which the caller does afterwards.
		 */
		static boolean matches(ElementParser parser, String namespaceURI, String localName) {
			if (parser.isParentUri(namespaceURI))
				return "Unit".equals(localName) || "FaceAmt".equals(localName) || "AmtsdVal".equals(localName);
			return false;
		}
		@Override
		protected boolean isSubSequence() { return true; }
		@Override
		protected BaseElement createChild(ElementParser parser, String namespaceURI, String localName, String qual) throws SAXException {
			if (parser.isParentUri(namespaceURI)) {
				// All three alternatives use slot 0, because only one of them may fill the choice.
				if ("Unit".equals(localName) && parser.allowChild(0))
					return setElement(localName, new DecimalNumber());
				// FaceAmt and AmtsdVal both create an ImpliedCurrencyAndAmount. Only the name
				// passed to setElement tells them apart, for example "FaceAmt" versus "AmtsdVal".
				if ("FaceAmt".equals(localName) && parser.allowChild(0))
					return setElement(localName, new ImpliedCurrencyAndAmount());
				if ("AmtsdVal".equals(localName) && parser.allowChild(0))
					return setElement(localName, new ImpliedCurrencyAndAmount());
			}
			return null;
		}
		@Override
		protected void endElement(ElementParser parser) throws SAXException { parser.checkLastMandatory(0); }
	}
	
	private FinancialInstrumentQuantity1Choice_C1 choice1;
	
	public FinancialInstrumentQuantity1Choice_C1 getChoice1() { return choice1; }
	
	public FinancialInstrumentQuantity1Choice(FinancialInstrumentQuantity1Choice_C1 choice1) {
		this.choice1 = choice1;
	}
	public FinancialInstrumentQuantity1Choice() {}
	
	@Override
	protected BaseElement createChild(ElementParser parser, String namespaceURI, String localName, String qName) throws SAXException {
		if (FinancialInstrumentQuantity1Choice_C1.matches(parser, namespaceURI, localName) && parser.allowChild(0)) {
			return choice1 = new FinancialInstrumentQuantity1Choice_C1();
		}
		return null;
	}
	@Override
	protected void endElement(ElementParser parser) throws SAXException { parser.checkLastMandatory(0); }
	
	@Override
	protected void printValue(XmlWriter xmlOut) {
		// Writing is delegated straight to the C1, so choice1 must be set first; a
		// default-constructed instance that was never parsed throws NullPointerException here.
		choice1.printValue(xmlOut);
	}
	}
