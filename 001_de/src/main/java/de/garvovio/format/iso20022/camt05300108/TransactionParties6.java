package de.garvovio.format.iso20022.camt05300108;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.SAXException;

/**
 * Holds up to eight single parties or accounts and any number of proprietary parties. The parties
 * use Party40Choice, while the two accounts use CashAccount38.
 */
public class TransactionParties6 
extends BaseElement
{
	private static final long serialVersionUID = 1L;
	
	private Party40Choice initgPty;	
	private Party40Choice dbtr;	
	private CashAccount38 dbtrAcct;	
	private Party40Choice ultmtDbtr;	
	private Party40Choice cdtr;	
	private CashAccount38 cdtrAcct;	
	private Party40Choice ultmtCdtr;	
	private Party40Choice tradgPty;	
	
	
	/** Get Initiating party.
	 * 
	 * @return parameter for initgPty
	 */
	public Party40Choice getInitgPty()
	{
		return initgPty;
	}
		
	/** Set Initiating party.
	 *
	 * @param initgPty parameter for initgPty
	 */
	public void setInitgPty(Party40Choice initgPty)
	{
		this.initgPty = initgPty;
	}
	
	/** Get Debtor.
	 * 
	 * @return parameter for dbtr
	 */
	public Party40Choice getDbtr()
	{
		return dbtr;
	}
		
	/** Set Debtor.
	 *
	 * @param dbtr parameter for dbtr
	 */
	public void setDbtr(Party40Choice dbtr)
	{
		this.dbtr = dbtr;
	}
	
	/** Get Debtor account.
	 * 
	 * @return parameter for dbtrAcct
	 */
	public CashAccount38 getDbtrAcct()
	{
		return dbtrAcct;
	}
		
	/** Set Debtor account.
	 *
	 * @param dbtrAcct parameter for dbtrAcct
	 */
	public void setDbtrAcct(CashAccount38 dbtrAcct)
	{
		this.dbtrAcct = dbtrAcct;
	}
	
	/** Get Ultimate debtor.
	 * 
	 * @return parameter for ultmtDbtr
	 */
	public Party40Choice getUltmtDbtr()
	{
		return ultmtDbtr;
	}
		
	/** Set Ultimate debtor.
	 *
	 * @param ultmtDbtr parameter for ultmtDbtr
	 */
	public void setUltmtDbtr(Party40Choice ultmtDbtr)
	{
		this.ultmtDbtr = ultmtDbtr;
	}
	
	/** Get Creditor.
	 * 
	 * @return parameter for cdtr
	 */
	public Party40Choice getCdtr()
	{
		return cdtr;
	}
		
	/** Set Creditor.
	 *
	 * @param cdtr parameter for cdtr
	 */
	public void setCdtr(Party40Choice cdtr)
	{
		this.cdtr = cdtr;
	}
	
	/** Get Creditor account.
	 * 
	 * @return parameter for cdtrAcct
	 */
	public CashAccount38 getCdtrAcct()
	{
		return cdtrAcct;
	}
		
	/** Set Creditor account.
	 *
	 * @param cdtrAcct parameter for cdtrAcct
	 */
	public void setCdtrAcct(CashAccount38 cdtrAcct)
	{
		this.cdtrAcct = cdtrAcct;
	}
	
	/** Get Ultimate creditor.
	 * 
	 * @return parameter for ultmtCdtr
	 */
	public Party40Choice getUltmtCdtr()
	{
		return ultmtCdtr;
	}
		
	/** Set Ultimate creditor.
	 *
	 * @param ultmtCdtr parameter for ultmtCdtr
	 */
	public void setUltmtCdtr(Party40Choice ultmtCdtr)
	{
		this.ultmtCdtr = ultmtCdtr;
	}
	
	/** Get Trading party.
	 * 
	 * @return parameter for tradgPty
	 */
	public Party40Choice getTradgPty()
	{
		return tradgPty;
	}
		
	/** Set Trading party.
	 *
	 * @param tradgPty parameter for tradgPty
	 */
	public void setTradgPty(Party40Choice tradgPty)
	{
		this.tradgPty = tradgPty;
	}
	
	/**
	 * Starts empty and has no setter, so callers add to the live list returned by getPrtrys.
	 */
	private List<ProprietaryParty5> prtrys = new ArrayList<ProprietaryParty5>(0);
	
	/** Get Proprietary party.
	 * 
	 * @return parameter for prtrys
	 */
	public List<ProprietaryParty5> getPrtrys()
	{
		return prtrys;
	}
	
			
	@Override
	protected BaseElement createChild(ElementParser parser, String uri, String name, String prefix)
	throws SAXException
	{
		// Children from another namespace are left to the parser.
		if (!parser.isParentUri(uri))
			return null;
		// Each new object is assigned before it is returned, so parsing fills this instance's
		// field. A repeated name, if let through, replaces the earlier one.
		if ("InitgPty".equals(name) && parser.allowChild(0)) return initgPty = new Party40Choice();
		// Indices run from InitgPty 0 to Prtry 8 and must match the write order in printValue.
		// Inserting an element means renumbering all later branches.
		if ("Dbtr".equals(name) && parser.allowChild(-1,1)) return dbtr = new Party40Choice();
		if ("DbtrAcct".equals(name) && parser.allowChild(-1,2)) return dbtrAcct = new CashAccount38();
		if ("UltmtDbtr".equals(name) && parser.allowChild(-1,3)) return ultmtDbtr = new Party40Choice();
		if ("Cdtr".equals(name) && parser.allowChild(-1,4)) return cdtr = new Party40Choice();
		if ("CdtrAcct".equals(name) && parser.allowChild(-1,5)) return cdtrAcct = new CashAccount38();
		if ("UltmtCdtr".equals(name) && parser.allowChild(-1,6)) return ultmtCdtr = new Party40Choice();
		if ("TradgPty".equals(name) && parser.allowChild(-1,7)) return tradgPty = new Party40Choice();
		// Prtry is repeatable, so each occurrence is appended in document order.
		if ("Prtry".equals(name) && parser.allowOrIsChild(-1,8))
		{
			ProprietaryParty5 value = new ProprietaryParty5();
			prtrys.add(value);
			return value;
		}
		return null;
	}
	
	
	@Override
	protected void printValue(XmlWriter writer)
	{
		// Keep this order in step with the indices in createChild.
		writer.writeNamespacedElement(null, "InitgPty", initgPty);
		writer.writeNamespacedElement(null, "Dbtr", dbtr);
		writer.writeNamespacedElement(null, "DbtrAcct", dbtrAcct);
		writer.writeNamespacedElement(null, "UltmtDbtr", ultmtDbtr);
		writer.writeNamespacedElement(null, "Cdtr", cdtr);
		writer.writeNamespacedElement(null, "CdtrAcct", cdtrAcct);
		writer.writeNamespacedElement(null, "UltmtCdtr", ultmtCdtr);
		writer.writeNamespacedElement(null, "TradgPty", tradgPty);
		writer.writeElements(null, "Prtry", prtrys);
	}
	
	
}
