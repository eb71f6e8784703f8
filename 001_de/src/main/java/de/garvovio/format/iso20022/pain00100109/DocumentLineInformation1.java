package de.garvovio.format.iso20022.pain00100109;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.SAXException;

/*
 * Class for a sequence of elements.
 * Min number of elements: 1
 * Max number of elements: 3
 */
public class DocumentLineInformation1 extends BaseElement {

	private static final long serialVersionUID = 1L;

	/*
	 * Class for the repeating list of elements with name 'Id'.
	 * Min number of repetitions: 1
	 * Max number of repetitions: unlimited
	 */
	private List<DocumentLineIdentification1> ids = new ArrayList<DocumentLineIdentification1>(1);

	public List<DocumentLineIdentification1> getIds() {
		return ids;
	}

	/*
	 * Class for the composite element with name 'Desc'.
	 */
	private Max2048Text desc;

	public Max2048Text getDesc() {
		return desc;
	}

	public void setDesc(Max2048Text value) {
		this.desc = value;
	}

	/*
	 * Class for the composite element with name 'Amt'.
	 */
	private RemittanceAmount3 amt;

	public RemittanceAmount3 getAmt() {
		return amt;
	}

	public void setAmt(RemittanceAmount3 value) {
		this.amt = value;
	}

	public DocumentLineInformation1() {
	}

	@Override
	protected BaseElement createChild(ElementParser parser, String uri,
			String localName, String tagName) throws SAXException {

		if (parser.isParentUri(uri)) {
			// Id repeats, so each accepted Id adds a fresh entry to ids instead of replacing a
			// field.
			if ("Id".equals(localName) && parser.allowOrIsChild(0)) {
				DocumentLineIdentification1 r = new DocumentLineIdentification1();
				ids.add(r);
				return r;
			}
			if ("Desc".equals(localName) && parser.allowChild(1)) {return this.desc = new Max2048Text();}
			// Amt also passes 0, the mandatory Id, because the Desc between them is optional.
			if ("Amt".equals(localName) && parser.allowChild(0,2)) {return this.amt = new RemittanceAmount3();}
		}

		return null;
	}

	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		// 0 is the position of Id, the only mandatory element.
		parser.checkLastMandatory(0);
	}

	@Override
	protected void printValue(XmlWriter writer) {
		{writer.writeElements(null, "Id", this.ids);}
		{writer.writeNamespacedElement(null,"Desc",this.desc);}
		{writer.writeNamespacedElement(null,"Amt",this.amt);}
	}

}
