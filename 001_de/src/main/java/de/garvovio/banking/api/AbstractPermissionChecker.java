/*
 * Decides whether a user may send orders that touch given accounts. For each bank it looks up a
 * BankUser and an AccountPermission per account; for HTD accounts it also needs a UserPermission
 * that matches the order type or BTF. Subclasses switch checking on or off through
 * checkAccountPermissions and receive the no* callbacks. The checks invoke those callbacks only on
 * failures that are meant to be reported. The single-order methods try two identifiers, order type
 * and BTF. The first try is usually silent, so only the fallback reports a failure.
 */
package de.garvovio.banking.api;

import de.garvovio.banking.database.vo.Account;
import de.garvovio.banking.database.vo.AccountPermission;
import de.garvovio.banking.database.vo.BankSettings;
import de.garvovio.banking.database.vo.BankUser;
import de.garvovio.banking.database.vo.DsOpenOrder;
import de.garvovio.banking.database.vo.DsOrderDetails;
import de.garvovio.banking.database.vo.OrderType;
import de.garvovio.banking.database.vo.PaymentTransferType;
import de.garvovio.banking.database.vo.Send;
import de.garvovio.banking.database.vo.User;
import de.garvovio.banking.database.vo.UserPermission;
import de.garvovio.ebics.BtfFormatter;

import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public abstract class AbstractPermissionChecker {

	/**
	 * When this returns false, the private check and the multi-order check return true without any
	 * lookups.
	 */
	protected abstract boolean checkAccountPermissions();

	/**
	 * Receives the size of the account set that was checked, not the number of accounts that
	 * failed.
	 */
	protected abstract void noAccountPermission(int numOfAccounts);

	protected abstract void noBankPermission();

	protected abstract void noAccountPermissionInOrder();

	/**
	 * Receives the number of distinct banks among the checked orders.
	 */
	protected abstract void noBankPermissionInOrder(int numOfBanks);

	public boolean hasAccountPermissions(User user, Send send) {
		BankSettings bank = send.getBank();

		// This bank lookup runs before the checkAccountPermissions switch, so it can reject an
		// order even when account checking is turned off.
		if (BankSettings.getByIdAndUser(bank.getBankId(), user) == null) {
			noAccountPermissionInOrder();
			return false;
		}

		boolean hasAccountPermission = false;
		// From H005 on, the BTF is tried first without reporting, then the order type with
		// reporting. Older protocols try the order type first. That first try reports only when
		// there is no BTF left to fall back on, and then the BTF try reports.
		if (BankUtils.isProtocolH005OrNewer(bank.getProtocolVersion())) {
			if (send.getFileTypeOrBTF() != null) {
				hasAccountPermission = checkAccountPermission(user, bank,
						send.getFileTypeOrBTF(), send.getAccounts(), false);
			}
			if(!hasAccountPermission){
				// second check with order-type
				hasAccountPermission = checkAccountPermission(user, bank,getOrderType(send),
					send.getAccounts());
			}
		} else {
			hasAccountPermission = checkAccountPermission(user, send.getBank(),
				getOrderType(send), send.getAccounts(), send.getFileTypeOrBTF() == null);
			if (!hasAccountPermission) {
				if (send.getFileTypeOrBTF() != null) {
					hasAccountPermission = checkAccountPermission(user, bank,
							send.getFileTypeOrBTF(), send.getAccounts());
				}
			}
		}
		return hasAccountPermission;
	}

	private String getOrderType(Send send){
		String orderType = send.getOrderType();
		// A BTU order type is replaced by the concrete type that SendParameters derives from the
		// bank and payment type. Any other type passes through unchanged.
		if ("BTU".equals(orderType)) {
			orderType = SendParameters.getOrderType(send.getBank(), send
				.getPmtType());
		}
		return orderType;
	}
	
	private boolean checkAccountPermission(User user, BankSettings bank,
			String orderTypeOrBTF, Collection<Account> accounts) {
		return checkAccountPermission(user, bank, orderTypeOrBTF, accounts,
				true);
	}

	private boolean checkAccountPermission(User user, BankSettings bank,
			String orderTypeOrBTF, Collection<Account> accounts,
			boolean reportError) {
		if (!checkAccountPermissions()) {
			return true;
		}
		// Null entries are removed in place, so the caller's account collection is changed.
		for (Iterator<Account> iterator = accounts.iterator(); iterator
				.hasNext();) {
			Account account = iterator.next();
			if (account == null) {
				iterator.remove();
			}
		}
		// An order without accounts is always permitted. It needs no BankUser at all.
		if (accounts == null || accounts.size() == 0) {
			// allowed in any case!
		} else {
			BankUser bankUser = BankUser.findBankUser(bank, user);
			if (bankUser == null) {
				if (reportError) {
					noBankPermission();
				}
				return false;
			} else {
				// The user permissions for SEND and this identifier are fetched once and reused
				// for every HTD account in the loop.
				List<UserPermission> userPermissions = UserPermission
						.findUserPermission(bankUser, OrderType.TransferType.SEND,
								orderTypeOrBTF);
				for (Account account : accounts) {
					AccountPermission accountPermission = AccountPermission
							.findAccountPermissionForBank(bankUser, account);
					if (accountPermission == null) {
						if (reportError) {
							noAccountPermission(accounts.size());
						}
						return false;
					}
					// Accounts of other types need only the AccountPermission. An HTD account also
					// needs a user permission that either has no account restriction or names this
					// exact account.
					if (account.getType() == Account.Type.HTD) {
						boolean hasAccountPermission = false;
						for (UserPermission userPermission : userPermissions) {
							if (userPermission.getAccountPermission() == null) {
								hasAccountPermission = true;
								break;
							}
							// Check if the account in the account-permission is the same as the used
							if (userPermission.getAccountPermission()
									.getAccount().equals(account)) {
								hasAccountPermission = true;
								break;
							}
						}
						if (!hasAccountPermission) {
							if (reportError) {
								noAccountPermission(accounts.size());
							}
							return false;
						}
					}
				}
			}
		}
		return true;
	}

	public boolean hasAccountPermissions(User user, Collection<Send> orders) {
		if (!checkAccountPermissions()) {
			return true;
		}
		// A single order gets the full identifier-based check. Several orders get only bank and
		// account checks, with no order-type, BTF or HTD checks.
		if (orders.size() == 1) {
			return hasAccountPermissions(user, orders.iterator().next());
		}

		// Accounts are merged per bank into a HashSet, so an account used by several orders is
		// looked up only once. The check stops at the first failing bank or account.
		Map<BankSettings, Set<Account>> accounts = new HashMap<BankSettings, Set<Account>>();
		for (Send order : orders) {
			BankSettings bank = order.getBank();
			if (accounts.containsKey(bank)) {
				accounts.get(bank).addAll(order.getAccounts());
			} else {
				accounts.put(bank, new HashSet<Account>(order.getAccounts()));
			}
		}

		for (BankSettings bank : accounts.keySet()) {
			BankUser bankUser = BankUser.findBankUser(bank, user);
			if (bankUser == null) {
				// user does not have the permission for this bank at all!
				noBankPermissionInOrder(accounts.size());
				return false;
			} else {
				for (Account account : accounts.get(bank)) {
					AccountPermission accountPermission = AccountPermission
							.findAccountPermissionForBank(bankUser, account);
					if (accountPermission == null) {
						// user has bank-permission but no account-permission
						noAccountPermissionInOrder();
						return false;
					}
				}
			}
		}
		// for all orders there bank- and account-permission were found
		return true;
	}

	public boolean hasAccountPermissions(User user, DsOrderDetails order) {
		// The file type is tried first without reporting. If that fails and there is no payment
		// type, false is returned and no callback fires.
		boolean hasAccountPermission = checkAccountPermission(user, order
				.getBank(), order.getFileType(), order.getAccounts(), false);
		if (!hasAccountPermission) {
			PaymentTransferType.PmtType pmtType = order.getPmtType();
			if (pmtType != null) {
				// When BtfFormatter.isOrderType accepts the file type, the fallback uses
				// SendParameters.getOrderType; otherwise it uses SendParameters.getBTF. Either
				// fallback reports its failure.
				if (BtfFormatter.isOrderType(order.getFileType())) {
					String orderType = SendParameters.getOrderType(order
						.getBank(), pmtType);
					hasAccountPermission = checkAccountPermission(user, order
						.getBank(), orderType, order.getAccounts());
				} else {
					String btf = SendParameters.getBTF(order.getBank(), pmtType);						
					hasAccountPermission = checkAccountPermission(user, order
						.getBank(), btf, order.getAccounts());
				}
			}			
		}		
		return hasAccountPermission;
	}
	
	public boolean hasAccountPermissions(User user,
			DsOpenOrder order, Collection<Account> accounts) {
		// The bank comes from the order's BankUser. The accounts are supplied by the caller
		// instead of being read from the order, and a single reporting check is made.
		return checkAccountPermission(user, order.getBankUser().getBank(), order
				.getFileType(), accounts);
	}

}
