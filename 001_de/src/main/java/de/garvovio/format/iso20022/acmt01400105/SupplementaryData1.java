/*
 * Models supplementary data made of an optional place-and-name text and a mandatory envelope.
 * createChild assigns PlcAndNm to position 0 and Envlp to position 1, endElement checks the
 * mandatory range up to Envlp, and printValue writes both fields in that order.
 */
package de.garvovio.format.iso20022.acmt01400105;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.XmlWriter;

import org.xml.sax.SAXException;

public class SupplementaryData1
extends BaseElement
{
	private static final long serialVersionUID = 1L;

	private Max350Text plcAndNm;
	public Max350Text getPlcAndNm() { return plcAndNm; }
	public void setPlcAndNm(Max350Text plcAndNm) { this.plcAndNm = plcAndNm; }

	private SupplementaryDataEnvelope1 envlp;
	public SupplementaryDataEnvelope1 getEnvlp() { return envlp; }

	public SupplementaryData1(SupplementaryDataEnvelope1 envlp)
	{
		this.envlp = envlp;
	}

	// standard constructor for ordinary elements
	public SupplementaryData1() { }

	@Override
	protected BaseElement createChild(ElementParser elementParser, String namespaceUri, String localName, String qName)
	throws SAXException
	{
		if (elementParser.isParentUri(namespaceUri))
		{
			if ("PlcAndNm".equals(localName) && elementParser.allowChild(0))
				return plcAndNm = new Max350Text();
			// Envlp passes -1 together with its own position 1, while PlcAndNm passes only 0.
			if ("Envlp".equals(localName) && elementParser.allowChild(-1, 1))
				return envlp = new SupplementaryDataEnvelope1();
		}
		return null;
	}

	@Override
	protected void endElement(ElementParser elementParser) throws SAXException
	{
		// 1 is Envlp's position; it is the only field taken by the constructor, and PlcAndNm is
		// left to its setter.
		elementParser.checkLastMandatory(1);
	}

	@Override
	protected void printValue(XmlWriter xmlWriter)
	{
		xmlWriter.writeNamespacedElement(null, "PlcAndNm", plcAndNm);
		xmlWriter.writeNamespacedElement(null, "Envlp", envlp);
	}
}
