/*
 * Holds an account made of an Id child and an optional-to-set Ccy child. The XML parser fills both
 * fields through createChild, endElement runs the parser's check with index 0 when the element
 * closes, and printValue writes them back in the order Id, then Ccy. Only ccy has a setter, so id
 * comes either from the constructor or from parsing.
 */
package de.garvovio.format.sepa.pain00200103;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.XmlWriter;

import org.xml.sax.SAXException;

public class CashAccountSEPA1 extends BaseElement {
	private static final long serialVersionUID = 1L;

    private AccountIdentificationSEPA id;
    
    public AccountIdentificationSEPA getId() {
		return id;
	}

    private ActiveOrHistoricCurrencyCode ccy;
    
    public ActiveOrHistoricCurrencyCode getCcy() {
		return ccy;
	}

    public void setCcy(ActiveOrHistoricCurrencyCode ccy) {
		this.ccy = ccy;
	}
    
    public CashAccountSEPA1(AccountIdentificationSEPA id) {
    	this.id = id;
    }

	public CashAccountSEPA1() {
	}

	@Override
    protected BaseElement createChild(ElementParser parser, String uri, String localName, String name) throws SAXException {
        // A child in another namespace, or with any other local name, falls through to the null
        // return.
        if (parser.isParentUri(uri)) {
            // Id is created only if parser.allowChild(0) agrees, and each accepted Id replaces the
            // id field held before.
            if ("Id".equals(localName) && parser.allowChild(0)) {
				id = new AccountIdentificationSEPA();
                return id;
            }
            if ("Ccy".equals(localName) && parser.allowChild(1)) {
				ccy = new ActiveOrHistoricCurrencyCode();
                return ccy;
            }
        }
        return null;
    }

    @Override
    protected void endElement(ElementParser parser) throws SAXException {
        // Index 0 is the same index createChild passes to allowChild for Id.
        parser.checkLastMandatory(0);
    }

    @Override
    protected void printValue(XmlWriter writer) {
        writer.writeNamespacedElement(null, "Id", id);
        writer.writeNamespacedElement(null, "Ccy", ccy);
    }
}
