package de.garvovio.banking.application;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import de.garvovio.banking.bank.DatabaseToken;
import de.garvovio.banking.bank.SoftwareToken;
import de.garvovio.banking.database.api.Database;
import de.garvovio.banking.database.vo.Tenant;
import de.garvovio.banking.database.vo.User;
import de.garvovio.zkasecurity.InvalidPasswordException;

import java.nio.file.Path;
import java.sql.Date;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The first start behind the window: an empty data directory gets its database, the setup
 * creates the first user with his login password as SetupWizard does it (the password page's
 * software token, the user's data key protected by it), and the login check accepts only that
 * password.
 */
class FirstStartTest {

	@TempDir
	Path dataDir;

	@BeforeEach
	void startDatabase() {
		assertTrue(Database.start(dataDir.toFile(), true));
		// as Application.start does after opening the database
		Tenant.ensureDefaultTenant();
	}

	@AfterEach
	void stopDatabase() {
		Database.stop();
	}

	@Test
	void firstUserLogsInWithHisPasswordOnly() {
		assertTrue(User.getAll().isEmpty(), "an empty data directory starts with the setup wizard");
		setUpFirstUser("admin", "Start-2024!");

		User stored = User.getUser("admin");
		assertNotNull(stored);
		assertTrue(DatabaseToken.checkPassword(stored, "Start-2024!".toCharArray(), null));
		assertFalse(DatabaseToken.checkPassword(stored, "start-2024!".toCharArray(), null));
		assertFalse(DatabaseToken.checkPassword(stored, new char[0], null));
	}

	@Test
	void passwordChangeNeedsTheOldPassword() throws Exception {
		setUpFirstUser("admin", "Start-2024!");
		User user = User.getUser("admin");

		assertThrows(InvalidPasswordException.class,
				() -> DatabaseToken.updateLoginPassword(user, "wrong".toCharArray(), "Other-2025!".toCharArray(), null));
		assertTrue(DatabaseToken.checkPassword(User.getUser("admin"), "Start-2024!".toCharArray(), null));

		DatabaseToken.updateLoginPassword(user, "Start-2024!".toCharArray(), "Other-2025!".toCharArray(), null);
		User changed = User.getUser("admin");
		assertFalse(DatabaseToken.checkPassword(changed, "Start-2024!".toCharArray(), null));
		assertTrue(DatabaseToken.checkPassword(changed, "Other-2025!".toCharArray(), null));
	}

	/**
	 * What SetupThread.createUser does with the token PasswordPage builds from the entered password.
	 */
	private static void setUpFirstUser(String name, String password) {
		SoftwareToken token = new SoftwareToken(password.toCharArray());
		User user = new User();
		user.setName(name);
		user.setAdmin(true);
		user.setSecurityMedium(User.SecurityMedium.SOFTWARE);
		EncryptLocalData.createAndSaveKey(user, token);
		user.setLastPasswordChange(new Date(System.currentTimeMillis()));
		List<Tenant> tenants = new ArrayList<>();
		tenants.add(Tenant.getATenant());
		user.setTenants(tenants);
		user.save();
	}
}
