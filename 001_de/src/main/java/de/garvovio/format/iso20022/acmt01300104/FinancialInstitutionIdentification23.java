/*
 * Identifies a financial institution by any mix of BIC, clearing system membership, LEI, name,
 * postal address and one other identification. createChild creates the value object for each
 * recognised child tag in the parent's namespace, stores it in its field and returns it for the
 * parser to fill. printValue writes the six fields back in the same order. No endElement check is
 * made, so no child is verified as mandatory when the element closes.
 */
package de.garvovio.format.iso20022.acmt01300104;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.XmlWriter;

import org.xml.sax.SAXException;

	public class FinancialInstitutionIdentification23 extends BaseElement {
    	private static final long serialVersionUID = 1L;
		/**
		 * Each field stays null until a setter or the parser fills it.
		 */
		private BICFIDec2014Identifier bICFI;
    private ClearingSystemMemberIdentification2 clrSysMmbId;
    private LEIIdentifier lEI;
    private Max140Text nm;
    private PostalAddress27 pstlAdr;
    private GenericFinancialIdentification1 othr;
    public BICFIDec2014Identifier getBICFI() {
    	return bICFI;
		}
    public void setBICFI(BICFIDec2014Identifier _value) {
    	this.bICFI = _value;
		}
    public ClearingSystemMemberIdentification2 getClrSysMmbId() {
        return clrSysMmbId;
    }
    public void setClrSysMmbId(ClearingSystemMemberIdentification2 _value) {
        this.clrSysMmbId = _value;
    }
    public LEIIdentifier getLEI() {
    	return lEI;
		}
    public void setLEI(LEIIdentifier _value) {
    	this.lEI = _value;
		}
    public Max140Text getNm() {
        return nm;
    }
    public void setNm(Max140Text _value) {
        this.nm = _value;
    }
    public PostalAddress27 getPstlAdr() {
        return pstlAdr;
    }
    public void setPstlAdr(PostalAddress27 _value) {
        this.pstlAdr = _value;
    }
    public GenericFinancialIdentification1 getOthr() {
        return othr;
    }
    public void setOthr(GenericFinancialIdentification1 _value) {
        this.othr = _value;
    }
    /**
     * BICFI, the first child, is checked with allowChild(0). The others pass -1 and their
     * position, from 1 for ClrSysMmbId to 5 for Othr, matching the order printValue uses. A tag
     * that matches no branch, or comes from another namespace, yields null.
     */
    @Override
    protected BaseElement createChild(ElementParser _parser, String _uri, String _localName, String _qname)  throws SAXException {
        if (_parser.isParentUri(_uri)) {
            if ("BICFI".equals(_localName)&& _parser.allowChild(0)) {
                return(bICFI = new BICFIDec2014Identifier());
            }
            if ("ClrSysMmbId".equals(_localName)&& _parser.allowChild(-1,1)) {
                return(clrSysMmbId = new ClearingSystemMemberIdentification2());
            }
            if ("LEI".equals(_localName)&& _parser.allowChild(-1,2)) {
                return(lEI = new LEIIdentifier());
            }
            if ("Nm".equals(_localName)&& _parser.allowChild(-1,3)) {
                return(nm = new Max140Text());
            }
            if ("PstlAdr".equals(_localName)&& _parser.allowChild(-1,4)) {
                return(pstlAdr = new PostalAddress27());
            }
            if ("Othr".equals(_localName)&& _parser.allowChild(-1,5)) {
                return(othr = new GenericFinancialIdentification1());
            }
        }
        return null;
    }
    /**
     * Fields never set or parsed reach the writer as null; the order here must stay aligned with
     * the positions used in createChild.
     */
    @Override
    protected void printValue(XmlWriter _writer) {
        _writer.writeNamespacedElement(null,"BICFI", bICFI);
        _writer.writeNamespacedElement(null,"ClrSysMmbId", clrSysMmbId);
        _writer.writeNamespacedElement(null,"LEI", lEI);
        _writer.writeNamespacedElement(null,"Nm", nm);
        _writer.writeNamespacedElement(null,"PstlAdr", pstlAdr);
        _writer.writeNamespacedElement(null,"Othr", othr);
    }
}
