package de.garvovio.banking.database.api;

import de.garvovio.persistence.DBType;

import io.ebean.DatabaseFactory;
import io.ebean.config.DatabaseConfig;
import io.ebean.datasource.DataSourceConfig;
import io.ebean.plugin.BeanType;

import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.Driver;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Properties;

/**
 * The connection of the program to its database: which database it is and how Ebean reaches it.
 */
public abstract class DatabaseConnection
{
	/** Name under which the program's database is registered with Ebean. */
	public static final String SERVER_NAME = "bl"; //$NON-NLS-1$

	/** The entity classes; inside OSGi Ebean cannot find them on the class path. */
	static final Class<?>[] ENTITY_CLASSES = {
		de.garvovio.banking.database.vo.Account.class,
		de.garvovio.banking.database.vo.AccountPermission.class,
		de.garvovio.banking.database.vo.ApOverwrite.class,
		de.garvovio.banking.database.vo.ApplicationInfo.class,
		de.garvovio.banking.database.vo.AutomaticExport.class,
		de.garvovio.banking.database.vo.AwzelDikaEntry.class,
		de.garvovio.banking.database.vo.AwzelDirInvEntry.class,
		de.garvovio.banking.database.vo.AwzelEntry.class,
		de.garvovio.banking.database.vo.AwzelExport.class,
		de.garvovio.banking.database.vo.AwzelParticipantCompany.class,
		de.garvovio.banking.database.vo.AwzelParticipantContactPerson.class,
		de.garvovio.banking.database.vo.AwzelTransitEntry.class,
		de.garvovio.banking.database.vo.BankSettings.class,
		de.garvovio.banking.database.vo.BankUser.class,
		de.garvovio.banking.database.vo.BankUserHtdInfo.class,
		de.garvovio.banking.database.vo.ClusterNode.class,
		de.garvovio.banking.database.vo.CmBalance.class,
		de.garvovio.banking.database.vo.CmBank.class,
		de.garvovio.banking.database.vo.CmBooking.class,
		de.garvovio.banking.database.vo.CmBookingFilter.class,
		de.garvovio.banking.database.vo.CmCategory.class,
		de.garvovio.banking.database.vo.CmCharge.class,
		de.garvovio.banking.database.vo.CmCheck.class,
		de.garvovio.banking.database.vo.CmFolder.class,
		de.garvovio.banking.database.vo.CmPage.class,
		de.garvovio.banking.database.vo.CmPdfStatement.class,
		de.garvovio.banking.database.vo.CmStatement.class,
		de.garvovio.banking.database.vo.CmValueGroup.class,
		de.garvovio.banking.database.vo.Conversion.class,
		de.garvovio.banking.database.vo.ConverterFormat.class,
		de.garvovio.banking.database.vo.DirectoryScanner.class,
		de.garvovio.banking.database.vo.DsBank.class,
		de.garvovio.banking.database.vo.DsOpenOrder.class,
		de.garvovio.banking.database.vo.DsOpenOrderSigner.class,
		de.garvovio.banking.database.vo.DsOrderDetails.class,
		de.garvovio.banking.database.vo.DsSigningInfo.class,
		de.garvovio.banking.database.vo.ExportFile.class,
		de.garvovio.banking.database.vo.Fetch.class,
		de.garvovio.banking.database.vo.FetchFilter.class,
		de.garvovio.banking.database.vo.HacEntry.class,
		de.garvovio.banking.database.vo.HacFilter.class,
		de.garvovio.banking.database.vo.License.class,
		de.garvovio.banking.database.vo.Log.class,
		de.garvovio.banking.database.vo.Notification.class,
		de.garvovio.banking.database.vo.NotificationFilter.class,
		de.garvovio.banking.database.vo.NotificationPmtInf.class,
		de.garvovio.banking.database.vo.NotificationSetting.class,
		de.garvovio.banking.database.vo.NotificationTrx.class,
		de.garvovio.banking.database.vo.OpenPayment.class,
		de.garvovio.banking.database.vo.OrderType.class,
		de.garvovio.banking.database.vo.PasswordHistory.class,
		de.garvovio.banking.database.vo.PaymentExchangeRate.class,
		de.garvovio.banking.database.vo.PaymentFilter.class,
		de.garvovio.banking.database.vo.PaymentFolder.class,
		de.garvovio.banking.database.vo.PaymentOriginator.class,
		de.garvovio.banking.database.vo.PaymentProperties.class,
		de.garvovio.banking.database.vo.PaymentRecipient.class,
		de.garvovio.banking.database.vo.PaymentRecipientFilter.class,
		de.garvovio.banking.database.vo.PaymentTemplate.class,
		de.garvovio.banking.database.vo.PaymentTransferType.class,
		de.garvovio.banking.database.vo.PdfStatementsFilter.class,
		de.garvovio.banking.database.vo.PeriodicPayment.class,
		de.garvovio.banking.database.vo.Preference.class,
		de.garvovio.banking.database.vo.ProtocolSetting.class,
		de.garvovio.banking.database.vo.PtkEntry.class,
		de.garvovio.banking.database.vo.PtkFilter.class,
		de.garvovio.banking.database.vo.RSAPublicKey.class,
		de.garvovio.banking.database.vo.Scheduler.class,
		de.garvovio.banking.database.vo.SclDirectory.class,
		de.garvovio.banking.database.vo.Send.class,
		de.garvovio.banking.database.vo.SendFilter.class,
		de.garvovio.banking.database.vo.SignedPayment.class,
		de.garvovio.banking.database.vo.Sorting.class,
		de.garvovio.banking.database.vo.Tenant.class,
		de.garvovio.banking.database.vo.UrgentPaymentRecipient.class,
		de.garvovio.banking.database.vo.User.class,
		de.garvovio.banking.database.vo.UserEffectivePermission.class,
		de.garvovio.banking.database.vo.UserPermission.class,
		de.garvovio.banking.database.vo.WorkspaceFile.class,
		de.garvovio.banking.database.vo.Yubikey.class,
		de.garvovio.banking.database.vo.ZipFilter.class
	};

	private static DatabaseConnection instance;

	private final JdbcSettings settings;
	private io.ebean.Database database;
	private DBType dbType = DBType.H2;

	protected DatabaseConnection(JdbcSettings settings)
	{
		this.settings = settings;
	}

	/**
	 * @return  the connection of the running program, null before {@link Database#start(boolean)}
	 */
	public static DatabaseConnection getInstance()
	{
		return instance;
	}

	static void setInstance(DatabaseConnection connection)
	{
		instance = connection;
	}

	public JdbcSettings getSettings()
	{
		return settings;
	}

	public io.ebean.Database getDatabase()
	{
		return database;
	}

	/**
	 * @return  the kind of database the program runs on
	 */
	public DBType getDbType()
	{
		return dbType;
	}

	/**
	 * Opens the database as the default Ebean database.
	 *
	 * @param createSchema  create the tables if the database holds none yet
	 * @return  the database
	 * @throws SQLException  if the database cannot be reached
	 */
	io.ebean.Database open(boolean createSchema) throws SQLException
	{
		boolean empty;
		try (Connection con = connect(settings))
		{
			DatabaseMetaData meta = con.getMetaData();
			dbType = DBType.fromProductName(meta.getDatabaseProductName());
			empty = !hasTables(meta);
		}
		DatabaseConfig config = createConfig(SERVER_NAME, settings);
		config.setDefaultServer(true);
		config.setRegister(true);
		if (createSchema && empty)
		{
			config.setDdlGenerate(true);
			config.setDdlRun(true);
			config.setDdlCreateOnly(true);
		}
		database = create(config);
		return database;
	}

	void close()
	{
		if (database != null)
		{
			database.shutdown(true, false);
			database = null;
		}
	}

	/**
	 * Opens a plain JDBC connection with the driver the settings name.
	 *
	 * @param settings  the settings of the database
	 * @return  the connection
	 * @throws SQLException  if the driver is missing or the database cannot be reached
	 */
	static Connection connect(JdbcSettings settings) throws SQLException
	{
		Driver driver;
		try
		{
			driver = (Driver) Class.forName(settings.getDriver()).getDeclaredConstructor().newInstance();
		}
		catch (ReflectiveOperationException e)
		{
			throw new SQLException(e);
		}
		Properties props = new Properties();
		props.setProperty("user", settings.getUser()); //$NON-NLS-1$
		props.setProperty("password", settings.getPassword()); //$NON-NLS-1$
		Connection con = driver.connect(settings.getUrl(), props);
		if (con == null)
		{
			throw new SQLException(settings.getUrl());
		}
		return con;
	}

	private static boolean hasTables(DatabaseMetaData meta) throws SQLException
	{
		try (ResultSet rs = meta.getTables(null, null, "%", new String[] { "TABLE" })) //$NON-NLS-1$ //$NON-NLS-2$
		{
			while (rs.next())
			{
				String schema = rs.getString("TABLE_SCHEM"); //$NON-NLS-1$
				if (schema == null || !schema.equalsIgnoreCase("INFORMATION_SCHEMA")) //$NON-NLS-1$
				{
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * Builds the Ebean configuration for the settings, with the entity classes given explicitly.
	 */
	static DatabaseConfig createConfig(String name, JdbcSettings settings)
	{
		DatabaseConfig config = new DatabaseConfig();
		config.setName(name);
		DataSourceConfig ds = new DataSourceConfig();
		ds.setUrl(settings.getUrl());
		ds.setUsername(settings.getUser());
		ds.setPassword(settings.getPassword());
		ds.setDriver(settings.getDriver());
		config.setDataSourceConfig(ds);
		config.setDisableClasspathSearch(true);
		for (Class<?> cls : ENTITY_CLASSES)
		{
			config.addClass(cls);
		}
		return config;
	}

	static io.ebean.Database create(DatabaseConfig config)
	{
		// Ebean finds its parts with the ServiceLoader, which inside OSGi needs the loader of the
		// bundle that holds Ebean (it imports the entity packages dynamically).
		return DatabaseFactory.createWithContextClassLoader(config, DatabaseFactory.class.getClassLoader());
	}

	/**
	 * Opens a further database (for example another workspace's) that is neither registered
	 * nor the default.
	 *
	 * @param settings  the settings of the database
	 * @return  the database
	 */
	public static io.ebean.Database createNewEbeanServer(JdbcSettings settings)
	{
		DatabaseConfig config = createConfig(SERVER_NAME + System.identityHashCode(settings), settings);
		config.setDefaultServer(false);
		config.setRegister(false);
		return create(config);
	}

	/**
	 * @return  product name and version of the program's database
	 */
	public static String getDatabaseType()
	{
		try (Connection con = DB.getDefault().dataSource().getConnection())
		{
			DatabaseMetaData meta = con.getMetaData();
			return meta.getDatabaseProductName() + " " + meta.getDatabaseProductVersion(); //$NON-NLS-1$
		}
		catch (SQLException e)
		{
			return String.valueOf(instance == null ? null : instance.getDbType());
		}
	}

	/**
	 * Allows or forbids explicit values in the identity column of a table. Only Microsoft SQL
	 * Server needs this; on the others explicit ids are always allowed.
	 *
	 * @param beanType  the entity of the table
	 * @param on  allow explicit ids
	 */
	public void switchIdentityInsert(Class<?> beanType, boolean on)
	{
		if (DBType.MSSQL.equals(dbType))
		{
			BeanType<?> type = database.pluginApi().beanType(beanType);
			database.sqlUpdate("SET IDENTITY_INSERT " + type.baseTable() + (on ? " ON" : " OFF")).execute(); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
		}
	}
}
