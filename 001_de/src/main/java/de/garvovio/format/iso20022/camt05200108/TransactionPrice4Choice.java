/*
 * Models a price given either as one DealPric value (Price7) or as a list of Prtry entries
 * (ProprietaryPrice2). Reading runs in two stages: the outer createChild recognises either option
 * name, creates an empty C1 and hands it back to the parser. C1's createChild then stores the
 * parsed value under its element name with setElement. Writing delegates from printValue to the
 * C1, so only the chosen option produces output.
 */
package de.garvovio.format.iso20022.camt05200108;

import de.garvovio.ebics.SingleElement;
import de.garvovio.ebics.ElementList;
import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

/**
 * Class for the SingleElement TransactionPrice4Choice.
 */
public class TransactionPrice4Choice extends BaseElement {
	private static final long serialVersionUID = 1L;
	
	/**
	 * Set either by the public constructor or by createChild during reading; printValue
	 * dereferences it, so it must be set before writing.
	 */
	private TransactionPrice4Choice_C1 choice1;

	/**
	 * Class for the ChoiceOption C1 used in the SingleElement TransactionPrice4Choice.
	 */
	public static class TransactionPrice4Choice_C1 extends SingleElement {
		private static final long serialVersionUID = 1L;

		protected TransactionPrice4Choice_C1(String name, BaseElement parent) {
			super(name, parent);
		}
		
		public Price7 getDealPric() {
			return get(Price7.class, "DealPric");
		}
		
		/**
		 * Wraps o in a C1 under the element name "DealPric", the same key getDealPric reads back.
		 */
		public static TransactionPrice4Choice_C1 fromDealPric(Price7 o) {
			return new TransactionPrice4Choice_C1("DealPric", o);
		}

		public ElementList<ProprietaryPrice2> getPrtrys() {
			return get(ElementList.class, "Prtry");
		}
		
		public static TransactionPrice4Choice_C1 fromPrtrys(ElementList<ProprietaryPrice2> o) {
			return new TransactionPrice4Choice_C1("Prtry", o);
		}

		/**
		 * Creates a new TransactionPrice4Choice_C1
		 */
		public TransactionPrice4Choice_C1() {}

		/**
		 * Must accept exactly the names C1's createChild handles; a name missing here never
		 * reaches C1, because the outer createChild returns null first.
		 */
		static boolean matches(ElementParser parser, String uri, String localName) {
			if(parser.isParentUri(uri)) {
				if("DealPric".equals(localName)) return true;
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
				if("DealPric".equals(localName) && parser.allowChild(0)) return setElement(localName, new Price7());
				// All Prtry elements collect in one ElementList keyed "Prtry", checked with
				// allowOrIsChild where the single DealPric uses allowChild.
				if("Prtry".equals(localName) && parser.allowOrIsChild(0)) return setElement(localName, new ElementList<ProprietaryPrice2>(ProprietaryPrice2.class, localName));
			}
			return null;
		}
		
		@Override
		protected void endElement(ElementParser parser) throws SAXException {
			parser.checkLastMandatory(0);
		}
	}

	/**
	 * Returns the ChoiceOption C1 of the SingleElement TransactionPrice4Choice.
	 * @return the ChoiceOption C1 of the SingleElement TransactionPrice4Choice.
	 */
	public TransactionPrice4Choice_C1 getChoice1() {
		return choice1;
	}
	/**
	 * Creates a new SingleElement TransactionPrice4Choice using a TransactionPrice4Choice_C1.
	 * @param choice1 the value of the ChoiceOption C1
	 */
	public TransactionPrice4Choice(TransactionPrice4Choice_C1 choice1) {
		this.choice1 = choice1;
	}

	/**
     * Creates a new SingleElement TransactionPrice4Choice by using a SAX parser.
     */
	public TransactionPrice4Choice() {}

	@Override
	protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName) throws SAXException {
		// The new empty C1 is stored as the choice and also returned as the handler that the
		// parser fills.
		if(TransactionPrice4Choice_C1.matches(parser, uri, localName) && parser.allowChild(0)) return choice1 = new TransactionPrice4Choice_C1();
		return null;
	}
	
	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		parser.checkLastMandatory(0);
	}
	
	@Override
	protected void printValue(XmlWriter writer) {
		choice1.printValue(writer);
	}
}
