package com.ixreren.arena;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import com.ixreren.arena.data.UserDataManager;
import com.ixreren.arena.data.model.UserInfo;
import com.ixreren.arena.util.LocationUtil;
import com.ixreren.stubserver.StubServer;
import butterknife.internal.DebouncingOnClickListener;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.util.ReflectionHelpers;

/**
 * Base of the screen tests: one backend stand-in for the whole run, the app pointed at it through its
 * URL setting, no one logged in; helpers to wait for answers and to read what a screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class ArenaServerTest {

    protected static StubServer server;
    protected Context context;

    @Before
    public void pointAppAtServer() {
        if (server == null) {
            server = StubServer.start();
        }
        // the server outlives a test class: each test starts from the data set as shipped
        server.reset();
        context = RuntimeEnvironment.getApplication();
        context.getSharedPreferences("url_domain", Context.MODE_PRIVATE).edit()
                .putString("base_url", server.baseUrl()).commit();
        UserDataManager.clearUserData();
        // Robolectric keeps static fields from test to test: a butterknife click of an earlier test
        // whose re-enabling never ran would swallow every later click.
        ReflectionHelpers.setStaticField(DebouncingOnClickListener.class, "enabled", true);
        // a location client left by an earlier test (its delayed stop never ran) would keep that
        // test's application and read that application's "baidu_location" preferences
        LocationUtil.getInstance(context).stop();
    }

    /** Logs the user with this phone in (password 123456) the way the login screen leaves it. */
    protected void loginAs(String phone) throws Exception {
        JSONObject body = new JSONObject().put("phone", phone).put("password", "123456");
        JSONObject request = new JSONObject().put("head", new JSONObject()).put("body", body);
        HttpURLConnection c = (HttpURLConnection) new URL(server.baseUrl() + "api/Auth/loginUser").openConnection();
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/json");
        try (OutputStream out = c.getOutputStream()) {
            out.write(request.toString().getBytes(StandardCharsets.UTF_8));
        }
        String answer;
        try (InputStream in = c.getInputStream()) {
            answer = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
        JSONObject data = new JSONObject(answer).getJSONObject("data");
        UserDataManager.setUserId(data.getString("userId"));
        UserDataManager.setToken(data.getString("token"));
    }

    /** {@link #loginAs(String)}, with a kept profile that holds just this alias (the name the screens show as mine). */
    protected void loginAs(String phone, String alias) throws Exception {
        loginAs(phone);
        UserInfo me = new UserInfo();
        me.alias = alias;
        UserDataManager.saveUserInfo(me);
    }

    /** Runs the main looper until the condition holds (answers arrive from OkHttp's threads). */
    protected static void waitUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for the screen");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    protected static <A extends Activity> A launch(Class<A> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** The texts of every shown TextView under the view, in layout order. */
    protected static List<String> texts(View root) {
        List<String> out = new ArrayList<>();
        collect(root, out);
        return out;
    }

    /** Lays a list out at full length (the test window is short) and returns each row's texts, joined by "|". */
    protected static List<String> rowTexts(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 4000);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            rows.add(String.join("|", texts(list.getChildAt(i))));
        }
        return rows;
    }

    protected static boolean shows(View root, String text) {
        for (String t : texts(root)) {
            if (t.contains(text)) {
                return true;
            }
        }
        return false;
    }

    private static void collect(View v, List<String> out) {
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            out.add(((TextView) v).getText().toString());
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                collect(g.getChildAt(i), out);
            }
        }
    }
}
