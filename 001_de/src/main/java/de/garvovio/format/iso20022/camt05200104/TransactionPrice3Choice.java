/*
 * Holds a choice between one DealPric price and a list of Prtry proprietary prices, read from XML
 * through the element parser and written back out. The outer class keeps one
 * TransactionPrice3Choice_C1 wrapper, which it creates when a child of either name arrives in the
 * parent namespace. The wrapper then stores the chosen child under its element name, and printing
 * is handed to it entirely.
 */
package de.garvovio.format.iso20022.camt05200104;

import de.garvovio.ebics.SingleElement;
import de.garvovio.ebics.ElementList;
import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

public class TransactionPrice3Choice extends BaseElement {

	private static final long serialVersionUID = 1L;

	/**
	 * Stays null until createChild accepts a matching child or the one-argument constructor
	 * supplies it. printValue dereferences it, so it must be set before printing.
	 */
	private TransactionPrice3Choice_C1 choice1;

	public TransactionPrice3Choice_C1 getChoice1() {
		return choice1;
	}

	public TransactionPrice3Choice(TransactionPrice3Choice_C1 choice1) {
		this.choice1 = choice1;
	}

	public TransactionPrice3Choice() {
	}

	@Override
	protected BaseElement createChild(ElementParser parser, String uri, String localname, String qname) throws SAXException {
		// matches looks only at namespace and name, and allowChild(0) must also agree. The new
		// wrapper is then both kept in choice1 and returned.
		if (TransactionPrice3Choice_C1.matches(parser, uri, localname) && parser.allowChild(0))
			return choice1 = new TransactionPrice3Choice_C1();
		// Any other name or namespace yields null.
		return null;
	}

	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		// Uses slot 0, the same index that createChild passes to allowChild.
		parser.checkLastMandatory(0);
	}

	@Override
	protected void printValue(XmlWriter xmlWriter) {
		choice1.printValue(xmlWriter);
	}

	/**
	 * Holds exactly one alternative through SingleElement, keyed by its element name. The from
	 * factories build it for writing, and the public no-argument constructor is the one
	 * createChild uses.
	 */
	public static class TransactionPrice3Choice_C1 extends SingleElement {

		private static final long serialVersionUID = 1L;

		protected TransactionPrice3Choice_C1(String name, BaseElement element) {
			super(name, element);
		}

		public Price2 getDealPric() {
			return get(Price2.class, "DealPric");
		}

		public static TransactionPrice3Choice_C1 fromDealPric(Price2 elem) {
			return new TransactionPrice3Choice_C1("DealPric", elem);
		}

		/**
		 * The raw ElementList class is passed, so the typed list comes back through an unchecked
		 * conversion.
		 */
		public ElementList<ProprietaryPrice2> getPrtrys() {
			return get(ElementList.class, "Prtry");
		}

		public static TransactionPrice3Choice_C1 fromPrtrys(ElementList<ProprietaryPrice2> elem) {
			return new TransactionPrice3Choice_C1("Prtry", elem);
		}

		public TransactionPrice3Choice_C1() {
		}

		/**
		 * Lets the outer class test a child before it creates the wrapper. Only the two names in
		 * the parent namespace pass.
		 */
		static boolean matches(ElementParser parser, String uri, String localname) {
			if (parser.isParentUri(uri)) {
				if ("DealPric".equals(localname)) return true;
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
				// DealPric holds a single Price2. Prtry becomes an ElementList of
				// ProprietaryPrice2, which is checked with allowOrIsChild, the variant used for
				// this list-valued name.
				if ("DealPric".equals(localname) && parser.allowChild(0)) return setElement(localname, new Price2());
				if ("Prtry".equals(localname) && parser.allowOrIsChild(0)) return setElement(localname, new ElementList<ProprietaryPrice2>(ProprietaryPrice2.class, localname));
			}
			return null;
		}

		@Override
		protected void endElement(ElementParser parser) throws SAXException {
			parser.checkLastMandatory(0);
		}

	}

}
