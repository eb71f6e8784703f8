/*
 * Describes a credit line with a required inclusion flag Incl and an optional type Tp, amount Amt
 * and date Dt. Incl has no setter, so it comes only from the constructor or from parsing.
 * createChild gives the tags positions 0 to 3 in the order Incl, Tp, Amt, Dt, and printValue
 * writes them in the same order.
 */
package de.garvovio.format.iso20022.camt05200108;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

public class CreditLine3 extends BaseElement {
	private static final long serialVersionUID = 1L;
	
	// Gibt an, ob die Kreditlinie enthalten ist
	private TrueFalseIndicator incl;

	public TrueFalseIndicator getIncl() {
		return incl;
	}

	// Typ der Kreditlinie
	private CreditLineType1Choice tp;

	public CreditLineType1Choice getTp() {
		return tp;
	}

	public void setTp(CreditLineType1Choice tp) {
		this.tp = tp;
	}

	// Betrag der Kreditlinie
	private ActiveOrHistoricCurrencyAndAmount amt;

	public ActiveOrHistoricCurrencyAndAmount getAmt() {
		return amt;
	}

	public void setAmt(ActiveOrHistoricCurrencyAndAmount amt) {
		this.amt = amt;
	}

	// Dates of relevance to the credit line
	private DateAndDateTime2Choice dt;

	public DateAndDateTime2Choice getDt() {
		return dt;
	}

	public void setDt(DateAndDateTime2Choice dt) {
		this.dt = dt;
	}

	/**
	 * Sets only Incl. Tp, Amt and Dt stay null until their setters are called.
	 */
	public CreditLine3(TrueFalseIndicator incl) {
		this.incl = incl;
	}

	public CreditLine3() {
	}

	@Override
	protected BaseElement createChild(ElementParser parser, String parentUri, String localName, String rawName) throws SAXException {
		if (parser.isParentUri(parentUri)) {
			// Tp passes only its own index 1, while Amt and Dt pass 0 together with their index (2
			// and 3).
			if ("Incl".equals(localName) && parser.allowChild(0))
				return incl = new TrueFalseIndicator();
			if ("Tp".equals(localName) && parser.allowChild(1))
				return tp = new CreditLineType1Choice();
			if ("Amt".equals(localName) && parser.allowChild(0,2))
				return amt = new ActiveOrHistoricCurrencyAndAmount();
			if ("Dt".equals(localName) && parser.allowChild(0,3))
				return dt = new DateAndDateTime2Choice();
		}
		return null;
	}

	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		parser.checkLastMandatory(0);
	}

	@Override
	protected void printValue(XmlWriter writer) {
		writer.writeNamespacedElement(null, "Incl", incl);
		writer.writeNamespacedElement(null, "Tp", tp);
		writer.writeNamespacedElement(null, "Amt", amt);
		writer.writeNamespacedElement(null, "Dt", dt);
	}
}
