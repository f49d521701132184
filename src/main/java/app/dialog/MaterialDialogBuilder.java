package app.dialog;

import accumulate.ThemeChecks;

import android.content.Context;
import android.content.DialogInterface;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.graphics.drawable.InsetDrawable;
import android.os.Build;
import android.util.TypedValue;
import android.view.View;
import android.view.Window;

import androidx.appcompat.app.AlertDialog;

import app.dialog3.NeutralClickListener;

import app.settings.handlers.PermissionDialogConfirmListener;

import app.ui.styleable.StyleableIds;

import attr.AttrResolver;

import colors.ThemeColors;

import shape.ShapeBackgroundDrawable;

import theme.ThemeContextHelper;

import wrapper.ThemeContextWrapper;

/**
 * AlertDialog builder that draws the window with a shape background inset by themed margins and
 * passes touches in that margin to the dialog.
 */
public final class MaterialDialogBuilder extends AlertDialog.Builder {
    public final Rect insets;
    public final ShapeBackgroundDrawable materialBackground;

    public MaterialDialogBuilder(Context context) {
        // The wrapped context and the theme id come from the same attribute; if it is missing, the
        // theme id is 0.
        super(createDialogContext(context), resolveDialogTheme(context));
        Context context1 = this.P.mContext;

        Resources.Theme theme = context1.getTheme();

        int[] empty = new int[0];
        ThemeChecks.checkTheme(context1, null, 2130968623, 2132017519);
        ThemeChecks.checkAppearance(context1, null, StyleableIds.alertDialogAttrs, 2130968623, 2132017519, empty);
        TypedArray a = context1.obtainStyledAttributes(null, StyleableIds.alertDialogAttrs, 2130968623, 2132017519);
        // Each inset falls back to a dimension resource when the style leaves it unset.
        int insetStart = a.getDimensionPixelSize(2, context1.getResources().getDimensionPixelSize(2131166125));
        int insetTop = a.getDimensionPixelSize(3, context1.getResources().getDimensionPixelSize(2131166126));
        int insetEnd = a.getDimensionPixelSize(1, context1.getResources().getDimensionPixelSize(2131166124));
        int insetBottom = a.getDimensionPixelSize(0, context1.getResources().getDimensionPixelSize(2131166123));
        a.recycle();
        // Swap start and end insets for right-to-left layouts
        int layoutDirection = context1.getResources().getConfiguration().getLayoutDirection();
        int left = layoutDirection == 1 ? insetEnd : insetStart;
        int right = layoutDirection == 1 ? insetStart : insetEnd;
        insets = new Rect(left, insetTop, right, insetBottom);


        int colorSurface = ThemeColors.resolveColorStyle(context1, 2130968912, MaterialDialogBuilder.class.getCanonicalName());
        // Read again because the first array was already recycled; index 4 overrides the surface
        // color.
        TypedArray a2 = context1.obtainStyledAttributes(null, StyleableIds.alertDialogAttrs, 2130968623, 2132017519);
        int aColor = a2.getColor(4, colorSurface);
        a2.recycle();

        ShapeBackgroundDrawable backgroundDrawable = new ShapeBackgroundDrawable(context1, null, 2130968623, 2132017519);
        backgroundDrawable.applyElevationOverlay(context1);
        backgroundDrawable.setFillColor(ColorStateList.valueOf(aColor));
        // The platform corner size is used only on API 28 and up, and only when the resolved value
        // has type 5 and is non-negative.
        if (Build.VERSION.SDK_INT >= 28) {
            TypedValue value = new TypedValue();
            theme.resolveAttribute(16844145, value, true);
            float cornerSizePx = value.getDimension(this.P.mContext.getResources().getDisplayMetrics());
            if (value.type == 5 && cornerSizePx >= 0) {
                backgroundDrawable.setShapeAppearanceModel(
                        backgroundDrawable.drawableState.shapeModel.withCornerSize(cornerSizePx));
            }
        }

        materialBackground = backgroundDrawable;
    }

    private static Context createDialogContext(Context context) {
        TypedValue value = AttrResolver.resolve(context, 2130969509);
        // Zero means no overlay, and the themed context is returned unwrapped.
        int overlayThemeResId = value == null ? 0 : value.data;
        Context themedContext = ThemeContextHelper.applyThemeOverlays(
                2130968623, 2132017519, context, null, new int[0]);
        return overlayThemeResId != 0 ? new ThemeContextWrapper(themedContext, overlayThemeResId) : themedContext;
    }

    private static int resolveDialogTheme(Context context) {
        TypedValue value = AttrResolver.resolve(context, 2130969509);
        return value == null ? 0 : value.data;
    }

    @Override
    public AlertDialog a() {
        AlertDialog dialog = super.a();

        Window window = dialog.getWindow();

        View decorView = window.getDecorView();
        // Copies the decor elevation so the background's elevation overlay matches the window.
        if (this.materialBackground != null) {
            float z = decorView.getElevation();
            this.materialBackground.setElevation(z);
        }


        // Insetting leaves a margin around the background; the touch listener treats touches
        // outside the content as outside touches.
        window.setBackgroundDrawable(
                new InsetDrawable(this.materialBackground, this.insets.left, this.insets.top, this.insets.right, this.insets.bottom));
        decorView.setOnTouchListener(new DialogTouchListener(dialog, this.insets));


        return dialog;
    }

    /**
     * These setters write straight into the builder params; each call replaces the previous text
     * and listener.
     */
    public void setNegativeButtonText(String str, DialogInterface.OnClickListener onClickListener) {
        AlertDialog.Builder builder = this;
        builder.P.g = str;
        builder.P.h = onClickListener;
    }

    public void setNegativeButtonRes(int i, DialogInterface.OnClickListener onClickListener) {
        AlertDialog.Builder builder = this;
        builder.P.g = builder.P.mContext.getText(i);
        builder.P.h = onClickListener;
    }

    /**
     * Text and listener are stored as a pair, and a later call replaces both.
     */
    public void setNeutralButtonText(String str, NeutralClickListener onClickListener) {
        AlertDialog.Builder builder = this;
        builder.P.k = str;
        builder.P.l = onClickListener;
    }

    public void setNeutralButton(int i, PermissionDialogConfirmListener onClickListener) {
        AlertDialog.Builder builder = this;
        builder.P.i = builder.P.mContext.getText(i);
        builder.P.j = onClickListener;
    }
}
