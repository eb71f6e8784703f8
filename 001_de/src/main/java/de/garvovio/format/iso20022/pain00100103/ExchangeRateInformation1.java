/*
 * Carries an exchange rate, a rate type and a contract id, all set through setters or by parsing.
 * createChild maps each child name to a new object stored in its field, and printValue writes
 * XchgRate, RateTp and CtrctId in that order. No endElement override exists here, so closing this
 * element runs no checkLastMandatory of its own.
 */
package de.garvovio.format.iso20022.pain00100103;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

public class ExchangeRateInformation1 extends BaseElement {
	
	private static final long serialVersionUID = 1L;

	private BaseOneRate xchgRate;
	
	public BaseOneRate getXchgRate() {
		return xchgRate;
	}
	public void setXchgRate(BaseOneRate xchgRate) {
		this.xchgRate = xchgRate;
	}
	
	private ExchangeRateType1Code rateTp;
	
	public ExchangeRateType1Code getRateTp() {
		return rateTp;
	}
	public void setRateTp(ExchangeRateType1Code rateTp) {
		this.rateTp = rateTp;
	}
	
	private Max35Text ctrctId;
	
	public Max35Text getCtrctId() {
		return ctrctId;
	}
	public void setCtrctId(Max35Text ctrctId) {
		this.ctrctId = ctrctId;
	}
	
	@Override
	protected BaseElement createChild(ElementParser parser, String uri,
			String localName, String name) throws SAXException {
		if (parser.isParentUri(uri)) {
			if ("XchgRate".equals(localName) && parser.allowChild(0)) {
				return xchgRate = new BaseOneRate();
			} else if ("RateTp".equals(localName) && parser.allowChild(-1, 1)) {
				// RateTp and CtrctId use the two-argument allowChild with -1 first, while XchgRate
				// uses the single-index form.
				return rateTp = new ExchangeRateType1Code();
			} else if ("CtrctId".equals(localName) && parser.allowChild(-1, 2)) {
				return ctrctId = new Max35Text();
			}
		}
		return null;
	}
	
	@Override
	protected void printValue(XmlWriter writer) {
		writer.writeNamespacedElement(null, "XchgRate", xchgRate);
		writer.writeNamespacedElement(null, "RateTp", rateTp);
		writer.writeNamespacedElement(null, "CtrctId", ctrctId);
	}
	
}
