/*
 * Models an identification with an Id plus an optional type, issuer and short name, as a parseable
 * and printable XML element. createChild maps each child name to a new value object, stores it in
 * its field and returns it for the parser to fill. endElement then checks for the required Id, and
 * printValue writes the four children in the order the parser indexes them. Tp is a PartyType3Code
 * and Issr a PartyType4Code, so the two coded children use distinct types.
 */
package de.garvovio.format.iso20022.camt05300108;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

public class GenericIdentification32 extends BaseElement {
    private static final long serialVersionUID = 1;
    
    /**
     * Required and without a setter, so it comes from the constructor or from parsing.
     */
    private Max35Text id;
    public Max35Text getId(){return id;}
    
    private PartyType3Code tp;
    public PartyType3Code getTp(){return tp;}
    public void setTp(PartyType3Code value){this.tp = value;}
    
    private PartyType4Code issr;
    public PartyType4Code getIssr(){return issr;}
    public void setIssr(PartyType4Code value){this.issr = value;}
    
    private Max35Text shrtNm;
    public Max35Text getShrtNm(){return shrtNm;}
    public void setShrtNm(Max35Text value){this.shrtNm = value;}
    
    
    public GenericIdentification32(Max35Text id) {
        this.id = id;
    }
    
    public GenericIdentification32() {
    }

    @Override protected BaseElement createChild(ElementParser elementParser, String namespaceURI, String localName, String qName) throws SAXException
    {
        if (elementParser.isParentUri(namespaceURI)) {
            if ("Id".equals(localName) && elementParser.allowChild(0)) {
                this.id = new Max35Text();
                return this.id;
            }
            if ("Tp".equals(localName) && elementParser.allowChild(1)) {
                this.tp = new PartyType3Code();
                return this.tp;
            }
            // Unlike Tp, the optional Issr and ShrtNm pass Id's index, 0, ahead of their own
            // position to allowChild.
            if ("Issr".equals(localName) && elementParser.allowChild(0,2)) {
                this.issr = new PartyType4Code();
                return this.issr;
            }
            if ("ShrtNm".equals(localName) && elementParser.allowChild(0,3)) {
                this.shrtNm = new Max35Text();
                return this.shrtNm;
            }
        }
        return null;
    }
    @Override protected void endElement(ElementParser elementParser) throws SAXException
    {
        // 0 names Id, the sole argument of the full constructor.
        elementParser.checkLastMandatory(0);
    }
    @Override
    protected void printValue(XmlWriter out)
    {
        out.writeNamespacedElement(null, "Id", id);
        out.writeNamespacedElement(null, "Tp", tp);
        out.writeNamespacedElement(null, "Issr", issr);
        out.writeNamespacedElement(null, "ShrtNm", shrtNm);
    }
}
