/*
 * Holds an identifier with an optional issuer as an XML element that can be parsed and written
 * back. While parsing, createChild fills the fields from the Id and Issr children, and endElement
 * then checks the required part. printValue writes the two children in the same order that
 * createChild indexes them.
 */
package de.garvovio.format.iso20022.camt05300108;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

public class GenericIdentification3 extends BaseElement {
    private static final long serialVersionUID = 1;
    
    /**
     * Required identifier with no setter, so it is set only by the one-argument constructor or by
     * parsing.
     */
    private Max35Text id;
    public Max35Text getId(){return id;}
    
    private Max35Text issr;
    public Max35Text getIssr(){return issr;}
    public void setIssr(Max35Text value){this.issr = value;}
    
    
    public GenericIdentification3(Max35Text id) {
        this.id = id;
    }
    
    public GenericIdentification3() {
    }

    @Override protected BaseElement createChild(ElementParser elementParser, String namespaceURI, String localName, String qName) throws SAXException
    {
        // A child in another namespace, or with any other local name, falls through to null.
        if (elementParser.isParentUri(namespaceURI)) {
            if ("Id".equals(localName) && elementParser.allowChild(0)) {
                this.id = new Max35Text();
                return this.id;
            }
            if ("Issr".equals(localName) && elementParser.allowChild(1)) {
                this.issr = new Max35Text();
                return this.issr;
            }
        }
        return null;
    }
    @Override protected void endElement(ElementParser elementParser) throws SAXException
    {
        // Index 0 is Id, the only child the full constructor takes.
        elementParser.checkLastMandatory(0);
    }
    @Override
    protected void printValue(XmlWriter out)
    {
        out.writeNamespacedElement(null, "Id", id);
        out.writeNamespacedElement(null, "Issr", issr);
    }
}
