package net.zenvotro.start;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

import net.zenvotro.component.naviengine.NaviTreecodeJump;
import net.zenvotro.component.resmgr.object.ResourceObject;
import net.zenvotro.stubserver.StubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, qualifiers = "w360dp-h640dp-xhdpi")
public class ExploreNodes {
    @Test
    public void explore() throws Exception {
        StubServer server = StubServer.start(0);
        try {
            AppRunner.setNaviAddress(server.host() + "/navi");
            AppRunner runner = new AppRunner();
            runner.launch();
            runner.login("13800000001", "abc12345");
            if (AppRunner.dialog() != null) { AppRunner.dialog().dismiss(); runner.settle(); }
            Activity main = runner.top();
            String only = System.getProperty("nodes");
            List<String> codes = new ArrayList<>();
            collect("root", codes);
            for (String tc : codes) {
                if (only != null && !only.contains(tc)) continue;
                int before = runner.thrown().size();
                try {
                    NaviTreecodeJump.jumpByTreecode(runner.top(), tc);
                    runner.settle();
                } catch (Throwable t) {
                    System.out.println("NODE " + tc + " THREW " + t);
                    for (StackTraceElement e : t.getStackTrace()) {
                        if (e.getClassName().startsWith("net.zenvotro") && !e.getClassName().startsWith("net.zenvotro.start")
                                || e.getClassName().startsWith("fenvitra") || e.getClassName().startsWith("com.netease")) {
                            System.out.println("      at " + e);
                        }
                    }
                }
                System.out.println("NODE " + tc + " -> " + AppRunner.describe(runner.top()) + " dialog=" + (AppRunner.dialog() != null)
                        + " toast=" + AppRunner.toast() + (runner.thrown().size() > before ? " THROWN " + runner.thrown().subList(before, runner.thrown().size()) : ""));
                System.out.println("    " + runner.texts());
                if (AppRunner.dialog() != null) { AppRunner.dialog().dismiss(); }
                // back to the main tabs
                while (runner.top() != null && runner.top() != main) {
                    runner.top().finish();
                    try {
                        runner.settle();
                    } catch (Throwable t) {
                        System.out.println("NODE " + tc + " FINISH THREW " + t);
                    }
                }
                if (runner.top() == null) { System.out.println("APP GONE"); break; }
            }
        } finally {
            server.stop();
        }
    }

    private static void collect(String tc, List<String> out) throws Exception {
        ResourceObject ro = ResourceObject.get(tc);
        if (!out.contains(tc) && !"root".equals(tc)) out.add(tc);
        if (ro.getTitle() != null) {
            for (String c : ro.getTitle().getmLeftList()) collect(c, out);
            for (String c : ro.getTitle().getmRightList()) collect(c, out);
        }
        for (String c : ro.getAllChilds()) collect(c, out);
    }
}
