/*
 * Wraps supplementary data: an optional place-and-name text and an envelope whose content is
 * handled by SupplementaryDataEnvelope1. createChild creates the matching child during parsing.
 * endElement then runs the parser's mandatory check with index 1, the index Envlp is given in
 * createChild. printValue writes PlcAndNm before Envlp.
 */
package de.garvovio.format.iso20022.camt05300104;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

public class SupplementaryData1 extends BaseElement
{
	private static final long serialVersionUID = 1L;

	private Max350Text plcAndNm;
	public Max350Text getPlcAndNm()
	{
		return plcAndNm;
	}
	public void setPlcAndNm(Max350Text value)
	{
		this.plcAndNm = value;
	}

	private SupplementaryDataEnvelope1 envlp;
	public SupplementaryDataEnvelope1 getEnvlp()
	{
		return envlp;
	}

	/**
	 * Takes the envelope, the same child that endElement's check refers to; PlcAndNm stays null
	 * until it is set.
	 */
	public SupplementaryData1(SupplementaryDataEnvelope1 envlp)
	{
		this.envlp = envlp;
	}

	public SupplementaryData1()
	{
	}

	@Override
	protected BaseElement createChild(ElementParser parser, String namespaceURI, String localName, String name) throws SAXException
	{
		if(parser.isParentUri(namespaceURI))
		{
			if("PlcAndNm".equals(localName) && parser.allowChild(0))
			{
				plcAndNm = new Max350Text();
				return plcAndNm;
			}
			if("Envlp".equals(localName) && parser.allowChild(-1, 1))
			{
				envlp = new SupplementaryDataEnvelope1();
				return envlp;
			}
		}
		return null;
	}

	@Override
	protected void endElement(ElementParser parser) throws SAXException
	{
		parser.checkLastMandatory(1);
	}

	@Override
	protected void printValue(XmlWriter writer)
	{
		writer.writeNamespacedElement(null, "PlcAndNm", plcAndNm);
		writer.writeNamespacedElement(null, "Envlp", envlp);
	}
}
