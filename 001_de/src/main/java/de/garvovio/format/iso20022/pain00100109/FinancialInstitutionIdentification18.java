package de.garvovio.format.iso20022.pain00100109;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

/**
 * Financial institution.
 */
public class FinancialInstitutionIdentification18 extends BaseElement
{
	private static final long serialVersionUID = 1L;

	/**
	 * Code allocated to a financial institution by the ISO 9362 Registration Authority.
	 */
	private BICFIDec2014Identifier bICFI;

	public BICFIDec2014Identifier getBICFI ()
	{
		return bICFI;
	}

	public void setBICFI (BICFIDec2014Identifier bICFI)
	{
		this.bICFI = bICFI;
	}

	/**
	 * Information used to identify a member within a clearing system.
	 */
	private ClearingSystemMemberIdentification2 clrSysMmbId;

	public ClearingSystemMemberIdentification2 getClrSysMmbId ()
	{
		return clrSysMmbId;
	}

	public void setClrSysMmbId (ClearingSystemMemberIdentification2 clrSysMmbId)
	{
		this.clrSysMmbId = clrSysMmbId;
	}

	/**
	 * Legal Entity identifier (LEI) of the organisation issued to the organisation.
	 */
	private LEIIdentifier lEI;

	public LEIIdentifier getLEI ()
	{
		return lEI;
	}

	public void setLEI (LEIIdentifier lEI)
	{
		this.lEI = lEI;
	}

	/**
	 * Name by which a party is known and which is usually used to identify that party.
	 */
	private Max140Text nm;

	public Max140Text getNm ()
	{
		return nm;
	}

	public void setNm (Max140Text nm)
	{
		this.nm = nm;
	}

	/**
	 * Information that locates and identifies a specific address, as defined by postal services.
	 */
	private PostalAddress24 pstlAdr;

	public PostalAddress24 getPstlAdr ()
	{
		return pstlAdr;
	}

	public void setPstlAdr (PostalAddress24 pstlAdr)
	{
		this.pstlAdr = pstlAdr;
	}

	/**
	 * Unique identification of an agent, as assigned by an institution, using an identification scheme.
	 */
	private GenericFinancialIdentification1 othr;

	public GenericFinancialIdentification1 getOthr ()
	{
		return othr;
	}

	public void setOthr (GenericFinancialIdentification1 othr)
	{
		this.othr = othr;
	}

	/**
	 * BICFI passes index 0, and every later child passes -1 with its position, 1 to 5. The
	 * positions follow the order BICFI, ClrSysMmbId, LEI, Nm, PstlAdr, Othr. This class has no
	 * endElement override and no constructor that takes a field.
	 */
	@Override
	protected BaseElement createChild (ElementParser parser, String namespaceUri, String localName, String qName) throws SAXException
	{
		if (parser.isParentUri(namespaceUri))
		{
			if ("BICFI".equals(localName) && parser.allowChild(0))
			{
				return this.bICFI = new BICFIDec2014Identifier();
			}
			else if ("ClrSysMmbId".equals(localName) && parser.allowChild(-1, 1))
			{
				return this.clrSysMmbId = new ClearingSystemMemberIdentification2();
			}
			else if ("LEI".equals(localName) && parser.allowChild(-1, 2))
			{
				return this.lEI = new LEIIdentifier();
			}
			else if ("Nm".equals(localName) && parser.allowChild(-1, 3))
			{
				return this.nm = new Max140Text();
			}
			else if ("PstlAdr".equals(localName) && parser.allowChild(-1, 4))
			{
				return this.pstlAdr = new PostalAddress24();
			}
			else if ("Othr".equals(localName) && parser.allowChild(-1, 5))
			{
				return this.othr = new GenericFinancialIdentification1();
			}
		}
		return null;
	}

	/**
	 * These calls must stay in the same order as the positions in createChild, since reordering
	 * them changes the element order of the output.
	 */
	@Override
	protected void printValue (XmlWriter xml)
	{
		xml.writeNamespacedElement(null, "BICFI", this.bICFI);
		xml.writeNamespacedElement(null, "ClrSysMmbId", this.clrSysMmbId);
		xml.writeNamespacedElement(null, "LEI", this.lEI);
		xml.writeNamespacedElement(null, "Nm", this.nm);
		xml.writeNamespacedElement(null, "PstlAdr", this.pstlAdr);
		xml.writeNamespacedElement(null, "Othr", this.othr);
	}

}
