/*
 * Element with an Id child, the single children SysNm, GrpId and Cpblties, and a repeatable Cmpnt
 * list. createChild matches each start tag by local name in the parent namespace, creates the
 * child, stores or appends it and returns it. printValue writes the children in the same order.
 * When the element closes, endElement calls checkLastMandatory(0). Id has no setter, so it comes
 * only from the constructor or from parsing.
 */
package de.garvovio.format.iso20022.camt05300108;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.XmlWriter;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.SAXException;

public class PointOfInteraction1 extends BaseElement
{
	private static final long serialVersionUID = 1L;
	public PointOfInteraction1(GenericIdentification32 id)
	{
		this.id = id;
	}

	public PointOfInteraction1() {}

	private GenericIdentification32 id;
	private Max70Text sysNm;
	private Max35Text grpId;
	private PointOfInteractionCapabilities1 cpblties;
	private List<PointOfInteractionComponent1> cmpnts = new ArrayList<PointOfInteractionComponent1>(0);

	/**
	 * If a single-valued tag appears again and the parser accepts it, the field is overwritten.
	 * Every Cmpnt tag appends a new PointOfInteractionComponent1 instead.
	 */
	protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName) throws SAXException
	{
		if (parser.isParentUri(uri))
		{
			if ("Id".equals(localName) && parser.allowChild(0))
				return id = new GenericIdentification32();
			if ("SysNm".equals(localName) && parser.allowChild(1))
				return sysNm = new Max70Text();
			if ("GrpId".equals(localName) && parser.allowChild(0, 2))
				return grpId = new Max35Text();
			if ("Cpblties".equals(localName) && parser.allowChild(0, 3))
				return cpblties = new PointOfInteractionCapabilities1();
			if ("Cmpnt".equals(localName) && parser.allowOrIsChild(0, 4))
			{
				PointOfInteractionComponent1 item;
				cmpnts.add(item = new PointOfInteractionComponent1());
				return item;
			}
		}
		return null;
	}

	protected void endElement(ElementParser parser) throws SAXException
	{
		parser.checkLastMandatory(0);
	}

	protected void printValue(XmlWriter xmlWriter)
	{
		xmlWriter.writeNamespacedElement(null, "Id", id);
		xmlWriter.writeNamespacedElement(null, "SysNm", sysNm);
		xmlWriter.writeNamespacedElement(null, "GrpId", grpId);
		xmlWriter.writeNamespacedElement(null, "Cpblties", cpblties);
		xmlWriter.writeElements(null, "Cmpnt", cmpnts);
	}

	// getter/setter following...

	public GenericIdentification32 getId()
	{
		return id;
	}

	public Max70Text getSysNm()
	{
		return sysNm;
	}

	public void setSysNm(Max70Text sysNm)
	{
		this.sysNm = sysNm;
	}

	public Max35Text getGrpId()
	{
		return grpId;
	}

	public void setGrpId(Max35Text grpId)
	{
		this.grpId = grpId;
	}

	public PointOfInteractionCapabilities1 getCpblties()
	{
		return cpblties;
	}

	public void setCpblties(PointOfInteractionCapabilities1 cpblties)
	{
		this.cpblties = cpblties;
	}

	/**
	 * Returns the live list with no setter, so components are added by changing this list.
	 */
	public List<PointOfInteractionComponent1> getCmpnts()
	{
		return cmpnts;
	}

}
