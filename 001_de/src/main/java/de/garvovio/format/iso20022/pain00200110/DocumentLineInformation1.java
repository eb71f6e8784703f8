/*
 * Holds one remittance line item for an XML binding: a list of identifications, an optional
 * description and an optional amount. During parsing, createChild builds a child object for each
 * recognised element and stores it in the matching field, and endElement runs the parser's closing
 * check. printValue writes the fields back out in the order Id, Desc, Amt.
 */
package de.garvovio.format.iso20022.pain00200110;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.SAXException;

/**
 * This block contains any additional details related to the identification, description and amount of a specific line item related to a remittance.
 *
 */
public class DocumentLineInformation1 extends BaseElement {

	private static final long serialVersionUID = 1L;

	/**
	 * Starts empty with capacity 1. Each parsed Id element appends one entry, so repeated Id
	 * elements are all kept in document order. getIds hands out this same list, so a caller adds
	 * identifications by adding to it.
	 */
	private List<DocumentLineIdentification1> ids = new ArrayList<DocumentLineIdentification1>(1);

	public List<DocumentLineIdentification1> getIds() { return ids; }

	private Max2048Text desc;

	public Max2048Text getDesc() { return desc; }

	public void setDesc(Max2048Text v) { desc = v; }

	private RemittanceAmount3 amt;

	public RemittanceAmount3 getAmt() { return amt; }

	public void setAmt(RemittanceAmount3 v) { amt = v; }

	@Override
	protected BaseElement createChild(ElementParser parser, String namespaceURI, String localName, String qName) throws SAXException {
		if(parser.isParentUri(namespaceURI)) {
			if("Id".equals(localName) && parser.allowOrIsChild(0)) {
				DocumentLineIdentification1 newChild = new DocumentLineIdentification1();
				ids.add(newChild); 
				return newChild;
			} else if("Desc".equals(localName) && parser.allowChild(1)) {
				return desc = new Max2048Text();
			} else if("Amt".equals(localName) && parser.allowChild(0, 2)) {
				return amt = new RemittanceAmount3();
			}
		}
		// An element from another namespace, an unknown name, or a name the parser does not allow
		// at this point gives null.
		return null;
	}

	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		parser.checkLastMandatory(0);
	}

	@Override
	protected void printValue(XmlWriter out) {
		out.writeElements(null, "Id", ids);
		out.writeNamespacedElement(null, "Desc", desc);
		out.writeNamespacedElement(null, "Amt", amt);
	}


}
