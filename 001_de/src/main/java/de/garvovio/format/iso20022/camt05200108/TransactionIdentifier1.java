/*
 * Pairs the two required parts of a transaction identifier, a date-time and a reference text.
 * During parsing, each part is created through createChild, and the parser's required-element
 * check then runs in endElement. Code that builds one by hand uses the two-argument constructor,
 * since there are no setters.
 */
package de.garvovio.format.iso20022.camt05200108;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

/**
 *         <pre>
 * &lt;complexType name="TransactionIdentifier1"&gt;
 * &lt;sequence&gt;
 * &lt;element name="TxDtTm" 
 * 			type="camt05200108:ISODateTime"&gt;&lt;/element&gt;
 * &lt;element name="TxRef" 
 * 			type="camt05200108:Max35Text"&gt;&lt;/element&gt;
 * &lt;/sequence&gt;
 * &lt;/complexType&gt;
 *          </pre>
 * 
 */
public class TransactionIdentifier1 extends BaseElement {
	private static final long serialVersionUID = 1L;
	/**
	 *         <pre>
	 * &lt;element name="TxDtTm" 
	 * 				type="camt05200108:ISODateTime"&gt;&lt;/element&gt;
	 *         </pre>
	 * 
	 */
	private ISODateTime txDtTm;

	public ISODateTime getTxDtTm() {
		return txDtTm;
	}

	/**
	 *         <pre>
	 * &lt;element name="TxRef" 
	 * 				type="camt05200108:Max35Text"&gt;&lt;/element&gt;
	 *         </pre>
	 * 
	 */
	private Max35Text txRef;

	public Max35Text getTxRef() {
		return txRef;
	}

	/**
	 * Stores both arguments as given, without checking for null.
	 */
	public TransactionIdentifier1(ISODateTime txDtTm, Max35Text txRef) {
		super();
		this.txDtTm = txDtTm;
		this.txRef = txRef;
	}

	/**
	 * Leaves both parts null for the parser to fill through createChild.
	 */
	public TransactionIdentifier1() {
		super();
	}

	@Override
	protected BaseElement createChild(ElementParser parser, String uri,
			String name, String qName) throws SAXException {
		BaseElement child;
		if (parser.isParentUri(uri)) {
			// Both elements are required and use the one-argument allowChild with indexes 0 and 1,
			// unlike the optional elements in the neighbouring types, which pass -1.
			if ("TxDtTm".equals(name) && parser.allowChild(0)) {
				child = txDtTm = new ISODateTime();
			} else if ("TxRef".equals(name) && parser.allowChild(1)) {
				child = txRef = new Max35Text();
			} else {
				child = null;
			}
		} else {
			child = null;
		}
		return child;
	}

	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		// Index 1 is TxRef, the last required element of the sequence, checked when the element
		// closes.
		parser.checkLastMandatory(1);
	}

	@Override
	protected void printValue(XmlWriter writer) {
		writer.writeNamespacedElement(null, "TxDtTm", txDtTm);
		writer.writeNamespacedElement(null, "TxRef", txRef);
	}

}
