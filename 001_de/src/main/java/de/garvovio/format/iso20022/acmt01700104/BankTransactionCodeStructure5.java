/*
 * Models the Domn tag: a mandatory domain code followed by a mandatory family structure. Code that
 * builds a message uses the two-argument constructor, while the parser uses the empty one and
 * fills cd and fmly through createChild. endElement passes index 1, the last mandatory child, to
 * the parser's check, and printValue writes both children in index order.
 */
package de.garvovio.format.iso20022.acmt01700104;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.XmlWriter;

import org.xml.sax.SAXException;

/**
 * XML tag: &lt;Domn&gt;
 */
public class BankTransactionCodeStructure5 extends BaseElement {

	private static final long serialVersionUID = 1L;

	/** Tag is <b><u>MANDATORY</u></b>. */
	private ExternalBankTransactionDomain1Code cd;

	public ExternalBankTransactionDomain1Code getCd() {
		return cd;
	}

	/** Tag is <b><u>MANDATORY</u></b>. */
	private BankTransactionCodeStructure6 fmly;

	public BankTransactionCodeStructure6 getFmly() {
		return fmly;
	}

	/**
	 * No setters exist for the two mandatory fields, so outside parsing this constructor is the
	 * only way to set them; null arguments are not checked here.
	 */
	public BankTransactionCodeStructure5(ExternalBankTransactionDomain1Code cd,
			BankTransactionCodeStructure6 fmly) {
		this.cd = cd;
		this.fmly = fmly;
	}

	/** Constructor for parsing the corresponding XML tag. */
	public BankTransactionCodeStructure5() {
	}

	@Override
	protected BaseElement createChild(ElementParser parser, String uri, String elementName, String qName) throws SAXException {
		if (parser.isParentUri(uri)) {
			if ("Cd".equals(elementName) && parser.allowChild(0)) {
				return cd = new ExternalBankTransactionDomain1Code();
			}
			if ("Fmly".equals(elementName) && parser.allowChild(1)) {
				return fmly = new BankTransactionCodeStructure6();
			}
		}
		return null;
	}

	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		// The argument 1 is the allowChild index of Fmly, the last mandatory child in this
		// element.
		parser.checkLastMandatory(1);
	}

	@Override
	protected void printValue(XmlWriter writer) {
		writer.writeNamespacedElement(null, "Cd", cd);
		writer.writeNamespacedElement(null, "Fmly", fmly);
	}
}
