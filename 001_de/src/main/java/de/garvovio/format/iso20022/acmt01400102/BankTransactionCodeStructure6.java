package de.garvovio.format.iso20022.acmt01400102;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

/**
 * Same shape as BankTransactionCodeStructure5. There are no setters, so cd and subFmlyCd are set
 * only by the constructor or by parsing.
 */
public class BankTransactionCodeStructure6 extends BaseElement {
	private static final long serialVersionUID = 1L;
/***
* XML tag representing Cd
*/
	private ExternalBankTransactionFamily1Code cd;

	/***
	* return the property representing Cd
	* @return ExternalBankTransactionFamily1Code
	*/
	public ExternalBankTransactionFamily1Code getCd() {
		return cd;
	}
	/***
	* XML tag representing SubFmlyCd
	*/
	private ExternalBankTransactionSubFamily1Code subFmlyCd;

	/***
	* return the property representing SubFmlyCd
	* @return ExternalBankTransactionSubFamily1Code
	*/
	public ExternalBankTransactionSubFamily1Code getSubFmlyCd() {
		return subFmlyCd;
	}
	/***
	 * Constructor for <code>BankTransactionCodeStructure6</code>
	 *@param cd XML tag representing Cd
	 *@param subFmlyCd XML tag representing SubFmlyCd
	 */
	public BankTransactionCodeStructure6(ExternalBankTransactionFamily1Code cd, ExternalBankTransactionSubFamily1Code subFmlyCd) {
		super();
			this.cd = cd;
			this.subFmlyCd = subFmlyCd;

	}
	/***
	 * default constructor for <code>BankTransactionCodeStructure6</code>
	 */
	public BankTransactionCodeStructure6() {
		super();
	}
	@Override
	protected BaseElement createChild(ElementParser parser, String namespaceUri, String localName, String qName)
			throws SAXException {
		if(parser.isParentUri(namespaceUri)) {
			if("Cd".equals(localName)&& parser.allowChild(0)) {
				cd = new ExternalBankTransactionFamily1Code();
				return cd;
			} else if("SubFmlyCd".equals(localName)&& parser.allowChild(1)) {
				subFmlyCd = new ExternalBankTransactionSubFamily1Code();
				return subFmlyCd;
			}
		}
		return null;
	}
	@Override
	 protected void printValue(XmlWriter xmlWriter) {
		// The output order Cd then SubFmlyCd matches indices 0 and 1 in createChild.
		xmlWriter.writeNamespacedElement(null,"Cd",cd);
		xmlWriter.writeNamespacedElement(null,"SubFmlyCd",subFmlyCd);
	}
	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		// Index 1 names SubFmlyCd as the last mandatory child, so both codes are checked when the
		// element closes.
		parser.checkLastMandatory(1);
	}
}
