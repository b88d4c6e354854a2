// Stand-in for Fabric Loader's EnvType (host; not part of TerraLib).
package net.fabricmc.api;

public enum EnvType { CLIENT, SERVER }
