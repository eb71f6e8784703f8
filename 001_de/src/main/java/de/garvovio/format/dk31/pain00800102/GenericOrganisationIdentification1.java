/*
 * Models an organisation identifier with a required Id and, per the schema comments, optional
 * SchmeNm and Issr. During parsing createChild matches each tag in the parent's namespace, creates
 * the child type, stores it in its field and returns it. endElement then passes index 0, the
 * position of the only required child, to checkLastMandatory. printValue writes the three children
 * in the same order in which createChild numbers them.
 */
package de.garvovio.format.dk31.pain00800102;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

public class GenericOrganisationIdentification1 extends BaseElement {
    private static final long serialVersionUID = 1L;

    @Override
    protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName) throws SAXException {
        if(parser.isParentUri(uri)) {
            if (("Id".equals(localName)) && parser.allowChild(0)) {
                return (this.id = new Max35Text());
            } else if (("SchmeNm".equals(localName)) && parser.allowChild(1)) {
                return (this.schmeNm = new OrganisationIdentificationSchemeName1Choice());
            } else if (("Issr".equals(localName)) && parser.allowChild(0, 2)) {
                return (this.issr = new Max35Text());
            }
        }
        return null;
    }

    @Override
    protected void endElement(ElementParser parser) throws SAXException {
        parser.checkLastMandatory(0);
    }

    @Override
    protected void printValue(XmlWriter writer) {
        writer.writeNamespacedElement(null, "Id", id);
        writer.writeNamespacedElement(null, "SchmeNm", schmeNm);
        writer.writeNamespacedElement(null, "Issr", issr);
    }

              
    /*
     * <xsd:element name="Id" type="Max35Text"/> in 'complexType' => 'GenericOrganisationIdentification1'
     */
    private Max35Text id;
    public Max35Text getId() {
        return this.id;
    }
    
    /*
     * <xsd:element name="SchmeNm" type="OrganisationIdentificationSchemeName1Choice" minOccurs="0"/> in 'complexType' => 'GenericOrganisationIdentification1'
     */
    private OrganisationIdentificationSchemeName1Choice schmeNm;
    public OrganisationIdentificationSchemeName1Choice getSchmeNm() {
        return this.schmeNm;
    }
    /**
     * The optional children have setters, while Id is set only by the constructor or by parsing.
     */
    public void setSchmeNm(OrganisationIdentificationSchemeName1Choice schmeNm) {
        this.schmeNm = schmeNm;
    }
    
    /*
     * <xsd:element name="Issr" type="Max35Text" minOccurs="0"/> in 'complexType' => 'GenericOrganisationIdentification1'
     */
    private Max35Text issr;
    public Max35Text getIssr() {
        return this.issr;
    }
    public void setIssr(Max35Text issr) {
        this.issr = issr;
    }
    
    public GenericOrganisationIdentification1(Max35Text id) {
        super();
        this.id = id;
    }
    
    public GenericOrganisationIdentification1() {
        super();
    }
}
