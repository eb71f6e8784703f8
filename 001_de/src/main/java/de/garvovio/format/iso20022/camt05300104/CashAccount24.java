/*
 * Describes a cash account by a mandatory identification plus an optional type, currency and name.
 * The identification has no setter, so it is supplied through the constructor or filled during
 * parsing, where createChild stores each recognised child in its field in schema order. endElement
 * hands the mandatory position to the parser's check, and printValue writes the four children in
 * the order they are parsed.
 */
package de.garvovio.format.iso20022.camt05300104;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

/*
 * <ComplexType name="CashAccount24">
 */
public class CashAccount24 extends BaseElement {

	private static final long serialVersionUID = 1L;

	/**
	 * Only the constructor or createChild can set this field. endElement's check covers the parsed
	 * case.
	 */
	private AccountIdentification4Choice id;
	private CashAccountType2Choice tp; // minOccurs=0
	private ActiveOrHistoricCurrencyCode ccy; // minOccurs=0
	private Max70Text nm; // minOccurs=0

	public CashAccount24(final AccountIdentification4Choice id) {
		this.id = id;
	}
	public CashAccount24() {
	}

	public AccountIdentification4Choice getId() {
		return id;
	}

	public CashAccountType2Choice getTp() {
		return tp;
	}

	public void setTp(CashAccountType2Choice tp) {
		this.tp = tp;
	}

	public ActiveOrHistoricCurrencyCode getCcy() {
		return ccy;
	}

	public void setCcy(ActiveOrHistoricCurrencyCode ccy) {
		this.ccy = ccy;
	}

	public Max70Text getNm() {
		return nm;
	}

	public void setNm(Max70Text nm) {
		this.nm = nm;
	}

	@Override
	protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName) throws SAXException {
		if (parser.isParentUri(uri)) {
			// Id is at position 0 and comes first; Tp, Ccy and Nm follow at positions 1 to 3. An
			// unknown name returns null without touching any field.
			if ("Id".equals(localName) && parser.allowChild(0))
				return id = new AccountIdentification4Choice(); // minOccurs=1
			if ("Tp".equals(localName) && parser.allowChild(1))
				return tp = new CashAccountType2Choice(); // minOccurs=0
			if ("Ccy".equals(localName) && parser.allowChild(0, 2))
				return ccy = new ActiveOrHistoricCurrencyCode(); // minOccurs=0
			if ("Nm".equals(localName) && parser.allowChild(0, 3))
				return nm = new Max70Text(); // minOccurs=0
		}
		return null;
	}
	
	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		// Position 0 is Id, the only child with minOccurs=1.
		parser.checkLastMandatory(0);
	}

	@Override
	protected void printValue(XmlWriter writer) {
		// Writes the children in the same order as the positions used in createChild.
		writer.writeNamespacedElement(null, "Id", id);
		writer.writeNamespacedElement(null, "Tp", tp);
		writer.writeNamespacedElement(null, "Ccy", ccy);
		writer.writeNamespacedElement(null, "Nm", nm);
	}

}
