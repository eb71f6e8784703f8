/*
 * Deletes statements, pages and all data of a bank from the database, together with their
 * workspace files. delete(CmStatement) first clears the references other tables hold to the
 * statement's bookings. It then bulk-deletes charges and bookings, removes pages or files, deletes
 * checks, and removes the statement last, so no row still points at something already deleted.
 * deleteObsoleteAdvices wraps several statement deletions in one transaction. deleteBank deletes a
 * bank's statements in batches before its balances and bank records. CmCleanUp calls
 * delete(CmStatement) for each statement it removes.
 */
package de.garvovio.banking.mt940.api;

import de.garvovio.banking.api.WorkspaceFileSystem;
import de.garvovio.banking.database.api.DB;
import de.garvovio.banking.database.vo.Account;
import de.garvovio.banking.database.vo.AwzelEntry;
import de.garvovio.banking.database.vo.BankSettings;
import de.garvovio.banking.database.vo.CmBalance;
import de.garvovio.banking.database.vo.CmBank;
import de.garvovio.banking.database.vo.CmBooking;
import de.garvovio.banking.database.vo.CmCharge;
import de.garvovio.banking.database.vo.CmCheck;
import de.garvovio.banking.database.vo.CmPage;
import de.garvovio.banking.database.vo.CmStatement;
import de.garvovio.banking.mt940.BundesbankOrderTypes;
import de.garvovio.util.IProgressMonitorWrapper;

import io.ebean.Expr;
import io.ebean.Expression;
import io.ebean.SqlUpdate;
import io.ebean.Transaction;
import io.ebean.Update;

import java.io.File;
import java.util.List;

/**
 * Diese Klasse stellt Methoden zum löschen von gesamten Bereichen, wie einer Bank zur
 * Verfügung.
 */
public class CmDeleter {

   /**
    * Entfernt ein überflüssiges Statement aus der DB und referenzierte Datenobjekte.
    * 
    * @param statement
    *           Überflüssiges Statement
    */
   public static void delete(CmStatement statement) {

      {
         // Bookings are matched by their statement; the collective subset is used to find children
         // that still point to them as parent.
         Expression whereAccount = Expr.eq("statement", statement);
         Expression whereCollective = Expr.and(whereAccount, Expr.eq("collective", true));

         // Jetzt die awzelEntry-Referenzen auf Null setzen:
         AwzelEntry.removeBookingReferences(//
               DB.find(CmBooking.class).where(whereAccount).findIds());

         // Und noch prüfen, ob eventuell eine ParentReference entfernt werden muss:
         removeParentBookingReferences(//
               DB.find(CmBooking.class).where(whereCollective).findIds());

         // Referenzen aus der Tabelle der signierten Zahlungen entfernen:
         Expression whereSignedPayment = Expr.and(whereAccount, Expr.eq("signedPayments", true));

         // All these references are cleared before the bulk delete below removes the bookings, so
         // no other table keeps the id of a deleted booking.
         removeReferencesInSignedPaymentTable(DB.find(CmBooking.class).where(whereSignedPayment)
               .findIds());
      }

      // The parent booking must be read before the statement's bookings are deleted, because it is
      // found through one of them.
      if (statement.isDtiFile()) {

         CmBooking parentBooking = getParentBooking(statement);

         if (parentBooking != null) {

            // Hängt sonst kein weiteres Child-Statement daran, ist die Parent-Booking
            // keine Sammelbuchung mehr.
            if (CmBooking.findChildStatementTypes(parentBooking).size() <= 1) {
               // A result of at most one is read as this statement being the only remaining child
               // of the parent.
               parentBooking.setCollective(false);
               DB.update(parentBooking);
            }
         }
      }

      Update updateCharge = DB
            .createUpdate(CmCharge.class, "DELETE FROM CmCharge WHERE statement=:statement");
      updateCharge.setParameter("statement", statement.getId());
      updateCharge.execute();

      Update updateBooking = DB.createUpdate(CmBooking.class,
            "DELETE FROM CmBooking WHERE statement=:statement");
      updateBooking.setParameter("statement", statement.getId());
      updateBooking.execute();

      // Statements with pages keep their files per page, so each page is deleted through
      // delete(CmPage); otherwise the statement's own file is removed.
      if (statement.isHasPages()) {
         for (CmPage page : CmPage.findByStatement(statement, true)) {
            CmDeleter.delete(page);
         }
      } else if (statement.getFile() != null) {

         if (statement.isDtiFile()) {

            File workFile = WorkspaceFileSystem.getFile(statement.getFile());

            String name = workFile.getName();
            String fileExtension = null;

            // A DTI file may have a companion file next to it. "X.DTI.ORIGINAL" maps to "X.DTI",
            // "X.DTI" maps to "X.DTI.CONVERTED_MCV", and an extension that is a valid DTA order
            // type gets ".CONVERTED" appended. Names without a dot, or with only a leading one,
            // get no companion.
            if (name.endsWith(".ORIGINAL")) {
               fileExtension = name.substring(0, name.lastIndexOf("."));
            }

            else if (name.lastIndexOf(".") > 0) {

               String nameExtension = name.substring(name.lastIndexOf(".") + 1);

               if ("DTI".equals(nameExtension)) {
                  fileExtension = name + ".CONVERTED_MCV";
               } else if (BundesbankOrderTypes.isValidDtaOrderType(nameExtension)) {
                  fileExtension = name + ".CONVERTED";
               }
            }

            if (fileExtension != null) {

               // The companion lies in the same directory as the workspace file.
               File convertedFile = new File(workFile.getParentFile(), fileExtension);

               if (!convertedFile.delete()) {
                  // Falls das Löschen fehlschlägt, beim Beenden erneut versuchen.
                  convertedFile.deleteOnExit();
               }
            }
         }

         WorkspaceFileSystem.delete(statement.getFile());
      }

      Update updateCheck = DB.createUpdate(CmCheck.class,
            "DELETE FROM CmCheck WHERE statement=:statement");
      updateCheck.setParameter("statement", statement.getId());
      updateCheck.execute();

      // Erst jetzt, wo alle Abhängigkeiten entfernt wurden, kann das Statement selbst
      // entfernt werden:
      DB.delete(CmStatement.class, statement.getId());
   }

   /**
    * Entfernt eine überflüssige Page aus der DB und referenzierte Datenobjekte.
    * 
    * @param page
    *           Überflüssige Seite
    */
   public static void delete(CmPage page) {

      {
         // Same steps as for a statement, but keyed by page: booking references are cleared, the
         // page file is removed, then charges, bookings, checks and the page row are deleted.
         Expression whereAccount = Expr.eq("page", page);
         Expression whereCollective = Expr.and(whereAccount, Expr.eq("collective", true));

         AwzelEntry.removeBookingReferences(DB.find(CmBooking.class).where(whereAccount)
               .findIds());

         removeParentBookingReferences(DB.find(CmBooking.class)
               .where(whereCollective).findIds());
      }

      WorkspaceFileSystem.delete(page.getFile());

      Update updateCharge = DB.createUpdate(CmCharge.class,
            "DELETE FROM CmCharge WHERE page=:page");
      updateCharge.setParameter("page", page.getId());
      updateCharge.execute();

      Update updateBooking = DB.createUpdate(CmBooking.class,
            "DELETE FROM CmBooking WHERE page=:page");
      updateBooking.setParameter("page", page.getId());
      updateBooking.execute();

      Update updateCheck = DB
            .createUpdate(CmCheck.class, "DELETE FROM CmCheck WHERE page=:page");
      updateCheck.setParameter("page", page.getId());
      updateCheck.execute();

      DB.delete(CmPage.class, page.getId());
   }

   /**
    * One prepared update is reused and bound to each id in turn; an empty list runs nothing.
    */
   private static void removeParentBookingReferences(List<Object> bookingIds) {

      SqlUpdate update = DB
            .sqlUpdate("update cm_booking set parent_booking_id=null where parent_booking_id=:id");

      for (Object id : bookingIds) {
         update.setParameter("id", id);
         update.execute();
      }
   }

   private static void removeReferencesInSignedPaymentTable(List<Object> bookingIds) {

      SqlUpdate update = DB
            .sqlUpdate("update pmt_signed set booking_id=null where booking_id=:id");

      for (Object id : bookingIds) {
         update.setParameter("id", id);
         update.execute();
      }
   }

   /**
    * Takes any one booking of the statement (one row, no order) and returns its parent. Returns
    * null if the statement has no bookings or that booking has no parent.
    */
   private static CmBooking getParentBooking(CmStatement statement) {

      CmBooking b = (CmBooking) DB.find(CmBooking.class).where()
            .eq("statement", statement).setMaxRows(1).findOne();

      return b != null ? b.getParentBooking() : null;
   }

   /**
    * Löscht die Statements mit den übergebenen IDs in einer Transaktion.
    * 
    * @param removableIds
    *           IDs der zu löschenden Statements
    */
   public static void deleteObsoleteAdvices(List<Integer> removableIds) {

      if (removableIds == null || removableIds.isEmpty()) {
         return;
      }

      // Commit happens only after every deletion; an exception leaves the try block without a
      // commit, and closing an uncommitted Ebean transaction rolls it back.
      try (Transaction transaction = DB.beginTransaction()) {

         for (Integer removableId : removableIds) {

            CmStatement statement = DB.find(CmStatement.class, removableId);

            if (statement != null) {
               delete(statement);
            }
         }

         transaction.commit();
      }
   }

   /**
    * Löscht die Daten eines {@link BankSettings} (Statements, Salden, Bankdaten).
    * 
    * @param bankSettings
    *           Zu löschendes {@link BankSettings}
    * 
    * @param monitor
    *           Fortschrittsanzeige
    * @return Gibt <tt>true</tt> zurück, wenn das Löschen erfolgreich abgeschlossen
    *         wurde, <tt>false</tt> wenn es vom User abgebrochen wurde.
    */
   public static boolean deleteBank(BankSettings bankSettings, IProgressMonitorWrapper monitor) {

      // Each batch of up to 100 is deleted, so the same query returns the next batch until it is
      // empty. Cancel is checked after each deletion, so the current statement is always finished;
      // on cancel, balances and bank data remain.
      while (true) {
         // In Blöcken von 100 Statements löschen
         List<CmStatement> statements = CmStatement.findByBank(bankSettings).setMaxRows(100)
               .findList();

         if (!statements.isEmpty()) {

            for (CmStatement statement : statements) {

               CmDeleter.delete(statement);

               if (monitor.isCanceled()) {
                  return false;
               }
            }

         } else {
            break;
         }
      }

      // Balances are bulk-deleted per account of the bank, after all statements are gone.
      for (Account account : Account.findAccountsForBank(bankSettings)) {

         Update update = DB.createUpdate(CmBalance.class,
               "DELETE FROM CmBalance WHERE account=:account");
         update.setParameter("account", account.getId());

         update.execute();
      }

      CmBank.deleteAll(bankSettings);

      return true;
   }
}
