// Stand-in for Fabric API's PacketSender (host; not part of TerraLib).
package net.fabricmc.fabric.api.networking.v1;

public interface PacketSender {
}
