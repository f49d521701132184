package app.visualizer;

import app.image.FragmentExtKt;

import android.graphics.Bitmap;

import ink.trantor.android.mediaplayer.visualizer.ExoVisualizer;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import app.ui.binding.VisualizerBinding;

import app.player.ui2.AudioPlaybackFragment;
import app.player.ui2.LoadDefaultBitmapJob;
import app.player.ui2.ScaleBitmapJob;

/**
 * Function shared by several callbacks; the mode selects which one runs.
 */
public final class MultiStageCallback implements Function1 {
    public final int mode;
    public final Object target;

    public MultiStageCallback(Object target, int mode) {
        this.mode = mode;
        this.target = target;
    }

    /**
     * mode fixes both the type target is cast to and the argument type: 0 a VisualizerFragment
     * with a Boolean, anything else an AudioPlaybackFragment with a Bitmap. A
     * mismatch throws ClassCastException.
     */
    @Override
    public final Object invoke(Object p1) {
        switch (mode) {
            case 0:
                VisualizerFragment fragment = (VisualizerFragment) target;
                if ((Boolean) p1) {
                    VisualizerBinding binding = fragment.binding;
                    if (binding != null) {
                        ExoVisualizer visualizer = binding.visualizer;
                    }
                } else {
                    VisualizerBinding binding = fragment.binding;
                    if (binding != null) {
                        ExoVisualizer visualizer = binding.visualizer;
                    }
                }
                return Unit.INSTANCE;
            default:
                AudioPlaybackFragment fragment2 = (AudioPlaybackFragment) target;
                Bitmap bitmap = (Bitmap) p1;
                // A non-null bitmap is scaled off the main thread; null instead starts a job that
                // loads the default bitmap.
                if (bitmap != null) {
                    FragmentExtKt.launchOnIoOf(fragment2, continuation -> new ScaleBitmapJob(bitmap, fragment2).run(continuation));
                } else {
                    FragmentExtKt.launchOnIoOf(fragment2, continuation -> new LoadDefaultBitmapJob(fragment2).run(continuation));
                }
                return Unit.INSTANCE;
        }
    }
}
