/*
 * Gives one serial-port API over two backends, which the constructor chooses once. Without the
 * service APK, clazz is RS232ServiceManager from the app's own class path and owner is the system
 * service named "RS232Reader". With the APK, clazz is com.common.service.common.RS232Reader from
 * the com.common.service package and owner is a new instance of it. Each method calls the matching
 * backend method by reflection (open or rsOpen, close or rsDestroy, write or rsSend, addListener
 * or setRSReaderListener), so the flag has to read the same at construction and at call time for
 * clazz to fit. Failures are printed and return -1, or an empty string from getSerialPath.
 */
package com.common.apiutil.pos;

import android.content.Context;
import android.content.pm.PackageManager;

import com.common.apiutil.NoClassObjectsException;
import com.common.apiutil.util.SystemUtil;
import com.common.callback.IRSReaderListener;
import com.common.callback.IRSReaderListenerHandler;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

public class RS232Reader {
    /**
     * Set only on the service path; on the system-service path it stays null and is never read.
     */
    private Context mContext;
    private Class clazz = null;
    /**
     * Either the system-service object or a service-class instance, matching clazz.
     */
    private Object owner = null;

    public RS232Reader(Context context) {
        SystemUtil.releaseReflectionLimit();//解除反射限制
        try {
            if (!SystemUtil.isInstallServiceApk()) {
                String classNmae = "com.common.sdk.rsreader.RS232ServiceManager";
                clazz = Class.forName(classNmae);
                // If the system has no service by this name, owner is null, and later calls end in
                // the NullPointerException branch.
                owner = context.getSystemService("RS232Reader");
                return;
            }
            mContext = context.createPackageContext("com.common.service",
                    Context.CONTEXT_INCLUDE_CODE | Context.CONTEXT_IGNORE_SECURITY);
            clazz = mContext.getClassLoader().loadClass("com.common.service.common.RS232Reader");
            // newInstance needs an accessible no-argument constructor; a failure is printed and
            // leaves owner null.
            owner = clazz.newInstance();
        } catch (PackageManager.NameNotFoundException | ClassNotFoundException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch(NullPointerException e) {
            new NoClassObjectsException().printStackTrace();
        }
    }

    public synchronized void setRSReaderListener(final IRSReaderListener rsReaderListener) {
        try {
            if(!SystemUtil.isInstallServiceApk()) {
                // The system service's class comes from the app's own class path, so the caller's
                // listener is passed directly, without a proxy.
                Class[] parameterTypes = new Class[]{IRSReaderListener.class};
                Method method = clazz.getMethod("addListener", parameterTypes);
                method.invoke(owner, rsReaderListener);
                return;
            }

            // Loads the listener interface through the service's class loader, so the proxy type
            // matches the parameter of setRSReaderListener.
            Class clazz1 = mContext.getClassLoader().loadClass("com.common.callback.IRSReaderListener");

            Class[] parameterTypes = new Class[] {clazz1};
            Method method = clazz.getMethod("setRSReaderListener", parameterTypes);

            InvocationHandler invocationHandler = new IRSReaderListenerHandler(rsReaderListener);

            Object inputProxy = Proxy.newProxyInstance(mContext.getClassLoader(), new Class[] {clazz1}, invocationHandler);
            method.invoke(owner, inputProxy);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch(NullPointerException e) {
            new NoClassObjectsException().printStackTrace();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
    }

    public synchronized int rsOpen(int port, int baudRate) {
        try {
            if(!SystemUtil.isInstallServiceApk()) {
                // The system service's open takes only the baud rate, so port is ignored on this
                // path.
                Class[] parameterTypes = new Class[]{int.class};
                Method method = clazz.getMethod("open", parameterTypes);
                return (Integer) method.invoke(owner, baudRate);
            }
            Class[] parameterTypes = new Class[] { int.class, int.class };
            Method method = clazz.getMethod("rsOpen", parameterTypes);
            return (Integer) method.invoke(owner, port ,baudRate);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch(NullPointerException e) {
            new NoClassObjectsException().printStackTrace();
        }
        return -1;
    }

    public synchronized int rsDestroy() {
        try {
            if(!SystemUtil.isInstallServiceApk()) {
                Class[] parameterTypes = new Class[]{};
                // Both backends close through a no-argument method whose Integer result is
                // returned.
                Method method = clazz.getMethod("close", parameterTypes);
                return (Integer) method.invoke(owner);
            }

            Class[] parameterTypes = new Class[]{};
            Method method = clazz.getMethod("rsDestroy", parameterTypes);
            return (Integer) method.invoke(owner);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch(NullPointerException e) {
            new NoClassObjectsException().printStackTrace();
        }
        return -1;
    }

    public synchronized String getSerialPath(int serialNo) {
        // Both backends use the same method name, so no branch is needed.
        Class[] parameterTypes = new Class[] {int.class};
        try {
            Method method = clazz.getMethod("getSerialPath", parameterTypes);
            return (String) method.invoke(owner, serialNo);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch(NullPointerException e) {
            new NoClassObjectsException().printStackTrace();
        }
        return "";
    }


    public synchronized int rsSend(byte[] buffer) {
        try {
            if(!SystemUtil.isInstallServiceApk()) {
                // The system service's write takes an explicit length, here the whole buffer.
                Class[] parameterTypes = new Class[]{byte[].class, int.class};
                Method method = clazz.getMethod("write", parameterTypes);
                return (Integer) method.invoke(owner, buffer, buffer.length);
            }
            Class[] parameterTypes = new Class[]{byte[].class};
            Method method = clazz.getMethod("rsSend", parameterTypes);
            // The array is wrapped so that it reaches invoke as the single argument.
            return (Integer) method.invoke(owner, new Object[]{buffer});
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch(NullPointerException e) {
            new NoClassObjectsException().printStackTrace();
        }
        return -1;
    }


}
