/*
 * Abstract base that combines two things: a share/unshare counter contract and KClass-keyed
 * session lookups, both left to subclasses, and a static build method that assembles a
 * StoryTextView markdown renderer. build adds two PhysicsWorld plugins, moves PhysicsWorld types
 * to the front, and lets each plugin fill a shared TextRenderer builder and a MathRenderer
 * builder. Theme sizes are derived from the application's display density, and unset configuration
 * parts get default instances. The result wraps a WidgetTheme, a StoryTextViewVisitor and the
 * ordered, unmodifiable plugin list.
 */
package io.buffer;

import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.widget.TextView;

import calendar.CalendarKt;

import destination.DestinationProcessor;

import drawable.DrawableLoader;

import ink.trantor.coneplayer.MyApplication;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.reflect.KClass;

import markdown.LinkResolver;
import markdown.MarkdownPlugin;
import markdown.MathRenderer;
import markdown.RenderConfiguration;
import markdown.StoryTextView;
import markdown.StoryTextViewVisitor;
import markdown.TextRenderer;

import markup.PhysicsWorld;
import markup.RenderTheme;

import serial.DecodingStrategy;
import serial.SerialDescriptorLike;

import serialization.descriptors.MainFragmentBinding;

import sizing.SizeResolver;

import widget.WidgetTheme;

public abstract class RendererBase {
    /**
     * Convenience form of createSession that passes an empty list as the second argument.
     */
    public static K6.c_2 sessionFor(RendererBase base, KClass clazz) {
        return base.createSession(clazz, CollectionsKt.emptyList());
    }

    public abstract void share();

    public abstract void attach(MainFragmentBinding binding);

    public abstract K6.c_2 createSession(KClass clazz, List list);

    public abstract boolean isActive();

    public abstract DecodingStrategy findSession(KClass clazz, String string);

    public abstract SerialDescriptorLike findRequest(KClass clazz, Object object);

    public abstract boolean isShared();

    public abstract boolean unshare();

    public static StoryTextView build(MyApplication application) {
        ArrayList<MarkdownPlugin> plugins = new ArrayList<>(3);
        TextView.BufferType bufferType = TextView.BufferType.SPANNABLE;
        plugins.add(new PhysicsWorld());
        // This second instance is kept only if PhysicsWorld's equals treats it as distinct,
        // because the contains checks below skip plugins already present.
        plugins.add(new PhysicsWorld());
        if (plugins.isEmpty()) throw new IllegalStateException("No plugins were added to this builder. Use #usePlugin method to add them");
        ArrayList<MarkdownPlugin> dependencyOrdered = new ArrayList<>(plugins.size());

        // We use it to detect cycles in circular dependencies
        HashSet<MarkdownPlugin> cycleDetector = new HashSet<>(3);

        for (MarkdownPlugin plugin : plugins) {
            if (!dependencyOrdered.contains(plugin)) {
                if (cycleDetector.contains(plugin)) {
                    throw new IllegalStateException("Cyclic dependency chain found: " + cycleDetector);
                }
                cycleDetector.add(plugin);
                cycleDetector.remove(plugin);
                if (!dependencyOrdered.contains(plugin)) {
                    // PhysicsWorld plugins are placed at the front
                    if (PhysicsWorld.class.isAssignableFrom(plugin.getClass())) {
                        // Inserting at index 0 reverses PhysicsWorld plugins among themselves:
                        // with two of them, the one added second ends up first.
                        dependencyOrdered.add(0, plugin);
                        continue;
                    }
                    dependencyOrdered.add(plugin);
                }
            }
        }

        final WidgetTheme.Builder configBuilder = new WidgetTheme.Builder();

        final Resources resources = application.getResources();
        final DisplayMetrics displayMetrics = resources.getDisplayMetrics();
        final float density = displayMetrics.density;

        RenderTheme.Builder builder = new RenderTheme.Builder();

        // all values are measured in `pixels`
        builder.codeBlockMargin = (int) (density * 8 + 0.5F);
        // Sizes round to the nearest pixel before the int cast truncates. At density 2.0, 24 dp
        // gives 48.5, which becomes 48. At density 1.5, 1 dp gives 2.0, which becomes 2.
        builder.blockMargin = (int) (density * 24 + 0.5F);
        builder.blockQuoteWidth = (int) (density * 4 + 0.5F);
        // The chained assignment gives heading breaks and list item strokes the same 1 dp width.
        builder.headingBreakHeight = builder.listItemStrokeWidth = (int) (density * 1 + 0.5F);
        // Thematic breaks reuse the 4 dp block quote width computed above.
        builder.thematicBreakHeight = builder.blockQuoteWidth;

        final RenderConfiguration.Builder configurationBuilder = new RenderConfiguration.Builder();
        final TextRenderer.Builder spanFactoryBuilder = new TextRenderer.Builder();
        final MathRenderer.Builder mediaDecoderBuilder = new MathRenderer.Builder();

        for (MarkdownPlugin plugin : dependencyOrdered) {
            // Plugins write into the same two builders in dependencyOrdered order. The RenderTheme
            // builder is never offered to them, so it keeps the density-based values set above.
            plugin.configureRenderer(spanFactoryBuilder);
            plugin.configureSpans(mediaDecoderBuilder);
        }

        final RenderTheme markwonSpansFactory = new RenderTheme(builder);
        // The spans map is wrapped read-only only after every plugin has added to it.
        final MathRenderer spanFactory = new MathRenderer(
                Collections.unmodifiableMap(mediaDecoderBuilder.spans)
        );

        configurationBuilder.theme = markwonSpansFactory;
        configurationBuilder.spansFactory = spanFactory;

        // Each unset slot of the configuration builder receives a default instance in the checks
        // that follow.
        if (configurationBuilder.drawableLoader == null) {
            configurationBuilder.drawableLoader = new DrawableLoader();
        }

        if (configurationBuilder.highlighter == null) {
            configurationBuilder.highlighter = new CalendarKt();
        }

        if (configurationBuilder.linkResolver == null) {
            configurationBuilder.linkResolver = new LinkResolver();
        }

        if (configurationBuilder.destinationProcessor == null) {
            configurationBuilder.destinationProcessor = new DestinationProcessor.Default();
        }

        if (configurationBuilder.sizeResolver == null) {
            configurationBuilder.sizeResolver = new SizeResolver();
        }

        final RenderConfiguration configuration = new RenderConfiguration(configurationBuilder);

        // The visitor receives the TextRenderer builder itself, not a built renderer, together
        // with the finished configuration.
        final StoryTextViewVisitor mediaDecoder = new StoryTextViewVisitor(spanFactoryBuilder, configuration);

        // configBuilder is passed on as created, with no settings applied to it.
        return new StoryTextView(new WidgetTheme(configBuilder), mediaDecoder, Collections.unmodifiableList(dependencyOrdered));
    }

    public RendererBase() {}

    /**
     * The int argument is ignored, so this constructor behaves like the no-argument one.
     */
    public RendererBase(int i1) {}
}
