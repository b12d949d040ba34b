/*
 * Stand-in for the Pine method-hooking library (top.canyie.pine). The real library rewrites
 * methods inside the Android runtime, which a JVM host cannot do; this stand-in only records
 * which members were hooked so the code that installs hooks can run. Only the members the app
 * calls, under the names it calls them.
 */
package top.canyie.pine;

import java.lang.reflect.Member;
import java.util.ArrayList;
import java.util.List;

import top.canyie.pine.callback.MethodHook;

public final class Pine {

    /** The members hooked and not unhooked, in the order they were hooked. */
    public static final List<Member> hooked = new ArrayList<>();

    private Pine() {
    }

    /** Hooks the member with the callback; the returned handle removes the hook. */
    public static MethodHook.Unhook hook(Member member, MethodHook callback) {
        hooked.add(member);
        return new MethodHook.Unhook(member, callback);
    }

    /** The state of one call of a hooked method: the method and its receiver, thisObject. */
    public static class CallFrame {
        public final Member method;
        public Object thisObject;
        private Object result;

        public CallFrame(Member method, Object thisObject) {
            this.method = method;
            this.thisObject = thisObject;
        }

        /** Sets the result, so the original method is not called. */
        public void setResult(Object result) {
            this.result = result;
        }
    }
}
