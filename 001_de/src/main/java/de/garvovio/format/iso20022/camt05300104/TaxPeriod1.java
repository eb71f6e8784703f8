package de.garvovio.format.iso20022.camt05300104;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

/**
 * Identification of the period to which the payment or the report information belongs. 
 */
public class TaxPeriod1 extends de.garvovio.ebics.BaseElement {

	private static final long serialVersionUID = 1L;

	/**
	 * Tax year. 
	 */
	private ISODate yr;

	public ISODate getYr() {
		return yr;
	}

	public void setYr(ISODate yr) {
		this.yr = yr;
	}

	/**
	 * Type of tax period. 
	 */
	private TaxRecordPeriod1Code tp;

	public TaxRecordPeriod1Code getTp() {
		return tp;
	}

	public void setTp(TaxRecordPeriod1Code tp) {
		this.tp = tp;
	}

	/**
	 * Period from - to date expressed in an ISO date range format. 
	 */
	private DatePeriodDetails frToDt;

	public DatePeriodDetails getFrToDt() {
		return frToDt;
	}

	public void setFrToDt(DatePeriodDetails frToDt) {
		this.frToDt = frToDt;
	}

	/**
	 * Positions are Yr 0, Tp 1 and FrToDt 2, matching the write order in printValue.
	 */
	@Override
	protected BaseElement createChild(ElementParser p, String namespaceURI, String localName, String qName) throws SAXException {
		if (p.isParentUri(namespaceURI)) {
			/*
			 * Tax year. 
			 */
			if ("Yr".equals(localName) && p.allowChild(0)) {
				yr = new ISODate();
				return yr;
			}
			/*
			 * Type of tax period. 
			 */
			if ("Tp".equals(localName) && p.allowChild(-1, 1)) {
				// Tp is a TaxRecordPeriod1Code, so its text is checked against the 18 allowed
				// period codes when the element ends. Any other value ends parsing with a
				// SAXParseException.
				tp = new TaxRecordPeriod1Code();
				return tp;
			}
			/*
			 * Period from - to date expressed in an ISO date range format. 
			 */
			if ("FrToDt".equals(localName) && p.allowChild(-1, 2)) {
				frToDt = new DatePeriodDetails();
				return frToDt;
			}
		}
		return null;
	}

	@Override
	protected void printValue(XmlWriter writer) {
		writer.writeElement(null, "Yr", yr);
		writer.writeElement(null, "Tp", tp);
		writer.writeElement(null, "FrToDt", frToDt);
	}
}
