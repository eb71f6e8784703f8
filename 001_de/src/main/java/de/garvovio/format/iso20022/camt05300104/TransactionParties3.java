/*
 * Binds an element describing parties and accounts: six PartyIdentification43 fields, two
 * CashAccount24 fields and a repeatable Prtry list. createChild matches each local name, stores a
 * fresh typed object in the field and returns it for the parser to fill, or returns null when
 * nothing matches. printValue writes the fields back in parse order 0 to 7, then the Prtry list at
 * index 8.
 */
package de.garvovio.format.iso20022.camt05300104;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.SAXException;

public class TransactionParties3 extends BaseElement
{
	private static final long serialVersionUID = 1L;
	private PartyIdentification43 initgPty;
	private PartyIdentification43 dbtr;
	/**
	 * DbtrAcct and CdtrAcct are CashAccount24 rather than PartyIdentification43 and sit at indices
	 * 2 and 5, directly after Dbtr and Cdtr in both parse and print order.
	 */
	private CashAccount24 dbtrAcct;
	private PartyIdentification43 ultmtDbtr;
	private PartyIdentification43 cdtr;
	private CashAccount24 cdtrAcct;
	private PartyIdentification43 ultmtCdtr;
	private PartyIdentification43 tradgPty;
	public PartyIdentification43 getInitgPty()
	{
		return initgPty;
	}
	public void setInitgPty(PartyIdentification43 initgPty)
	{
		this.initgPty = initgPty;
	}
	public PartyIdentification43 getDbtr()
	{
		return dbtr;
	}
	public void setDbtr(PartyIdentification43 dbtr)
	{
		this.dbtr = dbtr;
	}
	public CashAccount24 getDbtrAcct()
	{
		return dbtrAcct;
	}
	public void setDbtrAcct(CashAccount24 dbtrAcct)
	{
		this.dbtrAcct = dbtrAcct;
	}
	public PartyIdentification43 getUltmtDbtr()
	{
		return ultmtDbtr;
	}
	public void setUltmtDbtr(PartyIdentification43 ultmtDbtr)
	{
		this.ultmtDbtr = ultmtDbtr;
	}
	public PartyIdentification43 getCdtr()
	{
		return cdtr;
	}
	public void setCdtr(PartyIdentification43 cdtr)
	{
		this.cdtr = cdtr;
	}
	public CashAccount24 getCdtrAcct()
	{
		return cdtrAcct;
	}
	public void setCdtrAcct(CashAccount24 cdtrAcct)
	{
		this.cdtrAcct = cdtrAcct;
	}
	public PartyIdentification43 getUltmtCdtr()
	{
		return ultmtCdtr;
	}
	public void setUltmtCdtr(PartyIdentification43 ultmtCdtr)
	{
		this.ultmtCdtr = ultmtCdtr;
	}
	public PartyIdentification43 getTradgPty()
	{
		return tradgPty;
	}
	public void setTradgPty(PartyIdentification43 tradgPty)
	{
		this.tradgPty = tradgPty;
	}
	/**
	 * Starts empty and has no setter; callers reach it through getPrtrys, which returns this list
	 * itself, so anything added there is written by printValue.
	 */
	private List<ProprietaryParty3> prtrys = new ArrayList<>(0);
	public List<ProprietaryParty3> getPrtrys()
	{
		return prtrys;
	}
	@Override
	protected BaseElement createChild(final ElementParser parser, final String uri, final String localName,
			final String qName) throws SAXException
	{
		if(parser.isParentUri(uri))
		{
			// InitgPty takes index 0 alone; the later single children pass -1 with their positions
			// 1 to 7, matching the order of the fields above.
			if("InitgPty".equals(localName) && parser.allowChild(0))
				return this.initgPty = new PartyIdentification43();
			// A repeated Dbtr that passes the check replaces the field with a new instance,
			// whereas repeated Prtry elements accumulate in the list.
			if("Dbtr".equals(localName) && parser.allowChild(-1,1))
				return this.dbtr = new PartyIdentification43();
			if("DbtrAcct".equals(localName) && parser.allowChild(-1,2))
				return this.dbtrAcct = new CashAccount24();
			if("UltmtDbtr".equals(localName) && parser.allowChild(-1,3))
				return this.ultmtDbtr = new PartyIdentification43();
			if("Cdtr".equals(localName) && parser.allowChild(-1,4))
				return this.cdtr = new PartyIdentification43();
			if("CdtrAcct".equals(localName) && parser.allowChild(-1,5))
				return this.cdtrAcct = new CashAccount24();
			if("UltmtCdtr".equals(localName) && parser.allowChild(-1,6))
				return this.ultmtCdtr = new PartyIdentification43();
			if("TradgPty".equals(localName) && parser.allowChild(-1,7))
				return this.tradgPty = new PartyIdentification43();
			// For input InitgPty, Cdtr, Prtry, Prtry on a fresh object, initgPty and cdtr are set,
			// the other six fields stay null and prtrys gets two entries.
			if("Prtry".equals(localName) && parser.allowOrIsChild(-1,8))
			{
				ProprietaryParty3 child;
				prtrys.add(child = new ProprietaryParty3());
				return child;
			}
		}
		return null;
	}
	@Override
	protected void printValue(final XmlWriter writer)
	{
		writer.writeNamespacedElement(null, "InitgPty", this.initgPty);
		writer.writeNamespacedElement(null, "Dbtr", this.dbtr);
		writer.writeNamespacedElement(null, "DbtrAcct", this.dbtrAcct);
		writer.writeNamespacedElement(null, "UltmtDbtr", this.ultmtDbtr);
		writer.writeNamespacedElement(null, "Cdtr", this.cdtr);
		writer.writeNamespacedElement(null, "CdtrAcct", this.cdtrAcct);
		writer.writeNamespacedElement(null, "UltmtCdtr", this.ultmtCdtr);
		writer.writeNamespacedElement(null, "TradgPty", this.tradgPty);
		writer.writeElements(null, "Prtry",prtrys);
	}
}
