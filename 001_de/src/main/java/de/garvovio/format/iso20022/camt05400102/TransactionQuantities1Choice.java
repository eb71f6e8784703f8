/*
 * Reads and writes an element holding one of two alternatives: a Qty quantity choice or a Prtry
 * proprietary quantity. During parsing, the outer createChild makes an inner C1 holder for a tag
 * matching either name. The holder's createChild builds the value of the right type and stores it
 * under the tag name with setElement. For hand-built instances, fromQty or fromPrtry create the
 * holder and the one-argument outer constructor wraps it. printValue delegates to the holder, so
 * the wrapper writes no tag of its own here.
 */
package de.garvovio.format.iso20022.camt05400102;

import de.garvovio.ebics.SingleElement;
import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

public class TransactionQuantities1Choice extends BaseElement {

	private static final long serialVersionUID = 1L;

	/**
	 * Stores one name and value pair, where the name is the tag. Each getter looks up its own tag
	 * name, so the getter to use depends on which from method or tag filled the holder.
	 */
	public static class TransactionQuantities1Choice_C1 extends SingleElement {
		protected TransactionQuantities1Choice_C1(String name, BaseElement value) {
			super(name, value);
		}
		/**
		 * Qty is itself a choice type, so the value returned here wraps a further selection of its
		 * own.
		 */
		public FinancialInstrumentQuantityChoice getQty() {
			return get(FinancialInstrumentQuantityChoice.class, "Qty");
		}
		public static TransactionQuantities1Choice_C1 fromQty(FinancialInstrumentQuantityChoice element) {
			return new TransactionQuantities1Choice_C1("Qty", element);
		}
		public ProprietaryQuantity1 getPrtry() {
			return get(ProprietaryQuantity1.class, "Prtry");
		}
		public static TransactionQuantities1Choice_C1 fromPrtry(ProprietaryQuantity1 element) {
			return new TransactionQuantities1Choice_C1("Prtry", element);
		}

		private static final long serialVersionUID = 1L;

		public TransactionQuantities1Choice_C1() {
			super();
		}

		/**
		 * Must list the same names that createChild below accepts. Keep both in step when adding
		 * or renaming an alternative.
		 */
		static boolean matches(ElementParser parser, String uri, String localName) {
			if (parser.isParentUri(uri)) {
				if ("Qty".equals(localName)) {
					return true;
				}
				if ("Prtry".equals(localName)) {
					return true;
				}
			}
			return false;
		}

		@Override
		protected boolean isSubSequence() {
			return true;
		}

		@Override
		protected BaseElement createChild(ElementParser parser, String uri, String localName,
				String qName) throws SAXException {
			if (parser.isParentUri(uri)) {
				if ("Qty".equals(localName)) {
					// Both alternatives use position 0 since only one of them fills the single
					// slot.
					if (parser.allowChild(0)) {
						return setElement(localName, new FinancialInstrumentQuantityChoice());
					}
				}
				if ("Prtry".equals(localName)) {
					if (parser.allowChild(0)) {
						return setElement(localName, new ProprietaryQuantity1());
					}
				}
			}
			return null;
		}

		@Override
		protected void endElement(ElementParser parser) throws SAXException {
			parser.checkLastMandatory(0);
		}

	}

	private TransactionQuantities1Choice_C1 choice1;

	public TransactionQuantities1Choice_C1 getChoice1() {
		return choice1;
	}

	public TransactionQuantities1Choice(TransactionQuantities1Choice_C1 choice1) {
		super();
		this.choice1 = choice1;
	}

	public TransactionQuantities1Choice() {
		super();
	}

	@Override
	protected BaseElement createChild(ElementParser parser, String uri, String localName,
			String qName) throws SAXException {
		// The holder is stored in choice1 and returned. The Qty or Prtry value inside it is built
		// afterwards by the holder's createChild.
		if (TransactionQuantities1Choice_C1.matches(parser, uri, localName)) {
			if (parser.allowChild(0)) {
				return this.choice1 = new TransactionQuantities1Choice_C1();
			}
		}
		return null;
	}

	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		parser.checkLastMandatory(0);
	}

	/**
	 * choice1 is null after only the no-argument constructor. Set it through the one-argument
	 * constructor or by parsing before printing, or this call throws NullPointerException.
	 */
	@Override
	protected void printValue(XmlWriter writer) {
		choice1.printValue(writer);
	}

}
