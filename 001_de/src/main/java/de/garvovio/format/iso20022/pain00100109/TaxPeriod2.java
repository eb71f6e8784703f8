/*
 * Parses an element with up to three children: a Yr date, a Tp code and a nested FrToDt period.
 * createChild stores each new child object in its field as its tag arrives. printValue writes them
 * in that same order.
 */
package de.garvovio.format.iso20022.pain00100109;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

public class TaxPeriod2 extends BaseElement {
	private static final long serialVersionUID = 1;
	private ISODate yr;
	private TaxRecordPeriod1Code tp;
	private DatePeriod2 frToDt;
	public ISODate getYr() {return yr;}
	public void setYr(ISODate yr) {this.yr = yr;}
	public TaxRecordPeriod1Code getTp() {return tp;}
	public void setTp(TaxRecordPeriod1Code tp) {this.tp = tp;}
	public DatePeriod2 getFrToDt() {return frToDt;}
	public void setFrToDt(DatePeriod2 frToDt) {this.frToDt = frToDt;}
		
	@Override
	protected BaseElement createChild(ElementParser parser, String namespaceUri, String localName, String qName) throws SAXException{
		if(parser.isParentUri(namespaceUri)){
			// Yr, at position 0, uses the one-argument allowChild. Tp and FrToDt pass -1 with
			// positions 1 and 2.
			if("Yr".equals(localName) && parser.allowChild(0))
				return yr=new ISODate();
			if("Tp".equals(localName) && parser.allowChild(-1, 1))
				return tp=new TaxRecordPeriod1Code();
			// FrToDt yields a DatePeriod2 element, which parses its own inner tags once returned
			// here.
			if("FrToDt".equals(localName) && parser.allowChild(-1, 2))
				return frToDt=new DatePeriod2();
		}
		return null;
	}
		
	@Override
	protected void printValue(XmlWriter xml){
		xml.writeNamespacedElement(null, "Yr", yr);
		xml.writeNamespacedElement(null, "Tp", tp);
		xml.writeNamespacedElement(null, "FrToDt", frToDt);

	}
}
