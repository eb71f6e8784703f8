/*
 * Element holding a number of entries, their sum and a net total entry, all settable in code.
 * While parsing, createChild stores a fresh child in the field named by the NbOfNtries, Sum or
 * TtlNetNtry tag from the parent's namespace. printValue writes them back in that order.
 */
package de.garvovio.format.iso20022.camt05400104;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

public class NumberAndSumOfTransactions4 extends BaseElement {
private static final long serialVersionUID = 1L;

public NumberAndSumOfTransactions4() {} 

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

/**
 * Net total as an amount with a direction, written last.
 */
private AmountAndDirection35 ttlNetNtry;
public AmountAndDirection35 getTtlNetNtry() {
	return ttlNetNtry;
	}
public void setTtlNetNtry(AmountAndDirection35 ttlNetNtry) {
	this.ttlNetNtry = ttlNetNtry;
	}

@Override
protected BaseElement createChild(ElementParser parser, String nsUri, String localName, String qName) throws SAXException {
	if (parser.isParentUri(nsUri)) {
		if (("NbOfNtries".equals(localName)) && (parser.allowChild(0)))
			return nbOfNtries = new Max15NumericText();
		if (("Sum".equals(localName)) && (parser.allowChild(-1, 1)))
			return sum = new DecimalNumber();
		// Positions 0, 1 and 2 follow the write order; Sum and TtlNetNtry pass -1 as the first
		// argument to allowChild.
		if (("TtlNetNtry".equals(localName)) && (parser.allowChild(-1, 2)))
			return ttlNetNtry = new AmountAndDirection35();
		}
	return null;
	}

@Override
protected void printValue(XmlWriter writer) {
	writer.writeNamespacedElement(null, "NbOfNtries", nbOfNtries);
	writer.writeNamespacedElement(null, "Sum", sum);
	writer.writeNamespacedElement(null, "TtlNetNtry", ttlNetNtry);
	}

}
