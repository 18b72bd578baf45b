/* Stand-in for Minecraft's PacketByteBuf: the bytes written, read back in order. */
package net.minecraft;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;

public class class_2540 {
    private byte[] bytes = new byte[0];
    private int readIndex;

    /**
     * Four-byte length prefix and no size limit; the game writes a VarInt length and refuses
     * over-long strings.
     */
    public void writeString(String value) {
        byte[] text = value.getBytes(StandardCharsets.UTF_8);
        bytes = ByteBuffer.allocate(bytes.length + 4 + text.length).put(bytes).putInt(text.length).put(text).array();
    }

    public String readString() {
        ByteBuffer in = ByteBuffer.wrap(bytes, readIndex, bytes.length - readIndex);
        byte[] text = new byte[in.getInt()];
        in.get(text);
        readIndex = in.position();
        return new String(text, StandardCharsets.UTF_8);
    }
}
