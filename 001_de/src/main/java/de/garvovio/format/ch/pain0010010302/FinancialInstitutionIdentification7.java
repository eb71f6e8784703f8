/*
 * Holds up to five children that identify a financial institution: BIC, clearing system member id,
 * name, postal address and another identification, each with a getter and setter. During parsing,
 * createChild builds each child when its name arrives and stores it in its field before returning
 * it to be filled. printValue writes the fields back in the fixed order BIC, ClrSysMmbId, Nm,
 * PstlAdr, Othr. Unlike the Generic types in this package, it defines no endElement check.
 */
package de.garvovio.format.ch.pain0010010302;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

public class FinancialInstitutionIdentification7 extends BaseElement{
    private static final long serialVersionUID = 1L;

    private BICIdentifier bIC;
    public BICIdentifier getBIC(){
        return bIC;
    }
    public void setBIC(BICIdentifier bIC){
        this.bIC=bIC;
    }
    private ClearingSystemMemberIdentification2 clrSysMmbId;
    public ClearingSystemMemberIdentification2 getClrSysMmbId(){
        return clrSysMmbId;
    }
    public void setClrSysMmbId(ClearingSystemMemberIdentification2 clrSysMmbId){
        this.clrSysMmbId=clrSysMmbId;
    }
    private Max140Text nm;
    public Max140Text getNm(){
        return nm;
    }
    public void setNm(Max140Text nm){
        this.nm=nm;
    }
    private PostalAddress6 pstlAdr;
    public PostalAddress6 getPstlAdr(){
        return pstlAdr;
    }
    public void setPstlAdr(PostalAddress6 pstlAdr){
        this.pstlAdr=pstlAdr;
    }
    private GenericFinancialIdentification1 othr;
    public GenericFinancialIdentification1 getOthr(){
        return othr;
    }
    public void setOthr(GenericFinancialIdentification1 othr){
        this.othr=othr;
    }
    public FinancialInstitutionIdentification7(){
        super();
    }

    /**
     * The index given to allowChild grows with each child's place in the sequence, from 0 for BIC
     * to 4 for Othr. Every child after BIC uses the two-argument form with -1 as its first value.
     * A known name that is refused, or any unknown name, ends in null.
     */
    protected BaseElement createChild(ElementParser parser, String nsUri, String localName, String qName) throws SAXException {
        if(parser.isParentUri(nsUri)) {
            if ("BIC".equals(localName)) {
                if(parser.allowChild(0)) return bIC = new BICIdentifier();
            }if ("ClrSysMmbId".equals(localName)) {
                if(parser.allowChild(-1,1)) return clrSysMmbId = new ClearingSystemMemberIdentification2();
            }if ("Nm".equals(localName)) {
                if(parser.allowChild(-1,2)) return nm = new Max140Text();
            }if ("PstlAdr".equals(localName)) {
                if(parser.allowChild(-1,3)) return pstlAdr = new PostalAddress6();
            }if ("Othr".equals(localName)) {
                if(parser.allowChild(-1,4)) return othr = new GenericFinancialIdentification1();
            }
        }
        return null;
    }
    /**
     * Writes the children in the same order as the indices in createChild, so an element that was
     * read is written back in the same sequence.
     */
    protected void printValue(XmlWriter writer){
        writer.writeNamespacedElement(null, "BIC", bIC);
        writer.writeNamespacedElement(null, "ClrSysMmbId", clrSysMmbId);
        writer.writeNamespacedElement(null, "Nm", nm);
        writer.writeNamespacedElement(null, "PstlAdr", pstlAdr);
        writer.writeNamespacedElement(null, "Othr", othr);
    }
}
