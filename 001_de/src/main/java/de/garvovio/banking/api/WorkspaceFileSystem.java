/*
 * Maps stored file records to files under a base directory, with one subdirectory per prefix.
 * initialize must run before files are created or resolved, because the directory fields start out
 * null. createFile saves a record whose path is relative to its prefix directory, and toFile and
 * getFile resolve that path back. getFile fetches a missing file through an optional FileSync,
 * while delete only flags records. CleanUpScheduler later removes files and rows, tracking which
 * cluster nodes still hold a copy.
 */
package de.garvovio.banking.api;

import de.garvovio.banking.database.api.DB;
import de.garvovio.banking.database.vo.ClusterNode;
import de.garvovio.banking.database.vo.CmPage;
import de.garvovio.banking.database.vo.CmPdfStatement;
import de.garvovio.banking.database.vo.CmStatement;
import de.garvovio.banking.database.vo.DsOpenOrder;
import de.garvovio.banking.database.vo.DsOrderDetails;
import de.garvovio.banking.database.vo.Fetch;
import de.garvovio.banking.database.vo.Notification;
import de.garvovio.banking.database.vo.Send;
import de.garvovio.banking.database.vo.WorkspaceFile;
import de.garvovio.banking.database.vo.WorkspaceFile.Prefix;

import java.io.File;
import java.util.List;

public class WorkspaceFileSystem {
	
	public static File CM_DIRECTORY;
	public static File DTI_DIRECTORY;
	public static File BKA_DIRECTORY;
	public static File BKI_DIRECTORY;
	public static File FETCH_DIR;
	public static File SENT_DIR;
	public static File NOTIFICATION_DIR;
	public static File DS_DIRECTORY;
	public static File TEMP_DIRECTORY;
	
	/**
	 * Sets every directory field from baseDir; fetched and sent data share a data subfolder,
	 * giving for example baseDir/data/fetched.
	 */
	public static void initialize(File baseDir) {
		CM_DIRECTORY = new File(baseDir, "cm");
		DTI_DIRECTORY = new File(baseDir, "dti");
		BKA_DIRECTORY = new File(baseDir, "bka");
		BKI_DIRECTORY = new File(baseDir, "bki");
		FETCH_DIR = new File(new File(baseDir, "data"), "fetched");
		SENT_DIR = new File(new File(baseDir, "data"), "sent");
		NOTIFICATION_DIR = new File(baseDir, "notifications");
		DS_DIRECTORY = new File(baseDir, "ds");
		TEMP_DIRECTORY = new File(baseDir, "tmp");
	}
	
	
	/**
	 * Resolved once when the class loads. When it is null, records get no node entries and cleanup
	 * takes the non-cluster branch.
	 */
	public static final ClusterNode MY_NODE = ClusterNode.getThisNode();
	public static String AUT_EXPORT_BASE_PATH = null;
	
	private static FileSync FILE_SYNC = null;
	
	/**
	 * Copies a record's content to destinationPath when it is absent locally; it is optional and
	 * set through setFileSync.
	 */
	public interface FileSync {
		public void getFile(WorkspaceFile bWorkspaceFile, File destinationPath);
	}
	
	public static void setFileSync(FileSync fileSync) {
		FILE_SYNC = fileSync;
	}
	
	/**
	 * A prefix without a case yields null, which createFile handles by storing the absolute path.
	 */
	private static File getDirectory(Prefix prefix) {
		switch (prefix) {
		case BKA:
			return BKA_DIRECTORY;
		case BKI:
			return BKI_DIRECTORY;
		case CM:
			return CM_DIRECTORY;
		case DATA_FETCHED:
			return FETCH_DIR;
		case DATA_SENT:
			return SENT_DIR;
		case DTI:
			return DTI_DIRECTORY;
		case DS:
			return DS_DIRECTORY;
		case NOTIFICATIONS:
			return NOTIFICATION_DIR;
		case TEMPORARY_FILE:
			return TEMP_DIRECTORY;
		default:
			return null;
		}
	}
	
	/**
	 * Use getFile to access file content.
	 */
	public static WorkspaceFile createFile(Prefix prefix, File file, long size, String md5Hash, String sha256Hash) {
		// A size of 0 is taken as unknown, so the length on disk is used instead.
		if(size == 0) {
			size = file.length();
		}
		WorkspaceFile bWorkspaceFile = new WorkspaceFile();
		bWorkspaceFile.setPrefix(prefix);
		bWorkspaceFile.setSize(size);
		bWorkspaceFile.setSha256Hash(sha256Hash);
		bWorkspaceFile.setMd5Hash(md5Hash);
		
		File directory = getDirectory(prefix);
		if (directory == null) {
			// no directory for this prefix, store the absolute path
			bWorkspaceFile.setPath(file.getAbsolutePath());
		} else {
			// Cuts the directory's absolute path off the front and keeps the leading separator.
			// For example, directory /base/cm and file /base/cm/x/a.pdf give /x/a.pdf. This relies
			// on the file lying inside that directory.
			bWorkspaceFile.setPath(file.getAbsolutePath().substring(directory.getAbsolutePath().length()));
		}
		
		// Records that this node holds a copy, so cluster cleanup knows which nodes must still
		// drop it.
		if(MY_NODE != null) {
			bWorkspaceFile.getClusterNodes().add(MY_NODE);
		}
		
		bWorkspaceFile.save();
		
		return bWorkspaceFile;
	}
	
	/**
	 * Removes only the local copy and flags the record; the row itself is left for
	 * CleanUpScheduler.
	 */
	public static void delete(WorkspaceFile bWorkspaceFile) {
		if(bWorkspaceFile == null) {
			return;
		}
		
		File file = toFile(bWorkspaceFile);
		if(file.isFile()) {
			file.delete();
		}
		
		bWorkspaceFile.setDeleted(true);
		bWorkspaceFile.save();
	}
	
	public static File toFile(WorkspaceFile workspaceFile) {
		
		String path;
		// Stored paths may use either separator. Converting them to the platform's separator lets
		// a path saved with backslashes resolve with slashes, and the reverse.
		if(File.separatorChar == '/') {
			path = workspaceFile.getPath().replace('\\', File.separatorChar);
		} else {
			path = workspaceFile.getPath().replace('/', File.separatorChar);
		}
		return new File(getDirectory(workspaceFile.getPrefix()), path);
	}
	
	public static File getFile(WorkspaceFile workspaceFile) {
		File file = toFile(workspaceFile);
		// When the file is missing, FileSync may fetch it to the same location, and a file found
		// that way adds this node to the record once. The file is returned even if it is still
		// absent, so callers must check isFile.
		if(!file.isFile()) {
			if(FILE_SYNC != null) {
				FILE_SYNC.getFile(workspaceFile, file);
			}
			if(!file.isFile()) {
				System.out.println("File "+file.getAbsolutePath()+" not found or not a file");
			} else {
				if(MY_NODE != null && !workspaceFile.getClusterNodes().contains(MY_NODE)) {
					workspaceFile.getClusterNodes().add(MY_NODE);
					workspaceFile.save();
				}
			}
		}
		
		return file;
	}
	
	public static class CleanUpScheduler implements Runnable {

		@Override
		public void run() {
			// Without a cluster node, every record flagged deleted is handled here. With a node,
			// only the records that WorkspaceFile.findFilesToDelete returns for this node are
			// handled.
			if(WorkspaceFileSystem.MY_NODE == null) {
				List<WorkspaceFile> deletedFiles = WorkspaceFile.findDeletedFiles();
				for (WorkspaceFile bWorkspaceFile : deletedFiles) {
					if(WorkspaceFile.findExisting(bWorkspaceFile) == null) {
						File file = WorkspaceFileSystem.toFile(bWorkspaceFile);
						if(file.isFile()) {
							file.delete();
						}
					}
					
					// A record still referenced by a row of the matching table is kept and logged
					// instead of deleted. Prefixes without a case are deleted without any check.
					boolean referenced = false;
					
					// check whether the file is still referenced
					switch (bWorkspaceFile.getPrefix()) {
					case CM:
					case DTI:
						if (DB.find(CmStatement.class).where().eq("file", bWorkspaceFile).findCount() > 0) {
							referenced = true;
						}
						if (DB.find(CmPage.class).where().eq("file", bWorkspaceFile).findCount() > 0) {
							referenced = true;
						}
						break;
					case BKA:
					case BKI:
						if (DB.find(CmPdfStatement.class).where().eq("localFile", bWorkspaceFile).findCount() > 0) {
							referenced = true; 
							System.out.println("file "+bWorkspaceFile.getPath()+" (Prefix: "+bWorkspaceFile.getPrefix()+") still referenced, but marked as deleted");
							
						}
						break;
					case DATA_FETCHED:
						if (DB.find(Fetch.class).where().eq("file", bWorkspaceFile).findCount() > 0) {
							referenced = true;
						}
						break;
					case DATA_SENT:
						if (DB.find(Send.class).where().eq("file", bWorkspaceFile).findCount() > 0) {
							referenced = true;
						}
						break;
					case NOTIFICATIONS:
						if (DB.find(Notification.class).where().eq("file", bWorkspaceFile).findCount() > 0) {
							referenced = true;
						}
						break;
					case DS:
						if (DB.find(DsOpenOrder.class).where().eq("orderData", bWorkspaceFile).findCount() > 0) {
							referenced = true;
						}
						if (DB.find(DsOrderDetails.class).where().eq("dataFile", bWorkspaceFile).findCount() > 0) {
							referenced = true;
						}
						break;						
					default:
						// do not check reference
					}
					
					if(referenced) {
						System.err.println("file "+bWorkspaceFile.getPath()+" (Prefix: "+bWorkspaceFile.getPrefix()+") still referenced, but marked as deleted");
						continue;
					}
					
					DB.delete(bWorkspaceFile);
				}
			} else {
				List<WorkspaceFile> filesToDelete = WorkspaceFile.findFilesToDelete(WorkspaceFileSystem.MY_NODE);
				for (WorkspaceFile bWorkspaceFile : filesToDelete) {
					if(WorkspaceFile.findExisting(bWorkspaceFile) == null) {
						File file = WorkspaceFileSystem.toFile(bWorkspaceFile);
						if(file.isFile()) {
							file.delete();
						}
					}
					
					// The row is deleted only once the last node has dropped it; otherwise the
					// shrunken node list is saved.
					bWorkspaceFile.getClusterNodes().remove(WorkspaceFileSystem.MY_NODE);
					if(bWorkspaceFile.getClusterNodes().isEmpty()) {
						DB.delete(bWorkspaceFile);
					} else {
						bWorkspaceFile.save();
					}
				}
			}
		}
		
	}
	
}
