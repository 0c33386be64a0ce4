// Stands in for Minecraft's packet codecs: the length-prefixed UTF-8 string codec.
package net.minecraft;

import java.nio.charset.StandardCharsets;

public class class_9135 {
    public static final class_9139<class_9129, String> field_48554 = new class_9139<>() {
        @Override
        public void encode(class_9129 buffer, String value) {
            byte[] bytes = value.getBytes(StandardCharsets.UTF_8);
            // Four-byte length prefix; Minecraft writes a VarInt and checks length.
            buffer.writeInt(bytes.length);
            buffer.writeBytes(bytes);
        }

        @Override
        public String decode(class_9129 buffer) {
            return new String(buffer.readBytes(buffer.readInt()), StandardCharsets.UTF_8);
        }
    };
}
