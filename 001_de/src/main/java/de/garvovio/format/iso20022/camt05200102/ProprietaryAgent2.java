/*
 * Element pairing a type text Tp with an agent identification Agt. It is built either by the
 * two-argument constructor or by parsing. Parsing maps Tp to position 0 and Agt to position 1,
 * creating an empty child for the parser to fill. printValue writes Tp and then Agt, the same
 * order.
 */
package de.garvovio.format.iso20022.camt05200102;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

public class ProprietaryAgent2 extends BaseElement {

    private static final long serialVersionUID = 1L;

    private Max35Text tp;
    private BranchAndFinancialInstitutionIdentification4 agt;

    public Max35Text getTp() {
        return tp;
    }
    public BranchAndFinancialInstitutionIdentification4 getAgt() {
        return agt;
    }

    public ProprietaryAgent2(Max35Text tp, BranchAndFinancialInstitutionIdentification4 agt) {
        this.tp = tp;
        this.agt = agt;
    }

    public ProprietaryAgent2() {
        super();
    }

    @Override
    protected BaseElement createChild(ElementParser parser, String parentNamespace, String localName, String attributes) throws SAXException {
        if(parser.isParentUri(parentNamespace)) {
            if("Tp".equals(localName) && parser.allowChild(0)) {
                tp = new Max35Text();
                return tp;
            }
            if("Agt".equals(localName) && parser.allowChild(1)) {
                agt = new BranchAndFinancialInstitutionIdentification4();
                return agt;
            }
        }
        return null;
    }

    @Override
    protected void endElement(ElementParser parser) throws SAXException {
        // 1 is Agt's position, so Agt, the later of the two children, is given as the last
        // mandatory one.
        parser.checkLastMandatory(1);
    }

    @Override
    protected void printValue(XmlWriter out) {
        out.writeNamespacedElement(null, "Tp", tp);
        out.writeNamespacedElement(null, "Agt", agt);
    }

}
