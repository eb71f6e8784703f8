/*
 * Persistent bank account that Ebean maps to a table, storing the account's identifiers in several
 * schemes (IBAN and BIC, German, French and national numbers) next to its limit, virtual-balance
 * and link fields. Static methods build Ebean queries on it: most finders filter by bank and one
 * identifier, several pass through the shared helper first to narrow by currency and take one row,
 * and the permission finders all start from the condition built by allowed. The display-name
 * methods assemble text through join, which drops empty parts. delete removes the rows that refer
 * to an account before the account itself, inside one transaction.
 */
package de.garvovio.banking.database.vo;

import de.garvovio.banking.database.api.DB;
import de.garvovio.util.Currency;
import io.ebean.Expr;
import io.ebean.Expression;
import io.ebean.ExpressionList;
import io.ebean.Model;
import io.ebean.Query;
import io.ebean.Transaction;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.Id;
import javax.persistence.ManyToOne;

/**
 * Extending Model gives each instance its own delete, which delete(Account) calls on the account
 * once the rows referring to it are gone.
 */
@Entity
public class Account extends Model
{
	/**
	 * Stored by constant name (EnumType.STRING on ipLimitState), so renaming a constant means
	 * existing rows no longer match it.
	 */
	public enum LimitState
	{
		REJECTED, CONFIRMED, SUBMITTED
	}
	public enum LimitType
	{
		DAY_LIMIT, TRANSACTION_LIMIT, NO_LIMIT
	}
	/**
	 * Stored by name like the other enums; findNonCMAccountByIban excludes CASH_MANAGEMENT when it
	 * looks an account up.
	 */
	public enum Type
	{
		HTD, MANUAL, CASH_MANAGEMENT
	}

	/**
	 * An Integer, so it stays null until an id is set or assigned on insert; findById takes a
	 * plain int.
	 */
	@Id
	private Integer id;

	private String accountHolder;

	private String accountHolderHTD;

	/**
	 * Almost every finder filters on this bank, so the same IBAN or number may exist under
	 * different banks; only findAccountsByIban searches across banks.
	 */
	@ManyToOne
	private BankSettings bank;

	private String bic;

	private boolean cMAccount;

	private String cmIdentification;

	private BigDecimal creditLimit;

	private String currency;

	@Column(length = 4000)
	private String description;

	private boolean displayLegalAccountNumber;

	@ManyToOne
	private PaymentOriginator dtazvOriginator;

	@ManyToOne
	private CmFolder folder;

	private String frenchAccountIdentifier;

	private String frenchAccountNumber;

	private String frenchBankCode;

	private String frenchBranchCode;

	private String frenchCheckCode;

	private String germanAccountIdentifier;

	private String germanAccountNumber;

	private String germanBankCode;

	private boolean hTDAccount;

	private String iban;

	private boolean ignoreAccountInformation;

	private BigDecimal investmentAmount;

	private BigDecimal ipLimit;

	/**
	 * findAccountByIpLimitMsgIdBic looks an account up by this id together with bank and BIC, and
	 * findOne there expects at most one match.
	 */
	private String ipLimitMsgId;

	@Enumerated(EnumType.STRING)
	private LimitState ipLimitState;

	private java.sql.Timestamp ipLimitTime;

	@Enumerated(EnumType.STRING)
	private LimitType ipLimitType;

	private boolean manualAccount;

	@ManyToOne
	private PaymentOriginator mt101Originator;

	@Column(length = 4000)
	private String name;

	private String nationalAccountNumber;

	private String nationalBankCode;

	private boolean printLegalAccountNumber;

	@ManyToOne
	private PaymentOriginator sepaOriginator;

	@Enumerated(EnumType.STRING)
	private Type type;

	private boolean useVirtualBalances;

	/**
	 * Not consulted by the permission queries, which go through AccountPermission instead.
	 */
	@ManyToOne
	private User user;

	/**
	 * Kept in step with useVirtualBalances and virtualStartDate by setVirtualBalance.
	 */
	private BigDecimal virtualStartBalance;

	private java.sql.Date virtualStartDate;

	public Integer getId()
	{
		return id;
	}

	public void setId(Integer id)
	{
		this.id = id;
	}

	public String getAccountHolder()
	{
		return accountHolder;
	}

	public void setAccountHolder(String accountHolder)
	{
		this.accountHolder = accountHolder;
	}

	public String getAccountHolderHTD()
	{
		return accountHolderHTD;
	}

	public void setAccountHolderHTD(String accountHolderHTD)
	{
		this.accountHolderHTD = accountHolderHTD;
	}

	public BankSettings getBank()
	{
		return bank;
	}

	public void setBank(BankSettings bank)
	{
		this.bank = bank;
	}

	public String getBic()
	{
		return bic;
	}

	public void setBic(String bic)
	{
		this.bic = bic;
	}

	public boolean isCMAccount()
	{
		return cMAccount;
	}

	public void setCMAccount(boolean cMAccount)
	{
		this.cMAccount = cMAccount;
	}

	public String getCmIdentification()
	{
		return cmIdentification;
	}

	public void setCmIdentification(String cmIdentification)
	{
		this.cmIdentification = cmIdentification;
	}

	public BigDecimal getCreditLimit()
	{
		return creditLimit;
	}

	public void setCreditLimit(BigDecimal creditLimit)
	{
		this.creditLimit = creditLimit;
	}

	public String getCurrency()
	{
		return currency;
	}

	public void setCurrency(String currency)
	{
		this.currency = currency;
	}

	public String getDescription()
	{
		return description;
	}

	public void setDescription(String description)
	{
		this.description = description;
	}

	public boolean getDisplayLegalAccountNumber()
	{
		return displayLegalAccountNumber;
	}

	public void setDisplayLegalAccountNumber(boolean displayLegalAccountNumber)
	{
		this.displayLegalAccountNumber = displayLegalAccountNumber;
	}

	public PaymentOriginator getDtazvOriginator()
	{
		return dtazvOriginator;
	}

	public void setDtazvOriginator(PaymentOriginator dtazvOriginator)
	{
		this.dtazvOriginator = dtazvOriginator;
	}

	public CmFolder getFolder()
	{
		return folder;
	}

	public void setFolder(CmFolder folder)
	{
		this.folder = folder;
	}

	public String getFrenchAccountIdentifier()
	{
		return frenchAccountIdentifier;
	}

	public void setFrenchAccountIdentifier(String frenchAccountIdentifier)
	{
		this.frenchAccountIdentifier = frenchAccountIdentifier;
	}

	public String getFrenchAccountNumber()
	{
		return frenchAccountNumber;
	}

	public void setFrenchAccountNumber(String frenchAccountNumber)
	{
		this.frenchAccountNumber = frenchAccountNumber;
	}

	public String getFrenchBankCode()
	{
		return frenchBankCode;
	}

	public void setFrenchBankCode(String frenchBankCode)
	{
		this.frenchBankCode = frenchBankCode;
	}

	public String getFrenchBranchCode()
	{
		return frenchBranchCode;
	}

	public void setFrenchBranchCode(String frenchBranchCode)
	{
		this.frenchBranchCode = frenchBranchCode;
	}

	public String getFrenchCheckCode()
	{
		return frenchCheckCode;
	}

	public void setFrenchCheckCode(String frenchCheckCode)
	{
		this.frenchCheckCode = frenchCheckCode;
	}

	public String getGermanAccountIdentifier()
	{
		return germanAccountIdentifier;
	}

	public void setGermanAccountIdentifier(String germanAccountIdentifier)
	{
		this.germanAccountIdentifier = germanAccountIdentifier;
	}

	public String getGermanAccountNumber()
	{
		return germanAccountNumber;
	}

	public void setGermanAccountNumber(String germanAccountNumber)
	{
		this.germanAccountNumber = germanAccountNumber;
	}

	public String getGermanBankCode()
	{
		return germanBankCode;
	}

	public void setGermanBankCode(String germanBankCode)
	{
		this.germanBankCode = germanBankCode;
	}

	public boolean isHTDAccount()
	{
		return hTDAccount;
	}

	public void setHTDAccount(boolean hTDAccount)
	{
		this.hTDAccount = hTDAccount;
	}

	public String getIban()
	{
		return iban;
	}

	public void setIban(String iban)
	{
		this.iban = iban;
	}

	public boolean getIgnoreAccountInformation()
	{
		return ignoreAccountInformation;
	}

	public void setIgnoreAccountInformation(boolean ignoreAccountInformation)
	{
		this.ignoreAccountInformation = ignoreAccountInformation;
	}

	public BigDecimal getInvestmentAmount()
	{
		return investmentAmount;
	}

	public void setInvestmentAmount(BigDecimal investmentAmount)
	{
		this.investmentAmount = investmentAmount;
	}

	public BigDecimal getIpLimit()
	{
		return ipLimit;
	}

	public void setIpLimit(BigDecimal ipLimit)
	{
		this.ipLimit = ipLimit;
	}

	public String getIpLimitMsgId()
	{
		return ipLimitMsgId;
	}

	public void setIpLimitMsgId(String ipLimitMsgId)
	{
		this.ipLimitMsgId = ipLimitMsgId;
	}

	public LimitState getIpLimitState()
	{
		return ipLimitState;
	}

	public void setIpLimitState(LimitState ipLimitState)
	{
		this.ipLimitState = ipLimitState;
	}

	public java.sql.Timestamp getIpLimitTime()
	{
		return ipLimitTime;
	}

	public void setIpLimitTime(java.sql.Timestamp ipLimitTime)
	{
		this.ipLimitTime = ipLimitTime;
	}

	public LimitType getIpLimitType()
	{
		return ipLimitType;
	}

	public void setIpLimitType(LimitType ipLimitType)
	{
		this.ipLimitType = ipLimitType;
	}

	public boolean isManualAccount()
	{
		return manualAccount;
	}

	public void setManualAccount(boolean manualAccount)
	{
		this.manualAccount = manualAccount;
	}

	public PaymentOriginator getMt101Originator()
	{
		return mt101Originator;
	}

	public void setMt101Originator(PaymentOriginator mt101Originator)
	{
		this.mt101Originator = mt101Originator;
	}

	public String getName()
	{
		return name;
	}

	public void setName(String name)
	{
		this.name = name;
	}

	public String getNationalAccountNumber()
	{
		return nationalAccountNumber;
	}

	public void setNationalAccountNumber(String nationalAccountNumber)
	{
		this.nationalAccountNumber = nationalAccountNumber;
	}

	public String getNationalBankCode()
	{
		return nationalBankCode;
	}

	public void setNationalBankCode(String nationalBankCode)
	{
		this.nationalBankCode = nationalBankCode;
	}

	public boolean getPrintLegalAccountNumber()
	{
		return printLegalAccountNumber;
	}

	public void setPrintLegalAccountNumber(boolean printLegalAccountNumber)
	{
		this.printLegalAccountNumber = printLegalAccountNumber;
	}

	public PaymentOriginator getSepaOriginator()
	{
		return sepaOriginator;
	}

	public void setSepaOriginator(PaymentOriginator sepaOriginator)
	{
		this.sepaOriginator = sepaOriginator;
	}

	public Type getType()
	{
		return type;
	}

	public void setType(Type type)
	{
		this.type = type;
	}

	public boolean getUseVirtualBalances()
	{
		return useVirtualBalances;
	}

	public void setUseVirtualBalances(boolean useVirtualBalances)
	{
		this.useVirtualBalances = useVirtualBalances;
	}

	public User getUser()
	{
		return user;
	}

	public void setUser(User user)
	{
		this.user = user;
	}

	public BigDecimal getVirtualStartBalance()
	{
		return virtualStartBalance;
	}

	public void setVirtualStartBalance(BigDecimal virtualStartBalance)
	{
		this.virtualStartBalance = virtualStartBalance;
	}

	public java.sql.Date getVirtualStartDate()
	{
		return virtualStartDate;
	}

	public void setVirtualStartDate(java.sql.Date virtualStartDate)
	{
		this.virtualStartDate = virtualStartDate;
	}

	/**
	 * Deletes all accounts of the bank with one query; unlike delete(Account), it does not first
	 * remove the permissions and balances that refer to them.
	 */
	public static void deleteAll(BankSettings bank)
	{
		DB.find(Account.class).where().eq("bank", bank).delete();
	}

	public static List<Account> findAccountsForBank(BankSettings bank)
	{
		return DB.find(Account.class).where().eq("bank", bank).findList();
	}

	public static Account findAccountByIpLimitMsgIdBic(BankSettings bank, String ipLimitMsgId, String bic)
	{
		return DB.find(Account.class).where().eq("bank", bank).eq("ipLimitMsgId", ipLimitMsgId).eq("bic", bic).findOne();
	}

	/**
	 * Returns the query without running it, so callers can add ordering or paging before fetching.
	 */
	public static Query<Account> findAccountsByBanks(List<BankSettings> banks)
	{
		return DB.find(Account.class).where().in("bank", banks).query();
	}

	public static Account findById(int id)
	{
		// findOne expects at most one row; with the primary key that holds, and a missing id gives
		// null.
		return DB.find(Account.class).where().eq("id", id).findOne();
	}

	public static Account findAccountByCmIdentification(BankSettings bank, String cmIdentification)
	{
		return DB.find(Account.class).where().eq("bank", bank).eq("cmIdentification", cmIdentification).findOne();
	}

	/**
	 * @param filter  a further condition on the accounts, or null
	 * @param folder  the folder the accounts lie in, or null for any
	 * @param onlyWithPaymentPermissions  only accounts the user may send payments from
	 * @return  the accounts the user has permissions for
	 */
	public static List<Account> findAccounts(User user, io.ebean.Expression filter, CmFolder folder, boolean onlyWithPaymentPermissions)
	{
		// Filter and folder are appended to the permission condition, so all of them must hold
		// together.
		ExpressionList<Account> where = allowed(user, onlyWithPaymentPermissions);
		if (filter != null)
		{
			where.add(filter);
		}
		if (folder != null)
		{
			where.eq("folder", folder); //$NON-NLS-1$
		}
		return where.findList();
	}

	/**
	 * @return  the condition on the accounts the user has a permission for (and a send permission, if asked)
	 */
	private static ExpressionList<Account> allowed(User user, boolean onlyWithPaymentPermissions)
	{
		// The subquery yields the ids of every account the user has an AccountPermission for; an
		// account with several such rows still appears once, since it is matched with IN.
		ExpressionList<Account> where = DB.find(Account.class).where().in("id", DB.find(AccountPermission.class).select("account.id").where().eq("user", user).query()); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
		// This second IN is ANDed with the first: the account also needs a UserPermission of a
		// SEND order type under an AccountPermission of the same user.
		if (onlyWithPaymentPermissions)
		{
			where.in("id", DB.find(UserPermission.class).select("accountPermission.account.id").where().eq("accountPermission.user", user) //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
					.eq("orderType.transferType", OrderType.TransferType.SEND).query()); //$NON-NLS-1$
		}
		// Returns the open expression list rather than a result, so callers keep adding
		// conditions; each call starts a new query, so callers share nothing.
		return where;
	}

	/**
	 * @return  the query of the accounts the user may send payments from
	 */
	public static Query<Account> queryForPaymentAccounts(User user)
	{
		return allowed(user, true).query();
	}

	public static List<Account> findAccountsForBic(BankSettings bank, String bic)
	{
		return DB.find(Account.class).where().eq("bank", bank).eq("bic", bic).findList();
	}

	/**
	 * @return  the account if the user has a permission for it (and a send permission, if asked), else null
	 */
	public static Account findAccountByIdAndUser(Integer id, User user, boolean onlyWithPaymentPermissions)
	{
		// The id is added to the permission condition, so an account that exists but is not
		// permitted gives null, just as a missing one does.
		return allowed(user, onlyWithPaymentPermissions).eq("id", id).findOne(); //$NON-NLS-1$
	}

	/** Whether the default name of a EUR account ends with " / EUR". */
	public static boolean INLCUDE_EUR_IN_DEFAULT_NAME = true;

	/**
	 * Put between the kept parts by join.
	 */
	private static final String SEPARATOR = " / "; //$NON-NLS-1$

	/**
	 * Sets the virtual balance of the account.
	 *
	 * @param use  use virtual balances
	 * @param startBalance  the balance at the start date
	 * @param startDate  the start date
	 * @return  true if anything changed, so that the value balances are to be calculated again
	 */
	public boolean setVirtualBalance(boolean use, BigDecimal startBalance, java.sql.Date startDate)
	{
		// True when use flips; with use true and unchanged, also when the date differs (null-safe
		// Objects.equals) or the balance differs by compareTo, so 100.0 and 100.00 count as equal.
		// With use false and unchanged, new values never count as a change.
		boolean changed = use != getUseVirtualBalances()
				|| use && (!java.util.Objects.equals(startDate, getVirtualStartDate())
						|| (startBalance == null ? getVirtualStartBalance() != null : getVirtualStartBalance() == null || startBalance.compareTo(getVirtualStartBalance()) != 0));
		// The new values are set whether or not anything changed; nothing is saved here, so the
		// caller has to save the account.
		setUseVirtualBalances(use);
		setVirtualStartBalance(startBalance);
		setVirtualStartDate(startDate);
		return changed;
	}

	/**
	 * Deletes an account with its permissions, balances and statements.
	 *
	 * @param account  the account
	 */
	public static void delete(Account account)
	{
		// If any delete throws, the transaction closes without commit and none of the deletes take
		// effect.
		try (Transaction txn = DB.beginTransaction())
		{
			// Rows that refer to the account are removed before the account itself.
			DB.find(UserEffectivePermission.class).where().eq("account", account).delete(); //$NON-NLS-1$
			// The query reaches the account through accountPermission, so it has to run before the
			// AccountPermission rows below are deleted.
			DB.find(UserPermission.class).where().eq("accountPermission.account", account).delete(); //$NON-NLS-1$
			DB.find(ApOverwrite.class).where().eq("account", account).delete(); //$NON-NLS-1$
			DB.find(AccountPermission.class).where().eq("account", account).delete(); //$NON-NLS-1$
			DB.find(CmBalance.class).where().eq("account", account).delete(); //$NON-NLS-1$
			// Runs last, once no shown table still refers to the account.
			account.delete();
			txn.commit();
		}
	}

	/**
	 * @return  the accounts the user has permissions for
	 */
	public static List<Account> findAllowedAccounts(User user)
	{
		// Gives the same accounts as allowed(user, false).findList().
		return DB.find(Account.class).where().in("id", DB.find(AccountPermission.class).select("account.id").where().eq("user", user).query()).findList(); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
	}

	/**
	 * @return  the distinct BICs of the accounts of a bank
	 */
	public static List<String> findBicsForBank(BankSettings bank)
	{
		// The rows come sorted by BIC with nulls excluded, so the list is sorted too; contains
		// keeps only the first of equal BICs, e.g. A, A, B gives [A, B].
		List<String> bics = new ArrayList<>();
		for (Account account : DB.find(Account.class).where().eq("bank", bank).isNotNull("bic").orderBy("bic").findList()) //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
		{
			if (!bics.contains(account.getBic()))
			{
				bics.add(account.getBic());
			}
		}
		return bics;
	}

	/**
	 * @param searchString  text to look for
	 * @param withName  also look in the account name
	 * @return  the expression that finds accounts whose numbers (or name) contain the text
	 */
	public static Expression getFilterExpression(String searchString, boolean withName)
	{
		// ilike matches regardless of case; a % or _ in the search text keeps its LIKE meaning.
		String like = "%" + searchString + "%"; //$NON-NLS-1$ //$NON-NLS-2$
		// Looks in IBAN, German account number and national account number; the French fields are
		// not searched.
		Expression e = Expr.or(Expr.ilike("iban", like), Expr.or(Expr.ilike("germanAccountNumber", like), Expr.ilike("nationalAccountNumber", like))); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
		// withName widens the match to the account name and the account holder.
		return withName ? Expr.or(e, Expr.or(Expr.ilike("name", like), Expr.ilike("accountHolder", like))) : e; //$NON-NLS-1$ //$NON-NLS-2$
	}

	/**
	 * @return  the banks' accounts whose name or IBAN contains the text
	 */
	public static List<Account> findAccountByNameOrIbanLike(String text, List<Bank> banks)
	{
		// The text filter is ANDed with the bank restriction and always includes the name fields.
		return DB.find(Account.class).where().in("bank", banks).add(getFilterExpression(text, true)).findList(); //$NON-NLS-1$
	}

	/**
	 * Skips null and empty parts and puts the separator only between kept parts, e.g. ("DE12",
	 * null, "EUR") gives "DE12 / EUR"; with no kept part the result is "".
	 */
	private static String join(String... parts)
	{
		StringBuilder sb = new StringBuilder();
		for (String part : parts)
		{
			if (part != null && !part.isEmpty())
			{
				sb.append(sb.length() > 0 ? SEPARATOR : "").append(part); //$NON-NLS-1$
			}
		}
		return sb.toString();
	}

	/**
	 * @return  the account as cash management names it: IBAN (else national number) and currency
	 */
	public static String getCmDisplayName(Account account)
	{
		// IBAN when non-empty; else the German number when it is non-null, even if empty; else the
		// national number, each paired with its bank code.
		String number = account.getIban() != null && !account.getIban().isEmpty() ? account.getIban()
				: account.getGermanAccountNumber() != null ? join(account.getGermanAccountNumber(), account.getGermanBankCode())
						: join(account.getNationalAccountNumber(), account.getNationalBankCode());
		// E.g. no IBAN, German number "1234", bank code "5678", currency EUR: "1234 / 5678" joined
		// with "EUR" gives "1234 / 5678 / EUR".
		return join(number, account.getCurrency());
	}

	/**
	 * @return  the name of the account, or its cash management name if it has none
	 */
	public static String getDefaultDisplayName(Account account)
	{
		// An empty name counts as none and falls back to the cash management name.
		return account.getName() != null && !account.getName().isEmpty() ? account.getName() : getCmDisplayName(account);
	}

	public static String getGermanDisplayName(Account account, boolean withCurrency, boolean withBank)
	{
		return getGermanDisplayName(account.getGermanBankCode(), account.getGermanAccountNumber(), account.getCurrency(), account.getBank(), withCurrency, withBank);
	}

	/**
	 * @return  account number and bank code, with currency and bank name if asked for
	 */
	public static String getGermanDisplayName(String bankCode, String accountNumber, String currency, BankSettings bank, boolean withCurrency, boolean withBank)
	{
		// Order is number, bank code, currency, bank name; a null bank drops the bank name even
		// when withBank is true.
		return join(accountNumber, bankCode, withCurrency ? currency : null, withBank && bank != null ? bank.getDisplayName() : null);
	}

	public static String getInternationalDisplayName(Account account, boolean withBic, boolean withCurrency, boolean withBank)
	{
		return getInternationalDisplayName(account.getIban(), account.getBic(), account.getCurrency(), account.getBank(), withBic, withCurrency, withBank);
	}

	/**
	 * @return  IBAN, with BIC, currency and bank name if asked for
	 */
	public static String getInternationalDisplayName(String iban, String bic, String currency, BankSettings bank, boolean withBic, boolean withCurrency, boolean withBank)
	{
		// Order is IBAN, BIC, currency, bank name; parts switched off or empty are dropped by
		// join.
		return join(iban, withBic ? bic : null, withCurrency ? currency : null, withBank && bank != null ? bank.getDisplayName() : null);
	}

	public static String getFrenchDisplayName(Account account, boolean withCurrency)
	{
		return getFrenchDisplayName(account.getFrenchBankCode(), account.getFrenchBranchCode(), account.getFrenchAccountNumber(), account.getFrenchCheckCode(),
				account.getCurrency(), account.getBank(), withCurrency);
	}

	/**
	 * @return  the French account number (bank, branch, number and key), with currency if asked for
	 */
	public static String getFrenchDisplayName(String bankCode, String branchCode, String accountNumber, String checkCode, String currency, BankSettings bank, boolean withCurrency)
	{
		// The French parts are joined with single spaces, not with SEPARATOR, e.g. "A B C D"; the
		// currency is then added with " / ", giving "A B C D / EUR".
		StringBuilder rib = new StringBuilder();
		for (String part : new String[] { bankCode, branchCode, accountNumber, checkCode })
		{
			if (part != null && !part.isEmpty())
			{
				rib.append(rib.length() > 0 ? " " : "").append(part); //$NON-NLS-1$ //$NON-NLS-2$
			}
		}
		return join(rib.toString(), withCurrency ? currency : null);
	}

	/**
	 * @return  the account as MT101 names it: IBAN, else the national number, with currency if asked for
	 */
	public static String getMT101DisplayName(Account account, boolean withCurrency)
	{
		// Falls back to the national number, never the German one; the BIC is always added when
		// present, and only the currency depends on withCurrency.
		String number = account.getIban() != null && !account.getIban().isEmpty() ? account.getIban() : account.getNationalAccountNumber();
		return join(number, account.getBic(), withCurrency ? account.getCurrency() : null);
	}

	/**
	 * Adds its condition to the list it is given. A null currency means any currency.
	 */
	private static Account first(ExpressionList<Account> where, String currency)
	{
		if (currency != null)
		{
			where.eq("currency", currency); //$NON-NLS-1$
		}
		// setMaxRows(1) keeps findOne from failing when several accounts match; with no ordering,
		// which one comes back is up to the database.
		return where.setMaxRows(1).findOne();
	}

	public static Account findAccountByIban(BankSettings bank, String iban, String currency)
	{
		return first(DB.find(Account.class).where().eq("bank", bank).eq("iban", iban), currency); //$NON-NLS-1$ //$NON-NLS-2$
	}

	/**
	 * Unlike the single-account finders, searches across all banks and returns every match, with
	 * no row limit.
	 */
	public static List<Account> findAccountsByIban(String iban, String currency)
	{
		ExpressionList<Account> where = DB.find(Account.class).where().eq("iban", iban); //$NON-NLS-1$
		if (currency != null)
		{
			where.eq("currency", currency); //$NON-NLS-1$
		}
		return where.findList();
	}

	/**
	 * @return  the bank's account with the IBAN that is no cash management account
	 */
	public static Account findNonCMAccountByIban(BankSettings bank, String iban, String currency)
	{
		// In SQL, type <> CASH_MANAGEMENT is not true for a null type, so accounts without a type
		// are left out too.
		return first(DB.find(Account.class).where().eq("bank", bank).eq("iban", iban).ne("type", Type.CASH_MANAGEMENT), currency); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
	}

	public static Account findGermanAccount(BankSettings bank, String bankCode, String accountNumber, String currency)
	{
		return first(DB.find(Account.class).where().eq("bank", bank).eq("germanBankCode", bankCode).eq("germanAccountNumber", accountNumber), currency); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
	}

	public static Account findFrenchAccount(BankSettings bank, String bankCode, String branchCode, String accountNumber, String currency)
	{
		return first(DB.find(Account.class).where().eq("bank", bank).eq("frenchBankCode", bankCode).eq("frenchBranchCode", branchCode) //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
				.eq("frenchAccountNumber", accountNumber), currency); //$NON-NLS-1$
	}

	/**
	 * @param accountCurrency  the currency of the account, null if unknown
	 * @param paymentCurrency  the currency of the payment, used if the account currency is unknown
	 */
	public static Account findSEPAAccount(BankSettings bank, String iban, String accountCurrency, String paymentCurrency)
	{
		// The account currency wins; the payment currency is used only when it is null, and with
		// both null any currency matches.
		return findAccountByIban(bank, iban, accountCurrency != null ? accountCurrency : paymentCurrency);
	}

	public static Account findAccountByIbanBic(BankSettings bank, String iban, String bic, String currency)
	{
		return first(DB.find(Account.class).where().eq("bank", bank).eq("iban", iban).eq("bic", bic), currency); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
	}

	public static Account findAccountByGermanAccountNumberBic(BankSettings bank, String accountNumber, String bic, String currency)
	{
		return first(DB.find(Account.class).where().eq("bank", bank).eq("germanAccountNumber", accountNumber).eq("bic", bic), currency); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
	}

	/**
	 * Finds the account by national account number and BIC; callers give the two in either order.
	 */
	public static Account findAccountByNationalAccountNumberBic(BankSettings bank, String numberOrBic, String bicOrNumber, String currency)
	{
		// Tries both pairings, e.g. ("ABCDEFGH", "12345") matches an account with number 12345 and
		// BIC ABCDEFGH either way round.
		return first(DB.find(Account.class).where().eq("bank", bank).or( //$NON-NLS-1$
				Expr.and(Expr.eq("nationalAccountNumber", numberOrBic), Expr.eq("bic", bicOrNumber)), //$NON-NLS-1$ //$NON-NLS-2$
				Expr.and(Expr.eq("nationalAccountNumber", bicOrNumber), Expr.eq("bic", numberOrBic))), currency); //$NON-NLS-1$ //$NON-NLS-2$
	}

	/**
	 * Takes the BIC before the number and passes the two swapped to the four-argument overload,
	 * which accepts either order.
	 */
	public static Account findAccountByNationalAccountNumberBic(BankSettings bank, String bic, String accountNumber, String accountCurrency, String paymentCurrency)
	{
		return findAccountByNationalAccountNumberBic(bank, accountNumber, bic, accountCurrency != null ? accountCurrency : paymentCurrency);
	}
}
