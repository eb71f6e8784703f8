/*
 * Holds five children: MndtId and DtOfSgntr, which the constructor requires, and AmdmntInd,
 * AmdmntInfDtls and ElctrncSgntr, which are set through setters. During parsing, createChild maps
 * each recognised tag in the parent's namespace to a fresh value stored in its field. endElement
 * checks the required part, and printValue writes the five children in the order of their
 * positions 0 to 4.
 */
package de.garvovio.format.dk31.pain00700102;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

public class MandateRelatedInformation6 extends BaseElement {

	private static final long serialVersionUID = 1L;

	private Max35Text mndtId;
	private ISODate dtOfSgntr;
	private TrueFalseIndicator amdmntInd;
	private AmendmentInformationDetails6 amdmntInfDtls;
	private Max1025Text elctrncSgntr;

	public Max35Text getMndtId() {
		return mndtId;
	}

	public ISODate getDtOfSgntr() {
		return dtOfSgntr;
	}

	public TrueFalseIndicator getAmdmntInd() {
		return amdmntInd;
	}

	public void setAmdmntInd(TrueFalseIndicator value) {
		this.amdmntInd = value;
	}

	public AmendmentInformationDetails6 getAmdmntInfDtls() {
		return amdmntInfDtls;
	}

	public void setAmdmntInfDtls(AmendmentInformationDetails6 value) {
		this.amdmntInfDtls = value;
	}

	public Max1025Text getElctrncSgntr() {
		return elctrncSgntr;
	}

	public void setElctrncSgntr(Max1025Text value) {
		this.elctrncSgntr = value;
	}

	public MandateRelatedInformation6(Max35Text mndtId, ISODate dtOfSgntr) {
		super();
		this.mndtId = mndtId;
		this.dtOfSgntr = dtOfSgntr;
	}

	public MandateRelatedInformation6() {
		super();
	}

	/**
	 * AmdmntInfDtls and ElctrncSgntr pass 1, the position of DtOfSgntr, as an extra first argument
	 * beside their own positions 3 and 4. The first three tags pass only their position, and
	 * unmatched tags return null.
	 */
	@Override
	protected BaseElement createChild(ElementParser parser, String uri,
			String localName, String qName) throws SAXException {
		if (parser.isParentUri(uri)) {
			if ("MndtId".equals(localName) && parser.allowChild(0)) {
				return mndtId = new Max35Text();
			} else if ("DtOfSgntr".equals(localName) && parser.allowChild(1)) {
				return dtOfSgntr = new ISODate();
			} else if ("AmdmntInd".equals(localName) && parser.allowChild(2)) {
				return amdmntInd = new TrueFalseIndicator();
			} else if ("AmdmntInfDtls".equals(localName)
					&& parser.allowChild(1, 3)) {
				return amdmntInfDtls = new AmendmentInformationDetails6();
			} else if ("ElctrncSgntr".equals(localName)
					&& parser.allowChild(1, 4)) {
				return elctrncSgntr = new Max1025Text();
			}
		}
		return null;
	}

	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		// 1 is the position of DtOfSgntr, the later of the two children the constructor requires.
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
