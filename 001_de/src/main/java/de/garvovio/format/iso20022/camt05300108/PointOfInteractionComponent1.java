/*
 * Element with a POICmpntTp code, the single text children ManfctrId, Mdl, VrsnNb and SrlNb, and a
 * list of ApprvlNb values. createChild creates the matching child for each recognised local name
 * in the parent namespace and returns it, or returns null otherwise. printValue writes the
 * children in the same sequence. POICmpntTp has no setter, so it comes from the one-argument
 * constructor or from parsing. When the element closes, endElement runs checkLastMandatory(0).
 */
package de.garvovio.format.iso20022.camt05300108;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.XmlWriter;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.SAXException;

public class PointOfInteractionComponent1 extends BaseElement
{
	private static final long serialVersionUID = 1L;
	public PointOfInteractionComponent1(POIComponentType1Code pOICmpntTp)
	{
		this.pOICmpntTp = pOICmpntTp;
	}

	public PointOfInteractionComponent1() {}

	private POIComponentType1Code pOICmpntTp;
	private Max35Text manfctrId;
	private Max35Text mdl;
	private Max16Text vrsnNb;
	private Max35Text srlNb;
	private List<Max70Text> apprvlNbs = new ArrayList<Max70Text>(0);

	/**
	 * ManfctrId, Mdl and SrlNb all use the type Max35Text, so the local-name check alone decides
	 * which field gets the new object.
	 */
	protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName) throws SAXException
	{
		if (parser.isParentUri(uri))
		{
			if ("POICmpntTp".equals(localName) && parser.allowChild(0))
				return pOICmpntTp = new POIComponentType1Code();
			if ("ManfctrId".equals(localName) && parser.allowChild(1))
				return manfctrId = new Max35Text();
			if ("Mdl".equals(localName) && parser.allowChild(0, 2))
				return mdl = new Max35Text();
			if ("VrsnNb".equals(localName) && parser.allowChild(0, 3))
				return vrsnNb = new Max16Text();
			if ("SrlNb".equals(localName) && parser.allowChild(0, 4))
				return srlNb = new Max35Text();
			// ApprvlNb entries accumulate in the list in arrival order, each as a separate
			// Max70Text.
			if ("ApprvlNb".equals(localName) && parser.allowOrIsChild(0, 5))
			{
				Max70Text item;
				apprvlNbs.add(item = new Max70Text());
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
		xmlWriter.writeNamespacedElement(null, "POICmpntTp", pOICmpntTp);
		xmlWriter.writeNamespacedElement(null, "ManfctrId", manfctrId);
		xmlWriter.writeNamespacedElement(null, "Mdl", mdl);
		xmlWriter.writeNamespacedElement(null, "VrsnNb", vrsnNb);
		xmlWriter.writeNamespacedElement(null, "SrlNb", srlNb);
		xmlWriter.writeElements(null, "ApprvlNb", apprvlNbs);
	}

	// getter/setter following...

	public POIComponentType1Code getPOICmpntTp()
	{
		return pOICmpntTp;
	}

	public Max35Text getManfctrId()
	{
		return manfctrId;
	}

	public void setManfctrId(Max35Text manfctrId)
	{
		this.manfctrId = manfctrId;
	}

	public Max35Text getMdl()
	{
		return mdl;
	}

	public void setMdl(Max35Text mdl)
	{
		this.mdl = mdl;
	}

	public Max16Text getVrsnNb()
	{
		return vrsnNb;
	}

	public void setVrsnNb(Max16Text vrsnNb)
	{
		this.vrsnNb = vrsnNb;
	}

	public Max35Text getSrlNb()
	{
		return srlNb;
	}

	public void setSrlNb(Max35Text srlNb)
	{
		this.srlNb = srlNb;
	}

	/**
	 * Returns the live list with no setter, so approval numbers are added by changing this list.
	 */
	public List<Max70Text> getApprvlNbs()
	{
		return apprvlNbs;
	}

}
