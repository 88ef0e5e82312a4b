/*
 * Layout listener that binds a video track to a texture renderer with the captured scaling type,
 * but only once the view it is registered on reports a layout change.
 */
package app.classroom;

import android.view.View;

import io.livekit.android.renderer.TextureViewRenderer;
import io.livekit.android.room.track.VideoTrack;

import livekit.org.webrtc.RendererCommon;

/**
 * One-shot listener that attaches the renderer-track pair once the renderer has
 * been laid out, then removes itself.
 */
public final class OneShotLayoutListener implements View.OnLayoutChangeListener {
    public final TextureViewRenderer renderer;
    public final VideoTrack videoTrack;
    public final RendererCommon.ScalingType scalingType;

    public OneShotLayoutListener(TextureViewRenderer textureViewRenderer, VideoTrack videoTrack, RendererCommon.ScalingType scalingType) {
        this.renderer = textureViewRenderer;
        this.videoTrack = videoTrack;
        this.scalingType = scalingType;
    }

    @Override
    public void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        // Unregistering first means later layout passes never bind again. The listener is also
        // already gone if bindVideoTrack throws.
        view.removeOnLayoutChangeListener(this);
        CallScreenComponents.bindVideoTrack(this.renderer, this.videoTrack, this.scalingType);
    }
}
