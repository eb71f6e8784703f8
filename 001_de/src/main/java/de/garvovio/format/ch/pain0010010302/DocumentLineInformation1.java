package de.garvovio.format.ch.pain0010010302;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.XmlWriter;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.SAXException;

/**
 * Provides information related to a line of the referred document.
 * 
 *
 */
public class DocumentLineInformation1 extends BaseElement {

	private static final long serialVersionUID = 1L;

	/** Unique and unambiguous way to identify a line of the referred document. */
	private List<DocumentLineIdentification1> ids = new ArrayList<DocumentLineIdentification1>(1);
	
	/**
	 * Returns the live list. Ids are added through it, since there is no setter or constructor for
	 * them.
	 */
	public List<DocumentLineIdentification1> getIds() {
		return ids;
	}

	/** Description of the referred document line. */
	private Max2048Text desc;
	
	public Max2048Text getDesc() {
		return desc;
	}

	public void setDesc(Max2048Text desc) {
		this.desc = desc;
	}

	/** Amount of money paid, credited, adjusted, or discounted with reference to the referred document line. */
	private RemittanceAmount3 amt;
	
	public RemittanceAmount3 getAmt() {
		return amt;
	}

	public void setAmt(RemittanceAmount3 amt) {
		this.amt = amt;
	}

	@Override
	protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName) throws SAXException {
		// Id repeats and uses allowOrIsChild. Amt passes 0, the index of Id, with optional Desc
		// (1) between them, and 2 as its own index.
		if (parser.isParentUri(uri)) {
			if ("Id".equals(localName) && parser.allowOrIsChild(0)) {
				DocumentLineIdentification1 elem = new DocumentLineIdentification1();
				ids.add(elem);
				return elem;
			} else if ("Desc".equals(localName) && parser.allowChild(1)) {
				desc = new Max2048Text();
				return desc;
			} else if ("Amt".equals(localName) && parser.allowChild(0, 2)) {
				amt = new RemittanceAmount3();
				return amt;
			}
		}
		return null;
	}

	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		// 0 is the index of Id; Desc and Amt have setters and are optional.
		parser.checkLastMandatory(0);
	}

	@Override
	protected void printValue(XmlWriter writer) {
		writer.writeElements(null, "Id", ids);
		writer.writeNamespacedElement(null, "Desc", desc);
		writer.writeNamespacedElement(null, "Amt", amt);
	}
}
