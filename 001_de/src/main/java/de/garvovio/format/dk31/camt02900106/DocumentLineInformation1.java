package de.garvovio.format.dk31.camt02900106;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.SAXException;

/**
 * Specifies additional information that allows to 
 *             identify uniquely a document and its content.
 */
public class DocumentLineInformation1 extends BaseElement  {

	private static final long serialVersionUID = 1L;
	
	/**
	 * This list is never null. Parsed Id children are appended to it, and the getter returns this
	 * same list, so callers add entries through it.
	 */
	private List<DocumentLineIdentification1> ids = new ArrayList<>(1);
	private Max2048Text desc;
	private RemittanceAmount3 amt;

	
	/**
	 * Identifies the underlying documents to which the 
	 *             remittance advice refers.
	 * @return ids
	 */
	public List<DocumentLineIdentification1> getIds() {
		return ids;
	}
	
	
	/**
	 * Description of the document line.
	 * @return desc
	 */
	public Max2048Text getDesc() {
		return desc;
	}


	/**
	 * Description of the document line.
	 * @param desc desc
	 */
	public void setDesc(Max2048Text desc) {
		this.desc = desc;
	}
	
	
	/**
	 * Amount of money remitted.
	 * @return amt
	 */
	public RemittanceAmount3 getAmt() {
		return amt;
	}	
	

	/**
	 * Amount of money remitted.
	 * @param amt amt
	 */
	public void setAmt(RemittanceAmount3 amt) {
		this.amt = amt;
	}


	/**
	 * Creates an instance.
	 */
	public DocumentLineInformation1() {
		super();
	}	
	

	@Override
	protected BaseElement createChild(ElementParser parser, String uri, String name, String qName) throws SAXException {
		if (parser.isParentUri(uri)) {
			// Unlike the single-valued children, Id may repeat. Each occurrence gets its own
			// instance, appended to ids in document order.
			if ("Id".equals(name) && parser.allowOrIsChild(0)) {
				DocumentLineIdentification1 identification = new DocumentLineIdentification1();
				ids.add(identification);
				return identification;
			}
			else if ("Desc".equals(name) && parser.allowChild(1))
				return desc = new Max2048Text();
			else if ("Amt".equals(name) && parser.allowChild(0, 2))
				return amt = new RemittanceAmount3();
		}
		return null;
	}


	/**
	 * Index 0 is the Id position.
	 */
	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		parser.checkLastMandatory(0);
	}
	

	@Override
	protected void printValue(XmlWriter temp) {
		// writeElementList writes one Id element per list entry, ahead of Desc and Amt.
		temp.writeElementList(null, "Id", ids);
		temp.writeElement(null, "Desc", desc);
		temp.writeElement(null, "Amt", amt);
	}	
	
	
}
