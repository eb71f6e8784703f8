/*
 * Shows every account as a row with one checkbox column per user, lets the operator switch which
 * users hold an account permission, and writes the pending edits to the database when the wizard
 * finishes. The page's createControl loads users and accounts and builds one MyEditingSupport per
 * user column. Each support takes a snapshot of that user's permissions, overwrite records and
 * banks, then records clicks in its added, removed and overwrittenModified maps without touching
 * the database. MyCellLabelProvider draws each support's State, updateChangesCount sums the
 * pending edits to enable Finish, and performFinish runs save, which replays every map inside one
 * transaction. The supports list is indexed by column number minus one, so user columns and
 * supports must be created in the same order.
 */
package de.garvovio.banking.wizard;

import de.garvovio.banking.Messages;
import de.garvovio.banking.api.BankingApiMessages;
import de.garvovio.banking.core.Bank;
import de.garvovio.banking.core.GeneralTexts;
import de.garvovio.banking.core.SimpleTextFilterDialog;
import de.garvovio.banking.database.api.DB;
import de.garvovio.banking.database.vo.Account;
import de.garvovio.banking.database.vo.AccountPermission;
import de.garvovio.banking.database.vo.ApOverwrite;
import de.garvovio.banking.database.vo.BankSettings;
import de.garvovio.banking.database.vo.BankUser;
import de.garvovio.banking.database.vo.OrderType;
import de.garvovio.banking.database.vo.User;
import de.garvovio.banking.database.vo.UserPermission;
import de.garvovio.banking.database.vo.UserPermission.AuthorizationLevel;

import io.ebean.Expr;
import io.ebean.Expression;
import io.ebean.Transaction;

import java.lang.reflect.InvocationTargetException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.jface.action.Action;
import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.jface.fieldassist.ControlDecoration;
import org.eclipse.jface.fieldassist.FieldDecorationRegistry;
import org.eclipse.jface.operation.IRunnableWithProgress;
import org.eclipse.jface.resource.JFaceResources;
import org.eclipse.jface.viewers.ArrayContentProvider;
import org.eclipse.jface.viewers.CellEditor;
import org.eclipse.jface.viewers.CellLabelProvider;
import org.eclipse.jface.viewers.CheckboxCellEditor;
import org.eclipse.jface.viewers.EditingSupport;
import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.SelectionChangedEvent;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.jface.viewers.TableViewerColumn;
import org.eclipse.jface.viewers.ViewerCell;
import org.eclipse.jface.wizard.Wizard;
import org.eclipse.jface.wizard.WizardDialog;
import org.eclipse.jface.wizard.WizardPage;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;
import org.eclipse.swt.widgets.TableItem;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.actions.ActionFactory;
import org.eclipse.ui.help.IWorkbenchHelpSystem;

/**
 * The page's createControl fills viewer, users and supports, and save and updateChangesCount read
 * them later, so performFinish depends on the page control having been built.
 */
public class AccountOverviewWizard extends Wizard {

	TableViewer viewer;
	List<User> users;
	/**
	 * Holds one support per user column, in column order; the column data n maps to supports.get(n
	 * - 1), so for example user column 3 uses supports.get(2).
	 */
	final List<MyEditingSupport> supports = new ArrayList<MyEditingSupport>();
	/**
	 * Set by the viewer's selection listener and read only when building the page message.
	 */
	Account selectedAccount;
	/**
	 * When the banks differ, accounts are ordered by bank display name, otherwise by the account's
	 * default display name; descending sorts wrap this in Collections.reverseOrder.
	 */
	protected static final Comparator<Account> ACCOUNT_COMPARATOR = new Comparator<Account>() {
		public int compare(Account o1, Account o2) {
			BankSettings bank = o1.getBank(), bank1 = o2.getBank();
			if (!bank.equals(bank1))
				return bank.getDisplayName().compareTo(bank1.getDisplayName());
			return Account.getDefaultDisplayName(o1).compareTo(Account.getDefaultDisplayName(o2));
		}
	};

	private final WizardPage myPage = new WizardPage("Overview") {
		private static final String CONTEXT_HELP = "de.garvovio.banking.application.general_account_permissions";
		// The current table input; setFilter replaces it and the header listeners sort it in
		// place.
		List<Account> accounts;
		// Holds the direction to apply on the next click of the current sort column: each click
		// sorts and then flips it, and a click on a different column resets it to true first.
		boolean sortAscending = false;
		// Remembers the row painted yellow so that its background can be cleared when the
		// selection moves.
		TableItem selectedItem;
		private Label messageLabel;
		// Column 0 is the account column and 1..n are the user columns, the same numbers stored as
		// data on each user column.
		int sortColumn = 0;

		public void createControl(Composite parent) {
			IWorkbenchHelpSystem helpSystem = PlatformUI.getWorkbench().getHelpSystem();
			if (helpSystem != null)
				helpSystem.setHelp(parent, CONTEXT_HELP);
			super.setTitle(Messages.getString("AccountOverviewWizard.page.title"));
			super.setMessage(Messages.getString("AccountOverviewWizard.page.message"));
			Composite container = new Composite(parent, SWT.NONE);
			Composite headline = new Composite(container, SWT.NONE);
			headline.setLayout(new GridLayout(1, true));
			Label symbolsLabel = new Label(headline, SWT.NONE);
			String symbolsMeaning = Messages.getString("AccountOverviewWizard.symbolsMeaning");
			symbolsLabel.setText(symbolsMeaning);
			ControlDecoration cd = new ControlDecoration(symbolsLabel,
					SWT.TOP | SWT.RIGHT);
			Image img = FieldDecorationRegistry.getDefault().getFieldDecoration(FieldDecorationRegistry.DEC_CONTENT_PROPOSAL).getImage();
			cd.setImage(img);
			symbolsLabel.setToolTipText(Messages.getString("AccountOverviewWizard.symbolsExplanation"));
			container.setLayout(new GridLayout());
			container.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true));
			setControl(container);
			AccountOverviewWizard.this.viewer = new TableViewer(container, 592640);
			Table table = AccountOverviewWizard.this.viewer.getTable();
			table.setHeaderVisible(true);
			table.setLinesVisible(true);
			table.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true));
			// Row selection in the widget is cleared at once. This listener is the only caller of
			// updateChangesCount, so the change count in the message and the Finish state are
			// refreshed on table clicks.
			table.addSelectionListener(new SelectionListener() {
				public void widgetSelected(SelectionEvent e) {
					table.deselectAll();
					updateChangesCount();
				}

				public void widgetDefaultSelected(SelectionEvent e) {
					table.deselectAll();
					updateChangesCount();
				}
			});
			AccountOverviewWizard.this.viewer.setContentProvider(new ArrayContentProvider());
			TableViewerColumn column = new TableViewerColumn(AccountOverviewWizard.this.viewer, 0);
			final TableColumn column1 = column.getColumn();
			column1.setText(BankingApiMessages.getString("GeneralMessages.account"));
			column1.setResizable(true);
			column1.setMoveable(true);
			column1.addSelectionListener(new SelectionListener() {

				public void widgetSelected(SelectionEvent e) {
					widgetDefaultSelected(e);
				}

				public void widgetDefaultSelected(SelectionEvent e) {
					// A switch to this column restarts at ascending; later clicks on it alternate
					// because sortAscending is flipped after each sort.
					if (sortColumn != 0) {
						sortColumn = 0;
						sortAscending = true;
					}
					table.setSortColumn(column1);
					if (sortAscending) {
						table.setSortDirection(SWT.UP);
						Collections.sort(accounts, ACCOUNT_COMPARATOR);
					} else {
						table.setSortDirection(SWT.DOWN);
						Collections.sort(accounts, Collections.reverseOrder(ACCOUNT_COMPARATOR));
					}
					sortAscending = !sortAscending;
					viewer.refresh();
				}
			});
			column1.setWidth(250);
			// Marks the account column as the sort column, matching the initial sort by
			// ACCOUNT_COMPARATOR below.
			table.setSortColumn(column1);
			column
					.setLabelProvider(new CellLabelProvider() {
						@Override
						public void update(ViewerCell cell) {
							final Account element = (Account)cell.getElement();
							cell.setText(Account.getDefaultDisplayName(element));
							cell.setImage(Bank.getImage(element.getBank()));
						}

					});
			// Users and accounts are loaded once per page; the order of users fixes both the
			// column order and the order of supports.
			users = User.getAll();
			accounts = DB.find(Account.class).findList();
			Collections.sort(accounts, ACCOUNT_COMPARATOR);
			// Starts at 1 because column 0 is the account column; the value is stored on the
			// column so the header listener can find its comparator and support.
			int i = 1;
			for (final User u : users) {
				TableViewerColumn column2 = new TableViewerColumn(AccountOverviewWizard.this.viewer, SWT.CENTER);
				column2.getColumn().setText(u.getName());
				column2.getColumn().setResizable(true);
				column2.getColumn().setMoveable(true);
				column2.getColumn().setText(u.getName());
				column2.getColumn().setData(i);
				// Each support runs its permission, overwrite and bank queries in its constructor,
				// so building the page costs several queries per user.
				MyEditingSupport myEditingSupport = new MyEditingSupport(viewer, u);
				supports.add(myEditingSupport);
				column2.setEditingSupport(myEditingSupport);
				column2.setLabelProvider(new MyCellLabelProvider(myEditingSupport));
				column2.getColumn().setWidth(80);
				column2.getColumn().addSelectionListener(new SelectionListener() {

					public void widgetSelected(SelectionEvent e) {
						widgetDefaultSelected(e);
					}

					public void widgetDefaultSelected(SelectionEvent e) {
						int column = (Integer)column2.getColumn().getData();
						if (sortColumn != column) {
							sortColumn = column;
							sortAscending = true;
						}
						table.setSortColumn(column2.getColumn());
						if (sortAscending) {
							table.setSortDirection(SWT.UP);
							Collections.sort(accounts, getComparator(column));
						} else {
							table.setSortDirection(SWT.DOWN);
							Collections.sort(accounts, Collections.reverseOrder(getComparator(column)));
						}
						sortAscending = !sortAscending;
						viewer.refresh();
					}
				});
				i++;
			}
			// The viewer shows the same list object that the header listeners sort in place, so a
			// refresh is enough after sorting.
			viewer.setInput(accounts);
			// Paints the single selected row yellow and remembers its account for the page
			// message, clearing the old highlight first so that only one row stays yellow. If the
			// selection is not exactly one element, the highlight is cleared but selectedAccount
			// keeps its value.
			viewer.addSelectionChangedListener(new ISelectionChangedListener() {
				public void selectionChanged(SelectionChangedEvent event) {
					final IStructuredSelection selection = (IStructuredSelection)event.getSelection();
					if (selection.size() == 1) {
						if (selection.getFirstElement() instanceof Account) {
							selectedAccount = (Account)selection.getFirstElement();
							if (event.getSource() instanceof TableViewer) {
								// The remembered item can already be disposed, for example after
								// setFilter replaced the input with setInput.
								if ((selectedItem != null) && (!selectedItem.isDisposed()))
									selectedItem.setBackground(null);
								TableItem[] selection2 = ((TableViewer)event.getSource()).getTable().getSelection();
								if (selection2.length > 0) {
									selectedItem = selection2[0];
									selectedItem.setBackground(Display.getCurrent().getSystemColor(SWT.COLOR_YELLOW));
								}
							}
						}
					} else if (selectedItem != null)
						selectedItem.setBackground(null);
				}
			});
			Composite footer = new Composite(container, SWT.NONE);
			footer.setLayout(new GridLayout(1, true));
			// Stays hidden until setFilter shows it with the found and total counts.
			messageLabel = new Label(footer, SWT.NONE);
			messageLabel.setVisible(false);
			Button button = new Button(footer, SWT.PUSH);
			button.setText(GeneralTexts.DEFAULT.ACCOUNT_FILTER);
			button.addSelectionListener(new SelectionAdapter() {
				@Override
				public void widgetSelected(SelectionEvent e) {
					SimpleTextFilterDialog dialog = new SimpleTextFilterDialog(
							getShell(),
							GeneralTexts.DEFAULT.ACCOUNT_FILTER,
							BankingApiMessages.getString("GeneralMessages.accounts.filterDescription"),
							"AccountOverviewFilter");
					if (dialog.open() == Dialog.OK) {
						setFilter(dialog.getSearchString());
					}
				}
			});
			// Finish stays disabled until updateChangesCount finds at least one pending change.
			setPageComplete(false);
		}

		@Override
		public void performHelp() {
			IWorkbenchHelpSystem helpSystem = PlatformUI.getWorkbench().getHelpSystem();
			if (helpSystem != null)
				helpSystem.displayHelp(CONTEXT_HELP);
		}


		// For a user column n, accounts are compared by the State from supports.get(n - 1) in enum
		// order: UNCHECKED, CHECKED, GUI_UNCHECKED, GUI_CHECKED. A null state, for an account at a
		// bank the user lacks, sorts before any state. Example: CHECKED (ordinal 1) sorts before
		// GUI_UNCHECKED (ordinal 2) in ascending order.
		final Comparator<Account> getComparator(final int column) {
			if (column == 0) {
				return ACCOUNT_COMPARATOR;
			}
			return new Comparator<Account>() {
				public int compare(Account o1, Account o2) {
					MyEditingSupport myEditingSupport = supports.get(column - 1);
					MyEditingSupport.State state1 = myEditingSupport.getState(o1);
					MyEditingSupport.State state2 = myEditingSupport.getState(o2);
					if ((state1 == null) && (state2 == null))
						return 0;
					else if (state1 == null)
						return -1;
					else if (state2 == null)
						return 1;
					return (state1.compareTo(state2));
				}
			};
		}

		// Reloads accounts from the database instead of filtering the shown list; max counts all
		// accounts so the message can show found against total. A null filter reloads everything
		// and hides the message.
		final void setFilter(String filter) {
			if (filter != null) {
				int max = DB.find(Account.class).findCount();
				Expression expr = Account.getFilterExpression(filter, false);
				accounts = DB.find(Account.class).where(expr).findList();
				String label = Messages.getString("AccountOverviewWizard.foundWithFilter", accounts.size(), max, filter);
				messageLabel.setText(label);
				messageLabel.setVisible(true);
				// Lays out the grandparent container so that the newly visible label gets space.
				messageLabel.getParent().getParent().layout();
			} else {
				accounts = DB.find(Account.class).findList();
				messageLabel.setVisible(false);
			}
			// sortAscending holds the direction of the next click, so true means the list is currently descending
			if (sortAscending)
				Collections.sort(accounts, Collections.reverseOrder(getComparator(sortColumn)));
			else Collections.sort(accounts, getComparator(sortColumn));
			// Replacing the input rebuilds the table items, which is why the selection listener
			// checks selectedItem for disposal.
			viewer.setInput(accounts);
		}
	};

	/**
	 * The progress monitor is turned on because performFinish runs save through the container with
	 * a monitor.
	 */
	public AccountOverviewWizard() {
		super();
		addPage(myPage);
		setWindowTitle(BankingApiMessages.getString("GeneralMessages.accountOverview"));
		setNeedsProgressMonitor(true);
	}

	/**
	 * run(true, true) runs save off the UI thread and allows cancelling. An exception from save
	 * arrives wrapped in InvocationTargetException and is shown as the page error, and returning
	 * false keeps the dialog open. A cancel makes save return early without committing, and
	 * performFinish still returns true.
	 */
	@Override
	public boolean performFinish() {
		try {
			getContainer().run(true, true, new IRunnableWithProgress() {

				public void run(IProgressMonitor monitor) throws InvocationTargetException, InterruptedException {
					save(monitor);
				}
			});
			return true;
		} catch (InvocationTargetException e) {
			myPage.setErrorMessage(e.getTargetException().toString());
			return false;
		} catch (InterruptedException e) {
			myPage.setErrorMessage(e.toString());
			return false;
		}
	}

	/**
	 * The task total is the sum of countChanges, and each map entry reports one unit of work. For
	 * each support it handles overwrite changes, then additions, then removals, all inside one
	 * transaction. An early return on cancel skips commit, so transaction.end in finally ends the
	 * transaction without committing anything.
	 */
	private void save(IProgressMonitor monitor) {
		int amount = 0;
		for (MyEditingSupport sup : supports) {
			amount += sup.countChanges();
		}
		monitor.beginTask("Save", amount);
		Transaction transaction = DB.beginTransaction();
		try {
			for (final MyEditingSupport sup : supports) {
				if (monitor.isCanceled())
					return;
				final User u = sup.user;
				// Caches the BankUser per bank for this support's user; the map is rebuilt per
				// support because the user changes.
				HashMap<BankSettings, BankUser> map = new HashMap<BankSettings, BankUser>();
				for (final Account a : sup.overwrittenModified.keySet()) {
					if (monitor.isCanceled())
						return;
					// The record was moved here from overwritten by setValue; it is null when no
					// overwrite existed, and then only progress is reported.
					final ApOverwrite ow = sup.overwrittenModified.get(a);
					if (ow != null) {
						AccountPermission acc = AccountPermission.findAccountPermissionForBank(getBankUser(a.getBank(), u, map), a);
						// Puts the permission back to what the overwrite recorded: it is created
						// if previousEnabled and missing, or deleted if not previousEnabled and
						// present. The overwrite record itself is then deleted.
						if (ow.isPreviousEnabled()) {
							if (acc == null) {
								AccountPermission ap = new AccountPermission();
								ap.setAccount(a);
								ap.setBankUser(getBankUser(a.getBank(), u, map));
								ap.save();
							}
						} else {
							if (acc != null)
								acc.delete();
						}
						ow.delete();
					}
					monitor.worked(1);
				}
				for (final Account a : sup.added.keySet()) {
					if (monitor.isCanceled())
						return;
					AccountPermission workAccount = null;
					final AccountPermission acc = sup.added.get(a);
					// For non-local users, an ApOverwrite is written once per bank user and
					// account. It records whether a permission existed when the edit was made,
					// which is acc != null, taken from existing.
					if (!u.isLocalUser() && (ApOverwrite.findByBankAndAccount(getBankUser(a.getBank(), u, map), a) == null)) {
						final ApOverwrite ow = new ApOverwrite();
						ow.setAccount(a);
						ow.setBankUser(getBankUser(a.getBank(), u, map));
						ow.setPreviousEnabled(acc != null);
						ow.save();
					}
					// A non-null acc means the permission already exists, so nothing is created.
					if (acc == null) {
						BankUser bankUser = getBankUser(a.getBank(), u, map);
						AccountPermission accountPermission = new AccountPermission();
						accountPermission.setAccount(a);
						accountPermission.setBankUser(bankUser);
						accountPermission.save();
						workAccount = accountPermission;

						// For each send order type of the bank, a TRANSPORT level permission tied
						// to the new account permission is added, unless the bank user already has
						// one for that order type on this account or one with no account
						// permission. Example: an existing general permission for an order type
						// gives cnt 1, and none is added.
						List<OrderType> orderTypes = OrderType.findSendOrderTypesForBank(bankUser.getBank());
						for (final OrderType o : orderTypes) {
							final int cnt = DB.find(UserPermission.class).where().eq("bankUser", bankUser).eq("orderType", o).or(Expr.eq("accountPermission.account", workAccount.getAccount()), Expr.isNull("accountPermission")).findCount();
							if (cnt == 0) {
								UserPermission userPermission = new UserPermission();
								userPermission.setBankUser(bankUser);
								userPermission.setOrderType(o);
								userPermission.setAccountPermission(workAccount);
								userPermission.setAuthLevel(AuthorizationLevel.TRANSPORT);
								userPermission.save();
							}
						}
					}
					monitor.worked(1);
				}
				for (final Account a : sup.removed.keySet()) {
					if (monitor.isCanceled())
						return;
					final AccountPermission acc = sup.removed.get(a);
					// The same overwrite bookkeeping as for additions, recording whether a
					// permission existed before the removal.
					if (!u.isLocalUser() && (ApOverwrite.findByBankAndAccount(getBankUser(a.getBank(), u, map), a) == null)) {
						final ApOverwrite ow = new ApOverwrite();
						ow.setAccount(a);
						ow.setBankUser(getBankUser(a.getBank(), u, map));
						ow.setPreviousEnabled(acc != null);
						ow.save();
					}
					// A null acc means nothing was stored, so there is nothing to delete.
					if (acc != null)
						acc.delete();
					monitor.worked(1);
				}
			}
			transaction.commit();
		} finally {
			transaction.end();
		}
	}

	/**
	 * Only non-null results are served from the cache, because map.get returns null for both a
	 * missing key and a stored null. A bank without a bank user is therefore looked up again each
	 * time.
	 */
	private BankUser getBankUser(final BankSettings banksetting, final User u, HashMap<BankSettings, BankUser> map) {
		BankUser ret = map.get(banksetting);
		if (ret != null)
			return ret;
		ret = BankUser.findBankUser(banksetting, u);
		map.put(banksetting, ret);
		return ret;
	}

	/**
	 * Picks one of four messages, depending on whether an account is selected and whether changes
	 * are pending, and enables Finish only when count > 0. Example: two additions in one support
	 * and one removal in another give count 3.
	 */
	final void updateChangesCount() {
		int count = 0;
		for (MyEditingSupport sup : supports) {
			count += sup.countChanges();
		}
		if (count == 0) {
			if (selectedAccount != null)
				myPage.setMessage(MessageFormat.format(Messages.getString("AccountOverviewWizard.selectedAccount"), selectedAccount.getName()));
			else myPage.setMessage(Messages.getString("AccountOverviewWizard.page.message"));

		} else {
			if (selectedAccount != null)
				myPage.setMessage(MessageFormat.format(Messages.getString("AccountOverviewWizard.selectedAccountAndChanges"), selectedAccount.getName(), count));
			else myPage.setMessage(MessageFormat.format(Messages.getString("AccountOverviewWizard.changes"), count));
		}
		myPage.setPageComplete(count > 0);
	}

	/**
	 * Editable cells show one symbol for each of the four states, and non-editable cells stay
	 * blank. Cells with pending edits get the selection background.
	 */
	static class MyCellLabelProvider extends CellLabelProvider {
		private final MyEditingSupport editingSupport;
		public MyCellLabelProvider(final MyEditingSupport editingSupport) {
			this.editingSupport = editingSupport;
		}

		@Override
		public void update(ViewerCell cell) {
			MyEditingSupport.State ret = editingSupport.getState(cell.getElement());
			if (ret == null) {
				cell.setText("");
				return;
			}
			switch (ret) {
			case UNCHECKED:
				cell.setText("\u2610");
				break;
			case CHECKED:
				cell.setText("\u2611");
				break;
			case GUI_UNCHECKED:
				cell.setText("\u2716");
				break;
			case GUI_CHECKED:
				cell.setText("\u2714");
				break;
			}
			if (editingSupport.getModified(cell.getElement()))
				cell.setBackground(Display.getCurrent().getSystemColor(SWT.COLOR_LIST_SELECTION));
			else
				cell.setBackground(null);
		}
	}

	/**
	 * Per-user model: existing and overwritten are snapshots taken at construction, while added,
	 * removed and overwrittenModified hold the pending edits read by save. The banks field limits
	 * editing to accounts at banks where the user has a bank user.
	 */
	static class MyEditingSupport extends EditingSupport {
		private final TableViewer viewer;
		private final User user;
		private final HashMap<Account, AccountPermission> existing;
		private final HashMap<Account, ApOverwrite> overwritten;
		private final HashMap<Account, ApOverwrite> overwrittenModified;

		/**
		 * CHECKED and UNCHECKED are used for isHTDAccount accounts of non-local users with no
		 * overwrite, and the GUI_ states for all other cases; getComparator relies on this
		 * declaration order.
		 */
		enum State {
			UNCHECKED, CHECKED, GUI_UNCHECKED, GUI_CHECKED
		}

		private final HashMap<Account, AccountPermission> removed = new HashMap<Account, AccountPermission>();
		private final HashMap<Account, AccountPermission> added = new HashMap<Account, AccountPermission>();
		private final HashSet<BankSettings> banks = new HashSet<BankSettings>();

		public MyEditingSupport(final TableViewer viewer, final User u) {
			super(viewer);
			this.viewer = viewer;
			List<AccountPermission> accounts = AccountPermission.findByUser(u);
			existing = new HashMap<Account, AccountPermission>();
			for (final AccountPermission ap : accounts) {
				existing.put(ap.getAccount(), ap);
			}
			overwritten = new HashMap<Account, ApOverwrite>();
			overwrittenModified = new HashMap<Account, ApOverwrite>();
			for (ApOverwrite ap : ApOverwrite.findByUser(u)) {
				overwritten.put(ap.getAccount(), ap);
			}
			banks.addAll(BankSettings.findBanksForUser(u));
			this.user = u;
		}

		@Override
		protected boolean canEdit(final Object element) {
			return banks.contains(((Account)element).getBank());
		}

		@Override
		protected CellEditor getCellEditor(final Object element) {
			return new CheckboxCellEditor();
		}

		/**
		 * Example: a local user holding a permission gives GUI_CHECKED; a non-local user, an
		 * isHTDAccount account, no overwrite and no permission give UNCHECKED.
		 */
		public State getOrigState(final Object element) {
			if (overwritten.containsKey(element) || user.isLocalUser() || !((Account)element).isHTDAccount()) {
				if (existing.containsKey(element)) {
					return State.GUI_CHECKED;
				}
				return State.GUI_UNCHECKED;
			}
			if (existing.containsKey(element)) {
				return State.CHECKED;
			}
			return State.UNCHECKED;
		}

		/**
		 * Returns null when the cell is not editable and the original state when nothing is
		 * pending. A pending overwrite wins and shows CHECKED or UNCHECKED from previousEnabled;
		 * otherwise added shows GUI_CHECKED and removed shows GUI_UNCHECKED.
		 */
		public State getState(final Object element) {
			if (!canEdit(element)) {
				return null;
			}
			if (!removed.containsKey(element) && !added.containsKey(element) && !overwrittenModified.containsKey(element))
				return getOrigState(element);
			else {
				final ApOverwrite ow = overwrittenModified.get(element);
				if (ow != null) {
					return ow.isPreviousEnabled() ? State.CHECKED : State.UNCHECKED;
				} else if (added.containsKey(element)) {
					return State.GUI_CHECKED;
				}
				return State.GUI_UNCHECKED;
			}
		}

		protected boolean getModified(final Object element) {
			return removed.containsKey(element) || added.containsKey(element) || overwrittenModified.containsKey(element);
		}

		/**
		 * Converts the state to the Boolean the checkbox editor expects; null for non-editable
		 * cells.
		 */
		@Override
		protected Object getValue(final Object element) {
			State ret = getState(element);
			if (ret == null)
				return null;
			switch (ret) {
			case UNCHECKED:
			case GUI_UNCHECKED:
				return Boolean.FALSE;
			case CHECKED:
			case GUI_CHECKED:
				return Boolean.TRUE;
			}
			return null;
		}

		/**
		 * The value passed in is not read: each call moves the cell on from its current state.
		 * Trace for a non-local user, an isHTDAccount account that holds a permission and has no
		 * overwrite: CHECKED goes into removed and shows GUI_UNCHECKED; the next call puts it into
		 * added, shown as GUI_CHECKED; the third call removes it from added, back to CHECKED.
		 */
		@Override
		protected void setValue(final Object element, final Object value) {
			AccountPermission acc = existing.get(element);
			State orig = getOrigState(element);
			switch (getState(element)) {
			case UNCHECKED:
				// Add entry and remove overwrite
				if (overwrittenModified.containsKey(element)) {
					overwritten.put((Account)element, overwrittenModified.remove(element));
					added.remove(element);
					removed.remove(element);
				} else {
					added.put((Account)element, acc);
				}
				break;
			case CHECKED:
				// remove entry and remove overwrite
				if (overwrittenModified.containsKey(element)) {
					overwritten.put((Account)element, overwrittenModified.remove(element));
					added.remove(element);
					removed.remove(element);
				} else {
					removed.put((Account)element, acc);
				}
				break;
			case GUI_UNCHECKED:
				// With an original of GUI_CHECKED on a non-local isHTDAccount account, an
				// overwrite existed. The click moves it to overwrittenModified, so the next state
				// comes from its previousEnabled.
				if (orig.equals(State.GUI_CHECKED)) {
					if (!user.isLocalUser() && ((Account)element).isHTDAccount()) {
						removed.remove(element);
						overwrittenModified.put((Account)element, overwritten.remove(element));
					} else {
						removed.remove(element);
					}
				} else if (orig.equals(State.UNCHECKED)) {
					if (!user.isLocalUser() && ((Account)element).isHTDAccount()) {
						removed.remove(element);
					} else {
						removed.remove(element);
						added.put((Account)element, acc);
					}
				} else {
					removed.remove(element);
					added.put((Account)element, acc);
				}
				break;
			case GUI_CHECKED:
				// This mirrors the GUI_UNCHECKED branch with added and removed swapped.
				if (orig.equals(State.GUI_UNCHECKED)) {
					if (!user.isLocalUser() && ((Account)element).isHTDAccount()) {
						added.remove(element);
						overwrittenModified.put((Account)element, overwritten.remove(element));
					} else {
						added.remove(element);
					}
				} else if (orig.equals(State.CHECKED)) {
					if (!user.isLocalUser() && ((Account)element).isHTDAccount()) {
						added.remove(element);
					} else {
						added.remove(element);
						removed.put((Account)element, acc);
					}
				} else {
					added.remove(element);
					removed.put((Account)element, acc);
				}
				break;
			}
			// Updates only this row so that the label providers read the new state.
			viewer.update(element, null);
		}

		/**
		 * Each pending entry counts once; the result feeds the page message, the Finish state and
		 * the save progress total.
		 */
		public int countChanges() {
			return added.size() + removed.size() + overwrittenModified.size();
		}
	}

	/**
	 * Each run opens a new wizard, so pending edits are not kept between openings; after dispose
	 * the window is null and run does nothing.
	 */
	public static class AccountOverviewAction extends Action implements ActionFactory.IWorkbenchAction {
		public static final String ACTION_ID = "account_overview";

		private IWorkbenchWindow workbenchWindow;

		public AccountOverviewAction(final IWorkbenchWindow window) {
			workbenchWindow = window;
			setText(Messages.getString("AccountOverviewWizard.page.title"));
			setImageDescriptor(JFaceResources.getImageRegistry().getDescriptor("system-users.png"));
			setId(ACTION_ID);
		}

		@Override
		public void run() {
			if (workbenchWindow != null) {
				new WizardDialog(workbenchWindow.getShell(), new AccountOverviewWizard()).open();
			}
		}

		public void dispose() {
			workbenchWindow = null;
		}

	}
}
