/*
 * Holds a generic account identification: the Id text, plus a scheme name choice and an issuer.
 * They are parsed through createChild at indexes 0, 1 and 2 and written by printValue in that same
 * order. Id has no setter, so it comes only from the constructor or from parsing, and endElement
 * checks that index 0 was read.
 */
package de.garvovio.format.iso20022.acmt01100104;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.XmlWriter;

import org.xml.sax.SAXException;

public class GenericAccountIdentification1 extends BaseElement {
	private static final long serialVersionUID = 1L;

	/**
	 * Identification assigned by an institution.
	 */
	private Max34Text id;
	
	public Max34Text getId() {
		return id;
	}
	
	/**
	 * Name of the identification scheme, in a coded form as published in an external
	 * list.
	 */
	private AccountSchemeName1Choice schmeNm;
	
	public AccountSchemeName1Choice getSchmeNm() {
		return schmeNm;
	}
	public void setSchmeNm(AccountSchemeName1Choice schmeNm) {
		this.schmeNm = schmeNm;
	}
	
	/**
	 * Entity that assigns the identification.
	 */
	private Max35Text issr;
	
	public Max35Text getIssr() {
		return issr;
	}
	public void setIssr(Max35Text issr) {
		this.issr = issr;
	}
	
	/**
	 * Sets only Id. The scheme name and issuer stay null until their setters are called.
	 */
	public GenericAccountIdentification1(Max34Text id) {
		this.id = id;
	}
	
	public GenericAccountIdentification1() {}
	
	@Override
	protected BaseElement createChild(ElementParser parser, String uri, String local, String qName)
			throws SAXException {
		if(parser.isParentUri(uri)) {
			if("Id".equals(local) && parser.allowChild(0)) return id = new Max34Text();			
			if("SchmeNm".equals(local) && parser.allowChild(1)) return schmeNm = new AccountSchemeName1Choice();
			// Issr passes both 0 and 2 to allowChild, while SchmeNm passes only 1. 2 is its write
			// position, after SchmeNm.
			if("Issr".equals(local) && parser.allowChild(0,2)) return issr = new Max35Text();
		}
		return null;
	}
	
	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		parser.checkLastMandatory(0);
	}
	
	@Override
	protected void printValue(XmlWriter writer) {
		writer.writeNamespacedElement(null, "Id", id);
		writer.writeNamespacedElement(null, "SchmeNm", schmeNm);
		writer.writeNamespacedElement(null, "Issr", issr);
	}
}
