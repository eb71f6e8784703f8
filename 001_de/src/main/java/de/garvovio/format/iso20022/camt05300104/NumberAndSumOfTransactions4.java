/*
 * Follows the count-and-sum shape of NumberAndSumOfTransactions1 and adds a net total TtlNetNtry
 * of type AmountAndDirection35, and all three fields have setters. createChild matches the
 * children at positions 0, 1 and 2, then stores and returns a fresh object for the parser to fill.
 * printValue writes them in that order.
 */
package de.garvovio.format.iso20022.camt05300104;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

public class NumberAndSumOfTransactions4 extends BaseElement {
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

	private AmountAndDirection35 ttlNetNtry;

	public AmountAndDirection35 getTtlNetNtry() {
		return ttlNetNtry;
	}

	public void setTtlNetNtry(AmountAndDirection35 ttlNetNtry) {
		this.ttlNetNtry = ttlNetNtry;
	}

	@Override
	protected BaseElement createChild(ElementParser parser, String uri, String name, String qName)
			throws SAXException {
		// A repeated child element replaces the field's earlier object, because each match assigns
		// a fresh one.
		if (parser.isParentUri(uri)) {
			if ("NbOfNtries".equals(name) && parser.allowChild(0)) {
				return this.nbOfNtries = new Max15NumericText();
			}
			if ("Sum".equals(name) && parser.allowChild(-1, 1)) {
				return this.sum = new DecimalNumber();
			}
			// Same as the count and sum, plus a net entry at the next position.
			if ("TtlNetNtry".equals(name) && parser.allowChild(-1, 2)) {
				return this.ttlNetNtry = new AmountAndDirection35();
			}
		}
		// Any other name or namespace returns null, and no endElement override here requires any
		// of the three children.
		return null;
	}

	@Override
	protected void printValue(XmlWriter writer) {
		// The three children are written in their parse order: count, sum, then net entry.
		writer.writeNamespacedElement(null, "NbOfNtries", this.nbOfNtries);
		writer.writeNamespacedElement(null, "Sum", this.sum);
		writer.writeNamespacedElement(null, "TtlNetNtry", this.ttlNetNtry);
	}
}
