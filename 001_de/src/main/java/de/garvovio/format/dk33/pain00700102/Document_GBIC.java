/*
 * Models the document content: a single CstmrPmtRvsl child, created by createChild when parsing
 * and written by printValue. endElement passes index 0, the CstmrPmtRvsl position, to
 * checkLastMandatory. Document adds the root name and namespace on top of this class.
 */
package de.garvovio.format.dk33.pain00700102;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.XmlWriter;

import org.xml.sax.SAXException;

public class Document_GBIC extends BaseElement {

    private static final long serialVersionUID = 1L;
    
    private CustomerPaymentReversalV02_GBIC cstmrPmtRvsl;
    
    public CustomerPaymentReversalV02_GBIC getCstmrPmtRvsl() {
        return cstmrPmtRvsl;
    }
    
    public Document_GBIC(CustomerPaymentReversalV02_GBIC cstmrPmtRvsl) {
        super();
        this.cstmrPmtRvsl = cstmrPmtRvsl;
    }
    
    public Document_GBIC() {
    }
    
    @Override
    protected BaseElement createChild(ElementParser parser, final String uri, final String name, final String qName) throws SAXException {
        if (parser.isParentUri( uri )) {
            // Only a CstmrPmtRvsl in the parent's namespace at position 0 is accepted; anything
            // else returns null.
            if ( "CstmrPmtRvsl".equals( name ) && parser.allowChild(0)) {
                return (cstmrPmtRvsl = new CustomerPaymentReversalV02_GBIC());
            } else {
                return null;
            }
        } else {
            return null;
        }
    }
    
    @Override
    protected void endElement(ElementParser parser) throws SAXException {
        parser.checkLastMandatory(0);
    }
    
    @Override
    protected void printValue(XmlWriter writer) {
        writer.writeNamespacedElement(null, "CstmrPmtRvsl", cstmrPmtRvsl);
    }
    
}
