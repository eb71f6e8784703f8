/*
 * Holds the parts of a currency exchange: source, target and unit currencies, a BaseOneRate, a
 * contract identifier and a quotation time. The constructor fills SrcCcy and XchgRate, and the
 * other parts come from setters or from the parser. createChild builds each child when its tag
 * arrives and assigns it to the matching field. printValue writes all six back in declaration
 * order.
 */
package de.garvovio.format.iso20022.camt05300104;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

public class CurrencyExchange5 extends BaseElement {
	private static final long serialVersionUID = 1L;
	
	// Ausgangswährung
	private ActiveOrHistoricCurrencyCode srcCcy;

	public ActiveOrHistoricCurrencyCode getSrcCcy() {
		return srcCcy;
	}

	// Zielwährung
	private ActiveOrHistoricCurrencyCode trgtCcy;

	public ActiveOrHistoricCurrencyCode getTrgtCcy() {
		return trgtCcy;
	}

	public void setTrgtCcy(ActiveOrHistoricCurrencyCode trgtCcy) {
		this.trgtCcy = trgtCcy;
	}

	// currency used to define the exchange rate
	private ActiveOrHistoricCurrencyCode unitCcy;

	public ActiveOrHistoricCurrencyCode getUnitCcy() {
		return unitCcy;
	}

	public void setUnitCcy(ActiveOrHistoricCurrencyCode unitCcy) {
		this.unitCcy = unitCcy;
	}

	// Wechselkurs
	private BaseOneRate xchgRate;

	public BaseOneRate getXchgRate() {
		return xchgRate;
	}

	// Identifier for an exchange rate contract
	private Max35Text ctrctId;

	public Max35Text getCtrctId() {
		return ctrctId;
	}

	public void setCtrctId(Max35Text ctrctId) {
		this.ctrctId = ctrctId;
	}

	// Date and time at which an exchange rate is quoted
	private ISODateTime qtnDt;

	public ISODateTime getQtnDt() {
		return qtnDt;
	}

	public void setQtnDt(ISODateTime qtnDt) {
		this.qtnDt = qtnDt;
	}

	public CurrencyExchange5(ActiveOrHistoricCurrencyCode srcCcy, BaseOneRate xchgRate) {
		this.srcCcy = srcCcy;
		this.xchgRate = xchgRate;
	}

	public CurrencyExchange5() {
	}

	/**
	 * Positions follow declaration order, from SrcCcy 0 to QtnDt 5. The two-argument calls also
	 * pass an earlier position: 0 (SrcCcy) for UnitCcy and XchgRate, and 3 (XchgRate) for QtnDt.
	 * endElement's checkLastMandatory(3) names XchgRate, so moving or adding a child means
	 * renumbering all of these together.
	 */
	@Override
	protected BaseElement createChild(ElementParser parser, String parentUri, String localName, String rawName) throws SAXException {
		if (parser.isParentUri(parentUri)) {
			if ("SrcCcy".equals(localName) && parser.allowChild(0))
				return srcCcy = new ActiveOrHistoricCurrencyCode();
			if ("TrgtCcy".equals(localName) && parser.allowChild(1))
				return trgtCcy = new ActiveOrHistoricCurrencyCode();
			if ("UnitCcy".equals(localName) && parser.allowChild(0,2))
				return unitCcy = new ActiveOrHistoricCurrencyCode();
			if ("XchgRate".equals(localName) && parser.allowChild(0,3))
				return xchgRate = new BaseOneRate();
			if ("CtrctId".equals(localName) && parser.allowChild(4))
				return ctrctId = new Max35Text();
			if ("QtnDt".equals(localName) && parser.allowChild(3,5))
				return qtnDt = new ISODateTime();
		}
		return null;
	}

	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		parser.checkLastMandatory(3);
	}

	@Override
	protected void printValue(XmlWriter writer) {
		// Same order as the parsing positions, so the written element parses back into the same
		// fields.
		writer.writeNamespacedElement(null, "SrcCcy", srcCcy);
		writer.writeNamespacedElement(null, "TrgtCcy", trgtCcy);
		writer.writeNamespacedElement(null, "UnitCcy", unitCcy);
		writer.writeNamespacedElement(null, "XchgRate", xchgRate);
		writer.writeNamespacedElement(null, "CtrctId", ctrctId);
		writer.writeNamespacedElement(null, "QtnDt", qtnDt);
	}
}
