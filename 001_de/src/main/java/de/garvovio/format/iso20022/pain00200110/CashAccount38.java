package de.garvovio.format.iso20022.pain00200110;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

/**
 * Provides the details to identify an account.
 * 
 */
public class CashAccount38 extends BaseElement {

	private static final long serialVersionUID = 1L;

	/** Unique and unambiguous identification for the account between the account owner and the account servicer. */
	private AccountIdentification4Choice id;

	/** Identifies the nature, or use of the account. */
	private CashAccountType2Choice tp;

	/** Identifies the currency of the account. */
	private ActiveOrHistoricCurrencyCode ccy;

	/** Name of the account, as assigned by the account servicing institution, in agreement with the account owner in order to provide an additional means of identification of the account. 
	 *  Usage: The account name is different from the account owner name.
	 *  The account name is used in certain countries and communities to provide a human readable name to
	 *  identify the account. The account name & identification might be used in conjunction to identify accounts.
	 */
	private Max70Text nm;

	/** Specifies the details on how to access the account.
	 *  Usage: This is used in case the account is addressed via a 3rd party technical service provider, in the payment
	 *  scenario commonly known as three-corner model.
	 */
	private ProxyAccountIdentification1 prxy;

	/**
	 * Id has no setter. It is set only through the constructor or while parsing.
	 */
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


	public ProxyAccountIdentification1 getPrxy() {
		return prxy;
	}


	public void setPrxy(ProxyAccountIdentification1 prxy) {
		this.prxy = prxy;
	}


	public CashAccount38(AccountIdentification4Choice id) {
		super();
		this.id = id;
	}


	public CashAccount38() {
	}


	/**
	 * Positions 0 to 4 follow the printValue order Id, Tp, Ccy, Nm, Prxy. Id and Tp use the
	 * single-argument form. Ccy, Nm and Prxy pass 0 as the first argument, where
	 * AmendmentInformationDetails13 passes -1, so compare the allowChild calls before copying a
	 * line between the two classes.
	 */
	@Override
	protected BaseElement createChild(ElementParser p, String namespaceUri, String localName, String rawName) throws SAXException {
		if (p.isParentUri(namespaceUri)) {
			if ("Id".equals(localName) && p.allowChild(0)) {
				return this.id=new AccountIdentification4Choice();
			}
			if ("Tp".equals(localName) && p.allowChild(1)) {
				return this.tp=new CashAccountType2Choice();
			}
			if ("Ccy".equals(localName) && p.allowChild(0, 2)) {
				return this.ccy=new ActiveOrHistoricCurrencyCode();
			}
			if ("Nm".equals(localName) && p.allowChild(0, 3)) {
				return this.nm=new Max70Text();
			}
			if ("Prxy".equals(localName) && p.allowChild(0, 4)) {
				return this.prxy=new ProxyAccountIdentification1();
			}
		}
		return null;
	}

	/**
	 * Index 0 is the position of Id, the child the constructor takes.
	 */
	@Override
	protected void endElement(ElementParser p) throws SAXException {
		p.checkLastMandatory(0);
	}


	@Override
	protected void printValue(XmlWriter xs) {
		xs.writeNamespacedElement(null, "Id", id);
		xs.writeNamespacedElement(null, "Tp", tp);
		xs.writeNamespacedElement(null, "Ccy", ccy);
		xs.writeNamespacedElement(null, "Nm", nm);
		xs.writeNamespacedElement(null, "Prxy", prxy);
	}
}
