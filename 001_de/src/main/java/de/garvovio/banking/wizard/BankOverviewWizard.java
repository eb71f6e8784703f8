/*
 * Shows a read-only grid of the banks of the current user's tenants against every user. There is
 * one row per bank settings entry, a bank column with name, image and a customer-id tooltip, and
 * one column per user holding that user's bank user entry. The single page builds the whole table
 * in createControl, and finishing stores nothing. The nested action opens the wizard in a dialog
 * on its workbench window until the action is disposed.
 */
package de.garvovio.banking.wizard;

import de.garvovio.banking.Messages;
import de.garvovio.banking.api.BankingApiMessages;
import de.garvovio.banking.application.Application;
import de.garvovio.banking.core.Bank;
import de.garvovio.banking.database.vo.BankSettings;
import de.garvovio.banking.database.vo.BankUser;
import de.garvovio.banking.database.vo.User;

import java.util.List;

import org.eclipse.jface.action.Action;
import org.eclipse.jface.layout.TableColumnLayout;
import org.eclipse.jface.viewers.ArrayContentProvider;
import org.eclipse.jface.viewers.CellLabelProvider;
import org.eclipse.jface.viewers.ColumnViewerToolTipSupport;
import org.eclipse.jface.viewers.ColumnWeightData;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.jface.viewers.TableViewerColumn;
import org.eclipse.jface.viewers.ViewerCell;
import org.eclipse.jface.wizard.Wizard;
import org.eclipse.jface.wizard.WizardDialog;
import org.eclipse.jface.wizard.WizardPage;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Table;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.actions.ActionFactory;
import org.eclipse.ui.help.IWorkbenchHelpSystem;

/**
 * This wizard shows an overview of the available bank settings and the bank users of each user.
 *
 */
public class BankOverviewWizard extends Wizard {
	/**
	 * Created by the page in createControl and read by the per-user label providers to find each
	 * cell's column.
	 */
	private TableViewer viewer;
	/**
	 * All users, one table column each, loaded when the page control is created.
	 */
	private List<User> users;

	public BankOverviewWizard() {
		addPage(myPage);
		setWindowTitle(BankingApiMessages.getString("GeneralMessages.bankConnections"));
	}

	/**
	 * Built as a field initializer, so the page exists before the constructor body adds it.
	 */
	private final WizardPage myPage = new WizardPage("Overview") {
		private static final String CONTEXT_HELP = "de.garvovio.banking.application.general_bank_assignment";

		@Override
		public void createControl(Composite parent) {

			IWorkbenchHelpSystem helpSystem = PlatformUI.getWorkbench().getHelpSystem();
			if (helpSystem != null) {
				helpSystem.setHelp(parent, CONTEXT_HELP);
			}

			setTitle(Messages.getString("BankOverviewWizard.page.title"));
			setMessage(Messages.getString("BankOverviewWizard.page.message"));

			Composite container = new Composite(parent, SWT.NONE);
			container.setLayout(new GridLayout());
			container.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true));

			// The container becomes the page control before the table is created inside it.
			setControl(container);
			viewer = new TableViewer(container, 592640);
			Table table = viewer.getTable();
			table.setHeaderVisible(true);
			table.setLinesVisible(true);
			table.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true));

			TableColumnLayout layout = new TableColumnLayout();
			// The table's parent is the container, so this column layout replaces the grid layout
			// set above. Column widths then follow the weights; with two users they are 10:5:5,
			// giving the bank column half the width.
			table.getParent().setLayout(layout);

			viewer.setContentProvider(new ArrayContentProvider());
			// Needed so the bank column's getToolTipText is actually shown.
			ColumnViewerToolTipSupport.enableFor(viewer);

			TableViewerColumn firstColumn = new TableViewerColumn(viewer, SWT.NONE);
			firstColumn.getColumn().setText(BankingApiMessages.getString("GeneralMessages.bank"));
			layout.setColumnData(firstColumn.getColumn(), new ColumnWeightData(10));
			firstColumn.getColumn().setResizable(true);
			firstColumn.getColumn().setMoveable(true);
			firstColumn.setLabelProvider(new CellLabelProvider() {

				@Override
				public void update(ViewerCell cell) {
					BankSettings bankSettings = (BankSettings) cell.getElement();
					cell.setText(bankSettings.getDisplayName());
					cell.setImage(Bank.getImage(bankSettings));
				}

				@Override
				public String getToolTipText(Object element) {
					BankSettings bankSettings = (BankSettings) element;
					return BankingApiMessages.getString("GeneralMessages.customerID2", bankSettings.getCustomerId());
				}
			});

			users = User.getAll();
			for (final User user : users) {
				TableViewerColumn column = new TableViewerColumn(viewer, SWT.CENTER);
				column.getColumn().setText(user.getName());
				column.getColumn().setResizable(true);
				column.getColumn().setMoveable(true);
				column.getColumn().setText(user.getName());
				// Stores the user on the column so the label provider can recover it from the
				// cell's column index.
				column.getColumn().setData(user);

				column.setLabelProvider(new CellLabelProvider() {

					@Override
					public void update(ViewerCell cell) {
						BankSettings bankSettings = (BankSettings) cell.getElement();
						// The user comes from the column data set above, found through the cell's
						// column index.
						User user2 = (User) viewer.getTable().getColumn(cell.getColumnIndex()).getData();
						BankUser bankUser = BankUser.findBankUser(bankSettings, user2);

						// If this user has no bank user for the bank, the cell gets no text.
						if (bankUser != null) {
							String text = bankUser.getDefaultUser();
							if (text == null) {
								text = "";
							}
							// The default user id gets one symbol for CREATED and another for
							// LOCKED, while NOT_USED, READY and USED_NO_INI share a third. Any
							// other state adds nothing.
							switch (bankUser.getState()) {
							case CREATED:
								text += " \u2705";
								break;
							case LOCKED:
								text += " \u2715";
								break;
							case NOT_USED:
							case READY:
							case USED_NO_INI:
								text += " \u2713";
								break;
							}
							cell.setText(text);
						}
					}

				});
				layout.setColumnData(column.getColumn(), new ColumnWeightData(5));
			}

			// Rows are the bank settings of the current user's tenants, and the page counts as
			// complete as soon as it is built.
			List<BankSettings> banks = BankSettings.findBanksForTenants(Application.CURRENT_USER.getTenants());
			viewer.setInput(banks);
			setPageComplete(true);
		}

		@Override
		public void performHelp() {
			IWorkbenchHelpSystem helpSystem = PlatformUI.getWorkbench().getHelpSystem();
			if (helpSystem != null) {
				helpSystem.displayHelp(CONTEXT_HELP);
			}
		}
	};

	@Override
	public boolean performFinish() {
		// Nothing is stored on finish; the dialog just closes.
		return true;
	}

	/**
	 * Action that opens the bank overview wizard.
	 */
	public static class BankOverviewAction extends Action implements ActionFactory.IWorkbenchAction {

		public static final String ACTION_ID = "bank_overview";
		private IWorkbenchWindow workbenchWindow;

		public BankOverviewAction(IWorkbenchWindow workbenchWindow) {
			this.workbenchWindow = workbenchWindow;
			setText(Messages.getString("BankOverviewWizard.page.title"));
			setId(ACTION_ID);
		}

		@Override
		public void run() {
			// After dispose the window is null, so running the action does nothing.
			if (workbenchWindow != null) {
				BankOverviewWizard wizard = new BankOverviewWizard();
				WizardDialog wizardDialog = new WizardDialog(workbenchWindow.getShell(), wizard);
				wizardDialog.open();
			}
		}

		@Override
		public void dispose() {
			this.workbenchWindow = null;
		}

	}
}
