// Stand-in for com.common.face.api.FaceUtil of the absent Telpo device SDK: relays and GPIO lines keep what is set.
package com.common.face.api;

import java.util.HashMap;
import java.util.Map;

public class FaceUtil {
    private static final Map<Integer, Integer> levels = new HashMap<>();

    public static synchronized int RelaysSet(int index, int status) {
        levels.put(index, status);
        return 0;
    }

    public static synchronized int GetGpioState(int index) {
        Integer level = levels.get(index);
        return level == null ? 0 : level;
    }
}
