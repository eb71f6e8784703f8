package de.garvovio.format.iso20022.acmt01300104;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

/**
 * Pairs an account identification with its currency. Both children are mandatory, and endElement
 * checks for them before the element closes.
 */
public class AccountForAction1 extends BaseElement {

	private static final long serialVersionUID = 1L;

	/**
	 * <table>
	 * <caption>Id element</caption>
	 * <tr>
	 *   <th>Level</th>
	 *   <th>Type</th>
	 *   <th>Cardinality</th>
	 * </tr>
	 * <tr>
	 *   <td>1</td>
	 *   <td>AccountIdentification4Choice</td>
	 *   <td>[1..1]</td>
	 * </tr>
	 * </table> 
	 */
	private AccountIdentification4Choice id;
	
	/**
	 * @return the id
	 */
	public AccountIdentification4Choice getId() {
		return id;
	}

	/**
	 * <table>
	 * <caption>Ccy element</caption>
	 * <tr>
	 *   <th>Level</th>
	 *   <th>Type</th>
	 *   <th>Cardinality</th>
	 * </tr>
	 * <tr>
	 *   <td>1</td>
	 *   <td>ActiveCurrencyCode</td>
	 *   <td>[1..1]</td>
	 * </tr>
	 * </table> 
	 */
	private ActiveCurrencyCode ccy;
	
	/**
	 * @return the ccy
	 */
	public ActiveCurrencyCode getCcy() {
		return ccy;
	}

	/**
	 * @param id the id
	 * @param ccy the ccy
	 */
	public AccountForAction1(AccountIdentification4Choice id, ActiveCurrencyCode ccy) {
		this.id = id;
		this.ccy = ccy;
	}

	public AccountForAction1() {
		// empty constructor
	}

	/**
	 * The allowChild index is the child's position in the sequence: Id is 0 and Ccy is 1. A name
	 * outside that list, or another namespace, returns null.
	 */
	@Override
	protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName) throws SAXException {
		if (parser.isParentUri(uri)) {
			if ("Id".equals(localName) && parser.allowChild(0)) {
				return this.id = new AccountIdentification4Choice();
			} else if ("Ccy".equals(localName) && parser.allowChild(1)) {
				return this.ccy = new ActiveCurrencyCode();
			}
		}
		return null;
	}

	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		// 1 is the position of Ccy, the last [1..1] child.
		parser.checkLastMandatory(1);
	}

	@Override
	protected void printValue(XmlWriter writer) {
		// Keep the order Id, then Ccy, so it matches the positions used in createChild.
		writer.writeNamespacedElement(null, "Id", id);
		writer.writeNamespacedElement(null, "Ccy", ccy);
	}

}
