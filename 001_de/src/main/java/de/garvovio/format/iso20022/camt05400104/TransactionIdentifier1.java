package de.garvovio.format.iso20022.camt05400104;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.XmlWriter;

import org.xml.sax.SAXException;

/**
 * <p>Java class for TransactionIdentifier1 complex type.
 * 
 * <p>The following schema fragment specifies the expected content
 * contained within this class.
 * 
 * <pre>
 * &lt;complexType name="TransactionIdentifier1">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="TxDtTm" type="{urn:iso:std:iso:20022:tech:xsd:camt.054.001.04}ISODateTime"/>
 *         &lt;element name="TxRef" type="{urn:iso:std:iso:20022:tech:xsd:camt.054.001.04}Max35Text"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
public class TransactionIdentifier1 extends BaseElement {

	private static final long serialVersionUID = 1L;
	
	private ISODateTime txDtTm;
	/**
	 * Both elements are mandatory and neither has a setter. Values come only from the two-argument
	 * constructor or from parsing.
	 */
	private Max35Text txRef;
	/**
	 * Gets the value of the txDtTm property.
	 * 
	 * @return
	 *     possible object is
	 *     {@link ISODateTime }
	 *     
	 */
	public ISODateTime getTxDtTm() {
		return txDtTm;
	}
	public Max35Text getTxRef() {
		return txRef;
	}
	public TransactionIdentifier1(ISODateTime txDtTm, Max35Text txRef) {
		this.txDtTm = txDtTm;
		this.txRef = txRef;
	}
	public TransactionIdentifier1() {
	}
	@Override
	protected BaseElement createChild(ElementParser parser, String uri,
			String localName, String qName) throws SAXException {
		if(parser.isParentUri(uri)){
			// Positions in the sequence are TxDtTm 0 and TxRef 1.
			if("TxDtTm".equals(localName) && parser.allowChild(0)){
				return txDtTm=new ISODateTime();
			}
			// TxRef passes its position 1 alone, without the leading -1 used for later elements in
			// the other types here.
			if("TxRef".equals(localName) && parser.allowChild(1)){
				return txRef=new Max35Text();
			}
		}

		return null;
	}
	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		// Only position 1, TxRef, is passed here, although TxDtTm at 0 is mandatory as well.
		parser.checkLastMandatory(1);
	}
	@Override
	protected void printValue(XmlWriter out) {
		out.writeNamespacedElement(null,"TxDtTm",txDtTm);
		out.writeNamespacedElement(null,"TxRef",txRef);
	}
	
}
