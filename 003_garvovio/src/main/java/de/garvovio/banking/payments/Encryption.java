/*
 * Collects every file below basedir/payments, descending into subfolders except any named orders
 * and leaving out files named SwiftToCheque.properties or countries.properties.
 */
package de.garvovio.banking.payments;

import de.garvovio.banking.core.EncryptionHandler;

import java.io.File;
import java.util.ArrayList;

public class Encryption implements EncryptionHandler
{

	@Override
	public File[] getItems(File basedir)
	{
		final ArrayList<File> result = new ArrayList<>();
		final File[] listFiles = new File(basedir, "payments").listFiles();
		search(listFiles, result);
		return result.toArray(new File[0]);
	}
	
	private void search(File[] listFiles, final ArrayList<File> result)
	{
		// listFiles gives null for a missing path or one that is not a directory, so a base dir
		// without a payments folder yields an empty array.
		if (listFiles != null)
		{
			for (File f : listFiles)
			{
				if (f.isDirectory())
				{
					if (f.getName().equals("orders"))
					{
						// Dont add orders dir
					}
					else search(f.listFiles(), result);
				}
				else 
				{
					if ("SwiftToCheque.properties".equals(f.getName()))
						continue;
					if ("countries.properties".equals(f.getName()))
						continue;
					result.add(f);
				}
			}
		}
	}
}
