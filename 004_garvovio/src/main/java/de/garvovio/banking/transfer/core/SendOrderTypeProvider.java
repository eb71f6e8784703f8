/*
 * Supplies the upload order types offered in the GUI through the shared TypeProvider logic, by
 * naming its properties file, its default types and its display labels.
 */
package de.garvovio.banking.transfer.core;

import de.garvovio.format.SendOrderTypes;

/**
 * Manages the upload types that may appear in the GUI.
 */
public class SendOrderTypeProvider extends TypeProvider {
   
   private static SendOrderTypeProvider myInstance;

   /**
    * Created and loaded on the first call; later calls return the same instance.
    */
   public static SendOrderTypeProvider getInstance() {
      if (myInstance == null) {
         myInstance = new SendOrderTypeProvider();
         myInstance.load();
      }
      return myInstance;
   }
   
   @Override
   protected String getFileName() {
      return "sendOrderType.properties";
   }
   
   @Override
   protected String[] getDefaultTypes() {
      return SendOrderTypes.SEND_ORDER_TYPES;
   }

   @Override
   protected String getDescription(String type) {
      // Known types are shown as "type - description", unknown ones as the bare type.
      String description = SendOrderTypes.getDescription(type);
      if (description != null) {
         return type + " - " + description;
      }
      return type;
   }

}
