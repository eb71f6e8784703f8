/*
 * Holds the five optional parts that identify a financial institution (BICFI, ClrSysMmbId, Nm,
 * PstlAdr, Othr), each with a getter and setter. While parsing, createChild creates the matching
 * field object for an element name in the parent's namespace, provided the parser's allowChild
 * accepts it at that part's position. printValue writes the five fields in a fixed order that
 * matches the positions used in createChild.
 */
package de.garvovio.format.iso20022.acmt01700102;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.XmlWriter;

import org.xml.sax.SAXException;

public class FinancialInstitutionIdentification8 extends BaseElement
{
	private static final long serialVersionUID = 1L;

	/**
	 * Each field is filled either by a setter or by createChild during parsing; a repeated element
	 * replaces the earlier object.
	 */
	private BICFIIdentifier bICFI;
	private ClearingSystemMemberIdentification2 clrSysMmbId;
	private Max140Text nm;
	private PostalAddress6 pstlAdr;
	private GenericFinancialIdentification1 othr;

	public BICFIIdentifier getBICFI()
	{
		return bICFI;
	}

	public void setBICFI(BICFIIdentifier bICFI)
	{
		this.bICFI = bICFI;
	}

	public ClearingSystemMemberIdentification2 getClrSysMmbId()
	{
		return clrSysMmbId;
	}

	public void setClrSysMmbId(ClearingSystemMemberIdentification2 clrSysMmbId)
	{
		this.clrSysMmbId = clrSysMmbId;
	}

	public Max140Text getNm()
	{
		return nm;
	}

	public void setNm(Max140Text nm)
	{
		this.nm = nm;
	}

	public PostalAddress6 getPstlAdr()
	{
		return pstlAdr;
	}

	public void setPstlAdr(PostalAddress6 pstlAdr)
	{
		this.pstlAdr = pstlAdr;
	}

	public GenericFinancialIdentification1 getOthr()
	{
		return othr;
	}

	public void setOthr(GenericFinancialIdentification1 othr)
	{
		this.othr = othr;
	}

	@Override
	protected BaseElement createChild(	ElementParser parser,
										String uri,
										String localName,
										String name) throws SAXException
	{
		if(parser.isParentUri(uri))
		{
			// BICFI is checked with a single position argument, the others pass -1 with their own
			// position from 1 to 4.
			if("BICFI".equals(localName) && parser.allowChild(0))
			{
				bICFI = new BICFIIdentifier();
				return bICFI;
			}
				
			if("ClrSysMmbId".equals(localName) && parser.allowChild(-1, 1))
			{
				clrSysMmbId = new ClearingSystemMemberIdentification2();
				return clrSysMmbId;
			}
			
			if("Nm".equals(localName) && parser.allowChild(-1, 2))
			{
				nm = new Max140Text();
				return nm;
			}
			
			if("PstlAdr".equals(localName) && parser.allowChild(-1, 3))
			{
				pstlAdr = new PostalAddress6();
				return pstlAdr;
			}
			
			if("Othr".equals(localName) && parser.allowChild(-1, 4))
			{
				othr = new GenericFinancialIdentification1();
				return othr;
			}
		}

		// Reached for any name outside the five or any namespace other than the parent's.
		return null;
	}

	@Override
	protected void printValue(XmlWriter writer)
	{
		// The write order BICFI, ClrSysMmbId, Nm, PstlAdr, Othr follows the positions 0 to 4
		// checked in createChild, so written output parses back in sequence.
		writer.writeNamespacedElement(null, "BICFI", bICFI);
		writer.writeNamespacedElement(null, "ClrSysMmbId", clrSysMmbId);
		writer.writeNamespacedElement(null, "Nm", nm);
		writer.writeNamespacedElement(null, "PstlAdr", pstlAdr);
		writer.writeNamespacedElement(null, "Othr", othr);
	}

}
