// Stand-in for a GL device (there is none here): a GL10 that draws nothing and hands out texture names, so the real
// renderers and scenes can run.
package javax.microedition.khronos.opengles;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

public final class GL10StandIn implements InvocationHandler {
    private int nextTexture = 1;

    private GL10StandIn() {
    }

    public static GL10 create() {
        return (GL10) Proxy.newProxyInstance(GL10.class.getClassLoader(), new Class<?>[] {GL10.class},
                new GL10StandIn());
    }

    @Override
    public Object invoke(Object proxy, Method method, Object[] args) {
        // Names start at 1 and never repeat: two single-name calls give 1, then 2.
        if (method.getName().equals("glGenTextures")) {
            final int[] names = (int[]) args[1];
            for (int i = 0; i < (Integer) args[0]; i++) {
                names[(Integer) args[2] + i] = nextTexture++;
            }
        }
        final Class<?> type = method.getReturnType();
        if (type == boolean.class) {
            return false;
        }
        if (type == int.class) {
            return 0;
        }
        if (type == String.class) {
            return "";
        }
        return null;
    }
}
