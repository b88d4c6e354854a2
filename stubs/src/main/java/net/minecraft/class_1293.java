// Stand-in for Minecraft's StatusEffectInstance (host; not part of TerraLib).
package net.minecraft;

public record class_1293(class_6880<class_1291> effect, int duration, int amplifier,
                         boolean ambient, boolean showParticles, boolean showIcon) {
}
