// Stand-in for Minecraft's game window: a size and a GUI scale, no real window.
package com.mojang.blaze3d.platform;

public final class Window {

    private final int width;
    private final int height;
    private double guiScale = 2.0;

    public Window(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public void setGuiScale(double guiScale) {
        this.guiScale = guiScale;
    }

    public int getGuiScaledWidth() {
        return (int) Math.ceil(width / guiScale);
    }

    public int getGuiScaledHeight() {
        return (int) Math.ceil(height / guiScale);
    }
}
