/*
 * Root element HVZResponseOrderData that holds a list of OrderDetails4 entries. The version given
 * to the constructor supplies the default namespace when writing, and parsing appends one
 * OrderDetails4 per OrderDetails child.
 */
package de.garvovio.ebics;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.SAXException;

public class ResponseOrderData extends NamespacedElement {
	/* Serial Version ID */
	private static final long serialVersionUID = 1L;	
	private final EbicsVersion version;
	private final List<OrderDetails4> orderDetails = new ArrayList<OrderDetails4>();


	public ResponseOrderData(EbicsVersion version) {
		this.version = version;
	}

	public List<OrderDetails4> getOrderDetails() {
		return orderDetails;
	}

	@Override
	public void addNamespaceDecls(XmlWriter writer) {
		// Binds the version's namespace to the empty prefix, making it the default namespace for
		// the unprefixed child elements.
		writer.addNamespace("", version.getNamespace());
	}
	
	@Override
	public String name() {
		return "HVZResponseOrderData";
	}
	

	
	@Override
	public void printValue(XmlWriter writer) {
		writer.writeChildren("OrderDetails", orderDetails);
	}



	@Override
	protected BaseElement createChild(ElementParser parser, String parentUri, String localName, String qName)
			throws SAXException {
		if(parser.isParentUri(parentUri)) {
			if(localName.equals("OrderDetails") && parser.allowOrIsChild(0)) {
				// Uses the deprecated no-argument constructor; the entry's fields are filled as
				// its nested elements are parsed.
				OrderDetails4 orderDetails4 = new OrderDetails4();
				orderDetails.add(orderDetails4);
				return orderDetails4;
			}
		}
		return null;
	}

	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		// Checks mandatory children at index 0, the index used for OrderDetails.
		parser.checkLastMandatory(0);
	}
}
