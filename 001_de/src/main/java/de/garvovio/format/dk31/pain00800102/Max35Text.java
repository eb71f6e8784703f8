package de.garvovio.format.dk31.pain00800102;

import de.garvovio.ebics.TextValue;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

/*
 * <xsd:element name="Id" type="Max35Text"/> in 'complexType' => 'GenericOrganisationIdentification1'
 * <xsd:element name="Issr" type="Max35Text" minOccurs="0"/> in 'complexType' => 'GenericOrganisationIdentification1'
 * <xsd:element name="Id" type="Max35Text"/> in 'complexType' => 'GenericPersonIdentification1'
 * <xsd:element name="Issr" type="Max35Text" minOccurs="0"/> in 'complexType' => 'GenericPersonIdentification1'
 */
public class Max35Text extends TextValue {
    /**
     * Limits here apply to every Id and Issr listed above.
     */
    private static final long serialVersionUID = 1L;

    /**
     * A value given here is not length-checked; only endElement checks it while parsing.
     */
    public Max35Text(String value) {
        super(value);
    }

    public Max35Text() {
    }

    @Override
    protected void endElement(ElementParser parser) throws SAXException {
        super.endElement(parser);
        // An empty element fails here; 36 characters fail the maximum below.
        if(this.value.length() < 1) {
            throw new SAXParseException("Min length of 1 undershoot.", parser.getLocator());
        }
        
        if(this.value.length() > 35) {
            throw new SAXParseException("Max length of 35 exeeded.", parser.getLocator());
        }
    }

}
