/*
 * Models one payment instruction block: identifier, method, transaction count and control sum,
 * execution date, debtor party, account and agent, optional ultimate debtor and charge bearer, and
 * a list of CreditTransferTransactionInformationSCT entries. createChild maps each child name to a
 * fixed position, from 0 (PmtInfId) to 12 (CdtTrfTxInf), and endElement has the parser check the
 * mandatory ones. printValue writes them back in that same order. Mandatory scalar fields have
 * getters only, so they are set through the eight-argument constructor or by parsing.
 */
package de.garvovio.format.dk33.pain00100103;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.XmlWriter;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.SAXException;

public class PaymentInstructionInformationSCT extends BaseElement
{
	private static final long serialVersionUID = 1L;
	
	/** This element is mandatory. */
	private RestrictedIdentificationSEPA1 pmtInfId;
	
	/** This element is mandatory. */
	private PaymentMethodSCTCode pmtMtd;
	
	/** This element is optional. */
	private BatchBookingIndicator btchBookg;
	
	/** This element is mandatory. */
	private Max15NumericText nbOfTxs;
	
	/** This element is mandatory. */
	private DecimalNumber ctrlSum;
	
	/** This element is optional. */
	private PaymentTypeInformationSCT1 pmtTpInf;
	
	/** This element is mandatory. */
	private ISODate reqdExctnDt;
	
	/** This element is mandatory. */
	private PartyIdentificationSEPA2 dbtr;
	
	/** This element is mandatory. */
	private CashAccountSEPA1 dbtrAcct;
	
	/** This element is mandatory. */
	private BranchAndFinancialInstitutionIdentificationSEPA3 dbtrAgt;
	
	/** This element is optional. */
	private PartyIdentificationSEPA1 ultmtDbtr;
	
	/** This element is optional. */
	private ChargeBearerTypeSEPACode chrgBr;

	public RestrictedIdentificationSEPA1 getPmtInfId()
	{
		return this.pmtInfId;
	}

	public PaymentMethodSCTCode getPmtMtd()
	{
		return this.pmtMtd;
	}

	public BatchBookingIndicator getBtchBookg()
	{
		return this.btchBookg;
	}

	public void setBtchBookg( BatchBookingIndicator btchBookg )
	{
		this.btchBookg = btchBookg;
	}

	public Max15NumericText getNbOfTxs()
	{
		return this.nbOfTxs;
	}

	public DecimalNumber getCtrlSum()
	{
		return this.ctrlSum;
	}

	public PaymentTypeInformationSCT1 getPmtTpInf()
	{
		return this.pmtTpInf;
	}

	public void setPmtTpInf( PaymentTypeInformationSCT1 pmtTpInf )
	{
		this.pmtTpInf = pmtTpInf;
	}

	public ISODate getReqdExctnDt()
	{
		return this.reqdExctnDt;
	}

	public PartyIdentificationSEPA2 getDbtr()
	{
		return this.dbtr;
	}

	public CashAccountSEPA1 getDbtrAcct()
	{
		return this.dbtrAcct;
	}

	public BranchAndFinancialInstitutionIdentificationSEPA3 getDbtrAgt()
	{
		return this.dbtrAgt;
	}

	public PartyIdentificationSEPA1 getUltmtDbtr()
	{
		return this.ultmtDbtr;
	}

	public void setUltmtDbtr( PartyIdentificationSEPA1 ultmtDbtr )
	{
		this.ultmtDbtr = ultmtDbtr;
	}

	public ChargeBearerTypeSEPACode getChrgBr()
	{
		return this.chrgBr;
	}

	public void setChrgBr( ChargeBearerTypeSEPACode chrgBr )
	{
		this.chrgBr = chrgBr;
	}
	
	/**
	 * The getter returns this list itself, not a copy, so adding to it is how entries are attached
	 * when building in code. Parsing appends to the same list, and it starts empty, never null.
	 */
	private List< CreditTransferTransactionInformationSCT > cdtTrfTxInfs = new ArrayList< CreditTransferTransactionInformationSCT >( 1 );

	public List< CreditTransferTransactionInformationSCT > getCdtTrfTxInfs()
	{
		return cdtTrfTxInfs;
	}

	/**
	 * Takes the eight mandatory scalar children in position order; the optional ones go through
	 * setters and the list entries through getCdtTrfTxInfs.
	 */
	public PaymentInstructionInformationSCT( RestrictedIdentificationSEPA1 pmtInfId, PaymentMethodSCTCode pmtMtd, Max15NumericText nbOfTxs, DecimalNumber ctrlSum, ISODate reqdExctnDt, PartyIdentificationSEPA2 dbtr, CashAccountSEPA1 dbtrAcct, BranchAndFinancialInstitutionIdentificationSEPA3 dbtrAgt )
	{
		this.pmtInfId = pmtInfId;
		this.pmtMtd = pmtMtd;
		this.nbOfTxs = nbOfTxs;
		this.ctrlSum = ctrlSum;
		this.reqdExctnDt = reqdExctnDt;
		this.dbtr = dbtr;
		this.dbtrAcct = dbtrAcct;
		this.dbtrAgt = dbtrAgt;
	}

	/**  Default constructor with empty properties.  */
	public PaymentInstructionInformationSCT(  )
	{
	}


	@Override
	protected BaseElement createChild( ElementParser parser, String uri, String localName, String qName ) throws SAXException
	{
		if ( parser.isParentUri( uri ) )
		{
			// Each branch stores the new child in its field and returns it, so a second element of
			// the same name, if the parser accepts it, replaces the first.
			if ( "PmtInfId".equals( localName ) && parser.allowChild( 0 ) )
				return this.pmtInfId = new RestrictedIdentificationSEPA1();

			if ( "PmtMtd".equals( localName ) && parser.allowChild( 1 ) )
				return this.pmtMtd = new PaymentMethodSCTCode();

			if ( "BtchBookg".equals( localName ) && parser.allowChild( 2 ) )
				return this.btchBookg = new BatchBookingIndicator();

			// 1 is PmtMtd, the last mandatory child before the optional BtchBookg at 2, so NbOfTxs
			// at 3 may follow PmtMtd directly.
			if ( "NbOfTxs".equals( localName ) && parser.allowChild( 1, 3 ) )
				return this.nbOfTxs = new Max15NumericText();

			// Single argument because CtrlSum at 4 directly follows the mandatory NbOfTxs at 3,
			// with no optional child between them.
			if ( "CtrlSum".equals( localName ) && parser.allowChild( 4 ) )
				return this.ctrlSum = new DecimalNumber();

			if ( "PmtTpInf".equals( localName ) && parser.allowChild( 5 ) )
				return this.pmtTpInf = new PaymentTypeInformationSCT1();

			// 4 is CtrlSum, so ReqdExctnDt at 6 may follow it directly when the optional PmtTpInf
			// at 5 is absent.
			if ( "ReqdExctnDt".equals( localName ) && parser.allowChild( 4, 6 ) )
				return this.reqdExctnDt = new ISODate();

			if ( "Dbtr".equals( localName ) && parser.allowChild( 7 ) )
				return this.dbtr = new PartyIdentificationSEPA2();

			if ( "DbtrAcct".equals( localName ) && parser.allowChild( 8 ) )
				return this.dbtrAcct = new CashAccountSEPA1();

			if ( "DbtrAgt".equals( localName ) && parser.allowChild( 9 ) )
				return this.dbtrAgt = new BranchAndFinancialInstitutionIdentificationSEPA3();

			if ( "UltmtDbtr".equals( localName ) && parser.allowChild( 10 ) )
				return this.ultmtDbtr = new PartyIdentificationSEPA1();

			// 9 is DbtrAgt, so ChrgBr at 11 may follow it directly when the optional UltmtDbtr at
			// 10 is absent.
			if ( "ChrgBr".equals( localName ) && parser.allowChild( 9, 11 ) )
				return this.chrgBr = new ChargeBearerTypeSEPACode();

			// The repeating child: every match creates a new entry and appends it in document
			// order instead of replacing a field. It is also the only child tested with
			// allowOrIsChild rather than allowChild.
			if ( "CdtTrfTxInf".equals( localName ) && parser.allowOrIsChild( 9, 12 ) )
			{
				CreditTransferTransactionInformationSCT newElement = new CreditTransferTransactionInformationSCT();
				cdtTrfTxInfs.add( newElement );
				
				return newElement;
			}
		}

		return null;
	}


	/**
	 * 12 is the position of CdtTrfTxInf, the last mandatory child.
	 */
	@Override
	protected void endElement( ElementParser parser ) throws SAXException
	{
		// Check successors of mandatory element
		parser.checkLastMandatory( 12 );
	}


	@Override
	protected void printValue( XmlWriter writer )
	{
		writer.writeNamespacedElement( null, "PmtInfId", this.pmtInfId );
		writer.writeNamespacedElement( null, "PmtMtd", this.pmtMtd );
		writer.writeNamespacedElement( null, "BtchBookg", this.btchBookg );
		writer.writeNamespacedElement( null, "NbOfTxs", this.nbOfTxs );
		writer.writeNamespacedElement( null, "CtrlSum", this.ctrlSum );
		writer.writeNamespacedElement( null, "PmtTpInf", this.pmtTpInf );
		writer.writeNamespacedElement( null, "ReqdExctnDt", this.reqdExctnDt );
		writer.writeNamespacedElement( null, "Dbtr", this.dbtr );
		writer.writeNamespacedElement( null, "DbtrAcct", this.dbtrAcct );
		writer.writeNamespacedElement( null, "DbtrAgt", this.dbtrAgt );
		writer.writeNamespacedElement( null, "UltmtDbtr", this.ultmtDbtr );
		writer.writeNamespacedElement( null, "ChrgBr", this.chrgBr );
		writer.writeElements( null, "CdtTrfTxInf", this.cdtTrfTxInfs );
	}

}
