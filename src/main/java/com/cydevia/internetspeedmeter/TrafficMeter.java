/*
 * Measures device-wide traffic between calls by keeping the last TrafficStats totals in static
 * fields; the returned list holds received bytes at index 0 and sent bytes at index 1.
 */
package com.cydevia.internetspeedmeter;

import android.net.TrafficStats;

import java.util.ArrayList;
import java.util.List;

public class TrafficMeter {
    static long lastRxBytes;
    static long lastTxBytes;

    // Returns the bytes received and sent since the previous call.
    public static List<Long> getTrafficDelta() {
        List<Long> trafficStats = new ArrayList<Long>();
        // A zero baseline counts as unset, so the first call primes it and returns deltas near
        // zero; later, totals going from 1,000,000 to 1,250,000 between calls give a delta of
        // 250,000.
        if (lastRxBytes == 0) {
            lastRxBytes = TrafficStats.getTotalRxBytes();
        }
        if (lastTxBytes == 0) {
            lastTxBytes = TrafficStats.getTotalTxBytes();
        }
        long rxBytes = TrafficStats.getTotalRxBytes();
        long deltaRxBytes = rxBytes - lastRxBytes;
        long txBytes = TrafficStats.getTotalTxBytes();
        long deltaTxBytes = txBytes - lastTxBytes;
        lastRxBytes = rxBytes;
        lastTxBytes = txBytes;
        trafficStats.add(deltaRxBytes);
        trafficStats.add(deltaTxBytes);
        return trafficStats;
    }
}
