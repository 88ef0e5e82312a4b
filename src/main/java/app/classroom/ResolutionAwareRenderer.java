/*
 * TextureViewRenderer that reports the displayed frame size to resolutionListener. Width and
 * height are swapped for 90 or 270 degree rotation, and the report is posted to the UI thread as a
 * RendererFrameTask.
 */
package app.classroom;

import android.content.Context;

import io.livekit.android.renderer.TextureViewRenderer;

public final class ResolutionAwareRenderer extends TextureViewRenderer {
    public kotlin.jvm.functions.Function2 resolutionListener;

    @Override
    public final void onFrameResolutionChanged(int width, int height, int rotation) {
        super.onFrameResolutionChanged(width, height, rotation);
        int swapped;
        if (rotation != 90 && rotation != 270) {
            swapped = 0;
        } else {
            swapped = 1;
        }
        int displayWidth;
        if (swapped != 0) {
            displayWidth = height;
        } else {
            displayWidth = width;
        }
        // from here on width holds the displayed height
        if (swapped == 0) {
            width = height;
        }
        // Zero-sized frames are not reported. Example: 1280x720 at rotation 90 posts (720, 1280);
        // at rotation 0 it posts (1280, 720).
        if (displayWidth > 0 && width > 0) {
            post(new RendererFrameTask(displayWidth, width, 0, this));
        }
    }

    public ResolutionAwareRenderer(Context context) {
        super(context);
    }
}
