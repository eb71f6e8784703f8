package de.garvovio.banking.database.vo;

import de.garvovio.banking.database.api.DB;
import io.ebean.Model;
import io.ebean.Query;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.Id;
import javax.persistence.ManyToOne;

@Entity
public class CmPdfStatement extends Model
{
	public enum Type
	{
		ACCOUNT_STATEMENT, MIS
	}

	@Id
	private Integer id;

	@ManyToOne
	private Account account;

	@ManyToOne
	private BankSettings bank;

	@ManyToOne
	private WorkspaceFile localFile;

	private java.sql.Date statementDate;

	private Integer statementNumber;

	@Enumerated(EnumType.STRING)
	private Type type;

	@ManyToOne
	private User user;

	@Column(length = 4000)
	private String zipFileName;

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

	public BankSettings getBank()
	{
		return bank;
	}

	public void setBank(BankSettings bank)
	{
		this.bank = bank;
	}

	public WorkspaceFile getLocalFile()
	{
		return localFile;
	}

	public void setLocalFile(WorkspaceFile localFile)
	{
		this.localFile = localFile;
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

	public Type getType()
	{
		return type;
	}

	public void setType(Type type)
	{
		this.type = type;
	}

	public User getUser()
	{
		return user;
	}

	public void setUser(User user)
	{
		this.user = user;
	}

	public String getZipFileName()
	{
		return zipFileName;
	}

	public void setZipFileName(String zipFileName)
	{
		this.zipFileName = zipFileName;
	}

	public static Query<CmPdfStatement> findOldStatements(java.sql.Date p0)
	{
		return DB.find(CmPdfStatement.class).where().query();
	}

	public static Query<CmPdfStatement> queryByUser(User user, boolean p1)
	{
		return DB.find(CmPdfStatement.class).where().eq("user", user).query();
	}

	public static Query<CmPdfStatement> queryBkiByUser(User user, boolean p1)
	{
		return DB.find(CmPdfStatement.class).where().eq("user", user).query();
	}

	public static CmPdfStatement findByBankAndName(BankSettings bank, String name)
	{
		return DB.find(CmPdfStatement.class).where().eq("bank", bank).eq("name", name).setMaxRows(1).findOne();
	}
}
