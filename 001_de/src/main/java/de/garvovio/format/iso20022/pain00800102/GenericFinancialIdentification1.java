package de.garvovio.format.iso20022.pain00800102;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

/**
 * <p>Java class for GenericFinancialIdentification1 complex type.</p>
 *
 */
public class GenericFinancialIdentification1
	extends BaseElement
{

	private static final long serialVersionUID = 1L;

	/**
	 * <p>Getter: id (class: Max35Text)</p>
	 *
	 * <p>Mandatory entry</p>
	 *
	 * @return Element id
	 */
	public Max35Text getId()
	{
		return this.id;
	}

	private Max35Text id;

	/**
	 * <p>Getter: schmeNm (class: FinancialIdentificationSchemeName1Choice)</p>
	 *
	 * <p>Optional entry</p>
	 *
	 * @return Element schmeNm
	 */
	public FinancialIdentificationSchemeName1Choice getSchmeNm()
	{
		return this.schmeNm;
	}

	/**
	 * <p>Setter: schmeNm (class: FinancialIdentificationSchemeName1Choice)</p>
	 *
	 * <p>Optional entry</p>
	 *
	 * @param x Element schmeNm
	 */
	public void setSchmeNm(FinancialIdentificationSchemeName1Choice x)
	{
		this.schmeNm = x;
	}

	private FinancialIdentificationSchemeName1Choice schmeNm;

	/**
	 * <p>Getter: issr (class: Max35Text)</p>
	 *
	 * <p>Optional entry</p>
	 *
	 * @return Element issr
	 */
	public Max35Text getIssr()
	{
		return this.issr;
	}

	/**
	 * <p>Setter: issr (class: Max35Text)</p>
	 *
	 * <p>Optional entry</p>
	 *
	 * @param x Element issr
	 */
	public void setIssr(Max35Text x)
	{
		this.issr = x;
	}

	private Max35Text issr;

	/**
	 * Id is mandatory and has no setter, so outside parsing this constructor is the only way to
	 * set it.
	 */
	public GenericFinancialIdentification1(Max35Text id)
	{
		// mandatory parameters
		this.id = id;
	}

	/**
	 * Leaves Id null for the parser to fill.
	 */
	public GenericFinancialIdentification1()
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
		// Id
		if (elementParser.isParentUri(elemUri))
		{
			if ("Id".equals(elemNsName)
				&& elementParser.allowChild(0))
			{
				return this.id = new Max35Text();
			}
		}

		// SchmeNm
		if (elementParser.isParentUri(elemUri))
		{
			if ("SchmeNm".equals(elemNsName)
				&& elementParser.allowChild(1))
			{
				return this.schmeNm = new FinancialIdentificationSchemeName1Choice();
			}
		}

		// Issr
		if (elementParser.isParentUri(elemUri))
		{
			// (0, 2) means Id at position 0 is the last mandatory child before Issr, which sits at
			// position 2. SchmeNm directly follows Id and passes only its own position.
			if ("Issr".equals(elemNsName)
				&& elementParser.allowChild(0, 2))
			{
				return this.issr = new Max35Text();
			}
		}

		return null;
	}

	/**
	 * 0 is the position of Id, the only mandatory child.
	 */
	@Override
	protected void endElement(ElementParser elementParser)
	throws SAXException
	{
		// Id
		// SchmeNm
		// Issr
		elementParser.checkLastMandatory(0);
	}

	/**
	 * Same order as createChild, with Id first; keep both lists aligned when changing children.
	 */
	@Override
	protected void printValue(XmlWriter writer)
	{
		// Id
		writer.writeNamespacedElement(null, "Id", this.id);

		// SchmeNm
		writer.writeNamespacedElement(null, "SchmeNm", this.schmeNm);

		// Issr
		writer.writeNamespacedElement(null, "Issr", this.issr);
	}

}
