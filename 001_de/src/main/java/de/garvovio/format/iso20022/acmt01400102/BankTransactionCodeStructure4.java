package de.garvovio.format.iso20022.acmt01400102;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

/**
 * Holds Domn and Prtry, both settable and written in that order. No endElement check makes either
 * of them required.
 */
public class BankTransactionCodeStructure4 extends BaseElement {
	private static final long serialVersionUID = 1L;
/***
* XML tag representing Domn
*/
	private BankTransactionCodeStructure5 domn;

	/***
	* return the property representing Domn
	* @return BankTransactionCodeStructure5
	*/
	public BankTransactionCodeStructure5 getDomn() {
		return domn;
	}
	/***
	* set the property representing Domn
	* @param domn
	*/
	public void setDomn(BankTransactionCodeStructure5 domn) {
		this.domn = domn;
	}
	/***
	* XML tag representing Prtry
	*/
	private ProprietaryBankTransactionCodeStructure1 prtry;
	
	/***
	* return the property representing Prtry
	* @return ProprietaryBankTransactionCodeStructure1
	*/
	public ProprietaryBankTransactionCodeStructure1 getPrtry() {
		return prtry;
	}
	/***
	* set the property representing Prtry
	* @param prtry
	*/
	public void setPrtry(ProprietaryBankTransactionCodeStructure1 prtry) {
		this.prtry = prtry;
	}
	/***
	 * default constructor for <code>BankTransactionCodeStructure4</code>
	 */
	public BankTransactionCodeStructure4() {
		super();
	}
	@Override
	protected BaseElement createChild(ElementParser parser, String namespaceUri, String localName, String qName)
			throws SAXException {
		if(parser.isParentUri(namespaceUri)) {
			if("Domn".equals(localName)&& parser.allowChild(0)) {
				domn = new BankTransactionCodeStructure5();
				return domn;
			} else if("Prtry".equals(localName)&& parser.allowChild(-1,1)) {
				prtry = new ProprietaryBankTransactionCodeStructure1();
				return prtry;
			}
		}
		return null;
	}
	@Override
	 protected void printValue(XmlWriter xmlWriter) {
		// Same order as the indices in createChild, so change both together.
		xmlWriter.writeNamespacedElement(null,"Domn",domn);
		xmlWriter.writeNamespacedElement(null,"Prtry",prtry);
	}
}
