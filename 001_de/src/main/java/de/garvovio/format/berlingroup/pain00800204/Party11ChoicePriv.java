/*
 * Party choice element with a single PrvtId child of type PersonIdentification5BG, filled by the
 * constructor or by createChild while parsing, and written back by printValue.
 */
package de.garvovio.format.berlingroup.pain00800204;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

public class Party11ChoicePriv extends BaseElement {

    private static final long serialVersionUID = 1;


    private PersonIdentification5BG prvtId;


    public PersonIdentification5BG getPrvtId() {
        return prvtId;
    }


    public Party11ChoicePriv(PersonIdentification5BG prvtId) {
        this.prvtId = prvtId;
    }


    public Party11ChoicePriv() {
    }


    /**
     * Only a PrvtId tag in the parent's namespace that allowChild(0) accepts creates a new
     * PersonIdentification5BG; it is stored in prvtId and returned for filling, and every other
     * tag returns null.
     */
    @Override
    protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName) throws SAXException {
        if (parser.isParentUri(uri)) {
            if ("PrvtId".equals(localName) && parser.allowChild(0)) {
                prvtId = new PersonIdentification5BG();
                return prvtId;
            }
        }
        return null;
    }


    @Override
    protected void endElement(ElementParser parser) throws SAXException {
        // Passes 0, the index createChild gives PrvtId.
        parser.checkLastMandatory(0);
    }

    
    @Override
    protected void printValue(XmlWriter out) {
        out.printElement(null,  "PrvtId",  prvtId);
    }
    
}
