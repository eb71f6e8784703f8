package de.garvovio.format.iso20022.acmt01400102;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.SAXException;

/**
 * Holds three limits written in the order MaxAmtByTx, MaxAmtByPrd (repeatable),
 * MaxAmtByBlkSubmissn. There is no endElement override, so no child is checked as mandatory.
 */
public class Authorisation2 extends BaseElement {
	private static final long serialVersionUID = 1L;
/***
* XML tag representing MaxAmtByTx
*/
	private FixedAmountOrUnlimited1Choice maxAmtByTx;

	/***
	* return the property representing MaxAmtByTx
	* @return FixedAmountOrUnlimited1Choice
	*/
	public FixedAmountOrUnlimited1Choice getMaxAmtByTx() {
		return maxAmtByTx;
	}
	/***
	* set the property representing MaxAmtByTx
	* @param maxAmtByTx
	*/
	public void setMaxAmtByTx(FixedAmountOrUnlimited1Choice maxAmtByTx) {
		this.maxAmtByTx = maxAmtByTx;
	}
	/***
	* XML list tag representing MaxAmtByPrd
	*/
	private List<MaximumAmountByPeriod1> maxAmtByPrds = new ArrayList<MaximumAmountByPeriod1>(0);
	
	/***
	* return the property list representing MaxAmtByPrds
	* @return Public access to the internal list to allow direct add and remove of items
	*/
	public List<MaximumAmountByPeriod1> getMaxAmtByPrds() {
		return maxAmtByPrds;
	}
	/***
	* XML tag representing MaxAmtByBlkSubmissn
	*/
	private FixedAmountOrUnlimited1Choice maxAmtByBlkSubmissn;
	
	/***
	* return the property representing MaxAmtByBlkSubmissn
	* @return FixedAmountOrUnlimited1Choice
	*/
	public FixedAmountOrUnlimited1Choice getMaxAmtByBlkSubmissn() {
		return maxAmtByBlkSubmissn;
	}
	/***
	* set the property representing MaxAmtByBlkSubmissn
	* @param maxAmtByBlkSubmissn
	*/
	public void setMaxAmtByBlkSubmissn(FixedAmountOrUnlimited1Choice maxAmtByBlkSubmissn) {
		this.maxAmtByBlkSubmissn = maxAmtByBlkSubmissn;
	}
	/***
	 * default constructor for <code>Authorisation2</code>
	 */
	public Authorisation2() {
		super();
	}
	@Override
	protected BaseElement createChild(ElementParser parser, String namespaceUri, String localName, String qName)
			throws SAXException {
		if(parser.isParentUri(namespaceUri)) {
			if("MaxAmtByTx".equals(localName)&& parser.allowChild(0)) {
				maxAmtByTx = new FixedAmountOrUnlimited1Choice();
				return maxAmtByTx;
			} else if("MaxAmtByPrd".equals(localName)&& parser.allowOrIsChild(-1,1)) {
				MaximumAmountByPeriod1 maxAmtByPrd = new MaximumAmountByPeriod1();
				getMaxAmtByPrds().add(maxAmtByPrd);
				return maxAmtByPrd;
			} else if("MaxAmtByBlkSubmissn".equals(localName)&& parser.allowChild(-1,2)) {
				maxAmtByBlkSubmissn = new FixedAmountOrUnlimited1Choice();
				return maxAmtByBlkSubmissn;
			}
		}
		return null;
	}
	@Override
	 protected void printValue(XmlWriter xmlWriter) {
		// The write order must match the indices 0, 1 and 2 used in createChild.
		xmlWriter.writeNamespacedElement(null,"MaxAmtByTx",maxAmtByTx);
		xmlWriter.writeElements(null,"MaxAmtByPrd",maxAmtByPrds);
		xmlWriter.writeNamespacedElement(null,"MaxAmtByBlkSubmissn",maxAmtByBlkSubmissn);
	}
}
