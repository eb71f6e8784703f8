/*
 * Reference block that carries a rejected request type, one or more rejection reasons, three
 * message identifications and optional attached document names. The constructor fills only the
 * four single-valued fields, and both lists start empty. Parsing fills the fields by child name
 * through createChild. printValue writes the children in the same order as the indices passed to
 * the parser.
 */
package de.garvovio.format.iso20022.acmt01100102;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.XmlWriter;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.SAXException;

public class References6 extends BaseElement
{
	private static final long serialVersionUID = 1L;

public UseCases1Code getRjctdReqTp() {
		return rjctdReqTp;
	}

	private UseCases1Code rjctdReqTp;
	/**
	 * Filled during parsing and returned without copying, so callers add rejection reasons to this
	 * list directly.
	 */
	private List<Max350Text> rjctnRsns = new ArrayList<>(1);

	public List<Max350Text> getRjctnRsns() {
		return rjctnRsns;
	}

	public MessageIdentification1 getRjctdReqId() {
		return rjctdReqId;
	}

	private MessageIdentification1 rjctdReqId;

	public MessageIdentification1 getMsgId() {
		return msgId;
	}

	private MessageIdentification1 msgId;

	public MessageIdentification1 getPrcId() {
		return prcId;
	}

	private MessageIdentification1 prcId;
	private List<Max70Text> attchdDocNms = new ArrayList<>(0);

	public List<Max70Text> getAttchdDocNms() {
		return attchdDocNms;
	}

	/**
	 * Leaves rjctnRsns and attchdDocNms empty; callers fill them through the getters before
	 * writing.
	 */
	public References6(UseCases1Code rjctdReqTp, MessageIdentification1 rjctdReqId,
			MessageIdentification1 msgId, MessageIdentification1 prcId)
	{
		this.rjctdReqTp = rjctdReqTp;
		this.rjctdReqId = rjctdReqId;
		this.msgId = msgId;
		this.prcId = prcId;
	}
	
	public References6()
	{
	}

	@Override
	protected BaseElement createChild(ElementParser parser, String uri, String lName, String qName)
			throws SAXException
	{
		if (parser.isParentUri(uri))
		{
			if ("RjctdReqTp".equals(lName)) { if (parser.allowChild(0)) return rjctdReqTp = new UseCases1Code(); }
			// Each RjctnRsn occurrence, accepted at index 1 through allowOrIsChild, adds a new
			// entry to the list.
			if ("RjctnRsn".equals(lName)) { if (parser.allowOrIsChild(1)) { Max350Text child = new Max350Text(); rjctnRsns.add(child); return child; } }
			if ("RjctdReqId".equals(lName)) { if (parser.allowChild(2)) return rjctdReqId = new MessageIdentification1(); } 
			if ("MsgId".equals(lName)) { if (parser.allowChild(3)) return msgId = new MessageIdentification1(); } 
			if ("PrcId".equals(lName)) { if (parser.allowChild(4)) return prcId = new MessageIdentification1(); } 
			if ("AttchdDocNm".equals(lName)) { if (parser.allowOrIsChild(5)) { Max70Text child = new Max70Text(); attchdDocNms.add(child); return child; } }
		}
		return null;
	}

	/**
	 * Index 4 is the one createChild passes for PrcId, the last element that is not a repeating
	 * list.
	 */
	@Override
	protected void endElement(ElementParser parser) throws SAXException
	{
		parser.checkLastMandatory(4);
	}

	@Override
	protected void printValue(XmlWriter writer)
	{
		writer.writeNamespacedElement(null, "RjctdReqTp", rjctdReqTp);
		writer.writeElements(null, "RjctnRsn", rjctnRsns);
		writer.writeNamespacedElement(null, "RjctdReqId", rjctdReqId);
		writer.writeNamespacedElement(null, "MsgId", msgId);
		writer.writeNamespacedElement(null, "PrcId", prcId);
		writer.writeElements(null, "AttchdDocNm", attchdDocNms);
	}
}
