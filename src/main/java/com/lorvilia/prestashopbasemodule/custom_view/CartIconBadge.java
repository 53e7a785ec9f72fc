/*
 * Draws a red circle with a white bold count as one layer of the cart icon's LayerDrawable.
 * setBadgeCount is the entry point: it finds or creates the badge, stores the new count (which
 * also decides whether anything is drawn) and puts the badge into the icon's badge layer. draw
 * then sizes the circle from the layer's bounds on every call, so the badge scales with the icon.
 */
package com.lorvilia.prestashopbasemodule.custom_view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.util.TypedValue;

import app.resources.ViewIds;

/**
 * The item count drawn in a circle at the top right of the cart icon. Nothing is drawn for 0.
 */
public class CartIconBadge extends Drawable {

    private final Paint badgePaint;
    private final Paint textPaint;
    private final Rect textBounds = new Rect();
    private String count = "";
    private boolean willDraw;

    public CartIconBadge(Context context) {
        // 10sp is converted to pixels with the screen's scaled density, so the digits follow the
        // user's font size setting.
        float textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 10, context.getResources().getDisplayMetrics());

        badgePaint = new Paint();
        badgePaint.setColor(Color.RED);
        badgePaint.setAntiAlias(true);
        badgePaint.setStyle(Paint.Style.FILL);

        textPaint = new Paint();
        textPaint.setColor(Color.WHITE);
        textPaint.setTypeface(Typeface.DEFAULT_BOLD);
        textPaint.setTextSize(textSize);
        textPaint.setAntiAlias(true);
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    /**
     * Shows count on the badge layer (ViewIds.ic_badge) of the cart icon, reusing the badge
     * already there.
     */
    public static void setBadgeCount(Context context, LayerDrawable icon, long count) {
        CartIconBadge badge;
        Drawable reuse = icon.findDrawableByLayerId(ViewIds.ic_badge);
        if (reuse instanceof CartIconBadge) {
            badge = (CartIconBadge) reuse;
        } else {
            badge = new CartIconBadge(context);
        }
        badge.setCount(count);
        // mutate gives this icon its own state, so replacing the layer does not change other
        // drawables that share the same constant state.
        icon.mutate();
        icon.setDrawableByLayerId(ViewIds.ic_badge, badge);
    }

    private void setCount(long count) {
        this.count = String.valueOf(count);
        // Negative counts are hidden as well as 0; a count of 3 draws "3".
        willDraw = count > 0;
        invalidateSelf();
    }

    @Override
    public void draw(Canvas canvas) {
        if (!willDraw) {
            return;
        }
        Rect bounds = getBounds();
        // The circle fills the top right quarter of the icon.
        float radius = Math.max(bounds.width(), bounds.height()) / 4f;
        float centerX = bounds.right - radius;
        float centerY = bounds.top + radius;
        canvas.drawCircle(centerX, centerY, radius, badgePaint);
        textPaint.getTextBounds(count, 0, count.length(), textBounds);
        // Adding half the text height to centerY puts the baseline below the centre, so the digits
        // sit vertically centred; the CENTER alignment already centres them horizontally on
        // centerX.
        float textY = centerY + textBounds.height() / 2f;
        canvas.drawText(count, centerX, textY, textPaint);
    }

    @Override
    public void setAlpha(int alpha) {
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
    }

    @Override
    public int getOpacity() {
        return PixelFormat.UNKNOWN;
    }
}
