package de.garvovio.banking.database.api;

import java.io.File;
import java.sql.SQLException;

import org.eclipse.core.runtime.Platform;
import org.h2.tools.Server;

/**
 * The database connection of the running program: the database of its workspace (the
 * instance location of the platform).
 */
public class EclipseDatabaseConnection extends DatabaseConnection
{
	private Server tcpServer;

	public EclipseDatabaseConnection(File workspaceDir)
	{
		super(new JdbcSettings(workspaceDir));
	}

	/**
	 * @return  the workspace directory of the running platform; outside a running platform the
	 *          directory that the system property osgi.instance.area names
	 */
	public static File getWorkspaceDir()
	{
		if (Platform.isRunning() && Platform.getInstanceLocation() != null && Platform.getInstanceLocation().isSet())
		{
			return Platform.getLocation().toFile().getAbsoluteFile();
		}
		String area = System.getProperty("osgi.instance.area"); //$NON-NLS-1$
		if (area != null && area.startsWith("file:")) //$NON-NLS-1$
		{
			area = area.substring(5);
		}
		return new File(area != null ? area : "workspace").getAbsoluteFile(); //$NON-NLS-1$
	}

	/**
	 * Opens the embedded H2 database to other programs over TCP, so that more than one user
	 * can work with it at the same time.
	 *
	 * @return  true if the database is the embedded one and its port is open now
	 * @throws SQLException  if the port cannot be opened
	 */
	public boolean activateNetworkPort() throws SQLException
	{
		if (!getSettings().isEmbedded())
		{
			return false;
		}
		if (tcpServer == null)
		{
			tcpServer = Server.createTcpServer("-tcpAllowOthers", "-ifExists", "-baseDir", getSettings().getWorkspaceDir().getAbsolutePath()); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
			tcpServer.start();
		}
		return tcpServer.isRunning(false);
	}

	@Override
	void close()
	{
		super.close();
		if (tcpServer != null)
		{
			tcpServer.stop();
			tcpServer = null;
		}
	}
}
