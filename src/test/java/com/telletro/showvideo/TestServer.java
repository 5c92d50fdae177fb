package com.telletro.showvideo;

import com.google.gson.Gson;
import com.telletro.showvide.db.entity.LoginEntity;
import com.telletro.showvide.db.service.LoginService;
import com.telletro.showvideo.http.message.HttpMessage;
import com.telletro.showvideo.server.StandInServer;

import org.robolectric.shadows.ShadowLooper;

/** Test helper: the server stand-in, a signed-in seed user, and waiting for replies. */
public final class TestServer {

    /** Starts the stand-in (once per JVM) and points the app's server setting at it. */
    public static StandInServer start() {
        try {
            HttpMessage.mServerUrl = StandInServer.start();
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
        return StandInServer.get();
    }

    /** Starts the stand-in and stores the seed user's login as a sign-in would. */
    public static LoginEntity signIn(String userid) {
        LoginEntity login = new Gson().fromJson(start().user(userid), LoginEntity.class);
        new LoginService().saveOrUpdateLoginInfo(login);
        return login;
    }

    /** Waits (up to 10 s) until no request thread ("http-<code>") is running, idling the main looper. */
    public static void settle() {
        for (int i = 0; i < 1000; i++) {
            ShadowLooper.idleMainLooper();
            if (!requestRunning()) {
                ShadowLooper.idleMainLooper();
                if (!requestRunning()) {
                    return;
                }
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
        throw new AssertionError("requests still running");
    }

    private static boolean requestRunning() {
        for (Thread t : Thread.getAllStackTraces().keySet()) {
            if (t.getName().startsWith("http-") && t.isAlive()) {
                return true;
            }
        }
        return false;
    }
}
