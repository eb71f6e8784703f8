package de.garvovio.format.iso20022.pain00100109;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

/*
 * Class for a sequence of elements.
 * Min number of elements: 1
 * Max number of elements: 2
 */
public class DiscountAmountAndType1 extends BaseElement {

	private static final long serialVersionUID = 1L;

	/*
	 * Class for the composite element with name 'Tp'.
	 */
	private DiscountAmountType1Choice tp;

	public DiscountAmountType1Choice getTp() {
		return tp;
	}

	/**
	 * Only the optional Tp has a setter. Amt is given through the constructor or set by parsing.
	 */
	public void setTp(DiscountAmountType1Choice value) {
		this.tp = value;
	}

	/*
	 * Class for the composite element with name 'Amt'.
	 */
	private ActiveOrHistoricCurrencyAndAmount amt;

	public ActiveOrHistoricCurrencyAndAmount getAmt() {
		return amt;
	}

	/*
	 * Constructor with values of the non-optional data elements.
	 */
	public DiscountAmountAndType1(ActiveOrHistoricCurrencyAndAmount amt) {
		this.amt = amt;
	}

	/*
	 * Empty constructor
	 */
	public DiscountAmountAndType1() {
	}

	/**
	 * Tp is optional at position 0 and Amt is mandatory at 1. Amt passes -1 because no mandatory
	 * element precedes it.
	 */
	@Override
	protected BaseElement createChild(ElementParser parser, String uri,
			String localName, String tagName) throws SAXException {

		if (parser.isParentUri(uri)) {
			if ("Tp".equals(localName) && parser.allowChild(0)) {return this.tp = new DiscountAmountType1Choice();}
			if ("Amt".equals(localName) && parser.allowChild(-1, 1)) {return this.amt = new ActiveOrHistoricCurrencyAndAmount();}
		}

		return null;
	}

	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		// 1 is the position of Amt, the only mandatory element.
		parser.checkLastMandatory(1);
	}

	/**
	 * Tp is written before Amt, matching their positions.
	 */
	@Override
	protected void printValue(XmlWriter writer) {
		{writer.writeNamespacedElement(null,"Tp",this.tp);}
		{writer.writeNamespacedElement(null,"Amt",this.amt);}
	}

}
