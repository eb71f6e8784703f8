package de.garvovio.format.iso20022.camt05400104;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.XmlWriter;

import org.xml.sax.SAXException;

/**
 * Information used to identify a financial institution. 
 * 
 * Formats: <br/> 
 * <table border="1"> 
 * <tr><td>BICFI</td><td>BICFIIdentifier</td><td>[0..1]</td><td>SimpleType</td></tr> 
 * <tr><td>ClrSysMmbId</td><td>ClearingSystemMemberIdentification2</td><td>[0..1]</td><td>choice</td></tr> 
 * <tr><td>Nm</td><td>Max140Text</td><td>[0..1]</td><td>SimpleType</td></tr> 
 * <tr><td>PstlAdr</td><td>PostalAddress6</td><td>[0..1]</td><td>SimpleType</td></tr> 
 * <tr><td>Othr</td><td>GenericFinancialIdentification1</td><td>[0..1]</td><td>choice</td></tr> 
 * </table>
 */
public class FinancialInstitutionIdentification8 extends BaseElement
{   
    private static final long serialVersionUID = 1L;
    /**
     * Every field is optional, [0..1]. Each stays null until its element is parsed or its setter
     * is called. Setters store the reference as given without checks.
     */
    private BICFIIdentifier bICFI;
    private ClearingSystemMemberIdentification2 clrSysMmbId;
    private Max140Text nm;
    private PostalAddress6 pstlAdr;
    private GenericFinancialIdentification1 othr;

    /**
     * [0..1]<br/>
     * Code allocated to a financial institution under the ISO 9362 standard, and which identifies the financial institution.
     */
    public BICFIIdentifier getBICFI()
    {
        return bICFI;
    }
    
    /**
     * [0..1]<br/>
     * Code allocated to a financial institution under the ISO 9362 standard, and which identifies the financial institution.
     */
    public void setBICFI(final BICFIIdentifier aBICFI)
    {
        this.bICFI = aBICFI;
    }
    
    /**
     * [0..1]<br/>
     * Information used to identify a member within a clearing system.
     */
    public ClearingSystemMemberIdentification2 getClrSysMmbId()
    {
        return clrSysMmbId;
    }
    
    /**
     * [0..1]<br/>
     * Information used to identify a member within a clearing system.
     */
    public void setClrSysMmbId(final ClearingSystemMemberIdentification2 aClrSysMmbId)
    {
        this.clrSysMmbId = aClrSysMmbId;
    }
    
    /**
     * [0..1]<br/>
     * Name by which an agent is known and which is usually used to identify that agent.
     */
    public Max140Text getNm()
    {
        return nm;
    }
    
    /**
     * [0..1]<br/>
     * Name by which an agent is known and which is usually used to identify that agent.
     */
    public void setNm(final Max140Text aNm)
    {
        this.nm = aNm;
    }
    
    /**
     * [0..1]<br/>
     * Unstructured information that identifies the address of the financial institution.
     */
    public PostalAddress6 getPstlAdr()
    {
        return pstlAdr;
    }
    
    /**
     * [0..1]<br/>
     * Unstructured information that identifies the address of the financial institution.
     */
    public void setPstlAdr(final PostalAddress6 aPstlAdr)
    {
        this.pstlAdr = aPstlAdr;
    }
    
    /**
     * [0..1]<br/>
     * Unique and unambiguous identification of a financial institution, as assigned under an internationally recognised or proprietary identification scheme.
     */
    public GenericFinancialIdentification1 getOthr()
    {
        return othr;
    }
    
    /**
     * [0..1]<br/>
     * Unique and unambiguous identification of a financial institution, as assigned under an internationally recognised or proprietary identification scheme.
     */
    public void setOthr(final GenericFinancialIdentification1 aOthr)
    {
        this.othr = aOthr;
    }
    
    /**
     * Slots 0 to 4 follow schema order: BICFI, ClrSysMmbId, Nm, PstlAdr, Othr. BICFI alone uses
     * the one-argument allowChild form, and the others pass -1 as the first argument. Keep the
     * indexes in step with this order and with printValue.
     */
    @Override
    protected BaseElement createChild(ElementParser parser, String namespaceUri, String elemName, String qName) throws SAXException
    {
        if (parser.isParentUri(namespaceUri))
        {
            if ("BICFI".equals(elemName) && parser.allowChild(0))
            {
                this.bICFI = new BICFIIdentifier();
                return this.bICFI;
            }
            else if ("ClrSysMmbId".equals(elemName) && parser.allowChild(-1, 1))
            {
                this.clrSysMmbId = new ClearingSystemMemberIdentification2();
                return this.clrSysMmbId;
            }
            else if ("Nm".equals(elemName) && parser.allowChild(-1, 2))
            {
                this.nm = new Max140Text();
                return this.nm;
            }
            else if ("PstlAdr".equals(elemName) && parser.allowChild(-1, 3))
            {
                this.pstlAdr = new PostalAddress6();
                return this.pstlAdr;
            }
            else if ("Othr".equals(elemName) && parser.allowChild(-1, 4))
            {
                this.othr = new GenericFinancialIdentification1();
                return this.othr;
            }
            else
            {
                // Unknown local names, and names from another namespace, give null and are not
                // stored on this object.
                return null;
            }
        }
        else
        {
            return null;
        }
    }
    
    /**
     * There is no endElement override, since no child is mandatory and an empty element is
     * accepted.
     */
    @Override
    protected void printValue(XmlWriter writer)
    {
        // Written in schema order to match the slot indexes above. Unset fields are passed on as
        // null for the writer to handle, and reordering these calls changes the output element
        // order.
        writer.writeNamespacedElement(null, "BICFI", bICFI);
        writer.writeNamespacedElement(null, "ClrSysMmbId", clrSysMmbId);
        writer.writeNamespacedElement(null, "Nm", nm);
        writer.writeNamespacedElement(null, "PstlAdr", pstlAdr);
        writer.writeNamespacedElement(null, "Othr", othr);
    }
    
}
