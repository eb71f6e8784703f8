/*
 * Holds three optional children, a document type, a number and a related date, which createChild
 * fills during parsing and printValue writes back in the order Tp, Nb, RltdDt.
 */
package de.garvovio.format.iso20022.pain00200103;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

public class ReferredDocumentInformation3 extends BaseElement
{
	private static final long serialVersionUID=1L;
	private ReferredDocumentType2 tp;
	private Max35Text nb;
	private ISODate rltdDt;

	public ReferredDocumentType2 getTp()
	{
		return tp;
	}
	public void setTp(ReferredDocumentType2 tp)
	{
		this.tp=tp;
	}
	public Max35Text getNb()
	{
		return nb;
	}
	public void setNb(Max35Text nb)
	{
		this.nb=nb;
	}
	public ISODate getRltdDt()
	{
		return rltdDt;
	}
	public void setRltdDt(ISODate rltdDt)
	{
		this.rltdDt=rltdDt;
	}

	@Override
	protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName) throws SAXException
	{
		if(parser.isParentUri(uri))
		{
			// Tp takes allowChild(0), while Nb and RltdDt take (-1,1) and (-1,2). The indices
			// follow the printValue order.
			if("Tp".equals(localName)&&parser.allowChild(0))
				return tp=new ReferredDocumentType2();
			if("Nb".equals(localName)&&parser.allowChild(-1,1))
				return nb=new Max35Text();
			if("RltdDt".equals(localName)&&parser.allowChild(-1,2))
				return rltdDt=new ISODate();
		}
		return null;
	}
	@Override
	protected void printValue(XmlWriter writer)
	{
		// Any of the three may still be null when this runs.
		writer.writeNamespacedElement(null,"Tp",tp);
		writer.writeNamespacedElement(null,"Nb",nb);
		writer.writeNamespacedElement(null,"RltdDt",rltdDt);
	}
}
