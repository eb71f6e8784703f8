/*
 * Holds the user who owns a lock, when it was taken and the lock file.
 */
package de.garvovio.banking.payments.core;

import org.eclipse.core.filesystem.IFileStore;

public class LockInfo {

	private String user;
	private long time;
	private IFileStore lockFile;
	
	public LockInfo(String user, String time, IFileStore lockFile) {
		this.user = user;
		try {
			// An unparsable or null time becomes -1 instead of throwing.
			this.time = Long.parseLong(time);
		}
		catch (NumberFormatException e) {
			this.time = -1;
		}
		this.lockFile = lockFile;
	}
	
	public String getUser() {
		return user;
	}
	
	public IFileStore getLockFile() {
		return lockFile;
	}
	
	public long getTime() {
		return time;
	}
	
}
