/*
 * Holds mandate data: MndtId and DtOfSgntr at positions 0 and 1, then optional AmdmntInd,
 * AmdmntInfDtls and ElctrncSgntr at 2 to 4. Parsing assigns each field as createChild meets its
 * tag. endElement names DtOfSgntr as the last mandatory child, and printValue writes all five
 * fields in position order.
 */
package de.garvovio.format.dk33.pain00800102;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

public class MandateRelatedInformationSDD extends BaseElement
{
	private static final long serialVersionUID = 1L;
	
	private RestrictedIdentificationSEPA1 mndtId;
	private ISODate dtOfSgntr;
	/**
	 * The three optional fields from here on have setters. The two required ones are set only via
	 * the constructor or by parsing.
	 */
	private TrueFalseIndicator amdmntInd;
	private AmendmentInformationDetailsSDD amdmntInfDtls;
	private Max1025Text elctrncSgntr;
	
	public RestrictedIdentificationSEPA1 getMndtId() {
		return mndtId;
	}
	public ISODate getDtOfSgntr() {
		return dtOfSgntr;
	}
	
	public TrueFalseIndicator getAmdmntInd() {
		return amdmntInd;
	}
	public void setAmdmntInd(final TrueFalseIndicator amdmntInd) {
		this.amdmntInd = amdmntInd;
	}
	public AmendmentInformationDetailsSDD getAmdmntInfDtls() {
		return amdmntInfDtls;
	}
	public void setAmdmntInfDtls(final AmendmentInformationDetailsSDD amdmntInfDtls) {
		this.amdmntInfDtls = amdmntInfDtls;
	}
	public Max1025Text getElctrncSgntr() {
		return elctrncSgntr;
	}
	public void setElctrncSgntr(final Max1025Text elctrncSgntr) {
		this.elctrncSgntr = elctrncSgntr;
	}	
	
	/**
	 * Takes just the two mandatory values; the optional ones start null and are added with the
	 * setters.
	 */
	public MandateRelatedInformationSDD(final RestrictedIdentificationSEPA1 mndtId, final ISODate dtOfSgntr) {
		this.mndtId = mndtId;
		this.dtOfSgntr = dtOfSgntr;
	}
	public MandateRelatedInformationSDD() {
	}
	
	@Override
	protected BaseElement createChild(final ElementParser parser, final String parentUri, final String localName, final String qName) throws SAXException
	{
		if (parser.isParentUri(parentUri))
		{
			// Child: MndtId
			if ("MndtId".equals(localName) && parser.allowChild(0))
			{
				return mndtId = new RestrictedIdentificationSEPA1();
			}
			// Child: DtOfSgntr
			if ("DtOfSgntr".equals(localName) && parser.allowChild(1))
			{
				return dtOfSgntr = new ISODate();
			}
			// Child: AmdmntInd
			if ("AmdmntInd".equals(localName) && parser.allowChild(2))
			{
				return amdmntInd = new TrueFalseIndicator();
			}
			// Child: AmdmntInfDtls
			if ("AmdmntInfDtls".equals(localName) && parser.allowChild(1,3))
			{
				return amdmntInfDtls = new AmendmentInformationDetailsSDD();
			}
			// Child: ElctrncSgntr
			if ("ElctrncSgntr".equals(localName) && parser.allowChild(1,4))
			{
				return elctrncSgntr = new Max1025Text();
			}
		}

		return null;
	}

	@Override
	protected void endElement(final ElementParser parser) throws SAXException
	{
		// Mandatory?
		parser.checkLastMandatory(1 /*DtOfSgntr*/);
	}
	
	@Override
	protected void printValue(final XmlWriter xml)
	{
		// The order must match the parse indices, so a new child goes in at the same place in both
		// methods.
		xml.writeElement(null, "MndtId", mndtId);
		xml.writeElement(null, "DtOfSgntr", dtOfSgntr);
		xml.writeElement(null, "AmdmntInd", amdmntInd);
		xml.writeElement(null, "AmdmntInfDtls", amdmntInfDtls);
		xml.writeElement(null, "ElctrncSgntr", elctrncSgntr);
	}

}
