/*
 * Collects statement files grouped by statement type, then writes each group to a file the user
 * chooses. Callers first add content: newest statements, statements for a period, or a mixed
 * selection of accounts, DTI accounts, statements and pages. A statement resolves either to its
 * own file, named by its original filename, or, if it has no file, to the files of its pages.
 * openSaveDialog then asks for one target per type and writes either plain files or a zip,
 * depending on type and count. filesToExport is the state the two phases share.
 */
package de.garvovio.banking.mt940;

import de.garvovio.banking.api.BankingApiMessages;
import de.garvovio.banking.api.DatabasePreferenceStore;
import de.garvovio.banking.api.EncryptData;
import de.garvovio.banking.api.WorkspaceFileSystem;
import de.garvovio.banking.core.Util;
import de.garvovio.banking.database.vo.Account;
import de.garvovio.banking.database.vo.CmPage;
import de.garvovio.banking.database.vo.CmStatement;
import de.garvovio.banking.mt940.api.CMAccount;
import de.garvovio.banking.mt940.api.StatementExporter;
import de.garvovio.banking.preferences.CmPreferenceConstants;
import de.garvovio.util.BLLogger;

import io.ebean.PagedList;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.sql.Date;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.operation.IRunnableWithProgress;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.FileDialog;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.PlatformUI;

public class AccountStatementSaveHelper {

    /**
     * Maps type to (workspace file to entry name); the entry name is null for page files. Inner
     * maps are keyed by file, so adding the same file twice keeps one entry with the later name.
     */
    final HashMap<CmStatement.Type,Map<File,String>> filesToExport = new HashMap<CmStatement.Type,Map<File,String>>();
    /**
     * Read once when the helper is created. Helper's preference store must already be initialized
     * and be a DatabasePreferenceStore, or the cast throws.
     */
    private final boolean convertEbcdicToAscii = ((DatabasePreferenceStore) Helper.getPreferenceStore()).getBoolean(CmPreferenceConstants.CONVERT_EBCDIC_TO_ASCII);

    /**
     * Adds the newest account statements of the list of accounts to the export.
     * Some accounts might not have account statements.
     *
     * @param accounts a list of accounts, the newest statements of the
     *            accounts are added to the export
     */
    public void addNewestStatements(List<CMAccount> accounts) {
        for (CMAccount account : accounts) {
            CmStatement cmStatement = account.getNewestStatement();
            // Accounts without statements are skipped.
            if (cmStatement != null) {
                add(cmStatement, filesToExport);
            }
        }
    }

    public void addStatementsAndAdvicesForPeriod(List<CMAccount> accounts, Date startDate, Date endDate) {
        for (CMAccount account : accounts) {
            addStatementsAndAdvices(account, startDate, endDate);
        }
    }

    public void addSelection(IStructuredSelection selection, Date startDate, Date endDate) {
        for (Object element : selection) {
            if (element instanceof CMAccount) {
                addStatementsAndAdvices((CMAccount) element, startDate, endDate);
            } else if (element instanceof Account) {
                addDtiFiles((Account) element, startDate, endDate);
            } else if (element instanceof CmStatement) {
                // Virtual statements are skipped; here the check is made on the statement's type.
                if (!CmStatement.isVirtualStatement(((CmStatement) element).getType())) {
                    CmStatement cmStatement = (CmStatement) element;
                    add(cmStatement, filesToExport);
                };
            } else if (element instanceof CmPage) {
            	CmPage cmPage = (CmPage) element;
            	// A single page contributes only its own file, filed under its statement's type
            	// and with no entry name.
            	add(cmPage.getStatement().getType(), WorkspaceFileSystem.getFile(cmPage.getFile()), null, filesToExport);
            }
        }
    }

    private void addStatementsAndAdvices(CMAccount account, Date startDate,
            Date endDate) {
        PagedList<CmStatement> statements;
        // Fetches pages of 100 until the result reports no next page; pageNumber is incremented
        // after each query, so pages 0, 1, 2 and so on are read in order. For example, 250 matches
        // take three queries returning 100, 100 and 50.
        int pageNumber = 0;
        do {
            statements = CmStatement.findStatementsAndAdvices(
                    account.getAccount(), pageNumber++, 100, false, startDate,
                    endDate);
            for (CmStatement cmStatement : statements.getList()) {
                add(cmStatement, filesToExport);
            }
        } while (statements.hasNext());
    }

    private void addDtiFiles(Account account, Date startDate, Date endDate) {
        PagedList<CmStatement> statements;
        int pageNumber = 0;
        do {
            // Same paging as addStatementsAndAdvices, 100 DTI files per query.
            statements = CmStatement.findDtiFiles(account, pageNumber++, 100,
                    false, startDate, endDate, false);
            for (CmStatement cmStatement : statements.getList()) {
                add(cmStatement, filesToExport);
            }
        } while (statements.hasNext());
    }

    private void add(CmStatement cmStatement,
            HashMap<CmStatement.Type, Map<File, String>> filesToExport) {
        // A statement without its own file is stored as pages, and each page file is added with a
        // null entry name. Otherwise the statement file is added with the original filename as its
        // entry name.
        if (cmStatement.getFile() == null) {
            for (CmPage page : CmPage.findByStatement(cmStatement, false)) {
                add(cmStatement.getType(),
                        WorkspaceFileSystem.getFile(page.getFile()),
                        null,
                        filesToExport);
            }
        } else {
            add(cmStatement.getType(),
                    WorkspaceFileSystem.getFile(cmStatement.getFile()),
                    cmStatement.getOriginalFilename(),
                    filesToExport);
        }
    }

    private void add(CmStatement.Type type, File file, String entryName,
            HashMap<CmStatement.Type,Map<File, String>> filesToExport) {
        // Creates the type's inner map on first use, so a type appears in filesToExport only once
        // a file has been added for it.
        Map<File, String> typeFilesToExport = filesToExport.computeIfAbsent(type, k-> new HashMap<>());
        typeFilesToExport.put(file, entryName);
    }

    public boolean hasFilesToExport(){
    	// True once any file has been added, because a type's group exists only after a file is
    	// added to it.
    	return filesToExport.size()>0;
    }

    /**
     * Opens one save dialog per collected type, reusing the same FileDialog. Returns false as soon
     * as the user cancels or declines to overwrite, which leaves later types unexported. Returns
     * true otherwise, including when an export failed and an error was shown, and when nothing was
     * collected.
     */
    public boolean openSaveDialog(Shell shell, boolean isDti) {
        FileDialog fileDialog = new FileDialog(shell, SWT.SAVE);
        String fileName = null;
        String[] filterExtensions;
        String[] filterNames;
        int baseFileIndex;
        // A TreeMap orders the files by path, so they are exported in a stable order. It is
        // cleared and refilled for each type. busyCursorWhile returns only once the runnable has
        // finished, so the runnable reads this map before the next iteration changes it.
        Map<File, String> filesMapToExport = new TreeMap<File, String>();
        for (CmStatement.Type type : filesToExport.keySet()) {
            filesMapToExport.clear();
            filesMapToExport.putAll(filesToExport.get(type));
            // The filter choices depend on the format. Camt and DTI types get one specific filter
            // plus *.*: .xml or .txt for a single file, .zip for several. The camt label reads
            // camt.054 for DTI and camt.053 otherwise. Other types get two MT940 filters (*.txt,
            // *.sta) plus *.*. baseFileIndex marks the last slot, which holds *.*. For example,
            // three non-DTI camt files suggest "<type>.zip" with the filters camt.053 (*.zip) and
            // *.*.
            if (CmStatement.isCamtFormat(type)) {
                filterExtensions = new String[2];
                filterNames = new String[2];
                baseFileIndex = 1;
                if (filesMapToExport.size() == 1) {
                    fileName = type + ".xml";
                    filterExtensions[0] = "*.xml";
                    if (isDti) {
                        filterNames[0] = "camt.054 (*.xml)";
                    } else {
                        filterNames[0] = "camt.053 (*.xml)";
                    }
                } else {
                    fileName = type + ".zip";
                    filterExtensions[0] = "*.zip";
                    if (isDti) {
                        filterNames[0] = "camt.054 (*.zip)";
                    } else {
                        filterNames[0] = "camt.053 (*.zip)";
                    }
                }
            } else if (isDti) {
                filterExtensions = new String[2];
                filterNames = new String[2];
                baseFileIndex = 1;
                if (filesMapToExport.size() == 1) {
                    fileName = type.toString() + ".txt";
                    filterExtensions[0] = "*.txt";
                    filterNames[0] = "(*.txt)";
                } else {
                    fileName = type.toString() + ".zip";
                    filterExtensions[0] = "*.zip";
                    filterNames[0] = "(*.zip)";
                }
            } else {
                // Types that are neither camt nor DTI always default to .txt, even when there are
                // several files; the export step below decides separately whether to zip them.
                filterExtensions = new String[3];
                filterNames = new String[3];
                fileName = type.toString() + ".txt";
                filterExtensions[0] = "*.txt";
                filterNames[0] = "MT940 (*.txt)";
                filterExtensions[1] = "*.sta";
                filterNames[1] = "MT940 (*.sta)";
                baseFileIndex = 2;
            }

            filterExtensions[baseFileIndex] = "*.*";
            filterNames[baseFileIndex] = "*.*";

            fileDialog.setFileName(fileName);
            fileDialog.setFilterExtensions(filterExtensions);
            fileDialog.setFilterNames(filterNames);
            final String path = fileDialog.open();

            // A null path means the user cancelled the dialog.
            if (path == null) {
                return false;
            }

            final File file = new File(path);
            // TODO check if file is read only
            if (file.exists()) {
            	if(!MessageDialog.openQuestion(shell, BankingApiMessages.getString("GeneralMessages.fileAlreadyExistsTitle",new Object[]{}), MessageFormat.format(BankingApiMessages.getString("GeneralMessages.fileOverwriteQuestion",new Object[]{}),path))) {
                        return false;
                    }
            }
            try {
                PlatformUI.getWorkbench().getProgressService().busyCursorWhile(new IRunnableWithProgress() {

                    @Override
                    public void run(IProgressMonitor monitor) throws InvocationTargetException {
                        try {
                            EncryptData encrypt = Util.getLocalEncryptInstance();
                            BLLogger logger = Helper.getBLLogger();
                            boolean appendToFile = false;
                            // A zip is written only when there are several files and the type is
                            // neither MT94x nor CFONB120. For example, three camt files become a
                            // zip, while three MT940 files are all passed to doExport with the
                            // single target file. The batched-transaction flag and the EBCDIC
                            // setting are passed on to the exporter.
                            if (filesMapToExport.size() != 1 && !CmStatement.isMT94xFormat(type) && !CmStatement.Type.CFONB120.equals(type)) {
                                StatementExporter.doZipExport(encrypt, file, appendToFile, filesMapToExport, CmStatement.isBatchedTransactionFileFormat(type), convertEbcdicToAscii, logger);
                            } else {
                                StatementExporter.doExport(encrypt, file, appendToFile, new ArrayList<File>(filesMapToExport.keySet()), convertEbcdicToAscii, logger);
                            }
                        } catch (IOException e) {
                            // IOExceptions are wrapped so that busyCursorWhile can pass them out;
                            // the catch below reads the wrapped exception for the message.
                            throw new InvocationTargetException(e);
                        }
                    }
                });
            } catch (InvocationTargetException e) {
                // The error is logged and shown in a dialog, and the loop then continues with the
                // next type.
                Helper.getLog().log(new Status(IStatus.ERROR, Helper.PLUGIN_ID, 0, "Exception in the AccountStatementSaveAction",e));
                String msg = e.getTargetException().toString();
                if (msg == null) {
                    msg = BankingApiMessages.getString("GeneralMessages.unknownError",new Object[] {});
                }
                MessageDialog.openError(shell, BankingApiMessages.getString(Locale.getDefault(), "GeneralMessages.error", new Object[] {}), MessageFormat.format(BankingApiMessages.getString("GeneralMessages.fileNotWrittenMessage",new Object[] {}), msg));
            } catch (Exception e) {
                Helper.getLog().log(new Status(IStatus.ERROR, Helper.PLUGIN_ID, 0, "Exception in the AccountStatementSaveAction",e));
                String msg = e.toString();
                if (msg == null) {
                    msg = BankingApiMessages.getString("GeneralMessages.unknownError",new Object[] {});
                }
                MessageDialog.openError(shell, BankingApiMessages.getString(Locale.getDefault(), "GeneralMessages.error", new Object[] {}), MessageFormat.format(BankingApiMessages.getString("GeneralMessages.fileNotWrittenMessage",new Object[] {}), msg));
            }
        }
        return true;
    }

}
