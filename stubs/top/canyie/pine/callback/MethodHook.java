/*
 * Stand-in for the Pine library's method callback (top.canyie.pine.callback.MethodHook); see
 * top.canyie.pine.Pine. beforeCall runs before the hooked call, afterCall after it.
 */
package top.canyie.pine.callback;

import java.lang.reflect.Member;

import top.canyie.pine.Pine;

public abstract class MethodHook {

    public void afterCall(Pine.CallFrame callFrame) throws Throwable {
    }

    public void beforeCall(Pine.CallFrame callFrame) throws Throwable {
    }

    /** The handle of one installed hook. */
    public static class Unhook {
        public final Member member;
        public final MethodHook callback;

        public Unhook(Member member, MethodHook callback) {
            this.member = member;
            this.callback = callback;
        }

        /** Removes the hook. */
        public void unhook() {
            Pine.hooked.remove(member);
        }
    }
}
