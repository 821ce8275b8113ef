/*
 * Checks SearchSender end to end against a fresh StubServer for each test. The app's base URL
 * setting is pointed at the server. A search is sent with a callback registered on the Bus for the
 * test object, and the main looper is pumped until that callback reports. The results are then
 * read from the SearchPageBean the search was given.
 */
package com.ixreren.arena.data.sender;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.os.Looper;

import com.ixreren.arena.data.OnBusRegister;
import com.ixreren.arena.data.UrlDomainConfig;
import com.ixreren.arena.data.model.Game;
import com.ixreren.arena.ui.search.SearchPageBean;
import com.ixreren.framework.api.ResultModel;
import com.ixreren.framework.api.SimpleViewCallback;
import com.ixreren.framework.base.Bus;
import com.ixreren.framework.base.BusinessExchangeModel;
import com.ixreren.stubserver.StubServer;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

/** A search goes to the backend and its answer lands in the page bean before the page is told. */
@RunWith(RobolectricTestRunner.class)
public class SearchSenderTest {

    private StubServer server;

    @Before
    public void pointAppAtServer() {
        // Each test gets its own server, stopped in stopServer, so it sees the server's starting
        // data.
        server = StubServer.start();
        RuntimeEnvironment.getApplication()
                .getSharedPreferences(UrlDomainConfig.PREFS_NAME, Context.MODE_PRIVATE).edit()
                .putString(UrlDomainConfig.KEY_BASE_URL, server.baseUrl()).commit();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void searchFillsPageBeanFromBackend() throws Exception {
        final SearchPageBean bean = new SearchPageBean();
        bean.keyword = "沪上";
        final List<String> events = new ArrayList<>();
        // The test object itself is the page: the same object is passed to search and to
        // Bus.register, which ties the callback to this search.
        final Object page = this;
        SearchSender.getInstance().search(page, bean, new OnBusRegister() {
            @Override
            public void onRegister(BusinessExchangeModel.Builder builder) {
                builder.addCallback(new SimpleViewCallback() {
                    @Override
                    public void onSuccess(ResultModel resultModel) {
                        events.add("success");
                    }

                    @Override
                    public void onFailed(ResultModel resultModel) {
                        events.add("failed " + resultModel.message);
                    }
                });
                Bus.register(page, builder.build());
            }
        });

        long deadline = System.currentTimeMillis() + 10000;
        // Idles the main looper every 20 ms until the callback records an event or ten seconds
        // pass. On timeout the list stays empty and the assertion below fails.
        while (events.isEmpty() && System.currentTimeMillis() < deadline) {
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }

        // Exactly one callback, and a success; a failure would appear here with its message.
        assertEquals("[success]", events.toString());
        assertTrue(bean.games.size() > 0);
        for (Game game : bean.games) {
            assertTrue(game.gameName, game.gameName.contains("沪上"));
        }
        assertEquals(1, bean.leagues.size());
        assertEquals("沪上业余篮球联赛", bean.leagues.get(0).leagueName);
        // The keyword matches games and one league, but no stadium.
        assertTrue(bean.stadiums.isEmpty());
    }
}
