/*
 * Holds a person identification made of an Id, a scheme name given as
 * PersonIdentificationSchemeName1Choice, and an issuer. Id has no setter and is filled only by the
 * one-argument constructor or by parsing. SchmeNm and Issr can be set later. Children are created
 * and stored in createChild and written in the order Id, SchmeNm, Issr.
 */
package de.garvovio.format.ch.pain0010010302;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

public class GenericPersonIdentification1 extends BaseElement{
    private static final long serialVersionUID = 1L;

    private Max35Text id;
    public Max35Text getId(){
        return id;
    }
    private PersonIdentificationSchemeName1Choice schmeNm;
    public PersonIdentificationSchemeName1Choice getSchmeNm(){
        return schmeNm;
    }
    public void setSchmeNm(PersonIdentificationSchemeName1Choice schmeNm){
        this.schmeNm=schmeNm;
    }
    private Max35Text issr;
    public Max35Text getIssr(){
        return issr;
    }
    public void setIssr(Max35Text issr){
        this.issr=issr;
    }
    public GenericPersonIdentification1(Max35Text id){
        this.id=id;
    }
    public GenericPersonIdentification1(){
        super();
    }

    /**
     * Uses index 0 for Id, 1 for SchmeNm and the pair 0 and 2 for Issr. A name outside these
     * three, or one that allowChild refuses, gives null.
     */
    protected BaseElement createChild(ElementParser parser, String nsUri, String localName, String qName) throws SAXException {
        if(parser.isParentUri(nsUri)) {
            if ("Id".equals(localName)) {
                if(parser.allowChild(0)) return id = new Max35Text();
            }if ("SchmeNm".equals(localName)) {
                if(parser.allowChild(1)) return schmeNm = new PersonIdentificationSchemeName1Choice();
            }if ("Issr".equals(localName)) {
                if(parser.allowChild(0,2)) return issr = new Max35Text();
            }
        }
        return null;
    }
    /**
     * The 0 passed here is the index of Id in createChild.
     */
    protected void endElement(ElementParser parser) throws SAXException {
        parser.checkLastMandatory(0);
    }
    protected void printValue(XmlWriter writer){
        writer.writeNamespacedElement(null, "Id", id);
        writer.writeNamespacedElement(null, "SchmeNm", schmeNm);
        writer.writeNamespacedElement(null, "Issr", issr);
    }
}
