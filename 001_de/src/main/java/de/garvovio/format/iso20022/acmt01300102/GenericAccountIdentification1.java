/*
 * Reads an account identification from XML and writes it back. createChild stores Id, SchmeNm and
 * Issr in their fields as their start tags arrive, and printValue writes them in that order.
 * allowChild is given slot 0 for Id and 1 for SchmeNm. Issr is given both 0 and 2, so it is tested
 * against Id's slot as well as its own.
 */
package de.garvovio.format.iso20022.acmt01300102;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.XmlWriter;

import org.xml.sax.SAXException;

/**
 * Generic account identification. Id has no setter and is fixed by the one-argument constructor or
 * by parsing; SchmeNm and Issr can be set later.
 */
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
    public void setSchmeNm(AccountSchemeName1Choice _value) {
        this.schmeNm = _value;
    }
    public Max35Text getIssr() {
        return issr;
    }
    public void setIssr(Max35Text _value) {
        this.issr = _value;
    }
    public GenericAccountIdentification1(Max34Text id) {
        this.id = id;
    }
    public GenericAccountIdentification1() {
    }
    @Override
    protected BaseElement createChild(ElementParser _parser, String _uri, String _localName, String _qname)  throws SAXException {
        if (_parser.isParentUri(_uri)) {
            if ("Id".equals(_localName)&& _parser.allowChild(0)) {
                return(id = new Max34Text());
            }
            // Each name has its own if and a match returns at once, so at most one field is
            // assigned per call.
            if ("SchmeNm".equals(_localName)&& _parser.allowChild(1)) {
                return(schmeNm = new AccountSchemeName1Choice());
            }
            if ("Issr".equals(_localName)&& _parser.allowChild(0,2)) {
                return(issr = new Max35Text());
            }
        }
        return null;
    }
    @Override
    protected void endElement(ElementParser _parser)  throws SAXException {
        // Runs when the element closes. Index 0 is the one Id is created with in createChild.
        _parser.checkLastMandatory(0);
    }
    @Override
    protected void printValue(XmlWriter _writer) {
        // Keep this order in step with the slot numbers in createChild; SchmeNm and Issr stay null
        // unless set or parsed.
        _writer.writeNamespacedElement(null,"Id", id);
        _writer.writeNamespacedElement(null,"SchmeNm", schmeNm);
        _writer.writeNamespacedElement(null,"Issr", issr);
    }
}
