/*
 * Root element of a pain.008.002.02 message, bound to the namespace in URI and the element name in
 * NAME. When written, it declares URI as the default namespace. It holds a single required
 * direct-debit initiation child, creates that child when CstmrDrctDbtInitn opens, and writes it
 * back through printValue.
 */
package de.garvovio.format.sepa.pain00800202;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.NamespacedElement;
import de.garvovio.ebics.XmlWriter;

import org.xml.sax.SAXException;

public class Document extends NamespacedElement {

	private static final long serialVersionUID = 1L;
	public final static String URI = "urn:iso:std:iso:20022:tech:xsd:pain.008.002.02";
	public final static String NAME = "Document";

	@Override
	public String name() {
		return NAME;
	}

	@Override
	public String namespace() {
		return URI;
	}

	@Override
	protected void addNamespaceDecls(XmlWriter writer) {
		// default NS declaration
		writer.addNamespace("", URI);
	}
	
	/**
	 * The only child; it is required, so endElement reports index 0.
	 */
	private CustomerDirectDebitInitiationV02 cstmrDrctDbtInitn;

	
	public CustomerDirectDebitInitiationV02 getCstmrDrctDbtInitn() {
		return cstmrDrctDbtInitn;
	}
	public Document(CustomerDirectDebitInitiationV02 cstmrDrctDbtInitn) {
		super();
		this.cstmrDrctDbtInitn = cstmrDrctDbtInitn;
	}
	public Document() {
		super();
	}
	
	@Override
	protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName) throws SAXException {
		// Elements that fail the isParentUri check or have any other local name give null.
		if (parser.isParentUri(uri)) {
			if ("CstmrDrctDbtInitn".equals(localName) && parser.allowChild(0)) return this.cstmrDrctDbtInitn = new CustomerDirectDebitInitiationV02();
		}
		return null;
	}
	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		parser.checkLastMandatory(0);
	}


	@Override
	protected void printValue(XmlWriter writer) {
		writer.writeNamespacedElement(null, "CstmrDrctDbtInitn", cstmrDrctDbtInitn);
	}
	
	

}
