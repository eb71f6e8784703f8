/*
 * Standalone tool that writes directories and files for a load test into fixed paths. main creates
 * 100 account folders, each with a properties file naming the account and with copies of template
 * statement files whose field 25 lines are rewritten to that account's number. Other private
 * helpers create empty DTI files and dated MT940 statement directories.
 */
package de.garvovio.banking.mt940;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Properties;

/**
 * Erstellt Dateien für den Lasttest
 */
public class LoadTestUtil
{
  /**
   * SimpleDateFormat is not thread-safe, so each thread gets its own instance.
   */
  private static final ThreadLocal<SimpleDateFormat> yyMMdd = new ThreadLocal<SimpleDateFormat> ()
  {
    @Override
    protected SimpleDateFormat initialValue()
    {
      SimpleDateFormat sdf = new SimpleDateFormat ("yyMMdd"); //$NON-NLS-1$
      return sdf;
    }
  };

  @SuppressWarnings("unused")
  private void createDtiFiles () throws IOException
  {
    File accountDir = new File ("C:\\Users\\testuser\\blbundesbankclient-1.6.47\\workspace\\dti\\0\\50080000_1234567801");
    int zeroValue = 501;
    int startValue = 1000;
    // The loop runs from 501 to 1000 inclusive and creates 500 empty files named 110101.501.DTI
    // through 110101.1000.DTI; createNewFile leaves existing files untouched.
    for (int i = zeroValue; i <= startValue; ++i)
    {
      String dtiName = "110101." + i + ".DTI";
      File dtiFile = new File (accountDir, dtiName);
      dtiFile.createNewFile ();
    }
  }

  @SuppressWarnings("unused")
  private void createMT940Dirs () throws IOException, ParseException
  {
    File accountDir = new File ("F:\\BBK-Client-1.6.47\\workspace\\mt940\\0\\50080000_1234567801");
    int zeroValue = 500;
    String dateString = "081231"; //$NON-NLS-1$
    Date date = yyMMdd.get ().parse (dateString);
    Calendar cal = Calendar.getInstance ();
    int position = 365;
    // Makes 500 directories, stepping back one day each time. The first is 081231_365.STA and the
    // second is 081230_364.STA.
    for (int i = 0; i < zeroValue; ++i)
    {
      dateString = yyMMdd.get ().format (date);
      String dirName = dateString + "_" + position + ".STA"; //$NON-NLS-1$ //$NON-NLS-2$
      File dir = new File (accountDir, dirName);
      // The result of mkdir is ignored, so existing directories are simply kept.
      dir.mkdir();
      cal.setTime (date);
      cal.add (Calendar.DAY_OF_MONTH, -1);
      date = cal.getTime ();
      --position;
      // position counts 365 down to 1 and then starts again at 365, so the 366th directory has
      // suffix 365 once more.
      if (position == 0)
      {
        position = 365;
      }
    }
  }

  @SuppressWarnings("unused")
  private void createMT940DirForLoadTest () throws IOException, ParseException
  {
  }

  @SuppressWarnings("unused")
  private void replaceField25 (File file, String replacement)
  {
  }

  /**
   *
   * @param parent
   * @param name
   * @return account directory with given name
   * @throws IOException
   */
  private File createAccountDir (File parent, String name) throws IOException
  {
    // The result of mkdir is ignored, so an existing account directory is reused.
    File accountDir = new File (parent, name);
    accountDir.mkdir();
    return accountDir;
  }

  private void createAccountProperties (File accountDir, String name) throws IOException
  {
    Properties props = new Properties ();
    // The stored file holds the single key name, for example name=Testkonto 7.
    props.put ("name", name);
    OutputStream out = null;
    try
    {
      out = new FileOutputStream (new File (accountDir, "properties"));
      props.store (out, null);
    }
    finally
    {
      // The stream is closed in finally, even when store throws.
      if (out != null)
      {
        out.close ();
      }
    }
  }

  /**
   * Creates statement directories and from the given template statement
   * files (sourceFiles) and replacing the number in field 25 of the
   * template with the accountNumber;
   * @param accountDir
   * @param accountNumber
   * @param sourceFiles
   * @throws IOException
   */
  private void createStatements (File accountDir, String accountNumber, List<File> sourceFiles) throws IOException
  {
    // Built once and used in place of every line that starts with ":25:". For example,
    // accountNumber 50080000/7 gives ":25:50080000/7".
    final String field25 = ":25:" + accountNumber; //$NON-NLS-1$
    for (File source : sourceFiles)
    {
      String sourceFileName = source.getName();
      // Each template file goes into its own statement directory inside the account directory.
      String dirName = getStatementDirName (sourceFileName);
      File statementDir = new File (accountDir, dirName);
      statementDir.mkdir ();
      File target = new File (statementDir, sourceFileName);
      // The writer creates or truncates the target file. The nested try blocks close the reader
      // first and then the writer, even on failure.
      PrintWriter pw = new PrintWriter (target);
      try
      {
        BufferedReader b = new BufferedReader (new FileReader (source));
        try
        {
          String line = b.readLine ();
          while (line != null)
          {
            if (line.startsWith (":25:")) //$NON-NLS-1$
            {
              line = field25;
            }
            pw.print (line);
            // println writes the platform line separator, so the copy does not keep the template's
            // original line endings.
            pw.println ();
            line = b.readLine ();
          }
        }
        finally
        {
          b.close ();
        }
      }
      finally
      {
        pw.close ();
      }
    }
  }

  /** Removes the '_[day]' part and returns the date followed by the '.extension'.
   * The name shall have the format [date]_[day].[extension]
   *
   * @param fileName
   * @return name of statement directory
   */
  private String getStatementDirName (String fileName)
  {
    int ix1 = fileName.lastIndexOf ('_');
    int ix2 = fileName.indexOf ('.');
    // Trace for "110217_101.STA": ix1 is 6 and ix2 is 10, so "110217" plus ".STA" gives
    // "110217.STA".
    String replaceName = fileName.substring (0, ix1) + fileName.substring (ix2);
    return replaceName;
  }

  public static void main (String[] args) throws IOException, ParseException
  {
    LoadTestUtil loadTest = new LoadTestUtil ();
    File baseDir = new File("C:\\runtime-bl.product\\mt940-Bugzilla1107-ManyAccounts\\0"); //$NON-NLS-1$
    List<File> statements = new ArrayList<File> ();
    File mt940Dir = new File ("C:\\testdata\\Frankreich\\MT940\\mt940-Templates\\50080000_1234567801\\110217_101.STA");
    File [] mt940files = mt940Dir.listFiles();
    for (File file : mt940files)
    {
      statements.add (file);
    }
    int count = 100;
    String baseNumber = "50080000"; //$NON-NLS-1$
    // Account i gets directory 50080000_i, display name "Testkonto i" and field 25 value
    // 50080000/i. Every account gets all template files.
    for (int i = 1; i <= count; ++i)
    {
      String id = String.valueOf (i);
      String theName = baseNumber + "_" + id; //$NON-NLS-1$
      File accountDir = loadTest.createAccountDir (baseDir, theName);
      loadTest.createAccountProperties (accountDir, "Testkonto " + id); //$NON-NLS-1$
      loadTest.createStatements (accountDir, baseNumber + "/" + id, statements); //$NON-NLS-1$
    }
  }
}
