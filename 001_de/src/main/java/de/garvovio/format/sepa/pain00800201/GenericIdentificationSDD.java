/*
 * Wraps an identifier with a fixed SEPA identification type. printValue always writes the SEPA
 * constant as IdTp after the Id, so only the Id is kept in the object. Parser accepts both
 * children but stores only the Id.
 */
package de.garvovio.format.sepa.pain00800201;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.format.sepa.RestrictedIdentification3;
import de.garvovio.format.sepa.RestrictedSEPACode;

import org.xml.sax.SAXException;

public class GenericIdentificationSDD extends BaseElement {
    private static final long serialVersionUID = 1L;

    private RestrictedIdentification3 id;

    private GenericIdentificationSDD() { }

    public GenericIdentificationSDD(RestrictedIdentification3 id) {
        this.id = id;
    }

    public RestrictedIdentification3 getId() {
        return id;
    }

    @Override
    public void printValue(XmlWriter writer) {
        id.printOut("Id", writer);
        // IdTp comes from the RestrictedSEPACode.SEPA constant, not from a field, so every written
        // instance carries the same type.
        RestrictedSEPACode.SEPA.printOut("IdTp", writer);
    }

    public static class Parser extends ElementParser {
        private final GenericIdentificationSDD toReturn = new GenericIdentificationSDD();
        private final String parentUri;

        public Parser(String parentUri) {
            super(0);
            this.parentUri = parentUri;
        }

        @Override
        protected ElementParser createChild(String uri, String localName, String qName) throws SAXException {
            if (!parentUri.equals(uri))
                return null;
            if ("Id".equals(localName) && allowChild(0))
                return new RestrictedIdentification3.Parser();
            // Parsed so that allowChild sees slot 1, but endChild has no case for it, so the value
            // read is discarded.
            if ("IdTp".equals(localName) && allowChild(1))
                return RestrictedSEPACode.SEPA.createParser();
            return null;
        }


        @Override
        protected void endChild(BaseElement element) {
            switch (currentChild) {
            case 0:
                toReturn.id = (RestrictedIdentification3) element;
                break;
            }
        }

        @Override
        protected BaseElement endElement() throws SAXException {
            // Passing 1 makes IdTp the last mandatory slot when reading, even though its value is
            // not stored.
            checkLastMandatory(1);
            return toReturn;
        }
    }
}
