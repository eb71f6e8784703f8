/*
 * Holds a tax period as a year, a period type code and a from-to date range. createChild creates
 * each part from its XML child, and printValue writes Yr, Tp and FrToDt in that order.
 */
package de.garvovio.format.iso20022.camt05200102;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.XmlWriter;

import org.xml.sax.SAXException;

public class TaxPeriod1 extends BaseElement {
	private static final long serialVersionUID = 1L;
	private ISODate	yr;
	/**
	 * Tp values are checked against the fixed code set in TaxRecordPeriod1Code when its element
	 * ends during parsing.
	 */
	private TaxRecordPeriod1Code tp;
	private DatePeriodDetails frToDt;
	public ISODate getYr() {
		return yr;
	}
	public void setYr(ISODate yr) {
		this.yr = yr;
	}
	public TaxRecordPeriod1Code getTp() {
		return tp;
	}
	public void setTp(TaxRecordPeriod1Code tp) {
		this.tp = tp;
	}
	public DatePeriodDetails getFrToDt() {
		return frToDt;
	}
	public void setFrToDt(DatePeriodDetails frToDt) {
		this.frToDt = frToDt;
	}
	
	@Override
	protected BaseElement createChild(ElementParser p, String parentUri,
			String localName, String qName)
	throws SAXException {
		if(p.isParentUri(parentUri)) {
			// Positions 0, 1 and 2 given to the parser match the write order below. Any other
			// child name, or another namespace, gives null.
			if("Yr".equals(localName) && p.allowChild(0))
				return yr = new ISODate();
			else if("Tp".equals(localName) && p.allowChild(-1, 1))
				return tp = new TaxRecordPeriod1Code();
			else if("FrToDt".equals(localName) && p.allowChild(-1, 2))
				return frToDt = new DatePeriodDetails();
		}
		return null;
	}
	@Override
	protected void printValue(XmlWriter w) {
		w.writeNamespacedElement(null, "Yr", yr);
		w.writeNamespacedElement(null, "Tp", tp);
		w.writeNamespacedElement(null, "FrToDt", frToDt);
	}

}
