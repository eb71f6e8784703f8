/*
 * Persists one imported bank file per row, whether an end-of-day statement, an intraday advice, a
 * batched transaction file or a Bundesbank file, told apart by its Type, and offers static Ebean
 * queries over those rows. The static type sets group the kinds, and the is… checks and the
 * finders filter by the same sets, so adding a type to a set changes both what a row counts as and
 * what the finders return. The finders by account share one pattern: account equality, a type set,
 * optional date bounds, then ordering by creation time with the id as tie-break. createStatement
 * builds an unsaved row from an account, and saving it is left to the caller.
 */
package de.garvovio.banking.database.vo;

import de.garvovio.banking.database.api.DB;
import de.garvovio.util.Currency;
import io.ebean.ExpressionList;
import io.ebean.Model;
import io.ebean.PagedList;
import io.ebean.Query;
import io.ebean.SqlRow;
import java.math.BigDecimal;
import java.util.Collections;
import java.util.ArrayList;
import java.util.EnumSet;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.Id;
import javax.persistence.ManyToOne;

@Entity
public class CmStatement extends Model
{
	/**
	 * Chooses which date findOldStatementIds compares: STATEMENT_DATE selects closingDate, and a
	 * null value falls back to creationDate.
	 */
	public enum CleanupDateType
	{
		STATEMENT_DATE
	}
	/**
	 * Stored by constant name, so renaming a constant leaves existing rows unreadable and also
	 * changes the quoted literals that getRawTypes writes into raw SQL; the order of declaration
	 * is the order in which the EnumSet-based sets iterate.
	 */
	public enum Type
	{
		LOGICAL_PAYMENT_FILE, CAMT054, DTI, CFONB120, CAMT054Advice, MT940, MT942, CAMT052, CAMT053, YG2, YWA
	}

	@Id
	private Integer id;

	@ManyToOne
	private Account account;

	@Column(length = 4000)
	private String additionalInformation;

	@ManyToOne
	private BankSettings bank;

	private BigDecimal closingBalance;

	/**
	 * findObsoleteMT940Statements matches rows on this day, and findOldStatementIds ages rows by
	 * it when STATEMENT_DATE is chosen.
	 */
	private java.sql.Date closingDate;

	private boolean closingFinal;

	private boolean countBookings;

	private int countCredit;

	private int countDebit;

	/**
	 * Set to the current time by createStatement; newest, findPage and findByAccount filter and
	 * order by it.
	 */
	private java.sql.Timestamp creationDate;

	/**
	 * Holds a currency code; getCurrency and setCurrency(Currency) convert between it and a
	 * Currency object, while setCurrency(String) stores the text exactly as given.
	 */
	@Column(length = 3)
	private String currency;

	/**
	 * A separate column; no code here keeps it in step with currency.
	 */
	private String currencyCode;

	/**
	 * Points from one row to another row of this table; findAccountStatementForDtiFile follows the
	 * link backwards.
	 */
	@ManyToOne
	private CmStatement dtiFile;

	@ManyToOne
	private WorkspaceFile file;

	/**
	 * May stay null, in which case getFormatName falls back to the name of the type.
	 */
	private String formatName;

	private boolean hasPages;

	private Integer legalNumber;

	private BigDecimal maxCredit;

	private BigDecimal maxDebit;

	private int maxRows;

	@Column(length = 4000)
	private String md5Hash;

	private BigDecimal minCredit;

	private BigDecimal minDebit;

	private BigDecimal openingBalance;

	/**
	 * countInPeriod bounds its counts by this date, not by creationDate.
	 */
	private java.sql.Date openingDate;

	private boolean openingFinal;

	@Column(length = 4000)
	private String originalFilename;

	/**
	 * 0 stands for no page number; getPageNumber maps it, and any negative value, to null.
	 */
	private int pageNumberAsInt;

	@Column(length = 4000)
	private String reference1;

	@Column(length = 4000)
	private String reference2;

	private int size;

	private java.sql.Date statementDate;

	private Integer statementNumber;

	private BigDecimal sumCredit;

	private BigDecimal sumDebit;

	private BigDecimal totalSum;

	@Enumerated(EnumType.STRING)
	private Type type;

	private String uniqueId;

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

	public BankSettings getBank()
	{
		return bank;
	}

	public void setBank(BankSettings bank)
	{
		this.bank = bank;
	}

	public BigDecimal getClosingBalance()
	{
		return closingBalance;
	}

	public void setClosingBalance(BigDecimal closingBalance)
	{
		this.closingBalance = closingBalance;
	}

	public java.sql.Date getClosingDate()
	{
		return closingDate;
	}

	public void setClosingDate(java.sql.Date closingDate)
	{
		this.closingDate = closingDate;
	}

	public boolean isClosingFinal()
	{
		return closingFinal;
	}

	public void setClosingFinal(boolean closingFinal)
	{
		this.closingFinal = closingFinal;
	}

	public boolean getCountBookings()
	{
		return countBookings;
	}

	public void setCountBookings(boolean countBookings)
	{
		this.countBookings = countBookings;
	}

	public int getCountCredit()
	{
		return countCredit;
	}

	public void setCountCredit(int countCredit)
	{
		this.countCredit = countCredit;
	}

	public int getCountDebit()
	{
		return countDebit;
	}

	public void setCountDebit(int countDebit)
	{
		this.countDebit = countDebit;
	}

	public java.sql.Timestamp getCreationDate()
	{
		return creationDate;
	}

	public void setCreationDate(java.sql.Timestamp creationDate)
	{
		this.creationDate = creationDate;
	}

	public Currency getCurrency()
	{
		// A null code yields null without calling Currency.getInstance.
		return currency == null ? null : Currency.getInstance(currency);
	}

	public void setCurrency(Currency currency)
	{
		// Keeps only the code of the currency; null clears the column.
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

	public CmStatement getDtiFile()
	{
		return dtiFile;
	}

	public void setDtiFile(CmStatement dtiFile)
	{
		this.dtiFile = dtiFile;
	}

	public WorkspaceFile getFile()
	{
		return file;
	}

	public void setFile(WorkspaceFile file)
	{
		this.file = file;
	}

	/**
	 * @return  the name of the statement's format; if none is stored, the name of its type
	 */
	public String getFormatName()
	{
		// Example: with formatName null and type CAMT053 the result is "CAMT053"; a stored
		// formatName wins even when a type is set; with both null the result is null.
		return formatName != null || type == null ? formatName : type.name();
	}

	public void setFormatName(String formatName)
	{
		this.formatName = formatName;
	}

	public boolean isHasPages()
	{
		return hasPages;
	}

	public void setHasPages(boolean hasPages)
	{
		this.hasPages = hasPages;
	}

	public Integer getLegalNumber()
	{
		return legalNumber;
	}

	public void setLegalNumber(Integer legalNumber)
	{
		this.legalNumber = legalNumber;
	}

	public BigDecimal getMaxCredit()
	{
		return maxCredit;
	}

	public void setMaxCredit(BigDecimal maxCredit)
	{
		this.maxCredit = maxCredit;
	}

	public BigDecimal getMaxDebit()
	{
		return maxDebit;
	}

	public void setMaxDebit(BigDecimal maxDebit)
	{
		this.maxDebit = maxDebit;
	}

	public int getMaxRows()
	{
		return maxRows;
	}

	public void setMaxRows(int maxRows)
	{
		this.maxRows = maxRows;
	}

	public String getMd5Hash()
	{
		return md5Hash;
	}

	public void setMd5Hash(String md5Hash)
	{
		this.md5Hash = md5Hash;
	}

	public BigDecimal getMinCredit()
	{
		return minCredit;
	}

	public void setMinCredit(BigDecimal minCredit)
	{
		this.minCredit = minCredit;
	}

	public BigDecimal getMinDebit()
	{
		return minDebit;
	}

	public void setMinDebit(BigDecimal minDebit)
	{
		this.minDebit = minDebit;
	}

	public BigDecimal getOpeningBalance()
	{
		return openingBalance;
	}

	public void setOpeningBalance(BigDecimal openingBalance)
	{
		this.openingBalance = openingBalance;
	}

	public java.sql.Date getOpeningDate()
	{
		return openingDate;
	}

	public void setOpeningDate(java.sql.Date openingDate)
	{
		this.openingDate = openingDate;
	}

	public boolean isOpeningFinal()
	{
		return openingFinal;
	}

	public void setOpeningFinal(boolean openingFinal)
	{
		this.openingFinal = openingFinal;
	}

	public String getOriginalFilename()
	{
		return originalFilename;
	}

	public void setOriginalFilename(String originalFilename)
	{
		this.originalFilename = originalFilename;
	}

	public int getPageNumberAsInt()
	{
		return pageNumberAsInt;
	}

	public void setPageNumberAsInt(int pageNumberAsInt)
	{
		this.pageNumberAsInt = pageNumberAsInt;
	}

	public String getReference1()
	{
		return reference1;
	}

	public void setReference1(String reference1)
	{
		this.reference1 = reference1;
	}

	public String getReference2()
	{
		return reference2;
	}

	public void setReference2(String reference2)
	{
		this.reference2 = reference2;
	}

	public int getSize()
	{
		return size;
	}

	public void setSize(int size)
	{
		this.size = size;
	}

	public java.sql.Date getStatementDate()
	{
		return statementDate;
	}

	public void setStatementDate(java.sql.Date statementDate)
	{
		this.statementDate = statementDate;
	}

	public Integer getStatementNumber()
	{
		return statementNumber;
	}

	public void setStatementNumber(Integer statementNumber)
	{
		this.statementNumber = statementNumber;
	}

	public BigDecimal getSumCredit()
	{
		return sumCredit;
	}

	public void setSumCredit(BigDecimal sumCredit)
	{
		this.sumCredit = sumCredit;
	}

	public BigDecimal getSumDebit()
	{
		return sumDebit;
	}

	public void setSumDebit(BigDecimal sumDebit)
	{
		this.sumDebit = sumDebit;
	}

	public BigDecimal getTotalSum()
	{
		return totalSum;
	}

	public void setTotalSum(BigDecimal totalSum)
	{
		this.totalSum = totalSum;
	}

	public Type getType()
	{
		return type;
	}

	public void setType(Type type)
	{
		this.type = type;
	}

	public String getUniqueId()
	{
		return uniqueId;
	}

	public void setUniqueId(String uniqueId)
	{
		this.uniqueId = uniqueId;
	}

	public static CmStatement findByAccountAndUniqueId(Account account, String uniqueId)
	{
		// Has no row limit, unlike the overload below, so it relies on the pair of account and
		// unique id matching at most one row.
		return DB.find(CmStatement.class).where().eq("account", account).eq("uniqueId", uniqueId).findOne();
	}

	/**
	 * @return  the account's statement with either of the unique ids, null if there is none
	 */
	public static CmStatement findByAccountAndUniqueId(Account account, String uniqueId, String otherUniqueId)
	{
		// The row limit lets both ids match at once; with no ordering set, which of two matching
		// rows comes back is up to the database.
		return DB.find(CmStatement.class).where().eq("account", account).in("uniqueId", uniqueId, otherUniqueId).setMaxRows(1).findOne(); //$NON-NLS-1$ //$NON-NLS-2$
	}

	public static int findTotalCountForAccount(Account account)
	{
		// Counts rows of every type, advices, batched and Bundesbank files included.
		return DB.find(CmStatement.class).where().eq("account", account).findCount();
	}

	/**
	 * @return  the MT940 statements that a camt.053 statement of the same account and closing date replaces
	 */
	public static List<CmStatement> findObsoleteMT940Statements()
	{
		// Keys are the account id and the closing date joined by a space, so a camt.053 row of
		// account 7 closing on day D gives "7 D", and an MT940 row of account 7 closing on D
		// builds the same key and is returned.
		Set<String> camt = new HashSet<>();
		// Loads only closingDate and the account id of each camt.053 row, which is all the key
		// needs.
		for (CmStatement statement : DB.find(CmStatement.class).select("closingDate").fetch("account", "id").where().eq("type", Type.CAMT053).isNotNull("closingDate").findList()) //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$ //$NON-NLS-5$
		{
			camt.add(statement.getAccount().getId() + " " + statement.getClosingDate()); //$NON-NLS-1$
		}
		List<CmStatement> obsolete = new ArrayList<>();
		for (CmStatement statement : DB.find(CmStatement.class).where().eq("type", Type.MT940).isNotNull("closingDate").findList()) //$NON-NLS-1$ //$NON-NLS-2$
		{
			// MT940 rows without an account are skipped; since the dates are compared through
			// their text form, only the same calendar day matches.
			if (statement.getAccount() != null && camt.contains(statement.getAccount().getId() + " " + statement.getClosingDate())) //$NON-NLS-1$
			{
				obsolete.add(statement);
			}
		}
		return obsolete;
	}

	public static CmStatement findAccountStatementForDtiFile(CmStatement dtiFile)
	{
		// Finds the row whose dtiFile points at the given one; without an ordering, which of
		// several such rows comes back is arbitrary.
		return DB.find(CmStatement.class).where().eq("dtiFile", dtiFile).setMaxRows(1).findOne();
	}

	/**
	 * @param from  the earliest opening date, null for no lower bound
	 * @param to  the latest opening date, null for no upper bound
	 * @return  the number of the account's statements of the types in the period
	 */
	private static int countInPeriod(Account account, Set<Type> types, java.sql.Date from, java.sql.Date to)
	{
		io.ebean.ExpressionList<CmStatement> where = DB.find(CmStatement.class).where().eq("account", account).in("type", types); //$NON-NLS-1$ //$NON-NLS-2$
		// Both bounds are inclusive and apply to openingDate, so a statement opening exactly on
		// the to day is counted.
		if (from != null)
		{
			where.ge("openingDate", from); //$NON-NLS-1$
		}
		if (to != null)
		{
			where.le("openingDate", to); //$NON-NLS-1$
		}
		return where.findCount();
	}

	/**
	 * @param until  the latest creation day, null for no bound
	 * @return  the account's newest statement of the types, null if there is none
	 */
	private static CmStatement newest(Account account, Set<Type> types, java.util.Date until)
	{
		io.ebean.ExpressionList<CmStatement> where = DB.find(CmStatement.class).where().eq("account", account).in("type", types); //$NON-NLS-1$ //$NON-NLS-2$
		// Adds 86,400,000 ms, one day, and compares strictly below it: for until at midnight of a
		// day, every row created during that day still qualifies and none from the next day.
		if (until != null)
		{
			where.lt("creationDate", new java.sql.Timestamp(until.getTime() + 24L * 60 * 60 * 1000)); //$NON-NLS-1$
		}
		// Newest by creationDate; on equal timestamps the higher id wins, so repeated calls return
		// the same row.
		return where.orderBy("creationDate desc, id desc").setMaxRows(1).findOne(); //$NON-NLS-1$
	}

	public static int findCountStatements(Account account, java.sql.Date from, java.sql.Date to)
	{
		// Counts only the end-of-day types, bounded by opening date.
		return countInPeriod(account, StatementTypes, from, to);
	}

	public static CmStatement findNewestAdvice(Account account, java.sql.Date until)
	{
		// Credit advices count here, unlike in findNewestNonCreditAdvice.
		return newest(account, AdviceTypes, until);
	}

	public static CmStatement findNewestStatement(Account account, java.sql.Date until)
	{
		return newest(account, StatementTypes, until);
	}

	public static CmStatement findById(Integer id)
	{
		// Returns null when no row has the id.
		return DB.find(CmStatement.class).where().eq("id", id).findOne();
	}

	public static Query<CmStatement> findByBank(BankSettings bank)
	{
		// Returns the query unexecuted, so callers can add ordering or paging; it spans every type
		// of the bank.
		return DB.find(CmStatement.class).where().eq("bank", bank).query();
	}

	public static CmStatement findNewestNonCreditAdvice(Account account, java.util.Date until)
	{
		// Leaves out CAMT054Advice, so only MT942 and CAMT052 rows compete for newest.
		return newest(account, AdviceTypesWithoutCreditAdvices, until);
	}

	public static int findCountStatementsAndAdvices(Account account, java.sql.Date from, java.sql.Date to)
	{
		// Counts statements and advices but no batched or Bundesbank files.
		return countInPeriod(account, StatementAndAdviceTypes, from, to);
	}

	/** End-of-day account statements. */
	public static final Set<Type> StatementTypes = Collections.unmodifiableSet(EnumSet.of(Type.MT940, Type.CAMT053, Type.CFONB120));
	/** Intraday advices, credit advices included. */
	public static final Set<Type> AdviceTypes = Collections.unmodifiableSet(EnumSet.of(Type.MT942, Type.CAMT052, Type.CAMT054Advice));
	/** Intraday advices without the credit advices. */
	public static final Set<Type> AdviceTypesWithoutCreditAdvices = Collections.unmodifiableSet(EnumSet.of(Type.MT942, Type.CAMT052));
	/** Statements and advices. */
	public static final Set<Type> StatementAndAdviceTypes = Collections.unmodifiableSet(EnumSet.of(Type.MT940, Type.CAMT053, Type.CFONB120, Type.MT942, Type.CAMT052,
			Type.CAMT054Advice));
	/** Batched transaction files: the single transactions of collective bookings. */
	public static final Set<Type> DtiTypes = Collections.unmodifiableSet(EnumSet.of(Type.DTI, Type.CAMT054));
	/** Batched transaction files and the virtual ones made from sent payment files. */
	public static final Set<Type> DtiTypesWithVirtual = Collections.unmodifiableSet(EnumSet.of(Type.DTI, Type.CAMT054, Type.LOGICAL_PAYMENT_FILE));
	/** Files of the Bundesbank. */
	public static final Set<Type> BbkTypes = Collections.unmodifiableSet(EnumSet.of(Type.YG2, Type.YWA));

	/**
	 * A null type is in no set, so a row without a type is neither advice nor statement nor any
	 * other kind below.
	 */
	public boolean isAdvice()
	{
		return AdviceTypes.contains(getType());
	}

	public boolean isCreditAdvice()
	{
		// Every credit advice is also an advice, so each row true here is true for isAdvice as
		// well.
		return Type.CAMT054Advice.equals(getType());
	}

	public boolean isStatement()
	{
		return StatementTypes.contains(getType());
	}

	public boolean isDtiFile()
	{
		// Unlike isBatchedTransactionFileFormat, this also counts the virtual LOGICAL_PAYMENT_FILE
		// rows.
		return DtiTypesWithVirtual.contains(getType());
	}

	public boolean isBbkFile()
	{
		return BbkTypes.contains(getType());
	}

	public boolean isCFONB120Format()
	{
		return Type.CFONB120.equals(getType());
	}

	public boolean isMT94xFormat()
	{
		return isMT94xFormat(getType());
	}

	/**
	 * @return  the statement number, null if the statement has none
	 */
	public Integer getStatementNumberToDisplay()
	{
		// Reads statementNumber unchanged; a null number stays null.
		return getStatementNumber();
	}

	/**
	 * @return  the statement number as printed, null if the statement has none
	 */
	public Integer getStatementNumberToPrint()
	{
		// Returns the same value as getStatementNumberToDisplay; changing one of the two does not
		// change the other.
		return getStatementNumber();
	}

	/**
	 * @return  the page number of a statement that consists of one page, else null
	 */
	public void setPageNumber(Integer pageNumber)
	{
		// null is stored as 0, which getPageNumber reads back as no page number; setPageNumber(0)
		// likewise reads back as null.
		setPageNumberAsInt(pageNumber == null ? 0 : pageNumber.intValue());
	}

	public Integer getPageNumber()
	{
		return getPageNumberAsInt() > 0 ? Integer.valueOf(getPageNumberAsInt()) : null;
	}

	public static boolean isCamtFormat(Type type)
	{
		// Includes the batched CAMT054 and the credit advice CAMT054Advice; a null type gives
		// false.
		return type == Type.CAMT052 || type == Type.CAMT053 || type == Type.CAMT054 || type == Type.CAMT054Advice;
	}

	public static boolean isMT94xFormat(Type type)
	{
		return type == Type.MT940 || type == Type.MT942;
	}

	public static boolean isBatchedTransactionFileFormat(Type type)
	{
		// Leaves out LOGICAL_PAYMENT_FILE, unlike isDtiFile.
		return DtiTypes.contains(type);
	}

	/**
	 * @param typeOrStatement  a statement type or a statement
	 * @return  true for the virtual statements made from sent payment files
	 */
	public static boolean isVirtualStatement(Object typeOrStatement)
	{
		// A CmStatement is reduced to its type, and any other object, null included, is compared
		// as it is, so only the constant itself or a statement of that type yields true.
		Object type = typeOrStatement instanceof CmStatement ? ((CmStatement) typeOrStatement).getType() : typeOrStatement;
		return type == Type.LOGICAL_PAYMENT_FILE;
	}

	/**
	 * Creates (unsaved) a statement of an account.
	 *
	 * @param uniqueId  the id that identifies the file the statement comes from
	 */
	public static CmStatement createStatement(String uniqueId, Type type, Account account)
	{
		CmStatement statement = new CmStatement();
		statement.setUniqueId(uniqueId);
		statement.setType(type);
		statement.setAccount(account);
		// The account must not be null; its bank and currency are copied into this row at
		// creation, so later changes on the account do not reach the statement.
		statement.setBank(account.getBank());
		statement.setCurrency(account.getCurrency());
		// Taken from System.currentTimeMillis; the day bounds of the finders are compared against
		// this value.
		statement.setCreationDate(new java.sql.Timestamp(System.currentTimeMillis()));
		return statement;
	}

	/**
	 * @return  the types as a list for an SQL "in": the names, quoted
	 */
	public static String getRawTypes(Set<Type> types)
	{
		StringBuilder sb = new StringBuilder();
		for (Type type : types)
		{
			// A comma goes before every name but the first; StatementTypes iterates in declaration
			// order, so it gives 'CFONB120','MT940','CAMT053', and an empty set gives an empty
			// string.
			sb.append(sb.length() > 0 ? "," : "").append('\'').append(type.name()).append('\''); //$NON-NLS-1$ //$NON-NLS-2$
		}
		return sb.toString();
	}

	/**
	 * @return  the types as a parenthesized list for an SQL "in"
	 */
	public static String formatForRawSQL(Set<Type> types)
	{
		// An empty set yields "()".
		return "(" + getRawTypes(types) + ")"; //$NON-NLS-1$ //$NON-NLS-2$
	}

	private static PagedList<CmStatement> findPage(Account account, Set<Type> types, int page, int pageSize, boolean descending, java.util.Date from, java.util.Date to)
	{
		ExpressionList<CmStatement> where = DB.find(CmStatement.class).where().eq("account", account).in("type", types); //$NON-NLS-1$ //$NON-NLS-2$
		if (from != null)
		{
			where.ge("creationDate", from); //$NON-NLS-1$
		}
		// to is widened by one day and compared strictly below, so its whole day is included,
		// while from is compared as given.
		if (to != null)
		{
			where.lt("creationDate", new java.sql.Date(to.getTime() + 24L * 60 * 60 * 1000)); //$NON-NLS-1$
		}
		String dir = descending ? " DESC" : " ASC"; //$NON-NLS-1$ //$NON-NLS-2$
		// page counts from 0: page 2 with pageSize 25 starts at row 50 and returns at most 25
		// rows; the id tie-break keeps pages from overlapping when creation times are equal.
		return where.orderBy("creationDate" + dir + ", id" + dir).setFirstRow(page * pageSize).setMaxRows(pageSize).findPagedList(); //$NON-NLS-1$ //$NON-NLS-2$
	}

	public static PagedList<CmStatement> findStatements(Account account, int page, int pageSize, boolean descending, java.util.Date from, java.util.Date to)
	{
		return findPage(account, StatementTypes, page, pageSize, descending, from, to);
	}

	public static PagedList<CmStatement> findStatementsAndAdvices(Account account, int page, int pageSize, boolean descending, java.util.Date from, java.util.Date to)
	{
		return findPage(account, StatementAndAdviceTypes, page, pageSize, descending, from, to);
	}

	public static PagedList<CmStatement> findDtiFiles(Account account, int page, int pageSize, boolean descending, java.util.Date from, java.util.Date to)
	{
		// Leaves out the virtual files made from sent payment files.
		return findDtiFiles(account, page, pageSize, descending, from, to, false);
	}

	/**
	 * @param withVirtual  also the virtual files made from sent payment files
	 */
	public static PagedList<CmStatement> findDtiFiles(Account account, int page, int pageSize, boolean descending, java.util.Date from, java.util.Date to, boolean withVirtual)
	{
		return findPage(account, withVirtual ? DtiTypesWithVirtual : DtiTypes, page, pageSize, descending, from, to);
	}

	/**
	 * @return  the batched transaction files of the account with the reference, created in the period
	 */
	public static Query<CmStatement> findDtiFiles(Account account, String reference, java.sql.Timestamp from, java.sql.Timestamp to)
	{
		// Unlike the paged variants, from and to are exact timestamps and both ends count, since
		// SQL BETWEEN includes them; reference1 must equal the reference.
		return DB.find(CmStatement.class).where().eq("account", account).in("type", DtiTypes).eq("reference1", reference).between("creationDate", from, to).query(); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
	}

	public static int findCountDtiFiles(Account account, java.util.Date from, java.util.Date to)
	{
		// Narrows the long total to int.
		return (int) findCountDtiFiles(account, from, to, false);
	}

	public static long findCountDtiFiles(Account account, java.util.Date from, java.util.Date to, boolean withVirtual)
	{
		// Asks for one page starting at row 0 with the largest possible size; only the total count
		// of the paged list is used.
		return findDtiFiles(account, 0, Integer.MAX_VALUE, true, from, to, withVirtual).getTotalCount();
	}

	/**
	 * @param dateType  which date decides the age
	 * @param olderThan  the date before which statements are old
	 * @return  the ids of the old statements of the types
	 */
	public static Set<Integer> findOldStatementIds(CleanupDateType dateType, java.sql.Date olderThan, Set<Type> types)
	{
		// A null dateType selects creationDate; the comparison is strictly before olderThan, and
		// rows whose chosen date is null never match.
		String property = CleanupDateType.STATEMENT_DATE.equals(dateType) ? "closingDate" : "creationDate"; //$NON-NLS-1$ //$NON-NLS-2$
		List<Integer> ids = DB.find(CmStatement.class).where().in("type", types).lt(property, olderThan).findIds(); //$NON-NLS-1$
		return new HashSet<>(ids);
	}

	/**
	 * @return  the booking balance of the account at the end of each value date, by value date
	 */
	public static Map<java.sql.Date, BigDecimal> findBookingBalanceValueDateMap(Account account)
	{
		Map<java.sql.Date, BigDecimal> map = new java.util.TreeMap<>();
		// Sums the amounts per value date over the account's bookings that have no parent booking
		// and belong to end-of-day statements; the type list is spliced in as quoted enum names
		// from getRawTypes, while the account id is bound as a parameter.
		for (io.ebean.SqlRow row : DB.sqlQuery("SELECT b.value_date AS value_date, sum(b.amount) AS sum_amount FROM cm_booking b JOIN cm_statement s ON b.statement_id = s.id" //$NON-NLS-1$
				+ " WHERE b.account_id = :account AND b.parent_booking_id IS NULL AND s.type IN (" + getRawTypes(StatementTypes) + ") GROUP BY b.value_date") //$NON-NLS-1$ //$NON-NLS-2$
				.setParameter("account", account.getId()).findList()) //$NON-NLS-1$
		{
			// Each entry holds the sum for that value date alone, not a running total; the TreeMap
			// keeps the dates in ascending order.
			map.put(row.getDate("value_date"), row.getBigDecimal("sum_amount")); //$NON-NLS-1$ //$NON-NLS-2$
		}
		return map;
	}

	/**
	 * @param descending  newest first
	 * @param from  first creation day, null for no limit
	 * @param to  last creation day, null for no limit
	 * @return  the account's statements of the types
	 */
	public static List<CmStatement> findByAccount(Account account, Set<Type> types, boolean descending, java.util.Date from, java.util.Date to)
	{
		// Uses the same filters and order as findPage but returns all matching rows at once,
		// without paging.
		ExpressionList<CmStatement> where = DB.find(CmStatement.class).where().eq("account", account).in("type", types); //$NON-NLS-1$ //$NON-NLS-2$
		if (from != null)
		{
			where.ge("creationDate", from); //$NON-NLS-1$
		}
		if (to != null)
		{
			where.lt("creationDate", new java.sql.Date(to.getTime() + 24L * 60 * 60 * 1000)); //$NON-NLS-1$
		}
		return where.orderBy(descending ? "creationDate DESC, id DESC" : "creationDate ASC, id ASC").findList(); //$NON-NLS-1$ //$NON-NLS-2$
	}
}
