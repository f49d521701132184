package app.visualizer;

import J5.i_2;

import app.image.FragmentExtKt;

import android.graphics.Bitmap;

import androidx.lifecycle.t_2;
import androidx.room.RoomDatabase;

import ink.trantor.android.mediaplayer.visualizer.ExoVisualizer;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import app.ui.binding.VisualizerBinding;

import playback.AudioPlaybackFragment;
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
     * with a Boolean, 1 a RoomDatabase, anything else an AudioPlaybackFragment with a Bitmap. A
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
            case 1:
                return RoomDatabase.a((RoomDatabase) target, (V0.b_2) p1);
            default:
                AudioPlaybackFragment fragment2 = (AudioPlaybackFragment) target;
                Bitmap bitmap = (Bitmap) p1;
                // A non-null bitmap is scaled on the main thread; null instead starts a job that
                // loads the default bitmap.
                if (bitmap != null) {
                    FragmentExtKt.launchOnMain(fragment2, new ScaleBitmapJob(bitmap, fragment2, null));
                } else {
                    i_2.d(t_2.a(fragment2), null, null, new LoadDefaultBitmapJob(fragment2, null), 3);
                }
                return Unit.INSTANCE;
        }
    }
}
