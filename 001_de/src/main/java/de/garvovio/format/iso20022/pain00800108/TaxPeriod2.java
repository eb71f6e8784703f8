package de.garvovio.format.iso20022.pain00800108;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.XmlWriter;

import org.xml.sax.SAXException;

/**
 * Tax period with year, coded period type and date range, at positions 0, 1 and 2.
 */
public class TaxPeriod2 extends BaseElement {

	private static final long	serialVersionUID	= 1L;


	private ISODate yr;

	/**
	 * 
	 * @return	Year related to the tax payment.
	 */
	public ISODate getYr() {
		return yr;
	}

	/**
	 * 
	 * @param yr	Year related to the tax payment.
	 * @see #getYr()
	 */
	public void setYr(ISODate yr) {
		this.yr = yr;
	}

	private TaxRecordPeriod1Code tp;

	/**
	 * 
	 * @return	Period during which the tax transaction took place.
	 */
	public TaxRecordPeriod1Code getTp() {
		return tp;
	}

	/**
	 * 
	 * @param tp	Period during which the tax transaction took place.
	 * @see #getTp()
	 */
	public void setTp(TaxRecordPeriod1Code tp) {
		this.tp = tp;
	}

	private DatePeriod2 frToDt;

	/**
	 * 
	 * @return	Provides the start and end period of the tax period.
	 */
	public DatePeriod2 getFrToDt() {
		return frToDt;
	}

	/**
	 * 
	 * @param frToDt	Provides the start and end period of the tax period.
	 * @see #getFrToDt()
	 */
	public void setFrToDt(DatePeriod2 frToDt) {
		this.frToDt = frToDt;
	}



	public TaxPeriod2() {
	}


	@Override
	protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName) throws SAXException {
		if (parser.isParentUri(uri)) {
			if ("Yr".equals(localName) && parser.allowChild(0)) {
				return yr=new ISODate();
			}
			// Tp is parsed as TaxRecordPeriod1Code, so its text is checked against the allowed
			// codes when the element ends.
			if ("Tp".equals(localName) && parser.allowChild(-1,1)) {
				return tp=new TaxRecordPeriod1Code();
			}
			if ("FrToDt".equals(localName) && parser.allowChild(-1,2)) {
				return frToDt=new DatePeriod2();
			}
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
