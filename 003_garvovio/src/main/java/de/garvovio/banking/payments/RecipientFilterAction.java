/*
 * Provides the filter actions of the recipients view. addFilterActions builds a menu action and a
 * toolbar toggle, links them through setFilterToggleAction, and adds them to the view's menu and
 * toolbar. Opening the dialog applies the chosen filter, while cancelling or deactivating clears
 * it and unchecks the action.
 */
package de.garvovio.banking.payments;

import de.garvovio.banking.api.BankingApiMessages;
import de.garvovio.banking.core.FilterAction;
import de.garvovio.banking.database.vo.PaymentRecipientFilter;

import org.eclipse.jface.window.Window;

public class RecipientFilterAction extends FilterAction {

  private final RecipientsView recipientsView;

  public static void addFilterActions(RecipientsView recipientsView) {
    RecipientFilterAction filterAction = new RecipientFilterAction(
      recipientsView, false);
    RecipientFilterAction toggleAction = new RecipientFilterAction(
      recipientsView, true);
    filterAction.setFilterToggleAction(toggleAction);

    recipientsView.getViewSite().getActionBars().getMenuManager().add(
      filterAction);
    recipientsView.getViewSite().getActionBars().getToolBarManager().add(
      filterAction.getFilterToggleAction());
  }

  /**
   * The constructor is private, so instances are made only in linked pairs through
   * addFilterActions.
   */
  private RecipientFilterAction(RecipientsView recipientsView, boolean toggle) {
    super(BankingApiMessages.getString("Filter.recipients.title"), toggle);
    this.recipientsView = recipientsView;
  }

  protected void openFilterDialog() {
    RecipientFilterDialog dialog = new RecipientFilterDialog(recipientsView
      .getSite().getShell());
    PaymentRecipientFilter filter = null;
    if (dialog.open() == Window.OK) {
      filter = dialog.getFilter();
    }
    // When the dialog is cancelled, filter stays null. That unchecks the action and removes any
    // filter already applied to the view.
    checkFilter(filter != null);
    recipientsView.setFilter(filter);
  }

  protected void deactivateFilter() {
    checkFilter(false);
    recipientsView.setFilter(null);
  }
}
