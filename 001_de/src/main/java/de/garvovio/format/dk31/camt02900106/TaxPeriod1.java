package de.garvovio.format.dk31.camt02900106;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.XmlWriter;

import org.xml.sax.SAXException;

/**
 * TaxPeriod1.<br />
 * <p>
 * <center>
 * <table>
 * <tr>
 * <td align="center" height="20" bgcolor="#dddddd">Message Item</td>
 * <td align="center" height="20" bgcolor="#dddddd">Mult.</td>
 * <td align="center" height="20" bgcolor="#dddddd">XML Tag</td>
 * </tr>
 * <tr>
 * <td height="20">Year</td>
 * <td height="20">[0..1]</td>
 * <td height="20">&lt;Yr&gt</td>
 * </tr>
 * <tr>
 * <td height="20">Type</td>
 * <td height="20">[0..1]</td>
 * <td height="20">&lt;Tp&gt</td>
 * </tr>
 * <tr>
 * <td height="20">From/To date</td>
 * <td height="20">[0..1]</td>
 * <td height="20">&lt;FrToDt&gt</td>
 * </tr>
 * </table>
 * </center>
 */
public class TaxPeriod1 extends BaseElement {

	private static final long serialVersionUID = 1L;

	/**
	 * Year <Yr>
	 */
	private ISODate yr;

	public ISODate getYr() {
		return yr;
	}

	public void setYr(ISODate yr) {
		this.yr = yr;
	}

	/**
	 * Type <Tp>
	 */
	private TaxRecordPeriod1Code tp;

	public TaxRecordPeriod1Code getTp() {
		return tp;
	}

	public void setTp(TaxRecordPeriod1Code tp) {
		this.tp = tp;
	}

	/**
	 * From/To date <FrToDt>
	 */
	private DatePeriodDetails frToDt;

	public DatePeriodDetails getFrToDt() {
		return frToDt;
	}

	public void setFrToDt(DatePeriodDetails frToDt) {
		this.frToDt = frToDt;
	}

	@Override
	protected BaseElement createChild(ElementParser ep, String uri,	String localName, String name) throws SAXException {
		// Children from another namespace or with another name are not matched and yield null.
		if (ep.isParentUri(uri)) {
			// Indexes 0, 1 and 2 follow the Yr, Tp, FrToDt order used in printValue. Renumber both
			// together.
			if ("Yr".equals(localName) && ep.allowChild(0)) {
				return yr = new ISODate();
			}
			if ("Tp".equals(localName) && ep.allowChild(-1, 1)) {
				// Tp is parsed as a TaxRecordPeriod1Code, which rejects text outside its code list
				// when the element closes.
				return tp = new TaxRecordPeriod1Code();
			}
			if ("FrToDt".equals(localName) && ep.allowChild(-1, 2)) {
				return frToDt = new DatePeriodDetails();
			}
		}
		return null;
	}

	@Override
	protected void printValue(XmlWriter xw) {
		xw.writeElement(null, "Yr", yr);
		xw.writeElement(null, "Tp", tp);
		xw.writeElement(null, "FrToDt", frToDt);
	}
}
