package de.garvovio.banking.database.vo;

import de.garvovio.banking.database.api.DB;
import de.garvovio.util.Currency;
import io.ebean.Model;
import io.ebean.Query;
import java.math.BigDecimal;
import java.util.Date;
import java.util.List;
import java.util.Set;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.Id;
import javax.persistence.ManyToOne;

@Entity
public class CmStatement extends Model
{
	public enum AdviceTypes
	{
		
	}
	public enum AdviceTypesWithoutCreditAdvices
	{
		
	}
	public enum BbkTypes
	{
		
	}
	public enum CleanupDateType
	{
		STATEMENT_DATE
	}
	public enum DtiTypes
	{
		
	}
	public enum DtiTypesWithVirtual
	{
		
	}
	public enum StatementAndAdviceTypes
	{
		
	}
	public enum StatementTypes
	{
		
	}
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

	private boolean advice;

	@ManyToOne
	private BankSettings bank;

	private boolean bbkFile;

	private boolean cFONB120Format;

	private BigDecimal closingBalance;

	private java.sql.Date closingDate;

	private boolean closingFinal;

	private boolean countBookings;

	private int countCredit;

	private int countDebit;

	private java.sql.Timestamp creationDate;

	private boolean creditAdvice;

	@Column(length = 3)
	private String currency;

	private String currencyCode;

	private boolean dtiFile;

	@ManyToOne
	private WorkspaceFile file;

	private Integer formatName;

	private boolean hasPages;

	private Integer legalNumber;

	private boolean mT94xFormat;

	private BigDecimal maxCredit;

	private BigDecimal maxDebit;

	private int maxRows;

	@Column(length = 4000)
	private String md5Hash;

	private BigDecimal minCredit;

	private BigDecimal minDebit;

	private BigDecimal openingBalance;

	private java.sql.Date openingDate;

	private boolean openingFinal;

	@Column(length = 4000)
	private String originalFilename;

	private Boolean pageNumber;

	private int pageNumberAsInt;

	@Column(length = 4000)
	private String reference1;

	@Column(length = 4000)
	private String reference2;

	private int size;

	private boolean statement;

	private Integer statementNumber;

	private Boolean statementNumberToDisplay;

	private String statementNumberToPrint;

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

	public boolean isAdvice()
	{
		return advice;
	}

	public void setAdvice(boolean advice)
	{
		this.advice = advice;
	}

	public BankSettings getBank()
	{
		return bank;
	}

	public void setBank(BankSettings bank)
	{
		this.bank = bank;
	}

	public boolean isBbkFile()
	{
		return bbkFile;
	}

	public void setBbkFile(boolean bbkFile)
	{
		this.bbkFile = bbkFile;
	}

	public boolean isCFONB120Format()
	{
		return cFONB120Format;
	}

	public void setCFONB120Format(boolean cFONB120Format)
	{
		this.cFONB120Format = cFONB120Format;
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

	public boolean isCreditAdvice()
	{
		return creditAdvice;
	}

	public void setCreditAdvice(boolean creditAdvice)
	{
		this.creditAdvice = creditAdvice;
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

	public boolean isDtiFile()
	{
		return dtiFile;
	}

	public void setDtiFile(boolean dtiFile)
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

	public Integer getFormatName()
	{
		return formatName;
	}

	public void setFormatName(Integer formatName)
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

	public boolean isMT94xFormat()
	{
		return mT94xFormat;
	}

	public void setMT94xFormat(boolean mT94xFormat)
	{
		this.mT94xFormat = mT94xFormat;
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

	public Boolean getPageNumber()
	{
		return pageNumber;
	}

	public void setPageNumber(Boolean pageNumber)
	{
		this.pageNumber = pageNumber;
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

	public boolean isStatement()
	{
		return statement;
	}

	public void setStatement(boolean statement)
	{
		this.statement = statement;
	}

	public Integer getStatementNumber()
	{
		return statementNumber;
	}

	public void setStatementNumber(Integer statementNumber)
	{
		this.statementNumber = statementNumber;
	}

	public Boolean getStatementNumberToDisplay()
	{
		return statementNumberToDisplay;
	}

	public void setStatementNumberToDisplay(Boolean statementNumberToDisplay)
	{
		this.statementNumberToDisplay = statementNumberToDisplay;
	}

	public String getStatementNumberToPrint()
	{
		return statementNumberToPrint;
	}

	public void setStatementNumberToPrint(String statementNumberToPrint)
	{
		this.statementNumberToPrint = statementNumberToPrint;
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
		return DB.find(CmStatement.class).where().eq("account", account).eq("uniqueId", uniqueId).findOne();
	}

	public static CmStatement findByAccountAndUniqueId(Account account, String uniqueId, String p2)
	{
		return DB.find(CmStatement.class).where().eq("account", account).eq("uniqueId", uniqueId).findOne();
	}

	public static Query<CmStatement> findDtiFiles(Account account, String p1, java.sql.Timestamp p2, java.sql.Timestamp p3)
	{
		return DB.find(CmStatement.class).where().eq("account", account).query();
	}

	public static List<CmStatement> findByAccount(Account account, Set<Integer> p1, boolean p2, Date p3, Date p4)
	{
		return DB.find(CmStatement.class).where().eq("account", account).findList();
	}

	public static int findTotalCountForAccount(Account account)
	{
		return DB.find(CmStatement.class).where().eq("account", account).findCount();
	}

	public static List<CmStatement> findObsoleteMT940Statements()
	{
		return DB.find(CmStatement.class).where().findList();
	}

	public static CmStatement findAccountStatementForDtiFile(CmStatement dtiFile)
	{
		return DB.find(CmStatement.class).where().eq("dtiFile", dtiFile).setMaxRows(1).findOne();
	}

	public static int findCountDtiFiles(Account account, java.sql.Date p1, java.sql.Date p2)
	{
		return DB.find(CmStatement.class).where().eq("account", account).findCount();
	}

	public static int findCountStatements(Account account, java.sql.Date p1, java.sql.Date p2)
	{
		return DB.find(CmStatement.class).where().eq("account", account).findCount();
	}

	public static CmStatement findNewestAdvice(Account account, java.sql.Date p1)
	{
		return DB.find(CmStatement.class).where().eq("account", account).setMaxRows(1).findOne();
	}

	public static CmStatement findNewestStatement(Account account, java.sql.Date p1)
	{
		return DB.find(CmStatement.class).where().eq("account", account).setMaxRows(1).findOne();
	}

	public static CmStatement findById(Integer id)
	{
		return DB.find(CmStatement.class).where().eq("id", id).findOne();
	}

	public static Query<CmStatement> findByBank(BankSettings bank)
	{
		return DB.find(CmStatement.class).where().eq("bank", bank).query();
	}

	public static CmStatement findNewestNonCreditAdvice(Account account, Object p1)
	{
		return DB.find(CmStatement.class).where().eq("account", account).setMaxRows(1).findOne();
	}

	public static int findCountStatementsAndAdvices(Account account, java.sql.Date p1, java.sql.Date p2)
	{
		return DB.find(CmStatement.class).where().eq("account", account).findCount();
	}
}
