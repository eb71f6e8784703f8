/*
 * Holds mandate details: an id, a signature date, an amendment flag, amendment details and an
 * electronic signature, each settable and each mapped to an XML child in that fixed order.
 * createChild fills the fields as their tags arrive, asking the parser to approve each position.
 * MndtId passes only position 0, while the others pass -1 together with their position 1 to 4.
 * Neither endElement nor a mandatory-elements constructor is defined in this class, so it never
 * calls checkLastMandatory itself.
 */
package de.garvovio.format.dk33.pain00200103;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.XmlWriter;

import org.xml.sax.SAXException;

public class MandateRelatedInformationSEPA extends BaseElement {
    private static final long serialVersionUID = 1L;

	private Max35Text mndtId;
	private ISODate dtOfSgntr;
	private TrueFalseIndicator amdmntInd;
	private AmendmentInformationDetailsSEPA amdmntInfDtls;
	private Max1025Text elctrncSgntr;
	
	
	public Max35Text getMndtId() {
		return mndtId;
	}
	public void setMndtId(Max35Text mndtId) {
		this.mndtId = mndtId;
	}

	public ISODate getDtOfSgntr() {
		return dtOfSgntr;
	}
	public void setDtOfSgntr(ISODate dtOfSgntr) {
		this.dtOfSgntr = dtOfSgntr;
	}

	public TrueFalseIndicator getAmdmntInd() {
		return amdmntInd;
	}
	public void setAmdmntInd(TrueFalseIndicator amdmntInd) {
		this.amdmntInd = amdmntInd;
	}

	public AmendmentInformationDetailsSEPA getAmdmntInfDtls() {
		return amdmntInfDtls;
	}
	public void setAmdmntInfDtls(AmendmentInformationDetailsSEPA amdmntInfDtls) {
		this.amdmntInfDtls = amdmntInfDtls;
	}

	public Max1025Text getElctrncSgntr() {
		return elctrncSgntr;
	}
	public void setElctrncSgntr(Max1025Text elctrncSgntr) {
		this.elctrncSgntr = elctrncSgntr;
	}

	/**
	 * Only constructor; every field starts null and is filled through setters or parsing.
	 */
	public MandateRelatedInformationSEPA() {
	}
	

	@Override
	protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName) throws SAXException {
		if (parser.isParentUri(uri)) {
			if ("MndtId".equals(localName) && parser.allowChild(0)) {
				return mndtId = new Max35Text();
			}
			if ("DtOfSgntr".equals(localName) && parser.allowChild(-1, 1)) {
				return dtOfSgntr = new ISODate();
			}
			if ("AmdmntInd".equals(localName) && parser.allowChild(-1, 2)) {
				return amdmntInd = new TrueFalseIndicator();
			}
			if ("AmdmntInfDtls".equals(localName) && parser.allowChild(-1, 3)) {
				return amdmntInfDtls = new AmendmentInformationDetailsSEPA();
			}
			if ("ElctrncSgntr".equals(localName) && parser.allowChild(-1, 4)) {
				return elctrncSgntr = new Max1025Text();
			}
		}
		return null;
	}
	
	@Override
	protected void printValue(XmlWriter xmlWriter) {
		// Writes in position order 0 to 4, matching the indexes that createChild gives to
		// allowChild.
		xmlWriter.writeNamespacedElement(null,"MndtId",mndtId);
		xmlWriter.writeNamespacedElement(null,"DtOfSgntr",dtOfSgntr);
		xmlWriter.writeNamespacedElement(null,"AmdmntInd",amdmntInd);
		xmlWriter.writeNamespacedElement(null,"AmdmntInfDtls",amdmntInfDtls);
		xmlWriter.writeNamespacedElement(null,"ElctrncSgntr",elctrncSgntr);
	}
}
