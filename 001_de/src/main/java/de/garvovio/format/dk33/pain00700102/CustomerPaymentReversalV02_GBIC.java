/*
 * Models the reversal message body: a group header, the original group information and any number
 * of original payment information blocks. createChild builds each child as parsing meets it,
 * adding every OrgnlPmtInfAndRvsl to a list in the order read. printValue writes the header, the
 * group information and then the whole list. The constructor takes the two single children; list
 * entries are added through the getter.
 */
package de.garvovio.format.dk33.pain00700102;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.XmlWriter;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.SAXException;

public class CustomerPaymentReversalV02_GBIC extends BaseElement {

    private static final long serialVersionUID = 1L;
    
    private GroupHeader40_GBIC grpHdr;
    
    public GroupHeader40_GBIC getGrpHdr() {
        return grpHdr;
    }
    
    private OriginalGroupInformation22_GBIC orgnlGrpInf;
    
    public OriginalGroupInformation22_GBIC getOrgnlGrpInf() {
        return orgnlGrpInf;
    }
    
    
    /**
     * Starts empty; the getter returns this list itself, so entries a caller adds are the ones
     * printValue writes.
     */
    private List<OriginalPaymentInformation2_GBIC> orgnlPmtInfAndRvsls = 
        new ArrayList<OriginalPaymentInformation2_GBIC>(0);
    
    public List<OriginalPaymentInformation2_GBIC> getOrgnlPmtInfAndRvsls() {
        return orgnlPmtInfAndRvsls;
    }
    
    public CustomerPaymentReversalV02_GBIC(GroupHeader40_GBIC grpHdr, OriginalGroupInformation22_GBIC orgnlGrpInf) {
        this.grpHdr = grpHdr;
        this.orgnlGrpInf = orgnlGrpInf;
    }
    
    public CustomerPaymentReversalV02_GBIC() {
    }

    @Override
    protected BaseElement createChild(ElementParser parser, final String uri, final String name, final String qName) throws SAXException {
        if (parser.isParentUri( uri )) {
            if ( "GrpHdr".equals( name ) && parser.allowChild(0)) {
                return (grpHdr = new GroupHeader40_GBIC());
            } else
            if ( "OrgnlGrpInf".equals( name ) && parser.allowChild(1)) {
                return (orgnlGrpInf = new OriginalGroupInformation22_GBIC());
            } else
            if ( "OrgnlPmtInfAndRvsl".equals( name ) && parser.allowOrIsChild(2)) {
                OriginalPaymentInformation2_GBIC newbie = new OriginalPaymentInformation2_GBIC();
                orgnlPmtInfAndRvsls.add( newbie );
                return newbie;
            } else {
                return null;
            }
        } else {
            return null;
        }
    }
    
    @Override
    protected void endElement(ElementParser parser) throws SAXException {
        // Index 1 is OrgnlGrpInf, the last child the constructor requires.
        parser.checkLastMandatory(1);
    }
    
    @Override
    protected void printValue(XmlWriter writer) {
        writer.writeNamespacedElement(null, "GrpHdr", grpHdr);
        writer.writeNamespacedElement(null, "OrgnlGrpInf", orgnlGrpInf);
        writer.writeElements(null, "OrgnlPmtInfAndRvsl", orgnlPmtInfAndRvsls);
    }
    
}
