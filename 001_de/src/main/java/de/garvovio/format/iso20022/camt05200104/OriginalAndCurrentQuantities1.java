/*
 * Pairs two implied-currency amounts, FaceAmt then AmtsdVal, both marked Mandatory. The
 * constructor with arguments builds it from code; the empty one serves parsing, where createChild
 * fills the fields and endElement checks the required children at the end.
 */
package de.garvovio.format.iso20022.camt05200104;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

public class OriginalAndCurrentQuantities1 extends BaseElement {
	
	private static final long serialVersionUID = 1L;

	/**
	 * Mandatory
	 */
	private ImpliedCurrencyAndAmount faceAmt;
	
	public ImpliedCurrencyAndAmount getFaceAmt() {
		return faceAmt;
	}
	
	/**
	 * Mandatory
	 */
	private ImpliedCurrencyAndAmount amtsdVal;
	
	public ImpliedCurrencyAndAmount getAmtsdVal() {
		return amtsdVal;
	}

	public OriginalAndCurrentQuantities1(ImpliedCurrencyAndAmount faceAmt, ImpliedCurrencyAndAmount amtsdVal) {
		
		
		this.faceAmt = faceAmt;
		this.amtsdVal = amtsdVal;
	}

	public OriginalAndCurrentQuantities1() {
		
	}
	

	@Override
	protected BaseElement createChild(ElementParser parser, String namespaceURI, String localName, String qName) throws SAXException {
		
		if (parser.isParentUri(namespaceURI)) {
		
			if ("FaceAmt".equals(localName)) {
				if (parser.allowChild(0)) {
					return faceAmt = new ImpliedCurrencyAndAmount();
				}
			} else if ("AmtsdVal".equals(localName)) {
				if (parser.allowChild(1)) {
					return amtsdVal = new ImpliedCurrencyAndAmount();
				}
			}
		
		}
		
		return null;
	}
	
	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		// The argument 1 is the position passed to allowChild for AmtsdVal, the last child marked
		// Mandatory.
		parser.checkLastMandatory(1);
	}

	@Override
	protected void printValue(XmlWriter out) {
		// Children are written in the same order in which the parser accepts them.
		out.writeNamespacedElement(null, "FaceAmt", faceAmt);
		out.writeNamespacedElement(null, "AmtsdVal", amtsdVal);
	}

}
