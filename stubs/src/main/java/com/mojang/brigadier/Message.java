// Stand-in for Brigadier's Message (host; not part of TerraLib).
package com.mojang.brigadier;

public interface Message {
    String getString();
}
