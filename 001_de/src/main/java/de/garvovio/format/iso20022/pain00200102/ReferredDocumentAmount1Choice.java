/*
 * Models an amount element holding one of five CurrencyAndAmount alternatives: DuePyblAmt,
 * DscntApldAmt, RmtdAmt, CdtNoteAmt or TaxAmt. The nested ReferredDocumentAmount1Choice_C1 stores
 * the chosen amount with its tag name, built either by a from factory or by the parser. During
 * parsing, the outer createChild asks C1.matches about each tag, creates an empty C1, keeps it in
 * choice1 and returns it. The C1's own createChild then creates the amount and records it via
 * setElement. printValue writes only what choice1 prints.
 */
package de.garvovio.format.iso20022.pain00200102;

import de.garvovio.ebics.SingleElement;
import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

public class ReferredDocumentAmount1Choice extends BaseElement {
	/**
	 * All five getters read the same type, so only the tag name given to the constructor tells the
	 * alternatives apart. For example, fromTaxAmt(x) stores x under "TaxAmt", and getTaxAmt then
	 * looks it up by that name.
	 */
	public static class ReferredDocumentAmount1Choice_C1 extends SingleElement {
		public CurrencyAndAmount getDuePyblAmt() {
			return (CurrencyAndAmount)get(CurrencyAndAmount.class, "DuePyblAmt");
		}
		
		public static ReferredDocumentAmount1Choice_C1 fromDuePyblAmt(CurrencyAndAmount child) {
			return new ReferredDocumentAmount1Choice_C1("DuePyblAmt", child);
		}
		
		public CurrencyAndAmount getDscntApldAmt() {
			return (CurrencyAndAmount)get(CurrencyAndAmount.class, "DscntApldAmt");
		}
		
		public static ReferredDocumentAmount1Choice_C1 fromDscntApldAmt(CurrencyAndAmount child) {
			return new ReferredDocumentAmount1Choice_C1("DscntApldAmt", child);
		}
		
		public CurrencyAndAmount getRmtdAmt() {
			return (CurrencyAndAmount)get(CurrencyAndAmount.class, "RmtdAmt");
		}
		
		public static ReferredDocumentAmount1Choice_C1 fromRmtdAmt(CurrencyAndAmount child) {
			return new ReferredDocumentAmount1Choice_C1("RmtdAmt", child);
		}
		
		public CurrencyAndAmount getCdtNoteAmt() {
			return (CurrencyAndAmount)get(CurrencyAndAmount.class, "CdtNoteAmt");
		}
		
		public static ReferredDocumentAmount1Choice_C1 fromCdtNoteAmt(CurrencyAndAmount child) {
			return new ReferredDocumentAmount1Choice_C1("CdtNoteAmt", child);
		}
		
		public CurrencyAndAmount getTaxAmt() {
			return (CurrencyAndAmount)get(CurrencyAndAmount.class, "TaxAmt");
		}
		
		public static ReferredDocumentAmount1Choice_C1 fromTaxAmt(CurrencyAndAmount child) {
			return new ReferredDocumentAmount1Choice_C1("TaxAmt", child);
		}
		
		public ReferredDocumentAmount1Choice_C1() {
		}
		
		protected ReferredDocumentAmount1Choice_C1(String localName, BaseElement child) {
			super(localName, child);
		}
		
		/**
		 * Pure name test: it is true for the five amount tags in the parent namespace and false
		 * for anything else, and it does not touch the parser's child checks.
		 */
		static boolean matches(ElementParser parser, String uri, String localName) {
			if (parser.isParentUri(uri)) {
				if ("DuePyblAmt".equals(localName)) return true;
				if ("DscntApldAmt".equals(localName)) return true;
				if ("RmtdAmt".equals(localName)) return true;
				if ("CdtNoteAmt".equals(localName)) return true;
				if ("TaxAmt".equals(localName)) return true;
			}
			return false;
		}
		
		protected boolean isSubSequence() { return true; }
		
		/**
		 * Every alternative passes index 0 to allowChild and creates a new CurrencyAndAmount. Only
		 * the name passed to setElement differs.
		 */
		protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName) throws SAXException {
			if (parser.isParentUri(uri)) {
				if ("DuePyblAmt".equals(localName) && parser.allowChild(0)) return setElement(localName, new CurrencyAndAmount());
				if ("DscntApldAmt".equals(localName) && parser.allowChild(0)) return setElement(localName, new CurrencyAndAmount());
				if ("RmtdAmt".equals(localName) && parser.allowChild(0)) return setElement(localName, new CurrencyAndAmount());
				if ("CdtNoteAmt".equals(localName) && parser.allowChild(0)) return setElement(localName, new CurrencyAndAmount());
				if ("TaxAmt".equals(localName) && parser.allowChild(0)) return setElement(localName, new CurrencyAndAmount());
			}
			
			return null;
		}
		
		protected void endElement(ElementParser parser) throws SAXException {
			parser.checkLastMandatory(0);
		}
	}
	
	private ReferredDocumentAmount1Choice_C1 choice1;

	public ReferredDocumentAmount1Choice_C1 getChoice1() {
		return choice1;
	}

	public ReferredDocumentAmount1Choice(ReferredDocumentAmount1Choice_C1 choice1) {
		this.choice1 = choice1;
	}
	
	public ReferredDocumentAmount1Choice() {
	}

	protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName) throws SAXException {
		// Assignment and return form one expression, so each accepted matching tag replaces
		// choice1 with a new empty C1.
		if (ReferredDocumentAmount1Choice_C1.matches(parser, uri, localName) && parser.allowChild(0)) return choice1 = new ReferredDocumentAmount1Choice_C1();
		
		return null;
	}
	
	protected void endElement(ElementParser parser) throws SAXException {
		parser.checkLastMandatory(0);
	}

	protected void printValue(XmlWriter writer) {
		choice1.printValue(writer);
	}

	private static final long serialVersionUID = 1L;
}
