/*
 * Pairs an entry count held as numeric text with a decimal sum; createChild fills whichever field
 * matches the incoming tag, and printValue emits NbOfNtries before Sum.
 */
package de.garvovio.format.iso20022.camt05200102;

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
	public void setNbOfNtries(Max15NumericText value) {
		this.nbOfNtries = value;
	}
	
	private DecimalNumber sum;
	
	public DecimalNumber getSum() {
		return sum;
	}
	public void setSum(DecimalNumber value) {
		this.sum = value;
	}
	
	
	@Override
	protected BaseElement createChild(ElementParser parser, String namespaceURI, String localName, String qName) throws SAXException {
		
		// Only tags in the parent's namespace are considered; everything else, and a name whose
		// allowChild check fails, yields null.
		if (parser.isParentUri(namespaceURI)) {
		
			if ("NbOfNtries".equals(localName)) {
				if (parser.allowChild(0)) {
					return nbOfNtries = new Max15NumericText();
				}
			} else if ("Sum".equals(localName)) {
				// Positions follow the output order in printValue: NbOfNtries is 0 and Sum is 1,
				// with -1 as the extra first argument.
				if (parser.allowChild(-1, 1)) {
					return sum = new DecimalNumber();
				}
			}
		
		}
		
		return null;
	}
	

	@Override
	protected void printValue(XmlWriter out) {
		out.writeNamespacedElement(null, "NbOfNtries", nbOfNtries);
		out.writeNamespacedElement(null, "Sum", sum);
	}

}
