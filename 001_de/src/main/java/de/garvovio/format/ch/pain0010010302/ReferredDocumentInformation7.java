package de.garvovio.format.ch.pain0010010302;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.SAXException;

/**
 * Referred document: Tp, Nb and RltdDt in that order, followed by repeatable LineDtls entries.
 */
public class ReferredDocumentInformation7 extends BaseElement
{
	private static final long serialVersionUID = 1L;

	private ReferredDocumentType4 tp;

	public ReferredDocumentType4 getTp()
	{
		return tp;
	}

	public void setTp(ReferredDocumentType4 tp)
	{
		this.tp = tp;
	}

	private Max35Text nb;

	public Max35Text getNb()
	{
		return nb;
	}

	public void setNb(Max35Text nb)
	{
		this.nb = nb;
	}

	private ISODate rltdDt;

	public ISODate getRltdDt()
	{
		return rltdDt;
	}

	public void setRltdDt(ISODate rltdDt)
	{
		this.rltdDt = rltdDt;
	}

	/**
	 * The list starts empty and has no setter. Each parsed LineDtls is appended in document order,
	 * and callers add entries through the returned list.
	 */
	private List<DocumentLineInformation1> lineDtlss = new ArrayList<DocumentLineInformation1>(0);

	public List<DocumentLineInformation1> getLineDtlss()
	{
		return lineDtlss;
	}

	@Override
	protected BaseElement createChild(ElementParser parser, String namespaceUri, String localName, String elementName)
			throws SAXException
	{
	    BaseElement retval = null;
	    if (parser.isParentUri(namespaceUri))
	    {
		    // Slot numbers 0 to 3 follow the write order in printValue. Change both together.
		    if ("Tp".equals(localName) && parser.allowChild(0))
		    {
		        retval = tp = new ReferredDocumentType4();
		    }
		    else if ("Nb".equals(localName) && parser.allowChild(-1, 1))
		    {
		        retval = nb = new Max35Text();
		    }
		    else if ("RltdDt".equals(localName) && parser.allowChild(-1, 2))
		    {
		        retval = rltdDt = new ISODate();
		    }
		    else if ("LineDtls".equals(localName) && parser.allowOrIsChild(-1, 3))
		    {
		        DocumentLineInformation1 newItem = new DocumentLineInformation1();
		        retval = newItem;
		        lineDtlss.add(newItem);
		    }
	    }
	    return retval;
	}

	@Override
	protected void printValue(XmlWriter writer)
	{
		writer.writeNamespacedElement(null, "Tp", tp);
		writer.writeNamespacedElement(null, "Nb", nb);
		writer.writeNamespacedElement(null, "RltdDt", rltdDt);
		// LineDtls entries are written last, in list order.
		writer.writeElements(null, "LineDtls", lineDtlss);
	}
}
