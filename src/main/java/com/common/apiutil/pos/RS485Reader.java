/*
 * Wraps an RS485 serial reader whose implementation is reached only through reflection. At
 * construction it picks one of two backends with SystemUtil.isInstallServiceApk(): it either
 * fetches a system service under a loaded class name, or loads a class from the
 * "com.common.service" package context and instantiates it. The shared fields clazz and owner are
 * then used by every method, which looks up a method by name on clazz and invokes it on owner.
 * Most methods repeat the same check to pick the backend's method name and argument list. A failed
 * lookup or call is logged and turned into -1, or an empty string for the path.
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

public class RS485Reader {

    /**
     * clazz and owner are set only in the constructor and stay null if it fails; later calls then
     * hit a NullPointerException, which is logged as NoClassObjectsException.
     */
    private Class clazz ;
    private Object owner;
    /**
     * Set only in the service APK branch, where setRSReaderListener needs its class loader;
     * otherwise it stays null.
     */
    private Context mContext;

    public RS485Reader(Context context){
        // Runs before any class loading or reflective lookup below.
        SystemUtil.releaseReflectionLimit();
        try {
            if (!SystemUtil.isInstallServiceApk()){
                clazz=Class.forName("com.common.sdk.rsreader.RS485ServiceManager");
                owner=context.getSystemService("RS485Reader");
            }else {
                // CONTEXT_INCLUDE_CODE makes the context's class loader able to load the service
                // package's classes, which the next line relies on.
                mContext = context.createPackageContext("com.common.service", Context.CONTEXT_INCLUDE_CODE |
                        Context.CONTEXT_IGNORE_SECURITY);
                clazz = mContext.getClassLoader().loadClass("com.common.service.common.RS485Reader");
                owner = clazz.newInstance();
            }
        }catch (PackageManager.NameNotFoundException | ClassNotFoundException e){
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (NullPointerException e){
            // The constructor never throws, so failures here show up only later, as -1 or empty
            // results.
            new NoClassObjectsException().printStackTrace();
        }
    }

    public synchronized void setRSReaderListener(IRSReaderListener l){
        try {
            if (!SystemUtil.isInstallServiceApk()){
                // On this path the caller's listener is passed as is, since addListener is looked
                // up with this class's own IRSReaderListener type.
                Method method = clazz.getMethod("addListener",new Class[]{IRSReaderListener.class});
                method.invoke(owner,new Object[]{l});
            }else {
                // Loaded through the service package's class loader, this interface is a different
                // Class from the local IRSReaderListener, so the caller's object cannot be passed
                // directly.
                Class mClazz = mContext.getClassLoader().loadClass("com.common.callback.IRSReaderListener");
                Method setListener = clazz.getMethod("setRSReaderListener",new Class[]{mClazz});
                // The dynamic proxy implements the foreign interface, and IRSReaderListenerHandler
                // receives each call made on it, wrapping l.
                setListener.invoke(owner,new Object[]{
                        Proxy.newProxyInstance(mContext.getClassLoader(),new Class[]{mClazz},new IRSReaderListenerHandler(l))});
            }
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch(NullPointerException e){
            new NoClassObjectsException().printStackTrace();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * 打开串口
     * @param port
     * @param baudrate
     * @return the result of the service call, or -1 on error
     * */
    public synchronized int rsOpen(int port, int baudrate) {
        try {
            if (SystemUtil.isInstallServiceApk()){
                // The service APK method takes both port and baud rate.
                return (int)clazz.getMethod("rsOpen",new Class[]{int.class,int.class}).invoke(owner,new Object[]{port,baudrate});
            }
            // The system-service open takes only the baud rate, so port is ignored here: rsOpen(2,
            // 9600) calls open(9600).
            Method m = clazz.getMethod("open",new Class[]{int.class});
            // The cast unboxes invoke's result; a null result throws a NullPointerException, which
            // is caught and yields -1.
            return (int)m.invoke(owner,new Object[]{baudrate});
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (NullPointerException e){
            new NoClassObjectsException().printStackTrace();
        }
        // Reached only after one of the caught exceptions.
        return -1;
    }

    /**
     * 关闭串口
     * @return the result of the service call, or -1 on error
     */
    public synchronized int rsDestroy() {
        try {
            if (SystemUtil.isInstallServiceApk()){
                return (int)clazz.getMethod("rsDestroy",new Class[]{}).invoke(owner);
            }
            // The system-service backend names this operation close instead of rsDestroy.
            Method m = clazz.getMethod("close",new Class[]{});
            return (int)m.invoke(owner);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (NullPointerException e){
            new NoClassObjectsException().printStackTrace();
        }
        return -1;
    }

    /**
     * 发送数据
     *
     * @param data
     * @return the result of the service call, or -1 on error
     */
    public synchronized int rsSend(byte[] data) {
        try {
            if (SystemUtil.isInstallServiceApk()){
                return (int)clazz.getMethod("rsSend",new Class[]{byte[].class}).invoke(owner,new Object[]{data});
            }
            // write takes an explicit length, and data.length is passed so the whole array is
            // sent; a null data fails here and returns -1.
            Method m = clazz.getMethod("write",new Class[]{byte[].class,int.class});
            return (int)m.invoke(owner,new Object[]{data,data.length});
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (NullPointerException e){
            new NoClassObjectsException().printStackTrace();
        }
        return -1;
    }

    /** Sets the serial mode
     * @param mode
     * */
    @Deprecated
    public synchronized int setMode(int mode){
        try {
            if (SystemUtil.isInstallServiceApk()){
                return (int)clazz.getMethod("setMode",new Class[]{int.class}).invoke(owner,new Object[]{mode});
            }
            // Both branches call the same one-argument setMode and differ only in which backend
            // class clazz refers to.
            Method m = clazz.getMethod("setMode",new Class[]{int.class});
            return (int)m.invoke(owner,new Object[]{mode});
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (NullPointerException e){
            new NoClassObjectsException().printStackTrace();
        }
        return -1;
    }
    /** Sets the mode of a serial port; without the service APK only the mode is passed on
     * @param index
     * @param mode
     * */
    public synchronized int setMode(int index,int mode){
        try {
            if (SystemUtil.isInstallServiceApk()){
                return (int)clazz.getMethod("setMode",new Class[]{int.class,int.class}).invoke(owner,new Object[]{index,mode});
            }
            // The index is dropped on this path: setMode(1, 3) calls setMode(3).
            Method m = clazz.getMethod("setMode",new Class[]{int.class});
            return (int)m.invoke(owner,new Object[]{mode});
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (NullPointerException e){
            new NoClassObjectsException().printStackTrace();
        }
        return -1;
    }
    public synchronized String getSerialPath(int index){
        try {
            // There is no backend check: both classes are looked up for getSerialPath(int), with
            // index boxed as the single argument.
            return (String)clazz.getMethod("getSerialPath",new Class[]{int.class}).invoke(owner,index);
        }catch(IllegalAccessException e){
            e.printStackTrace();
        }catch (InvocationTargetException e){
            e.printStackTrace();
        }catch (NoSuchMethodException e){
            e.printStackTrace();
        }catch (NullPointerException e){
            new NoClassObjectsException().printStackTrace();
        }
        // An empty string means the lookup or call failed.
        return "";
    }
}
