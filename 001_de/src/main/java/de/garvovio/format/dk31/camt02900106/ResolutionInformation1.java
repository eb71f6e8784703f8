/*
 * Holds an IntrBkSttlmAmt amount, an IntrBkSttlmDt date and a ClrChanl code, and converts them
 * between XML and objects. During parsing, createChild builds the object for each recognised child
 * tag and keeps it in a field. On output, printValue writes the three fields back in that same
 * order. The setters let code fill the element without parsing.
 */
package de.garvovio.format.dk31.camt02900106;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.XmlWriter;

import org.xml.sax.SAXException;

public class ResolutionInformation1 extends BaseElement {
	private static final long serialVersionUID = 1L;
	private ActiveOrHistoricCurrencyAndAmount intrBkSttlmAmt;
	public ActiveOrHistoricCurrencyAndAmount getIntrBkSttlmAmt() {
		return intrBkSttlmAmt;
	}
	public void setIntrBkSttlmAmt(ActiveOrHistoricCurrencyAndAmount intrBkSttlmAmt) {
		this.intrBkSttlmAmt = intrBkSttlmAmt;
	}
	private ISODate intrBkSttlmDt;
	public ISODate getIntrBkSttlmDt() {
		return intrBkSttlmDt;
	}
	public void setIntrBkSttlmDt(ISODate intrBkSttlmDt) {
		this.intrBkSttlmDt = intrBkSttlmDt;
	}
	private ClearingChannel2Code clrChanl;
	public ClearingChannel2Code getClrChanl() {
		return clrChanl;
	}
	public void setClrChanl(ClearingChannel2Code clrChanl) {
		this.clrChanl = clrChanl;
	}
	
	@Override
	protected BaseElement createChild(ElementParser currentElement,
			String parentUri, String localName, String qName) throws SAXException {
		if (currentElement.isParentUri(parentUri)) {
			// Each branch stores the new object in its field and returns that same object to the
			// parser. A repeated tag replaces the earlier object. The second arguments 1 and 2
			// follow the order in which printValue writes the children.
			if ("IntrBkSttlmAmt".equals(localName) && currentElement.allowChild(0)) return intrBkSttlmAmt = new ActiveOrHistoricCurrencyAndAmount();
			else if ("IntrBkSttlmDt".equals(localName) && currentElement.allowChild(-1, 1)) return intrBkSttlmDt = new ISODate();
			else if ("ClrChanl".equals(localName) && currentElement.allowChild(-1, 2)) return clrChanl = new ClearingChannel2Code();
		}
		// Tags from another namespace, or with names not listed above, produce null.
		return null;
	}
	
	@Override
	protected void printValue(XmlWriter out) {
		out.printElement(null, "IntrBkSttlmAmt", intrBkSttlmAmt);
		out.printElement(null, "IntrBkSttlmDt", intrBkSttlmDt);
		out.printElement(null, "ClrChanl", clrChanl);
	}
	
}
