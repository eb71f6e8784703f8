/*
 * Collects a reporting indicator, an authority and any number of detail blocks from child
 * elements. createChild builds each child when its tag arrives in the parent's namespace. The
 * indicator and authority replace their fields, while each Dtls tag appends a new
 * StructuredRegulatoryReporting3, so the list keeps document order. printValue writes the
 * indicator, then the authority, then every detail in list order.
 */
package de.garvovio.format.iso20022.pain00800102;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.SAXException;

/**
 * Information needed due to regulatory and statutory requirements.
 */
public class RegulatoryReporting3 extends BaseElement {
	private static final long serialVersionUID = 1L;
    
    /**
     * Indicates the type of payment, in a coded form.
     */
    private RegulatoryReportingType1Code dbtCdtRptgInd;
    
    /**
     * Entity requiring the regulatory reporting information.
     */
    private RegulatoryAuthority2 authrty;
    

    
    public RegulatoryReportingType1Code getDbtCdtRptgInd() {
		return dbtCdtRptgInd;
	}

	public void setDbtCdtRptgInd(RegulatoryReportingType1Code dbtCdtRptgInd) {
		this.dbtCdtRptgInd = dbtCdtRptgInd;
	}

	public RegulatoryAuthority2 getAuthrty() {
		return authrty;
	}

	public void setAuthrty(RegulatoryAuthority2 authrty) {
		this.authrty = authrty;
	}

	/**
    * Set of elements used to provide details of the regulatory reporting information.
    */
    private List<StructuredRegulatoryReporting3> dtlss = new ArrayList<StructuredRegulatoryReporting3>(0);
    
    /**
     * Returns the field itself, not a copy. There is no setter, so details are added by changing
     * this list.
     */
    public List<StructuredRegulatoryReporting3> getDtlss() {
		return dtlss;
	}



	@Override
	protected BaseElement createChild(ElementParser parser, String uri,
			String localName, String qName) throws SAXException {
		if ( parser.isParentUri(uri) ) {
			if( "DbtCdtRptgInd".equals(localName) && parser.allowChild(0)) {
				return dbtCdtRptgInd = new RegulatoryReportingType1Code();
			}
			
			if (  "Authrty".equals(localName) && parser.allowChild(-1,1) ) {
				return authrty = new RegulatoryAuthority2();
			}
			
			// Dtls is the only repeating child here, and it uses allowOrIsChild with index 2
			// instead of allowChild.
			if (  "Dtls".equals(localName) && parser.allowOrIsChild(-1,2) ) {
				 StructuredRegulatoryReporting3 item= new StructuredRegulatoryReporting3();
				 // The item joins the list before its content is filled, and the same reference is
				 // returned for that filling.
				 dtlss.add(item);
				 return item;
			}
		}
		return null;
	}

	@Override
	protected void printValue(XmlWriter writer) {
		
		writer.writeNamespacedElement(null, "DbtCdtRptgInd", dbtCdtRptgInd);
		writer.writeNamespacedElement(null, "Authrty", authrty);
		
		writer.writeElements(null, "Dtls", dtlss);
		
	}
	
}
