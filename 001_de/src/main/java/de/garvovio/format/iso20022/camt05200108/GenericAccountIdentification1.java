/*
 * Identifies an account by an Id text of type Max34Text, plus a scheme name choice and an issuer
 * text that can be set later. createChild maps the tags Id, SchmeNm and Issr to fresh typed
 * fields, and printValue writes them back in that order. Id has no setter and is set only by the
 * one-argument constructor or by parsing.
 */
package de.garvovio.format.iso20022.camt05200108;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.XmlWriter;

import org.xml.sax.SAXException;

public class GenericAccountIdentification1 extends BaseElement {

    private static final long serialVersionUID = 1L;
    private Max34Text id;
    private AccountSchemeName1Choice schmeNm;
    private Max35Text issr;

    public Max34Text getId() {
        return id;
    }

    public AccountSchemeName1Choice getSchmeNm() {
        return schmeNm;
    }

    public void setSchmeNm(AccountSchemeName1Choice schmeNm) {
        this.schmeNm = schmeNm;
    }

    public Max35Text getIssr() {
        return issr;
    }

    public void setIssr(Max35Text issr) {
        this.issr = issr;
    }

    public GenericAccountIdentification1(Max34Text id) {
        this.id = id;
    }

    public GenericAccountIdentification1() {
        // Nothing to do
    }

    @Override
    protected BaseElement createChild(ElementParser iparser, String nsUri, String name, String qName) throws SAXException {
        if (iparser.isParentUri(nsUri)) {
            if ("Id".equals(name) && iparser.allowChild(0)) {
                id = new Max34Text();
                return id;
            }
            // SchmeNm uses the one-argument form with index 1, and Issr the two-argument form 0,
            // 2; the indexes follow the field order.
            if ("SchmeNm".equals(name) && iparser.allowChild(1)) {
                schmeNm = new AccountSchemeName1Choice();
                return schmeNm;
            }
            if ("Issr".equals(name) && iparser.allowChild(0, 2)) {
                issr = new Max35Text();
                return issr;
            }
        }
        return null;
    }

    @Override
    protected void endElement(ElementParser iparser) throws SAXException {
        // Index 0 is Id's, the one field the constructor requires.
        iparser.checkLastMandatory(0);
    }

    @Override
    protected void printValue(XmlWriter owriter) {
        // Fields are written in parse order with no null checks here.
        owriter.writeNamespacedElement(null, "Id", id);
        owriter.writeNamespacedElement(null, "SchmeNm", schmeNm);
        owriter.writeNamespacedElement(null, "Issr", issr);
    }
}
