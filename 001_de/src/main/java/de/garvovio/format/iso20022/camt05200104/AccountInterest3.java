/*
 * Describes one interest item of an account: its type, any number of rates, a period, a reason and
 * tax details. createChild builds each child while parsing and stores it, appending to the list
 * for each Rate tag. printValue writes them back in the same order.
 */
package de.garvovio.format.iso20022.camt05200104;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.SAXException;

public class AccountInterest3 extends BaseElement {

	private static final long serialVersionUID = 1L;

	private InterestType1Choice tp;
	public InterestType1Choice getTp() {
		return tp;
	}
	public void setTp(InterestType1Choice tp) {
		this.tp = tp;
	}

	/**
	 * Has no setter; the getter returns this list itself, so callers add or remove rates on it
	 * directly.
	 */
	private List<Rate3> rates = new ArrayList<Rate3>(0);
	public List<Rate3> getRates() {
		return this.rates;
	}

	private DateTimePeriodDetails frToDt;
	public DateTimePeriodDetails getFrToDt() {
		return frToDt;
	}
	public void setFrToDt(DateTimePeriodDetails frToDt) {
		this.frToDt = frToDt;
	}

	private Max35Text rsn;
	public Max35Text getRsn() {
		return rsn;
	}
	public void setRsn(Max35Text rsn) {
		this.rsn = rsn;
	}

	private TaxCharges2 tax;
	public TaxCharges2 getTax() {
		return tax;
	}
	public void setTax(TaxCharges2 tax) {
		this.tax = tax;
	}

	@Override
	protected BaseElement createChild(ElementParser parser, String parentUri,
			String localName, String qName) throws SAXException {

		// Tp claims slot 0 and the rest pass -1 with slots 1 to 4. Rate uses allowOrIsChild, the
		// form used here for the repeating tag, and each Rate tag appends a fresh Rate3 rather
		// than replacing one. For example, three Rate tags leave three entries in order.
		if (parser.isParentUri(parentUri)) {
			if ("Tp".equals(localName) && parser.allowChild(0)) {
				return this.tp = new InterestType1Choice();
			}
			if ("Rate".equals(localName) && parser.allowOrIsChild(-1, 1)) {
				Rate3 rate = new Rate3();
				this.rates.add(rate);
				return rate;
			}
			if ("FrToDt".equals(localName) && parser.allowChild(-1, 2)) {
				return this.frToDt = new DateTimePeriodDetails();
			}
			if ("Rsn".equals(localName) && parser.allowChild(-1, 3)) {
				return this.rsn = new Max35Text();
			}
			if ("Tax".equals(localName) && parser.allowChild(-1, 4)) {
				return this.tax = new TaxCharges2();
			}
		}

		return null;
	}

	@Override
	protected void printValue(XmlWriter writer) {

		writer.writeNamespacedElement(null, "Tp", tp);
		writer.writeElements(null, "Rate", rates);
		writer.writeNamespacedElement(null, "FrToDt", frToDt);
		writer.writeNamespacedElement(null, "Rsn", rsn);
		writer.writeNamespacedElement(null, "Tax", tax);

	}

}
