/*
 * Maps an account element to fields. createChild builds and stores a child object for each known
 * tag while parsing, endElement checks the mandatory Id position, and printValue writes the fields
 * out again.
 */
package de.garvovio.format.iso20022.camt05400104;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

/**
 * Only Id is required, as the constructor shows. Tp, Ccy and Nm are optional and have setters.
 */
public class CashAccount24 extends BaseElement {
    private static final long serialVersionUID = 1L;

    private AccountIdentification4Choice id;
    private CashAccountType2Choice tp;
    private ActiveOrHistoricCurrencyCode ccy;
    private Max70Text nm;


    public AccountIdentification4Choice getId() {
        return id;
    }

    public CashAccountType2Choice getTp() {
        return tp;
    }
    public void setTp (CashAccountType2Choice tp) {
        this.tp = tp;
    }

    public ActiveOrHistoricCurrencyCode getCcy() {
        return ccy;
    }
    public void setCcy (ActiveOrHistoricCurrencyCode ccy) {
        this.ccy = ccy;
    }

    public Max70Text getNm() {
        return nm;
    }
    public void setNm (Max70Text nm) {
        this.nm = nm;
    }

    public CashAccount24 (
            AccountIdentification4Choice id) {
        super();
        this.id = id;
    }

    /**
     * Leaves every field null until createChild or the setters fill them.
     */
    public CashAccount24() {
        super();
    }

    @Override
    protected BaseElement createChild(ElementParser parser, String namespaceUri, String localName, String qName) throws SAXException {
        BaseElement result = null;
        if (parser.isParentUri(namespaceUri)) {


            // Each branch assigns the field and returns the same object, so the parser fills the
            // stored instance. Id and Tp pass only their own index, while Ccy and Nm pass 0 first.
            // A new child would take index 4 and a matching write in printValue.
            if ("Id".equals(localName)
                     && parser.allowChild(0)) {
                result = this.id = new AccountIdentification4Choice();
            } else if ("Tp".equals(localName)
                     && parser.allowChild(1)) {
                result = this.tp = new CashAccountType2Choice();
            } else if ("Ccy".equals(localName)
                     && parser.allowChild(0, 2)) {
                result = this.ccy = new ActiveOrHistoricCurrencyCode();
            } else if ("Nm".equals(localName)
                     && parser.allowChild(0, 3)) {
                result = this.nm = new Max70Text();
            }
            }
        // A null result means the tag is not handled here: it has another namespace, an unknown
        // name, or an index that allowChild refused.
        return(result);
    }

    @Override
    protected void endElement(ElementParser parser)
            throws SAXException {
        // Index 0 is Id, the only child the constructor requires.
        parser.checkLastMandatory(0);
    }

    @Override
    protected void printValue(XmlWriter writer) {

                // The output order Id, Tp, Ccy, Nm follows the parse positions 0 to 3.
                writer.writeNamespacedElement(null, "Id", id);
                writer.writeNamespacedElement(null, "Tp", tp);
                writer.writeNamespacedElement(null, "Ccy", ccy);
                writer.writeNamespacedElement(null, "Nm", nm);
    }
}
