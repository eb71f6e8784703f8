/*
 * Element holding the FaceAmt and AmtsdVal amounts, both ImpliedCurrencyAndAmount. They are set
 * together by the constructor or created by parsing, and have no setters.
 */
package de.garvovio.format.iso20022.camt05400104;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

public class OriginalAndCurrentQuantities1 extends BaseElement {
private static final long serialVersionUID = 1L;

private ImpliedCurrencyAndAmount faceAmt;
public ImpliedCurrencyAndAmount getFaceAmt() {
	return faceAmt;
	}

private ImpliedCurrencyAndAmount amtsdVal;
public ImpliedCurrencyAndAmount getAmtsdVal() {
	return amtsdVal;
	}

public OriginalAndCurrentQuantities1(ImpliedCurrencyAndAmount faceAmt, ImpliedCurrencyAndAmount amtsdVal) {
	this.faceAmt = faceAmt;
	this.amtsdVal = amtsdVal;
	}
public OriginalAndCurrentQuantities1() {} 

@Override
protected BaseElement createChild(ElementParser parser, String nsUri, String localName, String qName) throws SAXException {
	if (parser.isParentUri(nsUri)) {
		if (("FaceAmt".equals(localName)) && (parser.allowChild(0)))
			return faceAmt = new ImpliedCurrencyAndAmount();
		// AmtsdVal takes position 1 after FaceAmt at 0, matching the write order.
		if (("AmtsdVal".equals(localName)) && (parser.allowChild(1)))
			return amtsdVal = new ImpliedCurrencyAndAmount();
		}
	// Other tags or namespaces return null.
	return null;
	}

@Override
protected void endElement(ElementParser parser) throws SAXException {
	// Passes 1, the index of AmtsdVal, the later of the two children the constructor requires.
	parser.checkLastMandatory(1);
	}

@Override
protected void printValue(XmlWriter writer) {
	// Both amounts are written in the same order the parser accepts them.
	writer.writeNamespacedElement(null, "FaceAmt", faceAmt);
	writer.writeNamespacedElement(null, "AmtsdVal", amtsdVal);
	}

}
