/*
 * Carries mandate details. The constructor takes MndtId and DtOfSgntr, while AmdmntInd,
 * AmdmntInfDtls and ElctrncSgntr are set afterwards through setters or filled by parsing.
 * createChild creates and stores one field per recognised child tag, and endElement passes index 1
 * to checkLastMandatory. printValue writes all five in index order: MndtId 0, DtOfSgntr 1,
 * AmdmntInd 2, AmdmntInfDtls 3, ElctrncSgntr 4.
 */
package de.garvovio.format.sepa.pain00800302;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

/**
 * Information needed to process a mandate.
 * 
 * Definition:
 * Provides further details of the mandate signed between the debtor and the creditor
 * 
 */
public class MandateRelatedInformationSDD extends BaseElement {
	private static final long serialVersionUID = 1;
	
	private RestrictedIdentificationSEPA2 mndtId;
	public RestrictedIdentificationSEPA2 getMndtId() {
		return mndtId;
	}

	private ISODate dtOfSgntr;
	public ISODate getDtOfSgntr() {
		return dtOfSgntr;
	}
	
	
	private TrueFalseIndicator amdmntInd;
	public TrueFalseIndicator getAmdmntInd() {
		return amdmntInd;
	}
	
	public void setAmdmntInd(TrueFalseIndicator amdmntInd) {
		this.amdmntInd = amdmntInd;
	}

	private AmendmentInformationDetailsSDD amdmntInfDtls;
	public AmendmentInformationDetailsSDD getAmdmntInfDtls() {
		return amdmntInfDtls;
	}

	public void setAmdmntInfDtls(
			AmendmentInformationDetailsSDD amdmntInfDtls) {
		this.amdmntInfDtls = amdmntInfDtls;
	}
	private Max1025Text elctrncSgntr;
	public Max1025Text getElctrncSgntr() {
		return elctrncSgntr;
	}

	public void setElctrncSgntr(Max1025Text elctrncSgntr) {
		this.elctrncSgntr = elctrncSgntr;
	}

	public MandateRelatedInformationSDD(RestrictedIdentificationSEPA2 mndtId,
			ISODate dtOfSgntr) {
		super();
		this.mndtId = mndtId;
		this.dtOfSgntr = dtOfSgntr;
	}
	
	public MandateRelatedInformationSDD() {
		super();
	}
		
	@Override
	protected BaseElement createChild(ElementParser parser, String uri,
			String localName, String qName) throws SAXException {
		if (parser.isParentUri(uri)){
			if ("MndtId".equals(localName)) {
				if (parser.allowChild(0))
					return mndtId=new RestrictedIdentificationSEPA2();
			}
			else if ("DtOfSgntr".equals(localName)) {
				if (parser.allowChild(1))
					return dtOfSgntr=new ISODate();
			}
			else if ("AmdmntInd".equals(localName)) {
				if (parser.allowChild(2))
					return amdmntInd=new TrueFalseIndicator();
			}
			else if ("AmdmntInfDtls".equals(localName)) {
				// This child and the next both pass 1, the index of DtOfSgntr, as first argument.
				// DtOfSgntr is the last constructor-set child, and every slot between it and them
				// is setter-only. AmdmntInd at 2 follows DtOfSgntr directly and so uses the
				// single-index form.
				if (parser.allowChild(1,3))
					return amdmntInfDtls=new AmendmentInformationDetailsSDD();
			}
			else if ("ElctrncSgntr".equals(localName)) {
				// ElctrncSgntr holds a Max1025Text, whose own endElement rejects text shorter than
				// 1 or longer than 1025 characters.
				if (parser.allowChild(1,4))
					return elctrncSgntr=new Max1025Text();
			}
		}
		return null;
	}

	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		// 1 is the index of DtOfSgntr, the last of the two children the constructor takes.
		parser.checkLastMandatory(1);
	}
	
	@Override
	protected void printValue(XmlWriter out) {
		out.writeNamespacedElement(null, "MndtId", mndtId);
		out.writeNamespacedElement(null, "DtOfSgntr", dtOfSgntr);
		
		out.writeNamespacedElement(null, "AmdmntInd", amdmntInd);
		
		out.writeNamespacedElement(null, "AmdmntInfDtls", amdmntInfDtls);
		out.writeNamespacedElement(null, "ElctrncSgntr", elctrncSgntr);
	}
}
