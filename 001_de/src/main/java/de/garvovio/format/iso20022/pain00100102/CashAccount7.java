/*
 * Parses and writes an account with an identification and optional type, currency and name.
 * createChild maps each child tag to a fresh field object. endElement runs the mandatory check for
 * index 0, the Id slot. printValue writes the four fields in the same order as the indexes 0 to 3
 * used while parsing.
 */
package de.garvovio.format.iso20022.pain00100102;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.NamespacedElement;
import de.garvovio.ebics.XmlWriter;

import org.xml.sax.SAXException;

@SuppressWarnings("all")
public class CashAccount7 extends NamespacedElement {
	private static final long serialVersionUID = 1L;

	@Override
	public String name() {
		return "CashAccount7";
	}

	@Override
	protected void addNamespaceDecls(XmlWriter writer) {
	}

	private AccountIdentification3Choice id;

	private CashAccountType2 tp;

	private CurrencyCode ccy;

	private Max70Text nm;

	public AccountIdentification3Choice getId() {
		return id;
	}

	public CashAccountType2 getTp() {
		return tp;
	}

	public void setTp(CashAccountType2 tp) {
		this.tp = tp;
	}

	public CurrencyCode getCcy() {
		return ccy;
	}

	public void setCcy(CurrencyCode ccy) {
		this.ccy = ccy;
	}

	public Max70Text getNm() {
		return nm;
	}

	public void setNm(Max70Text nm) {
		this.nm = nm;
	}

	/**
	 * Takes only the identification, which has no setter; the other three fields are set
	 * afterwards if needed.
	 */
	public CashAccount7(AccountIdentification3Choice id) {
		this.id = id;
	}

	public CashAccount7() {
	}

	@Override
	protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName)
			throws SAXException {
		// Tags from another namespace are never claimed here, so none of the fields is touched.
		if (!parser.isParentUri(uri))
			return null;
		if ("Id".equals(localName) && parser.allowChild(0))
			return id = new AccountIdentification3Choice();
		if ("Tp".equals(localName) && parser.allowChild(1))
			return tp = new CashAccountType2();
		if ("Ccy".equals(localName) && parser.allowChild(0, 2))
			return ccy = new CurrencyCode();
		if ("Nm".equals(localName) && parser.allowChild(0, 3))
			return nm = new Max70Text();
		return null;
	}

	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		parser.checkLastMandatory(0);
	}

	@Override
	protected void printValue(XmlWriter writer) {
		writer.writeNamespacedElement(null, "Id", id);
		writer.writeNamespacedElement(null, "Tp", tp);
		writer.writeNamespacedElement(null, "Ccy", ccy);
		writer.writeNamespacedElement(null, "Nm", nm);
	}
}
