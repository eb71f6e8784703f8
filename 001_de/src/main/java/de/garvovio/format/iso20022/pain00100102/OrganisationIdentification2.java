/*
 * Holds the alternative identifiers of an organisation as nine child elements that are read from
 * XML and written back out. While parsing, the ElementParser calls createChild for each child tag.
 * The method matches the local name and asks the parser whether that position is allowed. It then
 * stores a fresh element in the matching field and returns it so the parser can fill it.
 * printValue writes the same nine fields in the same order, so a parsed object is written in the
 * sequence it was read.
 */
package de.garvovio.format.iso20022.pain00100102;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

public class OrganisationIdentification2 extends BaseElement
{
	private static final long serialVersionUID = 1L;
	
	/**
	 * Each field holds at most one child. If the parser admits a second tag with the same name,
	 * createChild overwrites the field with the new object.
	 */
	private BICIdentifier bIC;
	private IBEIIdentifier iBEI;
	private BEIIdentifier bEI;
	private EANGLNIdentifier eANGLN;
	private CHIPSUniversalIdentifier uSCHU;
	private DunsIdentifier dUNS;
	private Max35Text bkPtyId;
	private Max35Text taxIdNb;
	private GenericIdentification3 prtryId;
	
	public BICIdentifier getBIC()
	{
		return bIC;
	}

	public void setBIC(BICIdentifier bIC)
	{
		this.bIC = bIC;
	}

	public IBEIIdentifier getIBEI()
	{
		return iBEI;
	}

	public void setIBEI(IBEIIdentifier iBEI)
	{
		this.iBEI = iBEI;
	}

	public BEIIdentifier getBEI()
	{
		return bEI;
	}

	public void setBEI(BEIIdentifier bEI)
	{
		this.bEI = bEI;
	}

	public EANGLNIdentifier getEANGLN()
	{
		return eANGLN;
	}

	public void setEANGLN(EANGLNIdentifier eANGLN)
	{
		this.eANGLN = eANGLN;
	}

	public CHIPSUniversalIdentifier getUSCHU()
	{
		return uSCHU;
	}

	public void setUSCHU(CHIPSUniversalIdentifier uSCHU)
	{
		this.uSCHU = uSCHU;
	}

	public DunsIdentifier getDUNS()
	{
		return dUNS;
	}

	public void setDUNS(DunsIdentifier dUNS)
	{
		this.dUNS = dUNS;
	}

	public Max35Text getBkPtyId()
	{
		return bkPtyId;
	}

	public void setBkPtyId(Max35Text bkPtyId)
	{
		this.bkPtyId = bkPtyId;
	}

	public Max35Text getTaxIdNb()
	{
		return taxIdNb;
	}

	public void setTaxIdNb(Max35Text taxIdNb)
	{
		this.taxIdNb = taxIdNb;
	}

	public GenericIdentification3 getPrtryId()
	{
		return prtryId;
	}

	public void setPrtryId(GenericIdentification3 prtryId)
	{
		this.prtryId = prtryId;
	}

	@Override
	protected BaseElement createChild(ElementParser parser, String namespace, String name, String qname) throws SAXException
	{
		// Only children in the parent's namespace are examined, and any other tag falls through to
		// the null return.
		if(parser.isParentUri(namespace))
		{
			// BIC sits at position 0 and uses the one-argument check. Every later child passes -1
			// with its own position, from 1 to 8.
			if("BIC".equals(name) && parser.allowChild(0))
			{
				// The assignment's value is returned, so the field and the parser hold the same
				// new object, which the parser then populates.
				return bIC = new BICIdentifier();
			}
			if("IBEI".equals(name) && parser.allowChild(-1, 1))
			{
				return iBEI = new IBEIIdentifier();
			}
			if("BEI".equals(name) && parser.allowChild(-1, 2))
			{
				return bEI = new BEIIdentifier();
			}
			if("EANGLN".equals(name) && parser.allowChild(-1, 3))
			{
				return eANGLN = new EANGLNIdentifier();
			}
			if("USCHU".equals(name) && parser.allowChild(-1, 4))
			{
				return uSCHU = new CHIPSUniversalIdentifier();
			}
			if("DUNS".equals(name) && parser.allowChild(-1, 5))
			{
				return dUNS = new DunsIdentifier();
			}
			if("BkPtyId".equals(name) && parser.allowChild(-1, 6))
			{
				return bkPtyId = new Max35Text();
			}
			if("TaxIdNb".equals(name) && parser.allowChild(-1, 7))
			{
				return taxIdNb = new Max35Text();
			}
			if("PrtryId".equals(name) && parser.allowChild(-1, 8))
			{
				return prtryId = new GenericIdentification3();
			}
		}
		return null;
	}

	@Override
	protected void printValue(XmlWriter writer)
	{
		// The write order mirrors positions 0 to 8 in createChild. If these lines were reordered,
		// the output would list children in a sequence that createChild may not accept when read
		// again.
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
