/*
 * Holds one amount of a referred document, chosen from five alternatives that all carry a
 * CurrencyAndAmount: DuePyblAmt, DscntApldAmt, RmtdAmt, CdtNoteAmt and TaxAmt. Because every
 * alternative has the same value type, only the element name stored with the value tells them
 * apart. Parsing goes through the outer createChild, which opens a nested holder when matches
 * accepts the tag. The holder's createChild builds the CurrencyAndAmount and stores it under the
 * tag name. printValue delegates to the holder, so the chosen name decides the output tag.
 */
package de.garvovio.format.iso20022.pain00800101;

import de.garvovio.ebics.SingleElement;
import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

public class ReferredDocumentAmount1Choice extends BaseElement {

	private static final long serialVersionUID = 1L;

	/**
	 * Name/value holder for the chosen amount; the five names appear identically in the getters,
	 * factories, matches and createChild.
	 */
	public static class ReferredDocumentAmount1Choice_C1 extends SingleElement {

		private static final long serialVersionUID = 1L;

		/**
		 * Asks get for the value under DuePyblAmt; for a holder built with fromTaxAmt, for
		 * example, only getTaxAmt names the stored element.
		 */
		public CurrencyAndAmount getDuePyblAmt() {
			return get(CurrencyAndAmount.class, "DuePyblAmt");
		}

		public static ReferredDocumentAmount1Choice_C1 fromDuePyblAmt(CurrencyAndAmount duePyblAmt) {
			return new ReferredDocumentAmount1Choice_C1("DuePyblAmt", duePyblAmt);
		}

		public CurrencyAndAmount getDscntApldAmt() {
			return get(CurrencyAndAmount.class, "DscntApldAmt");
		}

		public static ReferredDocumentAmount1Choice_C1 fromDscntApldAmt(CurrencyAndAmount dscntApldAmt) {
			return new ReferredDocumentAmount1Choice_C1("DscntApldAmt", dscntApldAmt);
		}

		public CurrencyAndAmount getRmtdAmt() {
			return get(CurrencyAndAmount.class, "RmtdAmt");
		}

		public static ReferredDocumentAmount1Choice_C1 fromRmtdAmt(CurrencyAndAmount rmtdAmt) {
			return new ReferredDocumentAmount1Choice_C1("RmtdAmt", rmtdAmt);
		}

		public CurrencyAndAmount getCdtNoteAmt() {
			return get(CurrencyAndAmount.class, "CdtNoteAmt");
		}

		public static ReferredDocumentAmount1Choice_C1 fromCdtNoteAmt(CurrencyAndAmount cdtNoteAmt) {
			return new ReferredDocumentAmount1Choice_C1("CdtNoteAmt", cdtNoteAmt);
		}

		public CurrencyAndAmount getTaxAmt() {
			return get(CurrencyAndAmount.class, "TaxAmt");
		}

		public static ReferredDocumentAmount1Choice_C1 fromTaxAmt(CurrencyAndAmount taxAmt) {
			return new ReferredDocumentAmount1Choice_C1("TaxAmt", taxAmt);
		}

		public ReferredDocumentAmount1Choice_C1() {
		}

		protected ReferredDocumentAmount1Choice_C1(String name, BaseElement element) {
			super(name, element);
		}

		/**
		 * A tag name outside these five, or outside the parent namespace, returns false and leaves
		 * the outer createChild to return null.
		 */
		static boolean matches(ElementParser parser, String uri, String localName) {
			if (parser.isParentUri(uri)) {
				if ("DuePyblAmt".equals(localName))
					return true;
				else if ("DscntApldAmt".equals(localName))
					return true;
				else if ("RmtdAmt".equals(localName))
					return true;
				else if ("CdtNoteAmt".equals(localName))
					return true;
				else if ("TaxAmt".equals(localName))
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
				// Each branch creates a fresh CurrencyAndAmount; the shared index 0 reflects that
				// the five alternatives fill one slot.
				if ("DuePyblAmt".equals(localName) && parser.allowChild(0))
					return setElement(localName, new CurrencyAndAmount());
				else if ("DscntApldAmt".equals(localName) && parser.allowChild(0))
					return setElement(localName, new CurrencyAndAmount());
				else if ("RmtdAmt".equals(localName) && parser.allowChild(0))
					return setElement(localName, new CurrencyAndAmount());
				else if ("CdtNoteAmt".equals(localName) && parser.allowChild(0))
					return setElement(localName, new CurrencyAndAmount());
				else if ("TaxAmt".equals(localName) && parser.allowChild(0))
					return setElement(localName, new CurrencyAndAmount());
			}
			return null;
		}

		@Override
		protected void endElement(ElementParser parser) throws SAXException {
			parser.checkLastMandatory(0);
		}

	}

	/**
	 * No setter: assigned only by the one-argument constructor or by createChild during parsing,
	 * where each accepted matching tag assigns a new holder.
	 */
	private ReferredDocumentAmount1Choice_C1 choice1;

	public ReferredDocumentAmount1Choice_C1 getChoice1() {
		return choice1;
	}

	public ReferredDocumentAmount1Choice(ReferredDocumentAmount1Choice_C1 choice1) {
		super();
		this.choice1 = choice1;
	}

	public ReferredDocumentAmount1Choice() {
	}

	@Override
	protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName) throws SAXException {
		if (ReferredDocumentAmount1Choice_C1.matches(parser, uri, localName) && parser.allowChild(0))
			return choice1 = new ReferredDocumentAmount1Choice_C1();
		return null;
	}

	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		parser.checkLastMandatory(0);
	}

	@Override
	protected void printValue(XmlWriter writer) {
		// choice1 is used without a null check, so an instance built with the no-argument
		// constructor and never parsed into cannot be written.
		choice1.printValue(writer);
	}
}
