/*
 * Describes a document line through a list of identifications plus a description and an amount.
 * ids is created up front and never reassigned, so getIds does not return null and callers add
 * entries to that list directly. desc and amt are single fields that are replaced on each parse.
 * printValue writes every Id entry first, then Desc and Amt.
 */
package de.garvovio.format.iso20022.camt05500105;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.SAXException;

public class DocumentLineInformation1 extends BaseElement {
	private static final long serialVersionUID = 1L;

	private List<DocumentLineIdentification1> ids = new ArrayList<>(1);
	public List<DocumentLineIdentification1> getIds() { return ids; }
	
	private Max2048Text desc;
	public Max2048Text getDesc() { return desc; }
	public void setDesc(Max2048Text value) { this.desc = value; }
	
	private RemittanceAmount3 amt;
	public RemittanceAmount3 getAmt() { return amt; }
	public void setAmt(RemittanceAmount3 value) { this.amt = value; }
	
	@Override
	protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName)
			throws SAXException {
		if (parser.isParentUri(uri)){
			// Id uses allowOrIsChild instead of allowChild, and each match appends a new entry, so
			// repeated Id elements build up the list in document order.
			if ("Id".equals(localName) && parser.allowOrIsChild(0)) {
				DocumentLineIdentification1 value = new DocumentLineIdentification1();
				ids.add(value);
				return value;
			}
			if ("Desc".equals(localName) && parser.allowChild(1))
				return this.desc = new Max2048Text();
			if ("Amt".equals(localName) && parser.allowChild(0, 2))
				return this.amt = new RemittanceAmount3();
		}
		return null;
	}
	
	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		parser.checkLastMandatory(0);
	}

	@Override
	protected void printValue(XmlWriter writer) {
		writer.writeElements(null, "Id", this.ids);
		writer.writeNamespacedElement(null, "Desc", this.desc);
		writer.writeNamespacedElement(null, "Amt", this.amt);
	}
}
