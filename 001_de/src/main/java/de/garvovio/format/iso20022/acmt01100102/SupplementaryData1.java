/*
 * Supplementary data element made of an optional place-and-name text and an envelope. The envelope
 * is set by the constructor or created during parsing; the text has its own setter. createChild
 * matches the two child names in the parent's namespace and stores each new value in its field.
 * printValue writes the text before the envelope.
 */
package de.garvovio.format.iso20022.acmt01100102;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.XmlWriter;

import org.xml.sax.SAXException;

public class SupplementaryData1 extends BaseElement
{
	private static final long serialVersionUID = 1L;

public Max350Text getPlcAndNm() {
		return plcAndNm;
	}

	public void setPlcAndNm(Max350Text plcAndNm) {
		this.plcAndNm = plcAndNm;
	}

	public SupplementaryDataEnvelope1 getEnvlp() {
		return envlp;
	}

	private Max350Text plcAndNm;
	private SupplementaryDataEnvelope1 envlp;

	/**
	 * Sets only the envelope; plcAndNm stays null until setPlcAndNm is called.
	 */
	public SupplementaryData1(SupplementaryDataEnvelope1 envlp)
	{
		this.envlp = envlp;
	}
	
	public SupplementaryData1()
	{
	}

	@Override
	protected BaseElement createChild(ElementParser parser, String uri, String lName, String qName)
			throws SAXException
	{
		if (parser.isParentUri(uri))
		{
			if ("PlcAndNm".equals(lName)) { if (parser.allowChild(0)) return plcAndNm = new Max350Text(); }
			if ("Envlp".equals(lName))
			{
				// Envlp passes -1 with index 1, while PlcAndNm uses index 0.
				if (parser.allowChild(-1, 1))
					return envlp = new SupplementaryDataEnvelope1();
			}
		}
		return null;
	}

	@Override
	protected void endElement(ElementParser parser) throws SAXException
	{
		// Index 1 is the one createChild passes for Envlp.
		parser.checkLastMandatory(1);
	}

	@Override
	protected void printValue(XmlWriter writer)
	{
		writer.writeNamespacedElement(null, "PlcAndNm", plcAndNm);
		writer.writeNamespacedElement(null, "Envlp", envlp);
	}

}
