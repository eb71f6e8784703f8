/*
 * Wraps a single OrderDataElement child named DataTransfer; it prints that child under that name
 * and creates it when the parser meets a matching child in the parent namespace.
 */
package de.garvovio.ebics;

import org.xml.sax.SAXException;

public class DataTransferElement extends BaseElement {
	private static final long serialVersionUID = 1L;
	
	private OrderDataElement dataTransfer;

	public DataTransferElement() {
	}
	
	public DataTransferElement(OrderDataElement dataTransfer) {
		this.dataTransfer = dataTransfer;
	}
	
	public OrderDataElement getDataTransfer() {
		return dataTransfer;
	}
	
	public void printValue(XmlWriter printer) {
		dataTransfer.printOut("DataTransfer", printer);
	}

	protected BaseElement createChild(ElementParser parser, String uri, String localName,
			String qname) throws SAXException {
		if (parser.isParentUri(uri) 
				&& "DataTransfer".equals(localName) && parser.allowChild(0))
		{
			return dataTransfer = new OrderDataElement();
		}
		return null;
	}

	protected void endElement(ElementParser parser) throws SAXException
	{
		// Checks child slot 0, the same slot that allowChild used above.
		parser.checkLastMandatory(0);
	}
}
