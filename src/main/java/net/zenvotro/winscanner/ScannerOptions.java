/*
 * A plain holder whose package-private fields ScannerView reads directly. The Builder writes into
 * a single instance and build returns that same instance, so setter calls made on the Builder
 * after build still change the options already handed out.
 */
package net.zenvotro.winscanner;

import com.google.zxing.BarcodeFormat;

import java.util.Collection;
import java.util.EnumSet;
import java.util.Set;

/**
 * How ScannerView draws its frame and what it decodes. Sizes are in dp.
 */
public class ScannerOptions {

    public enum LaserStyle {
        /**
         * the laser line is a drawable resource
         */
        RES_LINE
    }

    /**
     * In dp; ScannerView caps each side at its own size.
     */
    int frameWidth = 240;
    int frameHeight = 240;
    /**
     * When false, the corners are drawn outside the frame edge, shifted out by their thickness.
     */
    boolean frameCornerInside = false;

    /**
     * Empty: every format zxing reads.
     */
    Set<BarcodeFormat> scanFormats = EnumSet.noneOf(BarcodeFormat.class);

    /**
     * Null: a plain line in the corner colour.
     */
    LaserStyle laserStyle = null;
    /**
     * With 0, even RES_LINE falls back to the plain line.
     */
    int laserLineResId = 0;
    /**
     * Laser line height in dp.
     */
    int laserLineHeight = 2;
    /**
     * Distance in dp the line moves down on each overlay draw.
     */
    int laserMoveSpeed = 4;

    /**
     * Sound played on a hit; 0 plays none.
     */
    int mediaResId = 0;

    String tipText = null;
    int tipTextColor = 0xffffffff;
    /**
     * When false, the tip is drawn below the frame.
     */
    boolean tipTextToFrameTop = false;
    /**
     * Gap in dp between the frame and the tip.
     */
    int tipTextToFrameMargin = 20;

    /**
     * When true, the listener gets a grey bitmap of the decoded crop.
     */
    boolean createQrThumbnail = false;

    public static class Builder {
        private ScannerOptions mOptions = new ScannerOptions();

        public Builder setFrameSize(int width, int height) {
            mOptions.frameWidth = width;
            mOptions.frameHeight = height;
            return this;
        }

        public Builder setFrameCornerInside(boolean inside) {
            mOptions.frameCornerInside = inside;
            return this;
        }

        public Builder setScanMode(Collection<BarcodeFormat> formats) {
            // A fresh set each time, so formats from an earlier call do not remain; null or empty
            // leaves every format allowed.
            mOptions.scanFormats = EnumSet.noneOf(BarcodeFormat.class);
            if (formats != null) {
                mOptions.scanFormats.addAll(formats);
            }
            return this;
        }

        /**
         * resId is used only together with RES_LINE.
         */
        public Builder setLaserStyle(LaserStyle style, int resId) {
            mOptions.laserStyle = style;
            mOptions.laserLineResId = resId;
            return this;
        }

        public Builder setLaserLineHeight(int height) {
            mOptions.laserLineHeight = height;
            return this;
        }

        public Builder setLaserMoveSpeed(int speed) {
            mOptions.laserMoveSpeed = speed;
            return this;
        }

        public Builder setMediaResId(int resId) {
            mOptions.mediaResId = resId;
            return this;
        }

        public Builder setTipText(String text) {
            mOptions.tipText = text;
            return this;
        }

        public Builder setTipTextColor(int color) {
            mOptions.tipTextColor = color;
            return this;
        }

        public Builder setTipTextToFrameTop(boolean top) {
            mOptions.tipTextToFrameTop = top;
            return this;
        }

        public Builder setTipTextToFrameMargin(int margin) {
            mOptions.tipTextToFrameMargin = margin;
            return this;
        }

        public Builder setCreateQrThumbnail(boolean create) {
            mOptions.createQrThumbnail = create;
            return this;
        }

        public ScannerOptions build() {
            return mOptions;
        }
    }
}
