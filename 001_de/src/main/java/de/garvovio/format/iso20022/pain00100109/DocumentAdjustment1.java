package de.garvovio.format.iso20022.pain00100109;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

/*
 * Class for a sequence of elements.
 * Min number of elements: 1
 * Max number of elements: 4
 */
public class DocumentAdjustment1 extends BaseElement {

	private static final long serialVersionUID = 1L;

	/*
	 * Class for the composite element with name 'Amt'.
	 */
	private ActiveOrHistoricCurrencyAndAmount amt;

	public ActiveOrHistoricCurrencyAndAmount getAmt() {
		return amt;
	}

	/*
	 * Class for the composite element with name 'CdtDbtInd'.
	 */
	private CreditDebitCode cdtDbtInd;

	public CreditDebitCode getCdtDbtInd() {
		return cdtDbtInd;
	}

	public void setCdtDbtInd(CreditDebitCode value) {
		this.cdtDbtInd = value;
	}

	/*
	 * Class for the composite element with name 'Rsn'.
	 */
	private Max4Text rsn;

	public Max4Text getRsn() {
		return rsn;
	}

	public void setRsn(Max4Text value) {
		this.rsn = value;
	}

	/*
	 * Class for the composite element with name 'AddtlInf'.
	 */
	private Max140Text addtlInf;

	public Max140Text getAddtlInf() {
		return addtlInf;
	}

	public void setAddtlInf(Max140Text value) {
		this.addtlInf = value;
	}

	/*
	 * Constructor with values of the non-optional data elements.
	 */
	public DocumentAdjustment1(ActiveOrHistoricCurrencyAndAmount amt) {
		this.amt = amt;
	}

	/*
	 * Empty constructor
	 */
	public DocumentAdjustment1() {
	}

	/**
	 * Positions are Amt 0 (mandatory), then the optional CdtDbtInd 1, Rsn 2 and AddtlInf 3. Rsn
	 * and AddtlInf also pass 0, the mandatory Amt, because every element between is optional.
	 */
	@Override
	protected BaseElement createChild(ElementParser parser, String uri,
			String localName, String tagName) throws SAXException {

		if (parser.isParentUri(uri)) {
			if ("Amt".equals(localName) && parser.allowChild(0)) {return this.amt = new ActiveOrHistoricCurrencyAndAmount();}
			if ("CdtDbtInd".equals(localName) && parser.allowChild(1)) {return this.cdtDbtInd = new CreditDebitCode();}
			if ("Rsn".equals(localName) && parser.allowChild(0,2)) {return this.rsn = new Max4Text();}
			if ("AddtlInf".equals(localName) && parser.allowChild(0,3)) {return this.addtlInf = new Max140Text();}
		}

		return null;
	}

	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		// 0 is the position of Amt; every later element is optional.
		parser.checkLastMandatory(0);
	}

	/**
	 * The order of these writes is the sequence order, so reordering them changes the output.
	 */
	@Override
	protected void printValue(XmlWriter writer) {
		{writer.writeNamespacedElement(null,"Amt",this.amt);}
		{writer.writeNamespacedElement(null,"CdtDbtInd",this.cdtDbtInd);}
		{writer.writeNamespacedElement(null,"Rsn",this.rsn);}
		{writer.writeNamespacedElement(null,"AddtlInf",this.addtlInf);}
	}

}
