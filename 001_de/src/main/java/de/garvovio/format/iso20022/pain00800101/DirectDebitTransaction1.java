/*
 * Groups the mandate-related data of one direct debit: mandate information, creditor scheme
 * identification, and a pre-notification id and date. Parsing goes through createChild, which
 * matches each child tag in this element's namespace, creates the value object, stores it in its
 * field and returns it. printValue writes the four fields in that same order. The class does not
 * override endElement, so it adds no closing check of its own.
 */
package de.garvovio.format.iso20022.pain00800101;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

public class DirectDebitTransaction1 extends BaseElement {
	private static final long serialVersionUID = 1L;

	private MandateRelatedInformation1 mndtRltdInf;
	private PartyIdentification8 cdtrSchmeId;
	private Max35Text preNtfctnId;
	private ISODate preNtfctnDt;
	
	public MandateRelatedInformation1 getMndtRltdInf() {
		return mndtRltdInf;
	}

	public void setMndtRltdInf(MandateRelatedInformation1 mndtRltdInf) {
		this.mndtRltdInf = mndtRltdInf;
	}

	public PartyIdentification8 getCdtrSchmeId() {
		return cdtrSchmeId;
	}

	public void setCdtrSchmeId(PartyIdentification8 cdtrSchmeId) {
		this.cdtrSchmeId = cdtrSchmeId;
	}

	public Max35Text getPreNtfctnId() {
		return preNtfctnId;
	}

	public void setPreNtfctnId(Max35Text preNtfctnId) {
		this.preNtfctnId = preNtfctnId;
	}

	public ISODate getPreNtfctnDt() {
		return preNtfctnDt;
	}

	public void setPreNtfctnDt(ISODate preNtfctnDt) {
		this.preNtfctnDt = preNtfctnDt;
	}

	@Override
	protected BaseElement createChild(ElementParser parser, String uri,
			String localName, String qName) throws SAXException {
		
		// The second number in each allowChild call is the child's position in print order
		// (MndtRltdInf 0 to PreNtfctnDt 3). The three later children pass -1 as the first
		// argument, while MndtRltdInf passes only its own index.
		if (parser.isParentUri(uri)) {
			if ("MndtRltdInf".equals(localName) && parser.allowChild(0)) return mndtRltdInf = new MandateRelatedInformation1(); 
			if ("CdtrSchmeId".equals(localName) && parser.allowChild(-1, 1)) return cdtrSchmeId = new PartyIdentification8(); 
			if ("PreNtfctnId".equals(localName) && parser.allowChild(-1, 2)) return preNtfctnId = new Max35Text(); 
			if ("PreNtfctnDt".equals(localName) && parser.allowChild(-1, 3)) return preNtfctnDt = new ISODate(); 
		}
		return null;
	}
		
	@Override
	protected void printValue(XmlWriter writer) {
		writer.writeNamespacedElement(null, "MndtRltdInf", mndtRltdInf);
		writer.writeNamespacedElement(null, "CdtrSchmeId", cdtrSchmeId);
		writer.writeNamespacedElement(null, "PreNtfctnId", preNtfctnId);
		writer.writeNamespacedElement(null, "PreNtfctnDt", preNtfctnDt);
	}

}
