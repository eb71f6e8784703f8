package de.garvovio.banking.database.api;

import io.ebean.SqlRow;

import java.io.File;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.List;

import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.wizard.WizardDialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;
import org.eclipse.swt.widgets.TableItem;
import org.eclipse.swt.widgets.Text;

/**
 * Starts and stops the program's database, the H2 database in the workspace unless the
 * workspace names a dedicated one (see {@link JdbcSettings}).
 */
public final class Database
{
	/** What the SQL dialog is opened for. */
	public enum Action
	{
		/** Run SQL statements against the database. */
		DEBUGGER,
		/** Move the data into a dedicated database. */
		MIGRATE
	}

	private Database()
	{
	}

	/**
	 * Opens the database of the workspace as the default database.
	 *
	 * @param createSchema  create the tables when the database holds none yet
	 * @return  false if the database could not be opened (the user has been told why)
	 */
	public static boolean start(boolean createSchema)
	{
		return start(EclipseDatabaseConnection.getWorkspaceDir(), createSchema);
	}

	/**
	 * Opens the database of a workspace directory as the default database.
	 *
	 * @param workspaceDir  the workspace directory
	 * @param createSchema  create the tables when the database holds none yet
	 * @return  false if the database could not be opened
	 */
	public static boolean start(File workspaceDir, boolean createSchema)
	{
		EclipseDatabaseConnection connection = new EclipseDatabaseConnection(workspaceDir);
		try
		{
			connection.open(createSchema);
		}
		catch (SQLException | RuntimeException e)
		{
			showError(e);
			return false;
		}
		DatabaseConnection.setInstance(connection);
		de.garvovio.banking.api.WorkspaceFileSystem.initialize(workspaceDir);
		return true;
	}

	/**
	 * Closes the database.
	 */
	public static void stop()
	{
		DatabaseConnection connection = DatabaseConnection.getInstance();
		if (connection != null)
		{
			connection.close();
			DatabaseConnection.setInstance(null);
		}
	}

	private static void showError(Exception e)
	{
		String message = "The database could not be opened: " + e.getMessage(); //$NON-NLS-1$
		e.printStackTrace();
		if (Display.getCurrent() != null)
		{
			MessageDialog.openError(null, "Database", message); //$NON-NLS-1$
		}
	}

	/**
	 * Asks for the credentials of the database and, if they are right, opens the SQL dialog or
	 * the migration wizard.
	 *
	 * @param action  what to open
	 */
	public static void openSqlDialogAndAskForPassword(Action action)
	{
		JdbcSettings settings = DatabaseConnection.getInstance().getSettings();
		PasswordDialog pwDialog = new PasswordDialog(null, settings);
		if (pwDialog.open() != Dialog.OK)
		{
			return;
		}
		if (Action.MIGRATE.equals(action))
		{
			new WizardDialog(null, new DatabaseMigrationWizard(true)).open();
		}
		else
		{
			new SqlDialog(null).open();
		}
	}

	/**
	 * Asks for user and password of the database and checks them with a connection.
	 */
	private static final class PasswordDialog extends Dialog
	{
		private final JdbcSettings settings;
		private Text userText;
		private Text passwordText;
		private Label errorLabel;

		PasswordDialog(Shell shell, JdbcSettings settings)
		{
			super(shell);
			this.settings = settings;
		}

		@Override
		protected void configureShell(Shell shell)
		{
			super.configureShell(shell);
			shell.setText("Database"); //$NON-NLS-1$
		}

		@Override
		protected Control createDialogArea(Composite parent)
		{
			Composite area = (Composite) super.createDialogArea(parent);
			area.setLayout(new GridLayout(2, false));
			new Label(area, SWT.NONE).setText("User:"); //$NON-NLS-1$
			userText = new Text(area, SWT.BORDER);
			userText.setText(settings.getUser());
			userText.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));
			new Label(area, SWT.NONE).setText("Password:"); //$NON-NLS-1$
			passwordText = new Text(area, SWT.BORDER | SWT.PASSWORD);
			passwordText.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));
			errorLabel = new Label(area, SWT.NONE);
			errorLabel.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 2, 1));
			return area;
		}

		@Override
		protected void okPressed()
		{
			JdbcSettings entered = new JdbcSettings(settings.getWorkspaceDir(), settings.getUrl(), userText.getText(),
					passwordText.getText(), settings.getDriver());
			try (Connection con = DatabaseConnection.connect(entered))
			{
				super.okPressed();
			}
			catch (SQLException e)
			{
				errorLabel.setText(String.valueOf(e.getMessage()));
				passwordText.selectAll();
				passwordText.setFocus();
			}
		}
	}

	/**
	 * Runs SQL statements against the database and shows the rows of a query.
	 */
	private static final class SqlDialog extends Dialog
	{
		private Text sqlText;
		private Table resultTable;
		private Label statusLabel;

		SqlDialog(Shell shell)
		{
			super(shell);
			setShellStyle(getShellStyle() | SWT.RESIZE | SWT.MAX);
		}

		@Override
		protected void configureShell(Shell shell)
		{
			super.configureShell(shell);
			shell.setText("SQL"); //$NON-NLS-1$
			shell.setSize(900, 600);
		}

		@Override
		protected Control createDialogArea(Composite parent)
		{
			Composite area = (Composite) super.createDialogArea(parent);
			sqlText = new Text(area, SWT.BORDER | SWT.MULTI | SWT.V_SCROLL | SWT.WRAP);
			GridData gd = new GridData(SWT.FILL, SWT.FILL, true, false);
			gd.heightHint = 100;
			sqlText.setLayoutData(gd);
			statusLabel = new Label(area, SWT.NONE);
			statusLabel.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));
			resultTable = new Table(area, SWT.BORDER | SWT.FULL_SELECTION | SWT.V_SCROLL | SWT.H_SCROLL);
			resultTable.setHeaderVisible(true);
			resultTable.setLinesVisible(true);
			resultTable.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true));
			return area;
		}

		@Override
		protected void createButtonsForButtonBar(Composite parent)
		{
			createButton(parent, IDialogConstants.PROCEED_ID, "Execute", true); //$NON-NLS-1$
			createButton(parent, IDialogConstants.CLOSE_ID, IDialogConstants.CLOSE_LABEL, false);
		}

		@Override
		protected void buttonPressed(int buttonId)
		{
			if (buttonId == IDialogConstants.PROCEED_ID)
			{
				execute(sqlText.getText().trim());
			}
			else
			{
				close();
			}
		}

		private void execute(String sql)
		{
			resultTable.removeAll();
			for (TableColumn column : resultTable.getColumns())
			{
				column.dispose();
			}
			try
			{
				if (sql.regionMatches(true, 0, "SELECT", 0, 6) || sql.regionMatches(true, 0, "SHOW", 0, 4)) //$NON-NLS-1$ //$NON-NLS-2$
				{
					List<SqlRow> rows = DB.sqlQuery(sql).findList();
					if (!rows.isEmpty())
					{
						for (String key : rows.get(0).keySet())
						{
							TableColumn column = new TableColumn(resultTable, SWT.LEFT);
							column.setText(key);
							column.setWidth(120);
						}
					}
					for (SqlRow row : rows)
					{
						TableItem item = new TableItem(resultTable, SWT.NONE);
						int i = 0;
						for (Object value : row.values())
						{
							item.setText(i++, String.valueOf(value));
						}
					}
					statusLabel.setText(rows.size() + " rows"); //$NON-NLS-1$
				}
				else
				{
					int count = DB.sqlUpdate(sql).execute();
					statusLabel.setText(count + " rows changed"); //$NON-NLS-1$
				}
			}
			catch (RuntimeException e)
			{
				statusLabel.setText(String.valueOf(e.getMessage()));
			}
		}
	}
}
