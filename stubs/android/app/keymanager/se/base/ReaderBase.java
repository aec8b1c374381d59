// Stand-in for the VCard eID SDK's ReaderBase (app.keymanager.se.base of that SDK, not in the tree, not served by any registry).
package app.keymanager.se.base;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

/** Base of reader adapters: exposes a vendor reader object through one of the SDK's interfaces. */
public class ReaderBase {
    public ReaderBase() {
    }

    /**
     * A proxy implementing iface whose calls go to the same-named, same-parameter public method of
     * implClass on target.
     */
    public Object createProxy(Class<?> iface, final Class<?> implClass, final Object target) {
        return Proxy.newProxyInstance(iface.getClassLoader(), new Class<?>[]{iface}, new InvocationHandler() {
            @Override
            public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
                if (method.getDeclaringClass() == Object.class) {
                    return method.invoke(target, args);
                }
                Method impl = implClass.getMethod(method.getName(), method.getParameterTypes());
                try {
                    return impl.invoke(target, args);
                } catch (InvocationTargetException e) {
                    throw e.getCause();
                }
            }
        });
    }
}
