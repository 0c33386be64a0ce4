// Stands in for Minecraft's packet codec: writes a value into a buffer and reads it back in the same order.
package net.minecraft;

import java.util.function.Function;

public interface class_9139<B, V> {
    void encode(B buffer, V value);

    V decode(B buffer);

    static <B, C, T1, T2, T3> class_9139<B, C> method_56436(
            class_9139<? super B, T1> codec1, Function<C, T1> from1,
            class_9139<? super B, T2> codec2, Function<C, T2> from2,
            class_9139<? super B, T3> codec3, Function<C, T3> from3,
            Constructor<T1, T2, T3, C> to) {
        return new class_9139<>() {
            @Override
            public void encode(B buffer, C value) {
                codec1.encode(buffer, from1.apply(value));
                codec2.encode(buffer, from2.apply(value));
                codec3.encode(buffer, from3.apply(value));
            }

            @Override
            public C decode(B buffer) {
                return to.create(codec1.decode(buffer), codec2.decode(buffer), codec3.decode(buffer));
            }
        };
    }

    interface Constructor<T1, T2, T3, C> {
        C create(T1 first, T2 second, T3 third);
    }
}
