/*
 * At workbench startup, moves a file-based AWZEL store found in the workspace's "awzel" directory
 * into the database and then deletes the files. Participants are migrated first, so that the id
 * taken from each participant file name can be mapped to its stored contact person. Entry files,
 * migrated next, look up their reporter in that map, which is why this order matters. After that,
 * export times from awzel.properties are stored per month, the old directories are deleted, and
 * the report and participant tables are refreshed.
 */
package de.garvovio.banking.awzel.data;

import de.garvovio.banking.awzel.Activator;
import de.garvovio.banking.awzel.AwzelParticipantContentProvider;
import de.garvovio.banking.awzel.AwzelReportContentProvider;
import de.garvovio.banking.core.Util;
import de.garvovio.banking.database.api.DB;
import de.garvovio.banking.database.vo.AwzelDikaEntry;
import de.garvovio.banking.database.vo.AwzelDirInvEntry;
import de.garvovio.banking.database.vo.AwzelEntry;
import de.garvovio.banking.database.vo.AwzelEntry.EntryType;
import de.garvovio.banking.database.vo.AwzelExport;
import de.garvovio.banking.database.vo.AwzelParticipantCompany;
import de.garvovio.banking.database.vo.AwzelParticipantContactPerson;
import de.garvovio.banking.database.vo.AwzelTransitEntry;
import de.garvovio.banking.database.vo.Tenant;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.eclipse.core.filesystem.EFS;
import org.eclipse.core.filesystem.IFileStore;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Platform;
import org.eclipse.core.runtime.Status;
import org.eclipse.ui.IStartup;

public final class DatabaseMigrationStartup implements IStartup {

  @Override
  public void earlyStartup() {
    // Resolves the awzel folder under the workspace instance location as a local file store.
    final IFileStore fileStore = EFS.getLocalFileSystem().fromLocalFile(new File(Platform.getInstanceLocation().getURL().getFile(), "awzel"));

    // Without this directory nothing is migrated, deleted or refreshed.
    if (!fileStore.fetchInfo().isDirectory()) {
      // The AWZEL directory does not seem to exist in the workspace
      return;
    }

    // Keyed by the numeric id in the participant file name, so awzel-12.participant gives the key
    // "12". Entry files refer to their reporter by this id.
    final Map<String, AwzelParticipantContactPerson> participants = new HashMap<String, AwzelParticipantContactPerson>();
    // Load the participants
    final IFileStore participantsDirectory = fileStore.getChild("participants");
    if (participantsDirectory.fetchInfo().isDirectory()) {
      try {
        // A CoreException while listing skips all remaining participants, but the migration still
        // goes on with the data directory.
        final IFileStore[] children = participantsDirectory.childStores(EFS.NONE, null);

        if (children != null && children.length > 0) {
          // Files not named awzel-<digits>.participant are skipped here.
          final Pattern idFilePattern = Pattern.compile("awzel-(\\d+)\\.participant");
          for (final IFileStore file : children) {
            final Matcher m = idFilePattern.matcher(file.getName());
            if (m.matches()) {
              // Null means the file could not be read, so that participant is left out of the map
              // and entries that refer to it get no reporter.
              final AwzelParticipantContactPerson p = migrateParticipantFromFile(file);
              if (p != null) {
                // Map the original id to the migrated participant
                participants.put(m.group(1), p);
              }
            }
          }
        }
      } catch (final CoreException e) {
        Activator.getDefault().getLog().log(e.getStatus());
      }
    }

    final IFileStore dataDirectory = fileStore.getChild("data");
    if (dataDirectory.fetchInfo().isDirectory()) {
      try {
        final IFileStore[] children = dataDirectory.childStores(EFS.NONE, null);

        if (children != null && children.length > 0) {
          // Only names such as 123456-7.awzel match; the first six digits are passed on as the
          // report month, here "123456".
          final Pattern entryFilePattern = Pattern.compile("(\\d{6})-\\d+\\.awzel");
          for (final IFileStore file : children) {
            final Matcher m = entryFilePattern.matcher(file.getName());
            if (m.matches()) {
              // Migrate a single entry
              migrateEntryFromFile(file, m.group(1), participants);
            }
          }
        }
      } catch (final CoreException e) {
        Activator.getDefault().getLog().log(e.getStatus());
      }
    }

    // Handled after the entries, so the export records are written once the entries are stored.
    final IFileStore awzelPropertiesFile = fileStore.getChild("awzel.properties");
    if (awzelPropertiesFile.fetchInfo().exists()) {
      migrateAwzelProperties(awzelPropertiesFile);
    }

    // Remove the old file based storage
    try {
      // The directories are deleted before their parent, and the first delete that fails skips the
      // ones after it; the failure is only logged.
      participantsDirectory.delete(EFS.NONE, null);
      dataDirectory.delete(EFS.NONE, null);
      fileStore.delete(EFS.NONE, null);
    } catch (final CoreException e) {
      Activator.getDefault().getLog().log(e.getStatus());
    }
    // Runs even when the deletes failed, so the views show the rows that were migrated.
    AwzelReportContentProvider.refreshTable();
    AwzelParticipantContentProvider.refreshTable();
  }

  /**
   * Reads one participant properties file, reuses the company with the same institute id and name
   * or creates a new one, overwrites its address and saves it, then stores a new contact person
   * for it and deletes the file. Returns null only when the file cannot be read. A failure while
   * storing the contact person or deleting the file is logged, and the contact person is still
   * returned.
   */
  private AwzelParticipantContactPerson migrateParticipantFromFile(final IFileStore st) {
    final Properties p = new Properties();
    InputStream is = null;
    try {
      is = st.openInputStream(EFS.NONE, null);
      p.load(is);
    } catch (final IOException e) {
      Activator.getDefault().getLog().log(new Status(IStatus.ERROR, "de.garvovio.banking.awzel", 0, "Failed to read the AWZEL participant from file: " + st, e));
      return null;
    } catch (final CoreException e) {
      Activator.getDefault().getLog().log(e.getStatus());
      return null;
    } finally {
      // Closes the stream on every path, including after a read failure; a failure to close is
      // only logged as a warning.
      if (is != null) {
        try {
          is.close();
        } catch (final IOException e) {
          Activator.getDefault().getLog().log(new Status(IStatus.WARNING, "de.garvovio.banking.awzel", 0, "Failed to close input stream on file: " + st, e));
        }
      }
    }

    // getProperty cuts each value to the given length, so a 12-character firmennr keeps only its
    // first 9 characters.
    final String instituteId = getProperty(p, "firmennr", 9);
    final String name = getProperty(p, "name", 80);
    AwzelParticipantCompany pc;
    final Map<String, Object> filter = new HashMap<String, Object>(2);
    filter.put("instituteId", instituteId);
    filter.put("name", name);
    // Looking up the company first means that several participant files for the same company share
    // one row instead of creating duplicates.
    pc = DB.find(AwzelParticipantCompany.class).where().allEq(filter).findOne();
    if (pc == null) {
      pc = new AwzelParticipantCompany();
      pc.setInstituteId(instituteId);
      pc.setName(name);
    }
    // Address fields are overwritten from the file even when the company already existed.
    pc.setStreet(getProperty(p, "strasse", 80));
    pc.setPostOfficeBox(getProperty(p, "postfach", 80));
    pc.setZipCode(getProperty(p, "plz", 20));
    pc.setTown(getProperty(p, "ort", 80));
    pc.setCountry(getProperty(p, "land", 2));
    pc.setTenant(Tenant.getATenant());
    pc.save();

    final AwzelParticipantContactPerson apcp = new AwzelParticipantContactPerson();
    apcp.setCompany(pc);
    apcp.setTitle(getProperty(p, "kontakt.anrede", 80));
    apcp.setFirstName(getProperty(p, "kontakt.vorname", 80));
    apcp.setSurname(getProperty(p, "kontakt.surname", 80));
    apcp.setDepartment(getProperty(p, "kontakt.abteilung", 80));
    apcp.setPhone(getProperty(p, "kontakt.telefon", 80));
    apcp.setFax(getProperty(p, "kontakt.fax", 80));
    apcp.setEmail(getProperty(p, "kontakt.email", 255));
    apcp.setExtranetId(getProperty(p, "kontakt.extranet-id", 8));

    try {
      // The file is deleted only when storeParticipant returns without a CoreException.
      AwzelParticipantContentProvider.storeParticipant(apcp, false);
      st.delete(EFS.NONE, null);
    } catch (final CoreException e) {
      Activator.getDefault().getLog().log(e.getStatus());
    }

    return apcp;
  }

  /**
   * Reads one entry file, builds an AwzelEntry for the given report month with its type-specific
   * details, saves it and deletes the file. An unreadable file or an unknown typ value ends the
   * method without saving anything or deleting the file.
   */
  private void migrateEntryFromFile(final IFileStore st, final String month, final Map<String, AwzelParticipantContactPerson> participants) {
    final Properties p = new Properties();
    InputStream is = null;
    try {
      is = st.openInputStream(EFS.NONE, null);
      p.load(is);
    } catch (final IOException e) {
      Activator.getDefault().getLog().log(new Status(IStatus.ERROR, "de.garvovio.banking.awzel", 0, "Failed to read the AWZEL entry from file: " + st, e));
      return;
    } catch (final CoreException e) {
      Activator.getDefault().getLog().log(e.getStatus());
      return;
    } finally {
      if (is != null) {
        try {
          is.close();
        } catch (final IOException e) {
          Activator.getDefault().getLog().log(new Status(IStatus.WARNING, "de.garvovio.banking.awzel", 0, "Failed to close input stream on file: " + st, e));
        }
      }
    }

    final AwzelEntry entry = new AwzelEntry();
    entry.setReportMonth(month);
    final String type = p.getProperty("typ");
    // typ is compared ignoring case, so "dika" also selects DIKA. A missing typ is null and falls
    // through to the unknown branch.
    if ("DIKA".equalsIgnoreCase(type)) {
      entry.setType(EntryType.DIKA);
    } else if ("DIRINV".equalsIgnoreCase(type)) {
      entry.setType(EntryType.DIRINV);
    } else if ("TRANSIT".equalsIgnoreCase(type)) {
      entry.setType(EntryType.TRANSIT);
    } else {
      Activator.getDefault().getLog().log(new Status(IStatus.WARNING, "de.garvovio.banking.awzel", 0, "Unknown entry in file " + st + ": " + type, null));
      return;
    }

    // Resolve the entry reporter participant
    final String meldepflichtiger = p.getProperty("meldepflichtiger");
    if (meldepflichtiger != null) {
      // An id with no migrated participant yields a null reporter rather than an error.
      entry.setEntryReporter(participants.get(meldepflichtiger));
    }

    final String strBelegart = p.getProperty("belegart");
    if (strBelegart != null) {
      // An invalid number is logged and the category stays unset; the entry is still migrated.
      try {
        entry.setCategory(Integer.parseInt(strBelegart));
      } catch (final NumberFormatException e) {
        Activator.getDefault().getLog().log(new Status(IStatus.WARNING, "de.garvovio.banking.awzel", 0, "Entry file " + st + " contained invalid category: " + strBelegart, e));
      }
    }
    final String strStorno = p.getProperty("storno");
    if (strStorno != null) {
      // Boolean.parseBoolean returns true only for "true", in any case; every other value gives
      // false.
      entry.setCancellation(Boolean.parseBoolean(strStorno));
    }

    final String strExported = p.getProperty("exported");
    if (strExported != null) {
      entry.setExported(Boolean.parseBoolean(strExported));
    }

    // The service code is cut to 3 characters, the reference to 35 and the comment to 80.
    entry.setServiceCode(getProperty(p, "kennzahl", 3));
    entry.setReportReference(getProperty(p, "meldungsref", 35));
    entry.setComment(getProperty(p, "kommentar", 80));
    entry.setTenant(Tenant.getATenant());

    // The type was set to one of these three values above, so exactly one branch runs.
    if (entry.getType() == EntryType.DIKA) {
      migrateDikaEntryFromProperties(p, entry);
    } else if (entry.getType() == EntryType.DIRINV) {
      migrateDirInvEntryFromProperties(p, entry);
    } else if (entry.getType() == EntryType.TRANSIT) {
      migrateTransitEntryFromProperties(p, entry);
    }

    // The file is deleted only after the entry has been saved; a failed delete is only logged.
    AwzelReportContentProvider.saveAwzelEntry(entry, false);
    try {
      st.delete(EFS.NONE, null);
    } catch (final CoreException e) {
      Activator.getDefault().getLog().log(e.getStatus());
    }
  }

  /**
   * Fills the single payment detail of a DIKA entry. A missing or empty betrag.eur leaves the
   * amount unset. The settlement key is the first character of betrag.verrkz, which getProperty
   * has already cut to one character.
   */
  private void migrateDikaEntryFromProperties(final Properties p, final AwzelEntry awzelEntry) {
    final AwzelDikaEntry dikaEntry = new AwzelDikaEntry();
    dikaEntry.setPurpose(getProperty(p, "zahlungszweck", 140));
    final String strAmount = p.getProperty("betrag.eur");
    if (strAmount != null && strAmount.length() > 0) {
      // Use the euro amount
      dikaEntry.setAmountInEur(Double.valueOf(strAmount).doubleValue());
    }
    dikaEntry.setCountryCode(getProperty(p, "betrag.country", 2));
    dikaEntry.setReferenceAmount(getProperty(p, "betrag.ref", 30));
    final String verrkz = getProperty(p, "betrag.verrkz", 1);
    if (verrkz != null && verrkz.length() > 0) {
      dikaEntry.setSettlementKey(verrkz.charAt(0));
    }

    awzelEntry.setDikaEntry(dikaEntry);
  }

  /**
   * Groups keys of the form wertpapier.<n>.<field> by n and builds one AwzelDirInvEntry for each
   * distinct n, added in ascending order of n. For example, the keys wertpapier.2.isin,
   * wertpapier.0.isin and wertpapier.2.stueck give the ids 0 and 2, so two entries are added with
   * 0 first. The ids need not be contiguous.
   */
  private void migrateDirInvEntryFromProperties(final Properties p, final AwzelEntry awzelEntry) {
    final List<Integer> wertpapiere = new ArrayList<Integer>();
    final Pattern wertpapierIndexPattern = Pattern.compile("wertpapier\\.(\\d+)\\..*");
    for (final Object key : p.keySet()) {
      // The cast holds because Properties.load stores only String keys.
      final Matcher m = wertpapierIndexPattern.matcher((CharSequence) key);
      if (m.matches()) {
        final int wertPapierId = Integer.parseInt(m.group(1));
        // The contains check keeps each id once, even though a security has several keys.
        if (!wertpapiere.contains(wertPapierId)) {
          wertpapiere.add(wertPapierId);
        }
      }
    }
    // Sort the entries by id
    Collections.sort(wertpapiere);
    // Without the sort, the order would follow the iteration order of the Properties keys, which
    // is not defined.
    for (final Integer id : wertpapiere) {
      final AwzelDirInvEntry dirInvEntry = new AwzelDirInvEntry();
      final String key = "wertpapier." + id + ".";
      dirInvEntry.setIsin(getProperty(p, key + "isin", 12));
      dirInvEntry.setLabel(getProperty(p, key + "bezeichnung", 35));
      // stueck is parsed as an int only when it is present and non-empty.
      final String currStck = p.getProperty(key + "stueck");
      if (currStck != null && currStck.length() > 0) {
        dirInvEntry.setStockNumber(Integer.parseInt(currStck));
      }
      final String strAmount = p.getProperty(key + "betrag.eur");
      if (strAmount != null && strAmount.length() > 0) {
        // Use the euro amount
        dirInvEntry.setAmountInEur(Double.valueOf(strAmount).doubleValue());
      }
      dirInvEntry.setCountryCode(getProperty(p, key + "betrag.country", 2));
      dirInvEntry.setReferenceAmount(getProperty(p, key + "betrag.ref", 30));
      final String verrkz = getProperty(p, key + "betrag.verrkz", 1);
      if (verrkz != null && verrkz.length() > 0) {
        dirInvEntry.setSettlementKey(verrkz.charAt(0));
      }

      awzelEntry.addDirInvEntry(dirInvEntry);
    }
  }

  /**
   * Uses the same grouping as the securities method, on keys of the form transit.<n>.<field>. The
   * ware code is cut to 2 characters and the ware name to 140.
   */
  private void migrateTransitEntryFromProperties(final Properties p, final AwzelEntry awzelEntry) {
    final List<Integer> transite = new ArrayList<Integer>();
    final Pattern transitIndexPattern = Pattern.compile("transit\\.(\\d+)\\..*");
    for (final Object key : p.keySet()) {
      final Matcher m = transitIndexPattern.matcher((CharSequence) key);
      if (m.matches()) {
        final int transitId = Integer.parseInt(m.group(1));
        if (!transite.contains(transitId)) {
          transite.add(transitId);
        }
      }
    }
    // Sort the entries by id
    Collections.sort(transite);
    for (final Integer id : transite) {
      final AwzelTransitEntry transitEntry = new AwzelTransitEntry();
      final String key = "transit." + id + ".";
      transitEntry.setWareCode(getProperty(p, key + "warencode", 2));
      transitEntry.setWareName(getProperty(p, key + "warenname", 140));
      final String strAmount = p.getProperty(key + "betrag.eur");
      if (strAmount != null) {
        // Use the euro amount
        transitEntry.setAmountInEur(Double.valueOf(strAmount).doubleValue());
      }
      transitEntry.setCountryCode(getProperty(p, key + "betrag.country", 2));
      transitEntry.setReferenceAmount(getProperty(p, key + "betrag.ref", 30));
      final String verrkz = getProperty(p, key + "betrag.verrkz", 1);
      if (verrkz != null && verrkz.length() > 0) {
        transitEntry.setSettlementKey(verrkz.charAt(0));
      }

      awzelEntry.addTransitEntry(transitEntry);
    }
  }

  /**
   * Takes each key export.<six digits> whose value is a count of milliseconds since the epoch and
   * stores that time as the export time of the month. The AwzelExport record for the month and
   * tenant is created when none exists. Other keys are ignored, and a value that is not a number
   * is logged and skipped. The file is deleted after all keys have been processed.
   */
  private void migrateAwzelProperties(final IFileStore propFile) {
    InputStream in = null;
    final Properties prop = new Properties();
    try {
      in = propFile.openInputStream(EFS.NONE, null);
      prop.load(in);
    } catch (final CoreException e) {
      Activator.getDefault().getLog().log(e.getStatus());
      return;
    } catch (final IOException e) {
      Activator.getDefault().getLog()
          .log(new Status(IStatus.ERROR, "de.garvovio.banking.awzel", 0, "Failed to read awzel.properties file!", e));
      return;
    } finally {
      Util.closeStream(in);
    }

    final Pattern exportedPattern = Pattern.compile("export\\.(\\d{6})");
    final Iterator<Object> iter = prop.keySet().iterator();
    while (iter.hasNext()) {
      final String key = (String) iter.next();
      final Matcher m = exportedPattern.matcher(key);
      if (m.matches()) {
        final String month = m.group(1);
        final Timestamp exported;
        try {
          exported = new Timestamp(Long.parseLong(prop.getProperty(key)));
        } catch (final NumberFormatException e) {
          Activator.getDefault().getLog()
              .log(new Status(IStatus.ERROR, "de.garvovio.banking.awzel", 0, "Failed to parse export date from awzel.properties for key " + key, e));
          // Log this error, but continue...
          continue;
        }
        // An existing record for the month is updated, so migrating the same month twice does not
        // create a duplicate.
        AwzelExport export = AwzelExport.findByMonth(month, Tenant.getATenant());
        if (export == null) {
          export = new AwzelExport();
          export.setMonth(month);
          export.setTenant(Tenant.getATenant());
        }
        export.setExportTime(exported);
        AwzelReportContentProvider.saveAwzelExport(export);
      }
    }
    
    try {
      propFile.delete(EFS.NONE, null);
    } catch (final CoreException e) {
      Activator.getDefault().getLog().log(e.getStatus());
    }
  }

  /**
   * Returns the value unchanged when it is null, when maxLen is zero or negative, or when it
   * already fits; otherwise returns its first maxLen characters. For example, the value "ABC" with
   * maxLen 2 gives "AB".
   */
  private String getProperty(final Properties p, final String key, final int maxLen) {
    final String val = p.getProperty(key);
    if (val == null || maxLen <= 0 || val.length() <= maxLen) {
      return val;
    }
    return val.substring(0, maxLen);
  }
}
