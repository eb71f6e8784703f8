/*
 * Moves per-bank data directories from the workspace's mt940 folder to its cm folder. Only
 * subdirectories whose names equal a known bank's unique key are handled. isOldCMLocationUsed
 * reports whether any exist, and moveFilesToNewCMLocation moves each into cm/<key>/mt940, logging
 * success or failure per directory.
 */
package de.garvovio.banking.mt940;

import de.garvovio.banking.core.Bank;

import java.io.File;
import java.io.FileFilter;
import java.util.HashSet;
import java.util.Set;

import org.eclipse.core.filesystem.EFS;
import org.eclipse.core.filesystem.IFileStore;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Platform;
import org.eclipse.core.runtime.Status;

public class CMMigrator {
	private final static String mt940 = "mt940";

	public boolean isOldCMLocationUsed() {
		final File[] bankDirs = listBankDirs(getOldBaseDir());
		// listFiles returns null when the old base folder is missing or unreadable, which counts
		// as not used.
		return bankDirs != null && bankDirs.length > 0;
	}

	public void moveFilesToNewCMLocation() {
		File newBaseDir = getNewBaseDir();
		File newBankDir = null;
		// A failure is logged and the loop goes on with the next bank directory. Example:
		// workspace/mt940/KEY ends up as workspace/cm/KEY/mt940.
		for (File bankDirToMove : listBankDirs(getOldBaseDir())) {
			try {
				newBankDir = createBankMT940Dir(newBaseDir, bankDirToMove);
				moveBankDir(bankDirToMove, newBankDir);
				Helper.getLog().log(
						new Status(IStatus.INFO, Helper.PLUGIN_ID, Status.OK, "CM-Migration: Moved bank directory '"
								+ bankDirToMove.getAbsolutePath() + "' to '" + newBankDir.getAbsolutePath() + "'",
								null));
			} catch (Exception exp) {
				Helper.getLog().log(
						new Status(IStatus.ERROR, Helper.PLUGIN_ID, Status.OK,
								"CM-Migration: Error during move of bank directory '"
										+ bankDirToMove.getAbsolutePath() + "' to '" + newBankDir.getAbsolutePath()
										+ "'",
								exp));
			}
		}
	}

	/**
	 * Creates cm/<key> and then cm/<key>/mt940 when absent, and returns the latter as the move
	 * target.
	 */
	private File createBankMT940Dir(final File newBaseDir, final File bankDirToMove) {
		File newBankDir = new File(newBaseDir, bankDirToMove.getName());
		if (!newBankDir.exists()) {
			newBankDir.mkdir();
		}
		File newBankMT940Dir = new File(newBankDir, mt940);
		if (!newBankMT940Dir.exists()) {
			newBankMT940Dir.mkdir();
		}
		return newBankMT940Dir;
	}

	private void moveBankDir(final File bankDirToMove, final File newBankMT940Dir) throws CoreException {
		IFileStore destLocation = EFS.getLocalFileSystem().fromLocalFile(newBankMT940Dir);
		destLocation.mkdir(EFS.NONE, null);
		// EFS.OVERWRITE lets the move replace content already present at the target.
		EFS.getLocalFileSystem().fromLocalFile(bankDirToMove).move(destLocation, EFS.OVERWRITE, null);
	}

	private File[] listBankDirs(File baseDir) {
		return baseDir.listFiles(getBankDirFilter());
	}

	/**
	 * The bank keys are read once, when the filter is built; plain files and directories with
	 * other names are skipped.
	 */
	private FileFilter getBankDirFilter() {
		final Set<String> bankIds = getBankIds();
		return new FileFilter() {
			@Override
			public boolean accept(File file) {
				return file.isDirectory() && bankIds.contains(file.getName());
			}
		};
	}

	private Set<String> getBankIds() {
		Set<String> bankIds = new HashSet<>();
		Bank[] banks = Bank.getBanks();
		for (Bank bank : banks) {
			bankIds.add(bank.getUniqueKey());
		}
		return bankIds;
	}

	private static File getNewBaseDir() {
		return Platform.getLocation().append("cm").toFile();
	}

	private static File getOldBaseDir() {
		return Platform.getLocation().append(mt940).toFile();
	}
}
