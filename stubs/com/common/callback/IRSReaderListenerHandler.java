// Stand-in for com.common.callback.IRSReaderListenerHandler of the absent Telpo device SDK: forwards each call on the
// service's proxy to the same-named method of the app's listener.
package com.common.callback;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;

public class IRSReaderListenerHandler implements InvocationHandler {
    private final IRSReaderListener listener;

    public IRSReaderListenerHandler(IRSReaderListener listener) {
        this.listener = listener;
    }

    @Override
    public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
        return listener.getClass().getMethod(method.getName(), method.getParameterTypes()).invoke(listener, args);
    }
}
