package de.garvovio.format.iso20022.camt05300108;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

/**
 * 
 * Details of the tax period.
 * 
 */
public class TaxPeriod2 extends BaseElement {
	private static final long serialVersionUID = 1L;
	private ISODate yr;
	private TaxRecordPeriod1Code tp;
	private DatePeriod2 frToDt;

	/**
	 * Year to which the tax refers.
	 */
	public ISODate getYr() {
		return yr;
	}

	/**
	 * Year to which the tax refers.
	 */
	public void setYr(ISODate value) {
		this.yr = value;
	}

	/**
	 * Identifies the period to which the tax refers.
	 */
	public TaxRecordPeriod1Code getTp() {
		return tp;
	}

	/**
	 * Identifies the period to which the tax refers.
	 */
	public void setTp(TaxRecordPeriod1Code value) {
		this.tp = value;
	}

	/**
	 * Identifies the date of the period to which the tax refers.
	 */
	public DatePeriod2 getFrToDt() {
		return frToDt;
	}

	/**
	 * Identifies the date of the period to which the tax refers.
	 */
	public void setFrToDt(DatePeriod2 value) {
		this.frToDt = value;
	}

	/**
	 * Each tag passes its position to allowChild: Yr 0, Tp 1, FrToDt 2, the same order printValue
	 * writes them in. A tag that is accepted again replaces the earlier object.
	 */
	protected BaseElement createChild(ElementParser parser, String uri, String tag, String qname)
			throws SAXException {
		if (parser.isParentUri(uri)) {
			if ("Yr".equals(tag)) {
				if (!parser.allowChild(0)) return null;
				yr = new ISODate();
				return yr;
			}
			if ("Tp".equals(tag)) {
				if (!parser.allowChild(-1,1)) return null;
				tp = new TaxRecordPeriod1Code();
				return tp;
			}
			if ("FrToDt".equals(tag)) {
				if (!parser.allowChild(-1,2)) return null;
				frToDt = new DatePeriod2();
				return frToDt;
			}
		}
		// Tags from another namespace, or tags not listed here, yield null.
		return null;
	}
	
	protected void printValue(XmlWriter printer) {
		// All three children are optional, and no null check is made here before a field is handed
		// to the writer.
		printer.writeNamespacedElement(null,"Yr",yr);
		printer.writeNamespacedElement(null,"Tp",tp);
		printer.writeNamespacedElement(null,"FrToDt",frToDt);
	}	
}
