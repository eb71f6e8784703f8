/*
 * Holds the header of one MT940 statement, the fields 20, 21, 25, 28C and 60F, and writes them
 * back out in that order. Field 21 is optional and may be null. The other fields are used without
 * null checks by writeTo and by MT940Demo.
 */
package de.garvovio.format.swift.mt940;

import de.garvovio.format.swift.Field20;
import de.garvovio.format.swift.Field21;
import de.garvovio.format.swift.Field25;
import de.garvovio.format.swift.Field28C;
import de.garvovio.format.swift.Field60F;
import de.garvovio.format.swift.SwiftElement;

import java.io.IOException;
import java.io.Writer;

public class MT940Header extends SwiftElement
   {
   private static final long serialVersionUID = 1L;

   private Field20 field20;
   private Field21 field21;
   private Field25 field25;
   private Field28C field28c;
   private Field60F field60f;

   public MT940Header(Field20 field20, Field21 field21, Field25 field25, Field28C field28c, Field60F field60f)
      {
      this.field20 = field20;
      this.field21 = field21;
      this.field25 = field25;
      this.field28c = field28c;
      this.field60f = field60f;
      }

   public Field20 getField20()
      {
      return field20;
      }

   public Field21 getField21()
      {
      return field21;
      }

   public Field25 getField25()
      {
      return field25;
      }

   public Field28C getField28C()
      {
      return field28c;
      }

   public Field60F getField60F()
      {
      return field60f;
      }

   /**
    * Writes the fields in their fixed order and skips field 21 when it is absent.
    */
   @Override
   public void writeTo(Writer writer) throws IOException
      {
      field20.writeTo(writer);

      if (field21 != null)
         field21.writeTo(writer);

      field25.writeTo(writer);
      field28c.writeTo(writer);
      field60f.writeTo(writer);
      }
   }
