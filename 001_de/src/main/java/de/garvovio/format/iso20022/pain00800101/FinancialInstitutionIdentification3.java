/*
 * Holds up to five child elements identifying a financial institution and converts them between
 * objects and XML. Each child is a plain field with a getter and setter. During parsing,
 * createChild builds an empty child for each recognised name and stores it in its field, and
 * printValue writes the fields back in the same order. Only the implicit no-argument constructor
 * exists and no end-of-element check is added here, so any field left unset stays null.
 */
package de.garvovio.format.iso20022.pain00800101;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

public class FinancialInstitutionIdentification3 extends BaseElement {
	private static final long serialVersionUID = 1L;
	private de.garvovio.format.iso20022.pain00800101.BICIdentifier BIC;
	private de.garvovio.format.iso20022.pain00800101.ClearingSystemMemberIdentification3Choice ClrSysMmbId;
	private de.garvovio.format.iso20022.pain00800101.Max70Text Nm;
	private de.garvovio.format.iso20022.pain00800101.PostalAddress1 PstlAdr;
	private de.garvovio.format.iso20022.pain00800101.GenericIdentification3 PrtryId;
	/**
	* Returns the field value.
	* @return BICIdentifier
	*/
	public BICIdentifier getBIC() {
		return BIC;
	}
	
	/**
	* Sets the field value.
	*/
	public void setBIC(BICIdentifier BIC) {
		this.BIC = BIC;
	}
	
	/**
	* Returns the field value.
	* @return ClearingSystemMemberIdentification3Choice
	*/
	public ClearingSystemMemberIdentification3Choice getClrSysMmbId() {
		return ClrSysMmbId;
	}
	
	/**
	* Sets the field value.
	*/
	public void setClrSysMmbId(ClearingSystemMemberIdentification3Choice ClrSysMmbId) {
		this.ClrSysMmbId = ClrSysMmbId;
	}
	
	/**
	* Returns the field value.
	* @return Max70Text
	*/
	public Max70Text getNm() {
		return Nm;
	}
	
	/**
	* Sets the field value.
	*/
	public void setNm(Max70Text Nm) {
		this.Nm = Nm;
	}
	
	/**
	* Returns the field value.
	* @return PostalAddress1
	*/
	public PostalAddress1 getPstlAdr() {
		return PstlAdr;
	}
	
	/**
	* Sets the field value.
	*/
	public void setPstlAdr(PostalAddress1 PstlAdr) {
		this.PstlAdr = PstlAdr;
	}
	
	/**
	* Returns the field value.
	* @return GenericIdentification3
	*/
	public GenericIdentification3 getPrtryId() {
		return PrtryId;
	}
	
	/**
	* Sets the field value.
	*/
	public void setPrtryId(GenericIdentification3 PrtryId) {
		this.PrtryId = PrtryId;
	}
	
	@Override
	protected BaseElement createChild(ElementParser parser, String uri, String name, String qName) throws SAXException {
		// Only elements in the parent's namespace are considered; any other namespace falls
		// through to the final return of null.
		if (parser.isParentUri(uri)) {
			if ("BIC".equals(name) && parser.allowChild(0)) {
				// The assignment and the return happen in one expression, so the field holds the
				// very object the parser goes on to fill. A repeated name that allowChild accepts
				// would replace the earlier object.
				return BIC = new BICIdentifier();
			}
			
			// The last number passed to allowChild rises from 0 to 4 in the same order that
			// printValue writes the fields.
			if ("ClrSysMmbId".equals(name) && parser.allowChild(-1, 1)) {
				return ClrSysMmbId = new ClearingSystemMemberIdentification3Choice();
			}
			
			if ("Nm".equals(name) && parser.allowChild(-1, 2)) {
				return Nm = new Max70Text();
			}
			
			if ("PstlAdr".equals(name) && parser.allowChild(-1, 3)) {
				return PstlAdr = new PostalAddress1();
			}
			
			if ("PrtryId".equals(name) && parser.allowChild(-1, 4)) {
				return PrtryId = new GenericIdentification3();
			}
			
		}
		
		return null;
	}
	
	@Override
	protected void printValue(XmlWriter xml) {
		xml.printElement(null, "BIC", BIC);
		xml.printElement(null, "ClrSysMmbId", ClrSysMmbId);
		xml.printElement(null, "Nm", Nm);
		xml.printElement(null, "PstlAdr", PstlAdr);
		xml.printElement(null, "PrtryId", PrtryId);
	}
}
