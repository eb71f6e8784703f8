package de.garvovio.banking.database.api;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Properties;

/**
 * The JDBC connection settings of a workspace. Without a settings file the workspace holds
 * its own embedded H2 database; a dedicated database (see {@link DatabaseMigrationWizard})
 * is named in the file {@value #SETTINGS_FILE} of the workspace.
 */
public class JdbcSettings
{
	/** Name of the embedded database in the workspace. */
	public static final String DATABASE_NAME = "bl"; //$NON-NLS-1$
	/** File in the workspace that names a dedicated database. */
	public static final String SETTINGS_FILE = "database.properties"; //$NON-NLS-1$

	private static final String URL = "url"; //$NON-NLS-1$
	private static final String USER = "user"; //$NON-NLS-1$
	private static final String PASSWORD = "password"; //$NON-NLS-1$
	private static final String DRIVER = "driver"; //$NON-NLS-1$
	private static final String H2_DRIVER = "org.h2.Driver"; //$NON-NLS-1$
	/** Words H2 2 reserves that the entities use as table or column names. */
	private static final String H2_OPTIONS = ";NON_KEYWORDS=USER,VALUE,KEY,YEAR,MONTH,DAY,FETCH,HOUR,MINUTE"; //$NON-NLS-1$

	private final File workspaceDir;
	private String url;
	private String user;
	private String password;
	private String driver;

	/**
	 * Reads the settings of a workspace.
	 *
	 * @param workspaceDir  the workspace (data) directory
	 */
	public JdbcSettings(File workspaceDir)
	{
		this.workspaceDir = workspaceDir;
		File file = new File(workspaceDir, SETTINGS_FILE);
		Properties props = new Properties();
		if (file.isFile())
		{
			try (InputStream in = new FileInputStream(file))
			{
				props.load(in);
			}
			catch (IOException e)
			{
				props.clear();
			}
		}
		this.url = props.getProperty(URL, getEmbeddedUrl(workspaceDir));
		this.user = props.getProperty(USER, "sa"); //$NON-NLS-1$
		this.password = props.getProperty(PASSWORD, ""); //$NON-NLS-1$
		this.driver = props.getProperty(DRIVER, H2_DRIVER);
	}

	/**
	 * Settings of a dedicated database.
	 */
	public JdbcSettings(File workspaceDir, String url, String user, String password, String driver)
	{
		this.workspaceDir = workspaceDir;
		this.url = url;
		this.user = user;
		this.password = password;
		this.driver = driver;
	}

	/**
	 * @param workspaceDir  a workspace directory
	 * @return  the URL of the workspace's embedded H2 database
	 */
	public static String getEmbeddedUrl(File workspaceDir)
	{
		return "jdbc:h2:file:" + new File(workspaceDir, DATABASE_NAME).getAbsolutePath() + H2_OPTIONS; //$NON-NLS-1$
	}

	/**
	 * @return  true if these settings name the workspace's embedded H2 database
	 */
	public boolean isEmbedded()
	{
		return url.startsWith("jdbc:h2:file:") || url.startsWith("jdbc:h2:./") || url.startsWith("jdbc:h2:~"); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
	}

	/**
	 * @return  the H2 database file (without the .mv.db extension) of the embedded database
	 */
	public File getEmbeddedDatabaseFile()
	{
		return new File(workspaceDir, DATABASE_NAME);
	}

	/**
	 * Writes these settings to the workspace, so the next start uses them.
	 *
	 * @throws IOException  if the file cannot be written
	 */
	public void store() throws IOException
	{
		Properties props = new Properties();
		props.setProperty(URL, url);
		props.setProperty(USER, user);
		props.setProperty(PASSWORD, password);
		props.setProperty(DRIVER, driver);
		try (OutputStream out = new FileOutputStream(new File(workspaceDir, SETTINGS_FILE)))
		{
			props.store(out, null);
		}
	}

	public File getWorkspaceDir()
	{
		return workspaceDir;
	}

	public String getUrl()
	{
		return url;
	}

	public String getUser()
	{
		return user;
	}

	public String getPassword()
	{
		return password;
	}

	public String getDriver()
	{
		return driver;
	}
}
