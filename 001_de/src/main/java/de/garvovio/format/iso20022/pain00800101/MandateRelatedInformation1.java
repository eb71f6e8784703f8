package de.garvovio.format.iso20022.pain00800101;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

/**
 * Mandate details; each child is parsed into its own field and written back out in the same fixed
 * order.
 */
public class MandateRelatedInformation1 extends BaseElement
{
	private static final long serialVersionUID = 1L;

	private Max35Text mndtId;

	/**
	 * @return the mndtId
	 */
	public Max35Text getMndtId()
	{
		return mndtId;
	}

	/**
	 * @param mndtId the mndtId to set
	 */
	public void setMndtId(Max35Text mndtId)
	{
		this.mndtId = mndtId;
	}

	private ISODate dtOfSgntr;

	/**
	 * @return the dtOfSgntr
	 */
	public ISODate getDtOfSgntr()
	{
		return dtOfSgntr;
	}

	/**
	 * @param dtOfSgntr the dtOfSgntr to set
	 */
	public void setDtOfSgntr(ISODate dtOfSgntr)
	{
		this.dtOfSgntr = dtOfSgntr;
	}

	private TrueFalseIndicator amdmntInd;

	/**
	 * @return the amdmntInd
	 */
	public TrueFalseIndicator getAmdmntInd()
	{
		return amdmntInd;
	}

	/**
	 * @param amdmntInd the amdmntInd to set
	 */
	public void setAmdmntInd(TrueFalseIndicator amdmntInd)
	{
		this.amdmntInd = amdmntInd;
	}

	private AmendmentInformationDetails1 amdmntInfDtls;

	/**
	 * @return the amdmntInfDtls
	 */
	public AmendmentInformationDetails1 getAmdmntInfDtls()
	{
		return amdmntInfDtls;
	}

	/**
	 * @param amdmntInfDtls the amdmntInfDtls to set
	 */
	public void setAmdmntInfDtls(AmendmentInformationDetails1 amdmntInfDtls)
	{
		this.amdmntInfDtls = amdmntInfDtls;
	}

	private Max1025Text elctrncSgntr;

	/**
	 * @return the elctrncSgntr
	 */
	public Max1025Text getElctrncSgntr()
	{
		return elctrncSgntr;
	}

	/**
	 * @param elctrncSgntr the elctrncSgntr to set
	 */
	public void setElctrncSgntr(Max1025Text elctrncSgntr)
	{
		this.elctrncSgntr = elctrncSgntr;
	}

	private ISODate frstColltnDt;

	/**
	 * @return the frstColltnDt
	 */
	public ISODate getFrstColltnDt()
	{
		return frstColltnDt;
	}

	/**
	 * @param frstColltnDt the frstColltnDt to set
	 */
	public void setFrstColltnDt(ISODate frstColltnDt)
	{
		this.frstColltnDt = frstColltnDt;
	}

	private ISODate fnlColltnDt;

	/**
	 * @return the fnlColltnDt
	 */
	public ISODate getFnlColltnDt()
	{
		return fnlColltnDt;
	}

	/**
	 * @param fnlColltnDt the fnlColltnDt to set
	 */
	public void setFnlColltnDt(ISODate fnlColltnDt)
	{
		this.fnlColltnDt = fnlColltnDt;
	}

	private Frequency1Code frqcy;

	/**
	 * @return the frqcy
	 */
	public Frequency1Code getFrqcy()
	{
		return frqcy;
	}

	/**
	 * @param frqcy the frqcy to set
	 */
	public void setFrqcy(Frequency1Code frqcy)
	{
		this.frqcy = frqcy;
	}

	/* (non-Javadoc)
	 * @see de.garvovio.ebics.BaseElement#createChild(de.garvovio.ebics.ElementParser, java.lang.String, java.lang.String, java.lang.String)
	 */
	@Override
	protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName)
			throws SAXException
	{
		// Only children in the parent's namespace are matched, and names compare case-sensitively;
		// anything else returns null.
		if (parser.isParentUri(uri))
		{
			// The second allowChild argument rises 1 to 7 in the same order printValue writes the
			// tags, so moving a tag here means moving it there too.
			if ("MndtId".equals(localName) && parser.allowChild(0))
				return mndtId = new Max35Text();
			if ("DtOfSgntr".equals(localName) && parser.allowChild(-1, 1))
				return dtOfSgntr = new ISODate();
			if ("AmdmntInd".equals(localName) && parser.allowChild(-1, 2))
				return amdmntInd = new TrueFalseIndicator();
			if ("AmdmntInfDtls".equals(localName) && parser.allowChild(-1, 3))
				return amdmntInfDtls = new AmendmentInformationDetails1();
			if ("ElctrncSgntr".equals(localName) && parser.allowChild(-1, 4))
				return elctrncSgntr = new Max1025Text();
			if ("FrstColltnDt".equals(localName) && parser.allowChild(-1, 5))
				return frstColltnDt = new ISODate();
			if ("FnlColltnDt".equals(localName) && parser.allowChild(-1, 6))
				return fnlColltnDt = new ISODate();
			if ("Frqcy".equals(localName) && parser.allowChild(-1, 7))
				return frqcy = new Frequency1Code();
		}
		return null;
	}

	/* (non-Javadoc)
	 * @see de.garvovio.ebics.BaseElement#printValue(de.garvovio.ebics.XmlWriter)
	 */
	@Override
	protected void printValue(XmlWriter writer)
	{
		// The write order must follow the order accepted in createChild, or output written here
		// may fail to parse back.
		writer.writeNamespacedElement(null, "MndtId", mndtId);
		writer.writeNamespacedElement(null, "DtOfSgntr", dtOfSgntr);
		writer.writeNamespacedElement(null, "AmdmntInd", amdmntInd);
		writer.writeNamespacedElement(null, "AmdmntInfDtls", amdmntInfDtls);
		writer.writeNamespacedElement(null, "ElctrncSgntr", elctrncSgntr);
		writer.writeNamespacedElement(null, "FrstColltnDt", frstColltnDt);
		writer.writeNamespacedElement(null, "FnlColltnDt", fnlColltnDt);
		writer.writeNamespacedElement(null, "Frqcy", frqcy);
	}
}
