/*
 * Describes a period through three children: Yr as an ISODate, Tp as a TaxRecordPeriod1Code and
 * FrToDt as a DatePeriodDetails. createChild creates and stores each one as the parser meets it,
 * and printValue writes them out in that same order.
 */
package de.garvovio.format.iso20022.pain00800102;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

public class TaxPeriod1 extends BaseElement {
	private static final long serialVersionUID = 1L;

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
	protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName) throws SAXException {
		if (parser.isParentUri(uri)) {
			// Yr is accepted only at position 0, while Tp and FrToDt use -1 with 1 and 2, the same
			// sequence printValue follows.
			if ("Yr".equals(localName) && parser.allowChild(0))
				return yr = new ISODate();
			else if ("Tp".equals(localName) && parser.allowChild(-1, 1))
				return tp = new TaxRecordPeriod1Code();
			else if ("FrToDt".equals(localName) && parser.allowChild(-1, 2))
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
