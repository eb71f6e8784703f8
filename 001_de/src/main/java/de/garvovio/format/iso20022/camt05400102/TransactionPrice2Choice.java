/*
 * Reads and writes an element holding one of two alternatives: a single DealPric amount, or a list
 * of Prtry prices. While parsing, the outer createChild creates the inner C1 holder when a tag
 * matches either name. The holder's createChild then stores the value under the tag name through
 * setElement. For Prtry, that value is an ElementList typed for ProprietaryPrice2 and named after
 * the tag. Hand-built instances use fromDealPric or fromPrtrys and the one-argument outer
 * constructor, and printValue delegates to the holder.
 */
package de.garvovio.format.iso20022.camt05400102;

import de.garvovio.ebics.SingleElement;
import de.garvovio.ebics.ElementList;
import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

public class TransactionPrice2Choice extends BaseElement {

	private static final long serialVersionUID = 1L;

	/**
	 * Keeps the chosen alternative as one name and value pair. The name stored is the tag name,
	 * which is what each getter looks up.
	 */
	public static class TransactionPrice2Choice_C1 extends SingleElement {
		protected TransactionPrice2Choice_C1(String name, BaseElement value) {
			super(name, value);
		}
		public ActiveOrHistoricCurrencyAndAmount getDealPric() {
			return get(ActiveOrHistoricCurrencyAndAmount.class, "DealPric");
		}
		public static TransactionPrice2Choice_C1 fromDealPric(ActiveOrHistoricCurrencyAndAmount element) {
			return new TransactionPrice2Choice_C1("DealPric", element);
		}
		/**
		 * ElementList.class has no type argument, so the result of get is an unchecked conversion
		 * to ElementList of ProprietaryPrice2. The warning is suppressed because fromPrtrys and
		 * createChild only store that element type under Prtry.
		 */
		@SuppressWarnings("unchecked")
		public ElementList<ProprietaryPrice2> getPrtrys() {
			return get(ElementList.class, "Prtry");
		}
		public static TransactionPrice2Choice_C1 fromPrtrys(ElementList<ProprietaryPrice2> element) {
			return new TransactionPrice2Choice_C1("Prtry", element);
		}

		private static final long serialVersionUID = 1L;

		public TransactionPrice2Choice_C1() {
			super();
		}

		/**
		 * Must accept the same names as createChild below. Otherwise the outer element creates no
		 * holder, or creates one whose createChild returns null.
		 */
		static boolean matches(ElementParser parser, String uri, String localName) {
			if (parser.isParentUri(uri)) {
				if ("DealPric".equals(localName)) {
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
				if ("DealPric".equals(localName)) {
					if (parser.allowChild(0)) {
						return setElement(localName, new ActiveOrHistoricCurrencyAndAmount());
					}
				}
				if ("Prtry".equals(localName)) {
					// Prtry uses allowOrIsChild and a list value, so repeated Prtry tags can
					// belong to this one alternative. DealPric uses allowChild for a single value,
					// and both use position 0.
					if (parser.allowOrIsChild(0)) {
						return setElement(localName, new ElementList<ProprietaryPrice2>(ProprietaryPrice2.class, localName));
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

	private TransactionPrice2Choice_C1 choice1;

	public TransactionPrice2Choice_C1 getChoice1() {
		return choice1;
	}

	public TransactionPrice2Choice(TransactionPrice2Choice_C1 choice1) {
		super();
		this.choice1 = choice1;
	}

	public TransactionPrice2Choice() {
		super();
	}

	@Override
	protected BaseElement createChild(ElementParser parser, String uri, String localName,
			String qName) throws SAXException {
		if (TransactionPrice2Choice_C1.matches(parser, uri, localName)) {
			if (parser.allowChild(0)) {
				return this.choice1 = new TransactionPrice2Choice_C1();
			}
		}
		return null;
	}

	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		parser.checkLastMandatory(0);
	}

	/**
	 * choice1 must be set by the one-argument constructor or by parsing before this call. After
	 * only the no-argument constructor it is null and a NullPointerException follows.
	 */
	@Override
	protected void printValue(XmlWriter writer) {
		choice1.printValue(writer);
	}

}
