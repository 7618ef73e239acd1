/*
 * Relays SP firmware update requests and settings to a system service looked up by name, and fans
 * the service's success, error and progress callbacks out to registered listeners. The single
 * instance owns one binder stub, PosSPUpdateListener, which is registered with the service when
 * the first listener arrives and unregistered when the list empties. The stub only posts messages
 * to EventHandler, so listener methods run on the looper chosen when the instance is built rather
 * than on the thread the service calls in on. The listener list is the shared state, and every
 * read or change of it happens while holding its own lock.
 */
package com.gardazo.xpos.accessory;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.RemoteException;
import android.os.ServiceManager;

import com.gardazo.xpos.AppConfig;
import com.gardazo.xpos.DeviceLog;
import com.gardazo.xpos.servicemanager.POIServiceManager;

import java.util.ArrayList;

/**
 * POS SP update manager
 */
public class POISpUpdateManager {

    private static final String TAG = "POISpUpdateManager";
    /**
     * The three message codes are distinct so handleMessage can tell them apart; success and error
     * carry their two ints in arg1 and arg2, while progress carries a String in obj.
     */
    private static final int UPDATE_MSG_ONSUCCESS = 1;
    private static final int UPDATE_MSG_ONERROR = 2;
    private static final int UPDATE_MSG_ONPROGRESS_UPDATE = 3;
    private static final boolean DEBUG = AppConfig.DEBUG;

    /**
     * Singleton
     */
    private static POISpUpdateManager mInstance = new POISpUpdateManager();

    /**
     * Event listener
     */
    private ArrayList<EventListener> mListeners = new ArrayList<EventListener>();

    /**
     * event handler
     */
    private EventHandler mEventHandler;


    /**
     * Callback PosSPUpdateListener
     */
    private PosSPUpdateListener mSPUpdateListener;


    /**
     * Runs once, when the singleton is created during class initialisation, so the handler binds
     * to that thread's looper if it has one and otherwise to the main looper; if neither exists,
     * mEventHandler stays null and the stub drops every event.
     */
    private POISpUpdateManager() {
        Looper looper;
        if ((looper = Looper.myLooper()) != null) {
            mEventHandler = new EventHandler(this,looper);
        }else if ((looper = Looper.getMainLooper()) != null) {
            mEventHandler = new EventHandler(this,looper);
        }else{
            mEventHandler = null;
        }
        mSPUpdateListener = new PosSPUpdateListener();
    }

    /**
     * Get the default instance of this class
     * @return singleton instance of this class
     */
    public static POISpUpdateManager getDefault() {
        return mInstance;
    }

    /**
     * get the SP update service
     * @return SP update service
     */
    private IPosSPUpdate getService() {
        // The binder is looked up by name on each call, and nothing here caches it, so every
        // public method talks to whatever is registered under that name at the time.
        return IPosSPUpdate.Stub.asInterface(ServiceManager
                .getService("com.pos.service.spupdate"));
    }


    /**
     * Register event listener
     */
    public void registerListener(EventListener listener) {
        synchronized (mListeners) {
            if(DEBUG) {
                DeviceLog.debug(TAG,"registerListener listener= " + listener );
            }
            if (listener != null && !mListeners.contains(listener)) {
                // Without multi-user callback support only one listener is kept: registering B
                // while A is present clears A, the size drops back to 1, and the stub is
                // registered with the service again.
                if (!POIServiceManager.getDefault().isSupportMultiUsersCallback()){
                    mListeners.clear();
                }
                mListeners.add(listener);
                // register with the service only for the first listener
                if (mListeners.size() == 1) {
                    try {
                        // Only the size-1 path talks to the service; if that call fails, the
                        // listener just added is taken out again, which leaves the list empty.
                        getService().registerListener(mSPUpdateListener);
                    } catch (RemoteException e) {
                        mListeners.remove(listener);
                        DeviceLog.error(TAG, "registerListener failed", e);
                    }
                }
            }
        }
    }

    /**
     * setNeedToVerify, setReboot and setUpdateMode pass the int straight to the service without
     * checking it; a RemoteException is caught and nothing is returned, so the caller gets no
     * result from these calls.
     */
    public void setNeedToVerify(int flag){
        try {
            getService().setNeedToVerify(flag);
        } catch (RemoteException e) {

        }
    }

    public void setReboot(int flag){
        try {
            getService().setReboot(flag);
        } catch (RemoteException e) {

        }
    }

    public void setUpdateMode(int mode){
        try {
            getService().setUpdateMode(mode);
        } catch (RemoteException e) {

        }
    }

    /**
     * unregister event listener
     */
    public void unregisterListener(EventListener listener) {
        if(DEBUG) {
            DeviceLog.debug(TAG,"unregisterListener listener= " + listener );
        }
        synchronized (mListeners) {
            // The stub is unregistered whenever the list is empty after removal, including when
            // the listener was never added and the list was already empty.
            mListeners.remove(listener);

            // un-register listener
            if (mListeners.size() == 0) {
                try {
                    getService().unregisterListener(mSPUpdateListener);
                } catch (RemoteException e) {

                }
            }
        }
    }

    /**
     * The method returns nothing, so any result reaches the caller only through registered
     * EventListener callbacks. A failed call to the service reaches them as onError with arg1 -1.
     */
    public void updateSpFirmware(String filepath) {

        try {
            IPosSPUpdate service = getService();
            service.updateSpFirmware(filepath);
        } catch (RemoteException e) {
            // The failure goes through the stub like any service error, so listeners hear of it
            // later on the handler's looper, not during this call, with arg2 set to 0.
            mSPUpdateListener.onError(-1, 0);
        }
    }

    /**
     * Each case calls the matching method on every listener while holding the list lock; an
     * exception from one listener is logged and the loop goes on, so the remaining listeners still
     * get the event.
     */
    private class EventHandler extends Handler {
        private POISpUpdateManager mAccessoryManager;

        public EventHandler(POISpUpdateManager c, Looper looper) {
            super(looper);
            mAccessoryManager = c;
        }

        @Override
        public void handleMessage(Message msg) {

            switch (msg.what) {
                case UPDATE_MSG_ONSUCCESS:
                    synchronized (mListeners) {
                        for (EventListener listener : mListeners) {
                            try {
                                if (DEBUG) {
                                    DeviceLog.debug(TAG,"onInfo listener= " + listener + ", msg.arg1= " + msg.arg1 + ", msg.arg2=" + msg.arg2);
                                }
                                listener.onSuccess(mAccessoryManager,msg.arg1, msg.arg2);
                            } catch (Exception e) {
                                DeviceLog.error(TAG, "Listener for onInfo failed", e);
                            }
                        }
                    }
                    break;
                case UPDATE_MSG_ONERROR:
                    synchronized (mListeners) {
                        for (EventListener listener : mListeners) {
                            try {
                                if (DEBUG) {
                                    DeviceLog.debug(TAG,"onError listener= " + listener + ", msg.arg1= " + msg.arg1 + ", msg.arg2=" + msg.arg2);
                                }
                                listener.onError(mAccessoryManager,msg.arg1, msg.arg2);
                            } catch (Exception e) {
                                DeviceLog.error(TAG, "Listener for onError failed", e);
                            }
                        }
                    }
                    break;
                case UPDATE_MSG_ONPROGRESS_UPDATE:
                    // Progress text comes from msg.obj as set in the stub's onProgressUpdate; arg1
                    // and arg2 are not used for this message.
                    ArrayList<EventListener> list = mListeners;
                    synchronized (list){
                        for (EventListener listener : mListeners) {
                            try {
                                if (DEBUG) {
                                    DeviceLog.debug(TAG,"onTransmitRawCmdRet listener= " + listener);
                                }
                                listener.onProgressUpdate(mAccessoryManager, (String) msg.obj);
                            } catch (Exception e) {
                                DeviceLog.error(TAG, "Listener for onTransmitRawCmdRet failed", e);
                            }
                        }
                    }
                    break;
            }
        }
    }

    /**
     * Service listener that forwards events to the handler
     */
    private class PosSPUpdateListener extends IPosSPUpdateListener.Stub {

        /**
         * These methods are called from the service side; each only wraps its arguments in a
         * message for EventHandler, so no listener code runs on the calling thread.
         */
        @Override
        public void onSuccess(int arg1, int arg2) throws RemoteException {
            if (mEventHandler != null) {
                Message msg = mEventHandler.obtainMessage(UPDATE_MSG_ONSUCCESS, arg1, arg2);
                mEventHandler.sendMessage(msg);
            }
        }

        @Override
        public void onError(int arg1, int arg2) {
            if (mEventHandler != null) {
                Message msg = mEventHandler.obtainMessage(UPDATE_MSG_ONERROR, arg1, arg2);
                mEventHandler.sendMessage(msg);
            }
        }

        @Override
        public void onProgressUpdate(String progress ) throws RemoteException {
            if (mEventHandler != null) {
                // Built with new Message instead of obtainMessage; the handler reads only what and
                // obj for this code.
                Message msg = new Message();
                msg.what = UPDATE_MSG_ONPROGRESS_UPDATE;
                msg.obj = progress;
                mEventHandler.sendMessage(msg);
            }
        }
    }


    /**
     * Listener for SP update events
     */
    public static interface EventListener {
        /**
         * callback for SP update success
         */
       public void onSuccess(POISpUpdateManager manager1, int arg1, int arg2) ;

        /**
         * callback for SP update error
         */
       public void onError(POISpUpdateManager manager1, int arg1,int arg2);

        /**
         * callback for SP update progress
         */
       public void onProgressUpdate(POISpUpdateManager manager1, String progress);
    }

 }
