/*
 * Builds the shared part of a send page in a three-column grid. It can show a bank and order-type
 * or file-type row, and it always shows a multi-line field for file paths with a browse button.
 * Two optional check boxes follow. Every change to the path field, whether typed or filled from
 * the browse dialog, is split into lines and reported to the owning page. Check-box changes are
 * reported the same way. Subclasses supply the order-type or file-type controls. Each check box
 * exists only when its display condition holds, and its setter does nothing when it was not
 * created.
 */
package de.garvovio.banking.transfer.gui;

import de.garvovio.banking.api.BankingApiMessages;
import de.garvovio.banking.core.Bank;
import de.garvovio.banking.transfer.core.SendItem;

import java.io.File;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.FileDialog;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;

public abstract class SendComposite extends TransferComposite {

    /** SendFilePage which is used to install this Composite. */
    private final SendFilePage sendPage;

    /** Field used for the path. */
    private Text fileTF;

    /** Button to use the fax app flag. */
    private Button faxApprovalButton;

    /** Button to use the "delete after transfer" flag. */
    private Button deleteAfterTransferButton;

    protected SendComposite(Composite parent, int style, SendFilePage sendPage, Bank[] banks) {
        super(parent, style, sendPage, banks);
        // Kept for the listener callbacks below; the superclass receives the page as well.
        this.sendPage = sendPage;
    }

    public void createGUI(boolean orderType) {
        // Three columns fit a label, the path field and the browse button on one row.
        setLayout(new GridLayout(3, false));
        // With orderType true, the bank combo and the order-type or file-type controls are
        // skipped, leaving the file field and the flags.
        if (!orderType) {
            createBankCombo();
            createOrderTypeOrFileType();
        }
        createFileSelectionGroup();
        createFaxApprovalButton();
        createDeleteAfterTransferButton();
    }

    /**
     * Creates the order type selection or file type selection controls.
     */
    protected abstract void createOrderTypeOrFileType();

    /**
     * Creates the file selection group.
     */
    protected void createFileSelectionGroup() {
        Label label = new Label(this, SWT.NONE);
        label.setText(BankingApiMessages.getString("GeneralMessages.file"));
        fileTF = new Text(this, SWT.BORDER | SWT.MULTI);
        fileTF.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true));
        fileTF.addModifyListener(new ModifyListener() {
            @Override
            public void modifyText(ModifyEvent event) {
                // Trimming and turning Windows line ends into "\n" before splitting gives one
                // entry per path. For example, " a\r\nb " becomes ["a", "b"], while an empty field
                // yields a single empty string.
                String fileText = fileTF.getText().trim().replaceAll("\r\n", "\n");
                sendPage.fileHasChanged(fileText.split("\n"));
            }
        });
        Button button = new Button(this, SWT.PUSH);
        button.setText(BankingApiMessages.getString("GeneralMessages.browse"));
        button.addSelectionListener(new SelectionAdapter() {
            public void widgetSelected(SelectionEvent event) {
                // The dialog starts in the typed path if it is a directory, otherwise in that
                // path's parent.
                FileDialog fileDialog = new FileDialog(fileTF.getShell(), SWT.OPEN | SWT.MULTI);
                File file = new File(fileTF.getText());
                if (file.isDirectory()) {
                    fileDialog.setFilterPath(file.getAbsolutePath());
                } else {
                    fileDialog.setFilterPath(file.getParent());
                }
                // open returns null on cancel, which leaves the field unchanged.
                if (fileDialog.open() != null) {
                    String[] fileNames = fileDialog.getFileNames();
                    // getFileNames returns bare names, so each is prefixed with the chosen
                    // directory; directory "/tmp" and name "a.xml" give "/tmp/a.xml".
                    for (int i = 0; i < fileNames.length; i++) {
                        fileNames[i] = fileDialog.getFilterPath() + File.separator + fileNames[i];
                    }
                    setFileNames(fileNames);
                }
            }
        });
    }

    /**
     * Sets the selected file names to the field.
     * 
     * @param fileNames names
     */
    protected void setFileNames(String[] fileNames) {
        // Needs at least one name. Names are joined with newlines, and setting the text fires the
        // modify listener, which reports them to the page.
        StringBuffer buffer = new StringBuffer(fileNames[0]);
        for (int i = 1; i < fileNames.length; i++) {
            buffer.append("\n");
            buffer.append(fileNames[i]);
        }
        fileTF.setText(buffer.toString());
    }

    /**
     * Creates the button to use the fax app flag.
     */
    private void createFaxApprovalButton() {
        // Created only when SendItem allows the flag; otherwise the field is null and
        // setFaxApprovalFlag does nothing.
        if (SendItem.displayFaxApprovalFlag()) {
            faxApprovalButton = new Button(this, SWT.CHECK);
            faxApprovalButton.setText(BankingApiMessages.getString("GeneralMessages.manualFaxApproval"));
            // Spans two of the three grid columns.
            faxApprovalButton.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 2, 1));
            faxApprovalButton.setSelection(false);
            faxApprovalButton.addSelectionListener(new SelectionAdapter() {
                 public void widgetSelected(SelectionEvent event) {
                    sendPage.faxApprovalFlagHasChanged(faxApprovalButton.getSelection());
                }
            });
        } else {
            faxApprovalButton = null;
        }
    }

    /** Sets the fax approval flag. */
    protected void setFaxApprovalFlag(boolean set) {
        if (faxApprovalButton != null) {
            faxApprovalButton.setSelection(set);
        }
    }

    /**
     * Creates the button to use the "delete after transfer" flag.
     */
    private void createDeleteAfterTransferButton() {
        // Created only when the preference is set; otherwise the field is null, which
        // setDeleteAfterTransferFlag tolerates.
        if (Activator.getDefault().getPreferenceStore().getBoolean(PreferenceConstants.CREATE_DELETE_AFTER_TRANSFER_BUTTON)) {
            deleteAfterTransferButton = new Button(this, SWT.CHECK);
            deleteAfterTransferButton.setText(Messages.getString("SendFileWizard.deleteAfterTransfer"));
            deleteAfterTransferButton.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 2, 1));
            deleteAfterTransferButton.setSelection(false);
            deleteAfterTransferButton.addSelectionListener(new SelectionAdapter() {
                 public void widgetSelected(SelectionEvent event) {
                    sendPage.deleteAfterTransferFlagHasChanged(deleteAfterTransferButton.getSelection());
                }
            });
        } else {
            deleteAfterTransferButton = null;
        }
    }

    /** Sets the "delete after transfer" flag. */
    protected void setDeleteAfterTransferFlag(boolean set) {
        if (deleteAfterTransferButton != null) {
            deleteAfterTransferButton.setSelection(set);
        }
    }

}
