/*
 * Models the family level of a transaction code: a family Cd and a SubFmlyCd. Both are set only
 * through the two-argument constructor or by parsing.
 */
package de.garvovio.format.iso20022.camt05300108;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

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

	public BankTransactionCodeStructure6(ExternalBankTransactionFamily1Code cd, ExternalBankTransactionSubFamily1Code subFmlyCd) {
		super();
		this.cd = cd;
		this.subFmlyCd = subFmlyCd;
	}

	public BankTransactionCodeStructure6() {
		super();
	}

	@Override
	protected BaseElement createChild(ElementParser ep, String uri, String localName, String qName) throws SAXException {
		// Each accepted tag creates a new code object, stores it in the field and returns it so
		// the parser fills its text. An unknown name, or a name in another namespace, returns
		// null.
		if (ep.isParentUri(uri)) {
			if ("Cd".equals(localName)) {
				if (ep.allowChild(0)) {
					cd = new ExternalBankTransactionFamily1Code();
					return cd;
				}
			}
			if ("SubFmlyCd".equals(localName)) {
				if (ep.allowChild(1)) {
					subFmlyCd = new ExternalBankTransactionSubFamily1Code();
					return subFmlyCd;
				}
			}
		}
		return null;
	}

	@Override
	protected void endElement(ElementParser ep) throws SAXException {
		// Index 1 is SubFmlyCd, the last of the two children the constructor requires.
		ep.checkLastMandatory(1);
	}

	@Override
	protected void printValue(XmlWriter xw) {
		// The write order mirrors sequence positions 0 and 1 in createChild.
		xw.writeNamespacedElement(null, "Cd", cd);
		xw.writeNamespacedElement(null, "SubFmlyCd", subFmlyCd);
	}
}
