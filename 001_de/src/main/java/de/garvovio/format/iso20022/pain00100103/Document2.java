/*
 * Alternative root Document for the same namespace, built on DocumentTypeRoot. Unlike that base,
 * it declares the default namespace and the xsi prefix. It also writes an xsi:schemaLocation
 * attribute that pairs the namespace URI with a schema file name.
 */
package de.garvovio.format.iso20022.pain00100103;

import de.garvovio.ebics.XmlWriter;

/**
 * CustomerCreditTransferInitiationV03
 */
public class Document2 extends DocumentTypeRoot {
	
	private static final long serialVersionUID = 1L;

	public static final String URI = "urn:iso:std:iso:20022:tech:xsd:pain.001.001.03";

	public static final String NAME = "Document";
	
	@Override
	public String name() {
		return NAME;
	}

	@Override
	public String namespace() {
		return URI;
	}
	
	@Override
	protected void addAttributes(XmlWriter writer) {
		writer.writeAttribute("xsi:schemaLocation", "urn:iso:std:iso:20022:tech:xsd:pain.001.001.03 ISO.pain.001.001.03.austrian.004.N.Korrigendum.xsd");
	}
	
	
	@Override
	public void addNamespaceDecls(XmlWriter writer) {
		// The xsi prefix declared here is the one that addAttributes relies on for schemaLocation.
		writer.addNamespace("", URI);
		writer.addNamespace("xsi","http://www.w3.org/2001/XMLSchema-instance");
	}
	
	public Document2(CustomerCreditTransferInitiationV03 cstmrCdtTrfInitn) {
		super(cstmrCdtTrfInitn);
	}
	
	public Document2() {
	}

}
