/*
 * Describes a period by Yr as an ISODate, Tp as a TaxRecordPeriod1Code and FrToDt as a
 * DatePeriod2. createChild matches these names at positions 0, 1 and 2, creates the typed object
 * once the parser allows that position, stores it and returns it to the parser. printValue writes
 * them in the same order.
 */
package de.garvovio.format.iso20022.pain00200110;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.XmlWriter;

import org.xml.sax.SAXException;

public class TaxPeriod2 extends BaseElement {
	private static final long serialVersionUID = 1L;
	private ISODate yr;
	private TaxRecordPeriod1Code tp;
	private DatePeriod2 frToDt;
	public ISODate getYr() {
		return yr;
	}
	public void setYr(ISODate value) {
		this.yr = value;
	}
	public TaxRecordPeriod1Code getTp() {
		return tp;
	}
	public void setTp(TaxRecordPeriod1Code value) {
		this.tp = value;
	}
	public DatePeriod2 getFrToDt() {
		return frToDt;
	}
	public void setFrToDt(DatePeriod2 value) {
		this.frToDt = value;
	}
	
	
	@Override
	protected BaseElement createChild(ElementParser parser, String uri, String local, String qName) throws SAXException {
		if (parser.isParentUri(uri)) {
			{
				int c = 0;
				if ("Yr".equals(local) && parser.allowChild(c)) {
					ISODate e = new ISODate();
					this.yr = e;
					return e;
				}
			}
			{
				int c = 1;
				// Tp is checked with -1 and index 1, like every candidate after the first.
				if ("Tp".equals(local) && parser.allowChild(-1, c)) {
					TaxRecordPeriod1Code e = new TaxRecordPeriod1Code();
					this.tp = e;
					return e;
				}
			}
			{
				int c = 2;
				if ("FrToDt".equals(local) && parser.allowChild(-1, c)) {
					DatePeriod2 e = new DatePeriod2();
					this.frToDt = e;
					return e;
				}
			}
		}

		// Returns null for a foreign namespace or any name not listed above.
		return null;
	}

	@Override
	protected void printValue(XmlWriter out) {
		out.writeElement(null, "Yr", this.yr);
		out.writeElement(null, "Tp", this.tp);
		out.writeElement(null, "FrToDt", this.frToDt);
	}
}
