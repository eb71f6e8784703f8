/*
 * Shows a wizard page listing the given payment recipients with their stored name and the name
 * returned by name verification (VOP), each row with a check box ticked by default. The page
 * builds its table lazily in createControl, filling it from the list handed to the constructor,
 * and keeps each row's recipient and check box as item data. On finish, every ticked row whose VOP
 * name is set has its name replaced by that VOP name, its VOP result set to RCVC and is saved; the
 * display name follows only when it still matched the old name.
 */
package de.garvovio.banking.ds;

import de.garvovio.banking.Messages;
import de.garvovio.banking.api.BankingApiMessages;
import de.garvovio.banking.core.GeneralTexts;
import de.garvovio.banking.database.api.DB;
import de.garvovio.banking.database.vo.PaymentRecipient;
import de.garvovio.format.sepa.StatusCode;

import java.util.List;

import org.eclipse.jface.layout.TableColumnLayout;
import org.eclipse.jface.viewers.ColumnWeightData;
import org.eclipse.jface.wizard.Wizard;
import org.eclipse.jface.wizard.WizardPage;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.TableEditor;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;
import org.eclipse.swt.widgets.TableItem;

public class TransferVopNameWizard extends Wizard
{
	/**
	 * Created only in the page's createControl, so performFinish and the select buttons rely on
	 * the page control having been built.
	 */
	Table recipients;
	/**
	 * Data key under which each table row stores its check box; the row's default data holds the
	 * PaymentRecipient itself.
	 */
	final String BUTTON = "BUTTON";
	private List<PaymentRecipient> recipientsToTransfer;
	
	public TransferVopNameWizard(List<PaymentRecipient> recipients)
	{
		setWindowTitle(GeneralTexts.DEFAULT.RECIPIENT);
		// recipientsPage is a field initializer, so it is already built when the constructor body
		// runs; the list is assigned afterwards but is read only once the page creates its
		// control.
		addPage(recipientsPage);
		recipientsToTransfer = recipients;
	}

	@Override
	public boolean performFinish() {
		for (TableItem item : recipients.getItems()) {
			PaymentRecipient pr = (PaymentRecipient)item.getData();
			Button b = (Button) item.getData(BUTTON);
			if(b.getSelection() && pr.getVopName() != null) {
				// A display name equal to the name counts as not customised and is renamed along
				// with it; otherwise the user's display name is kept. Example: name and display
				// name "A", VOP name "B": the display name becomes "B" unless another non-historic
				// recipient of the same payment type and tenant is already shown as "B".
				if(pr.getName().equals(pr.getDisplayName())) {
					PaymentRecipient existingRecipient = PaymentRecipient.findNonHistoricRecipientByDisplayName(pr.getPaymentType(), pr.getVopName(), pr.getTenant());
					if(existingRecipient == null || pr.getId().equals(existingRecipient.getId())) {
						pr.setDisplayName(pr.getVopName());
					}
				}
				pr.setName(pr.getVopName());
				pr.setVopResult(StatusCode.VopResultCodes.RCVC.name());
				// Each row is saved on its own as it is processed; true is returned in all cases,
				// so the wizard closes.
				DB.save(pr);
			}
		}
		return true;
	}

	private final WizardPage recipientsPage = new WizardPage(
			"VOP_NAMES")
	{
		@Override
		public void createControl(Composite parent)
		{
			setTitle(BankingApiMessages.getString("Recipients.vopNameUpdate"));
			setDescription(BankingApiMessages.getString("Recipients.vopNameUpdate.description"));

			Composite container = new Composite(parent, SWT.NONE);
			setControl(container);
			container.setLayout(new GridLayout(1, false));
			
			new Label(container, SWT.NONE).setLayoutData(new GridData(GridData.FILL, SWT.TOP, true, false, 1, 1));
			
			// TableColumnLayout is set on the table's parent, so the table gets a composite of its
			// own instead of sharing the grid container.
			Composite tableComposite = new Composite(container, SWT.NONE);
			GridData recipientsGd = new GridData(GridData.FILL, GridData.FILL, true, true);
			recipientsGd.widthHint = 300;
			recipientsGd.heightHint = convertHeightInCharsToPixels(10);
			tableComposite.setLayoutData(recipientsGd);
			
			recipients = new Table(tableComposite, SWT.BORDER | SWT.V_SCROLL | SWT.MULTI);
			recipients.setHeaderVisible(true);

			TableColumnLayout recipientsTableLayout = new TableColumnLayout();
			recipients.getParent().setLayout(recipientsTableLayout);

			TableColumn accountNrCol = new TableColumn(recipients, SWT.LEFT);
			accountNrCol.setText(BankingApiMessages.getString("GeneralMessages.accountNumberIban"));
			
			recipientsTableLayout.setColumnData(accountNrCol, new ColumnWeightData(10, 20, true));
			
			TableColumn nameCol = new TableColumn(recipients, SWT.LEFT);
			nameCol.setText(BankingApiMessages.getString("GeneralMessages.currentName"));
			
			recipientsTableLayout.setColumnData(nameCol, new ColumnWeightData(10, 20, true));
			
			TableColumn vopNameCol = new TableColumn(recipients, SWT.LEFT);
			vopNameCol.setText(BankingApiMessages.getString("GeneralMessages.vopName"));
			
			recipientsTableLayout.setColumnData(vopNameCol, new ColumnWeightData(10, 20, true));
			
			// Has no header text; its cells carry the check boxes placed by loadRecipients, and
			// the weight of 1 against 10 keeps it narrow.
			TableColumn allowCol = new TableColumn(recipients, SWT.LEFT);
			
			recipientsTableLayout.setColumnData(allowCol, new ColumnWeightData(1, 20, true));
			
			Composite selectComposite = new Composite(container, SWT.NONE);
			selectComposite.setLayout(new GridLayout(2, false));
			
			Button allowAll = new Button(selectComposite, SWT.PUSH);
			allowAll.setText(Messages.getString("UserWizard.account.allowAll"));
			allowAll.addSelectionListener(new SelectionAdapter() {
				public void widgetSelected(SelectionEvent e) {
					for (TableItem ti : recipients.getItems()) {
						Button b = (Button) ti.getData(BUTTON);
						b.setSelection(true);
					}
				}
			});
			
			Button denyAll = new Button(selectComposite, SWT.PUSH);
			denyAll.setText(Messages.getString("UserWizard.account.removeAll"));
			denyAll.addSelectionListener(new SelectionAdapter() {
				public void widgetSelected(SelectionEvent e) {
					for (TableItem ti : recipients.getItems()) {
						Button b = (Button) ti.getData(BUTTON);
						b.setSelection(false);
					}
				}
			});
			
			loadRecipients();
		}
		
		@Override
		public void setVisible(boolean visible) {
			super.setVisible(visible);
		}
	};
	
	private boolean loadRecipients() {
		for (PaymentRecipient r : recipientsToTransfer) {
			TableItem item = new TableItem(recipients, 0);
			item.setText(0, r.getAccountNumber());
			item.setText(1, r.getName());
			item.setText(2, r.getVopName());
			item.setData(r);
			Button b = new Button(recipients, SWT.LEFT | SWT.CHECK);
			b.setBackground(item.getBackground());
			b.setSelection(true);
			
			TableEditor editor = new TableEditor(recipients);
			editor.grabVertical = true;
			editor.grabHorizontal = true;
			editor.setEditor(b, item, 3);
			item.setData(BUTTON, b);
		}
		return true;
	}
}
