/*
 * Collects every regular file under base's data/sent, data/fetched and notifications directories,
 * descending into subdirectories.
 */
package de.garvovio.banking.transfer.gui;

import de.garvovio.banking.core.EncryptionHandler;

import java.io.File;
import java.util.ArrayList;

public class Encryption implements EncryptionHandler
{
	public File[] getItems(File base)
	{
		File dataPath = new File(base, "data");
		ArrayList<File> items = new ArrayList<File>();
		search(new File(dataPath, "sent").listFiles(), items);
		search(new File(dataPath, "fetched").listFiles(), items);
		search(new File(base, "notifications").listFiles(), items);
		return items.toArray(new File[items.size()]);
	}
	/**
	 * listFiles returns null for a missing or unreadable directory, and such directories are
	 * skipped.
	 */
	private void search(File[] files, ArrayList<File> items)
	{
		if(files != null)
		{
			for(File f : files)
			{
				if(f.isDirectory())
				{ search(f.listFiles(), items); }
				else
				{ items.add(f); }
			}
		}
	}
}
