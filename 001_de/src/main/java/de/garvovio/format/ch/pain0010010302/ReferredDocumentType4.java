package de.garvovio.format.ch.pain0010010302;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

/**
 * Document type made of a CdOrPrtry choice at slot 0 and an Issr text at slot 1.
 */
public class ReferredDocumentType4 extends BaseElement
{
	private static final long serialVersionUID = 1L;

	/**
	 * There is no setter. Only the constructor or parsing sets this field.
	 */
	private ReferredDocumentType3Choice cdOrPrtry;

	public ReferredDocumentType3Choice getCdOrPrtry()
	{
		return cdOrPrtry;
	}

	private Max35Text issr;

	public Max35Text getIssr()
	{
		return issr;
	}

	public void setIssr(Max35Text issr)
	{
		this.issr = issr;
	}

	public ReferredDocumentType4(ReferredDocumentType3Choice cdOrPrtry)
	{
		this.cdOrPrtry = cdOrPrtry;
	}

	public ReferredDocumentType4()
	{
		super();
	}

	@Override
	protected BaseElement createChild(ElementParser parser, String namespaceUri, String localName, String elementName)
			throws SAXException
	{
	    BaseElement retval = null;
	    if (parser.isParentUri(namespaceUri))
	    {
		    if ("CdOrPrtry".equals(localName) && parser.allowChild(0))
		    {
		        retval = cdOrPrtry = new ReferredDocumentType3Choice();
		    }
		
		    // A separate if works here because a tag cannot match both names.
		    if ("Issr".equals(localName) && parser.allowChild(1))
		    {
		        retval = issr = new Max35Text();
		    }
	    }
	    return retval;
	}

    /**
     * Checks slot 0, the CdOrPrtry choice, when the element closes.
     */
    @Override
    protected void endElement(ElementParser parser) throws SAXException { parser.checkLastMandatory(0); }

	@Override
	protected void printValue(XmlWriter writer)
	{
		writer.writeNamespacedElement(null, "CdOrPrtry", cdOrPrtry);
		writer.writeNamespacedElement(null, "Issr", issr);
	}
}
