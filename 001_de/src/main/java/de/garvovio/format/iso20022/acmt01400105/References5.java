/*
 * Holds a reference block made of a request type, a message and a process identifier, any number
 * of acknowledged message identifiers, a status, and any number of attached document names.
 * createChild maps each child name in the parent namespace to a new typed field or list entry and
 * gives the parser a position for that field. endElement checks the mandatory range up to position
 * 2, and printValue writes the fields back in the same order as their parse positions.
 */
package de.garvovio.format.iso20022.acmt01400105;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.XmlWriter;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.SAXException;

public class References5
extends BaseElement
{
	private static final long serialVersionUID = 1L;

	private UseCases1Code reqTp;
	public UseCases1Code getReqTp() { return reqTp; }

	private MessageIdentification1 msgId;
	public MessageIdentification1 getMsgId() { return msgId; }

	private MessageIdentification1 prcId;
	public MessageIdentification1 getPrcId() { return prcId; }

	/**
	 * Both lists start empty rather than null, so printValue and callers can iterate them even
	 * when no such element was parsed.
	 */
	private List<MessageIdentification1> ackdMsgIds = new ArrayList<MessageIdentification1>(0);
	public List<MessageIdentification1> getAckdMsgIds() { return ackdMsgIds; }

	private Max35Text sts;
	public Max35Text getSts() { return sts; }
	public void setSts(Max35Text sts) { this.sts = sts; }

	private List<Max70Text> attchdDocNms = new ArrayList<Max70Text>(0);
	public List<Max70Text> getAttchdDocNms() { return attchdDocNms; }

	/**
	 * Sets the three fields at positions 0 to 2, which is the range endElement checks as
	 * mandatory; the status and both lists are filled later.
	 */
	public References5(UseCases1Code reqTp, MessageIdentification1 msgId, MessageIdentification1 prcId)
	{
		this.reqTp = reqTp;
		this.msgId = msgId;
		this.prcId = prcId;
	}

	// standard constructor for ordinary elements
	public References5() { }

	@Override
	protected BaseElement createChild(ElementParser elementParser, String namespaceUri, String localName, String qName)
	throws SAXException
	{
		if (elementParser.isParentUri(namespaceUri))
		{
			if ("ReqTp".equals(localName) && elementParser.allowChild(0))
				return reqTp = new UseCases1Code();
			if ("MsgId".equals(localName) && elementParser.allowChild(1))
				return msgId = new MessageIdentification1();
			if ("PrcId".equals(localName) && elementParser.allowChild(2))
				return prcId = new MessageIdentification1();
			// Every AckdMsgId adds a new entry, so repeated elements are kept in document order
			// and none overwrites another.
			if ("AckdMsgId".equals(localName) && elementParser.allowOrIsChild(3))
			{
				MessageIdentification1 ackdMsgId = new MessageIdentification1();
				ackdMsgIds.add(ackdMsgId);
				return ackdMsgId;
			}
			// Sts and AttchdDocNm pass position 2, the PrcId slot, as well as their own position,
			// unlike the earlier fields, which pass one.
			if ("Sts".equals(localName) && elementParser.allowChild(2, 4))
				return sts = new Max35Text();
			if ("AttchdDocNm".equals(localName) && elementParser.allowOrIsChild(2, 5))
			{
				Max70Text attchdDocNm = new Max70Text();
				attchdDocNms.add(attchdDocNm);
				return attchdDocNm;
			}
		}
		return null;
	}

	@Override
	protected void endElement(ElementParser elementParser) throws SAXException
	{
		// The 2 is PrcId's position, the last of the constructor fields; reordering or adding
		// fields means updating this index and the createChild positions together.
		elementParser.checkLastMandatory(2);
	}

	@Override
	protected void printValue(XmlWriter xmlWriter)
	{
		xmlWriter.writeNamespacedElement(null, "ReqTp", reqTp);
		xmlWriter.writeNamespacedElement(null, "MsgId", msgId);
		xmlWriter.writeNamespacedElement(null, "PrcId", prcId);
		xmlWriter.writeElements(null, "AckdMsgId", ackdMsgIds);
		xmlWriter.writeNamespacedElement(null, "Sts", sts);
		xmlWriter.writeElements(null, "AttchdDocNm", attchdDocNms);
	}
}
