/*
 * Holds an organisation identification made of an Id, a scheme name given as
 * OrganisationIdentificationSchemeName1Choice, and an issuer. Id has no setter, so it is set only
 * by the one-argument constructor or by parsing, while SchmeNm and Issr have setters. createChild
 * fills the fields while reading, endElement calls checkLastMandatory with Id's index, and
 * printValue writes Id, SchmeNm, Issr.
 */
package de.garvovio.format.ch.pain0010010302;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

public class GenericOrganisationIdentification1 extends BaseElement{
    private static final long serialVersionUID = 1L;

    private Max35Text id;
    public Max35Text getId(){
        return id;
    }
    private OrganisationIdentificationSchemeName1Choice schmeNm;
    public OrganisationIdentificationSchemeName1Choice getSchmeNm(){
        return schmeNm;
    }
    public void setSchmeNm(OrganisationIdentificationSchemeName1Choice schmeNm){
        this.schmeNm=schmeNm;
    }
    private Max35Text issr;
    public Max35Text getIssr(){
        return issr;
    }
    public void setIssr(Max35Text issr){
        this.issr=issr;
    }
    public GenericOrganisationIdentification1(Max35Text id){
        this.id=id;
    }
    public GenericOrganisationIdentification1(){
        super();
    }

    /**
     * Uses index 0 for Id, 1 for SchmeNm and the two-argument form 0 and 2 for Issr, the same
     * layout as GenericFinancialIdentification1. Only the scheme name type differs.
     */
    protected BaseElement createChild(ElementParser parser, String nsUri, String localName, String qName) throws SAXException {
        if(parser.isParentUri(nsUri)) {
            if ("Id".equals(localName)) {
                if(parser.allowChild(0)) return id = new Max35Text();
            }if ("SchmeNm".equals(localName)) {
                if(parser.allowChild(1)) return schmeNm = new OrganisationIdentificationSchemeName1Choice();
            }if ("Issr".equals(localName)) {
                if(parser.allowChild(0,2)) return issr = new Max35Text();
            }
        }
        return null;
    }
    /**
     * The 0 passed here is Id's index, the child that the one-argument constructor takes.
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
