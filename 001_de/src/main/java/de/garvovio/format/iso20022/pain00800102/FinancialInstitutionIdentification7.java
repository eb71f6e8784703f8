package de.garvovio.format.iso20022.pain00800102;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

/**
 * <p>Java class for FinancialInstitutionIdentification7 complex type.</p>
 *
 */
public class FinancialInstitutionIdentification7
	extends BaseElement
{

	private static final long serialVersionUID = 1L;

	/**
	 * <p>Getter: BIC (class: BICIdentifier)</p>
	 *
	 * <p>Optional entry</p>
	 *
	 * @return Element BIC
	 */
	public BICIdentifier getBIC()
	{
		return this.bIC;
	}

	/**
	 * <p>Setter: BIC (class: BICIdentifier)</p>
	 *
	 * <p>Optional entry</p>
	 *
	 * @param x Element BIC
	 */
	public void setBIC(BICIdentifier x)
	{
		this.bIC = x;
	}

	private BICIdentifier bIC;

	/**
	 * <p>Getter: clrSysMmbId (class: ClearingSystemMemberIdentification2)</p>
	 *
	 * <p>Optional entry</p>
	 *
	 * @return Element clrSysMmbId
	 */
	public ClearingSystemMemberIdentification2 getClrSysMmbId()
	{
		return this.clrSysMmbId;
	}

	/**
	 * <p>Setter: clrSysMmbId (class: ClearingSystemMemberIdentification2)</p>
	 *
	 * <p>Optional entry</p>
	 *
	 * @param x Element clrSysMmbId
	 */
	public void setClrSysMmbId(ClearingSystemMemberIdentification2 x)
	{
		this.clrSysMmbId = x;
	}

	private ClearingSystemMemberIdentification2 clrSysMmbId;

	/**
	 * <p>Getter: nm (class: Max140Text)</p>
	 *
	 * <p>Optional entry</p>
	 *
	 * @return Element nm
	 */
	public Max140Text getNm()
	{
		return this.nm;
	}

	/**
	 * <p>Setter: nm (class: Max140Text)</p>
	 *
	 * <p>Optional entry</p>
	 *
	 * @param x Element nm
	 */
	public void setNm(Max140Text x)
	{
		this.nm = x;
	}

	private Max140Text nm;

	/**
	 * <p>Getter: pstlAdr (class: PostalAddress6)</p>
	 *
	 * <p>Optional entry</p>
	 *
	 * @return Element pstlAdr
	 */
	public PostalAddress6 getPstlAdr()
	{
		return this.pstlAdr;
	}

	/**
	 * <p>Setter: pstlAdr (class: PostalAddress6)</p>
	 *
	 * <p>Optional entry</p>
	 *
	 * @param x Element pstlAdr
	 */
	public void setPstlAdr(PostalAddress6 x)
	{
		this.pstlAdr = x;
	}

	private PostalAddress6 pstlAdr;

	/**
	 * <p>Getter: othr (class: GenericFinancialIdentification1)</p>
	 *
	 * <p>Optional entry</p>
	 *
	 * @return Element othr
	 */
	public GenericFinancialIdentification1 getOthr()
	{
		return this.othr;
	}

	/**
	 * <p>Setter: othr (class: GenericFinancialIdentification1)</p>
	 *
	 * <p>Optional entry</p>
	 *
	 * @param x Element othr
	 */
	public void setOthr(GenericFinancialIdentification1 x)
	{
		this.othr = x;
	}

	private GenericFinancialIdentification1 othr;

	/**
	 * All five children are optional, so this is the only constructor and the class adds no
	 * endElement check.
	 */
	public FinancialInstitutionIdentification7()
	{
		// nothing to do
	}

	/*
	 * Finished override methods.
	 */

	@Override
	protected BaseElement createChild(ElementParser elementParser, String elemUri, String elemNsName, String elemName)
	throws SAXException
	{
		// BIC
		if (elementParser.isParentUri(elemUri))
		{
			// Accepted order is BIC, ClrSysMmbId, Nm, PstlAdr, Othr. In the two-number allowChild
			// calls, the second number is the child's position and the first is the last mandatory
			// position before it. -1 means there is none, since every child here is optional.
			if ("BIC".equals(elemNsName)
				&& elementParser.allowChild(0))
			{
				return this.bIC = new BICIdentifier();
			}
		}

		// ClrSysMmbId
		if (elementParser.isParentUri(elemUri))
		{
			if ("ClrSysMmbId".equals(elemNsName)
				&& elementParser.allowChild(-1, 1))
			{
				return this.clrSysMmbId = new ClearingSystemMemberIdentification2();
			}
		}

		// Nm
		if (elementParser.isParentUri(elemUri))
		{
			if ("Nm".equals(elemNsName)
				&& elementParser.allowChild(-1, 2))
			{
				return this.nm = new Max140Text();
			}
		}

		// PstlAdr
		if (elementParser.isParentUri(elemUri))
		{
			if ("PstlAdr".equals(elemNsName)
				&& elementParser.allowChild(-1, 3))
			{
				return this.pstlAdr = new PostalAddress6();
			}
		}

		// Othr
		if (elementParser.isParentUri(elemUri))
		{
			if ("Othr".equals(elemNsName)
				&& elementParser.allowChild(-1, 4))
			{
				return this.othr = new GenericFinancialIdentification1();
			}
		}

		return null;
	}

	/**
	 * Writes in the order createChild accepts; keep the two in step when adding or moving a child.
	 */
	@Override
	protected void printValue(XmlWriter writer)
	{
		// BIC
		writer.writeNamespacedElement(null, "BIC", this.bIC);

		// ClrSysMmbId
		writer.writeNamespacedElement(null, "ClrSysMmbId", this.clrSysMmbId);

		// Nm
		writer.writeNamespacedElement(null, "Nm", this.nm);

		// PstlAdr
		writer.writeNamespacedElement(null, "PstlAdr", this.pstlAdr);

		// Othr
		writer.writeNamespacedElement(null, "Othr", this.othr);
	}

}
