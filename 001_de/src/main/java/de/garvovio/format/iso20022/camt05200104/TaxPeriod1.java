package de.garvovio.format.iso20022.camt05200104;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

/**
 * Provides details on the period.
 */
public class TaxPeriod1 extends BaseElement {
	/**
	 * All three children are optional. Yr is held as an ISODate value, not as a number.
	 */
	private static final long serialVersionUID = 1L;
	/* 	(0,1)	*/	private ISODate yr;
	/* 	(0,1)	*/	private TaxRecordPeriod1Code tp;
	/* 	(0,1)	*/	private DatePeriodDetails frToDt;

	//	Getters and Setters
	
	/**
	 * Year related to the period reported.
	 */
	public ISODate getYr() {
		return yr;
	}
	/**
	 * Year related to the period reported.
	 */
	public void setYr(ISODate yr) {
		this.yr = yr;
	}
	/**
	 * Portion of the year for which the report is being provided.
	 */
	public TaxRecordPeriod1Code getTp() {
		return tp;
	}
	/**
	 * Portion of the year for which the report is being provided.
	 */
	public void setTp(TaxRecordPeriod1Code tp) {
		this.tp = tp;
	}
	/**
	 * Provides the period for which the report is being provided; eg, from May to June.
	 */
	public DatePeriodDetails getFrToDt() {
		return frToDt;
	}
	/**
	 * Provides the period for which the report is being provided; eg, from May to June.
	 */
	public void setFrToDt(DatePeriodDetails frToDt) {
		this.frToDt = frToDt;
	}
	
	
	//	XML Handling
	
	@Override
	protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName) throws SAXException {
		// Positions 0 to 2 follow Yr, Tp, FrToDt, the order printValue writes.
		if(parser.isParentUri(uri)) {
			if("Yr".equals(localName) && parser.allowChild(0))
				return yr = new ISODate();
			// Tp is checked against the eighteen period codes when its element ends, so a code
			// outside that set fails parsing.
			if("Tp".equals(localName) && parser.allowChild(-1, 1))
				return tp = new TaxRecordPeriod1Code();
			if("FrToDt".equals(localName) && parser.allowChild(-1, 2))
				return frToDt = new DatePeriodDetails();
		}
		return null;
	}

	@Override
	protected void printValue(XmlWriter writer) {
		writer.writeNamespacedElement(null, "Yr", yr);
		writer.writeNamespacedElement(null, "Tp", tp);
		writer.writeNamespacedElement(null, "FrToDt", frToDt);
	}
}
