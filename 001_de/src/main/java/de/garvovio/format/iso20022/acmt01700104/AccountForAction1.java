/*
 * Pairs an account identification with a currency code. The parser fills both fields through
 * createChild, endElement asks the parser to check the mandatory children when the element closes,
 * and printValue writes Id and then Ccy. The two-argument constructor builds the same element in
 * code for writing without parsing.
 */
package de.garvovio.format.iso20022.acmt01700104;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.XmlWriter;

import org.xml.sax.SAXException;

/**
 *XML type Acmt017_00104.AccountForAction1.
 */
public class AccountForAction1 extends BaseElement {
	private static final long serialVersionUID = 1L;

	public AccountIdentification4Choice getId() {
		return id;
	}

	public ActiveCurrencyCode getCcy() {
		return ccy;
	}

	private AccountIdentification4Choice id;
	private ActiveCurrencyCode ccy;

	public AccountForAction1(AccountIdentification4Choice id, ActiveCurrencyCode ccy) {
		this.id=id;
		this.ccy=ccy;
	}

	public AccountForAction1() {
		//nothing to do
	}

	@Override
	protected BaseElement createChild(ElementParser parser, String uri, String localName, String name) throws SAXException {
		if(parser.isParentUri(uri)){
			if("Id".equals(localName)	&&	parser.allowChild(0)){
				return id=new AccountIdentification4Choice();
			}
			if("Ccy".equals(localName)	&&	parser.allowChild(1)){
				return ccy=new ActiveCurrencyCode();
			}
		}
		return null;
	}

	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		// Index 1 is the one Ccy was tested with in createChild, the last of the two children, and
		// the check runs only after all children were read.
		parser.checkLastMandatory(1);
	}

	@Override
	protected void printValue(XmlWriter writer) {
		writer.writeNamespacedElement(null, "Id", id);
		writer.writeNamespacedElement(null, "Ccy", ccy);
	}

}
