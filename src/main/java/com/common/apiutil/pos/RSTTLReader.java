/*
 * Wraps a reader device behind one of two implementations reached by reflection, and exposes open,
 * close, send, listener and serial-path calls on it. The constructor picks the backend once. When
 * SystemUtil.isInstallServiceApk() is false, it loads an SDK manager class and takes the object
 * from getSystemService. Otherwise it loads a class from the com.common.service package through
 * that package's own class loader and instantiates it. Each method then looks up a method by name
 * on clazz and invokes it on owner, under the instance lock. Failures are printed rather than
 * thrown, and the int methods report them as -1.
 */
package com.common.apiutil.pos;

import android.content.Context;
import android.content.pm.PackageManager;

import com.common.apiutil.NoClassObjectsException;
import com.common.apiutil.util.SystemUtil;
import com.common.callback.IRSReaderListener;
import com.common.callback.IRSReaderListenerHandler;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

public class RSTTLReader {

    /**
     * Class whose methods are looked up on each call; it stays null if the constructor failed, and
     * later calls then hit a caught NullPointerException.
     */
    private Class clazz;
    /**
     * Target object for every invoke: a system service or a new instance of clazz, depending on
     * the backend.
     */
    private Object owner;

    /**
     * Package context of the service APK, set only on that branch; its class loader is reused
     * later to load the callback interface.
     */
    private Context mContext;

    public RSTTLReader(Context mContext) {

        // Called before any Class.forName or getMethod below.
        SystemUtil.releaseReflectionLimit();

        try {
            if (!SystemUtil.isInstallServiceApk()) {
                clazz = Class.forName("com.common.sdk.rsreader.RSTTLServiceManager");
                owner = mContext.getSystemService("RSTTLReader");
            } else {
                this.mContext = mContext.createPackageContext("com.common.service",
                        Context.CONTEXT_INCLUDE_CODE | Context.CONTEXT_IGNORE_SECURITY);
                clazz = this.mContext.getClassLoader().loadClass(
                        "com.common.service.common.RSTTLReader");
                // Needs a public no-argument constructor on the loaded class; otherwise
                // InstantiationException or IllegalAccessException is printed and owner stays
                // null.
                owner = clazz.newInstance();

            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (NullPointerException e) {
            new NoClassObjectsException().printStackTrace();
        }
    }

    /**
     * Set receive event callback interface
     *
     * @param listener
     */
    synchronized public void setRSReaderListener(IRSReaderListener listener) {

        // The branch is chosen again on each call, so the method names used here match the loaded
        // clazz only while the check answers as it did in the constructor.
        try {
            if (!SystemUtil.isInstallServiceApk()) {
                // The local manager takes the caller's listener directly through addListener.
                Method method = clazz.getMethod("addListener", IRSReaderListener.class);
                method.invoke(owner, listener);
            } else {
                // The service APK has its own copy of the callback interface, so bridge it with a proxy
                Class callback = this.mContext.getClassLoader().loadClass(
                        "com.common.callback.IRSReaderListener");
                Method method = clazz.getMethod("setRSReaderListener", callback);
                // Calls arriving on the proxy are passed to an IRSReaderListenerHandler built
                // around the caller's listener.
                method.invoke(owner, Proxy.newProxyInstance(
                        this.mContext.getClassLoader(), new Class<?>[]{callback},
                        new IRSReaderListenerHandler(listener)));
            }
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (NullPointerException e) {
            new NoClassObjectsException().printStackTrace();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * card open
     *
     * @param time used only by the service APK
     * @param bc
     * @return -1 open failure
     */
    synchronized public int rsOpen(int time, int bc) {

        try {
            if (!SystemUtil.isInstallServiceApk()) {
                // Example: rsOpen(500, 3) calls open(3) here and drops time, but calls rsOpen(500,
                // 3) on the service branch.
                Method method = clazz.getMethod("open", int.class);
                return (Integer) method.invoke(owner, bc);
            } else {
                Method method = clazz.getMethod("rsOpen", int.class, int.class);
                return (Integer) method.invoke(owner, time, bc);
            }
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (NullPointerException e) {
            new NoClassObjectsException().printStackTrace();
        }
        // Reached after any caught failure, including a null return that fails the Integer
        // unboxing.
        return -1;
    }

    /**
     * card close
     *
     * @return -1 close failure
     */
    synchronized public int rsDestroy() {

        try {
            if (!SystemUtil.isInstallServiceApk()) {
                // The local backend names this operation close; the service backend names it
                // rsDestroy.
                Method method = clazz.getMethod("close");
                return (Integer) method.invoke(owner);
            } else {
                Method method = clazz.getMethod("rsDestroy");
                return (Integer) method.invoke(owner);
            }
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (NullPointerException e) {
            new NoClassObjectsException().printStackTrace();
        }
        return -1;
    }

    /**
     * card Synchronous write
     *
     * @param data
     * @return -1 send failure
     */
    synchronized public int rsSend(byte[] data) {

        try {
            if (!SystemUtil.isInstallServiceApk()) {
                Method method = clazz.getMethod("write", byte[].class, int.class);
                // The length comes from the array, so a 4-byte array calls write(data, 4); a null
                // array throws NullPointerException here, which is reported as
                // NoClassObjectsException.
                return (Integer) method.invoke(owner, data, data.length);
            } else {
                Method method = clazz.getMethod("rsSend", byte[].class);
                // Wrapped in an Object array so the byte array is passed as the one argument.
                return (Integer) method.invoke(owner, new Object[]{data});
            }
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (NullPointerException e) {
            new NoClassObjectsException().printStackTrace();
        }
        return -1;
    }

    /**
     * Get the path of the serial port for the given type.
     *
     * @param type
     * @return the path, or "" on failure
     */
    synchronized public String getSerialPath(int type) {
        try {
            // There is no backend branch here: the same method name is looked up on whichever
            // clazz the constructor loaded.
            Method method = clazz.getMethod("getSerialPath", int.class);
            return (String) method.invoke(owner, type);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (NullPointerException e) {
            new NoClassObjectsException().printStackTrace();
        }
        // An empty string, not null, is returned on failure.
        return "";
    }
}
