/*
 * Stores one booking line from a bank statement or payment file as an Ebean entity. It links to
 * its Account, CmStatement, CmPage and CmCategory, to its CmCharge list and optionally to a parent
 * CmBooking. Amounts are BigDecimal and dates are java.sql.Date; each currency is kept as a code
 * column of at most three characters, which its getter turns into a Currency. The static finders
 * query by message id, statement, page, customer reference and statement type. Collective and
 * single bookings are tied through parentBooking: setParentBooking links bookings by bulk update,
 * and findChildStatementTypes and getPreferredChildStatementType choose which children
 * findSingleBookings returns.
 */
package de.garvovio.banking.database.vo;

import de.garvovio.banking.database.api.DB;
import de.garvovio.util.Currency;
import io.ebean.ExpressionList;
import io.ebean.Model;
import io.ebean.Query;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.ManyToOne;
import javax.persistence.OneToMany;

@Entity
public class CmBooking extends Model
{
	/**
	 * Only constant of the sorting option taken by findByStatement and findByPage, whose queries
	 * order by pos and then id.
	 */
	public enum BookingSorting
	{
		UNMODIFIED
	}

	@Id
	private Integer id;

	@ManyToOne
	private Account account;

	/**
	 * The column is declared 4000 characters long, like the other free-text columns here; nothing
	 * in this class shortens longer text before saving.
	 */
	@Column(length = 4000)
	private String additionalInformation;

	private BigDecimal amount;

	private BigDecimal balance;

	@Column(length = 4000)
	private String bankReference;

	private java.sql.Date bookingDate;

	@Column(length = 4000)
	private String bookingKey;

	@Column(length = 4000)
	private String bookingText;

	@ManyToOne
	private CmCategory category;

	/**
	 * Owned by CmCharge.booking (mappedBy), and CascadeType.ALL carries saves and deletes of this
	 * booking on to its charges; the list is whatever was set or loaded, so it can be null on a
	 * new booking.
	 */
	@OneToMany(mappedBy = "booking", cascade = CascadeType.ALL)
	private List<CmCharge> charges;

	private BigDecimal chargesAmount;

	/**
	 * Kept as a code of at most three characters, e.g. "EUR"; getChargesCurrency and the two
	 * setters convert between it and Currency, while chargesCurrencyCode below is a separate
	 * column these methods never touch.
	 */
	@Column(length = 3)
	private String chargesCurrency;

	private String chargesCurrencyCode;

	/**
	 * Flag for a collective booking; its single bookings are the rows whose parentBooking refers
	 * to it, as the finders below query.
	 */
	private boolean collective;

	private BigDecimal convertedAmount;

	@Column(length = 3)
	private String convertedCurrency;

	private Integer countTransactions;

	private String counterOrLocalParty;

	private String counterParty;

	private String counterPartyAccountNumber;

	private String counterPartyBankCode;

	private String counterPartyCreditorId;

	@Column(length = 4000)
	private String counterPartyMandateReference;

	@Column(length = 3)
	private String currency;

	private String currencyCode;

	@Column(length = 4000)
	private String customerReference;

	private java.sql.Date customerReferenceDate;

	private Integer customerReferenceOrPmtInfId;

	private boolean debit;

	private String domainCode;

	private String endToEndId;

	private String entryNumber;

	private BigDecimal exchangeRate;

	private java.sql.Date exchangeRateDate;

	/**
	 * Boolean rather than boolean, so a stored null stays distinct from false; the same holds for
	 * unavailabiltyRating.
	 */
	private Boolean exemption;

	private String familyCode;

	private String feeType;

	private String gvc;

	private String instrId;

	private String interbankTransactionCode;

	private String localParty;

	private String localPartyAccountNumber;

	private String localPartyBankCode;

	private String localPartyCreditorId;

	@Column(length = 4000)
	private String localPartyMandateReference;

	private String msgId;

	private String note;

	private String ntryRef;

	private BigDecimal originalAmount;

	@Column(length = 3)
	private String originalCurrency;

	@ManyToOne
	private CmPage page;

	/**
	 * Self-reference from a single booking to its collective booking, null on bookings without
	 * one; written by setParentBooking and read by the single-booking finders.
	 */
	@ManyToOne
	private CmBooking parentBooking;

	private String pmtInfId;

	/**
	 * Position used for ordering within a statement or page; where two bookings share a position,
	 * findByStatement and findByPage fall back to id.
	 */
	private int pos;

	private String primanota;

	@Column(length = 4000)
	private String purpose;

	@Column(length = 4000)
	private String purposeCode;

	@Column(length = 4000)
	private String purposeOverview;

	private String rejectionCauseCode;

	private boolean reversal;

	private BigDecimal settlementAmount;

	@Column(length = 3)
	private String settlementCurrency;

	private boolean signedPayments;

	@ManyToOne
	private CmStatement statement;

	private String sts;

	private String subFamilyCode;

	@Column(length = 4000)
	private String textKeyAppendix;

	private String transactionCode;

	private String transactionId;

	private String ultimateCounterParty;

	private String ultimateLocalParty;

	private Boolean unavailabiltyRating;

	private java.sql.Date valueDate;

	public Integer getId()
	{
		return id;
	}

	public void setId(Integer id)
	{
		this.id = id;
	}

	public Account getAccount()
	{
		return account;
	}

	public void setAccount(Account account)
	{
		this.account = account;
	}

	public String getAdditionalInformation()
	{
		return additionalInformation;
	}

	public void setAdditionalInformation(String additionalInformation)
	{
		this.additionalInformation = additionalInformation;
	}

	public BigDecimal getAmount()
	{
		return amount;
	}

	public void setAmount(BigDecimal amount)
	{
		this.amount = amount;
	}

	public BigDecimal getBalance()
	{
		return balance;
	}

	public void setBalance(BigDecimal balance)
	{
		this.balance = balance;
	}

	public String getBankReference()
	{
		return bankReference;
	}

	public void setBankReference(String bankReference)
	{
		this.bankReference = bankReference;
	}

	public java.sql.Date getBookingDate()
	{
		return bookingDate;
	}

	public void setBookingDate(java.sql.Date bookingDate)
	{
		this.bookingDate = bookingDate;
	}

	public String getBookingKey()
	{
		return bookingKey;
	}

	public void setBookingKey(String bookingKey)
	{
		this.bookingKey = bookingKey;
	}

	public String getBookingText()
	{
		return bookingText;
	}

	public void setBookingText(String bookingText)
	{
		this.bookingText = bookingText;
	}

	public CmCategory getCategory()
	{
		return category;
	}

	public void setCategory(CmCategory category)
	{
		this.category = category;
	}

	public List<CmCharge> getCharges()
	{
		return charges;
	}

	public void setCharges(List<CmCharge> charges)
	{
		this.charges = charges;
	}

	public BigDecimal getChargesAmount()
	{
		return chargesAmount;
	}

	public void setChargesAmount(BigDecimal chargesAmount)
	{
		this.chargesAmount = chargesAmount;
	}

	/**
	 * Null stays null; otherwise the stored code goes through Currency.getInstance on every call,
	 * and the same pattern holds for the other currency getters.
	 */
	public Currency getChargesCurrency()
	{
		return chargesCurrency == null ? null : Currency.getInstance(chargesCurrency);
	}

	/**
	 * Stores only the code from getCurrencyCode, and null clears the column; the String overload
	 * below stores its argument unchanged, with no check of length or content.
	 */
	public void setChargesCurrency(Currency chargesCurrency)
	{
		this.chargesCurrency = chargesCurrency == null ? null : chargesCurrency.getCurrencyCode();
	}

	public void setChargesCurrency(String chargesCurrency)
	{
		this.chargesCurrency = chargesCurrency;
	}

	public String getChargesCurrencyCode()
	{
		return chargesCurrencyCode;
	}

	public void setChargesCurrencyCode(String chargesCurrencyCode)
	{
		this.chargesCurrencyCode = chargesCurrencyCode;
	}

	public boolean isCollective()
	{
		return collective;
	}

	public void setCollective(boolean collective)
	{
		this.collective = collective;
	}

	public BigDecimal getConvertedAmount()
	{
		return convertedAmount;
	}

	public void setConvertedAmount(BigDecimal convertedAmount)
	{
		this.convertedAmount = convertedAmount;
	}

	public Currency getConvertedCurrency()
	{
		return convertedCurrency == null ? null : Currency.getInstance(convertedCurrency);
	}

	public void setConvertedCurrency(Currency convertedCurrency)
	{
		this.convertedCurrency = convertedCurrency == null ? null : convertedCurrency.getCurrencyCode();
	}

	public void setConvertedCurrency(String convertedCurrency)
	{
		this.convertedCurrency = convertedCurrency;
	}

	public Integer getCountTransactions()
	{
		return countTransactions;
	}

	public void setCountTransactions(Integer countTransactions)
	{
		this.countTransactions = countTransactions;
	}

	public String getCounterOrLocalParty()
	{
		return counterOrLocalParty;
	}

	public void setCounterOrLocalParty(String counterOrLocalParty)
	{
		this.counterOrLocalParty = counterOrLocalParty;
	}

	public String getCounterParty()
	{
		return counterParty;
	}

	public void setCounterParty(String counterParty)
	{
		this.counterParty = counterParty;
	}

	public String getCounterPartyAccountNumber()
	{
		return counterPartyAccountNumber;
	}

	public void setCounterPartyAccountNumber(String counterPartyAccountNumber)
	{
		this.counterPartyAccountNumber = counterPartyAccountNumber;
	}

	public String getCounterPartyBankCode()
	{
		return counterPartyBankCode;
	}

	public void setCounterPartyBankCode(String counterPartyBankCode)
	{
		this.counterPartyBankCode = counterPartyBankCode;
	}

	public String getCounterPartyCreditorId()
	{
		return counterPartyCreditorId;
	}

	public void setCounterPartyCreditorId(String counterPartyCreditorId)
	{
		this.counterPartyCreditorId = counterPartyCreditorId;
	}

	public String getCounterPartyMandateReference()
	{
		return counterPartyMandateReference;
	}

	public void setCounterPartyMandateReference(String counterPartyMandateReference)
	{
		this.counterPartyMandateReference = counterPartyMandateReference;
	}

	public Currency getCurrency()
	{
		return currency == null ? null : Currency.getInstance(currency);
	}

	public void setCurrency(Currency currency)
	{
		this.currency = currency == null ? null : currency.getCurrencyCode();
	}

	public void setCurrency(String currency)
	{
		this.currency = currency;
	}

	public String getCurrencyCode()
	{
		return currencyCode;
	}

	public void setCurrencyCode(String currencyCode)
	{
		this.currencyCode = currencyCode;
	}

	public String getCustomerReference()
	{
		return customerReference;
	}

	public void setCustomerReference(String customerReference)
	{
		this.customerReference = customerReference;
	}

	public java.sql.Date getCustomerReferenceDate()
	{
		return customerReferenceDate;
	}

	public void setCustomerReferenceDate(java.sql.Date customerReferenceDate)
	{
		this.customerReferenceDate = customerReferenceDate;
	}

	public Integer getCustomerReferenceOrPmtInfId()
	{
		return customerReferenceOrPmtInfId;
	}

	public void setCustomerReferenceOrPmtInfId(Integer customerReferenceOrPmtInfId)
	{
		this.customerReferenceOrPmtInfId = customerReferenceOrPmtInfId;
	}

	public boolean isDebit()
	{
		return debit;
	}

	public void setDebit(boolean debit)
	{
		this.debit = debit;
	}

	public String getDomainCode()
	{
		return domainCode;
	}

	public void setDomainCode(String domainCode)
	{
		this.domainCode = domainCode;
	}

	public String getEndToEndId()
	{
		return endToEndId;
	}

	public void setEndToEndId(String endToEndId)
	{
		this.endToEndId = endToEndId;
	}

	public String getEntryNumber()
	{
		return entryNumber;
	}

	public void setEntryNumber(String entryNumber)
	{
		this.entryNumber = entryNumber;
	}

	public BigDecimal getExchangeRate()
	{
		return exchangeRate;
	}

	public void setExchangeRate(BigDecimal exchangeRate)
	{
		this.exchangeRate = exchangeRate;
	}

	public java.sql.Date getExchangeRateDate()
	{
		return exchangeRateDate;
	}

	public void setExchangeRateDate(java.sql.Date exchangeRateDate)
	{
		this.exchangeRateDate = exchangeRateDate;
	}

	public Boolean getExemption()
	{
		return exemption;
	}

	public void setExemption(Boolean exemption)
	{
		this.exemption = exemption;
	}

	public String getFamilyCode()
	{
		return familyCode;
	}

	public void setFamilyCode(String familyCode)
	{
		this.familyCode = familyCode;
	}

	public String getFeeType()
	{
		return feeType;
	}

	public void setFeeType(String feeType)
	{
		this.feeType = feeType;
	}

	public String getGvc()
	{
		return gvc;
	}

	public void setGvc(String gvc)
	{
		this.gvc = gvc;
	}

	public String getInstrId()
	{
		return instrId;
	}

	public void setInstrId(String instrId)
	{
		this.instrId = instrId;
	}

	public String getInterbankTransactionCode()
	{
		return interbankTransactionCode;
	}

	public void setInterbankTransactionCode(String interbankTransactionCode)
	{
		this.interbankTransactionCode = interbankTransactionCode;
	}

	public String getLocalParty()
	{
		return localParty;
	}

	public void setLocalParty(String localParty)
	{
		this.localParty = localParty;
	}

	public String getLocalPartyAccountNumber()
	{
		return localPartyAccountNumber;
	}

	public void setLocalPartyAccountNumber(String localPartyAccountNumber)
	{
		this.localPartyAccountNumber = localPartyAccountNumber;
	}

	public String getLocalPartyBankCode()
	{
		return localPartyBankCode;
	}

	public void setLocalPartyBankCode(String localPartyBankCode)
	{
		this.localPartyBankCode = localPartyBankCode;
	}

	public String getLocalPartyCreditorId()
	{
		return localPartyCreditorId;
	}

	public void setLocalPartyCreditorId(String localPartyCreditorId)
	{
		this.localPartyCreditorId = localPartyCreditorId;
	}

	public String getLocalPartyMandateReference()
	{
		return localPartyMandateReference;
	}

	public void setLocalPartyMandateReference(String localPartyMandateReference)
	{
		this.localPartyMandateReference = localPartyMandateReference;
	}

	public String getMsgId()
	{
		return msgId;
	}

	public void setMsgId(String msgId)
	{
		this.msgId = msgId;
	}

	public String getNote()
	{
		return note;
	}

	public void setNote(String note)
	{
		this.note = note;
	}

	public String getNtryRef()
	{
		return ntryRef;
	}

	public void setNtryRef(String ntryRef)
	{
		this.ntryRef = ntryRef;
	}

	public BigDecimal getOriginalAmount()
	{
		return originalAmount;
	}

	public void setOriginalAmount(BigDecimal originalAmount)
	{
		this.originalAmount = originalAmount;
	}

	public Currency getOriginalCurrency()
	{
		return originalCurrency == null ? null : Currency.getInstance(originalCurrency);
	}

	public void setOriginalCurrency(Currency originalCurrency)
	{
		this.originalCurrency = originalCurrency == null ? null : originalCurrency.getCurrencyCode();
	}

	public void setOriginalCurrency(String originalCurrency)
	{
		this.originalCurrency = originalCurrency;
	}

	public CmPage getPage()
	{
		return page;
	}

	public void setPage(CmPage page)
	{
		this.page = page;
	}

	public CmBooking getParentBooking()
	{
		return parentBooking;
	}

	public void setParentBooking(CmBooking parentBooking)
	{
		this.parentBooking = parentBooking;
	}

	public String getPmtInfId()
	{
		return pmtInfId;
	}

	public void setPmtInfId(String pmtInfId)
	{
		this.pmtInfId = pmtInfId;
	}

	public int getPos()
	{
		return pos;
	}

	public void setPos(int pos)
	{
		this.pos = pos;
	}

	public String getPrimanota()
	{
		return primanota;
	}

	public void setPrimanota(String primanota)
	{
		this.primanota = primanota;
	}

	public String getPurpose()
	{
		return purpose;
	}

	public void setPurpose(String purpose)
	{
		this.purpose = purpose;
	}

	public String getPurposeCode()
	{
		return purposeCode;
	}

	public void setPurposeCode(String purposeCode)
	{
		this.purposeCode = purposeCode;
	}

	public String getPurposeOverview()
	{
		return purposeOverview;
	}

	public void setPurposeOverview(String purposeOverview)
	{
		this.purposeOverview = purposeOverview;
	}

	public String getRejectionCauseCode()
	{
		return rejectionCauseCode;
	}

	public void setRejectionCauseCode(String rejectionCauseCode)
	{
		this.rejectionCauseCode = rejectionCauseCode;
	}

	public boolean isReversal()
	{
		return reversal;
	}

	public void setReversal(boolean reversal)
	{
		this.reversal = reversal;
	}

	public BigDecimal getSettlementAmount()
	{
		return settlementAmount;
	}

	public void setSettlementAmount(BigDecimal settlementAmount)
	{
		this.settlementAmount = settlementAmount;
	}

	public Currency getSettlementCurrency()
	{
		return settlementCurrency == null ? null : Currency.getInstance(settlementCurrency);
	}

	public void setSettlementCurrency(Currency settlementCurrency)
	{
		this.settlementCurrency = settlementCurrency == null ? null : settlementCurrency.getCurrencyCode();
	}

	public void setSettlementCurrency(String settlementCurrency)
	{
		this.settlementCurrency = settlementCurrency;
	}

	public boolean isSignedPayments()
	{
		return signedPayments;
	}

	public void setSignedPayments(boolean signedPayments)
	{
		this.signedPayments = signedPayments;
	}

	public CmStatement getStatement()
	{
		return statement;
	}

	public void setStatement(CmStatement statement)
	{
		this.statement = statement;
	}

	public String getSts()
	{
		return sts;
	}

	public void setSts(String sts)
	{
		this.sts = sts;
	}

	public String getSubFamilyCode()
	{
		return subFamilyCode;
	}

	public void setSubFamilyCode(String subFamilyCode)
	{
		this.subFamilyCode = subFamilyCode;
	}

	public String getTextKeyAppendix()
	{
		return textKeyAppendix;
	}

	public void setTextKeyAppendix(String textKeyAppendix)
	{
		this.textKeyAppendix = textKeyAppendix;
	}

	public String getTransactionCode()
	{
		return transactionCode;
	}

	public void setTransactionCode(String transactionCode)
	{
		this.transactionCode = transactionCode;
	}

	public String getTransactionId()
	{
		return transactionId;
	}

	public void setTransactionId(String transactionId)
	{
		this.transactionId = transactionId;
	}

	public String getUltimateCounterParty()
	{
		return ultimateCounterParty;
	}

	public void setUltimateCounterParty(String ultimateCounterParty)
	{
		this.ultimateCounterParty = ultimateCounterParty;
	}

	public String getUltimateLocalParty()
	{
		return ultimateLocalParty;
	}

	public void setUltimateLocalParty(String ultimateLocalParty)
	{
		this.ultimateLocalParty = ultimateLocalParty;
	}

	public Boolean getUnavailabiltyRating()
	{
		return unavailabiltyRating;
	}

	public void setUnavailabiltyRating(Boolean unavailabiltyRating)
	{
		this.unavailabiltyRating = unavailabiltyRating;
	}

	public java.sql.Date getValueDate()
	{
		return valueDate;
	}

	public void setValueDate(java.sql.Date valueDate)
	{
		this.valueDate = valueDate;
	}

	public static List<CmBooking> findByMsgId(String msgId, Account account, java.sql.Date from, java.sql.Date to)
	{
		// ge and le make both ends of the window inclusive, so a booking whose valueDate equals
		// from or to still matches.
		return DB.find(CmBooking.class).where().eq("msgId", msgId).eq("account", account).ge("valueDate", from).le("valueDate", to).findList();
	}

	public static List<CmBooking> findByMsgId(String msgId, Account account)
	{
		// Same match without a value date window, so every booking of the account that has the
		// message id is returned.
		return DB.find(CmBooking.class).where().eq("msgId", msgId).eq("account", account).findList();
	}

	/**
	 * @param sorting  the order of the bookings (UNMODIFIED: as they stand in the statement)
	 * @param byPage  the bookings page by page
	 */
	public static Query<CmBooking> findByStatement(CmStatement statement, CmBooking.BookingSorting sorting, boolean byPage)
	{
		// With byPage the order is page number, then pos, then id, so a booking at pos 0 on page 2
		// comes after one at pos 5 on page 1; without byPage, pos leads across the whole statement
		// and id breaks ties.
		return DB.find(CmBooking.class).where().eq("statement", statement).orderBy(byPage ? "page.pageNumber, pos, id" : "pos, id").query(); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
	}

	/**
	 * @param sorting  the order of the bookings (UNMODIFIED: as they stand on the page)
	 */
	public static Query<CmBooking> findByPage(CmPage page, CmBooking.BookingSorting sorting)
	{
		// Ordered by pos with id deciding between equal positions; returning a Query lets callers
		// count, page or extend it before running it.
		return DB.find(CmBooking.class).where().eq("page", page).orderBy("pos, id").query(); //$NON-NLS-1$ //$NON-NLS-2$
	}

	/**
	 * @param until  the latest value date, null for no bound
	 * @return  the account's statement booking with the newest value date, null if there is none
	 */
	public static CmBooking findNewestStatementBooking(Account account, java.sql.Date until)
	{
		// Only bookings whose statement type is in CmStatement.StatementTypes count, so bookings
		// from other kinds of files are left out.
		ExpressionList<CmBooking> where = DB.find(CmBooking.class).where().eq("account", account).in("statement.type", CmStatement.StatementTypes); //$NON-NLS-1$ //$NON-NLS-2$
		// where is the query's own expression list, so the le added here narrows the same query
		// that runs below.
		if (until != null)
		{
			where.le("valueDate", until); //$NON-NLS-1$
		}
		// Newest valueDate first and, on the same date, the highest id; setMaxRows(1) keeps just
		// that row, and an account without matches yields null.
		return where.orderBy("valueDate desc, id desc").setMaxRows(1).findOne(); //$NON-NLS-1$
	}

	/**
	 * @return  the first of the account's bookings with the amount in files of the types with the reference, created in the period
	 */
	public static CmBooking findFirstByReferenceTimeAndAmount(java.util.Collection<CmStatement.Type> types, Account account, String reference, java.sql.Timestamp from, java.sql.Timestamp to,
			java.math.BigDecimal amount)
	{
		// Matches the reference on statement.reference1 and the creation time with between, which
		// includes both bounds; among several hits the earliest statement creation date wins, then
		// the lowest pos.
		return DB.find(CmBooking.class).where().eq("account", account).in("statement.type", types).eq("statement.reference1", reference) //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
				.between("statement.creationDate", from, to).eq("amount", amount).orderBy("statement.creationDate, pos").setMaxRows(1).findOne(); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
	}

	/**
	 * @param date  the booking date searched when no period is given
	 * @param from  the earliest booking date, or null to search the date alone
	 * @return  the account's statement bookings with the customer reference in the period
	 */
	public static List<CmBooking> findParentBookings(Account account, String reference, java.sql.Date date, java.sql.Date from, java.sql.Date to)
	{
		ExpressionList<CmBooking> where = DB.find(CmBooking.class).where().eq("account", account).eq("customerReference", reference).in("statement.type", CmStatement.StatementTypes); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
		// Without from, bookings must fall on exactly date and to is ignored; otherwise
		// bookingDate lies between from and to, both inclusive, and date is ignored.
		if (from == null)
		{
			where.eq("bookingDate", date); //$NON-NLS-1$
		}
		else
		{
			where.between("bookingDate", from, to); //$NON-NLS-1$
		}
		return where.findList();
	}

	/**
	 * @param ordered  order by position
	 * @return  the single bookings of a collective booking that stand in its own statement
	 */
	public static List<CmBooking> findSingleBookingsInSameStatement(CmBooking parentBooking, boolean ordered)
	{
		// Requires both the parent link and the parent's own statement, so single bookings that
		// came from another file are left out.
		Query<CmBooking> query = DB.find(CmBooking.class).where().eq("parentBooking", parentBooking).eq("statement", parentBooking.getStatement()).query(); //$NON-NLS-1$ //$NON-NLS-2$
		// Without ordering, the rows come in whatever order the database returns them.
		if (ordered)
		{
			query.orderBy("pos"); //$NON-NLS-1$
		}
		return query.findList();
	}

	/**
	 * Tests for existence rather than counting, returning true when the page has at least one
	 * booking; findCountByStatement does the same per statement.
	 */
	public static boolean findCountByPage(CmPage page)
	{
		return DB.find(CmBooking.class).where().eq("page", page).exists();
	}

	public static boolean findCountByStatement(CmStatement statement)
	{
		return DB.find(CmBooking.class).where().eq("statement", statement).exists();
	}

	/**
	 * @return  the query of the single bookings of a collective booking that come from statements of the type
	 */
	public static Query<CmBooking> findSingleBookingsQuery(CmBooking parentBooking, CmStatement.Type type)
	{
		// Matches the statement type exactly and sets no order; callers can add one to the
		// returned Query.
		return DB.find(CmBooking.class).where().eq("parentBooking", parentBooking).eq("statement.type", type).query(); //$NON-NLS-1$ //$NON-NLS-2$
	}

	public static Query<CmBooking> findSingleBookingsQuery(CmBooking parentBooking)
	{
		return DB.find(CmBooking.class).where().eq("parentBooking", parentBooking).query();
	}

	/** Order in which the type of child bookings is preferred when a booking has several. */
	private static final List<CmStatement.Type> CHILD_TYPE_PREFERENCE = java.util.Arrays.asList(CmStatement.Type.CAMT054, CmStatement.Type.DTI,
			CmStatement.Type.LOGICAL_PAYMENT_FILE, CmStatement.Type.CAMT054Advice);

	/**
	 * Takes a category from all bookings that have it.
	 */
	public static void removeCategory(CmCategory category)
	{
		// One bulk update sets category to null wherever it equals the given one; CmBooking
		// instances already in memory keep their old category until reloaded.
		DB.getDefault().update(CmBooking.class).set("category", null).where().eq("category", category).update(); //$NON-NLS-1$ //$NON-NLS-2$
	}

	/**
	 * @return  the distinct statement types of the single bookings of a collective booking
	 */
	public static List<CmStatement.Type> findChildStatementTypes(CmBooking booking)
	{
		// A list with a contains check keeps the types distinct and in the order they are first
		// seen among the children.
		List<CmStatement.Type> types = new ArrayList<>();
		// fetch("statement") loads each child's statement with the query, so reading its type
		// below needs no separate lookup per child.
		for (CmBooking child : DB.find(CmBooking.class).fetch("statement").where().eq("parentBooking", booking).findList()) //$NON-NLS-1$ //$NON-NLS-2$
		{
			// Children without a statement, or whose statement has no type, add nothing.
			CmStatement.Type type = child.getStatement() == null ? null : child.getStatement().getType();
			if (type != null && !types.contains(type))
			{
				types.add(type);
			}
		}
		return types;
	}

	/**
	 * @return  the type whose single bookings are shown for the collective booking
	 */
	public static CmStatement.Type getPreferredChildStatementType(List<CmStatement.Type> types, CmBooking booking)
	{
		// Returns the first entry of CHILD_TYPE_PREFERENCE present in types; e.g. types
		// [CAMT054Advice, DTI] gives DTI, because DTI stands earlier in the preference list.
		for (CmStatement.Type preferred : CHILD_TYPE_PREFERENCE)
		{
			if (types.contains(preferred))
			{
				return preferred;
			}
		}
		// Types outside the preference list are used only when none of the preferred types is
		// present, and then the first of them is taken; an empty list gives null.
		return types.isEmpty() ? null : types.get(0);
	}

	/**
	 * @param ordered  order by position
	 * @return  the single bookings of a collective booking
	 */
	public static List<CmBooking> findSingleBookings(CmBooking parent, boolean ordered)
	{
		// Chains the three steps; when no child has a typed statement, the type is null and every
		// child is returned.
		return findSingleBookings(parent, ordered, getPreferredChildStatementType(findChildStatementTypes(parent), parent));
	}

	/**
	 * @return  the single bookings of a collective booking that come from statements of the type
	 */
	public static List<CmBooking> findSingleBookings(CmBooking parent, boolean ordered, CmStatement.Type type)
	{
		// query.where() extends the same filter, so the type condition below adds to the
		// parentBooking condition.
		Query<CmBooking> query = DB.find(CmBooking.class).where().eq("parentBooking", parent).query(); //$NON-NLS-1$
		if (type != null)
		{
			query.where().eq("statement.type", type); //$NON-NLS-1$
		}
		if (ordered)
		{
			query.orderBy("pos"); //$NON-NLS-1$
		}
		return query.findList();
	}

	/**
	 * @return  the statement the single bookings of a collective booking come from, null if it has none
	 */
	public static CmStatement findSingleBookingsStatement(CmBooking parent)
	{
		// Takes any one child that has a statement; with no order, if the children come from
		// several statements, which statement is returned is not fixed.
		CmBooking child = DB.find(CmBooking.class).where().eq("parentBooking", parent).isNotNull("statement").setMaxRows(1).findOne(); //$NON-NLS-1$ //$NON-NLS-2$
		return child == null ? null : child.getStatement();
	}

	/**
	 * Makes the bookings of a file (e.g. a DTI file) the single bookings of a collective booking.
	 *
	 * @return  the number of bookings connected
	 */
	public static int setParentBooking(CmStatement file, CmBooking parent)
	{
		// Bulk update: every booking of the file whose parentBooking is still null gets the
		// parent's id, and bookings already tied to a parent are skipped; parent must be saved
		// first, since a null getId() writes null. Returns the update's row count.
		return DB.getDefault().update(CmBooking.class).set("parentBooking", parent.getId()).where().eq("statement", file).isNull("parentBooking").update(); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
	}

	/**
	 * Makes a booking and the bookings of its file the single bookings of a collective booking.
	 */
	public static void setParentBooking(CmBooking child, CmBooking parent)
	{
		// A child without a statement has no file to link, so only the child itself is changed.
		if (child.getStatement() != null)
		{
			setParentBooking(child.getStatement(), parent);
		}
		// Set on the entity and saved even when the bulk update already linked it, because that
		// update does not touch this in-memory instance; it also covers a child already tied to
		// another parent, which the bulk update skips.
		child.setParentBooking(parent);
		DB.update(child);
	}
}
