/*
 * Holds a bank transaction code in two parts, a Domn structure and a Prtry structure, both set
 * through setters. createChild builds either part as its tag arrives, and printValue writes Domn
 * before Prtry.
 */
package de.garvovio.format.iso20022.camt05300102;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.XmlWriter;

import org.xml.sax.SAXException;

public class BankTransactionCodeStructure4 extends BaseElement {

	private static final long serialVersionUID = 1L;

	private BankTransactionCodeStructure5 domn;

	public BankTransactionCodeStructure5 getDomn() {
		return domn;
	}

	public void setDomn(final BankTransactionCodeStructure5 pDomn) {
		domn = pDomn;
	}

	private ProprietaryBankTransactionCodeStructure1 prtry;

	public ProprietaryBankTransactionCodeStructure1 getPrtry() {
		return prtry;
	}

	public void setPrtry(final ProprietaryBankTransactionCodeStructure1 pPrtry) {
		prtry = pPrtry;
	}

	/**
	 * Only a no-argument constructor exists, so both parts start null until they are parsed or
	 * set.
	 */
	public BankTransactionCodeStructure4() {
	}

	@Override
	protected BaseElement createChild(final ElementParser parser,
		final String uri, final String localName, final String qName)
		throws SAXException {
		BaseElement result = null;

		if (parser.isParentUri(uri)) {
			if ("Domn".equals(localName) && parser.allowChild(0)) {
				result = domn = new BankTransactionCodeStructure5();
			}

			if ("Prtry".equals(localName) && parser.allowChild(-1, 1)) {
				result = prtry = new ProprietaryBankTransactionCodeStructure1();
			}
		}

		return result;
	}

	/**
	 * There is no endElement override here, so closing this element runs only the inherited
	 * endElement, with no checkLastMandatory call.
	 */
	@Override
	protected void printValue(final XmlWriter writer) {
		writer.writeNamespacedElement(null, "Domn", domn);
		writer.writeNamespacedElement(null, "Prtry", prtry);
	}
}
