/*
 * Wizard page shown when the user may not create one kind of entity. The body stays empty, and the
 * reason, chosen by the Type, appears as the wizard's error message.
 */
package de.garvovio.banking.payments.core;

import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.jface.wizard.WizardPage;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;

public class NoCreatePermissionPage extends WizardPage
{
  private Type type;

  public NoCreatePermissionPage(Type type)
  {
    super("NoPermissionPage", Messages.getString("NoCreatePermissionPage.title"), null);
    this.type = type;
  }

  public NoCreatePermissionPage(Type type, Action action)
  {
    super("NoPermissionPage", Messages.getString("NoCreatePermissionPage.title"), null);
    this.type = type;
  }

  public void createControl(Composite parent)
  {
    Composite body = new Composite(parent, 0);

    setControl(body);

    GridLayout layout = new GridLayout(1, false);
    body.setLayout(layout);
    // Setting the text as an error makes the wizard show it in its message area, since the body
    // itself has no content.
    setErrorMessage(getDescriptionText());
    Dialog.applyDialogFont(body);
  }

  /**
   * Each constant has its own key; the empty string is returned only if Type gains a constant
   * without a case.
   */
  private String getDescriptionText()
  {
    switch (this.type) {
    case ACCOUNT:
      return Messages.getString("NoCreatePermissionPage.accounts");
    case ORIGINATOR:
      return Messages.getString("NoCreatePermissionPage.originators");
    case RECIPIENT:
      return Messages.getString("NoCreatePermissionPage.recipients");
    case MANDATE:
      return Messages.getString("NoCreatePermissionPage.mandates");
    }
    return "";
  }

  public static enum Action
  {
    CREATE, IMPORT;
  }

  public static enum Type
  {
    ACCOUNT, ORIGINATOR, RECIPIENT, MANDATE;
  }
}
