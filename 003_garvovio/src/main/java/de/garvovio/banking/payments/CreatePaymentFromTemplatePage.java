/*
 * Lets the user pick a payment template and continue into that template's payment wizard.
 * createControl fills a read-only combo with template names for the current user, filtered by the
 * permission-display preference and the salary display setting, and sorts them alphabetically. A
 * selection marks the page complete and installs a WizardNode. The node builds the next wizard
 * only when asked: it looks the template up by name, loads its payment, and gets a wizard from the
 * payment's handler, bound to a new OpenPayment.
 */
package de.garvovio.banking.payments;

import de.garvovio.banking.core.Util;
import de.garvovio.banking.database.vo.OpenPayment;
import de.garvovio.banking.database.vo.PaymentTemplate;
import de.garvovio.banking.payments.core.Messages;
import de.garvovio.banking.payments.core.Payment;
import de.garvovio.banking.payments.core.PaymentException;
import de.garvovio.banking.payments.core.PaymentTemplateContentProvider;
import de.garvovio.banking.payments.core.PaymentWizard;
import de.garvovio.banking.payments.core.PreferenceConstants;

import java.util.Collections;
import java.util.List;

import org.eclipse.core.runtime.Status;
import org.eclipse.jface.wizard.IWizard;
import org.eclipse.jface.wizard.IWizardNode;
import org.eclipse.jface.wizard.WizardSelectionPage;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;

/**
 * Wizard page for creating payments from template.
 * 
 */
public final class CreatePaymentFromTemplatePage extends WizardSelectionPage {

	/**
	 * Created in createControl and null before that, which is why loadPaymentWizard checks it.
	 */
	private Combo templateCombo;
	/**
	 * Holds the last value passed to setPageComplete from the selection listener.
	 */
	private boolean pageComplete;

	/**
	 * Default constructor.
	 */
	public CreatePaymentFromTemplatePage() {
		super("CreatePaymentFromTemplatePage"); //$NON-NLS-1$
		setTitle(Messages.getString("CreatePaymentFromTemplatePage.title")); //$NON-NLS-1$
		setDescription(Messages.getString("CreatePaymentFromTemplatePage.description")); //$NON-NLS-1$
	}

	/* (non-Javadoc)
	 * @see org.eclipse.jface.wizard.WizardPage#createControl(org.eclipse.swt.widgets.Composite)
	 */
	@Override
	public void createControl(Composite parent) {
		Composite c = new Composite(parent, SWT.NONE);
		c.setLayout(new GridLayout(2,false));
		setControl(c);

		new Label(c, 0).setText(Messages.getString("CreatePaymentFromTemplatePage.paymentTemplate")); //$NON-NLS-1$

		this.templateCombo = new Combo(c, SWT.DROP_DOWN | SWT.READ_ONLY);
		this.templateCombo.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));
		this.templateCombo.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				// A read-only combo reports index -1 when nothing is selected, so only a real
				// entry completes the page.
				pageComplete = templateCombo != null && templateCombo.getSelectionIndex() >= 0 ;
				setPageComplete(pageComplete);
				if (pageComplete) {
					// A fresh node is installed on each selection; it reads the combo only when
					// its wizard is requested.
					setSelectedNode(new WizardNode());
				}
			}
		});


		//initialize combo
		List<String> templates = PaymentTemplate.getTemplateNames(Util.getCurrentUser(), 
				Activator.getDefault().getPreferenceStore().getBoolean(PreferenceConstants.DISPLAY_ONLY_PAYMENTS_WITH_PERMISSION), !Util.displayOpenSalaries());
		// Sorts the returned list in place, so getTemplateNames must return a modifiable list.
		Collections.sort(templates);
		for (String template: templates) {
			this.templateCombo.add(template);
		}
		
		// The page stays incomplete until the user picks an entry.
		this.setPageComplete(false);
	}

	/**
	 * Supplies the next wizard on demand: each getWizard call runs loadPaymentWizard again,
	 * dispose does nothing, and the content is always reported as created.
	 */
	private final class WizardNode implements IWizardNode {
		
		public IWizard getWizard() {
			return loadPaymentWizard();
		}
		public void dispose() { /*empty*/ }
		public Point getExtent() {
			return new Point(-1, -1);
		}
		public boolean isContentCreated() {
			return true;
		}
	}

	/**
	 * @return selected wizard
	 */
	private PaymentWizard loadPaymentWizard() {
		// The upper-bound check keeps getItem from being called with an index outside the items.
		if (this.templateCombo != null && this.templateCombo.getSelectionIndex() >= 0
				&& this.templateCombo.getSelectionIndex() < this.templateCombo.getItemCount()) {

			PaymentTemplate template = PaymentTemplate.findTemplateByName(this.templateCombo.getItem(this.templateCombo.getSelectionIndex()));
			
			// A name with no matching template yields no wizard.
			if (template == null) {
				return null;
			}

			Payment payment = null;

			try {
				payment = PaymentTemplateContentProvider.loadPayment(template);
				
			} catch (PaymentException e) {
				// A load failure is logged to this plug-in's log and the page offers no wizard.
				Activator.getDefault().getLog().log(new Status(Status.ERROR, Activator.PLUGIN_ID, 0, "Failed to load payment information!", e)); //$NON-NLS-1$
				
				return null;
			}

			// The payment's own handler decides which wizard type is used.
			PaymentWizard paymentWizard = payment.getHandler().getWizard(payment, true);
			// The wizard is bound to a new, empty OpenPayment.
			paymentWizard.setOpenPayment(new OpenPayment());
			
			return paymentWizard;
		}

		return null;
	}

}
