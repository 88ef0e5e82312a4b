/*
 * Runnable that delivers a width and height pair to one of four targets chosen by kind;
 * ResolutionAwareRenderer posts it with kind 0.
 */
package app.classroom;

import io.livekit.android.renderer.TextureViewRenderer;

import livekit.org.webrtc.SurfaceTextureHelper;
import livekit.org.webrtc.SurfaceViewRenderer;

/** Forwards a width/height pair to the renderer selected by {@code kind}. */
public final class RendererFrameTask implements Runnable {
    /**
     * 0 selects a ResolutionAwareRenderer's listener, 1 a TextureViewRenderer, 2 a
     * SurfaceTextureHelper, and any other value a SurfaceViewRenderer; target must have the
     * matching type or the cast in run throws.
     */
    public final int kind;
    public final Object target;
    public final int width;
    public final int height;

    /**
     * The parameter order is width, height, kind, target, which differs from the field order.
     */
    public RendererFrameTask(int width, int height, int kind, Object target) {
        this.kind = kind;
        this.target = target;
        this.width = width;
        this.height = height;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0: {
                kotlin.jvm.functions.Function2 listener = ((ResolutionAwareRenderer) this.target).resolutionListener;
                // A renderer with no listener set simply drops the pair.
                if (listener != null) {
                    listener.invoke(this.width, this.height);
                }
                break;
            }
            case 1:
                TextureViewRenderer.a((TextureViewRenderer) this.target, this.width, this.height);
                break;
            case 2:
                SurfaceTextureHelper.d((SurfaceTextureHelper) this.target, this.width, this.height);
                break;
            default:
                SurfaceViewRenderer.a((SurfaceViewRenderer) this.target, this.width, this.height);
                break;
        }
    }
}
