package de.garvovio.format.iso20022.camt05200108;

import de.garvovio.ebics.SingleElement;
import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

/**
 * Class for the SingleElement TransactionQuantities3Choice.
 */
public class TransactionQuantities3Choice extends BaseElement {
	private static final long serialVersionUID = 1L;
	
	/**
	 * Filled either by the public constructor or during reading; printValue delegates to it, so a
	 * value must be present before writing.
	 */
	private TransactionQuantities3Choice_C1 choice1;

	/**
	 * Class for the ChoiceOption C1 used in the SingleElement TransactionQuantities3Choice.
	 */
	public static class TransactionQuantities3Choice_C1 extends SingleElement {
		private static final long serialVersionUID = 1L;

		protected TransactionQuantities3Choice_C1(String name, BaseElement parent) {
			super(name, parent);
		}
		
		public FinancialInstrumentQuantity1Choice getQty() {
			return get(FinancialInstrumentQuantity1Choice.class, "Qty");
		}
		
		/**
		 * Each static factory like this one wraps a value in a C1 under its element name, here
		 * "Qty", so the matching getter finds it; the result goes to the outer constructor.
		 */
		public static TransactionQuantities3Choice_C1 fromQty(FinancialInstrumentQuantity1Choice o) {
			return new TransactionQuantities3Choice_C1("Qty", o);
		}

		public OriginalAndCurrentQuantities1 getOrgnlAndCurFaceAmt() {
			return get(OriginalAndCurrentQuantities1.class, "OrgnlAndCurFaceAmt");
		}
		
		public static TransactionQuantities3Choice_C1 fromOrgnlAndCurFaceAmt(OriginalAndCurrentQuantities1 o) {
			return new TransactionQuantities3Choice_C1("OrgnlAndCurFaceAmt", o);
		}

		public ProprietaryQuantity1 getPrtry() {
			return get(ProprietaryQuantity1.class, "Prtry");
		}
		
		public static TransactionQuantities3Choice_C1 fromPrtry(ProprietaryQuantity1 o) {
			return new TransactionQuantities3Choice_C1("Prtry", o);
		}

		/**
		 * Creates a new TransactionQuantities3Choice_C1
		 */
		public TransactionQuantities3Choice_C1() {}

		/**
		 * Lists the same three names that createChild handles; keep them in step, because a name
		 * missing here makes the outer createChild return null and that element is never built.
		 */
		static boolean matches(ElementParser parser, String uri, String localName) {
			if(parser.isParentUri(uri)) {
				if("Qty".equals(localName)) return true;
				if("OrgnlAndCurFaceAmt".equals(localName)) return true;
				if("Prtry".equals(localName)) return true;
			}
			return false;
		}

		@Override
		protected boolean isSubSequence() {
			return true;
		}
		
		@Override
		protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName) throws SAXException {
			if(parser.isParentUri(uri)) {
				// Each branch stores the new object with setElement under localName, so a later
				// get with the same name returns it; all three pass the same index 0 to
				// allowChild.
				if("Qty".equals(localName) && parser.allowChild(0)) return setElement(localName, new FinancialInstrumentQuantity1Choice());
				if("OrgnlAndCurFaceAmt".equals(localName) && parser.allowChild(0)) return setElement(localName, new OriginalAndCurrentQuantities1());
				if("Prtry".equals(localName) && parser.allowChild(0)) return setElement(localName, new ProprietaryQuantity1());
			}
			return null;
		}
		
		@Override
		protected void endElement(ElementParser parser) throws SAXException {
			// Runs when the choice content ends, checking with the same index 0 that allowChild
			// uses.
			parser.checkLastMandatory(0);
		}
	}

	/**
	 * Returns the ChoiceOption C1 of the SingleElement TransactionQuantities3Choice.
	 * @return the ChoiceOption C1 of the SingleElement TransactionQuantities3Choice.
	 */
	public TransactionQuantities3Choice_C1 getChoice1() {
		return choice1;
	}
	/**
	 * Creates a new SingleElement TransactionQuantities3Choice using a TransactionQuantities3Choice_C1.
	 * @param choice1 the value of the ChoiceOption C1
	 */
	public TransactionQuantities3Choice(TransactionQuantities3Choice_C1 choice1) {
		this.choice1 = choice1;
	}

	/**
     * Creates a new SingleElement TransactionQuantities3Choice by using a SAX parser.
     */
	public TransactionQuantities3Choice() {}

	@Override
	protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName) throws SAXException {
		// Assigns and returns in one step: the new empty C1 becomes the stored choice and the
		// handler for the option's element.
		if(TransactionQuantities3Choice_C1.matches(parser, uri, localName) && parser.allowChild(0)) return choice1 = new TransactionQuantities3Choice_C1();
		return null;
	}
	
	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		parser.checkLastMandatory(0);
	}
	
	@Override
	protected void printValue(XmlWriter writer) {
		// Writes nothing itself; the output is whatever the chosen option held in choice1 prints.
		choice1.printValue(writer);
	}
}
