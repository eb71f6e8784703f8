/*
 * View listing the current user's payment accounts, shown only to users allowed to record
 * payments. createPartControl connects a table viewer to an AccountContentProvider. It adds
 * selection-driven modify and delete actions and create actions that open AccountWizard. It also
 * sets up global handlers, a context menu, a text filter and a refresh action. The refresh action
 * runs a background job that fetches HTD data from every ready bank. An inner handler keeps the
 * view's content description in step with the row and selection counts.
 */
package de.garvovio.banking.payments;

import de.garvovio.banking.api.BankingApiMessages;
import de.garvovio.banking.api.PreferenceUtil;
import de.garvovio.banking.core.BLActionFactory;
import de.garvovio.banking.core.BLViewWithPermissionCheck;
import de.garvovio.banking.core.Bank;
import de.garvovio.banking.core.ConfigureColumnsAction;
import de.garvovio.banking.core.ExtendedTableViewer;
import de.garvovio.banking.core.GeneralTexts;
import de.garvovio.banking.core.HTDContentHandler;
import de.garvovio.banking.core.SimpleContentDescriptionHandler;
import de.garvovio.banking.core.SimpleTextFilterAction;
import de.garvovio.banking.core.Util;
import de.garvovio.banking.database.vo.Account;
import de.garvovio.banking.database.vo.OpenPayment;
import de.garvovio.banking.database.vo.PaymentTemplate;
import de.garvovio.banking.database.vo.PeriodicPayment;
import de.garvovio.banking.database.vo.User;
import de.garvovio.banking.payments.core.AccountContentProvider;
import de.garvovio.banking.payments.core.Messages;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Iterator;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.MultiStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.core.runtime.jobs.Job;
import org.eclipse.jface.action.Action;
import org.eclipse.jface.action.MenuManager;
import org.eclipse.jface.action.Separator;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.viewers.DoubleClickEvent;
import org.eclipse.jface.viewers.IDoubleClickListener;
import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.SelectionChangedEvent;
import org.eclipse.jface.wizard.WizardDialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.ui.IActionBars;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.actions.ActionFactory;
import org.eclipse.ui.actions.NewWizardAction;

public final class AccountsView extends BLViewWithPermissionCheck {
   public static final String ID = "de.garvovio.banking.payments.AccountsView"; //$NON-NLS-1$

   private ExtendedTableViewer viewer; // content viewer
   private AccountContentProvider contentProvider;

   @Override
   protected final boolean hasPermission(User user) {
      // The view is shown only to users whose preferences allow recording payments.
      return PreferenceUtil.doAllowPaymentRecording(user);
   }

   @Override
   public void createPartControl(Composite parent) {
      // Without permission the view builds no controls and viewer stays null, which is why
      // setFocus checks again.
      if (!checkPermissionForView(parent))
         return;
      Composite comp = new Composite(parent, SWT.NONE);

      // SWT.VIRTUAL lets table items be created only when they become visible.
      viewer = new ExtendedTableViewer(comp, SWT.MULTI | SWT.BORDER | SWT.H_SCROLL | SWT.V_SCROLL | SWT.FULL_SELECTION
            | SWT.VIRTUAL);
      contentProvider = new AccountContentProvider(viewer);
      // The delete and modify actions listen to the selection so they can enable themselves and
      // remember the selected accounts.
      final DeleteAction deleteAction = new DeleteAction();
      viewer.addSelectionChangedListener(deleteAction);
      final ModifyAction modifyAction = new ModifyAction();
      viewer.addSelectionChangedListener(modifyAction);
      // Double-click runs the same action as Properties, and it does nothing unless exactly one
      // account is selected.
      viewer.addDoubleClickListener(new IDoubleClickListener() {
         @Override
         public void doubleClick(final DoubleClickEvent event) {
            modifyAction.run();
         }
      });

      // Two create actions differ only in the foreign flag passed to AccountWizard. The label of
      // the first depends on whether this is a French client.
      final CreateAction newAccountAction = new CreateAction(getSite().getWorkbenchWindow(), false);
      if (Util.isFrenchClient())
         newAccountAction.setText(Messages.getString("AccountsView.createFrenchAccount")); //$NON-NLS-1$
      else
         newAccountAction.setText(Messages.getString("AccountsView.createGermanAccount")); //$NON-NLS-1$
      final CreateAction newForeignAccountAction = new CreateAction(getSite().getWorkbenchWindow(), true);
      newForeignAccountAction.setText(Messages.getString("AccountsView.createForeignAccount")); //$NON-NLS-1$

      IActionBars bars = getViewSite().getActionBars();
      bars.setGlobalActionHandler(ActionFactory.DELETE.getId(), deleteAction);
      bars.setGlobalActionHandler(ActionFactory.PROPERTIES.getId(), modifyAction);
      bars.setGlobalActionHandler(ActionFactory.SELECT_ALL.getId(), new Action() {
         @Override
         public void run() {
            viewer.selectAll();
         }
      });
      bars.setGlobalActionHandler(BLActionFactory.REFRESH.getId(), new Action() {
         @Override
         public void run() {
            // Refresh runs as a Job off the UI thread. Exceptions are collected per bank, so one
            // failing bank does not stop the others, and the table is refreshed in every case.
            Job refreshJob = new Job(Messages.getString("AccountsView.refresh")) { //$NON-NLS-1$
               @Override
               protected IStatus run(IProgressMonitor monitor) {
                  HTDContentHandler updater = new HTDContentHandler();
                  ArrayList<Exception> exceptions = new ArrayList<Exception>();
                  for (Bank b : Bank.getBanks()) {
                     if (b.isReady()) {
                        try {
                           updater.fetchHTD(b);
                        } catch (Exception e) {
                           exceptions.add(e);
                        }
                     }
                  }
                  AccountContentProvider.refreshTable();
                  // With zero failures the job returns OK, and with one it returns that exception
                  // as a plain error. With more it returns a MultiStatus with one child per
                  // exception; for example, two failing banks out of three give two children.
                  if (exceptions.isEmpty()) {
                     return Status.OK_STATUS;
                  } else if (exceptions.size() == 1) {
                     return new Status(IStatus.ERROR, "de.garvovio.banking.payments", exceptions //$NON-NLS-1$
                           .get(0).getMessage(), exceptions.get(0));
                  } else { // multiple exceptions
                     IStatus[] statuses = new IStatus[exceptions.size()];
                     for (int i = 0; i < exceptions.size(); ++i)
                        statuses[i] = new Status(IStatus.ERROR, "de.garvovio.banking.payments", //$NON-NLS-1$
                              exceptions.get(i).getMessage(), exceptions.get(i));
                     return new MultiStatus("de.garvovio.banking.payments", IStatus.ERROR, //$NON-NLS-1$
                           statuses, "An error occurred updating the accounts information", null); //$NON-NLS-1$
                  }
               }
            };
            refreshJob.schedule();
         }
      });
      // Copy is handled by the content provider's own copy action.
      bars.setGlobalActionHandler(ActionFactory.COPY.getId(), contentProvider.getCopyAction());

      // the filter action
      bars.getToolBarManager().add(
            new SimpleTextFilterAction(getSite().getShell(), contentProvider,
                  GeneralTexts.DEFAULT.ACCOUNT_FILTER,
                  BankingApiMessages.getString("GeneralMessages.accounts.filterDescription", new Object[0]), //$NON-NLS-1$
                  "AccountsViewFilter")); //$NON-NLS-1$

      // The context menu uses workbench actions from the factories, and these dispatch to the
      // global handlers registered above.
      MenuManager mgr = new MenuManager();
      mgr.add(newAccountAction);
      mgr.add(newForeignAccountAction);
      mgr.add(new Separator());
      mgr.add(ActionFactory.COPY.create(getSite().getWorkbenchWindow()));
      mgr.add(ActionFactory.DELETE.create(getSite().getWorkbenchWindow()));
      mgr.add(BLActionFactory.SELECT_ALL.create(getSite().getWorkbenchWindow()));
      mgr.add(BLActionFactory.REFRESH.create(getSite().getWorkbenchWindow()));
      mgr.add(new Separator());
      mgr.add(ActionFactory.PROPERTIES.create(getSite().getWorkbenchWindow()));
      viewer.getControl().setMenu(mgr.createContextMenu(viewer.getControl()));

      // Only admin users get the account overview action in the view menu.
      if (Util.isAdminUser())
         getViewSite().getActionBars().getMenuManager().add(BLActionFactory.ACCOUNT_OVERVIEW.create(getSite().getWorkbenchWindow()));
      ConfigureColumnsAction.addTableActions(this, contentProvider);

      // The input is the query of payment accounts for the current user.
      viewer.setInput(Account.queryForPaymentAccounts(Util.getCurrentUser()));

      // The handler registers itself as a selection listener in its constructor, so this instance
      // is not stored.
      new AccountContentDescriptionHandler(Account.class);
   }

   @Override
   public void setFocus() {
      if (hasPermissionForView())
         viewer.getControl().setFocus();
   }

   /**
    * Overrides the standard new-wizard behaviour and opens AccountWizard directly in creation mode
    * for the chosen account kind.
    */
   private class CreateAction extends NewWizardAction {
      private final boolean createForeignAccount;

      public CreateAction(IWorkbenchWindow window, boolean createForeignAccount) {
         super(window);
         this.createForeignAccount = createForeignAccount;
      }

      @Override
      public void run() {
         final WizardDialog dlg = new WizardDialog(getSite().getShell(), new AccountWizard(
               contentProvider, createForeignAccount));
         // Blocks until the wizard closes, and the wizard refreshes the content provider on both
         // finish and cancel.
         dlg.setBlockOnOpen(true);
         dlg.open();
      }
   }

   /**
    * Enabled only while exactly one Account is selected; it then opens AccountWizard to edit that
    * account.
    */
   private final class ModifyAction extends Action implements ISelectionChangedListener {
      private Account selectedAccount;

      public ModifyAction() {
         super();
         setEnabled(false);
      }

      @Override
      public void run() {
         if (selectedAccount != null) {
            final WizardDialog dlg = new WizardDialog(getSite().getShell(), new AccountWizard(
                  contentProvider, selectedAccount));
            dlg.open();
         }
      }

      @Override
      public void selectionChanged(SelectionChangedEvent event) {
         IStructuredSelection sel = (IStructuredSelection) event.getSelection();
         if (sel.size() == 1) {
            Object o = sel.getFirstElement();
            if (o instanceof Account) {
               selectedAccount = (Account) o;
               setEnabled(true);
               return;
            }
         }
         selectedAccount = null;
         setEnabled(false);
      }
   }

   private final class DeleteAction extends Action implements ISelectionChangedListener {
      private Account[] accounts;

      public DeleteAction() {
         super();
         setEnabled(false);
      }

      @Override
      public void run() {
         // The question names the account for a single selection and the count for several.
         StringBuilder message;
         if (accounts.length == 1)
            message = new StringBuilder(MessageFormat.format(BankingApiMessages.getString("GeneralMessages.deleteAccount", new Object[0]), new Object[] { //$NON-NLS-1$
                  accounts[0].getName() }));
         else
            message = new StringBuilder(MessageFormat.format(BankingApiMessages.getString("GeneralMessages.deleteAccounts", new Object[0]), new Object[] { //$NON-NLS-1$
                  Integer.valueOf(accounts.length) }));

         // Open payments, periodic payments and templates are summed over all selected accounts.
         // For example, accounts with 3 and 1 open payments and nothing else add one bullet line
         // showing 4 open payments.
         int countOpenPayments = 0;
         int countPeriodicPayments = 0;
         int countTemplates = 0;
         for (int i = 0; i < accounts.length; ++i) {
            Account acc = accounts[i];
            countOpenPayments += OpenPayment.countByAccount(acc);
            countPeriodicPayments += PeriodicPayment.countByAccount(acc);
            countTemplates += PaymentTemplate.countByAccount(acc);
         }

         // The dependent-data notice and a bullet line for each non-zero count are added only when
         // the total is above zero.
         if (countOpenPayments + countPeriodicPayments + countTemplates > 0) {
            message.append("\n").append(BankingApiMessages.getString("GeneralMessages.deleteIncludingData", new Object[0])); //$NON-NLS-1$ //$NON-NLS-2$
            if (countOpenPayments > 0) {
               message.append("\n \u2022 ").append(MessageFormat.format( //$NON-NLS-1$
                     BankingApiMessages.getString("GeneralMessages.countOpenPayments", new Object[0]), new Object[] { //$NON-NLS-1$
                           Integer.valueOf(countOpenPayments) }));
            }
            if (countPeriodicPayments > 0) {
               message.append("\n \u2022 ").append(MessageFormat.format( //$NON-NLS-1$
                     BankingApiMessages.getString("GeneralMessages.countPeriodicPayments", new Object[0]), new Object[] { //$NON-NLS-1$
                           Integer.valueOf(countPeriodicPayments) }));
            }
            if (countTemplates > 0) {
               message.append("\n \u2022 ").append(MessageFormat.format( //$NON-NLS-1$
                     BankingApiMessages.getString("GeneralMessages.countPaymentTemplates", new Object[0]), new Object[] { //$NON-NLS-1$
                           Integer.valueOf(countTemplates) }));
            }
         }
         // Accounts are deleted one by one through the content provider, and only after the user
         // confirms.
         if (MessageDialog
               .openQuestion(
                     getSite().getShell(),
                     MessageFormat.format(BankingApiMessages.getString("GeneralMessages.deleteAccountTitle", new Object[0]), new Object[] { Integer.valueOf(accounts.length) }), //$NON-NLS-1$
                     message.toString())) {
            for (int i = 0; i < accounts.length; ++i) {
               contentProvider.deleteAccount(accounts[i]);
            }
         }
      }

      @Override
      /**
       * Updates the state of the <code>delete</code> action depending on
       * the current selection.
       */
      public void selectionChanged(SelectionChangedEvent event) {
         // The action is disabled first, and each early return below leaves it disabled. A
         // selection with a null entry or any HTD account therefore cannot be deleted.
         setEnabled(false);
         IStructuredSelection sel = (IStructuredSelection) event.getSelection();
         if (sel.size() >= 1) {
            // Every selected element is cast to Account, so the selection is expected to hold only
            // accounts.
            accounts = new Account[sel.size()];
            int i = 0;
            for (Iterator<?> it = sel.iterator(); it.hasNext();) {
               Account o = (Account) it.next();
               if (o == null)
                  return;
               // delete action is not allowed for htd accounts
               if (Account.Type.HTD.equals(o.getType()))
                  return;
               accounts[i++] = o;
            }
            // Reached only when every selected element was a non-HTD account, so the accounts
            // array is completely filled.
            setEnabled(true);
         }
      }
   }

   /**
    * Writes the view's content description: a selected-count message while rows are selected,
    * otherwise a total count.
    */
   private class AccountContentDescriptionHandler extends SimpleContentDescriptionHandler<Account> {
      AccountContentDescriptionHandler(Class<Account> clazz) {
         super(clazz);
         AccountsView.this.viewer.addSelectionChangedListener(this);
      }

      @Override
      protected void setSelectedCountMessage(int count) {
         AccountsView.this.setBLContentDescription(MessageFormat.format(BankingApiMessages.getString("GeneralMessages.countSelectedAccounts", new Object[0]), //$NON-NLS-1$
               new Object[] { Integer.valueOf(count) }));
      }

      @Override
      protected void setCountMessage() {
         String mess = null;
         // With a filter set, the message shows matching rows, the unfiltered total and the filter
         // description; otherwise it shows only the row count.
         if (contentProvider.isFilterSet())
            mess = MessageFormat.format(Messages.getString("AccountsView.foundWithFilter"), new Object[] { //$NON-NLS-1$
                  Integer.valueOf(contentProvider.getTotalRowCount()), Integer.valueOf(contentProvider.getUnfilteredCount()),
                  contentProvider.getFilterDescription() });
         else
            mess = MessageFormat.format(Messages.getString("AccountsView.count"), new Object[] { //$NON-NLS-1$
                  Integer.valueOf(contentProvider.getTotalRowCount()) });
         AccountsView.this.setBLContentDescription(mess);
      }
   }
}
