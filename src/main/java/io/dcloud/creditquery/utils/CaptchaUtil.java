/*
 * Generates a random code from a chosen character set and draws it into a bitmap, giving each
 * character its own colour, boldness and position jitter and adding random stroke lines. All
 * settings go through chained setters on one shared instance returned by build(), so every caller
 * sees the settings and the code last set by any other caller. Only into() produces a new code,
 * and getCode() afterwards returns that code for comparison with what the user typed.
 */
package io.dcloud.creditquery.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.widget.ImageView;

import java.util.Random;

/**
 * 图片验证码，build() 取得唯一的构建器
 */
public class CaptchaUtil {
    private static final String NUMBERS = "0123456789";
    private static final String LETTERS = "abcdefghijkmnpqrstuvwxyzABCDEFGHJKLMNPQRSTUVWXYZ";
    private static CaptchaUtil instance;

    public enum TYPE {
        NUMBER, LETTER, CHARS
    }

    private int backColor = Color.WHITE;
    private int codeLength = 4;
    private int fontSize = 60;
    private int lineNumber = 2;
    private int width = 200;
    private int height = 70;
    private TYPE type = TYPE.NUMBER;
    private String code = "";
    private final Random random = new Random();

    private CaptchaUtil() {
    }

    /**
     * Creates the single instance on first use; synchronized so that two first calls cannot create
     * two instances.
     */
    public static synchronized CaptchaUtil build() {
        if (instance == null) {
            instance = new CaptchaUtil();
        }
        return instance;
    }

    public CaptchaUtil backColor(int backColor) {
        this.backColor = backColor;
        return this;
    }

    public CaptchaUtil codeLength(int codeLength) {
        this.codeLength = codeLength;
        return this;
    }

    public CaptchaUtil fontSize(int fontSize) {
        this.fontSize = fontSize;
        return this;
    }

    public CaptchaUtil lineNumber(int lineNumber) {
        this.lineNumber = lineNumber;
        return this;
    }

    public CaptchaUtil size(int width, int height) {
        this.width = width;
        this.height = height;
        return this;
    }

    public CaptchaUtil type(TYPE type) {
        this.type = type;
        return this;
    }

    /**
     * Empty until into() has run once; each later into() replaces it.
     */
    public String getCode() {
        return code;
    }

    public void into(ImageView imageView) {
        imageView.setImageBitmap(createBitmap());
    }

    private Bitmap createBitmap() {
        String chars = type == TYPE.NUMBER ? NUMBERS : type == TYPE.LETTER ? LETTERS : NUMBERS + LETTERS;
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < codeLength; i++) {
            builder.append(chars.charAt(random.nextInt(chars.length())));
        }
        code = builder.toString();

        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(backColor);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setTextSize(fontSize);
        // Each character gets a slot of width / (length + 1) pixels. With the defaults 200 / 5 =
        // 40, character i starts at 20 + 40 i plus a random 0 to 13 pixels, so the fourth one
        // lands between 140 and 153.
        int step = width / (codeLength + 1);
        for (int i = 0; i < codeLength; i++) {
            paint.setColor(randomColor());
            paint.setFakeBoldText(random.nextBoolean());
            // The baseline sits near the vertical middle, raised by an eighth of the font size and
            // jittered by -4 to 4: the defaults give 65 - 7.5 = 57.5 ± 4.
            float y = (height + fontSize) / 2f - fontSize / 8f + random.nextInt(9) - 4;
            canvas.drawText(String.valueOf(code.charAt(i)), step / 2f + i * step + random.nextInt(step / 3 + 1), y, paint);
        }
        paint.setStrokeWidth(3);
        for (int i = 0; i < lineNumber; i++) {
            paint.setColor(randomColor());
            canvas.drawLine(random.nextInt(width), random.nextInt(height),
                    random.nextInt(width), random.nextInt(height), paint);
        }
        return bitmap;
    }

    private int randomColor() {
        // Each channel stays below 160 so text and lines remain dark on the default white
        // background.
        return Color.rgb(random.nextInt(160), random.nextInt(160), random.nextInt(160));
    }
}
