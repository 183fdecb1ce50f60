/*
 * Two Glide bitmap transformations and factory methods that build them. Each one draws a mask
 * shape into a pooled or newly created ARGB_8888 bitmap the size of the source. It then draws the
 * source with SRC_IN, so only the pixels under the mask remain. CircleCropTransform masks a
 * circle, and RoundedCornersTransform rounds only the top corners. The requested output width and
 * height are not used, and the result keeps the source's size. getId supplies the key Glide uses
 * to tell transformations apart in its cache.
 */
package com.altaren.engine.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;

public class ImageTransforms {
    public static class CircleCropTransform extends com.bumptech.glide.load.resource.bitmap.BitmapTransformation {
        private float radius = 0f;

        public CircleCropTransform(Context context) {
            super(context);

        }

        private Bitmap cropCircle(com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool pool, Bitmap source) {
            if (source == null) return null;
            // The pool may have no bitmap of this size. In that case a new one is allocated.
            Bitmap result = pool.get(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
            if (result == null) {
                result = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
            }

            Canvas canvas = new Canvas(result);
            // Turns on anti-aliasing and bitmap filtering for everything drawn on this canvas,
            // which smooths the mask edge.
            canvas.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));
            Paint paint = new Paint();
            Rect src = new Rect(0, 0, source.getWidth(), source.getHeight());
            RectF dst = new RectF(src);
            paint.setAntiAlias(true);
            if (this.radius != 0) {
                canvas.drawRoundRect(dst, radius, radius, paint);
            } else {
                // Circle geometry for a 200x100 source: squareSize 100, x 50, y 0, r 50, so the
                // circle is centred at (50,50) in the result.
                int squareSize = Math.min(source.getWidth(), source.getHeight());
                int x = (source.getWidth() - squareSize) / 2;
                int y = (source.getHeight() - squareSize) / 2;

                float r = squareSize / 2.0f;
                canvas.drawCircle(r, r, r, paint);

                // Cuts the centred square out of the source, so the image drawn next is the square
                // region rather than the full bitmap.
                source = Bitmap.createBitmap(source, x, y, squareSize, squareSize);
            }

            // SRC_IN keeps source pixels only where the mask already has alpha. The area outside
            // the shape stays transparent.
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
            canvas.drawBitmap(source, src, dst, paint);
            return result;
        }

        @Override
        protected Bitmap transform(com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
            return cropCircle(pool, toTransform);
        }

        @Override
        public String getId() {
            // Every instance returns the same id, so Glide treats all circle crops as one cache
            // variant.
            return this.getClass().getName();
        }

    }


    public static class RoundedCornersTransform extends com.bumptech.glide.load.resource.bitmap.BitmapTransformation {

        private float radius = 0f;

        public RoundedCornersTransform(Context context, float radius) {
            super(context);
            this.radius = radius;
        }

        private Bitmap roundBitmap(com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool pool, Bitmap source) {
            if (source == null) return null;
            Bitmap result = pool.get(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
            if (result == null) {
                result = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
            }

            Canvas canvas = new Canvas(result);
            canvas.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));
            Paint paint = new Paint();
            // extended below the bitmap so that only the top corners end up rounded
            Rect src = new Rect(0, 0, source.getWidth(), source.getHeight() + (int) radius);
            RectF dst = new RectF(src);
            paint.setAntiAlias(true);
            canvas.drawRoundRect(dst, radius, radius, paint);

            src = new Rect(0, 0, source.getWidth(), source.getHeight());

            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
            // The source is drawn one-to-one at its own size, with no scaling.
            canvas.drawBitmap(source, src, src, paint);
            return result;
        }

        @Override
        protected Bitmap transform(com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
            return roundBitmap(pool, toTransform);
        }

        @Override
        public String getId() {
            // Adding the radius keeps different radii apart in the cache. For example, radius 12
            // gives the class name followed by "12.0".
            return this.getClass().getName() + radius;
        }
    }


    public static com.bumptech.glide.load.resource.bitmap.BitmapTransformation circleCrop(Context context) {
        return new ImageTransforms.CircleCropTransform(context);
    }


    public static com.bumptech.glide.load.resource.bitmap.BitmapTransformation roundedCorners(Context context, int radius) {
        // The int radius is widened to float for the transformation.
        return new ImageTransforms.RoundedCornersTransform(context, radius);
    }
}
