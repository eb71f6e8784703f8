/*
 * Holds a tax certificate id and a tax type, read from two child elements in that order and
 * written back in the same order.
 */
package de.garvovio.format.iso20022.pain00100102;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.XmlWriter;

import org.xml.sax.SAXException;

public class TaxDetails extends BaseElement
{
	private static final long serialVersionUID = 1L;

	private Max35Text certId;
	public Max35Text getCertId()
	{
		return this.certId;
	}
	public void setCertId(Max35Text certId)
	{
		this.certId = certId;
	}

	private TaxType taxTp;
	public TaxType getTaxTp()
	{
		return this.taxTp;
	}
	public void setTaxTp(TaxType taxTp)
	{
		this.taxTp = taxTp;
	}

	@Override
	protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName) throws SAXException
	{
		if (parser.isParentUri(uri))
		{
			// CertId is checked as position 0 and TaxTp as position 1; keep these positions in
			// step with the write order in printValue.
			if ("CertId".equals(localName) && parser.allowChild(0))
			{
				return (this.certId = new Max35Text());
			}
			if ("TaxTp".equals(localName) && parser.allowChild(-1, 1))
			{
				return (this.taxTp = new TaxType());
			}
		}
		return null;
	}

	@Override
	protected void printValue(XmlWriter writer)
	{
		writer.writeNamespacedElement(null, "CertId", this.certId);
		writer.writeNamespacedElement(null, "TaxTp", this.taxTp);
	}
}
