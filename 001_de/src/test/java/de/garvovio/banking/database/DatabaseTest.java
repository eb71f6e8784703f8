package de.garvovio.banking.database;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import de.garvovio.banking.database.api.Database;
import de.garvovio.banking.database.vo.Tenant;
import de.garvovio.banking.database.vo.User;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Starts the H2 database of a data directory the way the program does at start, with the
 * directory given as the platform's instance area.
 */
class DatabaseTest
{
	@TempDir
	Path dataDir;

	@BeforeEach
	void useDataDir()
	{
		System.setProperty("osgi.instance.area", dataDir.toUri().toString());
	}

	@AfterEach
	void stop()
	{
		Database.stop();
		System.clearProperty("osgi.instance.area");
	}

	@Test
	void savesUserWithTenantAndFindsHimByName()
	{
		assertTrue(Database.start(true));
		assertTrue(Files.exists(dataDir.resolve("bl.mv.db")));
		Tenant.ensureDefaultTenant();
		Tenant tenant = Tenant.getATenant();
		assertNotNull(tenant);

		User user = new User();
		user.setName("alice");
		List<Tenant> tenants = new ArrayList<>();
		tenants.add(tenant);
		user.setTenants(tenants);
		user.save();

		User found = User.getUser("alice");
		assertEquals(user.getId(), found.getId());
		assertEquals(Tenant.DEFAULT_TENANT_NAME, found.getTenants().get(0).getName());
		assertNull(User.getUser("bob"));
	}

	@Test
	void keepsDataAndSingleDefaultTenantOverRestart()
	{
		assertTrue(Database.start(true));
		Tenant.ensureDefaultTenant();
		User user = new User();
		user.setName("alice");
		user.save();
		Database.stop();

		// the second start finds the tables and must neither create them again nor lose the rows
		assertTrue(Database.start(true));
		Tenant.ensureDefaultTenant();
		assertEquals(1, Tenant.getAllTenants().size());
		assertEquals(1, User.getAll().size());
		assertNotNull(User.getUser("alice"));
	}
}
