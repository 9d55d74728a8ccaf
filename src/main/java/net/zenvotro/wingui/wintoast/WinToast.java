package net.zenvotro.wingui.wintoast;

/**
 * Names the places where a WinBaseToast can be shown.
 */
public class WinToast {

    public enum WinToastGravity {
        TOP,
        BOTTOM,
        CENTER
    }
}
