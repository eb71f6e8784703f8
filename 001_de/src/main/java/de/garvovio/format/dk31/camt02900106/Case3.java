/*
 * Models a case with an Id, a creator (Cretr) and a reopen indicator. Parsing routes each child
 * tag through createChild into its field. endElement then asks the parser to check the mandatory
 * children, and printValue writes the three fields back in the same order.
 */
package de.garvovio.format.dk31.camt02900106;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

public class Case3 extends BaseElement {
    private static final long serialVersionUID = 1L;

    private Max35Text id;
    private Party12Choice cretr;
    private YesNoIndicator reopCaseIndctn;


    public Max35Text getId() {
        return id;
    }

    public Party12Choice getCretr() {
        return cretr;
    }

    public YesNoIndicator getReopCaseIndctn() {
        return reopCaseIndctn;
    }
    public void setReopCaseIndctn (YesNoIndicator reopCaseIndctn) {
        this.reopCaseIndctn = reopCaseIndctn;
    }

    /**
     * Takes the two children that have no setter; ReopCaseIndctn is set separately.
     */
    public Case3 (
            Max35Text id,
            Party12Choice cretr) {
        super();
        this.id = id;
        this.cretr = cretr;
    }

    public Case3() {
        super();
    }

    @Override
    protected BaseElement createChild(ElementParser parser, String namespaceUri, String localName, String qName) throws SAXException {
        BaseElement result = null;
        if (parser.isParentUri(namespaceUri)) {


            // The index passed to allowChild is the child's position: Id 0, Cretr 1,
            // ReopCaseIndctn 2. The else-if chain creates at most one new child per call and
            // stores it in its field.
            if ("Id".equals(localName)
                     && parser.allowChild(0)) {
                result = this.id = new Max35Text();
            } else if ("Cretr".equals(localName)
                     && parser.allowChild(1)) {
                result = this.cretr = new Party12Choice();
            } else if ("ReopCaseIndctn".equals(localName)
                     && parser.allowChild(2)) {
                result = this.reopCaseIndctn = new YesNoIndicator();
            }
            }
        return(result);
    }

    @Override
    protected void endElement(ElementParser parser)
            throws SAXException {
        // 1 is Cretr's position, so ReopCaseIndctn at position 2 lies past the last mandatory
        // index.
        parser.checkLastMandatory(1);
    }

    @Override
    protected void printValue(XmlWriter writer) {

                writer.writeNamespacedElement(null, "Id", id);
                writer.writeNamespacedElement(null, "Cretr", cretr);
                writer.writeNamespacedElement(null, "ReopCaseIndctn", reopCaseIndctn);
    }
}
