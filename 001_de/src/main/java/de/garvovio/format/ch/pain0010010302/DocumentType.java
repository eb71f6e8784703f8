/*
 * Outermost document element, which wraps exactly one customer credit transfer initiation. When
 * parsing it accepts only a CstmrCdtTrfInitn child in the parent namespace, with index 0.
 * endElement reports index 0 as the last mandatory child. printValue writes that single child.
 */
package de.garvovio.format.ch.pain0010010302;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.XmlWriter;

import org.xml.sax.SAXException;

/**
 * Richtige Dokument (Pain-Datei)
 */
public class DocumentType extends BaseElement {
	
	private static final long serialVersionUID = 1L;
		
	/* (1..1) */
	private CustomerCreditTransferInitiationV03_CH cstmrCdtTrfInitn;
	/**
	 * Pain-Nachricht: Überweisungsauftrag des Kunden.
	 */
	public CustomerCreditTransferInitiationV03_CH getCstmrCdtTrfInitn() {
		return cstmrCdtTrfInitn;
	}
	
	public DocumentType(CustomerCreditTransferInitiationV03_CH cstmrCdtTrfInitn) {
		this.cstmrCdtTrfInitn = cstmrCdtTrfInitn;
	}

	public DocumentType() {
		super();
	}
	
	@Override
	protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName) throws SAXException {
		
		if (parser.isParentUri(uri)) {
			if ("CstmrCdtTrfInitn".equals(localName) && parser.allowChild(0)) {
				// Assigning and returning in one step lets the parser fill the object that this
				// field keeps.
				return cstmrCdtTrfInitn = new CustomerCreditTransferInitiationV03_CH();
			}
		}
		// Any other element name or namespace yields null.
		return null;
	}

	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		parser.checkLastMandatory(0);
	}

	@Override
	protected void printValue(XmlWriter writer) {
		writer.writeNamespacedElement(null, "CstmrCdtTrfInitn", cstmrCdtTrfInitn);
	}
	
}
