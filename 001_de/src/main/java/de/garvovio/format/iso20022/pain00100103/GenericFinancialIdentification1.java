/*
 * Identifies a financial institution by a generic Id of type Max35Text, with a SchmeNm choice and
 * an Issr that have setters. The Id is either passed to the constructor or read by createChild.
 * endElement passes position 0, the Id's, to checkLastMandatory. printValue writes Id, SchmeNm and
 * Issr in the order of their positions 0, 1 and 2.
 */
package de.garvovio.format.iso20022.pain00100103;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

/**
 * Information related to an identification of a financial institution.
 * <br/>Used in File: pain.001.001.03.xsd
 */
public class GenericFinancialIdentification1 extends BaseElement {
	private static final long serialVersionUID = 1L;
	private Max35Text id;
	public Max35Text getId() {
		return id;
	}
	private FinancialIdentificationSchemeName1Choice schmeNm;
	public FinancialIdentificationSchemeName1Choice getSchmeNm() {
		return schmeNm;
	}
	public void setSchmeNm(FinancialIdentificationSchemeName1Choice schmeNm0) {
		this.schmeNm = schmeNm0;
	}
	private Max35Text issr;
	public Max35Text getIssr() {
		return issr;
	}
	public void setIssr(Max35Text issr0) {
		this.issr = issr0;
	}
	/**
	 * Constructor for building a value to write: Id is the only argument because it is the only
	 * child without a setter.
	 */
	public GenericFinancialIdentification1(Max35Text id0) {
		super();
		this.id = id0;
	}
	public GenericFinancialIdentification1() {
		super();
	}
	protected BaseElement createChild(ElementParser context, String uri, String localName, String qName) throws SAXException {
		if (context.isParentUri(uri)) {
			if ("Id".equals(localName) ) {
			  if (context.allowChild(0)) return id = new Max35Text();
			} else
			if ("SchmeNm".equals(localName) ) {
			  // The choice starts out empty here and is filled as its own createChild receives the
			  // Cd or Prtry element.
			  if (context.allowChild(1)) return schmeNm = new FinancialIdentificationSchemeName1Choice();
			} else
			if ("Issr".equals(localName) ) {
			  if (context.allowChild(0, 2)) return issr = new Max35Text();
			}
		}
		// Also the result for Issr or SchmeNm when allowChild turns them down.
		return null;
	}
	protected void endElement(ElementParser context) throws SAXException {
		context.checkLastMandatory(0);
	}
	protected void printValue(XmlWriter writer) {
		writer.writeNamespacedElement(null, "Id", id);
		writer.writeNamespacedElement(null, "SchmeNm", schmeNm);
		writer.writeNamespacedElement(null, "Issr", issr);
	}
}
