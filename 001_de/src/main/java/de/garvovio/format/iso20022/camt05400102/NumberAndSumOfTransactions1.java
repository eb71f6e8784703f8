/*
 * Holds a Max15NumericText entry count and a DecimalNumber sum. createChild fills them as
 * NbOfNtries and Sum arrive, and printValue writes them in that order. It overrides no endElement.
 */
package de.garvovio.format.iso20022.camt05400102;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

public class NumberAndSumOfTransactions1 extends BaseElement {
private static final long serialVersionUID = 1L;

public NumberAndSumOfTransactions1() {} 

private Max15NumericText nbOfNtries;
public Max15NumericText getNbOfNtries() {
	return nbOfNtries;
	}
public void setNbOfNtries(Max15NumericText nbOfNtries) {
	this.nbOfNtries = nbOfNtries;
	}

private DecimalNumber sum;
public DecimalNumber getSum() {
	return sum;
	}
public void setSum(DecimalNumber sum) {
	this.sum = sum;
	}

@Override
protected BaseElement createChild(ElementParser parser, String nsUri, String localName, String qName) throws SAXException {
	// Children from another namespace fall through to null.
	if (parser.isParentUri(nsUri)) {
		if (("NbOfNtries".equals(localName)) && (parser.allowChild(0)))
			return nbOfNtries = new Max15NumericText();
		// Sum passes -1 and 1 to allowChild, while NbOfNtries passes only 0; a matched child
		// replaces any earlier instance in its field.
		if (("Sum".equals(localName)) && (parser.allowChild(-1, 1)))
			return sum = new DecimalNumber();
		}
	return null;
	}

@Override
protected void printValue(XmlWriter writer) {
	writer.writeNamespacedElement(null, "NbOfNtries", nbOfNtries);
	writer.writeNamespacedElement(null, "Sum", sum);
	}

}
