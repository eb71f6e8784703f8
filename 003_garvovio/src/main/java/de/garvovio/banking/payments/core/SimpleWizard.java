/*
 * Wizard whose finish first has its page write the fields via saveData and then saves the data
 * object; it always reports success, so subclasses must set page and dataObject before finishing.
 */
package de.garvovio.banking.payments.core;

import de.garvovio.banking.core.SimpleDataObject;

import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.wizard.Wizard;
import org.eclipse.ui.INewWizard;
import org.eclipse.ui.IWorkbench;

public class SimpleWizard extends Wizard implements INewWizard {
   
   protected BaseWizardPage    page;
   protected SimpleDataObject  dataObject;
   
   public boolean performFinish() {
      page.saveData();
      dataObject.save();
      return true;
   }
   
   public void init(IWorkbench workbench, IStructuredSelection selection) {
      // nothing to do
   }
}
