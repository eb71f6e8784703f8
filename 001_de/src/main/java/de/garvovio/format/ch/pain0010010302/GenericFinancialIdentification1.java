/*
 * Holds an institution identification made of an Id, an optional-looking scheme name choice and an
 * issuer. Id has no setter and is filled only by the one-argument constructor or by parsing, while
 * SchmeNm and Issr have setters. Parsing fills the fields in createChild, endElement calls
 * checkLastMandatory with Id's index, and printValue writes Id, SchmeNm, Issr in that order.
 */
package de.garvovio.format.ch.pain0010010302;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

public class GenericFinancialIdentification1 extends BaseElement{
    private static final long serialVersionUID = 1L;

    private Max35Text id;
    public Max35Text getId(){
        return id;
    }
    private FinancialIdentificationSchemeName1Choice schmeNm;
    public FinancialIdentificationSchemeName1Choice getSchmeNm(){
        return schmeNm;
    }
    public void setSchmeNm(FinancialIdentificationSchemeName1Choice schmeNm){
        this.schmeNm=schmeNm;
    }
    private Max35Text issr;
    public Max35Text getIssr(){
        return issr;
    }
    public void setIssr(Max35Text issr){
        this.issr=issr;
    }
    public GenericFinancialIdentification1(Max35Text id){
        this.id=id;
    }
    public GenericFinancialIdentification1(){
        super();
    }

    /**
     * Indices run 0 for Id, 1 for SchmeNm and 2 for Issr. Issr uses the two-argument form with 0
     * first. SchmeNm builds an empty FinancialIdentificationSchemeName1Choice, which then picks
     * its Cd or Prtry alternative.
     */
    protected BaseElement createChild(ElementParser parser, String nsUri, String localName, String qName) throws SAXException {
        if(parser.isParentUri(nsUri)) {
            if ("Id".equals(localName)) {
                if(parser.allowChild(0)) return id = new Max35Text();
            }if ("SchmeNm".equals(localName)) {
                if(parser.allowChild(1)) return schmeNm = new FinancialIdentificationSchemeName1Choice();
            }if ("Issr".equals(localName)) {
                if(parser.allowChild(0,2)) return issr = new Max35Text();
            }
        }
        return null;
    }
    /**
     * Index 0 is Id's position in createChild, the child that the one-argument constructor
     * requires.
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
