/*
 * Finds the accounts a user may use for given order types, and checks permission on single
 * accounts, by querying UserPermission and AccountPermission rows through Ebean for the user's
 * active bank users. The loadAccounts overloads funnel into the one taking order-type strings and
 * a bank-user list. The payment-type variant first maps each bank's payment type to bank-specific
 * order types and calls that overload once per distinct type. getAccountFilter supplies the shared
 * account-format condition, prefixed so it works from Account, AccountPermission or UserPermission
 * queries.
 */
package de.garvovio.banking.api;

import de.garvovio.banking.database.api.DB;
import de.garvovio.banking.database.vo.Account;
import de.garvovio.banking.database.vo.AccountPermission;
import de.garvovio.banking.database.vo.BankUser;
import de.garvovio.banking.database.vo.PaymentTransferType;
import de.garvovio.banking.database.vo.User;
import de.garvovio.banking.database.vo.UserPermission;

import io.ebean.Expr;
import io.ebean.Expression;
import io.ebean.ExpressionList;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

public final
class PermissionsLoader {

    /**
     * Each constant selects the required account identification in getAccountFilter.
     */
    public static
    enum AccountType {
        IBAN,
        IBAN_AND_BIC,
        GERMAN,
        FRANCE,
        GERMAN_EUR,
        IBAN_OR_NAT_ACC_NUMBER_AND_BIC,
        IBAN_ONLY_OR_NAT_ACC_NUMBER_AND_BIC
    }


	/**
	 * The user whose active bank users become the scope when callers pass none.
	 */
	private final User user;

	public
	PermissionsLoader(User user) {
		this.user = user;
	}

	public
	Set<Account> loadAccounts(String[] orderTypes, AccountType type) {
		// The cast picks the BankUser overload, whose null is then replaced by all active bank
		// users.
		return loadAccounts(orderTypes, (BankUser)null, type);
	}

	public
	Set<Account> loadAccounts(String[] orderTypes, BankUser bankUser, AccountType type) {
		return loadAccounts(orderTypes, Collections.singletonList(bankUser), type);
	}

	public
	Set<Account> loadAccounts(String[] orderTypes, List<BankUser> bankUsers, AccountType type) {

		// A null, empty or all-null list, such as the singleton list built from a null BankUser,
		// is replaced by the field user's active bank users.
		if (bankUsers == null || bankUsers.size() == 0 || bankUsers.stream().allMatch((b)->b==null))
			bankUsers = BankUser.findActiveBanksForUser(user);

		final Set<Account> accounts = new HashSet<>();

		if (orderTypes == null || orderTypes.length == 0) {
			// No order types are set. Show all HTD and manual accounts of the banks

			final List<?> banks = bankUsers.stream().map(BankUser::getBank).collect(Collectors.toList());
			// With no order types, all HTD and MANUAL accounts of those banks are returned without
			// consulting permissions.
			ExpressionList<Account> q = DB.find(Account.class).where().in("bank", banks).or(Expr.eq("type", Account.Type.HTD), Expr.eq("type", Account.Type.MANUAL));

			final Expression af = getAccountFilter(type, "");
			if (af != null)
				q = q.add(af);

			accounts.addAll(q.findList());
		}
		else {
			// Load the account specific user permissions for the given order types
			List<UserPermission> permissions = getAccountUserPermission("accountPermission.account", type, orderTypes, bankUsers);
			// Each order-type string matches either an order type code or a file format. Only
			// permissions bound to one account come back here, already format-filtered.
			for (UserPermission p : permissions) {
				accounts.add(p.getAccountPermission().getAccount());
			}

			// Users with permissions for the given order types on all accounts
			permissions = DB.find(UserPermission.class)
							.fetch("bankUser")
							.where()
								.in("bankUser", bankUsers)
								.or(Expr.in("orderType.orderType", orderTypes), Expr.in("orderType.fileFormat", (Object[])orderTypes))
								.isNull("accountPermission")
							.findList();

			// These bank users hold a permission for the order types with no account binding, so
			// every account attached to them counts as permitted.
			final Set<BankUser> specialUser = new HashSet<>();
			for (UserPermission p : permissions) {
				specialUser.add(p.getBankUser());
			}

			// Add the accounts of these users and the manual accounts
			Expression filter = Expr.or(Expr.in("bankUser", specialUser), Expr.and(Expr.eq("account.type", Account.Type.MANUAL), Expr.in("bankUser", bankUsers)));
			// The prefix is "account." because this filter runs on AccountPermission rows.
			final Expression af = getAccountFilter(type, "account.");
			if (af != null)
				filter = Expr.and(filter, af);

			for (AccountPermission p : DB.find(AccountPermission.class).fetch("account").where(filter).findList()) {
				accounts.add(p.getAccount());
			}

		}

		return accounts;
	}

    /**
     * Bank users come from the user argument, not the field. They are grouped by bank-specific
     * order-type string, so two banks mapping to the same string share one query. A bank with both
     * a normal and a VoP order type joins both groups, and a bank with no mapping is skipped.
     */
    public
    Set<Account> loadAccounts(PaymentTransferType.PmtType orderType, User user, AccountType type) {

        final List<BankUser> bankUsers = BankUser.findActiveBanksForUser(user);

        final Map<String, List<BankUser>> lst = new HashMap<>();

        for (BankUser bankUser : bankUsers) {
            final String ot = SendParameters.getTransferTypeByBank(bankUser.getBank(), orderType);
            if (ot != null) {
                if (lst.containsKey(ot))
                    lst.get(ot).add(bankUser);
                else {
                    final List<BankUser> bu = new ArrayList<>();
                    bu.add(bankUser);
                    lst.put(ot, bu);
                }
            }

            if (orderType.supportsVop()) {
                final String otVop = SendParameters.getTransferTypeVopByBank(bankUser.getBank(), orderType);
                if (otVop != null) {
                    if (lst.containsKey(otVop))
                        lst.get(otVop).add(bankUser);
                    else {
                        final List<BankUser> bu = new ArrayList<>();
                        bu.add(bankUser);
                        lst.put(otVop, bu);
                    }
                }
            }
        }

        final Set<Account> accounts = new HashSet<>();

        for(Map.Entry<String, List<BankUser>> e : lst.entrySet()) {
            // Each list here is non-empty, so the nested call never falls back to the field user.
            accounts.addAll(loadAccounts(new String[]{e.getKey()}, e.getValue(), type));
        }

        return accounts;
    }

	/**
	 * Returns an empty set unless the account has at least one AccountPermission for the user's
	 * bank users. The permission query then filters by bank user and order type only, collecting
	 * the generalized order type of each match.
	 */
	public
	Set<String> getAccountOrderTypes(Account account, String[] orderTypes) {
		final List<BankUser> bankUsers = BankUser.findActiveBanksForUser(user);
		final Set<String> types = new HashSet<>();

		// Search for account specific permissions
		if (DB.find(AccountPermission.class).where().eq("account", account).in("bankUser", bankUsers).findCount() > 0) {
			final List<UserPermission> perms = DB.find(UserPermission.class).where().in("bankUser", bankUsers)
				.or(Expr.in("orderType.orderType", orderTypes), Expr.in("orderType.fileFormat", (Object[])orderTypes))
				.findList();

			for (UserPermission p : perms) {
				types.add(p.getOrderType().getGeneralizedOrderType());
			}
		}

		return types;
	}

    /**
     * Returns only permissions bound to an account, matching order types by code or file format. A
     * non-null fetchPath eagerly loads that path.
     */
    private
    List<UserPermission> getAccountUserPermission(String fetchPath, AccountType type, String[] orderTypes, List<BankUser> bankUsers) {

        ExpressionList <UserPermission> q;
        if (fetchPath == null)
            q = DB.find(UserPermission.class).where().in("bankUser", bankUsers)
                .or(Expr.in("orderType.orderType", orderTypes), Expr.in("orderType.fileFormat", (Object[])orderTypes))
                .isNotNull("accountPermission");
        else
            q = DB.find(UserPermission.class).fetch(fetchPath).where().in("bankUser", bankUsers)
                .or(Expr.in("orderType.orderType", orderTypes), Expr.in("orderType.fileFormat", (Object[])orderTypes))
                .isNotNull("accountPermission");


        final Expression q2 = getAccountFilter(type, "accountPermission.account.");
        if (q2 != null)
            q = q.add(q2);

        return q.findList();
    }

	/**
	 * A null type returns null, meaning no filter, and callers add the result only when it is
	 * non-null. The prefix is the property path to the Account, and is empty when querying Account
	 * itself.
	 */
	public static
    Expression getAccountFilter(AccountType type, String prefix) {
	    if (type == null)
	        return null;

		Expression q;

		// Every format excludes CASH_MANAGEMENT accounts.
		final Expression a = Expr.not(Expr.eq(prefix + "type", Account.Type.CASH_MANAGEMENT));

	    switch (type) {
            case IBAN:
                q = Expr.and(a, Expr.isNotNull(prefix + "iban"));
                break;
            case IBAN_AND_BIC:
                q = Expr.and(a, Expr.and(Expr.isNotNull(prefix + "iban"), Expr.isNotNull(prefix + "bic")));
                break;
			case GERMAN:
				q = Expr.and(a, Expr.and(Expr.isNotNull(prefix + "germanAccountNumber"), Expr.isNotNull(prefix + "germanBankCode")));
				break;
            case FRANCE:
                q = Expr.and(a, Expr.and(
					Expr.isNotNull(prefix + "frenchBankCode"),
                    Expr.and(
						Expr.isNotNull(prefix + "frenchBranchCode"),
						Expr.isNotNull(prefix + "frenchAccountNumber")
					)
                ));
                break;
            case GERMAN_EUR:
                q = Expr.and(a,
					Expr.and(Expr.eq(prefix + "currency", "EUR"),
						Expr.and(Expr.isNotNull(prefix + "germanAccountNumber"), Expr.isNotNull(prefix + "germanBankCode"))
					)
				);
                break;
            // Here a BIC is always required, together with either an IBAN or a national account
            // number.
            case IBAN_OR_NAT_ACC_NUMBER_AND_BIC:
                q = Expr.and(a, Expr.and(
                    Expr.or(
                        Expr.isNotNull(prefix + "iban"),
                        Expr.isNotNull(prefix + "nationalAccountNumber")
                    ),
                    Expr.isNotNull(prefix + "bic")
                ));
                break;
            // Here an IBAN alone suffices and a BIC is needed only with a national number, so an
            // account with an IBAN and no BIC passes here but not in the previous case.
            case IBAN_ONLY_OR_NAT_ACC_NUMBER_AND_BIC:
                q = Expr.and(a, Expr.or(
                    Expr.isNotNull(prefix + "iban"),
					Expr.and(Expr.isNotNull(prefix + "nationalAccountNumber"),
						Expr.isNotNull(prefix + "bic")
					)
                ));
                break;
            // A constant without a case returns null, the same as no filter.
            default:
                q = null;
        }

		return q;
	}

	/**
	 * Tries the bank's standard order type and BTF first, then the VoP pair for payment types that
	 * support it; one match is enough.
	 */
	public
	boolean hasPermissionForAccount(Account account, PaymentTransferType.PmtType type) {
		if (hasPermissionForAccount(account,
				SendParameters.getOrderType(account.getBank(), type),
				SendParameters.getBTF(account.getBank(), type)))
			return true;

		if (type.supportsVop()){
			return hasPermissionForAccount(account,
				SendParameters.getOrderTypeVop(account.getBank(), type),
				SendParameters.getBTFVop(account.getBank(), type)
			);
		}

		return false;
	}

	/**
	 * Requires an AccountPermission linking the account to the user's bank user for the account's
	 * bank. A UserPermission must then be either unbound or bound to that permission, and match
	 * the order type or a stored, equal file format. A null account, or both identifiers null,
	 * gives false.
	 */
	public
	boolean hasPermissionForAccount(Account account, String orderType, String fileFormat) {
		if (account == null || (orderType == null && fileFormat == null))
			return false;

		final BankUser bankUser = BankUser.findBankUser(account.getBank(), user);

		final AccountPermission accountPermission = AccountPermission.findAccountPermissionForBank(bankUser, account);
		if (accountPermission == null)
			return false;

		return DB.find(UserPermission.class).where()
				.eq("bankUser", bankUser)
				.or(
						Expr.eq("accountPermission", null),
						Expr.eq("accountPermission", accountPermission)
				)
				.or(
						Expr.eq("orderType.orderType", orderType),
						Expr.and(Expr.ne("orderType.fileFormat", null), Expr.eq("orderType.fileFormat", fileFormat))
				)
				.findSet().isEmpty() == false;

	}
}
