/*
 * Carries an optional entry count, an optional sum and an optional net total, each built during
 * parsing when its element starts and written back in the same fixed order. With no endElement
 * override, no child is checked as mandatory, so an empty element passes here.
 */
package de.garvovio.format.iso20022.camt05200104;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

/**
 * Same layout as NumberAndSumOfTransactions1, plus TtlNetNtry as a third optional child.
 */
public class NumberAndSumOfTransactions4 extends BaseElement {
	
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
	
	
	private AmountAndDirection35 ttlNetNtry;
	
	public AmountAndDirection35 getTtlNetNtry() {
		return ttlNetNtry;
	}
	public void setTtlNetNtry(AmountAndDirection35 value) {
		this.ttlNetNtry = value;
	}
	
	
	@Override
	protected BaseElement createChild(ElementParser parser, String namespaceURI, String localName, String qName) throws SAXException {
		
		// A child in another namespace, with an unknown name, or refused by allowChild falls
		// through to null.
		if (parser.isParentUri(namespaceURI)) {
		
			if ("NbOfNtries".equals(localName)) {
				if (parser.allowChild(0)) {
					return nbOfNtries = new Max15NumericText();
				}
			} else if ("Sum".equals(localName)) {
				// A Sum with no NbOfNtries before it is still taken, because -1 names no mandatory
				// predecessor.
				if (parser.allowChild(-1, 1)) {
					return sum = new DecimalNumber();
				}
			} else if ("TtlNetNtry".equals(localName)) {
				// Index 2 puts TtlNetNtry after Sum. The indexes must stay in step with the write
				// order in printValue.
				if (parser.allowChild(-1, 2)) {
					return ttlNetNtry = new AmountAndDirection35();
				}
			}
		
		}
		
		return null;
	}
	

	@Override
	protected void printValue(XmlWriter out) {
		out.writeNamespacedElement(null, "NbOfNtries", nbOfNtries);
		out.writeNamespacedElement(null, "Sum", sum);
		out.writeNamespacedElement(null, "TtlNetNtry", ttlNetNtry);
	}

}
