/*
 * Collects every regular file below the workspace's mt940, dti and cm folders into one array,
 * descending into subfolders; a folder that does not exist adds nothing.
 */
package de.garvovio.banking.mt940;

import de.garvovio.banking.core.EncryptionHandler;

import java.io.File;
import java.util.ArrayList;

public class Encryption implements EncryptionHandler
{
  @Override
  public File[] getItems(File workspace)
  {
    ArrayList<File> l = new ArrayList<File>();
    File[] files = new File(workspace, "mt940").listFiles();
    search(files, l);
    files = new File(workspace, "dti").listFiles();
    search(files, l);
    files = new File(workspace, "cm").listFiles();
    search(files, l);
    return l.toArray(new File[l.size()]);
  }

  private void search(File[] files, ArrayList<File> l)
  {
    // listFiles returns null for a missing path, a non-directory or an I/O error, and such a
    // branch is skipped.
    if (files != null)
    {
      for (File f : files)
      {
        if (f.isDirectory())
        {
          search(f.listFiles(), l);
        }
        else
        {
          l.add(f);
        }
      }
    }
  }
}
