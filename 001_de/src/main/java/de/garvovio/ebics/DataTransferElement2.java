/*
 * Wraps a single DataTransferBody as its DataTransfer child. It writes that child on output and
 * creates an empty one when the parser meets a DataTransfer element in this element's namespace.
 */
package de.garvovio.ebics;

import org.xml.sax.SAXException;

public class DataTransferElement2 extends BaseElement
{
	private static final long serialVersionUID= 1L;

	private DataTransferBody dataTransfer;

	public DataTransferElement2()
	{
		super();
	}

	public DataTransferElement2( DataTransferBody dataTransfer )
	{
		this.dataTransfer= dataTransfer;
	}

    public DataTransferBody getDataTransfer()
    {
        return this.dataTransfer;
    }

	@Override
    public void printValue(XmlWriter sink)
	{
		// dataTransfer is set only by the one-argument constructor or by createChild, so one of
		// them must have run before output.
		dataTransfer.printOut("DataTransfer", sink);
	}

    @Override
    protected BaseElement createChild( ElementParser context, String parentUri, String localName, String qName )
		throws SAXException
    {
        if (context.isParentUri(parentUri))
        {
            if ("DataTransfer".equals(localName) && context.allowChild(0))
                return dataTransfer = new DataTransferBody();
        }
        return null;
    }

	@Override
	protected void endElement(ElementParser context)
		throws SAXException
	{
		context.checkLastMandatory(0);
	}
}
