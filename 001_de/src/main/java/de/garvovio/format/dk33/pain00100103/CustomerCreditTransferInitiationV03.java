package de.garvovio.format.dk33.pain00100103;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.XmlWriter;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.SAXException;

/**
 * Customer Credit Transfer.
 * Scope: The CustomerCreditTransferInitiation message is sent by the initiating party of a Credit
 * Transfer transaction to the debtor agent of the debtor, or in case of cross-border Credit Transfers,
 * to the first notified agent of the debtor (through different agents).
 * The message can contain one or more Credit Transfer instructions and/or several payment instructions
 * of which payment(s) have to be executed on or by a specified requested execution date.
 */
public class CustomerCreditTransferInitiationV03 extends BaseElement {
	private static final long serialVersionUID = 1L;

    /**
     * Group header. Mandatory. Exactly one.
     */
	private GroupHeaderSCT grpHdr;
	public GroupHeaderSCT getGrpHdr() { return grpHdr; }

	/**
     * Payment instructions. Mandatory, at least one.
     */
    private List<PaymentInstructionInformationSCT> pmtInfs = new ArrayList<PaymentInstructionInformationSCT>(1);
    public List<PaymentInstructionInformationSCT> getPmtInfs() { return pmtInfs; }

    /**
     * Builds a CustomerCreditTransferInitiation.
     * @param grpHdr Group header
     */
    public CustomerCreditTransferInitiationV03(GroupHeaderSCT grpHdr) {
        // This constructor leaves pmtInfs empty. At least one instruction must be added through
        // getPmtInfs, because PmtInf is mandatory.
        this.grpHdr = grpHdr;
    }

    /**
	 * Constructor used to instantiate an element by the parser.
	 */
	public CustomerCreditTransferInitiationV03() {
    }
	
    @Override
	protected BaseElement createChild( ElementParser parser, String namespaceUri, String localName, String qName )
			throws SAXException {
    	if(parser.isParentUri(namespaceUri)) {
    		if( "GrpHdr".equals(localName) && parser.allowChild(0) )
    			return grpHdr = new GroupHeaderSCT();
    		// PmtInf uses allowOrIsChild at position 1, unlike the single GrpHdr. Each new
    		// instruction is appended, so pmtInfs keeps document order.
    		if( "PmtInf".equals(localName) && parser.allowOrIsChild(1) ) {
    			PaymentInstructionInformationSCT m = new PaymentInstructionInformationSCT();
    			pmtInfs.add(m);
    			return m;
    		}
    	}
    	return null;
	}

	@Override
	protected void endElement( ElementParser parser ) throws SAXException {
		// 1 is the PmtInf position, which comes after GrpHdr at 0.
		parser.checkLastMandatory(1); // Require: PmtInf
	}

	@Override
	protected void printValue( XmlWriter xmlWriter ) {
    	xmlWriter.writeNamespacedElement( null, "GrpHdr", grpHdr );
    	xmlWriter.writeElements( null, "PmtInf", pmtInfs );
	}
}
