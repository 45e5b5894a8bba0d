/*
 * Static state shared for speed readings; initHistory marks the history as set up and appends 300
 * zero entries to each of the receive and send lists, and every further call appends 300 more.
 */
package com.cydevia.internetspeedmeter;

import java.util.ArrayList;
import java.util.List;

public class SpeedHistory {
    protected static List<Long> rxHistory = new ArrayList<Long>();
    protected static List<Long> txHistory = new ArrayList<Long>();
    protected static long lastRxTotal = 0;
    protected static long lastTxTotal = 0;
    protected static boolean initialized = false;

    public static void initHistory() {
        initialized = true;
        for (int i=0; i<300; i++) {
            rxHistory.add(0L);
            txHistory.add(0L);
        }
    }
}
