package de.garvovio.format.iso20022.acmt01400105;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

/**
 * Holds five children, each settable. There is no endElement override, so none is checked as
 * mandatory when the element closes.
 */
public class CashAccount40 extends BaseElement {
	private static final long serialVersionUID = 1L;
/***
* XML tag representing Id
*/
	private AccountIdentification4Choice id;

	/***
	* return the property representing Id
	* @return AccountIdentification4Choice
	*/
	public AccountIdentification4Choice getId() {
		return id;
	}
	/***
	* set the property representing Id
	* @param id
	*/
	public void setId(AccountIdentification4Choice id) {
		this.id = id;
	}
	/***
	* XML tag representing Tp
	*/
	private CashAccountType2Choice tp;
	
	/***
	* return the property representing Tp
	* @return CashAccountType2Choice
	*/
	public CashAccountType2Choice getTp() {
		return tp;
	}
	/***
	* set the property representing Tp
	* @param tp
	*/
	public void setTp(CashAccountType2Choice tp) {
		this.tp = tp;
	}
	/***
	* XML tag representing Ccy
	*/
	private ActiveOrHistoricCurrencyCode ccy;
	
	/***
	* return the property representing Ccy
	* @return ActiveOrHistoricCurrencyCode
	*/
	public ActiveOrHistoricCurrencyCode getCcy() {
		return ccy;
	}
	/***
	* set the property representing Ccy
	* @param ccy
	*/
	public void setCcy(ActiveOrHistoricCurrencyCode ccy) {
		this.ccy = ccy;
	}
	/***
	* XML tag representing Nm
	*/
	private Max70Text nm;
	
	/***
	* return the property representing Nm
	* @return Max70Text
	*/
	public Max70Text getNm() {
		return nm;
	}
	/***
	* set the property representing Nm
	* @param nm
	*/
	public void setNm(Max70Text nm) {
		this.nm = nm;
	}
	/***
	* XML tag representing Prxy
	*/
	private ProxyAccountIdentification1 prxy;
	
	/***
	* return the property representing Prxy
	* @return ProxyAccountIdentification1
	*/
	public ProxyAccountIdentification1 getPrxy() {
		return prxy;
	}
	/***
	* set the property representing Prxy
	* @param prxy
	*/
	public void setPrxy(ProxyAccountIdentification1 prxy) {
		this.prxy = prxy;
	}
	/***
	 * default constructor for <code>CashAccount40</code>
	 */
	public CashAccount40() {
		super();
	}
	@Override
	protected BaseElement createChild(ElementParser parser, String namespaceUri, String localName, String qName)
			throws SAXException {
		if(parser.isParentUri(namespaceUri)) {
			if("Id".equals(localName)&& parser.allowChild(0)) {
				id = new AccountIdentification4Choice();
				return id;
			} else if("Tp".equals(localName)&& parser.allowChild(-1,1)) {
				tp = new CashAccountType2Choice();
				return tp;
			} else if("Ccy".equals(localName)&& parser.allowChild(-1,2)) {
				ccy = new ActiveOrHistoricCurrencyCode();
				return ccy;
			} else if("Nm".equals(localName)&& parser.allowChild(-1,3)) {
				nm = new Max70Text();
				return nm;
			} else if("Prxy".equals(localName)&& parser.allowChild(-1,4)) {
				prxy = new ProxyAccountIdentification1();
				return prxy;
			}
		}
		return null;
	}
	@Override
	 protected void printValue(XmlWriter xmlWriter) {
		// Keep this order in step with the indices 0 to 4 in createChild. Moving one line without
		// its index changes what parses and what is written.
		xmlWriter.writeNamespacedElement(null,"Id",id);
		xmlWriter.writeNamespacedElement(null,"Tp",tp);
		xmlWriter.writeNamespacedElement(null,"Ccy",ccy);
		xmlWriter.writeNamespacedElement(null,"Nm",nm);
		xmlWriter.writeNamespacedElement(null,"Prxy",prxy);
	}
}
