/*
 * Models the Fmly tag, holding a mandatory family code and a mandatory sub-family code. It is
 * filled either through the two-argument constructor or by the parser via createChild, which
 * accepts Cd at index 0 and SubFmlyCd at index 1, and only from the parent's namespace. endElement
 * passes index 1 to checkLastMandatory, and printValue writes Cd then SubFmlyCd.
 */
package de.garvovio.format.iso20022.acmt01700104;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.XmlWriter;

import org.xml.sax.SAXException;

/**
 * XML tag: &lt;Fmly&gt;
 */
public class BankTransactionCodeStructure6 extends BaseElement {

	private static final long serialVersionUID = 1L;

	/** Tag is <b><u>MANDATORY</u></b>. */
	private ExternalBankTransactionFamily1Code cd;

	public ExternalBankTransactionFamily1Code getCd() {
		return cd;
	}

	/** Tag is <b><u>MANDATORY</u></b>. */
	private ExternalBankTransactionSubFamily1Code subFmlyCd;

	public ExternalBankTransactionSubFamily1Code getSubFmlyCd() {
		return subFmlyCd;
	}

	public BankTransactionCodeStructure6(ExternalBankTransactionFamily1Code cd,
			ExternalBankTransactionSubFamily1Code subFmlyCd) {
		this.cd = cd;
		this.subFmlyCd = subFmlyCd;
	}

	/** Constructor for parsing the corresponding XML tag. */
	public BankTransactionCodeStructure6() {
	}

	@Override
	protected BaseElement createChild(ElementParser parser, String uri, String elementName, String qName) throws SAXException {
		if (parser.isParentUri(uri)) {
			if ("Cd".equals(elementName) && parser.allowChild(0)) {
				// Cd here creates a family code, whereas the Cd tag inside
				// BankTransactionCodeStructure5 creates a domain code; the same tag name maps to a
				// different type depending on the parent.
				return cd = new ExternalBankTransactionFamily1Code();
			}
			if ("SubFmlyCd".equals(elementName) && parser.allowChild(1)) {
				return subFmlyCd = new ExternalBankTransactionSubFamily1Code();
			}
		}
		return null;
	}

	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		// Both children are mandatory, so the check uses the later index, 1 for SubFmlyCd.
		parser.checkLastMandatory(1);
	}

	@Override
	protected void printValue(XmlWriter writer) {
		writer.writeNamespacedElement(null, "Cd", cd);
		writer.writeNamespacedElement(null, "SubFmlyCd", subFmlyCd);
	}
}
