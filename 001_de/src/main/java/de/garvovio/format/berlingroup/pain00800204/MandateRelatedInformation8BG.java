/*
 * Mandate information element with three children in a fixed order: the mandate id and the
 * signature date, which the constructor takes, and an amendment indicator that only setAmdmntInd
 * supplies. Parsing fills the same fields through createChild, using indexes 0, 1 and 2 for
 * allowChild. printValue writes them in that same order.
 */
package de.garvovio.format.berlingroup.pain00800204;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

public class MandateRelatedInformation8BG extends BaseElement {

    private static final long serialVersionUID = 1;


    private Max35TextSWIFT mndtId;
    private ISODate dtOfSgntr;
    private TrueFalseIndicator amdmntInd;


    public Max35TextSWIFT getMndtId() {
        return mndtId;
    }

    public ISODate getDtOfSgntr() {
        return dtOfSgntr;
    }

    public TrueFalseIndicator getAmdmntInd() {
        return amdmntInd;
    }
    public void setAmdmntInd(TrueFalseIndicator value) {
        amdmntInd = value;
    }


    public MandateRelatedInformation8BG(Max35TextSWIFT mndtId, ISODate dtOfSgntr) {
        this.mndtId = mndtId;
        this.dtOfSgntr = dtOfSgntr;
    }


    public MandateRelatedInformation8BG() { }


    /**
     * Each recognised tag replaces its field with a fresh value object that is returned for the
     * parser to fill. For example, a DtOfSgntr start tag with allowChild(1) true stores a new
     * ISODate in dtOfSgntr. Unknown names, or tags in another namespace, return null.
     */
    @Override
    protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName) throws SAXException {
        if (parser.isParentUri(uri)) {
            if ("MndtId".equals(localName) && parser.allowChild(0)) {
                mndtId = new Max35TextSWIFT();
                return mndtId;
            }
            if ("DtOfSgntr".equals(localName) && parser.allowChild(1)) {
                dtOfSgntr = new ISODate();
                return dtOfSgntr;
            }
            if ("AmdmntInd".equals(localName) && parser.allowChild(2)) {
                amdmntInd = new TrueFalseIndicator();
                return amdmntInd;
            }
        }
        return null;
    }


    @Override
    protected void endElement(ElementParser parser) throws SAXException {
        // Passes 1, the index of DtOfSgntr, which is the last of the two children the constructor
        // requires; AmdmntInd sits at index 2.
        parser.checkLastMandatory(1);
    }

    
    @Override
    protected void printValue(XmlWriter out) {
        // Output order matches the parse indexes: MndtId, DtOfSgntr, then AmdmntInd.
        out.printElement(null, "MndtId",      mndtId);
        out.printElement(null, "DtOfSgntr", dtOfSgntr);
        out.printElement(null, "AmdmntInd", amdmntInd);
    }

}
