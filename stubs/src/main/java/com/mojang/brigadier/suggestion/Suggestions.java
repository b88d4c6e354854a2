// Stand-in for Brigadier's Suggestions (host; not part of TerraLib).
package com.mojang.brigadier.suggestion;

import java.util.List;

public record Suggestions(List<String> getList) {
}
