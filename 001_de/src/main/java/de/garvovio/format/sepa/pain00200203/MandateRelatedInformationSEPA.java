/*
 * Holds five child values of a mandate record, each in its own typed field with a getter and
 * setter for building the element in code. During parsing, createChild maps each incoming child
 * name to a fresh typed object and keeps that object in the matching field, so the parser fills
 * the stored instance. printValue writes the fields back in the same fixed order that createChild
 * assigns as slots 0 to 4. This element overrides no endElement, so it adds no mandatory-child
 * check of its own.
 */
package de.garvovio.format.sepa.pain00200203;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.XmlWriter;

import org.xml.sax.SAXException;

/**
 * Element &lt;MandateRelatedInformationSEPA&gt;
 * 
 */
public class MandateRelatedInformationSEPA extends BaseElement {

	private static final long serialVersionUID = 1L;
	
	private Max35Text mndtId;
	public Max35Text getMndtId() {
		return mndtId;
	}
	public void setMndtId(Max35Text mndtId) {
		this.mndtId = mndtId;
	}

	private ISODate dtOfSgntr;
	public ISODate getDtOfSgntr() {
		return dtOfSgntr;
	}
	public void setDtOfSgntr(ISODate dtOfSgntr) {
		this.dtOfSgntr = dtOfSgntr;
	}
	
	private TrueFalseIndicator amdmntInd;
	public TrueFalseIndicator getAmdmntInd() {
		return amdmntInd;
	}
	public void setAmdmntInd(TrueFalseIndicator amdmntInd) {
		this.amdmntInd = amdmntInd;
	}
	
	private AmendmentInformationDetailsSEPA amdmntInfDtls;
	public AmendmentInformationDetailsSEPA getAmdmntInfDtls() {
		return amdmntInfDtls;
	}
	public void setAmdmntInfDtls(AmendmentInformationDetailsSEPA amdmntInfDtls) {
		this.amdmntInfDtls = amdmntInfDtls;
	}

	private Max1025Text elctrncSgntr;
	public Max1025Text getElctrncSgntr() {
		return elctrncSgntr;
	}
	public void setElctrncSgntr(Max1025Text elctrncSgntr) {
		this.elctrncSgntr = elctrncSgntr;
	}
	
	@Override
	protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName) throws SAXException {
		if (parser.isParentUri(uri)) {
			// MndtId takes slot 0 with a single-index allowChild. The other four pass -1 together
			// with their slot number 1 to 4, so their first argument differs from the one MndtId
			// uses.
			if ("MndtId".equals(localName) && parser.allowChild(0)) return mndtId = new Max35Text();
			if ("DtOfSgntr".equals(localName) && parser.allowChild(-1, 1)) return dtOfSgntr = new ISODate();
			if ("AmdmntInd".equals(localName) && parser.allowChild(-1, 2)) return amdmntInd = new TrueFalseIndicator();
			if ("AmdmntInfDtls".equals(localName) && parser.allowChild(-1, 3)) return amdmntInfDtls = new AmendmentInformationDetailsSEPA();
			if ("ElctrncSgntr".equals(localName) && parser.allowChild(-1, 4)) return elctrncSgntr = new Max1025Text();
		}
		return null;
	}

	@Override
	protected void printValue(XmlWriter writer) {
		// Output order matches the slot numbers in createChild (MndtId, DtOfSgntr, AmdmntInd,
		// AmdmntInfDtls, ElctrncSgntr). Keep the two in step when adding or moving a child.
		writer.writeNamespacedElement(null, "MndtId", mndtId);
		writer.writeNamespacedElement(null, "DtOfSgntr", dtOfSgntr);
		writer.writeNamespacedElement(null, "AmdmntInd", amdmntInd);
		writer.writeNamespacedElement(null, "AmdmntInfDtls", amdmntInfDtls);
		writer.writeNamespacedElement(null, "ElctrncSgntr", elctrncSgntr);
	}

	
}
