/*
 * Wraps a single Id child of type AccountIdentificationSEPAMandate. The parser fills it through
 * createChild, endElement runs the parser's check with index 0, and printValue writes it back
 * under the name Id.
 */
package de.garvovio.format.sepa.pain00200103;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.XmlWriter;

import org.xml.sax.SAXException;

public class CashAccountSEPAMandate extends BaseElement {
	private static final long serialVersionUID = 1L;

    private AccountIdentificationSEPAMandate id;
    
    public AccountIdentificationSEPAMandate getId() {
		return id;
	}

    public CashAccountSEPAMandate(AccountIdentificationSEPAMandate id) {
    	this.id = id;
    }

	public CashAccountSEPAMandate() {
	}

	@Override
    protected BaseElement createChild(ElementParser parser, String uri, String localName, String name) throws SAXException {
        // A child is created only for an Id in the parent's namespace that allowChild(0) accepts;
        // any other child gives null.
        if (parser.isParentUri(uri)) {
            if ("Id".equals(localName) && parser.allowChild(0)) {
				id = new AccountIdentificationSEPAMandate();
                return id;
            }
        }
        return null;
    }

    @Override
    protected void endElement(ElementParser parser) throws SAXException {
        parser.checkLastMandatory(0);
    }

    @Override
    protected void printValue(XmlWriter writer) {
        // id is still null here when the no-argument constructor was used and no Id was parsed.
        writer.writeNamespacedElement(null, "Id", id);
    }
}
