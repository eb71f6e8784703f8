/*
 * Holds an entry count as Max15NumericText and a total as DecimalNumber, and both can be set.
 * While parsing, createChild maps NbOfNtries and Sum to new objects that it keeps in the fields
 * and hands back for the parser to fill. printValue writes them out again.
 */
package de.garvovio.format.iso20022.camt05300104;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

public class NumberAndSumOfTransactions1 extends BaseElement {
    private static final long serialVersionUID = 1L;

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
	 * The count and sum are separate optional children. A repeated element replaces the field's
	 * earlier value.
	 */
	@Override
	protected BaseElement createChild(ElementParser parser, String uri, String name, String qName)
			throws SAXException {
		if (parser.isParentUri(uri)) {
			if ("NbOfNtries".equals(name) && parser.allowChild(0)) {
				return this.nbOfNtries = new Max15NumericText();
			}
			if ("Sum".equals(name) && parser.allowChild(-1, 1)) {
				return this.sum = new DecimalNumber();
			}
		}
		// Unrecognised names return null. The class has no endElement override, so nothing here
		// requires either child to appear.
		return null;
	}

	@Override
	protected void printValue(XmlWriter writer) {
		// Print order follows the child positions used in createChild.
		writer.writeNamespacedElement(null, "NbOfNtries", this.nbOfNtries);
		writer.writeNamespacedElement(null, "Sum", this.sum);
	}
}
