/*
 * Carries direct-debit mandate details: the mandate id and signature date are required, while the
 * amendment flag, amendment details and electronic signature are optional and have setters.
 * createChild turns each recognised tag into a new child stored in its field, and endElement
 * checks the required part when the element closes. printValue writes all five fields in the order
 * MndtId, DtOfSgntr, AmdmntInd, AmdmntInfDtls, ElctrncSgntr.
 */
package de.garvovio.format.sepa.pain00800202;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.XmlWriter;

import org.xml.sax.SAXException;

public class MandateRelatedInformationSDD extends BaseElement {

	private static final long serialVersionUID = 1L;
	
	private RestrictedIdentificationSEPA2 mndtId;
	private ISODate dtOfSgntr;
	private TrueFalseIndicator amdmntInd;
	private AmendmentInformationDetailsSDD amdmntInfDtls;
	private Max1025Text elctrncSgntr;

	public RestrictedIdentificationSEPA2 getMndtId() {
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

	public AmendmentInformationDetailsSDD getAmdmntInfDtls() {
		return amdmntInfDtls;
	}

	public void setAmdmntInfDtls(AmendmentInformationDetailsSDD amdmntInfDtls) {
		this.amdmntInfDtls = amdmntInfDtls;
	}

	public Max1025Text getElctrncSgntr() {
		return elctrncSgntr;
	}

	public void setElctrncSgntr(Max1025Text elctrncSgntr) {
		this.elctrncSgntr = elctrncSgntr;
	}

	public MandateRelatedInformationSDD(RestrictedIdentificationSEPA2 mndtId, ISODate dtOfSgntr) {
		this.mndtId = mndtId;
		this.dtOfSgntr = dtOfSgntr;
	}

	public MandateRelatedInformationSDD() {
	}
	
	@Override
	protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName) throws SAXException {
		
		if (parser.isParentUri(uri)) {
			if ("MndtId".equals(localName) && parser.allowChild(0)) {
				return this.mndtId = new RestrictedIdentificationSEPA2();
			}
			if ("DtOfSgntr".equals(localName) && parser.allowChild(1)) {
				return this.dtOfSgntr = new ISODate();
			}
			if ("AmdmntInd".equals(localName) && parser.allowChild(2)) {
				// AmdmntInd passes a single index, unlike the two optional children after it.
				return this.amdmntInd = new TrueFalseIndicator();
			}
			// AmdmntInfDtls and ElctrncSgntr both take 1, the DtOfSgntr index, as the lower bound,
			// so each can follow the signature date directly when earlier optional children are
			// missing.
			if ("AmdmntInfDtls".equals(localName) && parser.allowChild(1, 3)) {
				return this.amdmntInfDtls = new AmendmentInformationDetailsSDD();
			}
			if ("ElctrncSgntr".equals(localName) && parser.allowChild(1, 4)) {
				return this.elctrncSgntr = new Max1025Text();
			}
		}
		
		return null;
	}

	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		// 1 is DtOfSgntr, the later of the two children the constructor requires.
		parser.checkLastMandatory(1);
	}

	@Override
	protected void printValue(XmlWriter writer) {
		writer.writeNamespacedElement(null, "MndtId", mndtId);
		writer.writeNamespacedElement(null, "DtOfSgntr", dtOfSgntr);
		writer.writeNamespacedElement(null, "AmdmntInd", amdmntInd);
		writer.writeNamespacedElement(null, "AmdmntInfDtls", amdmntInfDtls);
		writer.writeNamespacedElement(null, "ElctrncSgntr", elctrncSgntr);
	}
	
}
