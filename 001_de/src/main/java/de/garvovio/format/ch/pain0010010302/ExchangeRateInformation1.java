package de.garvovio.format.ch.pain0010010302;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.XmlWriter;

import org.xml.sax.SAXException;

/**
 * Provides details related to the foreign exchange rate and the identification of a predefined rate contract between the debtor and the debtor agent.
 */
public class ExchangeRateInformation1 extends BaseElement {

	private static final long serialVersionUID = 1L;

	/**
	 * Factor used to convert an amount from one currency into another.
	 * 
	 * This reflects the price at which one currency was bought with another currency.
	 * 
	 * Usage: The exchange rate is expressed as a factor, where the foreign currency is the unit currency and the initiating party's currency is the quoted currency, eg, if the amount to debit is expressed in euro and the amount to credit in US dollars; to debit a booking account, the factor is used as a multiplier, while to credit a booking account, the factor is used as a divisor..
	 *
	 * Example: The rate of EUR to USD of 1.25 = 1 euro is the same as 1.25 USD.
	 */
	/* (1..1) */
	private BaseOneRate xchgRate;

	/**
	 * Factor used to convert an amount from one currency into another.
	 * 
	 * This reflects the price at which one currency was bought with another currency.
	 * 
	 * Usage: The exchange rate is expressed as a factor, where the foreign currency is the unit currency and the initiating party's currency is the quoted currency, eg, if the amount to debit is expressed in euro and the amount to credit in US dollars; to debit a booking account, the factor is used as a multiplier, while to credit a booking account, the factor is used as a divisor..
	 *
	 * Example: The rate of EUR to USD of 1.25 = 1 euro is the same as 1.25 USD.
	 */
	public BaseOneRate getXchgRate() {
		return xchgRate;
	}

	/**
	 * The class has only the implicit no-argument constructor, so XchgRate is set only through
	 * this setter or by parsing.
	 */
	public void setXchgRate(BaseOneRate xchgRate) {
		this.xchgRate = xchgRate;
	}

	/**
	 * Type of exchange rate.
	 */
	/* (0..1) */
	private ExchangeRateType1Code rateTp;

	public ExchangeRateType1Code getRateTp() {
		return rateTp;
	}

	public void setRateTp(ExchangeRateType1Code rateTp) {
		this.rateTp = rateTp;
	}

	/**
	 * Unique and unambiguous identification for an exchange rate contract between the debtor and the debtor's agent.
	 */
	/* (0..1) */
	private Max35Text ctrctId;

	public Max35Text getCtrctId() {
		return ctrctId;
	}

	public void setCtrctId(Max35Text ctrctId) {
		this.ctrctId = ctrctId;
	}

	/**
	 * Children with an unknown name or from another namespace return null.
	 */
	@Override
	protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName) throws SAXException {
		if (parser.isParentUri(uri)) {
			// The positions are XchgRate 0, RateTp 1 and CtrctId 2, matching printValue. RateTp
			// and CtrctId pass -1 as their first value, while XchgRate passes only its own
			// position.
			if ("XchgRate".equals(localName) && parser.allowChild(0)) {
				return xchgRate = new BaseOneRate();
			} else

			if ("RateTp".equals(localName) && parser.allowChild(-1, 1)) {
				return rateTp = new ExchangeRateType1Code();
			} else

			if ("CtrctId".equals(localName) && parser.allowChild(-1, 2)) {
				return ctrctId = new Max35Text();
			}
		}
		return null;
	}

	@Override
	protected void printValue(XmlWriter writer) {
		// With a rate of 1.25, debiting 200 EUR multiplies to 250 USD. Crediting 250 USD divides
		// back to 200 EUR.
		writer.writeNamespacedElement(null, "XchgRate", xchgRate);
		writer.writeNamespacedElement(null, "RateTp", rateTp);
		writer.writeNamespacedElement(null, "CtrctId", ctrctId);
	}

}
