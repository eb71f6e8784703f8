/*
 * Records where remittance details can be found: an identifier, a delivery method code, an
 * electronic address, and a postal name and address. Each field is filled when createChild meets
 * its tag, and each can also be set directly. printValue writes the four tags in the same order
 * that createChild numbers them.
 */
package de.garvovio.format.iso20022.camt05300102;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

public class RemittanceLocation2 extends BaseElement {

	private static final long serialVersionUID = 1L;

	private Max35Text rmtId;
	public Max35Text getRmtId() {
		return rmtId;
	}
	public void setRmtId(Max35Text value) {
		this.rmtId = value;
	}


	/**
	 * The method field is a RemittanceLocationMethod2Code, which rejects values outside its fixed
	 * set when its element closes during parsing. A value set through setRmtLctnMtd goes through
	 * no such check in this class.
	 */
	private RemittanceLocationMethod2Code rmtLctnMtd;
	public RemittanceLocationMethod2Code getRmtLctnMtd() {
		return rmtLctnMtd;
	}
	public void setRmtLctnMtd(RemittanceLocationMethod2Code value) {
		this.rmtLctnMtd = value;
	}


	private Max2048Text rmtLctnElctrncAdr;
	public Max2048Text getRmtLctnElctrncAdr() {
		return rmtLctnElctrncAdr;
	}
	public void setRmtLctnElctrncAdr(Max2048Text value) {
		this.rmtLctnElctrncAdr = value;
	}


	private NameAndAddress10 rmtLctnPstlAdr;
	public NameAndAddress10 getRmtLctnPstlAdr() {
		return rmtLctnPstlAdr;
	}
	public void setRmtLctnPstlAdr(NameAndAddress10 value) {
		this.rmtLctnPstlAdr = value;
	}


	@Override
	protected BaseElement createChild(ElementParser parser, String namespace, String localName, String name) throws SAXException {
		if (parser.isParentUri(namespace)) {
			// Indexes run from 0 for RmtId to 3 for RmtLctnPstlAdr in declaration order. A tag
			// with another name or namespace returns null and leaves every field as it was.
			if ("RmtId".equals(localName) && parser.allowChild(0)) return rmtId = new Max35Text();
			if ("RmtLctnMtd".equals(localName) && parser.allowChild(-1, 1)) return rmtLctnMtd = new RemittanceLocationMethod2Code();
			if ("RmtLctnElctrncAdr".equals(localName) && parser.allowChild(-1, 2)) return rmtLctnElctrncAdr = new Max2048Text();
			if ("RmtLctnPstlAdr".equals(localName) && parser.allowChild(-1, 3)) return rmtLctnPstlAdr = new NameAndAddress10();
		}
		return null;
	}

	@Override
	protected void printValue(XmlWriter out) {
		out.writeNamespacedElement(null, "RmtId", rmtId);
		out.writeNamespacedElement(null, "RmtLctnMtd", rmtLctnMtd);
		out.writeNamespacedElement(null, "RmtLctnElctrncAdr", rmtLctnElctrncAdr);
		out.writeNamespacedElement(null, "RmtLctnPstlAdr", rmtLctnPstlAdr);
	}

}
