/*
 * Wraps an order type list under the HAAResponseOrderData root and uses the version's namespace
 * both as the declared default and as its own namespace. Parsing fills the list from a single
 * OrderTypes child, created as an ItemList, and the end check passes slot 0 as the last mandatory
 * child.
 */
package de.garvovio.ebics;

import org.xml.sax.SAXException;

public class HaaResponseData extends NamespacedElement {

	private static final long serialVersionUID = 1L;

	private final EbicsVersion version;
	private ListValue<OrderType2> orderTypes;

	public HaaResponseData(EbicsVersion version) {
		this.version = version;
	}
	
	public HaaResponseData(EbicsVersion version, ListValue<OrderType2> orderTypes) {
		this.version = version;
		this.orderTypes = orderTypes;
	}

	public ListValue<OrderType2> getOrderTypes() {
		return orderTypes;
	}

	public void printValue(XmlWriter writer) {
		// orderTypes is set only by the second constructor or by parsing, and the first
		// constructor leaves it null until then.
		orderTypes.printOut("OrderTypes", writer );
	}

	public void addNamespaceDecls(XmlWriter writer) {
		writer.addNamespace( "", version.getNamespace() );
	}

	@Override
	public String name() {
		return "HAAResponseOrderData";
	}
	
	@Override
	public String namespace() {
		return version.getNamespace();
	}
	
    protected BaseElement createChild( ElementParser parser, String uri, String localName, String qName ) throws SAXException {
    	if( parser.isParentUri( uri ) ) {
    		if( localName.equals( "OrderTypes" ) && parser.allowChild( 0 ) ) {
        		return orderTypes = new ItemList();
        	}       	
    	}

    	return null;
    }
    
    @Override
    protected void endElement( ElementParser parser ) throws SAXException {
    	parser.checkLastMandatory( 0 );
    }
}
