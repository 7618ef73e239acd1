/*
 * Forwards Wiegand configuration, read, write, send, input-listener and two GPIO calls to a
 * manager object from the wiegand system service, reaching its methods by reflection. Nothing is
 * cached except the Context. Each call loads the manager class by name, fetches the service, looks
 * up one method and invokes it, all under the instance lock. Reflection and lookup failures,
 * including a null service, are printed and rethrown as InternalErrorException. An exception
 * raised inside the invoked method becomes CommonException, except in the two GPIO methods, which
 * map it to InternalErrorException too.
 */
package com.common.apiutil.pos;

import android.content.Context;

import com.common.apiutil.CommonException;
import com.common.apiutil.InternalErrorException;
import com.common.apiutil.util.SystemUtil;
import com.common.callback.IInputListener;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * wiegand read write
 */
public class WiegandRd2Dept {
    /**
     * Fully qualified class name passed to Class.forName in every method.
     */
    private static final String PACKAGE_NAME = "com.common.sdk.wiegand.WiegandServiceManager";

    /**
     * Key passed to getSystemService to obtain the object the methods are invoked on.
     */
    private static final String SERVICE_NAME = "wiegand";

    /**
     * The only state kept; every call resolves the service through it afresh.
     */
    private final Context mContext;

    public WiegandRd2Dept(Context mContext) {
        this.mContext = mContext;
        // Called once here, before any of the reflective lookups the methods make.
        SystemUtil.releaseReflectionLimit();
    }

    /**
     * Passes para to the manager's config(int) and returns its byte array unchanged; a null result
     * from the manager is returned as null rather than failing.
     */
    synchronized public byte[] config(int para) throws CommonException {
        byte[] data;
        try {
            Class<?> clazz = Class.forName(PACKAGE_NAME);
            // If this returns null, invoke throws NullPointerException for the instance method,
            // which is caught below and turned into InternalErrorException.
            Object owner = mContext.getSystemService(SERVICE_NAME);

            Method method = clazz.getMethod("config", int.class);
            data = (byte[]) method.invoke(owner, para);

        } catch (ClassNotFoundException e) {
            e.printStackTrace();
            throw new InternalErrorException();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
            throw new InternalErrorException();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
            throw new InternalErrorException();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
            throw new InternalErrorException();
        } catch (NullPointerException e) {
            e.printStackTrace();
            throw new InternalErrorException();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
            throw new CommonException();
        }

        return data;
    }

    /**
     * write data to wiegand to external device<br>
     *
     * @param data  byte from 0 to 0xff
     * @param count count of inbyte[]
     * @throws CommonException
     */
    synchronized public void write(byte[] data, int count) throws CommonException {
        try {
            Class<?> clazz = Class.forName(PACKAGE_NAME);
            Object owner = mContext.getSystemService(SERVICE_NAME);
            Method method = clazz.getMethod("write", byte[].class, int.class);
            // count is passed through as given, not checked against data.length, and any value the
            // manager returns is dropped.
            method.invoke(owner, data, count);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
            throw new InternalErrorException();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
            throw new InternalErrorException();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
            throw new InternalErrorException();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
            throw new InternalErrorException();
        } catch (NullPointerException e) {
            e.printStackTrace();
            throw new InternalErrorException();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
            throw new CommonException();
        }
    }

    /**
     * Passes startAddress and byteCout to the manager's read(int, int); for example, read(0, 8)
     * asks for 8 bytes from address 0, and the array comes back as returned.
     */
    synchronized public byte[] read(int startAddress, int byteCout) throws CommonException {
        byte[] data;
        try {
            Class<?> clazz = Class.forName(PACKAGE_NAME);
            Object owner = mContext.getSystemService(SERVICE_NAME);
            Method method = clazz.getMethod("read", int.class, int.class);
            data = (byte[]) method.invoke(owner, startAddress, byteCout);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
            throw new InternalErrorException();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
            throw new InternalErrorException();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
            throw new InternalErrorException();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
            throw new InternalErrorException();
        } catch (NullPointerException e) {
            e.printStackTrace();
            throw new InternalErrorException();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
            throw new CommonException();
        }
        return data;
    }

    /**
     * Forwards para, data and bc to wiegandSend(int, byte[], int) and returns its int result;
     * result starts at 0, but every path either assigns it or throws.
     */
    synchronized public int wiegandSend(int para, byte[] data,  int bc) throws CommonException {
        int result = 0;

        try {
            Class<?> clazz = Class.forName(PACKAGE_NAME);
            Object owner = mContext.getSystemService(SERVICE_NAME);
            Method method = clazz.getMethod("wiegandSend", int.class, byte[].class, int.class);
            // Unboxing a null result throws NullPointerException inside the try, so it becomes
            // InternalErrorException.
            result = (Integer) method.invoke(owner,  para, data, bc);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
            throw new InternalErrorException();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
            throw new InternalErrorException();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
            throw new InternalErrorException();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
            throw new InternalErrorException();
        } catch (NullPointerException e) {
            e.printStackTrace();
            throw new InternalErrorException();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
            throw new CommonException();
        }

        return result;
    }

    /**
     * Registers the listener directly with the manager through addListener and returns the
     * manager's int status.
     */
    synchronized public int addInputListener(IInputListener listener) throws CommonException {
        int result = 0;
        try {
            Class<?> clazz = Class.forName(PACKAGE_NAME);
            Object owner = mContext.getSystemService(SERVICE_NAME);
            Method method = clazz.getMethod("addListener", IInputListener.class);
            result = (Integer) method.invoke(owner, listener);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
            throw new InternalErrorException();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
            throw new InternalErrorException();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
            throw new InternalErrorException();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
            throw new InternalErrorException();
        } catch (NullPointerException e) {
            e.printStackTrace();
            throw new InternalErrorException();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
            throw new CommonException();
        }
        return result;
    }

    /**
     * Counterpart of addInputListener: calls the manager's removeListener with the given listener
     * and returns its int status.
     */
    synchronized public int removeInputListener(IInputListener listener) throws CommonException {
        int result = 0;
        try {
            Class<?> clazz = Class.forName(PACKAGE_NAME);
            Object owner = mContext.getSystemService(SERVICE_NAME);
            Method method = clazz.getMethod("removeListener", IInputListener.class);
            result = (Integer) method.invoke(owner, listener);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
            throw new InternalErrorException();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
            throw new InternalErrorException();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
            throw new InternalErrorException();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
            throw new InternalErrorException();
        } catch (NullPointerException e) {
            e.printStackTrace();
            throw new InternalErrorException();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
            throw new CommonException();
        }
        return result;
    }

    /**
     * Reads a level for the given mode through the manager's gpio_IND_read(int) and returns it.
     */
    synchronized public int getINDGpioLevel(int mode) throws CommonException {
        int dRet = 0;
        try {
            Class<?> clazz = Class.forName(PACKAGE_NAME);
            Object owner = mContext.getSystemService(SERVICE_NAME);
            Method method = clazz.getMethod("gpio_IND_read", int.class);
            dRet = (Integer) method.invoke(owner, mode);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
            throw new InternalErrorException();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
            throw new InternalErrorException();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
            throw new InternalErrorException();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
            throw new InternalErrorException();
        } catch (NullPointerException e) {
            e.printStackTrace();
            throw new InternalErrorException();
        } catch (InvocationTargetException e) {
            // Unlike the data methods, a failure inside the manager is reported here as
            // InternalErrorException rather than CommonException.
            e.printStackTrace();
            throw new InternalErrorException();
        }
        return dRet;
    }

    /**
     * Writes dLevel for the given mode through gpio_OUTD_write(int, int) and returns the manager's
     * int result.
     */
    synchronized public int setOUTDGpioLevel(int mode, int dLevel) throws CommonException {
        int dRet = 0;
        try {
            Class<?> clazz = Class.forName(PACKAGE_NAME);
            Object owner = mContext.getSystemService(SERVICE_NAME);
            Method method = clazz.getMethod("gpio_OUTD_write", int.class, int.class);
            dRet = (Integer) method.invoke(owner, mode, dLevel);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
            throw new InternalErrorException();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
            throw new InternalErrorException();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
            throw new InternalErrorException();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
            throw new InternalErrorException();
        } catch (NullPointerException e) {
            e.printStackTrace();
            throw new InternalErrorException();
        } catch (InvocationTargetException e) {
            // Same mapping as getINDGpioLevel: an exception from the manager becomes
            // InternalErrorException.
            e.printStackTrace();
            throw new InternalErrorException();
        }
        return dRet;
    }
}
