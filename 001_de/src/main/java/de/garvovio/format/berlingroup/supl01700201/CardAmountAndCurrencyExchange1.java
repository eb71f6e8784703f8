package de.garvovio.format.berlingroup.supl01700201;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.XmlWriter;

import org.xml.sax.SAXException;

/**
 * Group for amount and currency exchange details
 */
public class CardAmountAndCurrencyExchange1 extends BaseElement {
	// ---------- static ----------

	private static final long serialVersionUID = 1L;

	// ---------- geter/seter Amt ----------

	/**
	 * Returns {@link CardAmountAndCurrencyExchange1#amt}
	 *
	 * @return Amount
	 */
	public ActiveCurrencyAndAmount getAmt() {
		return amt;
	}

	// ---------- geter/seter Currency Exchange ----------

	/**
	 * Returns {@link CardAmountAndCurrencyExchange1#ccyXchg}
	 *
	 * @return Currency Exchange
	 * @see CurrencyExchange3
	 */
	public CurrencyExchange3 getCcyXchg() {
		return ccyXchg;
	}

	/**
	 * Sets {@link CardAmountAndCurrencyExchange1#ccyXchg}
	 *
	 * @param ccyXchg Currency Exchange
	 */
	public void setCcyXchg(CurrencyExchange3 ccyXchg) {
		this.ccyXchg = ccyXchg;
	}

	// ---------- geter Tp ----------

	/**
	 * Returns {@link CardAmountAndCurrencyExchange1#tp}
	 *
	 * @return Type of Amount
	 */
	public TypeOfAmount3Code getTp() {
		return tp;
	}

	// ---------- constructor ----------

	private ActiveCurrencyAndAmount amt;
	private CurrencyExchange3 ccyXchg;
	private TypeOfAmount3Code tp;

	/**
	 * constructor to set mandatory parameters
	 *
	 * @param amt {@link CardAmountAndCurrencyExchange1#amt}
	 * @param tp {@link CardAmountAndCurrencyExchange1#tp}
	 */
	public CardAmountAndCurrencyExchange1(ActiveCurrencyAndAmount amt, TypeOfAmount3Code tp) {
		// Sets the two members this constructor treats as mandatory. ccyXchg stays optional and is
		// set through setCcyXchg.
		this.amt = amt;
		this.tp = tp;
	}

	// ---------- parser ----------

	public CardAmountAndCurrencyExchange1() {
	}

	/**
	 * Only supl.017.002.01 elements are recognised; any other name or namespace returns null. The
	 * indices follow the write order: Amt 0, CcyXchg 1, Tp 2. Tp also passes 0 alongside its own
	 * index.
	 */
	@Override
	protected BaseElement createChild(ElementParser parser, String uri, String qName, String localName) throws SAXException {
		if ("urn:iso:std:iso:20022:tech:xsd:supl.017.002.01".equals(uri)) {
			if ("Amt".equals(qName) && parser.allowChild(0)) {
				return amt = new ActiveCurrencyAndAmount();
			} else if ("CcyXchg".equals(qName) && parser.allowChild(1)) {
				return ccyXchg = new CurrencyExchange3();
			} else if ("Tp".equals(qName) && parser.allowChild(0, 2)) {
				return tp = new TypeOfAmount3Code();
			}
		}
		return null;
	}

	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		// Index 2 is Tp, the last of the children taken by the mandatory-parameter constructor.
		parser.checkLastMandatory(2);
	}

	// ---------- writer ----------

	@Override
	protected void printValue(XmlWriter writer) {
		// Keep this output order in step with the indices used in createChild.
		writer.writeNamespacedElement("urn:iso:std:iso:20022:tech:xsd:supl.017.002.01", "Amt", amt);
		writer.writeNamespacedElement("urn:iso:std:iso:20022:tech:xsd:supl.017.002.01", "CcyXchg", ccyXchg);
		writer.writeNamespacedElement("urn:iso:std:iso:20022:tech:xsd:supl.017.002.01", "Tp", tp);
	}
}
