/*
 * Holds a transaction domain code together with its family structure, set only through the
 * two-argument constructor or by parsing. createChild maps Cd to slot 0 and Fmly to slot 1.
 * endElement runs a mandatory check up to Fmly, and printValue writes Cd then Fmly.
 */
package de.garvovio.format.iso20022.camt05200104;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.XmlWriter;

import org.xml.sax.SAXException;

public class BankTransactionCodeStructure5 extends BaseElement {
	private static final long serialVersionUID = 1L;

	private ExternalBankTransactionDomain1Code cd;

	public ExternalBankTransactionDomain1Code getCd() {
		return cd;
	}

	private BankTransactionCodeStructure6 fmly;

	public BankTransactionCodeStructure6 getFmly() {
		return fmly;
	}
	
	/**
	 * No setters exist, so this constructor is the only way besides parsing to fill both fields.
	 */
	public BankTransactionCodeStructure5(ExternalBankTransactionDomain1Code cd, BankTransactionCodeStructure6 fmly) {
		this.cd = cd;
		this.fmly = fmly;
	}
	
	public BankTransactionCodeStructure5() {
	}
	
	@Override
	protected BaseElement createChild(ElementParser parser, String uri,
			String localName, String qName) throws SAXException {
		if (parser.isParentUri(uri)) {
			if ("Cd".equals(localName) && parser.allowChild(0)) {
				cd = new ExternalBankTransactionDomain1Code();
				return cd;
			}
			else if ("Fmly".equals(localName) && parser.allowChild(1)) {
				fmly = new BankTransactionCodeStructure6();
				return fmly;
			}
		}
		return null;
	}

	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		// Passes 1, the slot of Fmly, so the check reaches through both children.
		parser.checkLastMandatory(1);
	}
	
	@Override
	protected void printValue(XmlWriter writer) {
		// Cd must come before Fmly to match the slot order used in createChild.
		writer.writeNamespacedElement(null, "Cd", cd);
		writer.writeNamespacedElement(null, "Fmly", fmly);
	}

}
