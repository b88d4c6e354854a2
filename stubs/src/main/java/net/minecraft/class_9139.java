// Stand-in for Minecraft's PacketCodec (host; not part of TerraLib).
package net.minecraft;

public interface class_9139<B, T> extends class_9141<B, T>, class_9142<B, T> {
}
