/*
 * Holds one settlement block of a payment message in nine child fields and converts it between XML
 * and Java objects in both directions. While parsing, createChild receives each child start tag,
 * builds the matching object, stores it in its field and returns that same object, so whatever is
 * read into it ends up in this element; endElement then runs a final check. When writing,
 * printValue emits the fields in a fixed order that mirrors the position numbers given to the
 * parser, with SttlmMtd first and ThrdRmbrsmntAgtAcct last. Fields can also be filled through the
 * constructor and setters before writing.
 */
package de.garvovio.format.iso20022.pain00200102;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.NamespacedElement;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

public class SettlementInformation3 
    extends NamespacedElement
{
    private static final long serialVersionUID = 1L;

    /**
     * Settlement method. It has no setter, so it is set only by the one-argument constructor or by
     * parsing a SttlmMtd child.
     */
    private SettlementMethod1Code sttlmMtd;
    
    private CashAccount7 sttlmAcct;
    
    private ClearingSystemIdentification1Choice clrSys;
    
    /**
     * The Instg, Instd and Thrd groups each pair a BranchAndFinancialInstitutionIdentification3
     * with a CashAccount7. Parsing positions and write order both keep each agent directly before
     * its account.
     */
    private BranchAndFinancialInstitutionIdentification3 instgRmbrsmntAgt;
    
    private CashAccount7 instgRmbrsmntAgtAcct;
    
    private BranchAndFinancialInstitutionIdentification3 instdRmbrsmntAgt;
    
    private CashAccount7 instdRmbrsmntAgtAcct;
    
    private BranchAndFinancialInstitutionIdentification3 thrdRmbrsmntAgt;
    
    private CashAccount7 thrdRmbrsmntAgtAcct;
    
    @Override
    public String name() {
        return "SettlementInformation3";
    }

    /**
     * Left empty, so this type adds no namespace declarations of its own when written.
     */
    @Override
    protected void addNamespaceDecls(XmlWriter xmlWriter) {
    }

    public SettlementMethod1Code getSttlmMtd() {
        return sttlmMtd;
    }

    public CashAccount7 getSttlmAcct() {
        return sttlmAcct;
    }

    public void setSttlmAcct(CashAccount7 sttlmAcct) {
        this.sttlmAcct = sttlmAcct;
    }

    public ClearingSystemIdentification1Choice getClrSys() {
        return clrSys;
    }

    public void setClrSys(ClearingSystemIdentification1Choice clrSys) {
        this.clrSys = clrSys;
    }

    public BranchAndFinancialInstitutionIdentification3 getInstgRmbrsmntAgt() {
        return instgRmbrsmntAgt;
    }

    public void setInstgRmbrsmntAgt(
        BranchAndFinancialInstitutionIdentification3 instgRmbrsmntAgt)
    {
        this.instgRmbrsmntAgt = instgRmbrsmntAgt;
    }

    public CashAccount7 getInstgRmbrsmntAgtAcct() {
        return instgRmbrsmntAgtAcct;
    }

    public void setInstgRmbrsmntAgtAcct(CashAccount7 instgRmbrsmntAgtAcct) {
        this.instgRmbrsmntAgtAcct = instgRmbrsmntAgtAcct;
    }

    public BranchAndFinancialInstitutionIdentification3 getInstdRmbrsmntAgt() {
        return instdRmbrsmntAgt;
    }

    public void setInstdRmbrsmntAgt(
        BranchAndFinancialInstitutionIdentification3 instdRmbrsmntAgt)
    {
        this.instdRmbrsmntAgt = instdRmbrsmntAgt;
    }

    public CashAccount7 getInstdRmbrsmntAgtAcct() {
        return instdRmbrsmntAgtAcct;
    }

    public void setInstdRmbrsmntAgtAcct(CashAccount7 instdRmbrsmntAgtAcct) {
        this.instdRmbrsmntAgtAcct = instdRmbrsmntAgtAcct;
    }

    public BranchAndFinancialInstitutionIdentification3 getThrdRmbrsmntAgt() {
        return thrdRmbrsmntAgt;
    }

    public void setThrdRmbrsmntAgt(
        BranchAndFinancialInstitutionIdentification3 thrdRmbrsmntAgt)
    {
        this.thrdRmbrsmntAgt = thrdRmbrsmntAgt;
    }

    public CashAccount7 getThrdRmbrsmntAgtAcct() {
        return thrdRmbrsmntAgtAcct;
    }

    public void setThrdRmbrsmntAgtAcct(CashAccount7 thrdRmbrsmntAgtAcct) {
        this.thrdRmbrsmntAgtAcct = thrdRmbrsmntAgtAcct;
    }

    /**
     * Takes only the settlement method, the one field without a setter. The other eight fields
     * stay null until they are set.
     */
    public SettlementInformation3(SettlementMethod1Code sttlmMtd) {
        this.sttlmMtd = sttlmMtd;
    }

    /**
     * Leaves all nine fields null, to be filled by createChild or the setters.
     */
    public SettlementInformation3() {}

    @Override
    protected BaseElement createChild(
        ElementParser parser, String uri, String localName, String qName)
        throws SAXException
    {
        // A child whose namespace differs from the parent's is not claimed: null is returned
        // before any field changes.
        if(!parser.isParentUri(uri)) {
            return null;
        }
        // Each branch pairs a local name with position arguments for allowChild. SttlmMtd is
        // checked with 0 alone, SttlmAcct with 1 alone, and every later child with 0 plus its own
        // position from 2 to 8, which is the order printValue writes in. A child is created only
        // if the name matches and allowChild agrees. If a repeated element is allowed again, the
        // new object replaces the earlier one in the field.
        if("SttlmMtd".equals(localName) && parser.allowChild(0)) {
            sttlmMtd = new SettlementMethod1Code();
            return sttlmMtd;
        } else if("SttlmAcct".equals(localName) && parser.allowChild(1)) {
            sttlmAcct = new CashAccount7();
            return sttlmAcct;
        } else if("ClrSys".equals(localName) && parser.allowChild(0, 2)) {
            clrSys = new ClearingSystemIdentification1Choice();
            return clrSys;
        } else if(
            "InstgRmbrsmntAgt".equals(localName) && parser.allowChild(0, 3))
        {
            instgRmbrsmntAgt = new BranchAndFinancialInstitutionIdentification3();
            return instgRmbrsmntAgt;
        } else if(
            "InstgRmbrsmntAgtAcct".equals(localName) && parser.allowChild(0, 4))
        {
            instgRmbrsmntAgtAcct = new CashAccount7();
            return instgRmbrsmntAgtAcct;
        } else if(
            "InstdRmbrsmntAgt".equals(localName) && parser.allowChild(0, 5))
        {
            instdRmbrsmntAgt = new BranchAndFinancialInstitutionIdentification3();
            return instdRmbrsmntAgt;
        } else if(
            "InstdRmbrsmntAgtAcct".equals(localName) && parser.allowChild(0, 6))
        {
            instdRmbrsmntAgtAcct = new CashAccount7();
            return instdRmbrsmntAgtAcct;
        } else if(
            "ThrdRmbrsmntAgt".equals(localName) && parser.allowChild(0, 7))
        {
            thrdRmbrsmntAgt = new BranchAndFinancialInstitutionIdentification3();
            return thrdRmbrsmntAgt;
        } else if(
            "ThrdRmbrsmntAgtAcct".equals(localName) && parser.allowChild(0, 8))
        {
            thrdRmbrsmntAgtAcct = new CashAccount7();
            return thrdRmbrsmntAgtAcct;
        } else {
            // An unknown local name, or a name refused by allowChild, falls through to here and
            // leaves every field unchanged.
            return null;
        }
    }
    
    @Override
    protected void endElement(ElementParser parser) throws SAXException {
        // Passes index 0, the same position under which SttlmMtd is accepted in createChild.
        parser.checkLastMandatory(0);
    }

    @Override
    protected void printValue(XmlWriter xmlWriter) {
        // The calls follow the schema order. Reordering them would change the output order and
        // break its match with the parse positions. Each call receives the field as it stands,
        // including null for a field never set.
        xmlWriter.writeNamespacedElement(null, "SttlmMtd", sttlmMtd);
        xmlWriter.writeNamespacedElement(null, "SttlmAcct", sttlmAcct);
        xmlWriter.writeNamespacedElement(null, "ClrSys", clrSys);
        xmlWriter.writeNamespacedElement(
            null, "InstgRmbrsmntAgt", instgRmbrsmntAgt);
        xmlWriter.writeNamespacedElement(
            null, "InstgRmbrsmntAgtAcct", instgRmbrsmntAgtAcct);
        xmlWriter.writeNamespacedElement(
            null, "InstdRmbrsmntAgt", instdRmbrsmntAgt);
        xmlWriter.writeNamespacedElement(
            null, "InstdRmbrsmntAgtAcct", instdRmbrsmntAgtAcct);
        xmlWriter.writeNamespacedElement(
            null, "ThrdRmbrsmntAgt", thrdRmbrsmntAgt);
        xmlWriter.writeNamespacedElement(
            null, "ThrdRmbrsmntAgtAcct", thrdRmbrsmntAgtAcct);
    }
}
