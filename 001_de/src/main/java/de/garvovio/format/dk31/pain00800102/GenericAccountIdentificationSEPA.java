/*
 * Models an element with one child, Id, of type RestrictedSMNDACode. Parsing creates it through
 * createChild when an Id tag in the parent's namespace is allowed at index 0. endElement checks
 * index 0 through checkLastMandatory, and printValue writes the child back as Id.
 */
package de.garvovio.format.dk31.pain00800102;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

public class GenericAccountIdentificationSEPA extends BaseElement {
    private static final long serialVersionUID = 1L;

    @Override
    protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName) throws SAXException {
        if(parser.isParentUri(uri)) {
            if (("Id".equals(localName)) && parser.allowChild(0)) {
                return (this.id = new RestrictedSMNDACode());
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
    }

              
    /*
     * <xsd:element name="Id" type="RestrictedSMNDACode"/> in 'complexType' => 'GenericAccountIdentificationSEPA'
     */
    private RestrictedSMNDACode id;
    public RestrictedSMNDACode getId() {
        return this.id;
    }
    
    
    /**
     * Takes the required Id directly; there is no setter, so after construction only parsing,
     * which reassigns the field in createChild, can replace it.
     */
    public GenericAccountIdentificationSEPA(RestrictedSMNDACode id) {
        super();
        this.id = id;
    }
    
    public GenericAccountIdentificationSEPA() {
        super();
    }
}
