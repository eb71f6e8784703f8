/*
 * Describes a contract document by reference, optional sign-off date and optional version. The
 * reference comes from the constructor and the others from setters or parsing, and all three are
 * parsed and written in the order Ref, SgnOffDt, Vrsn.
 */
package de.garvovio.format.iso20022.acmt01700102;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.XmlWriter;

import org.xml.sax.SAXException;

public class ContractDocument1 extends BaseElement
{
	private static final long serialVersionUID = 1L;

	private Max35Text ref;
	private ISODate sgnOffDt;
	private Max6Text vrsn;

	public Max35Text getRef()
	{
		return ref;
	}

	public ISODate getSgnOffDt()
	{
		return sgnOffDt;
	}

	public void setSgnOffDt(ISODate sgnOffDt)
	{
		this.sgnOffDt = sgnOffDt;
	}

	public Max6Text getVrsn()
	{
		return vrsn;
	}

	public void setVrsn(Max6Text vrsn)
	{
		this.vrsn = vrsn;
	}

	public ContractDocument1(Max35Text ref)
	{
		this.ref = ref;
	}

	public ContractDocument1()
	{
	}

	@Override
	protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName) throws SAXException
	{
		if (parser.isParentUri(uri))
		{
			// Ref is position 0 and SgnOffDt is position 1. Vrsn passes 0 and 2, unlike the -1
			// first argument used in other classes.
			if ("Ref".equals(localName) && parser.allowChild(0))
			{
				return ref = new Max35Text();
			}
			if ("SgnOffDt".equals(localName) && parser.allowChild(1))
			{
				return sgnOffDt = new ISODate();
			}
			if ("Vrsn".equals(localName) && parser.allowChild(0, 2))
			{
				return vrsn = new Max6Text();
			}
		}
		// Returns null for any unhandled element.
		return null;
	}

	@Override
	protected void endElement(ElementParser parser) throws SAXException
	{
		// Index 0 is Ref, the value the constructor requires.
		parser.checkLastMandatory(0);
	}

	@Override
	protected void printValue(XmlWriter writer)
	{
		// Written in position order 0, 1, 2.
		writer.writeNamespacedElement(null, "Ref", ref);
		writer.writeNamespacedElement(null, "SgnOffDt", sgnOffDt);
		writer.writeNamespacedElement(null, "Vrsn", vrsn);
	}
}
