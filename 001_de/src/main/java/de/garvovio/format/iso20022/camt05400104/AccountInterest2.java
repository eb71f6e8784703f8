/*
 * Holds an interest element: an optional type, any number of Rate entries, an optional period and
 * a reason text. createChild builds each child as its name arrives, and printValue writes them
 * back in the same order.
 */
package de.garvovio.format.iso20022.camt05400104;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import java.util.ArrayList;
import java.util.List;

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
	 * Has no setter, so callers and the parser add to the list that getRates returns. It starts
	 * empty, so an element with no Rate children leaves it empty rather than null.
	 */
	private List<Rate3> rates = new ArrayList<Rate3>(0);

	public List<Rate3> getRates() {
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

	protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName) throws SAXException {
		if (parser.isParentUri(uri)) {
			if ("Tp".equals(localName) && parser.allowChild(0)) {
				return tp = new InterestType1Choice();
			}
			// Each Rate occurrence appends a new Rate3, which keeps repeated entries in document
			// order.
			if ("Rate".equals(localName) && parser.allowOrIsChild(-1, 1)) {
				Rate3 r = new Rate3();
				rates.add(r);
				return r;
			}
			if ("FrToDt".equals(localName) && parser.allowChild(-1, 2)) {
				return frToDt = new DateTimePeriodDetails();
			}
			if ("Rsn".equals(localName) && parser.allowChild(-1, 3)) {
				return rsn = new Max35Text();
			}
		}
		return null;
	}

	protected void printValue(XmlWriter out) {
		out.writeElement(null, "Tp", tp);
		out.writeElements(null, "Rate", rates);
		out.writeElement(null, "FrToDt", frToDt);
		out.writeElement(null, "Rsn", rsn);
	}

}
