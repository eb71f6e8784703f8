package de.garvovio.banking.database.vo;

import de.garvovio.banking.database.api.DB;
import de.garvovio.util.Currency;
import io.ebean.Expr;
import io.ebean.ExpressionList;
import io.ebean.Model;
import io.ebean.Query;
import java.math.BigDecimal;
import java.util.List;
import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.Id;
import javax.persistence.ManyToOne;

@Entity
public class UserPermission extends Model
{
	public enum AuthorizationLevel
	{
		FIRST, SECOND, SINGLE, TRANSPORT
	}

	@Id
	private Integer id;

	@ManyToOne
	private AccountPermission accountPermission;

	@Enumerated(EnumType.STRING)
	private AuthorizationLevel authLevel;

	@ManyToOne
	private BankUser bankUser;

	private BigDecimal maxAmount;

	private String maxAmountCurrency;

	@ManyToOne
	private OrderType orderType;

	public Integer getId()
	{
		return id;
	}

	public void setId(Integer id)
	{
		this.id = id;
	}

	public AccountPermission getAccountPermission()
	{
		return accountPermission;
	}

	public void setAccountPermission(AccountPermission accountPermission)
	{
		this.accountPermission = accountPermission;
	}

	public AuthorizationLevel getAuthLevel()
	{
		return authLevel;
	}

	public void setAuthLevel(AuthorizationLevel authLevel)
	{
		this.authLevel = authLevel;
	}

	public BankUser getBankUser()
	{
		return bankUser;
	}

	public void setBankUser(BankUser bankUser)
	{
		this.bankUser = bankUser;
	}

	public BigDecimal getMaxAmount()
	{
		return maxAmount;
	}

	public void setMaxAmount(BigDecimal maxAmount)
	{
		this.maxAmount = maxAmount;
	}

	public String getMaxAmountCurrency()
	{
		return maxAmountCurrency;
	}

	public void setMaxAmountCurrency(String maxAmountCurrency)
	{
		this.maxAmountCurrency = maxAmountCurrency;
	}

	public OrderType getOrderType()
	{
		return orderType;
	}

	public void setOrderType(OrderType orderType)
	{
		this.orderType = orderType;
	}

	public static Query<UserPermission> findByBankUser(BankUser bankUser)
	{
		return DB.find(UserPermission.class).where().eq("bankUser", bankUser).query();
	}

	/**
	 * Deletes the bank user's permissions that are not among the valid ones.
	 */
	public static void deleteUnknownUserPermissions(BankUser bankUser, List<UserPermission> validPermissions)
	{
		List<Integer> validIds = new java.util.ArrayList<>();
		for (UserPermission permission : validPermissions)
		{
			if (permission.getId() != null)
			{
				validIds.add(permission.getId());
			}
		}
		ExpressionList<UserPermission> where = DB.find(UserPermission.class).where().eq("bankUser", bankUser); //$NON-NLS-1$
		if (!validIds.isEmpty())
		{
			where.notIn("id", validIds); //$NON-NLS-1$
		}
		where.delete();
	}

	public static Query<UserPermission> findSendPermissionsForBankUser(BankUser bankUser)
	{
		return DB.find(UserPermission.class).where().eq("bankUser", bankUser).query();
	}

	/**
	 * @return  whether the bank user has a permission for an order of the transfer type with the file format
	 */
	public static boolean hasPermissionForFileFormat(BankUser bankUser, OrderType.TransferType transferType, String fileFormat)
	{
		return DB.find(UserPermission.class).where().eq("bankUser", bankUser).eq("orderType.transferType", transferType).eq("orderType.fileFormat", fileFormat).exists(); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
	}

	/**
	 * @return  whether the bank user has a permission for the order type of the transfer type
	 */
	public static boolean hasPermissionForOrderType(BankUser bankUser, OrderType.TransferType transferType, String orderType)
	{
		return DB.find(UserPermission.class).where().eq("bankUser", bankUser).eq("orderType.transferType", transferType).eq("orderType.orderType", orderType).exists(); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
	}

	/**
	 * @param fileFormat  the file format the order type has to carry, or null for any
	 * @return  whether a user of the bank has a permission for the order type of the transfer type
	 */
	public static boolean hasUserPermission(BankSettings bank, OrderType.TransferType transferType, String orderType, String fileFormat)
	{
		ExpressionList<UserPermission> where = DB.find(UserPermission.class).where().eq("bankUser.bank", bank).eq("orderType.transferType", transferType).eq("orderType.orderType", orderType); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
		if (fileFormat != null)
		{
			where.eq("orderType.fileFormat", fileFormat); //$NON-NLS-1$
		}
		return where.exists();
	}

	private static ExpressionList<UserPermission> forOrder(BankUser bankUser, OrderType.TransferType transferType, String orderOrFileType)
	{
		ExpressionList<UserPermission> where = DB.find(UserPermission.class).where().eq("bankUser", bankUser).eq("orderType.transferType", transferType); //$NON-NLS-1$ //$NON-NLS-2$
		return where.or(Expr.eq("orderType.orderType", orderOrFileType), Expr.eq("orderType.fileFormat", orderOrFileType)); //$NON-NLS-1$ //$NON-NLS-2$
	}

	/**
	 * @return  the bank user's permissions for the order (or file) type
	 */
	public static List<UserPermission> findUserPermission(BankUser bankUser, OrderType.TransferType transferType, String orderOrFileType)
	{
		return forOrder(bankUser, transferType, orderOrFileType).findList();
	}

	/**
	 * @param orderFormat  the order format (parameter letter) the permission has to be for
	 * @return  the bank user's permissions for the order type and format
	 */
	public static List<UserPermission> findUserPermission(BankUser bankUser, OrderType.TransferType transferType, String orderType, String orderFormat)
	{
		ExpressionList<UserPermission> where = forOrder(bankUser, transferType, orderType);
		if (orderFormat != null)
		{
			where.eq("orderType.orderFormat", orderFormat); //$NON-NLS-1$
		}
		return where.findList();
	}

	/**
	 * @return  the bank user's permissions for the order type and account at the level and amount
	 */
	public static List<UserPermission> findUserPermission(BankUser bankUser, OrderType orderType, Account account, AuthorizationLevel authLevel, BigDecimal maxAmount)
	{
		ExpressionList<UserPermission> where = DB.find(UserPermission.class).where().eq("bankUser", bankUser).eq("orderType", orderType).eq("authLevel", authLevel); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
		if (account == null)
		{
			where.isNull("accountPermission"); //$NON-NLS-1$
		}
		else
		{
			where.eq("accountPermission.account", account); //$NON-NLS-1$
		}
		if (maxAmount == null)
		{
			where.isNull("maxAmount"); //$NON-NLS-1$
		}
		else
		{
			where.eq("maxAmount", maxAmount); //$NON-NLS-1$
		}
		return where.findList();
	}

	/**
	 * Deletes the permissions of a bank.
	 */
	public static void deleteAll(BankSettings bank)
	{
		DB.find(UserPermission.class).where().eq("bankUser.bank", bank).delete(); //$NON-NLS-1$
	}
}
