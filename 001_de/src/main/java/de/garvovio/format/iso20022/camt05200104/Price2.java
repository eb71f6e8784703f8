package de.garvovio.format.iso20022.camt05200104;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.XmlWriter;

import org.xml.sax.SAXException;

/**
 * Information related to the cost of the associated SecuritiesTransaction.
 */
public class Price2 extends BaseElement {

	private static final long serialVersionUID = 1L;

	/**
	 * Specifies whether the price value is a rate or an amount and the kind of rate when necessary.
	 */
	public YieldedOrValueType1Choice getTp() {
		return tp;
	}

	private YieldedOrValueType1Choice tp;

	/**
	 * Specifies the price at which the underlying financial instrument was traded.
	 */
	public PriceRateOrAmountChoice getVal() {
		return val;
	}

	private PriceRateOrAmountChoice val;

	public Price2(YieldedOrValueType1Choice tp, PriceRateOrAmountChoice val) {
		this.tp = tp;
		this.val = val;
	}
	public Price2() {
	}

	@Override
	protected BaseElement createChild(ElementParser parser,
			String uri,
			String localName,
			String qName)
			throws SAXException {
		if (parser.isParentUri(uri)) {
			if ("Tp".equals(localName) && parser.allowChild(0)) {
				this.tp = new YieldedOrValueType1Choice();
				return this.tp;
			}
			if ("Val".equals(localName) && parser.allowChild(1)) {
				this.val = new PriceRateOrAmountChoice();
				return this.val;
			}
		}
		return null;
	}

	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		parser.checkLastMandatory(1);
	}

	@Override
	protected void printValue(XmlWriter writer) {
		writer.writeNamespacedElement(null, "Tp", this.tp);
		writer.writeNamespacedElement(null, "Val", this.val);
	}
}
