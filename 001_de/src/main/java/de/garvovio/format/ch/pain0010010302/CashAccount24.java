package de.garvovio.format.ch.pain0010010302;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.XmlWriter;

import org.xml.sax.SAXException;

/**
 * Id comes only from the constructor or from parsing and has no setter. Tp, Ccy and Nm stay null
 * unless set.
 */
public class CashAccount24 extends BaseElement
{
	private static final long serialVersionUID = 1L;
	private AccountIdentification4Choice id;
	private CashAccountType2Choice tp;
	private ActiveOrHistoricCurrencyCode ccy;
	private Max70Text nm;
	
	public AccountIdentification4Choice getId() { return id; }
	public CashAccountType2Choice getTp() { return tp; }
	public void setTp(CashAccountType2Choice c) { tp = c; }
	public ActiveOrHistoricCurrencyCode getCcy() { return ccy; }
	public void setCcy(ActiveOrHistoricCurrencyCode c) { ccy = c; }
	public Max70Text getNm() { return nm; }
	public void setNm(Max70Text c) { nm = c; }
	
	public CashAccount24(final AccountIdentification4Choice pId)
	{
		id = pId;
	}
	
	public CashAccount24()
	{
	}
	
	@Override
	protected BaseElement createChild(ElementParser parser, String namespace, String name, String qname) throws SAXException
	{
		if (!parser.isParentUri(namespace)) return null;
		// Id and Tp use one-argument allowChild with indexes 0 and 1. Ccy and Nm pass 0 first,
		// with indexes 2 and 3.
		if ("Id".equals(name) && parser.allowChild(0)) return id = new AccountIdentification4Choice();
		else if ("Tp".equals(name) && parser.allowChild(1)) return tp = new CashAccountType2Choice();
		else if ("Ccy".equals(name) && parser.allowChild(0, 2)) return ccy = new ActiveOrHistoricCurrencyCode();
		else if ("Nm".equals(name) && parser.allowChild(0, 3)) return nm = new Max70Text();
		return null;
	}
	
	@Override
	protected void endElement(ElementParser parser) throws SAXException
	{
		// Index 0 is the Id slot used in createChild.
		parser.checkLastMandatory(0);
	}
	
	@Override
	protected void printValue(XmlWriter writer)
	{
		// Keep the print order Id, Tp, Ccy, Nm in step with the createChild indexes.
		writer.writeNamespacedElement(null, "Id", id);
		writer.writeNamespacedElement(null, "Tp", tp);
		writer.writeNamespacedElement(null, "Ccy", ccy);
		writer.writeNamespacedElement(null, "Nm", nm);
	}
}
