package de.garvovio.format.iso20022.pain00200103;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

/**
 * Information related to an account as defined by the account owner.
 * 
 */
public class GenericAccountIdentification1 extends BaseElement {
    private static final long serialVersionUID = 1L;

    /**
     * Id is a Max34Text here, unlike the Max35Text Id of the other generic identification types,
     * and it has no setter.
     */
    private Max34Text id;

    private AccountSchemeName1Choice schmeNm;

    private Max35Text issr;

    /**
     * Unique and unambiguous identification for the account between the account owner and the account servicer.
     */
    public Max34Text getId() {
        return id;
    }

    /**
     * Name of the identification scheme, in a coded form as published in an external list.
     */
    public AccountSchemeName1Choice getSchmeNm() {
        return schmeNm;
    }

    public void setSchmeNm(AccountSchemeName1Choice value) {
        this.schmeNm = value;
    }

    /**
     * Entity that assigns the identification.
     */
    public Max35Text getIssr() {
        return issr;
    }

    public void setIssr(Max35Text value) {
        this.issr = value;
    }

    /**
     * Used when building a message in code; since there is no setter, this is the only way besides
     * parsing to supply the Id.
     */
    public GenericAccountIdentification1(Max34Text id) {
        super();
        this.id = id;
    }

    public GenericAccountIdentification1() {
        super();
    }

    @Override
    protected BaseElement createChild(ElementParser parser, String parentUri, String localName, String qName) throws SAXException {
        if (parser.isParentUri(parentUri)) {
            // Id is position 0, SchmeNm 1 and Issr 2; printValue writes them in the same order, so
            // indices and write calls must change together.
            if ("Id".equals(localName) && parser.allowChild(0)) {
                return id = new Max34Text();
            } else if ("SchmeNm".equals(localName) && parser.allowChild(1)) {
                return schmeNm = new AccountSchemeName1Choice();
            } else if ("Issr".equals(localName) && parser.allowChild(0, 2)) {
                return issr = new Max35Text();
            }
        }
        return null;
    }

    @Override
    protected void endElement(ElementParser parser) throws SAXException {
        // Only position 0, the Id, is checked as mandatory; SchmeNm and Issr may be absent.
        parser.checkLastMandatory(0);
    }

    @Override
    protected void printValue(XmlWriter writer) {
        writer.writeNamespacedElement(null, "Id", id);
        writer.writeNamespacedElement(null, "SchmeNm", schmeNm);
        writer.writeNamespacedElement(null, "Issr", issr);
    }
}
