/*
 * Gives the app one interface for LED, relay, Wiegand, GPIO, proximity-sensor and input-event
 * calls, and routes each call to one of two backends. The constructor loads
 * com.common.service.common.CommonUtil from the com.common.service package and creates an instance
 * of it in clazz and owner. When SystemUtil.isInstallServiceApk() is false, the constructor also
 * builds local WiegandRd2Dept and Led objects. Methods that test that flag use the local objects
 * or FaceUtil when it is false; otherwise, like every other method, they look up the same-named
 * method on clazz and invoke it on owner. Every method is synchronized on the instance.
 */
package com.common.apiutil.pos;

import android.content.Context;
import android.content.pm.PackageManager;

import com.common.apiutil.CommonException;
import com.common.apiutil.NoClassObjectsException;
import com.common.apiutil.led.Led;
import com.common.apiutil.util.SystemUtil;
import com.common.callback.IInputListener;
import com.common.callback.IInputListenerHandler;
import com.common.face.api.FaceUtil;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.lang.reflect.Type;

public class CommonUtil {
	/**
	 * Service-side class, loaded through mContext's class loader. It stays null if the package or
	 * class can't be loaded, and then every reflective call below fails with a
	 * NullPointerException and returns its failure value.
	 */
	private Class clazz = null;
	/**
	 * Instance that the reflective calls run on. When it is null, invoking an instance method
	 * throws NullPointerException, which each method catches.
	 */
	private Object owner = null;

	/**
	 * Set only when the service APK is absent, the same condition under which the local branches
	 * use it.
	 */
	private WiegandRd2Dept mWiegandRd;
	private Led mLed;
	/**
	 * Package context of com.common.service. Its class loader is reused in setInputListener to
	 * load the listener interface that the service method expects.
	 */
	private Context mContext;

	public CommonUtil(Context context) {
		SystemUtil.releaseReflectionLimit();//解除反射限制
		try {
			// CONTEXT_INCLUDE_CODE makes the package's code loadable through this context, and
			// CONTEXT_IGNORE_SECURITY lets another app's package be loaded. A missing package
			// throws NameNotFoundException and leaves clazz null.
			mContext =context.createPackageContext("com.common.service",
					Context.CONTEXT_INCLUDE_CODE | Context.CONTEXT_IGNORE_SECURITY);

			clazz = mContext.getClassLoader().loadClass("com.common.service.common.CommonUtil");
			// Prefer a one-argument (Context) constructor, otherwise fall back to the last one found
			Constructor[] mConstructors = clazz.getDeclaredConstructors();
			Constructor defaultConstructor = null;
			for(int i=0;i<mConstructors.length;i++) {
				defaultConstructor = mConstructors[i];
				Type[] pars =  defaultConstructor.getGenericParameterTypes();
				if(pars.length==1) {
					// The one-argument constructor receives the caller's context, not the package
					// context.
					owner = defaultConstructor.newInstance(context);
					break;
				}
			}
			// If the class declares no constructors, defaultConstructor is still null here, and
			// the resulting NullPointerException is reported as NoClassObjectsException.
			if(owner==null) {
				owner = defaultConstructor.newInstance();
			}
		} catch (PackageManager.NameNotFoundException | ClassNotFoundException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		} catch (InstantiationException e) {
			e.printStackTrace();
		} catch(NullPointerException e) {
			new NoClassObjectsException().printStackTrace();
		} catch (InvocationTargetException e) {
			e.printStackTrace();
		}
		// Local objects are created from the flag alone, whether or not the reflective load above
		// succeeded.
		if (!SystemUtil.isInstallServiceApk()) {
			mWiegandRd = new WiegandRd2Dept(context);
			mLed = new Led(context);
		}
	}



	@SuppressWarnings("rawtypes")
	public synchronized int setColorLed(int ledIndex, int outPin, int status) {
		// On the local path, a CommonException from Led is printed and turned into -1.
		if(!SystemUtil.isInstallServiceApk()) {
			try {
				return mLed.setColorLed(ledIndex, outPin, status);
			} catch (CommonException e) {
				e.printStackTrace();
			}
			return -1;
		} else {
			Class[] parameterTypes = {int.class, int.class, int.class};
			try {
				// getMethod matches exact parameter types, so the service method must take three
				// primitive ints.
				Method method = clazz.getMethod("setColorLed", parameterTypes);
				Integer result = (Integer) method.invoke(owner, ledIndex , outPin, status);
				return result;
			} catch (IllegalAccessException e) {
				e.printStackTrace();
			} catch (InvocationTargetException e) {
				// A failure thrown inside the service method gives 61448, and here its cause is
				// not printed.
				return 61448;
			} catch (NoSuchMethodException e) {
				e.printStackTrace();
			} catch(NullPointerException e) {
				new NoClassObjectsException().printStackTrace();
			}
		}

		// Reached after IllegalAccessException, NoSuchMethodException or NullPointerException,
		// which includes a null clazz or owner.
		return 61447;
	}

	public synchronized int setRelayPower(int index ,int status) {
		if(!SystemUtil.isInstallServiceApk()) {
			// On the local path, FaceUtil.RelaysSet's result is returned unchanged.
			return FaceUtil.RelaysSet(index, status);
		} else {
			Class[] parameterTypes = new Class[] { int.class, int.class };
			try {
				Method method = clazz.getMethod("setRelayPower", parameterTypes);
				Integer result = (Integer) method.invoke(owner, index , status);
				return result;
			} catch (IllegalAccessException e) {
				e.printStackTrace();
			} catch (InvocationTargetException e) {
				e.printStackTrace();
				return 61448;
			} catch (NoSuchMethodException e) {
				e.printStackTrace();
			} catch(NullPointerException e) {
				new NoClassObjectsException().printStackTrace();
			}
		}

		return 61447;
	}

	public synchronized int wiegandSend(int type, byte[] sendBuff) {
		if (!SystemUtil.isInstallServiceApk()) {
			// Keeps -1 if the local reader throws CommonException.
			int result = -1;
			try {
				// The local reader takes an explicit length, here the whole buffer; the service
				// method receives only the array.
				result =  mWiegandRd.wiegandSend(type , sendBuff, sendBuff.length);
			} catch (CommonException e) {
				e.printStackTrace();
			}

			return result;
		} else {
			Class[] parameterTypes = new Class[] { int.class, byte[].class };
			try {
				Method method = clazz.getMethod("wiegandSend",parameterTypes);
				Integer result = (Integer) method.invoke(owner, type, sendBuff);
				return result;
			} catch (IllegalAccessException e) {
				e.printStackTrace();
			} catch (InvocationTargetException e) {
				e.printStackTrace();
				return 61448;
			} catch (NoSuchMethodException e) {
				e.printStackTrace();
			} catch(NullPointerException e) {
				new NoClassObjectsException().printStackTrace();
			}
		}

		return 61447;
	}

    /**
     * set wiegand direction
     *
     * @param direction
     * @return
     */
	public synchronized int setWiegandDirection(int direction){
        // There is no local branch, so without the service class this always returns 61447.
        Class[] parameterTypes = new Class[]{int.class};
        try {
            Method method = clazz.getMethod("setWiegandDirection", parameterTypes);
            Integer result = (Integer) method.invoke(owner, direction);
            return result;
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
            return 61448;
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (NullPointerException e) {
            new NoClassObjectsException().printStackTrace();
        }
        return 61447;
    }
    /**
     * Three-argument overload. It resolves a different service method from switchInput(String)
     * because lookup is by exact parameter types.
     */
    @Deprecated
	public synchronized int switchInput(String conf, String params, int port) {
		Class[] parameterTypes = new Class[] { String.class, String.class, int.class };
		try {
			Method method = clazz.getMethod("switchInput", parameterTypes);
			Integer result = (Integer) method.invoke(owner, conf, params, port);
			return result;
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		} catch (InvocationTargetException e) {
			e.printStackTrace();
			return 61448;
		} catch (NoSuchMethodException e) {
			e.printStackTrace();
		} catch(NullPointerException e) {
			new NoClassObjectsException().printStackTrace();
		}
		return 61447;
	}

	/**
	 * Single-String overload. Like the others, it returns 61448 when the service method throws and
	 * 61447 for other failures.
	 */
	public synchronized int switchInput(String params) {
		Class[] parameterTypes = new Class[] { String.class };
		try {
			Method method = clazz.getMethod("switchInput", parameterTypes);
			Integer result = (Integer) method.invoke(owner, params);
			return result;
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		} catch (InvocationTargetException e) {
			e.printStackTrace();
			return 61448;
		} catch (NoSuchMethodException e) {
			e.printStackTrace();
		} catch(NullPointerException e) {
			new NoClassObjectsException().printStackTrace();
		}
		return 61447;
	}

    /**
     * Reflection only, with no local fallback, so the same return codes apply as in
     * setWiegandDirection.
     */
    public synchronized int setGPIOControl(int gpioNum, int ioDir){
        Class[] parameterTypes = new Class[]{int.class, int.class};
        try{
            Method method = clazz.getMethod("setGPIOControl", parameterTypes);
            Integer result = (Integer) method.invoke(owner, gpioNum, ioDir);
            return result;
        } catch (IllegalAccessException e){
            e.printStackTrace();
        } catch (InvocationTargetException e){
            e.printStackTrace();
            return 61448;
        } catch (NoSuchMethodException e){
            e.printStackTrace();
        } catch (NullPointerException e){
            new NoClassObjectsException().printStackTrace();
        }
        return 61447;
    }

	/**
	 * Returns a pair whose slot 0 is -1 on the local path and whose slot 1 holds the mapped state.
	 * For example, GetGpioState 1 gives {-1, 20000008}, 0 gives {-1, 20000007}, and any other
	 * value gives {-1, -1}.
	 */
	public synchronized int[] getGPIOStatus(int index){
	    if(!SystemUtil.isInstallServiceApk()){
	        int status = FaceUtil.GetGpioState(index);
            int result = -1;
            if (status == 1){
                result = 20000008;
            }else if (status == 0){
                result = 20000007;
            }
            return new int[]{-1, result};
        }else{
            Class[] parameterTypes = new Class[]{int.class};
            try{
                Method method = clazz.getMethod("getGPIOStatus", parameterTypes);
                // The service's array is passed back as is, with no check on its length.
                int[] result = (int[]) method.invoke(owner, index);
                return result;
            } catch(IllegalAccessException e){
                e.printStackTrace();
            } catch (InvocationTargetException e){
                e.printStackTrace();
            } catch (NoSuchMethodException e){
                e.printStackTrace();
            } catch (NullPointerException e){
                new NoClassObjectsException().printStackTrace();
            }
            // Every reflective failure, including an exception thrown by the service method,
            // collapses to {-1, -1}.
            return new int[]{-1, -1};
        }
    }

    /**
     * Reflection only; a null clazz gives 61447.
     */
    public synchronized int setGPIOLevel(int index, int level){
        Class[] parameterTypes = new Class[]{int.class, int.class};
        try{
            Method method = clazz.getMethod("setGPIOLevel", parameterTypes);
            Integer result = (Integer) method.invoke(owner, index, level);
            return result;
        } catch (IllegalAccessException e){
            e.printStackTrace();
        } catch (InvocationTargetException e){
            e.printStackTrace();
            return 61448;
        } catch (NoSuchMethodException e){
            e.printStackTrace();
        } catch (NullPointerException e){
            new NoClassObjectsException().printStackTrace();
        }
        return 61447;
    }

    /**
     * Reflection only. The method name is looked up exactly as spelled, so the service class must
     * use the same spelling.
     */
    public synchronized int getPriximitySensorStatus(int index){
        Class[] parameterTypes = new Class[]{int.class};
        try{
            Method method = clazz.getMethod("getPriximitySensorStatus", parameterTypes);
            Integer result = (Integer) method.invoke(owner, index);
            return result;
        } catch(IllegalAccessException e){
            e.printStackTrace();
        } catch (InvocationTargetException e){
            e.printStackTrace();
            return 61448;
        } catch (NoSuchMethodException e){
            e.printStackTrace();
        } catch (NullPointerException e){
            new NoClassObjectsException().printStackTrace();
        }
        return 61447;
    }

	/**
	 * Failures are only printed, so a caller can't tell whether registration took effect.
	 */
	public synchronized void registerInputBroadcast(Context context) {
		Class[] parameterTypes = new Class[] { Context.class };
		try {
			Method method = clazz.getMethod("registerInputBroadcast", parameterTypes);
			method.invoke(owner, context);
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		} catch (InvocationTargetException e) {
			e.printStackTrace();
		} catch (NoSuchMethodException e) {
			e.printStackTrace();
		} catch(NullPointerException e) {
			new NoClassObjectsException().printStackTrace();
		}
	}

	public synchronized void unRegisterInputBroadcast() {
		// An empty parameter array selects the no-argument service method.
		Class[] parameterTypes = new Class[] {  };
		try {
			Method method = clazz.getMethod("unRegisterInputBroadcast", parameterTypes);
			method.invoke(owner);
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		} catch (InvocationTargetException e) {
			e.printStackTrace();
		} catch (NoSuchMethodException e) {
			e.printStackTrace();
		} catch(NullPointerException e) {
			new NoClassObjectsException().printStackTrace();
		}
	}

	public synchronized void setInputListener(final IInputListener inputListener) {
		if(!SystemUtil.isInstallServiceApk()) {
			try {
				// On the local path, the listener goes straight to the Wiegand reader, and a
				// CommonException is only printed.
				mWiegandRd.addInputListener(inputListener);
			} catch (CommonException e) {
				e.printStackTrace();
			}
			return;
		}

		try {
			// The service method's parameter type belongs to the service's class loader, so the
			// caller's IInputListener can't be passed to it directly.
			Class clazz1 = mContext.getClassLoader().loadClass("com.common.pos.api.util.InputListener");
			Class[] parameterTypes = new Class[] {clazz1};
			Method method = clazz.getMethod("setInputListener", parameterTypes);

			InvocationHandler invocationHandler = new IInputListenerHandler(inputListener);

			// The proxy implements the service-side interface, and every call on it goes to an
			// IInputListenerHandler built around the caller's listener.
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

	
}
