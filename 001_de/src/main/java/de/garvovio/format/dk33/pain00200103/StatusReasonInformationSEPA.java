/*
 * Parses and writes a status reason block made of an Orgtr choice, a Rsn reason and any number of
 * AddtlInf texts. createChild routes each child name to its slot and stores the object it creates.
 * printValue writes them back in the order Orgtr, Rsn, AddtlInf. The setters and the list getter
 * let a caller fill the block without the parser.
 */
package de.garvovio.format.dk33.pain00200103;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.XmlWriter;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.SAXException;

public class StatusReasonInformationSEPA extends BaseElement {

	private static final long serialVersionUID = 1L;

	private PartyIdentificationSEPA6Choice orgtr;

	public PartyIdentificationSEPA6Choice getOrgtr(){
		return this.orgtr;
	}
	public void setOrgtr(PartyIdentificationSEPA6Choice orgtr)
	{
		this.orgtr = orgtr;
	}

	private StatusReasonSEPA rsn;

	public StatusReasonSEPA getRsn(){
		return this.rsn;
	}

	public void setRsn(StatusReasonSEPA rsn)
	{
		this.rsn = rsn;
	}

	/**
	 * The list starts empty and the getter returns this same list, so entries a caller adds
	 * through it are written by printValue.
	 */
	private List<Max105Text> addtlInfs = new ArrayList<Max105Text>(0);
	public List<Max105Text> getAddtlInfs()
	{
		return this.addtlInfs;
	}

	@Override
	protected BaseElement createChild(ElementParser parser, String namespaceURI,	String localName, String qName)	throws SAXException
	{
		BaseElement newChild = null;

		if(parser.isParentUri(namespaceURI))
		{
			if("Orgtr".equals(localName) && parser.allowChild(0)) {newChild = this.orgtr = new PartyIdentificationSEPA6Choice();}
			else if("Rsn".equals(localName) && parser.allowChild(-1, 1)) {newChild = this.rsn = new StatusReasonSEPA();}
			else if("AddtlInf".equals(localName) && parser.allowOrIsChild(-1, 2))
			{
				// Each accepted AddtlInf creates a fresh Max105Text appended to the list, so
				// parsed entries keep document order.
				Max105Text addtlInf = new Max105Text();
				this.addtlInfs.add(addtlInf);
				newChild = addtlInf;
			}
		}

		return newChild;
	}

	@Override
	protected void printValue(XmlWriter writer) {

		writer.writeNamespacedElement(null, "Orgtr", this.orgtr);
		writer.writeNamespacedElement(null, "Rsn", this.rsn);
		writer.writeElements(null, "AddtlInf", this.addtlInfs);
	}
}
