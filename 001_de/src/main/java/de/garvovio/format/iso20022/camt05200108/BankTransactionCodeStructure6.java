/*
 * Holds the family code within a domain and the sub-family code within that family, both
 * mandatory. It forms the innermost level of the structured code that
 * BankTransactionCodeStructure5 holds as Fmly, and it is parsed and written in the order Cd, then
 * SubFmlyCd.
 */
package de.garvovio.format.iso20022.camt05200108;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.XmlWriter;

import org.xml.sax.SAXException;

public class BankTransactionCodeStructure6 extends BaseElement {
	private static final long serialVersionUID = 1L;
	
	/**
	 * <p style="margin-top:0">Definition:</p>
	 * Identifies the family within a domain.
	 * <p><?###'Cd'###?> is a mandatory element.</p>
	 */
	private ExternalBankTransactionFamily1Code cd;

	public ExternalBankTransactionFamily1Code getCd() {
		return cd;
	}

	/**
	 * <p style="margin-top:0">Definition:</p>
	 * Identifies the sub-product family within a specified family.
	 * <p><?###'SubFmlyCd'###?> is a mandatory element.</p>
	 */
	private ExternalBankTransactionSubFamily1Code subFmlyCd;

	public ExternalBankTransactionSubFamily1Code getSubFmlyCd() {
		return subFmlyCd;
	}

	/**
	 * Takes both mandatory codes, because the class offers no setters for them.
	 */
	public BankTransactionCodeStructure6(ExternalBankTransactionFamily1Code cd, ExternalBankTransactionSubFamily1Code subFmlyCd) {
		this.cd = cd;
		this.subFmlyCd = subFmlyCd;
	}
	
	public BankTransactionCodeStructure6() {}
	
	@Override
	protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName) throws SAXException {
		if (parser.isParentUri(uri)) {
			if ("Cd".equals(localName)) {
				if (parser.allowChild(0)) {
					return cd = new ExternalBankTransactionFamily1Code();
				}
			} else if ("SubFmlyCd".equals(localName)) {
				// SubFmlyCd asks for slot 1, which places it after Cd, the same order printValue
				// writes.
				if (parser.allowChild(1)) {
					return subFmlyCd = new ExternalBankTransactionSubFamily1Code();
				}
			}
		}
		return null;
	}
	
	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		// Index 1 names SubFmlyCd, the last mandatory child; Cd at index 0 comes before it.
		parser.checkLastMandatory(1);
	}
	
	@Override
	protected void printValue(XmlWriter writer) {
		writer.writeNamespacedElement(null, "Cd", cd);
		writer.writeNamespacedElement(null, "SubFmlyCd", subFmlyCd);
	}
}
