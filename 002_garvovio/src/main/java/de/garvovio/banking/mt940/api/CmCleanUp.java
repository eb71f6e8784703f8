/*
 * Finds and removes aged banking data according to the user's cleanup preferences: account
 * statements, advices, DTI files, PDF statements and exported files, plus empty workspace
 * directories. findDataToDelete reads the preferences and collects the statement ids into one
 * shared set. It also keeps queries for PDF statements and exported files, and fills the counters
 * and refresh flags that callers read through the getters. doCleanup runs that search itself if it
 * has not run yet, sizes the progress monitor by the summed counters, and deletes in a fixed
 * order: statements, PDF statements, exported files, then directories. A cancel seen during
 * statement or PDF deletion stops the run and returns false; each statement is removed through
 * CmDeleter.
 */
package de.garvovio.banking.mt940.api;

import de.garvovio.banking.api.DatabasePreferenceStore;
import de.garvovio.banking.api.Util;
import de.garvovio.banking.api.WorkspaceFileSystem;
import de.garvovio.banking.database.api.DB;
import de.garvovio.banking.database.vo.CmPdfStatement;
import de.garvovio.banking.database.vo.CmStatement;
import de.garvovio.banking.database.vo.ExportFile;
import de.garvovio.banking.mt940.Messages;
import de.garvovio.banking.preferences.CmPreferenceConstants;
import de.garvovio.util.IProgressMonitorWrapper;

import io.ebean.Query;
import io.ebean.Transaction;

import java.io.File;
import java.sql.Date;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class CmCleanUp {

   /**
    * Counters hold the number of items found by the last search; the public deleteStatements also
    * raises countStatements by one for each entry it deletes.
    */
   private int countStatements = 0;
   private int countAdvices = 0;
   private int countDtiFiles = 0;
   private int countBkaStatements = 0;
   private int countExportedFiles = 0;
   /**
    * Refresh flags tell the caller which views show data that the search found, so those views can
    * be reloaded after cleanup.
    */
   private boolean refreshAccountOverview = false;
   private boolean refreshDTIOverview = false;
   private boolean refreshBkaView = false;

   /**
    * Ids of statements, advices and DTI files found by findDataToDelete. Because this is a set, an
    * id matched by more than one type group is deleted once, though it is counted in each group's
    * counter.
    */
   private final Set<Integer> allStatementIds = new HashSet<>();
   /**
    * Queries are kept rather than result lists, so deletion runs them again later; null means the
    * category is switched off.
    */
   private Query<CmPdfStatement> bkaQuery;
   private Query<ExportFile> exportFileQuery;

   /**
    * Tells doCleanup whether a search has already run; doCleanup resets it only after a complete
    * run, so the next call searches anew.
    */
   private boolean findDataWasCalled = false;

   /**
    * Ermittelt die zu löschenden Daten, setzt die Zähler und die refresh-Flags.
    * 
    * @param store
    *           Quelle der Benutzereinstellungen für das Aufräumen.
    */
   public void findDataToDelete(DatabasePreferenceStore store) {

      findDataWasCalled = true;

      CmStatement.CleanupDateType cleanupDateType = null;

      // An unknown or missing preference value makes valueOf throw, and the cleanup then falls
      // back to the statement date.
      try {
         cleanupDateType = CmStatement.CleanupDateType
               .valueOf(store.getString(CmPreferenceConstants.CLEANUP_DATE_TYPE));
      } catch (Exception ex) {
         cleanupDateType = CmStatement.CleanupDateType.STATEMENT_DATE;
      }

      countStatements = 0;
      countAdvices = 0;
      countDtiFiles = 0;
      countBkaStatements = 0;

      Set<Integer> ids = null;

      // Each category runs only when its preference is switched on; its age and unit come from the
      // same store.
      if (store.getBoolean(CmPreferenceConstants.CLEAN_STATEMENTS)) {

         int unit = store.getInt(CmPreferenceConstants.CLEAN_STATEMENTS_UNIT);
         int age = store.getInt(CmPreferenceConstants.CLEAN_STATEMENTS_AGE);

         // Ids for this type group are looked up against a cutoff that Util.computeFromNow derives
         // from age and unit, converted to a java.sql.Date.
         ids = CmStatement.findOldStatementIds(cleanupDateType, new Date(
               Util.computeFromNow(age, unit).getTimeInMillis()), CmStatement.StatementTypes);

         countStatements = ids.size();

         allStatementIds.addAll(ids);

         refreshAccountOverview = countStatements > 0;
      }

      if (store.getBoolean(CmPreferenceConstants.CLEAN_ADVICES)) {

         int unit = store.getInt(CmPreferenceConstants.CLEAN_ADVICES_UNIT);
         int age = store.getInt(CmPreferenceConstants.CLEAN_ADVICES_AGE);

         ids = CmStatement.findOldStatementIds(cleanupDateType, new Date(
               Util.computeFromNow(age, unit).getTimeInMillis()), CmStatement.AdviceTypes);

         countAdvices = ids.size();

         allStatementIds.addAll(ids);

         // Advices share the account overview with statements, so the flag stays set if statements
         // already set it.
         refreshAccountOverview = refreshAccountOverview || countAdvices > 0;
      }

      if (store.getBoolean(CmPreferenceConstants.CLEAN_DTI_FILES)) {

         int unit = store.getInt(CmPreferenceConstants.CLEAN_DTI_FILES_UNIT);
         int age = store.getInt(CmPreferenceConstants.CLEAN_DTI_FILES_AGE);

         ids = CmStatement.findOldStatementIds(cleanupDateType, new Date(
               Util.computeFromNow(age, unit).getTimeInMillis()), CmStatement.DtiTypes);

         countDtiFiles = ids.size();

         allStatementIds.addAll(ids);

         refreshDTIOverview = countDtiFiles > 0;
      }

      if (store.getBoolean(CmPreferenceConstants.CLEAN_BKA_STATEMENTS)) {

         int unit = store.getInt(CmPreferenceConstants.CLEAN_BKA_STATEMENTS_UNIT);
         int age = store.getInt(CmPreferenceConstants.CLEAN_BKA_STATEMENTS_AGE);

         bkaQuery = CmPdfStatement.findOldStatements(new Date(Util.computeFromNow(age, unit)
               .getTimeInMillis()));

         // Only the count is fetched here; deletePdfStatements runs the same query again in
         // batches.
         countBkaStatements = bkaQuery.findCount();

         refreshBkaView = countBkaStatements > 0;
      } else {
         bkaQuery = null;
      }

      if (store.getBoolean(CmPreferenceConstants.CLEAN_EXPORTED_FILES)) {

         int unit = store.getInt(CmPreferenceConstants.CLEAN_EXPORTED_FILES_UNIT);
         int age = store.getInt(CmPreferenceConstants.CLEAN_EXPORTED_FILES_AGE);

         exportFileQuery = ExportFile.findOldFiles(new Date(Util.computeFromNow(age, unit)
               .getTimeInMillis()));

         countExportedFiles = exportFileQuery.findCount();

      } else {
         exportFileQuery = null;
      }

   }

   /**
    * Räumt die zuvor gesetzten Bereiche auf. Es muss nicht zwingend mit
    * {@link #findDataToDelete(DatabasePreferenceStore)} zuvor gesucht werden, es
    * wird dann automatisch gesucht.
    * 
    * @param store
    *           Quelle der Benutzereinstellungen für das Aufräumen.
    * @param monitor
    *           Fortschrittsanzeige
    * @return Gibt <tt>true</tt> zurück, wenn dass Aufräumen vollständig
    *         abgeschlossen wurde, <tt>false</tt> wenn der User das Aufräumen
    *         abgebrochen hat.
    */
   public boolean doCleanup(DatabasePreferenceStore store, IProgressMonitorWrapper monitor) {

      // A call without a prior search runs the search here, so the counters and queries are filled
      // before any deletion.
      if (!findDataWasCalled) {
         findDataToDelete(store);
      }

      // Total work is the sum of all five counters. Each deleted statement or PDF statement
      // reports one unit, while exported files report none.
      monitor.beginTask(Messages.getString("PreferencePage.cleanUp.title"), countStatements
            + countAdvices + countDtiFiles + countBkaStatements + countExportedFiles);

      // On cancel the method returns before findDataWasCalled is reset, so a later call reuses the
      // earlier search results.
      if (!deleteStatements(monitor, allStatementIds)) {
         return false;
      }

      if (!deletePdfStatements(monitor, bkaQuery)) {
         return false;
      }

      if (!deleteExportedFiles(monitor, exportFileQuery)) {
         return false;
      }

      // Empty directories are removed only after all deletions have finished, because deleting
      // files can leave folders empty.
      if (store.getBoolean(CmPreferenceConstants.CLEAN_EMPTY_DIRECTORIES)) {
         removeEmptyDirectories(WorkspaceFileSystem.CM_DIRECTORY);
         removeEmptyDirectories(WorkspaceFileSystem.DTI_DIRECTORY);
      }

      findDataWasCalled = false;

      return true;
   }

   /*
    * Löscht die übergebenen exportierten Dateien und entfernt anschließend alle
    * Export-Einträge, deren Datei nicht mehr existiert. Gibt immer true zurück.
    */
   private boolean deleteExportedFiles(IProgressMonitorWrapper monitor, Query<ExportFile> whereExpr) {

      // A null query means exported files are not to be cleaned.
      if (whereExpr == null) {
         return true;
      }

      List<ExportFile> filesToDelete = whereExpr.findList();

      for (ExportFile ef : filesToDelete) {
         WorkspaceFileSystem.delete(ef.getWorkspaceFile());
      }

      // Files are removed from the workspace first, then all matched entries are deleted from the
      // database in one call.
      DB.deleteAll(filesToDelete);

      // Einträge ohne vorhandene Datei bereinigen.
      try (Transaction transaction = DB.beginTransaction()) {

         // Every export entry is checked here, not just the ones matched above; delete also tries
         // to remove the file before dropping the entry.
         for (ExportFile exportFile : DB.find(ExportFile.class).findList()) {

            if (!WorkspaceFileSystem.toFile(exportFile.getWorkspaceFile()).exists()) {
               CmCleanUp.delete(exportFile);
            }
         }

         // The commit covers all orphan deletions; leaving the try block without it ends the
         // transaction uncommitted.
         transaction.commit();
      }

      return true;
   }

   /**
    * Löscht einen Export-Eintrag in der Datenbank, ohne dass die Datei im
    * Dateisystem gelöscht wird.
    * 
    * @param exportFile
    *           Eintrag
    */
   public static void deleteDBOnly(ExportFile exportFile) {

      // Null is ignored. The file link and both collections are cleared and saved first, so the
      // entry's associations are dropped before the row itself is deleted.
      if (exportFile != null) {
         exportFile.setWorkspaceFile(null);
         exportFile.getExports().clear();
         exportFile.getAccounts().clear();
         exportFile.save();
         DB.delete(exportFile);
      }
   }

   /**
    * Löscht einen Export-Eintrag. Zuerst wird die Datei im Workspace gelöscht,
    * anschließend der Datensatz.
    * 
    * @param exportFile
    *           Eintrag
    */
   public static void delete(ExportFile exportFile) {

      if (exportFile != null) {

         WorkspaceFileSystem.delete(exportFile.getWorkspaceFile());

         deleteDBOnly(exportFile);
      }
   }

   /**
    * Each id is looked up again, and ids whose statement no longer exists are skipped without
    * progress. Cancel is checked before each deletion, so statements already deleted stay deleted
    * when false is returned.
    */
   private boolean deleteStatements(IProgressMonitorWrapper monitor, Set<Integer> statementIds) {

      if (statementIds == null || statementIds.size() == 0) {
         return true;
      }

      for (Integer statementId : statementIds) {

         CmStatement statement = CmStatement.findById(statementId);

         if (statement != null) {

            if (monitor.isCanceled()) {
               return false;
            }

            CmDeleter.delete(statement);

            monitor.worked(1);
         }
      }

      return true;
   }

   /**
    * @param monitor
    *           Fortschrittanzeige
    * @param statements
    *           Zu löschende Statements
    * @return Gibt true zurück, wenn alles wie erwartet
    *         entfernt wurde, false, wenn das Entfernen abgebrochen wurde.
    */
   public boolean deleteStatements(IProgressMonitorWrapper monitor, Collection<CmStatement> statements) {

      if (statements == null || statements.size() == 0) {
         return true;
      }

      // Starts its own monitor task sized by the collection, so this overload works apart from
      // doCleanup; null elements are skipped but still count in that total.
      monitor.beginTask(Messages.getString("PreferencePage.cleanUp.title"), statements.size());

      for (CmStatement statement : statements) {

         if (statement != null) {

            if (monitor.isCanceled()) {
               return false;
            }

            CmDeleter.delete(statement);

            // countStatements grows by each statement actually deleted, on top of any earlier
            // search count.
            countStatements++;

            monitor.worked(1);
         }
      }

      return true;
   }


   private boolean deletePdfStatements(IProgressMonitorWrapper monitor, Query<CmPdfStatement> whereExpr) {

      if (whereExpr == null) {
         return true;
      }

      // Every found row is deleted, so re-running the query with a 100-row limit yields the next
      // batch, and the loop ends once the query returns nothing. With 250 matches it deletes 100,
      // 100 and 50, then stops on the fourth, empty query.
      while (true) {

         // In Blöcken von 100 Einträgen löschen, bis keine mehr gefunden werden.
         List<CmPdfStatement> statements = whereExpr.setMaxRows(100).findList();

         for (CmPdfStatement statement : statements) {

            if (monitor.isCanceled()) {
               return false;
            }

            // The local file goes first, then the database row.
            WorkspaceFileSystem.delete(statement.getLocalFile());

            DB.delete(statement);

            monitor.worked(1);
         }

         if (statements.isEmpty()) {
            break;
         }
      }

      return true;
   }

   /**
    * Löscht rekursiv alle leeren Verzeichnisse einschließlich des Verzeichnisses
    * selbst, wenn es danach leer ist.
    * 
    * @param parent
    *           Startpunkt
    * 
    * @return true, wenn das übergebene Verzeichnis selbst gelöscht werden konnte.
    */
   private static boolean removeEmptyDirectories(File parent) {

      // listFiles returns null for a non-directory or on an I/O error; both cases, like an empty
      // directory, lead straight to a delete attempt.
      File[] files = parent.listFiles();

      if (files == null || files.length == 0) {
         return parent.delete();
      } else {

         boolean deleteParent = true;

         for (File file : files) {
            if (file.isDirectory()) {
               // The recursive call stands before && so that every subdirectory is visited even
               // after a file has ruled out deleting the parent. Example: A holding an empty B and
               // a file f ends with B deleted and A kept.
               deleteParent = removeEmptyDirectories(file) && deleteParent;
            } else {
               deleteParent = false;
            }
         }

         // Reached with true only when every entry was a subdirectory that could itself be
         // deleted.
         if (deleteParent) {
            return parent.delete();
         }

         return false;
      }
   }

   /**
    * Counts reflect the last search, so they are read after findDataToDelete.
    */
   public int getCountStatements() {
      return countStatements;
   }


   public int getCountAdvices() {
      return countAdvices;
   }


   public int getCountDtiFiles() {
      return countDtiFiles;
   }


   public int getCountBkaStatements() {
      return countBkaStatements;
   }


   public int getCountExportedFiles() {
      return countExportedFiles;
   }

   public boolean isRefreshAccountOverview() {
      return refreshAccountOverview;
   }

   public boolean isRefreshDTIOverview() {
      return refreshDTIOverview;
   }

   public boolean isRefreshBkaView() {
      return refreshBkaView;
   }

}
