/*
 * Holds a bank transaction domain code together with its mandatory family structure, which in turn
 * holds the family and sub-family codes. Both children are parsed and written in the order Cd,
 * then Fmly.
 */
package de.garvovio.format.iso20022.camt05200108;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.XmlWriter;

import org.xml.sax.SAXException;

public class BankTransactionCodeStructure5 extends BaseElement {
	private static final long serialVersionUID = 1L;
	
	/**
	 * <p style="margin-top:0">Definition:</p>
	 * Specifies the domain code of the bank transaction.
	 * <p><?###'Cd'###?> is a mandatory element.</p>
	 */
	private ExternalBankTransactionDomain1Code cd;

	public ExternalBankTransactionDomain1Code getCd() {
		return cd;
	}

	/**
	 * <p style="margin-top:0">Definition:</p>
	 * Specifies the family and sub-family codes within the domain.
	 * <p><?###'Fmly'###?> is a mandatory element.</p>
	 */
	private BankTransactionCodeStructure6 fmly;

	public BankTransactionCodeStructure6 getFmly() {
		return fmly;
	}

	/**
	 * Both parts are mandatory in the field definitions, so this constructor takes both; there are
	 * no setters for them.
	 */
	public BankTransactionCodeStructure5(ExternalBankTransactionDomain1Code cd, BankTransactionCodeStructure6 fmly) {
		this.cd = cd;
		this.fmly = fmly;
	}
	
	public BankTransactionCodeStructure5() {}
	
	@Override
	protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName) throws SAXException {
		if (parser.isParentUri(uri)) {
			if ("Cd".equals(localName)) {
				if (parser.allowChild(0)) {
					return cd = new ExternalBankTransactionDomain1Code();
				}
			} else if ("Fmly".equals(localName)) {
				// Cd takes slot 0 and Fmly takes slot 1, matching the order used in printValue.
				if (parser.allowChild(1)) {
					return fmly = new BankTransactionCodeStructure6();
				}
			}
		}
		return null;
	}
	
	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		// Passes 1 because Fmly, at index 1, is the last mandatory child. BalanceType13 passes 0
		// because only its first child is mandatory.
		parser.checkLastMandatory(1);
	}
	
	@Override
	protected void printValue(XmlWriter writer) {
		writer.writeNamespacedElement(null, "Cd", cd);
		writer.writeNamespacedElement(null, "Fmly", fmly);
	}
}
