/*
 * Maps an XML element with repeated Id children, a Desc and an Amt onto Java fields, in both
 * directions. As the SAX parser meets each start tag, createChild builds the matching child object
 * and stores it. When the element closes, endElement runs the parser's index-0 check. printValue
 * writes the fields back in Id, Desc, Amt order.
 */
package de.garvovio.format.iso20022.camt05400108;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.XmlWriter;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.SAXException;

public class DocumentLineInformation1 extends BaseElement {
	private static final long serialVersionUID = 1L;
	/**
	 * Every parsed Id is appended here, so list order follows the input. The list is handed out
	 * directly by getIds and has no setter, so callers add entries to the returned list.
	 */
	private List<DocumentLineIdentification1> ids=new ArrayList<>(1);
	private Max2048Text desc;
	private RemittanceAmount3 amt;
	public List<DocumentLineIdentification1> getIds() {
		return ids;
	}
	public Max2048Text getDesc() {
		return desc;
	}
	public void setDesc(Max2048Text desc) {this.desc=desc;}
	public RemittanceAmount3 getAmt() {
		return amt;
	}
	public void setAmt(RemittanceAmount3 amt) {this.amt=amt;}

	@Override
	protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName) throws SAXException {
		if (parser.isParentUri(uri)) {
			// Id is the only child kept in a list, and it is checked with allowOrIsChild rather
			// than allowChild.
			if ("Id".equals(localName) && parser.allowOrIsChild(0)) {
				DocumentLineIdentification1 entry=new DocumentLineIdentification1();
				ids.add(entry);
				return entry;
			} else if ("Desc".equals(localName) && parser.allowChild(1)) {
				return desc=new Max2048Text();
			} else if ("Amt".equals(localName) && parser.allowChild(0, 2)) {
				return amt=new RemittanceAmount3();
			}
		}
		// Null is returned for a tag in another namespace, for an unknown name, or when the
		// parser's index check rejects the child.
		return null;
	}
	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		parser.checkLastMandatory(0);
	}
	@Override
	protected void printValue(XmlWriter writer) {
		writer.writeElements(null, "Id", ids);
		writer.writeNamespacedElement(null, "Desc", desc);
		writer.writeNamespacedElement(null, "Amt", amt);
	}
}
