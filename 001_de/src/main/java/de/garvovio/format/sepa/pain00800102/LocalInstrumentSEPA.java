/*
 * Holds a local instrument with a single Cd child of type ExternalLocalInstrument1Code. During SAX
 * parsing, createChild gives the parser a fresh code instance to fill and keeps it in the field.
 * endElement passes 0, Cd's position, to the last-mandatory check, and printValue writes the Cd
 * element back out.
 */
package de.garvovio.format.sepa.pain00800102;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

/**
 * MessageComElement_ISO_20022_PAIN0080102XSD_LocalInstrumentSEPA
 *
 */
public class LocalInstrumentSEPA extends BaseElement {
    
    /**
     * Serial Id
     */
    private static final long serialVersionUID = 1L;
    
    /**
     * Code
     * 
     */
    private ExternalLocalInstrument1Code cd; 


    /**
     * Get Code
     * 
     * @return value1
     */
    public ExternalLocalInstrument1Code getCd() {
        return cd;
    }


    /**
     * Constructor
     *
     * @param cd- value1
     */
    public LocalInstrumentSEPA(
             ExternalLocalInstrument1Code cd) {
        this.cd = cd; 
    }


    /** 
     * Default constructor.
     */
    public LocalInstrumentSEPA() {
        super();
    }

    /**
     * @throws SAXException
     * @see BaseElement#createChild(ElementParser, String, String, String)
     */
    @Override
    protected BaseElement createChild(ElementParser parser, String uri, String localName,
                String rawname) throws SAXException {
        // Foreign-namespace children get null, so the parser does not treat them as part of this
        // element.
        if(!parser.isParentUri(uri)) {
            return null;
        }

        // value1 Code
        if ("Cd".equals(localName) && parser.allowChild(0)) {
            // The same instance goes to the field and back to the parser; another name falls
            // through to null.
            return cd = new ExternalLocalInstrument1Code();
        }


        return null;
    }

    /**
     * @throws SAXException
     * @see BaseElement#endElement(ElementParser)
     */
    @Override
    protected void endElement(ElementParser parser) throws SAXException {
        // Index 0 is the position createChild assigns to Cd.
        parser.checkLastMandatory(0);
    }

    /**
     * @see BaseElement#printValue(XmlWriter)
     */
    @Override
    protected void printValue(XmlWriter writer) {
        
        // The name "Cd" must equal the name accepted in createChild for round trips to work.
        writer.writeNamespacedElement(null, "Cd", cd);
    }
}
