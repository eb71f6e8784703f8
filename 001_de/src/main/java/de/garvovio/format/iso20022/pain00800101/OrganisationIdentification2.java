package de.garvovio.format.iso20022.pain00800101;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

/**
 * Organisation identifiers; each tag has its own field and getter and setter pair.
 */
public class OrganisationIdentification2 extends BaseElement
{
	private static final long serialVersionUID = 1L;

	private BICIdentifier bIC;

	/**
	 * @return the bIC
	 */
	public BICIdentifier getBIC()
	{
		return bIC;
	}

	/**
	 * @param bIC the bIC to set
	 */
	public void setBIC(BICIdentifier bIC)
	{
		this.bIC = bIC;
	}

	private IBEIIdentifier iBEI;

	/**
	 * @return the iBEI
	 */
	public IBEIIdentifier getIBEI()
	{
		return iBEI;
	}

	/**
	 * @param iBEI the iBEI to set
	 */
	public void setIBEI(IBEIIdentifier iBEI)
	{
		this.iBEI = iBEI;
	}

	private BEIIdentifier bEI;

	/**
	 * @return the bEI
	 */
	public BEIIdentifier getBEI()
	{
		return bEI;
	}

	/**
	 * @param bEI the bEI to set
	 */
	public void setBEI(BEIIdentifier bEI)
	{
		this.bEI = bEI;
	}

	private EANGLNIdentifier eANGLN;

	/**
	 * @return the eANGLN
	 */
	public EANGLNIdentifier getEANGLN()
	{
		return eANGLN;
	}

	/**
	 * @param eANGLN the eANGLN to set
	 */
	public void setEANGLN(EANGLNIdentifier eANGLN)
	{
		this.eANGLN = eANGLN;
	}

	private CHIPSUniversalIdentifier uSCHU;

	/**
	 * @return the uSCHU
	 */
	public CHIPSUniversalIdentifier getUSCHU()
	{
		return uSCHU;
	}

	/**
	 * @param uSCHU the uSCHU to set
	 */
	public void setUSCHU(CHIPSUniversalIdentifier uSCHU)
	{
		this.uSCHU = uSCHU;
	}

	private DunsIdentifier dUNS;

	/**
	 * @return the dUNS
	 */
	public DunsIdentifier getDUNS()
	{
		return dUNS;
	}

	/**
	 * @param dUNS the dUNS to set
	 */
	public void setDUNS(DunsIdentifier dUNS)
	{
		this.dUNS = dUNS;
	}

	private Max35Text bkPtyId;

	/**
	 * @return the bkPtyId
	 */
	public Max35Text getBkPtyId()
	{
		return bkPtyId;
	}

	/**
	 * @param bkPtyId the bkPtyId to set
	 */
	public void setBkPtyId(Max35Text bkPtyId)
	{
		this.bkPtyId = bkPtyId;
	}

	private Max35Text taxIdNb;

	/**
	 * @return the taxIdNb
	 */
	public Max35Text getTaxIdNb()
	{
		return taxIdNb;
	}

	/**
	 * @param taxIdNb the taxIdNb to set
	 */
	public void setTaxIdNb(Max35Text taxIdNb)
	{
		this.taxIdNb = taxIdNb;
	}

	private GenericIdentification3 prtryId;

	/**
	 * @return the prtryId
	 */
	public GenericIdentification3 getPrtryId()
	{
		return prtryId;
	}

	/**
	 * @param prtryId the prtryId to set
	 */
	public void setPrtryId(GenericIdentification3 prtryId)
	{
		this.prtryId = prtryId;
	}

	/* (non-Javadoc)
	 * @see de.garvovio.ebics.BaseElement#createChild(de.garvovio.ebics.ElementParser, java.lang.String, java.lang.String, java.lang.String)
	 */
	@Override
	protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName)
			throws SAXException
	{
		// Tags are tried in a fixed order: BIC at 0, then IBEI through PrtryId with second
		// arguments 1 to 8.
		if (parser.isParentUri(uri))
		{
			if ("BIC".equals(localName) && parser.allowChild(0))
				return bIC = new BICIdentifier();
			if ("IBEI".equals(localName) && parser.allowChild(-1, 1))
				return iBEI = new IBEIIdentifier();
			if ("BEI".equals(localName) && parser.allowChild(-1, 2))
				return bEI = new BEIIdentifier();
			if ("EANGLN".equals(localName) && parser.allowChild(-1, 3))
				return eANGLN = new EANGLNIdentifier();
			if ("USCHU".equals(localName) && parser.allowChild(-1, 4))
				return uSCHU = new CHIPSUniversalIdentifier();
			if ("DUNS".equals(localName) && parser.allowChild(-1, 5))
				return dUNS = new DunsIdentifier();
			// BkPtyId and TaxIdNb share the type Max35Text, so each value is limited to 1 to 35
			// characters.
			if ("BkPtyId".equals(localName) && parser.allowChild(-1, 6))
				return bkPtyId = new Max35Text();
			if ("TaxIdNb".equals(localName) && parser.allowChild(-1, 7))
				return taxIdNb = new Max35Text();
			if ("PrtryId".equals(localName) && parser.allowChild(-1, 8))
				return prtryId = new GenericIdentification3();
		}
		return null;
	}

	/* (non-Javadoc)
	 * @see de.garvovio.ebics.BaseElement#printValue(de.garvovio.ebics.XmlWriter)
	 */
	@Override
	protected void printValue(XmlWriter writer)
	{
		// The write order mirrors the positions in createChild; keep the two in step.
		writer.writeNamespacedElement(null, "BIC", bIC);
		writer.writeNamespacedElement(null, "IBEI", iBEI);
		writer.writeNamespacedElement(null, "BEI", bEI);
		writer.writeNamespacedElement(null, "EANGLN", eANGLN);
		writer.writeNamespacedElement(null, "USCHU", uSCHU);
		writer.writeNamespacedElement(null, "DUNS", dUNS);
		writer.writeNamespacedElement(null, "BkPtyId", bkPtyId);
		writer.writeNamespacedElement(null, "TaxIdNb", taxIdNb);
		writer.writeNamespacedElement(null, "PrtryId", prtryId);
	}
}
