/*
 * Holds mandate details: a mandate id, a signature date and an amendment flag. The constructor
 * sets the id and the date, and the flag comes from setAmdmntInd. While parsing, createChild fills
 * all three, endElement calls checkLastMandatory on close, and printValue writes MndtId, DtOfSgntr
 * and AmdmntInd in that order.
 */
package de.garvovio.format.berlingroup.pain00700204;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.XmlWriter;

import org.xml.sax.SAXException;

public class MandateRelatedInformation8BG extends BaseElement {
 private static final long serialVersionUID=1L;

private Max35TextSWIFT mndtId;
private ISODate dtOfSgntr;
private TrueFalseIndicator amdmntInd;

public Max35TextSWIFT getMndtId() {
	return mndtId;
}
public ISODate getDtOfSgntr() {
	return dtOfSgntr;
}
public TrueFalseIndicator getAmdmntInd() {
	return amdmntInd;
}

public void setAmdmntInd(TrueFalseIndicator amdmntInd) {
	this.amdmntInd = amdmntInd;
}

public MandateRelatedInformation8BG(Max35TextSWIFT mndtId,ISODate dtOfSgntr) {
	this.mndtId=mndtId;
	this.dtOfSgntr=dtOfSgntr;
}
public MandateRelatedInformation8BG() {
}


@Override
protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName) throws SAXException {
if (parser.isParentUri(uri)) {
if ("MndtId".equals(localName)&&parser.allowChild(0)) {
return mndtId=new Max35TextSWIFT();
}
if ("DtOfSgntr".equals(localName)&&parser.allowChild(1)) {
// The signature date is parsed through the empty ISODate constructor and has no YYMMDD until its
// content is read.
return dtOfSgntr=new ISODate();
}
if ("AmdmntInd".equals(localName)&&parser.allowChild(2)) {
return amdmntInd=new TrueFalseIndicator();
}
}
return null;
}

@Override
protected void endElement(ElementParser parser) throws SAXException {
// 1 is the position of DtOfSgntr, the last field the constructor takes; AmdmntInd sits after it at
// 2.
parser.checkLastMandatory(1);

}

@Override
protected void printValue(XmlWriter writer) {
writer.writeNamespacedElement(null,"MndtId",mndtId);
writer.writeNamespacedElement(null,"DtOfSgntr",dtOfSgntr);
writer.writeNamespacedElement(null,"AmdmntInd",amdmntInd);

}

}
