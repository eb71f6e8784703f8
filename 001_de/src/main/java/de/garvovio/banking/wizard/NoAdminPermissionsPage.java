/*
 * Shows a wizard page with only a localized title and description; its body is an empty two-column
 * composite with no input controls.
 */
package de.garvovio.banking.wizard;

import de.garvovio.banking.Messages;

import org.eclipse.jface.wizard.WizardPage;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;

public class NoAdminPermissionsPage extends WizardPage
{
    protected NoAdminPermissionsPage()
    {
        super("UserWizardErrorPage", Messages.getString("NoAdminPermissionsPage.title"), null);
    }

    public void createControl(Composite parent)
    {
        setDescription(Messages.getString("NoAdminPermissionsPage.description"));
        Composite location = new Composite(parent, 0);
        setControl(location);
        location.setLayout(new GridLayout(2, false));
    }

}
