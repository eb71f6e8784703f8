/*
 * Handles what happens after new PDF statements arrive. openPrintDialog uses a preference to print
 * at once, ask, or skip. printPdf prints each file only when its SHA-256 matches the stored hash.
 * openExportDialog tells the user where an automatic export went. Dialogs are posted to the UI
 * thread with asyncExec.
 */
package de.garvovio.banking.mt940.bka;

import de.garvovio.banking.api.BankingApiMessages;
import de.garvovio.banking.api.WorkspaceFileSystem;
import de.garvovio.banking.core.GeneralTexts;
import de.garvovio.banking.core.Util;
import de.garvovio.banking.database.vo.CmPdfStatement;
import de.garvovio.banking.mt940.Helper;
import de.garvovio.banking.mt940.Messages;
import de.garvovio.banking.preferences.CmPreferenceConstants;
import de.garvovio.banking.preferences.api.EclipseDatabasePreferenceStore;
import de.garvovio.io.Streams;
import de.garvovio.util.HexTool;

import java.io.File;
import java.nio.file.Files;
import java.security.DigestOutputStream;
import java.security.MessageDigest;
import java.text.MessageFormat;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import org.eclipse.core.runtime.Status;
import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.dialogs.MessageDialogWithToggle;
import org.eclipse.swt.widgets.Display;
import org.eclipse.ui.PlatformUI;

public class BkaUtils {
	
	protected static void openPrintDialog(List<CmPdfStatement> newStatements) {
		
		int newStatementsSize = newStatements.size();
		EclipseDatabasePreferenceStore store = Helper.getPreferenceStore();
		// Nothing happens for an empty list or when the preference reads "never"; any other value
		// continues.
		if (newStatementsSize > 0 && !"never".equals(store.getString(CmPreferenceConstants.PRINT_NEW_FETCHED_STATEMENTS)) ) { //$NON-NLS-1$
			
			String title;
			String message;
			File dir;
			
			// Only the first statement's type picks the titles and the directory, so the whole
			// list is treated as one kind.
			if ( newStatements.get(0).getType() == CmPdfStatement.Type.ACCOUNT_STATEMENT ) {
				title = Messages.getString("BkaAction.printTitle", newStatementsSize); //$NON-NLS-1$
				message = Messages.getString("BkaAction.printNewStatements.descriptionFetched", newStatementsSize); //$NON-NLS-1$
				dir = WorkspaceFileSystem.BKA_DIRECTORY;
			} else {
				title = Messages.getString("BkiAction.printTitle", newStatementsSize); //$NON-NLS-1$
				message = Messages.getString("BkiAction.printNewStatements.descriptionFetched", newStatementsSize); //$NON-NLS-1$
				dir = WorkspaceFileSystem.BKI_DIRECTORY;
			}
			
			String property = Helper.getPreferenceStore().getString(CmPreferenceConstants.PRINT_NEW_FETCHED_STATEMENTS);
			// "YES" prints without asking, "NO" skips, and every other value opens the yes/no
			// dialog; a ticked toggle writes YES or NO back, so later fetches stop asking.
			if ( "YES".equals(property) ) { //$NON-NLS-1$
				printPdf(newStatements, dir);
				
			} else if ( !"NO".equals(property) ) { //$NON-NLS-1$
				// asyncExec runs the dialog on the UI thread and returns at once, so any printing
				// chosen here happens after this method has returned.
				Display.getDefault().asyncExec(new Runnable() {
					public void run() {
						MessageDialogWithToggle dialog = MessageDialogWithToggle.openYesNoQuestion(
								  PlatformUI.getWorkbench().getActiveWorkbenchWindow().getShell(),
								  title,
								  message,
								  GeneralTexts.DEFAULT.REMEMBER_DECISION,
								  false,
								  null,
								  null);
						
						boolean print = dialog.getReturnCode() == IDialogConstants.YES_ID;
						
						if ( dialog.getToggleState() ) {
							Helper.getPreferenceStore().setValue(
									CmPreferenceConstants.PRINT_NEW_FETCHED_STATEMENTS, print ? "YES" : "NO"); //$NON-NLS-1$ //$NON-NLS-2$
						}
						
						if ( print ) {
							printPdf(newStatements, dir);
						}
					}
				});
			}
		}
	}
	
	protected static void openExportDialog(List<CmPdfStatement> newStatements, final String path) {
		final EclipseDatabasePreferenceStore store = Helper.getPreferenceStore();
		int newStatementsSize = newStatements.size();
		// The notice appears only when an export path was recorded and the preference still reads
		// "prompt"; passing the store and key lets the dialog record the toggle in that
		// preference.
		if ( null != path && "prompt".equals( //$NON-NLS-1$
				store.getString(CmPreferenceConstants.AUTOMATIC_EXPORT_INFO_HIDE )) ) {
			
			// Argument 0 is the statement count and argument 1 the export path.
			final String msg = MessageFormat.format(Messages.getString("AutomaticExporter.success"), newStatementsSize, path); //$NON-NLS-1$
			Display.getDefault().asyncExec(new Runnable() {
				public void run() {
					MessageDialogWithToggle.openInformation(null, BankingApiMessages.getString("GeneralMessages.automaticExports"), msg,
							GeneralTexts.DEFAULT.DO_NOT_SHOW_AGAIN, false, store, CmPreferenceConstants.AUTOMATIC_EXPORT_INFO_HIDE.getId());
				}
			});
		}
	}
	
	protected static void printPdf(List<CmPdfStatement> newStatements, File dir) {
		for ( CmPdfStatement stmt : newStatements ) {
			File file = getFile(dir, stmt);
			try {
				// The bytes are hashed while they are copied into a temporary file, so the file
				// that gets printed is exactly the one whose hash was checked.
				File tmpFile = Util.createTempFile(file.getName(), ".pdf"); //$NON-NLS-1$
				DigestOutputStream out = new DigestOutputStream(Files.newOutputStream(tmpFile.toPath()),
						MessageDigest.getInstance("SHA-256")); //$NON-NLS-1$
				Streams.copy(Util.openInputStream(file), out);
				// Closing before digest() makes sure every byte has passed through the digest
				// stream and the temporary file is complete before printing.
				out.close();
				// A statement without a local file throws here and ends in showError like any
				// other failure.
				if ( Arrays.equals(out.getMessageDigest().digest(), HexTool.fromHex(stmt.getLocalFile().getSha256Hash())) ) { 
					Util.printPDF(tmpFile.getAbsolutePath());
				} else {
					MessageDialog.openError(PlatformUI.getWorkbench().getActiveWorkbenchWindow().getShell(),
							BankingApiMessages.getString(Locale.getDefault(), "GeneralMessages.error"), //$NON-NLS-1$
							BankingApiMessages.getString("GeneralMessages.fileHasWrongHash")); //$NON-NLS-1$
				}
			} catch ( Exception e ) {
				// Each failure is shown and the loop goes on, so one bad file does not stop the
				// rest from printing.
				showError(e);
			}
		}
	}
	
	private static File getFile(File dir, CmPdfStatement stmt) {
		
		// Without a recorded local file, an error is logged and the path is taken as the zip file
		// name inside the given directory.
		if ( stmt.getLocalFile() == null ) {
			Helper.getLog().log(new Status(Status.ERROR, Helper.PLUGIN_ID, "Error opening PDF statement: " + stmt.getZipFileName() + " not found.")); //$NON-NLS-1$ //$NON-NLS-2$
			return new File(dir, stmt.getZipFileName());
		}
		
		File res = WorkspaceFileSystem.getFile(stmt.getLocalFile());
		
		if ( !res.exists() ) {
			// nur im Fehlerfall probieren wir den Pfad im Verzeichnis
			Helper.getLog().log(new Status(Status.ERROR, Helper.PLUGIN_ID, "Error opening PDF statement: " + res.getAbsolutePath() + " not found.")); //$NON-NLS-1$ //$NON-NLS-2$
			res = new File(dir, stmt.getZipFileName());
		}
		
		return res;
	}

	private static void showError(Exception e) {
		String msg = e.toString();
		if ( msg == null ) msg = Messages.getString("BkaView.unknown.error"); //$NON-NLS-1$
		MessageDialog.openError(PlatformUI.getWorkbench().getActiveWorkbenchWindow().getShell(),
				BankingApiMessages.getString(Locale.getDefault(), "GeneralMessages.error"), //$NON-NLS-1$
				MessageFormat.format(BankingApiMessages.getString("GeneralMessages.fileNotWrittenMessage"), msg)); //$NON-NLS-1$
	}
	

}
