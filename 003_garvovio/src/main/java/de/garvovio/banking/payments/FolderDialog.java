/*
 * Lets the user pick a payment folder from a combo, or type a new name that is looked up for the
 * given tenant and saved if it is missing. The starting choice is the folder passed to
 * openWithPreSelectedFolder, else the open-payments provider's current folder, or the first entry
 * only when no such provider exists. getFolder returns the result once the dialog closes; it is
 * null on cancel or blank input.
 */
package de.garvovio.banking.payments;

import de.garvovio.banking.api.BankingApiMessages;
import de.garvovio.banking.database.api.DB;
import de.garvovio.banking.database.vo.PaymentFolder;
import de.garvovio.banking.database.vo.Tenant;
import de.garvovio.banking.payments.core.OpenPaymentContentProvider;

import java.util.List;

import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;

public class FolderDialog extends MessageDialog {

    private Combo combo;
    private List<PaymentFolder> list;
    private PaymentFolder selected = null;
    private PaymentFolder preSelected = null;

    private final Tenant tenant;

    public FolderDialog(Shell parent, String title, List<PaymentFolder> list, Tenant tenant) {
	super(parent, BankingApiMessages.getString("GeneralMessages.selectFolder"), null, title, MessageDialog.QUESTION, new String[] { IDialogConstants.OK_LABEL, IDialogConstants.CANCEL_LABEL }, 0);
	this.list = list;
	this.tenant = tenant;
    }

    public PaymentFolder getFolder() {
	return this.selected;
    }

    @Override
    protected Control createCustomArea(Composite parent) {
	Composite area = new Composite(parent, SWT.NONE);
	area.setLayoutData(new GridData(GridData.FILL_BOTH));
	area.setLayout(new GridLayout(2, false));
	Label label = new Label(area, SWT.NONE);
	label.setText(BankingApiMessages.getString("GeneralMessages.folder"));
	// DROP_DOWN makes the combo editable, so a typed name leaves the selection index at -1 in
	// buttonPressed.
	this.combo = new Combo(area, SWT.DROP_DOWN);
	this.combo.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));
	for (PaymentFolder f : this.list) {
	    this.combo.add(f.getName());
	}
	if (this.preSelected != null) {
	    // indexOf returns -1 for a name not in the list, and Combo.select ignores an out-of-range
	    // index.
	    this.combo.select(this.combo.indexOf(this.preSelected.getName()));
	} else {
	    OpenPaymentContentProvider contentProvider = OpenPaymentContentProvider.getPaymentContentProvider();
	    if (contentProvider!=null) {
	    	PaymentFolder folder = contentProvider.getCurrentFolder();
	    	if (folder != null) {
	    		this.combo.select(this.combo.indexOf(folder.getName()));
	    	}
	    } else {
	    	this.combo.select(0);
	    }
	}
	return area;
    }

    @Override
    protected void buttonPressed(int buttonId) {
	if (buttonId == OK) {
	    // 0 -> OK
	    int index = this.combo.getSelectionIndex();
	    // A negative index means no list entry was picked, so the typed text is used as the folder
	    // name.
	    if (index < 0) {
		String name = this.combo.getText().trim();
		if (name == null || name.length() == 0) {
		    this.selected = null;
		    // dialog wird geschlossen, keine Aktion möglich
		} else {
		    // Reuses an existing folder with this name for the tenant; otherwise a new one is
		    // created and saved right away.
		    this.selected = PaymentFolder.findByName(name, tenant);
		    if (this.selected == null) {
			this.selected = new PaymentFolder();
			this.selected.setName(name);
			this.selected.setTenant(tenant);
			DB.save(this.selected);
		    }
		}
	    } else {
		// Combo positions match list positions because the items were added in list order.
		this.selected = this.list.get(index);
	    }
	} else {
	    this.selected = null;
	}
	// Called last so that selected is set before the dialog closes.
	super.buttonPressed(buttonId);
    }

    protected int openWithPreSelectedFolder(PaymentFolder selectedFolder) {
	if (selectedFolder != null) {
	    this.preSelected = selectedFolder;
	}
	return open();
    }

}
