package com.brilanix.terralib;

/**
 * TerraLib shared constants.
 *
 * Single source of truth for version/constant references.
 */
public final class TerraLibMeta {
    /** TerraLib mod version. */
    public static final String VERSION = "0.0.1";

    /** Target Minecraft version string. */
    public static final String MC_VERSION = "1.21.1";

    /** Mod identifier. */
    public static final String MOD_ID = "terralib";

    /** Human-readable display name. */
    public static final String DISPLAY_NAME = "TerraLib";

    private TerraLibMeta() {}
}
