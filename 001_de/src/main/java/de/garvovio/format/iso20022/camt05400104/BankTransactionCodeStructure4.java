/*
 * Bank transaction code built from a domain structure and a proprietary structure, both settable.
 * createChild accepts Domn at position 0 and Prtry at position 1, the latter through
 * allowChild(-1, 1). There is no endElement override, so this class checks neither child as
 * mandatory. printValue writes Domn and then Prtry.
 */
package de.garvovio.format.iso20022.camt05400104;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.XmlWriter;

import org.xml.sax.SAXException;

public class BankTransactionCodeStructure4 extends BaseElement {
	private BankTransactionCodeStructure5 domn;

	public BankTransactionCodeStructure5 getDomn() {
		return domn;
	}

	public void setDomn(BankTransactionCodeStructure5 value) {
		this.domn = value;
	}

	private ProprietaryBankTransactionCodeStructure1 prtry;

	public ProprietaryBankTransactionCodeStructure1 getPrtry() {
		return prtry;
	}

	public void setPrtry(ProprietaryBankTransactionCodeStructure1 value) {
		this.prtry = value;
	}

	private final static long serialVersionUID = 1L;

	@Override
	protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName)
			throws SAXException {
		if (parser.isParentUri(uri)) {
			if ("Domn".equals(localName) && parser.allowChild(0))
				return domn = new BankTransactionCodeStructure5();
			// Prtry passes -1 with position 1, the same form AmountAndCurrencyExchange3 uses for
			// its later siblings.
			if ("Prtry".equals(localName) && parser.allowChild(-1, 1))
				return prtry = new ProprietaryBankTransactionCodeStructure1();
		}
		return null;
	}

	@Override
	protected void printValue(XmlWriter writer) {
		writer.writeNamespacedElement(null, "Domn", this.domn);
		writer.writeNamespacedElement(null, "Prtry", this.prtry);
	}
}
