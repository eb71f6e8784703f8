/*
 * Builds a wizard page for sending one or more files to a bank. It stacks two send composites
 * under one StackLayout and shows the French one, which also asks for a file type, when
 * isFrenchBankWithEbics25orOlder holds for the selected bank; otherwise it shows the German one
 * with order types. createControl builds both composites and then calls initialize, which restores
 * the bank, fax approval, file type, file names and delete flag from the dialog settings. The
 * composites report user changes back through bankHasChanged, fileHasChanged,
 * faxApprovalFlagHasChanged and deleteAfterTransferFlagHasChanged, which store the new value and
 * rerun checkData to decide whether the page is complete.
 */
package de.garvovio.banking.transfer.gui;

import de.garvovio.banking.api.BankingApiMessages;
import de.garvovio.banking.core.Bank;
import de.garvovio.banking.core.Util;
import de.garvovio.banking.transfer.api.SendUtil;
import de.garvovio.banking.transfer.core.SendItem;

import java.io.File;
import java.io.FileFilter;
import java.util.LinkedList;
import java.util.Locale;

import org.eclipse.core.filesystem.EFS;
import org.eclipse.core.filesystem.IFileInfo;
import org.eclipse.core.filesystem.IFileStore;
import org.eclipse.core.filesystem.URIUtil;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.jface.dialogs.IDialogSettings;
import org.eclipse.jface.wizard.IWizard;
import org.eclipse.jface.wizard.WizardDialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.StackLayout;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;

/**
 * The wizard page for sending a transfer file.
 * <p>
 * Depending on the selected bank, the wizard page looks different: German
 * banks get a send composite with the order types. French banks using
 * EbicsType 2.5 or older get a send composite that also needs the file type.
 */
public class SendFilePage extends TransferPage {

	/**
	 * Parent of both send composites; its StackLayout decides which one is visible. It stays null
	 * when no bank is available, because that branch builds a separate empty composite.
	 */
	private Composite composite = null;
	private StackLayout stackLayout = null;
	private GermanSendComposite germanSendComposite = null;
	private FrenchSendComposite frenchSendComposite = null;

	/**
	 * Files handed in or chosen on this page. While this is null, initialize fills the composite's
	 * file list from the dialog settings instead of from here.
	 */
	private String[] fileNames;
	private boolean faxApprovalFlag = false;
	private boolean deleteAfterTransferFlag = false;
	private String dialogTitle = null;
	private String dialogMessage = null;
	/**
	 * When true, the composites are not told the bank or the stored file type, and checkData skips
	 * both the transfer-allowed check and the file type or order type check.
	 */
	private boolean hideBankAndOrderType = false;

	/**
	 * @param fileNames
	 * @param hideBankAndOrderType
	 *            if this is set to true the bank selection and the orderType
	 *            field will be hidden
	 * @param dialogTitle
	 * @param dialogMessage
	 */
	public SendFilePage(String[] fileNames, boolean hideBankAndOrderType, String dialogTitle, String dialogMessage) {
		super("SendFilePage");
		this.fileNames = fileNames;
		this.hideBankAndOrderType = hideBankAndOrderType;
		this.dialogTitle = dialogTitle;
		this.dialogMessage = dialogMessage;
	}

	@Override
	public void createControl(Composite parent) {

		// The help context depends on whether the bank and order type fields are hidden.
		if(hideBankAndOrderType)
			initHelpSystem("de.garvovio.banking.sepa.jobs_sepa_transfer", parent);
		else
			// Activate context-sensitive help
			initHelpSystem("de.garvovio.banking.transfer.jobs_send_file", parent);

		// With no bank there is nothing to send, so an empty page is shown and left incomplete.
		// initialize is not called in this branch, since it reads banks[bankIndex].
		if (this.banks.length == 0) {
			setTitle(Messages.getString("SendFileWizard.sendFileNotPossible.title"));
			setDescription(Messages.getString("SendFileWizard.sendFileNotPossible.description"));
			Composite control = new Composite(parent, SWT.NONE);
			setControl(control);
			control.setLayout(new GridLayout(2, false));
			setPageComplete(false);

		} else {
			// A caller-supplied title and message replace the defaults. When dialogMessage is
			// null, initialize and bankHasChanged set a description that matches the composite
			// being shown.
			if (dialogTitle != null)
				setTitle(dialogTitle);
			else
				setTitle(BankingApiMessages.getString("GeneralMessages.sendFile"));

			if (dialogMessage != null)
				setDescription(dialogMessage);
			
			// create the main composite
			this.composite = new Composite(parent, SWT.NONE);
			this.stackLayout = new StackLayout();
			this.composite.setLayout(stackLayout);

	
				// create a sendComposite for German ES banks and FS banks
				this.germanSendComposite = new GermanSendComposite(this.composite, this, this.banks);
				// create a sendComposite for French banks
				this.frenchSendComposite = new FrenchSendComposite(this.composite, this, this.banks);
				// Both composites are built up front, so a bank change only swaps the
				// StackLayout's top control in bankHasChanged.
				this.germanSendComposite.createGUI(hideBankAndOrderType);
				this.frenchSendComposite.createGUI(hideBankAndOrderType);
			
			

			setControl(this.composite);

			// initialize the page
			initialize();
		}

		// support dialog font setting
		Dialog.applyDialogFont(this.composite);
	}
	
	/**
	 * Picks the stored bank, puts the matching composite on top and fills only that composite from
	 * the settings, then lays out the stack and runs checkData. An index past the end falls back
	 * to the first bank: for example, stored index 5 with three banks gives index 0. With null
	 * settings only the bank, the fax flag and the German order types are set.
	 */
	public void initialize() {
		IDialogSettings settings = getDialogSettings();
		
		// set the selected bank
		int bankIndex = getInitialBankIndex(settings);
		// if no valid bank is selected, use the first bank from the list
		if (bankIndex > (this.banks.length-1))
			bankIndex = 0;
		this.selectedBank = this.banks[bankIndex];
		// initialize the fax approval flag
		this.faxApprovalFlag = getFaxApprovalFlag(settings, this.selectedBank);
		// initialize the dialog depending on the selected bank
		if (isFrenchBankWithEbics25orOlder(this.selectedBank)) {
			if (this.dialogMessage == null) {
				setDescription(Messages.getString("SendFileWizard.send.descriptionWithFileType"));
			}
			this.stackLayout.topControl = this.frenchSendComposite;
			if(!hideBankAndOrderType)
				this.frenchSendComposite.selectBank(bankIndex);
			this.frenchSendComposite.setFaxApprovalFlag(this.faxApprovalFlag);
			// set calculated file type and file name
			if (settings != null) {
				// The stored file type is applied only when the bank selector is shown; a missing
				// entry selects the first file type.
				if(!hideBankAndOrderType) {
					String fileType = settings.get("fileType");
					if (fileType != null)
						this.frenchSendComposite.selectFileType(fileType);
					else
						this.frenchSendComposite.selectFirstFileType();
				}

				// File names given to the constructor take precedence. Only without them are
				// stored names restored: first the 'files' array via getFileNames, then the single
				// 'file' entry.
				if (this.fileNames == null) {
					String[] fileNames = getFileNames(settings);
					if (fileNames != null)
						this.frenchSendComposite.setFileNames(fileNames);
					else {
						String[] oneName = new String[] { settings.get("file") };
						if (oneName[0] != null)
							this.frenchSendComposite.setFileNames(oneName);
					}
				}
				// The flag is stored as a string. Boolean.parseBoolean turns anything other than a
				// case-insensitive 'true' into false.
				String dataFileDelete = settings.get("deleteAfterTransferFlag");
				if(dataFileDelete != null) {
					deleteAfterTransferFlag = Boolean.parseBoolean(dataFileDelete);
					this.frenchSendComposite.setDeleteAfterTransferFlag(deleteAfterTransferFlag);
				}
			}

		} else {
			if (this.dialogMessage == null) {
				setDescription(Messages.getString("SendFileWizard.send.description"));
			}
			this.stackLayout.topControl = this.germanSendComposite;
			if(!hideBankAndOrderType) {
				this.germanSendComposite.selectBank(bankIndex);
				// Order types are refreshed for the chosen bank only when the selector is visible.
				this.germanSendComposite.updateOrderTypes(this.selectedBank, settings);
			}
			this.germanSendComposite.setFaxApprovalFlag(this.faxApprovalFlag);

			// set file name
			if (settings != null) {
				if (this.fileNames == null) {
					String[] fileNames = getFileNames(settings);
					if (fileNames != null)
						this.germanSendComposite.setFileNames(fileNames);
					else {
						String[] oneName = new String[] { settings.get("file") };
						if (oneName[0] != null)
							this.germanSendComposite.setFileNames(oneName);
					}
				}
				String dataFileDelete = settings.get("deleteAfterTransferFlag");
				if(dataFileDelete != null) {
					deleteAfterTransferFlag = Boolean.parseBoolean(dataFileDelete);
					this.germanSendComposite.setDeleteAfterTransferFlag(deleteAfterTransferFlag);
				}
			}
		}
		// layout new top control
		this.composite.layout();
		// check if send is possible
		checkData();
	}
	
	/**
	 * Reads the stored 'files' array. If it holds exactly one path and that path no longer exists,
	 * the entry is replaced by another regular file from the same directory. With an extension,
	 * every listed file ending in it overwrites the entry, so the last match in listFiles order
	 * wins; without an extension the first listed file is used. If the parent directory is null,
	 * unreadable or has no files, the original path is returned unchanged.
	 */
	private String[] getFileNames(IDialogSettings settings) {
		String[] fileNames = settings.getArray("files");
		if(fileNames != null && fileNames.length == 1) {
			File file = new File(fileNames[0]);
			if(!file.exists()) {
				String ending = null;
				String fileName = file.getName();
				// get the filename ending (txt, dta, xml, crq, ...)
				if(fileName.contains(".")) {
					// The ending keeps its dot and is taken after the last one, for example '.xml'
					// from 'report.final.xml'.
					ending = fileName.substring(fileName.lastIndexOf('.'));
				}
				File parent = null;
				File[] children = null;
				if(file.getParentFile() != null) {
					parent = file.getParentFile();
					children = parent.listFiles(new FileFilter() {

						@Override
						public boolean accept(File file) {
							return file.isFile();
						}});
				}
				if(children != null && children.length > 0) {
					if(ending != null) {
						// filter all files by filename ending
						for (File pathname : children) {
							if(pathname.getName().endsWith(ending)) {
								// set closest filename
								fileNames[0] = pathname.getAbsolutePath();
							}
						}
					} else {
						// if we have not found a ending, we set the first file, if any
						fileNames[0] = children[0].getAbsolutePath();
					}
				}
			}
		}
		return fileNames;
	}

	/**
	 * Looks up the 'transportOnly' flag from the most specific key to the least: bank plus current
	 * user id, then bank, then the bare key. It falls back to SendItem's initial flag when nothing
	 * is stored or settings are null. faxApprovalFlagHasChanged writes only the first, most
	 * specific key.
	 */
	private boolean getFaxApprovalFlag(IDialogSettings settings, Bank bank) {
		if (settings != null) {
			String value = settings.get("transportOnly." + bank.getUniqueKey() + "_" + Util.getCurrentUser().getId());
			if (value != null)
				return Boolean.parseBoolean(value);

			value = settings.get("transportOnly." + bank.getUniqueKey());
			if (value != null)
				return Boolean.parseBoolean(value);

			value = settings.get("transportOnly");
			if (value != null)
				return Boolean.parseBoolean(value);
		}
		return SendItem.getInitialFaxApprovalFlag();
	}

	/**
	 * Receives the composite that raised the change. Switching to the other kind of composite puts
	 * it on top and copies over the bank index, the stored file type (French side) and the current
	 * file names. Staying on the same kind only refreshes the fax flag and, on the German side,
	 * the order types. The new index is saved as 'bank' before checkData runs.
	 */
	@Override
	protected void bankHasChanged(Composite sendComposite, int newBankIndex) {
		IDialogSettings settings = getDialogSettings();

		this.selectedBank = this.banks[newBankIndex];

		this.faxApprovalFlag = getFaxApprovalFlag(settings, this.selectedBank);

		if (isFrenchBankWithEbics25orOlder(this.selectedBank)) {
			if (!(sendComposite instanceof FrenchSendComposite)) {
				if (this.dialogMessage == null) {
					setDescription(Messages.getString("SendFileWizard.send.descriptionWithFileType"));
				}
				this.stackLayout.topControl = this.frenchSendComposite;
				this.frenchSendComposite.selectBank(newBankIndex);
				// set calculated file type and file name
				if (settings != null) {
					String fileType = settings.get("fileType");
					if (fileType != null)
						this.frenchSendComposite.selectFileType(fileType);
				}
				if (this.fileNames != null)
					this.frenchSendComposite.setFileNames(this.fileNames);
			}
			this.frenchSendComposite.setFaxApprovalFlag(this.faxApprovalFlag);
		} else {
			if (!(sendComposite instanceof GermanSendComposite)) {
				if (this.dialogMessage == null) {
					setDescription(Messages.getString("SendFileWizard.send.description"));
				}
				this.stackLayout.topControl = this.germanSendComposite;
				this.germanSendComposite.selectBank(newBankIndex);
				if (this.fileNames != null)
					this.germanSendComposite.setFileNames(this.fileNames);
			}
			this.germanSendComposite.updateOrderTypes(this.selectedBank, settings);
			this.germanSendComposite.setFaxApprovalFlag(this.faxApprovalFlag);
		}
		// layout new top control
		this.composite.layout();

		if (settings != null)
			settings.put("bank", newBankIndex);

		checkData();
	}

	/**
	 * The new names are kept even when invalid. Only a valid list is saved under 'files' and
	 * triggers checkData; an invalid one leaves the page as isFileValid marked it.
	 */
	protected void fileHasChanged(String[] fileNames) {
		this.fileNames = fileNames;
		if (isFileValid()) {
			if (getDialogSettings() != null)
				getDialogSettings().put("files", fileNames);
			checkData();
		}
	}

	/**
	 * Requires a non-empty list in which every name is non-empty and refers to an existing file
	 * that is not a directory. The first failure marks the page incomplete with its message. A
	 * CoreException counts as invalid but sets no message.
	 */
	private boolean isFileValid() {
		try {
			if (this.fileNames == null || this.fileNames.length == 0) {
				setPageIncomplete(Messages.getString("SendFileWizard.file.error.empty"));
				return false;
			}
			for (int i = 0; i < this.fileNames.length; i++) {
				String fileName = this.fileNames[i];
				if (fileName == null || fileName.length() == 0) {
					setPageIncomplete(Messages.getString("SendFileWizard.file.error.empty"));
					return false;
				}
				// Relative names are resolved against the working directory before conversion to a
				// URI for EFS.
				IFileStore fileStore = EFS.getStore(URIUtil.toURI(new File(fileName).getAbsolutePath()));
				IFileInfo fileInfo = fileStore.fetchInfo();
				if (!fileInfo.exists()) {
					setPageIncomplete(BankingApiMessages.getString(Locale.getDefault(), "GeneralMessages.fileDoesNotExist"));
					return false;
				}
				if (fileInfo.isDirectory()) {
					setPageIncomplete(Messages.getString("SendFileWizard.file.error.directory"));
					return false;
				}
			}
			return true;
		} catch (CoreException e) {
			return false;
		}
	}
	
	protected String[] getFileNames() {
		return this.fileNames;
	}

	protected void faxApprovalFlagHasChanged(boolean faxApprovalFlag) {
		this.faxApprovalFlag = faxApprovalFlag;

		// Saved only under the bank-and-user key, which getFaxApprovalFlag checks first, so the
		// choice applies to this bank and user only.
		if (getDialogSettings() != null && selectedBank != null)
			getDialogSettings().put("transportOnly." + selectedBank.getUniqueKey() + "_" + Util.getCurrentUser().getId(), String.valueOf(faxApprovalFlag));

		checkData();
	}
	
	protected boolean isTransportOnlySelected() {
		return this.faxApprovalFlag;
	}
	
	/**
	 * Not kept as page state: the default is asked from SendUtil for the current user on each
	 * call.
	 */
	protected boolean getVopFlag() {
		return SendUtil.useVopByDefault(Util.getCurrentUser());
	}

	protected void deleteAfterTransferFlagHasChanged(boolean deleteAfterTransferFlag) {
		this.deleteAfterTransferFlag = deleteAfterTransferFlag;

		if (getDialogSettings() != null)
			getDialogSettings().put("deleteAfterTransferFlag", String.valueOf(deleteAfterTransferFlag));

		checkData();
	}
	
	protected boolean isDeleteAfterTransferSelected() {
		return this.deleteAfterTransferFlag;
	}

	/**
	 * Marks the page complete and clears the error only when the transfer is allowed (or the
	 * fields are hidden) and the files are valid, plus a valid file type for French banks or a
	 * valid order type otherwise. It never calls setPageComplete(false) itself.
	 */
	@Override
	public void checkData() {
		if ((this.hideBankAndOrderType || isTransferAllowed()) && isFileValid()) {
			if (!this.hideBankAndOrderType) {
				if (isFrenchBankWithEbics25orOlder(this.selectedBank)) {
					if (!isFileTypeValid())
						return;
				} else {
					if (!isOrderTypeValid())
						return;
				}
			}
			setPageComplete(true);
			setErrorMessage(null);
		}
	}

	@Override
	public void saveData() {
		// do nothing
	}

	@Override
	public boolean canFlipToNextPage() {
		return isPageComplete();
	}

	/**
	 * On showing, closes an open help tray of a WizardDialog and asks a SendFileWizard to hide its
	 * details. It then pushes the current file names into whichever composite is on top, which
	 * also carries over names changed by replaceFileName.
	 */
	public void setVisible(boolean visible) {
		super.setVisible(visible);
		if (visible) {
			if (getContainer() instanceof WizardDialog) {
				WizardDialog dialog = (WizardDialog) getContainer();
				if (dialog.getTray() != null) {
					dialog.closeTray();
				}
			}
			IWizard wizard = getWizard();
			if (wizard instanceof SendFileWizard) {
				SendFileWizard sendFileWizard = (SendFileWizard) wizard;
				sendFileWizard.setShowDetails(false);
			}
			if (this.fileNames != null) {
				((SendComposite) this.stackLayout.topControl).setFileNames(this.fileNames);
			}
		}
	}

	/**
	 * Replaces the first entry equal to fileName with the local paths of fileStores at that
	 * position; if fileName is absent, nothing changes. Each path is inserted at the same index,
	 * so the stores end up reversed: replacing b in [a, b, c] with stores x, y gives [a, y, x, c].
	 * If toLocalFile throws, the field is left unchanged, since it is assigned last.
	 */
	public void replaceFileName(String fileName, IFileStore[] fileStores) throws CoreException {
		LinkedList<String> newFileNames = new LinkedList<String>();
		for (String check : this.fileNames) {
			newFileNames.add(check);
		}
		int index = newFileNames.indexOf(fileName);
		if (index >= 0) {
			newFileNames.remove(index);
			for (int i = 0; i < fileStores.length; i++) {
				newFileNames.add(index, fileStores[i].toLocalFile(EFS.NONE, null).getAbsolutePath());
			}
			this.fileNames = newFileNames.toArray(new String[0]);
		}
	}
}
