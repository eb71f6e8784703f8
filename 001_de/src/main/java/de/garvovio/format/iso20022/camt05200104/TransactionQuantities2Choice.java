/*
 * Holds one of three quantity forms, Qty, OrgnlAndCurFaceAmt or Prtry, for parsing and writing
 * XML. The outer class keeps a single TransactionQuantities2Choice_C1 wrapper, which it creates
 * when a child with one of those names arrives in the parent namespace. The wrapper stores the
 * chosen child under its element name, and printing is delegated to it. Each of the three
 * alternatives is a single element, so none of them is kept as a list.
 */
package de.garvovio.format.iso20022.camt05200104;

import de.garvovio.ebics.SingleElement;
import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

public class TransactionQuantities2Choice extends BaseElement {

	private static final long serialVersionUID = 1L;

	/**
	 * Null until parsing accepts a matching child or the constructor supplies one. printValue
	 * calls into it without a check, so it must be set before printing.
	 */
	private TransactionQuantities2Choice_C1 choice1;

	public TransactionQuantities2Choice_C1 getChoice1() {
		return choice1;
	}

	public TransactionQuantities2Choice(TransactionQuantities2Choice_C1 choice1) {
		this.choice1 = choice1;
	}

	public TransactionQuantities2Choice() {
	}

	@Override
	protected BaseElement createChild(ElementParser parser, String uri, String localname, String qname) throws SAXException {
		// Both the name test in matches and allowChild(0) must pass. The wrapper created here is
		// then assigned to choice1 and returned in the same step.
		if (TransactionQuantities2Choice_C1.matches(parser, uri, localname) && parser.allowChild(0))
			return choice1 = new TransactionQuantities2Choice_C1();
		// Returns null for names outside the three alternatives or for a foreign namespace.
		return null;
	}

	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		// Checks the same slot 0 that allowChild used when the child was admitted.
		parser.checkLastMandatory(0);
	}

	@Override
	protected void printValue(XmlWriter xmlWriter) {
		choice1.printValue(xmlWriter);
	}

	/**
	 * Stores exactly one alternative through SingleElement. The static from factories pair each
	 * element name with its type for building output, and the public no-argument constructor is
	 * what the outer createChild instantiates.
	 */
	public static class TransactionQuantities2Choice_C1 extends SingleElement {

		private static final long serialVersionUID = 1L;

		protected TransactionQuantities2Choice_C1(String name, BaseElement element) {
			super(name, element);
		}

		/**
		 * Casts the stored child to FinancialInstrumentQuantityChoice under the name Qty. It is
		 * meant to be called when Qty is the stored alternative.
		 */
		public FinancialInstrumentQuantityChoice getQty() {
			return get(FinancialInstrumentQuantityChoice.class, "Qty");
		}

		public static TransactionQuantities2Choice_C1 fromQty(FinancialInstrumentQuantityChoice elem) {
			return new TransactionQuantities2Choice_C1("Qty", elem);
		}

		public OriginalAndCurrentQuantities1 getOrgnlAndCurFaceAmt() {
			return get(OriginalAndCurrentQuantities1.class, "OrgnlAndCurFaceAmt");
		}

		public static TransactionQuantities2Choice_C1 fromOrgnlAndCurFaceAmt(OriginalAndCurrentQuantities1 elem) {
			return new TransactionQuantities2Choice_C1("OrgnlAndCurFaceAmt", elem);
		}

		public ProprietaryQuantity1 getPrtry() {
			return get(ProprietaryQuantity1.class, "Prtry");
		}

		public static TransactionQuantities2Choice_C1 fromPrtry(ProprietaryQuantity1 elem) {
			return new TransactionQuantities2Choice_C1("Prtry", elem);
		}

		public TransactionQuantities2Choice_C1() {
		}

		/**
		 * Mirrors the names in createChild below. A name added there must also be added here, or
		 * the outer class never creates the wrapper for it.
		 */
		static boolean matches(ElementParser parser, String uri, String localname) {
			if (parser.isParentUri(uri)) {
				if ("Qty".equals(localname)) return true;
				if ("OrgnlAndCurFaceAmt".equals(localname)) return true;
				if ("Prtry".equals(localname)) return true;
			}
			return false;
		}

		@Override
		protected boolean isSubSequence() {
			return true;
		}

		@Override
		protected BaseElement createChild(ElementParser parser, String uri, String localname, String qname) throws SAXException {
			if (parser.isParentUri(uri)) {
				// Every branch checks slot 0 and creates an empty element of the matching type.
				// setElement stores it under the name that arrived and returns it for filling.
				if ("Qty".equals(localname) && parser.allowChild(0)) return setElement(localname, new FinancialInstrumentQuantityChoice());
				if ("OrgnlAndCurFaceAmt".equals(localname) && parser.allowChild(0)) return setElement(localname, new OriginalAndCurrentQuantities1());
				if ("Prtry".equals(localname) && parser.allowChild(0)) return setElement(localname, new ProprietaryQuantity1());
			}
			return null;
		}

		@Override
		protected void endElement(ElementParser parser) throws SAXException {
			parser.checkLastMandatory(0);
		}

	}

}
