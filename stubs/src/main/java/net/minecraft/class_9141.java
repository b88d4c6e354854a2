// Stand-in for Minecraft's PacketDecoder (host; not part of TerraLib).
package net.minecraft;

public interface class_9141<B, T> {
    T decode(B buf);
}
