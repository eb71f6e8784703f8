/*
 * Identifies a financial institution by any mix of BIC, clearing system member id, name, postal
 * address and proprietary id. Every field has a setter, and no constructor takes any of them.
 * createChild maps each child name to a new typed element stored in its field, and printValue
 * writes the five in the order they are tested. There is no endElement override, so unlike the
 * sibling types nothing here calls checkLastMandatory.
 */
package de.garvovio.format.iso20022.pain00200102;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.NamespacedElement;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

/**
 * Insitution that holds or keeps in custody a security for the account of a rd
 * party, or that executed a transaction
 * 
 */
public class FinancialInstitutionIdentification3 extends NamespacedElement
{
	private static final long serialVersionUID = 1L;

	@Override
	public String name()
	{
		return "FinancialInstitutionIdentification3";
	}

	@Override
	protected void addNamespaceDecls(XmlWriter writer)
	{
	}

	private BICIdentifier bIC;

	private ClearingSystemMemberIdentification3Choice clrSysMmbId;

	private Max70Text nm;

	private PostalAddress1 pstlAdr;

	private GenericIdentification3 prtryId;

	public BICIdentifier getBIC()
	{
		return bIC;
	}

	public void setBIC(BICIdentifier bIC)
	{
		this.bIC = bIC;
	}

	public ClearingSystemMemberIdentification3Choice getClrSysMmbId()
	{
		return clrSysMmbId;
	}

	public void setClrSysMmbId(ClearingSystemMemberIdentification3Choice clrSysMmbId)
	{
		this.clrSysMmbId = clrSysMmbId;
	}

	public Max70Text getNm()
	{
		return nm;
	}

	public void setNm(Max70Text nm)
	{
		this.nm = nm;
	}

	public PostalAddress1 getPstlAdr()
	{
		return pstlAdr;
	}

	public void setPstlAdr(PostalAddress1 pstlAdr)
	{
		this.pstlAdr = pstlAdr;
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
	protected BaseElement createChild(ElementParser parentParser, String namespace, String localName, String qualifiedName) throws SAXException
	{
		if (parentParser.isParentUri(namespace))
		{
			// BIC passes only slot 0; each later child passes -1 together with its own slot index,
			// 1 to 4.
			if ("BIC".equals(localName) && (parentParser.allowChild(0)))
			{
				return (bIC = new BICIdentifier());
			}
			if ("ClrSysMmbId".equals(localName) && (parentParser.allowChild(-1, 1)))
			{
				return (clrSysMmbId = new ClearingSystemMemberIdentification3Choice());
			}
			if ("Nm".equals(localName) && (parentParser.allowChild(-1, 2)))
			{
				return (nm = new Max70Text());
			}
			if ("PstlAdr".equals(localName) && (parentParser.allowChild(-1, 3)))
			{
				return (pstlAdr = new PostalAddress1());
			}
			if ("PrtryId".equals(localName) && (parentParser.allowChild(-1, 4)))
			{
				return (prtryId = new GenericIdentification3());
			}
		}
		// Names outside this namespace, or not listed above, give null.
		return null;
	}

	@Override
	protected void printValue(XmlWriter writer)
	{
		writer.writeNamespacedElement(null, "BIC", bIC);
		writer.writeNamespacedElement(null, "ClrSysMmbId", clrSysMmbId);
		writer.writeNamespacedElement(null, "Nm", nm);
		writer.writeNamespacedElement(null, "PstlAdr", pstlAdr);
		writer.writeNamespacedElement(null, "PrtryId", prtryId);
	}
}
