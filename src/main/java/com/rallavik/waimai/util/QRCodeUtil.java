/*
 * Encodes text into a QR matrix and paints it pixel by pixel in the given colour on white. It can
 * optionally centre a logo over the code, then writes the result as a JPEG. Any failure in
 * encoding, colour parsing or writing is caught and reported as false.
 */
package com.rallavik.waimai.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.text.TextUtils;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

import java.io.FileOutputStream;
import java.util.HashMap;
import java.util.Map;

/**
 * 生成二维码图片并保存为文件
 */
public class QRCodeUtil {

    /**
     * @param color    二维码颜色，Color.parseColor 能识别的名字或 #RRGGBB，如 "black"
     * @param content  二维码内容
     * @param logo     放在中间的图标，可为 null
     * @param filePath 保存的 JPEG 文件路径
     * @return 是否生成并保存成功
     */
    public static boolean createQRImage(Context context, String color, String content, int widthPix, int heightPix,
                                        Bitmap logo, String filePath) {
        if (TextUtils.isEmpty(content) || widthPix <= 0 || heightPix <= 0) {
            return false;
        }
        try {
            Map<EncodeHintType, Object> hints = new HashMap<>();
            hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
            // This is the highest error-correction level, giving the most redundancy when a logo
            // covers the centre. MARGIN 1 keeps the quiet zone to one module.
            hints.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.H);
            hints.put(EncodeHintType.MARGIN, 1);
            BitMatrix matrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, widthPix, heightPix, hints);
            // An unrecognised colour throws IllegalArgumentException, which is caught below and
            // reported as false.
            int foreground = Color.parseColor(color);
            int[] pixels = new int[widthPix * heightPix];
            for (int y = 0; y < heightPix; y++) {
                for (int x = 0; x < widthPix; x++) {
                    // Pixels are laid out row by row: with widthPix 200, module (3, 2) lands at
                    // index 403.
                    pixels[y * widthPix + x] = matrix.get(x, y) ? foreground : Color.WHITE;
                }
            }
            Bitmap bitmap = Bitmap.createBitmap(widthPix, heightPix, Bitmap.Config.ARGB_8888);
            bitmap.setPixels(pixels, 0, widthPix, 0, 0, widthPix, heightPix);
            if (logo != null) {
                bitmap = addLogo(bitmap, logo);
            }
            FileOutputStream fos = new FileOutputStream(filePath);
            try {
                return bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            } finally {
                // The stream is closed even when compress throws.
                fos.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    //图标缩放到二维码宽度的 1/5 放在中间
    private static Bitmap addLogo(Bitmap src, Bitmap logo) {
        int srcWidth = src.getWidth();
        int srcHeight = src.getHeight();
        int logoWidth = logo.getWidth();
        int logoHeight = logo.getHeight();
        // A logo with a zero dimension would make the scale divide by zero, so the code is
        // returned without one.
        if (logoWidth == 0 || logoHeight == 0) {
            return src;
        }
        // For example, a 500 px code and a 200 px logo give scale 0.5, so the logo ends up 100 px
        // wide.
        float scale = srcWidth / 5f / logoWidth;
        Bitmap bitmap = Bitmap.createBitmap(srcWidth, srcHeight, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawBitmap(src, 0, 0, null);
        // Scaling about the centre and then drawing the logo centred in unscaled coordinates keeps
        // it centred. The 200 px logo drawn from 150 to 350 maps to 200 to 300.
        canvas.scale(scale, scale, srcWidth / 2f, srcHeight / 2f);
        canvas.drawBitmap(logo, (srcWidth - logoWidth) / 2f, (srcHeight - logoHeight) / 2f, null);
        return bitmap;
    }
}
