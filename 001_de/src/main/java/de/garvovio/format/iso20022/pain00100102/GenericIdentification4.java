/*
 * Carries an identifier together with its type, both as text. The parser fills them by name at
 * positions 0 and 1, endElement checks them when the element closes, and printValue writes Id then
 * IdTp.
 */
package de.garvovio.format.iso20022.pain00100102;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

public class GenericIdentification4 extends BaseElement {

    private static final long serialVersionUID = 1L;

    private Max35Text id;
    private Max35Text idTp;

    public Max35Text getId() {
        return id;
    }

    public Max35Text getIdTp() {
        return idTp;
    }

    /**
     * Both values go in through the constructor, and no setters exist for either of them.
     */
    public GenericIdentification4(Max35Text id, Max35Text idTp) {
        this.id = id;
        this.idTp = idTp;
    }

    public GenericIdentification4() {

    }

    @Override
    protected BaseElement createChild(ElementParser parser, String namespaceUri, String localName, String rawName) throws SAXException {
        if (parser.isParentUri(namespaceUri)) {
            if ("Id".equals(localName) && parser.allowChild(0)) {
                id = new Max35Text();
                return id;
            }
            if ("IdTp".equals(localName) && parser.allowChild(1)) {
                idTp = new Max35Text();
                return idTp;
            }
        }
        return null;
    }

    @Override
    protected void endElement(ElementParser parser) throws SAXException {
        // Position 1, IdTp, is passed here. Both children appear in the constructor, unlike
        // GenericIdentification3, where position 0 is passed.
        parser.checkLastMandatory(1);
    }

    @Override
    protected void printValue(XmlWriter xmlPrinter) {
        // Output follows the parse positions, Id at 0 and then IdTp at 1.
        xmlPrinter.writeNamespacedElement(null, "Id", id);
        xmlPrinter.writeNamespacedElement(null, "IdTp", idTp);
    }

}
