/*
 * Gathers a list of line identifications together with a Max2048Text description and a
 * RemittanceAmount3 amount. Each Id child appends a new entry to the ids list, which getIds
 * returns directly. printValue writes the whole list first, then Desc and Amt.
 */
package de.garvovio.format.iso20022.camt05300108;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.XmlWriter;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.SAXException;

public class DocumentLineInformation1 extends BaseElement {
	
	private static final long serialVersionUID = 1L;

	/**
	 * Starts empty with room for one entry. The field is never reassigned, so callers add entries
	 * through the list that getIds returns.
	 */
	private List<DocumentLineIdentification1> ids = new ArrayList<DocumentLineIdentification1> (1);

	private Max2048Text desc;  // Description;

	public List<DocumentLineIdentification1> getIds() {
		return ids;
	}

	public Max2048Text getDesc() {
		return desc;
	}

	public void setDesc(Max2048Text desc) {
		this.desc = desc;
	}

	private RemittanceAmount3 amt;  // Amount;

	public RemittanceAmount3 getAmt() {
		return amt;
	}

	public void setAmt(RemittanceAmount3 amt) {
		this.amt = amt;
	}

	/**
	 * Parser constructor.
	 */
	public DocumentLineInformation1() {
		super();
	}

	@Override
	protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName) throws SAXException  {
		if (parser.isParentUri(uri)) {
			// Unlike the single fields, each Id adds a new list entry instead of overwriting one,
			// so repeated Id elements build up in document order.
			if ("Id".equals(localName) && parser.allowOrIsChild(0)) {
				DocumentLineIdentification1 e = new DocumentLineIdentification1();
				ids.add(e);
				return e;
			}
			if ("Desc".equals(localName) && parser.allowChild(1)) {
				return desc = new Max2048Text();
			}
			if ("Amt".equals(localName) && parser.allowChild(0, 2)) {
				return amt = new RemittanceAmount3();
			}
		}
		return null;
	}
	
	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		// Position 0 is the Id list.
		parser.checkLastMandatory(0);
	}
	
	@Override
	protected void printValue(XmlWriter writer) {
		writer.writeElements(null, "Id", ids);
		writer.writeNamespacedElement(null, "Desc", desc);
		writer.writeNamespacedElement(null, "Amt", amt);
	}
}
