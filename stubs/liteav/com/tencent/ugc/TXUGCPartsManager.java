/*
 * Stand-in for Tencent LiteAV's com.tencent.ugc.TXUGCPartsManager: the parts of a recording, one
 * for each stretch between start or resume and pause or stop, kept as their lengths in ms.
 */
package com.tencent.ugc;

import java.util.ArrayList;
import java.util.List;

public class TXUGCPartsManager {

    private final List<Long> mParts = new ArrayList<>();

    void addPart(long duration) {
        mParts.add(duration);
    }

    /** Length of all parts together (ms). */
    long getDuration() {
        long total = 0;
        for (long part : mParts) {
            total += part;
        }
        return total;
    }

    public void deleteAllParts() {
        mParts.clear();
    }
}
