/*
 * Tests the rows of the value balances view against a real database whose instance area lies in a
 * temporary directory. Before each test the database is started and a tenant, a user, a bank and a
 * bank user are saved; after each test the database is stopped. The account helper saves an
 * account with a permission for that user and one balance on the start day. The single test builds
 * a value group from one listed account and one folder, then checks the account rows, the
 * separator row and the sum row that the provider returns.
 */
package de.garvovio.banking.mt940.api;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import de.garvovio.banking.api.DatabasePreferenceStore;
import de.garvovio.banking.api.ProgressMonitorDummy;
import de.garvovio.banking.database.api.Database;
import de.garvovio.banking.database.vo.Account;
import de.garvovio.banking.database.vo.AccountPermission;
import de.garvovio.banking.database.vo.BankSettings;
import de.garvovio.banking.database.vo.BankUser;
import de.garvovio.banking.database.vo.CmBalance;
import de.garvovio.banking.database.vo.CmFolder;
import de.garvovio.banking.database.vo.CmValueGroup;
import de.garvovio.banking.database.vo.Preference;
import de.garvovio.banking.database.vo.Tenant;
import de.garvovio.banking.database.vo.User;

import java.math.BigDecimal;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The rows of the value balances view: a value group keeps its own accounts and the accounts of
 * its folders, and every currency gets a sum row.
 */
class ValueBalancesDataProviderTest
{
	@TempDir
	Path dataDir;

	private User user;

	private BankSettings bank;

	private BankUser bankUser;

	private Calendar start;

	@BeforeEach
	void start()
	{
		// The property is set before Database.start and cleared in stop, so every test points at
		// its own temporary directory.
		System.setProperty("osgi.instance.area", dataDir.toUri().toString());
		assertTrue(Database.start(true));
		Tenant.ensureDefaultTenant();
		user = new User();
		user.setName("alice");
		user.setTenants(new ArrayList<>(Collections.singletonList(Tenant.getATenant())));
		user.save();
		bank = new BankSettings();
		bank.setTenant(Tenant.getATenant());
		bank.setHostId("HOST");
		bank.setCustomerId("C1");
		bank.save();
		bankUser = new BankUser();
		bankUser.setBank(bank);
		bankUser.setUser(user);
		bankUser.save();
		start = Calendar.getInstance();
		// Midnight with the milliseconds cleared, so the balance date saved by the helper is
		// exactly the first day handed to the provider.
		start.set(2026, Calendar.DECEMBER, 1, 0, 0, 0);
		start.set(Calendar.MILLISECOND, 0);
	}

	@AfterEach
	void stop()
	{
		Database.stop();
		System.clearProperty("osgi.instance.area");
	}

	/** An account the user may see, with one value balance on the first day. */
	private Account account(String name, CmFolder folder, String balance)
	{
		Account account = new Account();
		account.setBank(bank);
		account.setName(name);
		account.setCurrency("EUR");
		account.setFolder(folder);
		account.save();
		// The permission links the account to both the bank user and the user, the same user later
		// passed to getData.
		AccountPermission permission = new AccountPermission();
		permission.setAccount(account);
		permission.setBankUser(bankUser);
		permission.setUser(user);
		permission.save();
		CmBalance cmBalance = new CmBalance();
		cmBalance.setAccount(account);
		cmBalance.setVauleDate(new java.sql.Date(start.getTimeInMillis()));
		cmBalance.setBookingBalance(new BigDecimal(balance));
		cmBalance.setValueBalance(new BigDecimal(balance));
		cmBalance.setValueBalanceWithAdvice(new BigDecimal(balance));
		cmBalance.save();
		return account;
	}

	@Test
	void groupKeepsItsAccountsAndTheAccountsOfItsFolders()
	{
		CmFolder folder = new CmFolder();
		folder.setName("Folder");
		folder.setTenant(Tenant.getATenant());
		folder.save();
		Account listed = account("listed", null, "100.00");
		Account inFolder = account("in folder", folder, "20.50");
		// This account is in neither the group nor its folder, so its 7.00 must stay out of the
		// sum: 100.00 + 20.50 = 120.50.
		account("other", null, "7.00");
		CmValueGroup group = new CmValueGroup();
		group.setName("Group");
		group.setTenant(Tenant.getATenant());
		group.setAccounts(new ArrayList<>(Collections.singletonList(listed)));
		group.setFolders(new ArrayList<>(Collections.singletonList(folder)));
		group.save();

		// The start day and 3 give three balance columns starting on the first day.
		ValueBalancesDataProvider.Data[] rows = new ValueBalancesDataProvider(group, start, 3, true,
				new DatabasePreferenceStore(Preference.ApplicationId.CM, user), ProgressMonitorDummy.getInstance()).getData(user);

		// two account rows, the separator row and the one sum row of the single currency
		assertEquals(4, rows.length);
		// The two account rows are compared as a set, so the test does not depend on their order.
		Set<Integer> accountIds = new HashSet<>(Arrays.asList(rows[0].account.getId(), rows[1].account.getId()));
		assertEquals(new HashSet<>(Arrays.asList(listed.getId(), inFolder.getId())), accountIds);
		assertEquals("", rows[2].currency);
		assertNull(rows[3].account);
		assertEquals("EUR", rows[3].currency);
		assertTrue(rows[3].onlyOneSum);
		// the first day's balance fills all three columns of each account
		for (int i = 0; i < 3; i++)
		{
			// compareTo ignores scale, so 120.50 also matches a sum stored with another number of
			// decimals.
			assertEquals(0, new BigDecimal("120.50").compareTo(rows[3].balances[i].getValueBalance()));
		}
	}
}
