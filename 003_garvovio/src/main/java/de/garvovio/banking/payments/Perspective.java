/*
 * Builds the initial layout of the payments perspective. The editor area is hidden, and a bank
 * view is docked on the left only when the current user's preference asks for it. The content
 * views are stacked in one folder, and each of them, along with the bank view when it is added,
 * also gets a Show View shortcut.
 */
package de.garvovio.banking.payments;

import de.garvovio.banking.api.PreferenceUtil;
import de.garvovio.banking.core.Util;

import org.eclipse.ui.IFolderLayout;
import org.eclipse.ui.IPageLayout;
import org.eclipse.ui.IPerspectiveFactory;

public class Perspective implements IPerspectiveFactory {

  public static final String ID = "de.garvovio.banking.payments.perspective";
  
  public void createInitialLayout(IPageLayout layout) {
    layout.setEditorAreaVisible(false);
    if (PreferenceUtil.displayBanksInOtherPerspectives(Util
      .getCurrentUser())) {
      // The ratio 0.20f gives the bank view a fifth of the space split from the hidden editor
      // area.
      layout.addView("de.garvovio.banking.bank.BankView", IPageLayout.LEFT, 0.20f,
        layout.getEditorArea());
      layout.addShowViewShortcut("de.garvovio.banking.bank.BankView");
    }
    // A ratio of 1f lets the folder take the editor area's whole remaining space, so the stacked
    // views fill everything not used by the bank view.
    IFolderLayout folderLayout = layout.createFolder("CONTENT",
      IPageLayout.LEFT, 1f, layout.getEditorArea());
    folderLayout.addView("de.garvovio.banking.payments.OpenPaymentsView");
    folderLayout.addView("de.garvovio.banking.payments.SignedPaymentsView");
    folderLayout.addView("de.garvovio.banking.payments.PeriodicPaymentsView");
    folderLayout.addView("de.garvovio.banking.payments.PaymentTemplatesView");
    folderLayout.addView("de.garvovio.banking.payments.OriginatorsView");
    folderLayout.addView("de.garvovio.banking.payments.RecipientsView");
    folderLayout.addView("de.garvovio.banking.payments.AccountsView");
    
    layout.addShowViewShortcut("de.garvovio.banking.payments.OpenPaymentsView");
    layout.addShowViewShortcut("de.garvovio.banking.payments.SignedPaymentsView");
    layout.addShowViewShortcut("de.garvovio.banking.payments.PeriodicPaymentsView");
    layout.addShowViewShortcut("de.garvovio.banking.payments.PaymentTemplatesView");
    layout.addShowViewShortcut("de.garvovio.banking.payments.OriginatorsView");
    layout.addShowViewShortcut("de.garvovio.banking.payments.RecipientsView");
    layout.addShowViewShortcut("de.garvovio.banking.payments.AccountsView");
  }

}
