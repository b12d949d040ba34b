package com.fennono.sdk.pine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Member;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import top.canyie.pine.Pine;
import top.canyie.pine.callback.MethodHook;

@RunWith(RobolectricTestRunner.class)
public class PineManagerTest {

    @After
    public void tearDown() {
        PineManager.unhookAll();
        Pine.hooked.clear();
    }

    private static List<Member> hookedMembers() {
        List<Member> members = new ArrayList<>();
        for (MethodHook.Unhook unhook : PineManager.unhooks) {
            members.add(unhook.member);
        }
        return members;
    }

    @Test
    public void hooksEachNamedMethodOfTheClassItselfWhenNoClassNameIsGiven() throws Exception {
        PineManager.hookMethods(String.class, " ", "length;isEmpty");

        assertEquals(List.of(String.class.getDeclaredMethod("length"), String.class.getDeclaredMethod("isEmpty")),
                hookedMembers());
    }

    @Test
    public void looksTheNamedClassUpThroughTheLoaderOfTheClass() throws Exception {
        // String has no class loader of its own, so a named class cannot be looked up through it.
        PineManager.hookMethods(String.class, "java.lang.StringBuilder", "reverse");
        assertTrue(hookedMembers().isEmpty());

        PineManager.hookMethods(PineManagerTest.class, "java.lang.StringBuilder", "reverse;toString");

        assertEquals(List.of(StringBuilder.class.getDeclaredMethod("reverse"),
                StringBuilder.class.getDeclaredMethod("toString")), hookedMembers());
    }

    @Test
    public void aMissingMethodStopsTheRestButKeepsTheEarlierHooks() throws Exception {
        PineManager.hookMethods(String.class, "", "length;noSuchMethod;isEmpty");

        assertEquals(List.of(String.class.getDeclaredMethod("length")), hookedMembers());
    }

    @Test
    public void unhookAllRemovesTheHooksOfTheLatestCall() {
        PineManager.hookMethods(String.class, null, "length;isEmpty");
        PineManager.unhookAll();

        assertTrue(Pine.hooked.isEmpty());
    }
}
