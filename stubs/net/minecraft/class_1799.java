// Stands in for Minecraft's item stack: an item, or none for the empty stack, and its data components.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

public class class_1799 {
    /**
     * Null item here; Minecraft's empty stack holds air.
     */
    public static final class_1799 EMPTY = new class_1799(null);

    private final class_1802 item;
    private final Map<class_9334<?>, Object> components = new HashMap<>();

    public class_1799(class_1802 item) {
        this.item = item;
    }

    public <T> class_1799 set(class_9334<T> key, T value) {
        components.put(key, value);
        return this;
    }

    public class_1802 method_7909() {
        return item;
    }

    @SuppressWarnings("unchecked")
    public <T> T method_57824(class_9334<T> key) {
        return (T) components.get(key);
    }
}
