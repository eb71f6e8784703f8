package de.garvovio.format.iso20022.camt05200108;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.XmlWriter;

import org.xml.sax.SAXException;

/**
 * Transaction code given as a structured Domn, a proprietary Prtry, or both. Both are optional, so
 * there is no end-of-element check and only a no-argument constructor.
 */
public class BankTransactionCodeStructure4 extends BaseElement {
	private static final long serialVersionUID = 1L;
	
	/**
	 * <p style="margin-top:0">Definition:</p>
	 * Bank transaction code in a structured form of domain, family and sub-family.
	 * <p><?###'Domn'###?> is an optional element.</p>
	 */
	private BankTransactionCodeStructure5 domn;

	public BankTransactionCodeStructure5 getDomn() {
		return domn;
	}

	public void setDomn(BankTransactionCodeStructure5 domn) {
		this.domn = domn;
	}

	/**
	 * <p style="margin-top:0">Definition:</p>
	 * Bank transaction code in a proprietary form.
	 * <p><?###'Prtry'###?> is an optional element.</p>
	 */
	private ProprietaryBankTransactionCodeStructure1 prtry;

	public ProprietaryBankTransactionCodeStructure1 getPrtry() {
		return prtry;
	}

	public void setPrtry(ProprietaryBankTransactionCodeStructure1 prtry) {
		this.prtry = prtry;
	}
	
	@Override
	protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName) throws SAXException {
		if (parser.isParentUri(uri)) {
			if ("Domn".equals(localName)) {
				if (parser.allowChild(0)) {
					return domn = new BankTransactionCodeStructure5();
				}
			} else if ("Prtry".equals(localName)) {
				// Prtry is at position 1 after Domn at 0. The print order below keeps the same
				// sequence.
				if (parser.allowChild(-1, 1)) {
					return prtry = new ProprietaryBankTransactionCodeStructure1();
				}
			}
		}
		return null;
	}
	
	@Override
	protected void printValue(XmlWriter writer) {
		writer.writeNamespacedElement(null, "Domn", domn);
		writer.writeNamespacedElement(null, "Prtry", prtry);
	}
}
