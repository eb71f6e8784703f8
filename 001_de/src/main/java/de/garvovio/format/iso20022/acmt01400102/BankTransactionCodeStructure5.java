package de.garvovio.format.iso20022.acmt01400102;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

/**
 * There are no setters. cd and fmly come only from the two-argument constructor or from parsing.
 */
public class BankTransactionCodeStructure5 extends BaseElement {
	private static final long serialVersionUID = 1L;
/***
* XML tag representing Cd
*/
	private ExternalBankTransactionDomain1Code cd;

	/***
	* return the property representing Cd
	* @return ExternalBankTransactionDomain1Code
	*/
	public ExternalBankTransactionDomain1Code getCd() {
		return cd;
	}
	/***
	* XML tag representing Fmly
	*/
	private BankTransactionCodeStructure6 fmly;

	/***
	* return the property representing Fmly
	* @return BankTransactionCodeStructure6
	*/
	public BankTransactionCodeStructure6 getFmly() {
		return fmly;
	}
	/***
	 * Constructor for <code>BankTransactionCodeStructure5</code>
	 *@param cd XML tag representing Cd
	 *@param fmly XML tag representing Fmly
	 */
	public BankTransactionCodeStructure5(ExternalBankTransactionDomain1Code cd, BankTransactionCodeStructure6 fmly) {
		super();
			this.cd = cd;
			this.fmly = fmly;

	}
	/***
	 * default constructor for <code>BankTransactionCodeStructure5</code>
	 */
	public BankTransactionCodeStructure5() {
		super();
	}
	@Override
	protected BaseElement createChild(ElementParser parser, String namespaceUri, String localName, String qName)
			throws SAXException {
		if(parser.isParentUri(namespaceUri)) {
			if("Cd".equals(localName)&& parser.allowChild(0)) {
				cd = new ExternalBankTransactionDomain1Code();
				return cd;
			} else if("Fmly".equals(localName)&& parser.allowChild(1)) {
				fmly = new BankTransactionCodeStructure6();
				return fmly;
			}
		}
		return null;
	}
	@Override
	 protected void printValue(XmlWriter xmlWriter) {
		// The output order Cd then Fmly matches indices 0 and 1.
		xmlWriter.writeNamespacedElement(null,"Cd",cd);
		xmlWriter.writeNamespacedElement(null,"Fmly",fmly);
	}
	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		// Index 1 names Fmly as the last mandatory child, so Cd and Fmly are both covered when the
		// element closes.
		parser.checkLastMandatory(1);
	}
}
