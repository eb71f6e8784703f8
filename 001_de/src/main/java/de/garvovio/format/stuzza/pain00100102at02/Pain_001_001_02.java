/*
 * Root of the message: a GrpHdr followed by repeated PmtInf children. During parsing, createChild
 * sets the header and appends each new PmtInf to the list before the parser fills it, so the list
 * keeps the document order. printValue writes the header and then every list entry.
 */
package de.garvovio.format.stuzza.pain00100102at02;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.SAXException;

/**
 * Root element of the pain.001.001.02 message: a group header 
 * followed by one or more payment instruction information blocks.
 */
public class Pain_001_001_02 extends BaseElement{
	
	private static final long serialVersionUID = 1L;

	// GroupHeader1
	private GroupHeader1 grpHdr;
	
	// GroupHeader1
	public GroupHeader1 getGrpHdr() {
		return grpHdr;
	}
	
	
	// PaymentInstructionInformation1
	private List<PaymentInstructionInformation1> pmtInfs;
	
	// PaymentInstructionInformation1
	public List<PaymentInstructionInformation1> getPmtInfs() {
		// Returns the field itself, not a copy, so a caller builds a message by adding to this
		// list.
		return pmtInfs;
	}
	
	public Pain_001_001_02(GroupHeader1 grpHdr){
		// Both constructors create the list, because createChild appends to it without a null
		// check.
		pmtInfs = new ArrayList<PaymentInstructionInformation1>(1);
		this.grpHdr = grpHdr;
	}
	public Pain_001_001_02(){
		pmtInfs = new ArrayList<PaymentInstructionInformation1>(1);
	}
	
	@Override
	protected BaseElement createChild(ElementParser parser, String nsUri, String localName, String qName) throws SAXException {
		BaseElement child = null;
		if (parser.isParentUri(nsUri)) {
			
			if ("GrpHdr".equals(localName) && parser.allowChild(0)) {
				grpHdr = new GroupHeader1();
				child = grpHdr;
			}
			else if ("PmtInf".equals(localName) && parser.allowOrIsChild(1)) {
				PaymentInstructionInformation1 pmtInf = new PaymentInstructionInformation1();
				pmtInfs.add(pmtInf);
				child = pmtInf;
			}
			
		}
		return child;
	}
	
	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		
		// 1 is the position of PmtInf.
		parser.checkLastMandatory(1);
	}
	
	@Override
	protected void printValue(XmlWriter xml) {
		xml.writeNamespacedElement(null, "GrpHdr", grpHdr);
		xml.writeElements(null, "PmtInf", pmtInfs);
	}
}
