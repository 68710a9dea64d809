/* In-memory Realm stand-in (not the real library): records the fields a migration adds to a class. */
package io.realm;

import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class RealmObjectSchema {
    private final String className;
    private final Map<String, Class<?>> fieldTypes = new LinkedHashMap<String, Class<?>>();
    private final Map<String, List<FieldAttribute>> fieldAttributes = new LinkedHashMap<String, List<FieldAttribute>>();

    RealmObjectSchema(String className) {
        this.className = className;
    }

    public RealmObjectSchema addField(String fieldName, Class<?> fieldType, FieldAttribute... attributes) {
        fieldTypes.put(fieldName, fieldType);
        fieldAttributes.put(fieldName, Arrays.asList(attributes));
        return this;
    }
}
