/*
 * Holds a group header, a list of payment instructions and a list of supplementary data.
 * createChild stores the GrpHdr tag and appends each PmtInf and SplmtryData tag to its list.
 * endElement asks the parser for its mandatory check with 1, and printValue writes the header,
 * then the instructions, then the supplementary data.
 */
package de.garvovio.format.iso20022.pain00100109;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.XmlWriter;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.SAXException;

public class CustomerCreditTransferInitiationV09 extends BaseElement {

    private static final long serialVersionUID = 1L;
    private GroupHeader85 grpHdr;

    /**
     * @return the grpHdr
     */
    public GroupHeader85 getGrpHdr() {
        return grpHdr;
    }

    /**
     * Starts empty, and its getter returns this same list, so instructions are added through it
     * unless the two-argument constructor has replaced it.
     */
    private List<PaymentInstruction30> pmtInfs = new ArrayList<PaymentInstruction30>(1);

    /**
     * @return the pmtInfs
     */
    public List<PaymentInstruction30> getPmtInfs() {
        return pmtInfs;
    }

    private List<SupplementaryData1> splmtryDatas = new ArrayList<SupplementaryData1>(0);

    /**
     * @return the splmtryDatas
     */
    public List<SupplementaryData1> getSplmtryDatas() {
        return splmtryDatas;
    }

    public CustomerCreditTransferInitiationV09(GroupHeader85 grpHdr) {
        this.grpHdr = grpHdr;
    }

    /**
     * Stores the caller's list itself rather than a copy, so later changes to that list show up in
     * this object and in its output.
     */
    public CustomerCreditTransferInitiationV09(GroupHeader85 grpHdr, List<PaymentInstruction30> pmtInfs) {
        this.grpHdr = grpHdr;
        this.pmtInfs = pmtInfs;
    }

    public CustomerCreditTransferInitiationV09() {
    }

    /* (non-Javadoc)
     * @see de.garvovio.ebics.BaseElement#createChild(de.garvovio.ebics.ElementParser, java.lang.String, java.lang.String, java.lang.String)
     */
    @Override
    protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName) throws SAXException {
        if(parser.isParentUri(uri)) {
            if("GrpHdr".equals(localName) && parser.allowChild(0)) {
                return grpHdr = new GroupHeader85();
            }
            // Each PmtInf tag appends a new PaymentInstruction30, so three tags yield three list
            // entries in document order.
            if("PmtInf".equals(localName) && parser.allowOrIsChild(1)) {
                PaymentInstruction30 outElem = new PaymentInstruction30();
                pmtInfs.add(outElem);
                return outElem;
            }
            if("SplmtryData".equals(localName) && parser.allowOrIsChild(2)) {
                SupplementaryData1 outElem = new SupplementaryData1();
                splmtryDatas.add(outElem);
                return outElem;
            }
        }
        return null;
    }

    /* (non-Javadoc)
     * @see de.garvovio.ebics.BaseElement#endElement(de.garvovio.ebics.ElementParser)
     */
    @Override
    protected void endElement(ElementParser parser) throws SAXException {
        // The value 1 is the position at which PmtInf is accepted in createChild.
        parser.checkLastMandatory(1);
    }

    /* (non-Javadoc)
     * @see de.garvovio.ebics.BaseElement#printValue(de.garvovio.ebics.XmlWriter)
     */
    @Override
    protected void printValue(XmlWriter writer) {
        writer.writeNamespacedElement(null, "GrpHdr", grpHdr);
        writer.writeElements(null, "PmtInf", pmtInfs);
        writer.writeElements(null, "SplmtryData", splmtryDatas);
    }

}
