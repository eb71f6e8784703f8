/*
 * Carries an organisation identifier with an optional scheme name and issuer as an XML element.
 * During parsing, createChild creates and stores a new child object for each recognised name in
 * the parent namespace, and endElement checks the required part. printValue writes Id, SchmeNm and
 * Issr in that same order. The scheme name is a nested choice element, while Id and Issr are plain
 * Max35Text values.
 */
package de.garvovio.format.iso20022.camt05300108;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

public class GenericOrganisationIdentification1 extends BaseElement {
    private static final long serialVersionUID = 1;
    
    /**
     * Required and without a setter, so it is set by the constructor or by parsing.
     */
    private Max35Text id;
    public Max35Text getId(){return id;}
    
    private OrganisationIdentificationSchemeName1Choice schmeNm;
    public OrganisationIdentificationSchemeName1Choice getSchmeNm(){return schmeNm;}
    public void setSchmeNm(OrganisationIdentificationSchemeName1Choice value){this.schmeNm = value;}
    
    private Max35Text issr;
    public Max35Text getIssr(){return issr;}
    public void setIssr(Max35Text value){this.issr = value;}
    
    
    public GenericOrganisationIdentification1(Max35Text id) {
        this.id = id;
    }
    
    public GenericOrganisationIdentification1() {
    }

    @Override protected BaseElement createChild(ElementParser elementParser, String namespaceURI, String localName, String qName) throws SAXException
    {
        if (elementParser.isParentUri(namespaceURI)) {
            if ("Id".equals(localName) && elementParser.allowChild(0)) {
                this.id = new Max35Text();
                return this.id;
            }
            if ("SchmeNm".equals(localName) && elementParser.allowChild(1)) {
                this.schmeNm = new OrganisationIdentificationSchemeName1Choice();
                return this.schmeNm;
            }
            // The pair gives Id's index, 0, before this child's own position, 2, while SchmeNm
            // passes only its own index.
            if ("Issr".equals(localName) && elementParser.allowChild(0,2)) {
                this.issr = new Max35Text();
                return this.issr;
            }
        }
        return null;
    }
    @Override protected void endElement(ElementParser elementParser) throws SAXException
    {
        // Id, at index 0, is the only child the required-argument constructor takes.
        elementParser.checkLastMandatory(0);
    }
    @Override
    protected void printValue(XmlWriter out)
    {
        out.writeNamespacedElement(null, "Id", id);
        out.writeNamespacedElement(null, "SchmeNm", schmeNm);
        out.writeNamespacedElement(null, "Issr", issr);
    }
}
