/*
 * Holds a single Id child of type Max34Text. It has no setter, so Id is set only by the
 * one-argument constructor or by parsing. endElement calls checkLastMandatory with Id's index 0
 * once the element closes.
 */
package de.garvovio.format.ch.pain0010010302;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

public class GenericAccountIdentification1_CH extends BaseElement{
    private static final long serialVersionUID = 1L;

    private Max34Text id;
    public Max34Text getId(){
        return id;
    }
    public GenericAccountIdentification1_CH(Max34Text id){
        this.id=id;
    }
    public GenericAccountIdentification1_CH(){
        super();
    }

    /**
     * Id is the only child name this element builds; everything else returns null.
     */
    protected BaseElement createChild(ElementParser parser, String nsUri, String localName, String qName) throws SAXException {
        if(parser.isParentUri(nsUri)) {
            if ("Id".equals(localName)) {
                if(parser.allowChild(0)) return id = new Max34Text();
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
