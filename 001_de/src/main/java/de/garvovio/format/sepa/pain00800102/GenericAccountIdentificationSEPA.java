/*
 * Holds an account identification with a single Id child of type RestrictedSMNDACode. createChild
 * gives the parser a fresh instance to fill and stores it in the field. endElement passes 0, Id's
 * position, to the parser's last-mandatory check, and printValue writes Id back out.
 */
package de.garvovio.format.sepa.pain00800102;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

/**
 * MessageComElement_ISO_20022_PAIN0080102XSD_GenericAccountIdentificationSEPA
 *
 */
public class GenericAccountIdentificationSEPA extends BaseElement {
    
    /**
     * Serial Id
     */
    private static final long serialVersionUID = 1L;
    
    /**
     * Identifikation
     * 
     */
    private RestrictedSMNDACode id; 


    /**
     * Get Identifikation
     * 
     * @return value1
     */
    public RestrictedSMNDACode getId() {
        return id;
    }


    /**
     * Constructor
     *
     * @param id- value1
     */
    public GenericAccountIdentificationSEPA(
             RestrictedSMNDACode id) {
        this.id = id; 
    }


    /** 
     * Default constructor.
     */
    public GenericAccountIdentificationSEPA() {
        super();
    }

    /**
     * @throws SAXException
     * @see BaseElement#createChild(ElementParser, String, String, String)
     */
    @Override
    protected BaseElement createChild(ElementParser parser, String uri, String localName,
                String rawname) throws SAXException {
        // A child in a namespace other than the parent's is ignored by returning null.
        if(!parser.isParentUri(uri)) {
            return null;
        }

        // value1 Identifikation
        if ("Id".equals(localName) && parser.allowChild(0)) {
            // Assigning and returning the same object ties the parsed content to the field; any
            // other element name falls through to null.
            return id = new RestrictedSMNDACode();
        }

        return null;
    }

    /**
     * @throws SAXException
     * @see BaseElement#endElement(ElementParser)
     */
    @Override
    protected void endElement(ElementParser parser) throws SAXException {
        // Index 0 is the position given to Id in createChild.
        parser.checkLastMandatory(0);
    }

    /**
     * @see BaseElement#printValue(XmlWriter)
     */
    @Override
    protected void printValue(XmlWriter writer) {
        
        // The name "Id" must match the name createChild accepts so output and parsing stay
        // symmetric.
        writer.writeNamespacedElement(null, "Id", id);
    }
}
