// Stand-in for Minecraft's PacketByteBuf (host; not part of TerraLib): wraps a netty buffer.
package net.minecraft;

import io.netty.buffer.ByteBuf;

import java.nio.charset.StandardCharsets;

public class class_2540 {

    private final ByteBuf buf;

    public class_2540(ByteBuf buf) {
        this.buf = buf;
    }

    public class_2960 method_10810() {
        String[] id = buf.readCharSequence(buf.readInt(), StandardCharsets.UTF_8).toString().split(":", 2);
        return class_2960.method_60655(id[0], id[1]);
    }

    /**
     * Identifiers go as a four-byte length then UTF-8 text, where Minecraft writes a string with a
     * VarInt length.
     */
    public class_2540 method_10812(class_2960 id) {
        byte[] bytes = id.toString().getBytes(StandardCharsets.UTF_8);
        buf.writeInt(bytes.length).writeBytes(bytes);
        return this;
    }

    public boolean readBoolean() { return buf.readBoolean(); }
    public byte readByte() { return buf.readByte(); }
    public int readInt() { return buf.readInt(); }
    public float readFloat() { return buf.readFloat(); }

    public class_2540 method_52964(boolean value) { buf.writeBoolean(value); return this; }
    public class_2540 method_52997(int value) { buf.writeByte(value); return this; }
    public class_2540 method_53002(int value) { buf.writeInt(value); return this; }
    public class_2540 method_52941(float value) { buf.writeFloat(value); return this; }
}
