/*
 * Shows the placeholder in the ImageView at once, then downloads the image on a new background
 * thread, crops it to a circle and posts the result to the main looper, the only thread that may
 * touch the view. A null or empty url keeps the placeholder. Any exception during download or
 * decoding is printed and also keeps the placeholder.
 */
package com.dradevel.sdk.milusdk.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Shader;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.ImageView;

import java.io.InputStream;
import java.net.URL;

/**
 * 图片加载：先显示占位图，再在后台下载并裁成圆形
 */
public class ImageLoaderUtils {

    public static void displayRound(Context context, final ImageView imageView, final String url, int placeholderId) {
        imageView.setImageResource(placeholderId);
        if (TextUtils.isEmpty(url)) {
            return;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    InputStream in = new URL(url).openStream();
                    // If the stream cannot be decoded, decodeStream gives null and round throws,
                    // which ends up in the catch below.
                    final Bitmap round = round(BitmapFactory.decodeStream(in));
                    in.close();
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            imageView.setImageBitmap(round);
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    /**
     * The output side is the shorter source side, and the shader starts at the source's top-left,
     * so a 200x100 bitmap gives a 100x100 circle of radius 50 cut from its left square.
     */
    private static Bitmap round(Bitmap source) {
        int size = Math.min(source.getWidth(), source.getHeight());
        Bitmap output = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setShader(new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        new Canvas(output).drawCircle(size / 2f, size / 2f, size / 2f, paint);
        return output;
    }
}
