// Stand-in for com.common.apiutil.led.Led of the absent Telpo device SDK: keeps the state set on each LED pin.
package com.common.apiutil.led;

import android.content.Context;

import com.common.apiutil.CommonException;

import java.util.HashMap;
import java.util.Map;

public class Led {
    private final Map<String, Integer> states = new HashMap<>();

    public Led(Context context) {
    }

    public int setColorLed(int ledIndex, int outPin, int status) throws CommonException {
        states.put(ledIndex + ":" + outPin, status);
        return 0;
    }
}
