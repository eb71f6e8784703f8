package de.garvovio.banking.payments.core;

import de.garvovio.banking.core.BLWizardPage;
import de.garvovio.banking.database.vo.PaymentOriginator;
import de.garvovio.banking.database.vo.PaymentType;
import de.garvovio.banking.database.vo.Tenant;
import de.garvovio.banking.payments.Activator;
import de.garvovio.banking.payments.api.OriginatorData;

import java.io.IOException;
import java.util.Properties;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.jface.dialogs.DialogPage;
import org.eclipse.jface.wizard.Wizard;
import org.eclipse.jface.wizard.WizardDialog;
import org.eclipse.swt.widgets.Shell;

/**
 * Abstract superclass for payment originators containing the 
 * common functionalities than can be decupled from the UI
 */
public abstract class AbstractOriginator {

	protected OriginatorData originatorData;
	
	/**
	 * Set the payment originator.
	 * The originator data is created by the concrete subclass.
	 * 
	 * @param paymentOriginator payment originator object to load data from
	 */
	public final void setPaymentOriginator(PaymentOriginator paymentOriginator) {
		// Load failures are only logged. Callers get no exception and must check the getters,
		// which return null while no originator data exists.
		try {
			createOriginatorData(paymentOriginator);
		} catch (IOException e) {
			Activator.getDefault().getLog().log(new Status(IStatus.ERROR, "de.garvovio.banking.payments", 0, //$NON-NLS-1$

					"Failed to load originator with ID " + paymentOriginator.getId() + "!", e )); //$NON-NLS-1$ //$NON-NLS-2$
		}
	}

	/**
	 * Method needs to be implemented by the concrete subclass to load the payment object
	 * @param paymentOriginator payment originator object with the data without the payment itself
	 * @throws IOException thrown in case of I/O Errors
	 */
	protected abstract void createOriginatorData(PaymentOriginator paymentOriginator) throws IOException;
	
	/**
	 * Returns the payment type to use for the originator
	 * @return payment type
	 */
	public abstract PaymentType getPaymentType();
	
	/**
	 * Returns the payment originator
	 * @return the set payment originator
	 */
	public final PaymentOriginator getPaymentOriginator() {
		if(originatorData == null) {
			return null;
		} else {
			return originatorData.getPaymentOriginator();
		}
	}
	
	/** abstract methods **/

	/**
	 * Returns the modify pages of the given originator
	 * @return the wizard pages to modify the originator
	 */
	protected abstract BaseWizardPage[] getModifyPages();

	/** Default implementations **/
	
	/**
	 * Return the name of the payment originator
	 * @return payment originator name
	 */
	public final String getName() {
		if(originatorData != null) {
			return originatorData.getName();
		} else {
			return null;
		}
	}
	
	/**
	 * Set the payment originator name
	 * @param name to set
	 */
	public final void setName(String name) {
		if(originatorData != null) {
			originatorData.setName(name);
		}
	}
	
	/**
	 * Returns the tenant of the payment originator
	 * @return the tenant of the payment originator
	 */
	public final Tenant getTenant() {
		if(originatorData != null) {
			return originatorData.getTenant();
		} else {
			return null;
		}
	}
	
	/**
	 * Set the tenant of the originator data object
	 * @param tenant to set
	 */
	public final void setTenant(Tenant tenant) {
		if(originatorData != null) {
			originatorData.setTenant(tenant);
		}
	}
	
	/**
	 * Returns whether the payment originator is a new or an existing one
	 * @return <code>true</code> if the payment originator is a new one and <code>false</code>
	 * if it is an already existing one
	 */
	public final boolean isOriginatorNew() {
		// An originator counts as new until it has originator data, a payment originator and a
		// database id.
		if(originatorData == null || originatorData.getPaymentOriginator() == null ||
				originatorData.getPaymentOriginator().getId() == null) {
			return true;
		} else {
			return false;
		}
	}
	
	/**
	 * Open the modify dialog and allow the user to modify the payment originator
	 * @param parentShell parent wizard shell
	 */
	public final void openModifyDialog(Shell parentShell) {
		// The same page instances are shown by the wizard and saved in performFinish.
		final BaseWizardPage[] pages = getModifyPages();
		Wizard wizard = new Wizard() {
			
			@Override
			public boolean performFinish() {
				try {
					// Every page must also be a BLWizardPage. A failing cast is caught below and
					// reported like a save error.
					for(BaseWizardPage page : pages) {
						((BLWizardPage) page).saveData();
					}
					// save() logs IOExceptions itself, so a failed database save still returns
					// true and closes the wizard.
					save();
					return true;
				} catch (Throwable e) {
					Activator.getDefault().getLog().log(new Status(IStatus.ERROR, "de.garvovio.banking.payments", 0, //$NON-NLS-1$
							"Failed to save payment originator object!", e)); //$NON-NLS-1$
					if(getContainer().getCurrentPage() instanceof DialogPage) {
						((DialogPage)getContainer().getCurrentPage()).setErrorMessage(e.getLocalizedMessage());
					}
					return false;
				}
			}
		};
		wizard.setWindowTitle(Messages.getString("AbstractOriginator.titleModifyWizard")); //$NON-NLS-1$
		// Without recording permission the pages are still shown, but read-only.
		boolean canRecord = Activator.getDefault().getPreferenceStore().
				getBoolean(PreferenceConstants.ALLOW_ORIGINATOR_RECORDING);
		for(BaseWizardPage page : pages) {
			page.setReadOnly(!canRecord);
			wizard.addPage(page);
		}
        WizardDialog dialog = new WizardDialog(parentShell, wizard);
        dialog.open();
	}
	
	/**
	 * Save the originator in the database.
	 */
	public final void save() {
		save(true);
	}
	
	/**
	 * Save the originator in the database.
	 * @param refreshTable flag whether the table should be refreshed after save or not
	 */
	public final void save(boolean refreshTable) {
		// Without originator data nothing is saved and the table is not refreshed.
		if(originatorData == null) {
			return;
		}
		try {
			originatorData.save();
		} catch (IOException e) {
			Activator.getDefault().getLog().log(new Status(IStatus.ERROR, 
					"de.garvovio.banking.payments", 0, "Failed to save originator data!", e )); //$NON-NLS-1$ //$NON-NLS-2$
		} finally {
			// The refresh runs in finally, so the table is reloaded even after a failed save.
			if(refreshTable) {
				OriginatorContentProvider.refreshTable();
			}
		}
	}
	
	/**
	 * Load a payment originator based on MultiwebProperties
	 * @param properties properties to create the payment originator from
	 */
	public final void loadFromMultiwebProperties(Properties properties) {
        if(originatorData == null) {
			return;
		}
		originatorData.loadFromMultiwebProperties(properties);
	}
}
