/*
 * Binds an arbitrary object to JSON by reflection. The constructor collects the non-static,
 * non-transient fields declared directly on the target's class and pairs each with a TypeHandler
 * chosen from its type. On reading, the parser calls handleAttribute with an attribute name; the
 * matching handler pulls the value from the parser, and the result is written into the field.
 * Nested objects are created empty and handed back to the parser, wrapped in another Pojo2JSON
 * unless they parse themselves. On writing, every non-null field is passed to the writer under its
 * field name.
 */
package de.garvovio.util.json;

import de.garvovio.vop.api.JSONDateTime;

import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Handle POJOs via reflection.
 */
@Deprecated
public class Pojo2JSON implements JSONParsable, JSONizable {

    /**
     * Per-field binding computed once at construction: the JSON attribute name, which is always
     * the Java field name, the field made accessible, and the handler that reads its value.
     */
    private static class FieldInfo {

        /**
         * The handlers for the fixed types hold no state, so one shared instance of each serves
         * every field; array, enum and object handlers carry a class and are created per field.
         */
        static final TypeHandler STRING_HANDLER = new StringHandler();
        static final TypeHandler INTEGER_HANDLER = new IntegerHandler();
        static final TypeHandler DATE_HANDLER = new DateHandler();

        static final TypeHandler BOOLEAN_HANDLER = new BooleanHandler();

        private final String attribute;
        private final Field field;
        private final TypeHandler handler;

        FieldInfo(Field field) {
            this.field = field;
            this.attribute = field.getName();
            // Without this, private fields would make Field.get and Field.set throw
            // IllegalAccessException in writeTo and handleAttribute.
            if (!field.isAccessible()) {
                field.setAccessible(true);
            }
            Class type = field.getType();

            // Types are matched exactly, so a subtype such as java.sql.Timestamp (a Date subclass)
            // fails every test and ends in the PojoHandler branch; int and boolean match in both
            // boxed and primitive form.
            if (String.class.equals(type)) {
                handler = STRING_HANDLER; // it's a String
            } else if (Integer.class.equals(type) || Integer.TYPE.equals(type)) {
                handler = INTEGER_HANDLER; // it's an Integer
            } else if (Boolean.class.equals(type) || Boolean.TYPE.equals(type)) {
                handler = BOOLEAN_HANDLER; // it's a Boolean
            } else if (Date.class.equals(type)) {
                handler = DATE_HANDLER; // it's a Date
            } else if (type.isArray()) {
                handler = new ArrayHandler(type.getComponentType()); // it's an array
            } else if (type.isEnum()) {
                handler = new EnumHandler(type); // it's an Enum
            } else {
                handler = new PojoHandler(type); // scary - assume it's a POJO
            }

        }

    }

    /**
     * Reads one attribute value from the parser and returns the object to store in the field; it
     * never touches the field itself.
     */
    private abstract static class TypeHandler {

        abstract Object handleAttribute(JSONParser parser);

    }

    private static class StringHandler extends TypeHandler {

        @Override
        Object handleAttribute(JSONParser parser) {
            return parser.getString();
        }

    }

    private static class IntegerHandler extends TypeHandler {

        @Override
        Object handleAttribute(JSONParser parser) {
            // Any Number is narrowed with intValue and null passes through: a Long 42 becomes
            // Integer 42, a Double 3.7 becomes 3, and a Long 4294967297 wraps to 1.
            Number v = parser.getNumber();
            if (v == null || v instanceof Integer) {
                return v;
            } else {
                return v.intValue();
            }
        }

    }

    private static class DateHandler extends TypeHandler {

        @Override
        Object handleAttribute(JSONParser parser) {
            // A null string yields a null date; otherwise conversion is left to
            // JSONDateTime.fromJSON.
            String v = parser.getString();
            if (v == null) {
                return null;
            } else {
                return JSONDateTime.fromJSON(v);
            }
        }

    }

    private static class ArrayHandler extends TypeHandler {

        private final Class<?> componentType;

        ArrayHandler(Class<?> component) {
            this.componentType = component;
        }

        @Override
        Object handleAttribute(JSONParser parser) {
            // The component type is passed on to the parser; whatever startArray returns is stored
            // as the field value.
            return parser.startArray(componentType);
        }

    }

    private static class EnumHandler<T extends Enum<T>> extends TypeHandler {
        Class<T> enumType;

        EnumHandler(Class<T> enumType) {
            this.enumType = enumType;
        }

        @Override
        Object handleAttribute(JSONParser parser) {
            // Enum.valueOf needs the exact, case-sensitive constant name, so any other string
            // throws IllegalArgumentException, which handleAttribute below wraps in a
            // RuntimeException.
            String v = parser.getString();
            if (v == null) {
                return null;
            } else {
                return Enum.valueOf(enumType, v);
            }
        }
    }

    private static class BooleanHandler extends TypeHandler {
        @Override
        Object handleAttribute(JSONParser parser) {
            return parser.getBoolean();
        }
    }

    private static class PojoHandler extends TypeHandler {

        private final Class<?> type;

        PojoHandler(Class<?> type) {
            this.type = type;
        }

        @Override
        Object handleAttribute(JSONParser parser) {
            Object nested;
            try {
                // Needs an accessible no-argument constructor; an abstract type, an interface or a
                // class without one ends in a RuntimeException.
                nested = type.newInstance();
            } catch (InstantiationException | IllegalAccessException ex) {
                throw new RuntimeException(ex);
            }
            JSONParsable handler;
            // A nested object that implements JSONParsable receives its own attributes; any other
            // is bound reflectively by a new Pojo2JSON.
            if (nested instanceof JSONParsable) {
                handler = (JSONParsable)nested;
            } else {
                handler = new Pojo2JSON(nested);
            }

            parser.setObject(handler); // let the parser continue with the nested structure

            // The still-empty instance is stored in the field at once; its own attributes reach it
            // only through the handler registered with setObject.
            return nested;
        }

    }

    private final Object target;
    /**
     * Keyed by field name; names among one class's declared fields are unique, so no entry
     * overwrites another.
     */
    private final Map<String, FieldInfo> fields = new HashMap<>();

    public Pojo2JSON(Object target) {
        this.target = target;

        Class<?> clazz = target.getClass();
        // getDeclaredFields returns only the fields of the target's own class, so inherited fields
        // are neither read nor written.
        Field[] fields = clazz.getDeclaredFields();
        for (Field field : fields) {
            if ((field.getModifiers() & (Modifier.STATIC | Modifier.TRANSIENT)) == 0) {
                FieldInfo f = new FieldInfo(field);
                this.fields.put(f.attribute, f);
            }
        }

    }

    @Override
    public void writeTo(JSONWriter writer) throws IOException {
        try {
            // Attribute order follows HashMap iteration, not declaration order. Null fields are
            // skipped, so they are absent from the output rather than written as null.
            for (Iterator<FieldInfo> it = fields.values().iterator(); it.hasNext();) {
                FieldInfo f = it.next();
                if (f.field.get(target) != null) {
                    writer.writeObject(f.attribute, f.field.get(target));
                }
            }
        } catch (IllegalArgumentException | IllegalAccessException | IOException e) {
            // Any reflection or I/O failure leaves as an unchecked RuntimeException, although the
            // method declares IOException.
            throw new RuntimeException(e);
        }
    }

    @Override
    public void handleAttribute(JSONParser parser, String attribute) {
        FieldInfo info = fields.get(attribute);
        // Attributes without a matching field are ignored, so unknown JSON keys do not fail here.
        if (info == null) {
            return;
        }
        try {
            // For a primitive int or boolean field, a null from the handler makes Field.set throw
            // IllegalArgumentException, which surfaces as a RuntimeException.
            info.field.set(target, info.handler.handleAttribute(parser));
        } catch (IllegalArgumentException | IllegalAccessException e) {
            throw new RuntimeException(e);
        }
    }

    @Override
    public void verify(JSONParser parser) {
        // nothing to do
    }

}
