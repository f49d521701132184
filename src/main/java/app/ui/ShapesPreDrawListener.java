/*
 * Just before the view's next draw, builds a shape layer at the view's current size and pushes it
 * into a two-slot queue of outgoing and incoming layers. It then starts the fade if a transition
 * is possible, and removes itself so it acts only once per registration.
 */
package app.ui;

import android.animation.ValueAnimator;

import app.text.ShapeSpec;

import layers.ShapeLayer;

import ink.trantor.android.base.ui.AnimatedShapesView;

public final class ShapesPreDrawListener implements android.view.ViewTreeObserver.OnPreDrawListener {
    public final ShapeSpec[] shapes;
    public final int index;
    public final AnimatedShapesView view;

    public ShapesPreDrawListener(AnimatedShapesView view, int index, ShapeSpec[] shapes) {
        super();
        this.view = view;
        this.index = index;
        this.shapes = shapes;
    }

    public final boolean onPreDraw() {
        // Runs at pre-draw, after layout, so the width and height are the measured size.
        ShapeLayer newLayer = new ShapeLayer(this.view.getWidth(), this.view.getHeight(), index, shapes);
        ValueAnimator animator = this.view.fadeAnimator;

        // The slots fill in order. The first layer becomes outgoing, the second becomes incoming,
        // and each later layer moves the old incoming to outgoing, dropping the previous outgoing.
        // For example, with layers A, B and C, the queue ends as B outgoing and C incoming.
        if (this.view.outgoingLayer == null) {
            this.view.outgoingLayer = newLayer;
        } else {

            ShapeLayer incomingLayer = this.view.incomingLayer;
            if (incomingLayer == null) {
                this.view.incomingLayer = newLayer;
            } else {
                this.view.outgoingLayer = incomingLayer;
                this.view.incomingLayer = newLayer;
            }
        }

        // A single layer has nothing to fade to, so the animator starts only once an incoming
        // layer exists and it is not already running.
        if (!animator.isRunning() && this.view.incomingLayer != null) {
            animator.start();
        }

        this.view.getViewTreeObserver().removeOnPreDrawListener(this);
        // Returning false cancels the current draw pass.
        return false;
    }
}
