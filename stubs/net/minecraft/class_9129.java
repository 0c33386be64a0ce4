// Stands in for Minecraft's packet byte buffer: bytes written at the end and read from the front.
package net.minecraft;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;

public class class_9129 {
    /**
     * Written bytes never become readable here, unlike Minecraft's buffer, where reads consume
     * them.
     */
    private final ByteArrayOutputStream written = new ByteArrayOutputStream();
    private final ByteBuffer readable;

    public class_9129() {
        this(new byte[0]);
    }

    public class_9129(byte[] bytes) {
        readable = ByteBuffer.wrap(bytes);
    }

    public void writeInt(int value) {
        written.writeBytes(ByteBuffer.allocate(Integer.BYTES).putInt(value).array());
    }

    public void writeBytes(byte[] bytes) {
        written.writeBytes(bytes);
    }

    public int readInt() {
        return readable.getInt();
    }

    public byte[] readBytes(int length) {
        byte[] bytes = new byte[length];
        readable.get(bytes);
        return bytes;
    }

    public byte[] toByteArray() {
        return written.toByteArray();
    }
}
