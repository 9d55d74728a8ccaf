package net.zenvotro.winscanner.camera.open;

/**
 * Simple enum class for expressing whether a camera is facing the back or front of a device.
 */
public enum CameraFacing {
    /**
     * Declaration order gives BACK ordinal 0 and FRONT ordinal 1.
     */
    BACK, FRONT
}
