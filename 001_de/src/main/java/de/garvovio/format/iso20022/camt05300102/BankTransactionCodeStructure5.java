/*
 * Holds a domain code Cd and its Fmly structure, which nests a further code pair in
 * BankTransactionCodeStructure6. When building, both come from the constructor; when parsing,
 * createChild creates them at positions 0 and 1. endElement checks mandatory children through
 * position 1, and printValue writes Cd, then Fmly.
 */
package de.garvovio.format.iso20022.camt05300102;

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

	public BankTransactionCodeStructure5(
		final ExternalBankTransactionDomain1Code pCd,
		final BankTransactionCodeStructure6 pFmly) {
		cd = pCd;
		fmly = pFmly;
	}

	public BankTransactionCodeStructure5() {
	}

	@Override
	protected BaseElement createChild(final ElementParser parser,
		final String uri, final String localName, final String qName)
		throws SAXException {
		BaseElement result = null;

		if (parser.isParentUri(uri)) {
			if ("Cd".equals(localName) && parser.allowChild(0)) {
				// Assigning the field and the result together means the object the parser fills is
				// the one getCd returns after parsing.
				result = cd = new ExternalBankTransactionDomain1Code();
			}

			if ("Fmly".equals(localName) && parser.allowChild(1)) {
				result = fmly = new BankTransactionCodeStructure6();
			}
		}

		return result;
	}

	@Override
	protected void endElement(final ElementParser parser) throws SAXException {
		parser.checkLastMandatory(1);
	}

	@Override
	protected void printValue(final XmlWriter writer) {
		writer.writeNamespacedElement(null, "Cd", cd);
		writer.writeNamespacedElement(null, "Fmly", fmly);
	}

}
