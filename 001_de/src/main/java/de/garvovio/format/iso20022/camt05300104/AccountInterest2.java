/*
 * Holds one interest record: a type, any number of rates, a period and a reason, parsed child by
 * child and written back in the same order. createChild stores each single-valued child in its
 * field, while each Rate occurrence appends a new Rate3 to the rates list. printValue writes that
 * list through writeElements, between Tp and FrToDt.
 */
package de.garvovio.format.iso20022.camt05300104;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

public class AccountInterest2 extends BaseElement {

	private static final long serialVersionUID = 1L;

	private InterestType1Choice tp;
	public InterestType1Choice getTp() {
		return tp;
	}
	public void setTp(InterestType1Choice tp) {
		this.tp = tp;
	}

	/**
	 * Starts empty and has no setter. Callers add to the list that getRates returns, which is this
	 * field itself.
	 */
	private java.util.List<Rate3> rates = new java.util.ArrayList<Rate3>(0);
	public java.util.List<Rate3> getRates() {
		return rates;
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

	@Override
	protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName) throws SAXException {
		if(parser.isParentUri(uri)) {
			if("Tp".equals(localName) && parser.allowChild(0)) {
				return tp = new InterestType1Choice();
			} else if("Rate".equals(localName) && parser.allowOrIsChild(-1, 1)) {
				// Each accepted Rate adds a new entry, so repeated Rate tags accumulate in
				// document order instead of replacing each other.
				Rate3 result = new Rate3();
				rates.add(result);
				return result;
			} else if("FrToDt".equals(localName) && parser.allowChild(-1, 2)) {
				return frToDt = new DateTimePeriodDetails();
			} else if("Rsn".equals(localName) && parser.allowChild(-1, 3)) {
				return rsn = new Max35Text();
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
	}
}
