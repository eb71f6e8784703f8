/*
 * Holds only an Id of type Max35Text, with no scheme name or issuer, so it is a smaller form of
 * GenericFinancialIdentification1. Id has no setter and comes only from the constructor or from
 * parsing. endElement calls checkLastMandatory with Id's index 0.
 */
package de.garvovio.format.ch.pain0010010302;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

public class GenericFinancialIdentification1_CH extends BaseElement{
    private static final long serialVersionUID = 1L;

    private Max35Text id;
    public Max35Text getId(){
        return id;
    }
    public GenericFinancialIdentification1_CH(Max35Text id){
        this.id=id;
    }
    public GenericFinancialIdentification1_CH(){
        super();
    }

    /**
     * Id is the only accepted child name. Any other name, or a refusal by allowChild, returns
     * null.
     */
    protected BaseElement createChild(ElementParser parser, String nsUri, String localName, String qName) throws SAXException {
        if(parser.isParentUri(nsUri)) {
            if ("Id".equals(localName)) {
                if(parser.allowChild(0)) return id = new Max35Text();
            }
        }
        return null;
    }
    protected void endElement(ElementParser parser) throws SAXException {
        parser.checkLastMandatory(0);
    }
    protected void printValue(XmlWriter writer){
        writer.writeNamespacedElement(null, "Id", id);
    }
}
