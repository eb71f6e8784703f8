/*
 * Models a case assignment: an Id, the assigning and assigned parties (Assgnr and Assgne, both
 * Party12Choice) and a creation timestamp. createChild fills the four fields as their tags arrive.
 * endElement has the parser check the mandatory ones, and printValue writes them back in the same
 * order.
 */
package de.garvovio.format.dk31.camt02900106;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

public class CaseAssignment3 extends BaseElement {
    private static final long serialVersionUID = 1L;

    private Max35Text id;
    private Party12Choice assgnr;
    private Party12Choice assgne;
    private ISODateTime creDtTm;


    public Max35Text getId() {
        return id;
    }

    public Party12Choice getAssgnr() {
        return assgnr;
    }

    public Party12Choice getAssgne() {
        return assgne;
    }

    public ISODateTime getCreDtTm() {
        return creDtTm;
    }

    /**
     * Sets all four children at once. The class has no setters, so code that builds an assignment
     * for output passes every child here.
     */
    public CaseAssignment3 (
            Max35Text id,
            Party12Choice assgnr,
            Party12Choice assgne,
            ISODateTime creDtTm) {
        super();
        this.id = id;
        this.assgnr = assgnr;
        this.assgne = assgne;
        this.creDtTm = creDtTm;
    }

    public CaseAssignment3() {
        super();
    }

    @Override
    protected BaseElement createChild(ElementParser parser, String namespaceUri, String localName, String qName) throws SAXException {
        BaseElement result = null;
        if (parser.isParentUri(namespaceUri)) {


            // The positions passed to allowChild follow the written order: Id 0, Assgnr 1, Assgne
            // 2, CreDtTm 3. Assgnr and Assgne share a type, so only the tag name decides which
            // field receives the new Party12Choice.
            if ("Id".equals(localName)
                     && parser.allowChild(0)) {
                result = this.id = new Max35Text();
            } else if ("Assgnr".equals(localName)
                     && parser.allowChild(1)) {
                result = this.assgnr = new Party12Choice();
            } else if ("Assgne".equals(localName)
                     && parser.allowChild(2)) {
                result = this.assgne = new Party12Choice();
            } else if ("CreDtTm".equals(localName)
                     && parser.allowChild(3)) {
                result = this.creDtTm = new ISODateTime();
            }
            }
        return(result);
    }

    @Override
    protected void endElement(ElementParser parser)
            throws SAXException {
        // 3 is CreDtTm's position, the last of the four, which matches the lack of setters for any
        // child.
        parser.checkLastMandatory(3);
    }

    @Override
    protected void printValue(XmlWriter writer) {

                writer.writeNamespacedElement(null, "Id", id);
                writer.writeNamespacedElement(null, "Assgnr", assgnr);
                writer.writeNamespacedElement(null, "Assgne", assgne);
                writer.writeNamespacedElement(null, "CreDtTm", creDtTm);
    }
}
