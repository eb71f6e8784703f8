/*
 * Represents an identification whose Id is an Exact4AlphaNumericText, with an issuer and an
 * optional scheme name, as an XML element read through createChild and endElement and written
 * through printValue. The two-argument constructor sets the two children that endElement treats as
 * required, and only the scheme name has a setter. Children are recognised by local name in the
 * parent's namespace. They are written in the order Id, Issr, SchmeNm, which matches the indices 0
 * to 2 passed to allowChild.
 */
package de.garvovio.format.iso20022.camt05300108;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

public class GenericIdentification30 extends BaseElement {
    private static final long serialVersionUID = 1;
    
    private Exact4AlphaNumericText id;
    public Exact4AlphaNumericText getId(){return id;}
    
    private Max35Text issr;
    public Max35Text getIssr(){return issr;}
    
    private Max35Text schmeNm;
    public Max35Text getSchmeNm(){return schmeNm;}
    public void setSchmeNm(Max35Text value){this.schmeNm = value;}
    
    
    public GenericIdentification30(Exact4AlphaNumericText id,Max35Text issr) {
        this.id = id;
        this.issr = issr;
    }
    
    public GenericIdentification30() {
    }

    @Override protected BaseElement createChild(ElementParser elementParser, String namespaceURI, String localName, String qName) throws SAXException
    {
        // Elements from another namespace, or with names other than the three below, return null.
        if (elementParser.isParentUri(namespaceURI)) {
            if ("Id".equals(localName) && elementParser.allowChild(0)) {
                this.id = new Exact4AlphaNumericText();
                return this.id;
            }
            if ("Issr".equals(localName) && elementParser.allowChild(1)) {
                this.issr = new Max35Text();
                return this.issr;
            }
            if ("SchmeNm".equals(localName) && elementParser.allowChild(2)) {
                this.schmeNm = new Max35Text();
                return this.schmeNm;
            }
        }
        return null;
    }
    @Override protected void endElement(ElementParser elementParser) throws SAXException
    {
        // 1 is the index of Issr, the later of the two children the constructor takes, so both Id
        // and Issr count as required.
        elementParser.checkLastMandatory(1);
    }
    @Override
    protected void printValue(XmlWriter out)
    {
        out.writeNamespacedElement(null, "Id", id);
        out.writeNamespacedElement(null, "Issr", issr);
        out.writeNamespacedElement(null, "SchmeNm", schmeNm);
    }
}
