/*
 * Holds a tax period made of Yr, Tp and FrToDt children. createChild creates the child for a
 * recognised name, stores it and returns it. printValue writes the children in that same order,
 * matching the indices 0 to 2 passed to the parser.
 */
package de.garvovio.format.iso20022.camt05300102;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.XmlWriter;

import org.xml.sax.SAXException;

public class TaxPeriod1 extends BaseElement {

	private static final long serialVersionUID = 1L;

	/**
	 * The year is held as an ISODate, the same type used for Dt in TaxInformation3.
	 */
	private ISODate yr;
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
	protected BaseElement createChild(ElementParser parser, String namespaceURI, String localName, String qName) throws SAXException {
		if (parser.isParentUri(namespaceURI)) {
			if ("Yr".equals(localName) && parser.allowChild(0)) {
				return yr = new ISODate();
			}
			// Tp becomes a TaxRecordPeriod1Code, whose endElement rejects any value outside its
			// fixed set of codes, such as MM13.
			if ("Tp".equals(localName) && parser.allowChild(-1, 1)) {
				return tp = new TaxRecordPeriod1Code();
			}
			if ("FrToDt".equals(localName) && parser.allowChild(-1, 2)) {
				return frToDt = new DatePeriodDetails();
			}
		}
		return null;
	}

	@Override
	protected void printValue(XmlWriter xw) {
		xw.writeNamespacedElement(null, "Yr", yr);
		xw.writeNamespacedElement(null, "Tp", tp);
		xw.writeNamespacedElement(null, "FrToDt", frToDt);
	}
}
