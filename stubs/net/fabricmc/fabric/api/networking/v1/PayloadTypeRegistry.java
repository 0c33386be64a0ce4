// Stands in for Fabric API's payload type registry: keeps the codec registered for each payload id.
package net.fabricmc.fabric.api.networking.v1;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9139;

public class PayloadTypeRegistry<B> {
    private static final PayloadTypeRegistry<class_9129> PLAY_S2C = new PayloadTypeRegistry<>();

    private final Map<class_8710.class_9154<?>, class_9139<? super B, ?>> codecs = new HashMap<>();

    public static PayloadTypeRegistry<class_9129> playS2C() {
        return PLAY_S2C;
    }

    public <T extends class_8710> void register(class_8710.class_9154<T> id, class_9139<? super B, T> codec) {
        // Fabric API rejects a second registration of an id with an exception; this stub
        // overwrites the codec.
        codecs.put(id, codec);
    }

    public class_9139<? super B, ?> codec(class_8710.class_9154<?> id) {
        return codecs.get(id);
    }
}
