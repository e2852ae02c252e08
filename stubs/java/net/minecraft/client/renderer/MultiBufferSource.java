// Stand-in for Minecraft's MultiBufferSource: no buffers are held.
package net.minecraft.client.renderer;

public interface MultiBufferSource {

    class BufferSource implements MultiBufferSource {
    }
}
