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

	public static Query<CmPdfStatement> findOldStatements(java.sql.Date before)
	{
		return DB.find(CmPdfStatement.class).where().lt("statementDate", before).query(); //$NON-NLS-1$
	}

	/**
	 * @param onlyWithPaymentPermissions  only statements of accounts the user may send payments from
	 * @return  the PDF account statements (BKA, stored without a type) the user may see
	 */
	public static Query<CmPdfStatement> queryByUser(User user, boolean onlyWithPaymentPermissions)
	{
		return visible(user, onlyWithPaymentPermissions).isNull("type").query(); //$NON-NLS-1$
	}

	/**
	 * @param onlyWithPaymentPermissions  only statements of accounts the user may send payments from
	 * @return  the PDF customer information (BKI, stored with a type) the user may see
	 */
	public static Query<CmPdfStatement> queryBkiByUser(User user, boolean onlyWithPaymentPermissions)
	{
		return visible(user, onlyWithPaymentPermissions).isNotNull("type").query(); //$NON-NLS-1$
	}

	/**
	 * @return  the condition on statements of the user's banks that are of no account or of an account he has a permission for
	 */
	private static io.ebean.ExpressionList<CmPdfStatement> visible(User user, boolean onlyWithPaymentPermissions)
	{
		io.ebean.ExpressionList<CmPdfStatement> where = DB.find(CmPdfStatement.class).where().in("bank.id", DB.find(BankUser.class).select("bank.id").where().eq("user", user).query()) //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
				.or(io.ebean.Expr.isNull("account"), io.ebean.Expr.in("account.id", DB.find(AccountPermission.class).select("account.id").where().eq("user", user).query())); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
		if (onlyWithPaymentPermissions)
		{
			where.or(io.ebean.Expr.isNull("account"), io.ebean.Expr.in("account.id", DB.find(UserPermission.class).select("accountPermission.account.id") //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
					.where().eq("accountPermission.user", user).eq("orderType.transferType", OrderType.TransferType.SEND).query())); //$NON-NLS-1$ //$NON-NLS-2$
		}
		return where;
	}

	public static CmPdfStatement findByBankAndName(BankSettings bank, String name)
	{
		return DB.find(CmPdfStatement.class).where().eq("bank", bank).eq("zipFileName", name).setMaxRows(1).findOne();
	}
}
