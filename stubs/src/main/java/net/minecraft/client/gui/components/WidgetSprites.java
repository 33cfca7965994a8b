// Stand-in for Minecraft's WidgetSprites: the sprite a widget is drawn with.
package net.minecraft.client.gui.components;

import net.minecraft.resources.Identifier;

public record WidgetSprites(Identifier enabled) {
}
