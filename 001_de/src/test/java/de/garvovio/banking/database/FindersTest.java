/*
 * Before each test, starts a fresh H2 database in a temporary data directory and saves one tenant,
 * one user and one bank with host HOST and customer C1. The tests then add rows through the
 * helpers and check what the static finders of the value objects return. Database.start(true)
 * takes no directory, so the instance area property set just before it decides where the database
 * lives; the property is cleared after stop.
 */
package de.garvovio.banking.database;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import de.garvovio.banking.database.api.Database;
import de.garvovio.banking.database.vo.Account;
import de.garvovio.banking.database.vo.AccountPermission;
import de.garvovio.banking.database.vo.BankSettings;
import de.garvovio.banking.database.vo.BankUser;
import de.garvovio.banking.database.vo.HacEntry;
import de.garvovio.banking.database.vo.OrderType;
import de.garvovio.banking.database.vo.PaymentRecipient;
import de.garvovio.banking.database.vo.PaymentType;
import de.garvovio.banking.database.vo.PtkEntry;
import de.garvovio.banking.database.vo.Tenant;
import de.garvovio.banking.database.vo.User;
import de.garvovio.banking.database.vo.UserPermission;

import java.nio.file.Path;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The finders that combine several conditions, and the locks, on a database in a data directory.
 */
class FindersTest
{
	@TempDir
	Path dataDir;

	/**
	 * Made anew for each test; it holds the permissions and the recipient lock.
	 */
	private User alice;

	/**
	 * Every account, order type and protocol entry is saved under this bank.
	 */
	private BankSettings bank;

	@BeforeEach
	void start()
	{
		System.setProperty("osgi.instance.area", dataDir.toUri().toString());
		assertTrue(Database.start(true));
		Tenant.ensureDefaultTenant();
		// ensureDefaultTenant must come first, because both user() and the bank take
		// Tenant.getATenant().
		alice = user("alice");
		bank = new BankSettings();
		bank.setTenant(Tenant.getATenant());
		bank.setHostId("HOST");
		bank.setCustomerId("C1");
		bank.save();
	}

	@AfterEach
	void stop()
	{
		Database.stop();
		System.clearProperty("osgi.instance.area");
	}

	/**
	 * The tenant list is an ArrayList copy rather than the fixed-size singleton list itself.
	 */
	private static User user(String name)
	{
		User user = new User();
		user.setName(name);
		user.setTenants(new ArrayList<>(Collections.singletonList(Tenant.getATenant())));
		user.save();
		return user;
	}

	private Account account(String name)
	{
		Account account = new Account();
		account.setBank(bank);
		account.setName(name);
		account.save();
		return account;
	}

	private static OrderType orderType(BankSettings bank, OrderType.TransferType transferType, String type, String fileFormat)
	{
		OrderType orderType = new OrderType();
		orderType.setBank(bank);
		orderType.setTransferType(transferType);
		orderType.setOrderType(type);
		orderType.setFileFormat(fileFormat);
		orderType.save();
		return orderType;
	}

	@Test
	void permissionsRestrictOrderTypesAndAccounts()
	{
		BankUser bankUser = new BankUser();
		bankUser.setBank(bank);
		bankUser.setUser(alice);
		bankUser.save();
		// Two accounts get account permissions for the bank user; the third gets none and must
		// appear in no result.
		Account paying = account("paying");
		Account viewing = account("viewing");
		account("foreign");
		AccountPermission payingPermission = new AccountPermission();
		payingPermission.setAccount(paying);
		payingPermission.setBankUser(bankUser);
		payingPermission.setUser(alice);
		payingPermission.save();
		AccountPermission viewingPermission = new AccountPermission();
		viewingPermission.setAccount(viewing);
		viewingPermission.setBankUser(bankUser);
		viewingPermission.setUser(alice);
		viewingPermission.save();
		// BTU is a send type with format pain.001; BTD is a fetch type that no permission covers.
		OrderType btu = orderType(bank, OrderType.TransferType.SEND, "BTU", "pain.001");
		orderType(bank, OrderType.TransferType.FETCH, "BTD", "camt.053");
		// The only user permission: sending BTU, tied to the paying account's permission.
		UserPermission send = new UserPermission();
		send.setBankUser(bankUser);
		send.setOrderType(btu);
		send.setAccountPermission(payingPermission);
		send.save();

		// The transfer type counts as well as the order type, so BTU under FETCH is refused.
		assertTrue(UserPermission.hasPermissionForOrderType(bankUser, OrderType.TransferType.SEND, "BTU"));
		assertFalse(UserPermission.hasPermissionForOrderType(bankUser, OrderType.TransferType.FETCH, "BTU"));
		assertTrue(UserPermission.hasPermissionForFileFormat(bankUser, OrderType.TransferType.SEND, "pain.001"));
		assertFalse(UserPermission.hasPermissionForFileFormat(bankUser, OrderType.TransferType.SEND, "pain.008"));
		// Looked up by bank rather than bank user; null as the last argument still finds the BTU
		// permission, while BTD has an order type row but no permission.
		assertTrue(UserPermission.hasUserPermission(bank, OrderType.TransferType.SEND, "BTU", null));
		assertFalse(UserPermission.hasUserPermission(bank, OrderType.TransferType.FETCH, "BTD", "camt.053"));
		assertEquals("BTD", OrderType.findOrderType(bank, OrderType.TransferType.FETCH, "BTD", "camt.053").getOrderType());
		// BTD exists only as FETCH, so the SEND lookup finds nothing.
		assertNull(OrderType.findOrderType(bank, OrderType.TransferType.SEND, "BTD", null));

		// With false, both accounts that carry an account permission come back; with true, only
		// the paying one, whose permission backs a user permission. The third account appears in
		// neither.
		assertEquals(2, Account.findAccounts(alice, null, null, false).size());
		List<Account> paymentAccounts = Account.findAccounts(alice, null, null, true);
		assertEquals(1, paymentAccounts.size());
		assertEquals(paying.getId(), paymentAccounts.get(0).getId());
		// The lookup of one account by id keeps the same rule: the viewing account is found only
		// without the payment flag.
		assertNull(Account.findAccountByIdAndUser(viewing.getId(), alice, true));
		assertEquals(viewing.getId(), Account.findAccountByIdAndUser(viewing.getId(), alice, false).getId());

		// a permission that is not among the valid ones goes, the valid one stays
		UserPermission.deleteUnknownUserPermissions(bankUser, Collections.singletonList(send));
		assertEquals(1, UserPermission.findByBankUser(bankUser).findCount());
		// An empty list of valid permissions removes every remaining one.
		UserPermission.deleteUnknownUserPermissions(bankUser, new ArrayList<>());
		assertEquals(0, UserPermission.findByBankUser(bankUser).findCount());
	}

	@Test
	void protocolEntriesAreFoundByOrderCustomerActionAndTime()
	{
		Timestamp sent = Timestamp.valueOf("2026-03-02 10:00:00");
		hac("C1", "A001", sent, 1);
		hac("C2", "A001", sent, 1);
		hac("C1", "A002", sent, 2);
		hac("C1", "A001", Timestamp.valueOf("2026-05-01 10:00:00"), 2);
		Timestamp from = Timestamp.valueOf("2026-03-01 10:00:00");
		Timestamp to = Timestamp.valueOf("2026-03-31 10:00:00");

		// Of the four rows, only the first matches customer C1, order A001 and the range: the
		// second has customer C2, the third has order A002, and the fourth lies after the range.
		assertEquals(1, HacEntry.queryByOrderType(bank, "C1", "BTU", "A001", from, to).findCount());
		// Without a customer, the first two rows both count.
		assertEquals(2, HacEntry.countByOrderType(bank, "BTU", "A001", from, to));
		// The action-2 row of A001 lies outside the range, so nothing matches.
		assertEquals(0, HacEntry.queryByOrderTypeAndAction(bank, "C1", "BTU", 2, "A001", from, to).findCount());
		assertTrue(HacEntry.exists(bank, sent, 2, "BTU", "A002", null, "C1", null));
		assertFalse(HacEntry.exists(bank, sent, 1, "BTU", "A002", null, "C1", null));
		// Action 1, order A001 and the range match the rows of C1 and C2.
		assertEquals(2, HacEntry.findEntriesWithAdditionalInfoByOrderType(bank, "BTU", "A001", from, to, 1).size());
		// Null order number and times drop those conditions, so the actions 1 and 2 take in all
		// four rows.
		assertEquals(4, HacEntry.findEntriesWithAdditionalInfoByOrderType(bank, "BTU", null, null, null, new Integer[] { 1, 2 }).size());

		ptk("A001", sent, 5);
		ptk("A001", sent, 6);
		ptk("A001", sent, 7);
		// The last arguments name actions 5 and 7 rather than a range, so the row with action 6 is
		// left out, giving 2.
		assertEquals(2, PtkEntry.findByAction(bank, "BTU", "A001", from, to, 5, 7).size());
		assertTrue(PtkEntry.exists(bank, sent, 6, "BTU", "A001"));
		// Returns the number of deleted rows; only the action-6 row matches the time and the
		// action.
		assertEquals(1, PtkEntry.deleteByTimeAndAction(bank, sent, 6));
		assertFalse(PtkEntry.exists(bank, sent, 6, "BTU", "A001"));
	}

	/**
	 * Every row gets order type BTU and additional information, so the finders differ only by
	 * customer, order number, time and action.
	 */
	private void hac(String customerId, String orderNumber, Timestamp time, int action)
	{
		HacEntry entry = new HacEntry();
		entry.setBank(bank);
		entry.setCustomerId(customerId);
		entry.setOrderType("BTU");
		entry.setOrderNumber(orderNumber);
		entry.setHacTime(time);
		entry.setAction(action);
		entry.setAdditionalInformation("info");
		entry.save();
	}

	private void ptk(String orderNumber, Timestamp time, int action)
	{
		// All rows share bank and order type BTU, and only the action tells them apart in the
		// finders above.
		PtkEntry entry = new PtkEntry();
		entry.setBank(bank);
		entry.setOrderType("BTU");
		entry.setOrderNumber(orderNumber);
		entry.setPtkTime(time);
		entry.setAction(action);
		entry.save();
	}

	@Test
	void recipientLockBelongsToOneUser()
	{
		User bob = user("bob");
		PaymentRecipient recipient = new PaymentRecipient();
		recipient.setTenant(Tenant.getATenant());
		recipient.setPaymentType(PaymentType.SEPA);
		recipient.setName("Shop");
		recipient.save();

		// The lock is stored on the row; reload reads it back from the database.
		PaymentRecipient.lockRecipient(alice, recipient);
		assertEquals("alice", recipient.reload().getLockingUser().getName());
		// The locking user does not count as another user.
		assertFalse(recipient.isInProcessByOtherUser(alice));
		assertTrue(recipient.isInProcessByOtherUser(bob));
		PaymentRecipient.unlockRecipient(recipient);
		// After unlocking, no user counts as another, and the stored locking user is null.
		assertFalse(recipient.isInProcessByOtherUser(bob));
		assertNull(recipient.reload().getLockingUser());
	}
}
