/*
 * Holds a family code Cd and a sub-family code SubFmlyCd, the innermost level of the transaction
 * code tree. Parsing creates each code at its position, 0 or 1, and checks mandatory children
 * through position 1 at the close tag. printValue writes both codes in the same order.
 */
package de.garvovio.format.iso20022.camt05300102;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.XmlWriter;

import org.xml.sax.SAXException;

public class BankTransactionCodeStructure6 extends BaseElement {

	private static final long serialVersionUID = 1L;

	private ExternalBankTransactionFamily1Code cd;

	public ExternalBankTransactionFamily1Code getCd() {
		return cd;
	}

	private ExternalBankTransactionSubFamily1Code subFmlyCd;

	public ExternalBankTransactionSubFamily1Code getSubFmlyCd() {
		return subFmlyCd;
	}

	public BankTransactionCodeStructure6(
		final ExternalBankTransactionFamily1Code pCd,
		final ExternalBankTransactionSubFamily1Code pSubFmlyCd) {
		cd = pCd;
		subFmlyCd = pSubFmlyCd;
	}

	public BankTransactionCodeStructure6() {
	}

	@Override
	protected BaseElement createChild(final ElementParser parser,
		final String uri, final String localName, final String qName)
		throws SAXException {
		BaseElement result = null;

		// Unknown names and foreign namespaces yield null, so only Cd and SubFmlyCd become
		// children here.
		if (parser.isParentUri(uri)) {
			if ("Cd".equals(localName) && parser.allowChild(0)) {
				result = cd = new ExternalBankTransactionFamily1Code();
			}

			if ("SubFmlyCd".equals(localName) && parser.allowChild(1)) {
				result = subFmlyCd = new ExternalBankTransactionSubFamily1Code();
			}
		}

		return result;
	}

	@Override
	protected void endElement(final ElementParser parser) throws SAXException {
		// Position 1 is SubFmlyCd, the second of the two constructor arguments.
		parser.checkLastMandatory(1);
	}

	@Override
	protected void printValue(final XmlWriter writer) {
		writer.writeNamespacedElement(null, "Cd", cd);
		writer.writeNamespacedElement(null, "SubFmlyCd", subFmlyCd);
	}

}
