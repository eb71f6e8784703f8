/*
 * Models the TransactionParties3 XML type: eight optional single children followed by a repeatable
 * Prtry list. Six of the single children are party identifications and two are cash accounts,
 * interleaved as initiating party, debtor side, creditor side, then trading party. While parsing,
 * createChild matches each tag by its local name, checks its position, 0 to 8, with the parser,
 * and stores or appends a new object. printValue writes the children back in the same order.
 * Nothing is required and there is no endElement override.
 */
package de.garvovio.format.iso20022.camt05200104;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.SAXException;

// <xsd:complexType name="TransactionParties3">
public class TransactionParties3 extends BaseElement
{
	private static final long serialVersionUID = 1L;

	// <xsd:element name="InitgPty" type="PartyIdentification43" minOccurs="0"/>
	private PartyIdentification43 initgPty;

	/**
	 * Six of the single-valued fields share the PartyIdentification43 type, so only the field name
	 * separates their roles, and the setters accept any of them without checks.
	 */
	public PartyIdentification43 getInitgPty()
	{
		return initgPty;
	}

	public void setInitgPty(PartyIdentification43 initgPty)
	{
		this.initgPty = initgPty;
	}

	// <xsd:element name="Dbtr" type="PartyIdentification43" minOccurs="0"/>
	private PartyIdentification43 dbtr;

	public PartyIdentification43 getDbtr()
	{
		return dbtr;
	}

	public void setDbtr(PartyIdentification43 dbtr)
	{
		this.dbtr = dbtr;
	}

	// <xsd:element name="DbtrAcct" type="CashAccount24" minOccurs="0"/>
	private CashAccount24 dbtrAcct;

	/**
	 * DbtrAcct and CdtrAcct are the two fields of type CashAccount24; all other single-valued
	 * children are party identifications.
	 */
	public CashAccount24 getDbtrAcct()
	{
		return dbtrAcct;
	}

	public void setDbtrAcct(CashAccount24 dbtrAcct)
	{
		this.dbtrAcct = dbtrAcct;
	}

	// <xsd:element name="UltmtDbtr" type="PartyIdentification43" minOccurs="0"/>
	private PartyIdentification43 ultmtDbtr;

	public PartyIdentification43 getUltmtDbtr()
	{
		return ultmtDbtr;
	}

	public void setUltmtDbtr(PartyIdentification43 ultmtDbtr)
	{
		this.ultmtDbtr = ultmtDbtr;
	}

	// <xsd:element name="Cdtr" type="PartyIdentification43" minOccurs="0"/>
	private PartyIdentification43 cdtr;

	public PartyIdentification43 getCdtr()
	{
		return cdtr;
	}

	public void setCdtr(PartyIdentification43 cdtr)
	{
		this.cdtr = cdtr;
	}

	// <xsd:element name="CdtrAcct" type="CashAccount24" minOccurs="0"/>
	private CashAccount24 cdtrAcct;

	public CashAccount24 getCdtrAcct()
	{
		return cdtrAcct;
	}

	public void setCdtrAcct(CashAccount24 cdtrAcct)
	{
		this.cdtrAcct = cdtrAcct;
	}

	// <xsd:element name="UltmtCdtr" type="PartyIdentification43" minOccurs="0"/>
	private PartyIdentification43 ultmtCdtr;

	public PartyIdentification43 getUltmtCdtr()
	{
		return ultmtCdtr;
	}

	public void setUltmtCdtr(PartyIdentification43 ultmtCdtr)
	{
		this.ultmtCdtr = ultmtCdtr;
	}

	// <xsd:element name="TradgPty" type="PartyIdentification43" minOccurs="0"/>
	private PartyIdentification43 tradgPty;

	public PartyIdentification43 getTradgPty()
	{
		return tradgPty;
	}

	public void setTradgPty(PartyIdentification43 tradgPty)
	{
		this.tradgPty = tradgPty;
	}

	// <xsd:element name="Prtry" type="ProprietaryParty3" minOccurs="0" maxOccurs="unbounded"/>
	private List<ProprietaryParty3> prtrys = new ArrayList<ProprietaryParty3>(0);

	/**
	 * Returns the live list, which this class never replaces, so proprietary parties are added to
	 * it directly.
	 */
	public List<ProprietaryParty3> getPrtrys()
	{
		return prtrys;
	}

	/**
	 * Every field starts null and the list starts empty, since no child is required.
	 */
	public TransactionParties3()
	{
	}

	@Override
	protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName) throws SAXException
	{
		// Children in another namespace are not matched and end in the null return.
		if (parser.isParentUri(uri))
		{
			// Positions run from 0 for InitgPty to 8 for Prtry. The branch order matches
			// printValue, and a repeated single child that the parser admits replaces the earlier
			// object.
			if ("InitgPty".equals(localName) && parser.allowChild(0))
				return initgPty = new PartyIdentification43();
			if ("Dbtr".equals(localName) && parser.allowChild(-1, 1))
				return dbtr = new PartyIdentification43();
			if ("DbtrAcct".equals(localName) && parser.allowChild(-1, 2))
				return dbtrAcct = new CashAccount24();
			if ("UltmtDbtr".equals(localName) && parser.allowChild(-1, 3))
				return ultmtDbtr = new PartyIdentification43();
			if ("Cdtr".equals(localName) && parser.allowChild(-1, 4))
				return cdtr = new PartyIdentification43();
			if ("CdtrAcct".equals(localName) && parser.allowChild(-1, 5))
				return cdtrAcct = new CashAccount24();
			if ("UltmtCdtr".equals(localName) && parser.allowChild(-1, 6))
				return ultmtCdtr = new PartyIdentification43();
			if ("TradgPty".equals(localName) && parser.allowChild(-1, 7))
				return tradgPty = new PartyIdentification43();
			// Prtry is the only repeatable child; each occurrence appends a new ProprietaryParty3
			// in document order.
			if ("Prtry".equals(localName) && parser.allowOrIsChild(-1, 8))
			{
				ProprietaryParty3 prtry = new ProprietaryParty3();
				prtrys.add(prtry);
				return prtry;
			}
		}
		// Reached for unknown names, for foreign namespaces, and when the parser refuses the
		// position.
		return null;
	}

	@Override
	protected void printValue(XmlWriter w)
	{
		// The write order follows the parse positions 0 to 8, so moving a line would change the
		// sequence that createChild expects when the output is read back.
		w.writeNamespacedElement(null, "InitgPty", initgPty);
		w.writeNamespacedElement(null, "Dbtr", dbtr);
		w.writeNamespacedElement(null, "DbtrAcct", dbtrAcct);
		w.writeNamespacedElement(null, "UltmtDbtr", ultmtDbtr);
		w.writeNamespacedElement(null, "Cdtr", cdtr);
		w.writeNamespacedElement(null, "CdtrAcct", cdtrAcct);
		w.writeNamespacedElement(null, "UltmtCdtr", ultmtCdtr);
		w.writeNamespacedElement(null, "TradgPty", tradgPty);
		// The whole Prtry list is written last, at position 8.
		w.writeElements(null, "Prtry", prtrys);
	}
}
