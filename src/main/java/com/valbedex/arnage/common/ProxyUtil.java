/*
 * Wraps an object in a dynamic proxy that implements given interfaces and forwards each call, by
 * method name and parameter types, to the wrapped object's public method, even when that object's
 * class does not implement those interfaces. Interface-typed return values are wrapped again the
 * same way, and ProxyObject lets callers recover the wrapped object.
 */
package com.valbedex.arnage.common;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

public class ProxyUtil {

  public interface ProxyObject {

    Object getProxified();

  }

  /**
   * Cached lookup; a race between threads only repeats the same lookup.
   */
  protected static Method mProxifiedMethod = null;

  public static Object getProxified(Object target) {
    if (null == target) {
      return null;
    }
    // The target must be a proxy implementing ProxyObject, otherwise the cast throws
    // ClassCastException.
    return ((ProxyObject) target).getProxified();
  }

  protected static Method getProxifiedMethod() throws NoSuchMethodException {
    if (null == mProxifiedMethod) {
      mProxifiedMethod = ProxyObject.class.getMethod("getProxified");
    }
    return mProxifiedMethod;
  }

  public static Object newInstance(ClassLoader loader, final Object proxified, Class<?>[] types) {

    if (null == proxified) {
      return null;
    }

    Object proxy = Proxy.newProxyInstance(loader, types,
        new InvocationHandler() {

          public Object invoke(Object proxy, Method method, Object[] args)
              throws Throwable {
            Object result = null;

            // Answered by the proxy itself, without forwarding.
            if (method.equals(getProxifiedMethod())) {
              return proxified;
            }

            // Forward by name and signature to the wrapped object
            try {
              // getMethod finds public methods only; a missing match throws NoSuchMethodException
              // to the caller.
              result = proxified.getClass().getMethod(method.getName(), method.getParameterTypes()).invoke(proxified, args);
            } catch (InvocationTargetException e) {
              // An Error stays wrapped, so callers that catch Exception still get it.
              throw e.getTargetException() instanceof Exception ? e.getTargetException() : e;
            }

            Class<?> returnType = method.getReturnType();

            // Example: a method declared to return interface Foo hands back a proxy implementing
            // Foo and ProxyObject; a null result stays null.
            if (null != returnType && returnType.isInterface()) {
              result = newInstance(result,
                  returnType);
            }

            return result;

          }

        });

    return proxy;

  }

  public static <A> A newInstance(Object proxified, Class<A> type) {

    // Adds ProxyObject to the interfaces so getProxified works on the result.
    return (A) newInstance(ProxyUtil.class.getClassLoader(), proxified, new Class[] { type,
        ProxyObject.class });

  }

  public static Object newInstance(Object proxified, Class<?>[] types) {

    // ProxyObject is not added here; callers must include it in types for getProxified to accept
    // the proxy.
    return newInstance(ProxyUtil.class.getClassLoader(), proxified, types);

  }

}
