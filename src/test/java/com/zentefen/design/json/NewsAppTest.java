/*
 * Tests the feed and image paths against a local HTTP server. serve() starts a server on a free
 * port that answers each path from the answers map. It points MainActivity.server at that server
 * and clears the static list, so every test begins with a fresh fetch. The tests cover a full app
 * start, feed failures and image caching.
 */
package com.zentefen.design.json;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.ImageView;

import com.sun.net.httpserver.HttpServer;
import com.zentefen.design.MainActivity;
import com.zentefen.design.StartApp;

import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class NewsAppTest {
    HttpServer server;
    /**
     * Response bodies keyed by request path. Any other path gets a 200 answer with an empty body.
     */
    Map<String, byte[]> answers = new HashMap<>();
    /**
     * Counts every request the server gets, so a test can tell whether a url was fetched more than
     * once.
     */
    AtomicInteger requests = new AtomicInteger();

    @Before
    public void serve() throws Exception {
        answers.put("/images/icon_tv.png", Files.readAllBytes(Paths.get("stubs/news/images/icon_tv.png")));
        // Port 0 lets the system pick a free port, which is read back when setting
        // MainActivity.server.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            requests.incrementAndGet();
            byte[] body = answers.getOrDefault(exchange.getRequestURI().getPath(), new byte[0]);
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        MainActivity.server = "http://127.0.0.1:" + server.getAddress().getPort();
        MainActivity.mynewslist_ = null;
    }

    @After
    public void stop() {
        server.stop(0);
    }

    @Test
    public void appShowsTheFeed() throws Exception {
        // Both posts expect the 16x16 stub icon, even though their icon_url values differ. The
        // middle field of each row shows the description.
        answers.put("/news.json", ("{\"alive\": true, \"posts\": ["
                + "{\"title\": \"One\", \"description\": \"First\", \"icon_url\": \"a\", \"link_url\": \"b\"},"
                + "{\"title\": \"Two\", \"description\": \"Second\", \"icon_url\": \"c\", \"link_url\": \"d\"}]}").getBytes());
        assertEquals(Arrays.asList("One | First | icon 16x16", "Two | Second | icon 16x16"), StartApp.rows());
    }

    @Test
    public void feedErrorsLeaveAnEmptyList() {
        answers.put("/noposts", "{\"alive\": false}".getBytes());
        answers.put("/notjson", "<html>".getBytes());
        // Covers three failures: a feed marked not alive, a body that is not JSON, and no server
        // at all once it is stopped below.
        for (String path : new String[] {"/noposts", "/notjson", "/noanswer"}) {
            if (path.equals("/noanswer")) {
                server.stop(0);
            }
            // Both statics are set to other values before each call, so the asserts prove the task
            // emptied the list and chose islive itself.
            MainActivity.islive = true;
            MainActivity.mynewslist_ = new ArrayList<>(Arrays.asList(new Model_Class()));
            // doInBackground is called directly, so only the background step runs and
            // onPostExecute never fires.
            List<Model_Class> list = new NewsJsonTask(null).doInBackground(MainActivity.server + path);
            assertTrue(path, list.isEmpty() && MainActivity.mynewslist_.isEmpty());
            // islive ends false only for the not-alive feed. A parse error or a refused connection
            // leaves it true.
            assertEquals(path, !path.equals("/noposts"), MainActivity.islive);
        }
    }

    @Test
    public void imageLoaderFetchesAUrlOnce() throws Exception {
        ImageLoader loader = new ImageLoader(RuntimeEnvironment.getApplication(), "icons");
        ImageView first = new ImageView(RuntimeEnvironment.getApplication());
        ImageView second = new ImageView(RuntimeEnvironment.getApplication());
        // The same url is displayed twice before any idle. The test expects the second load to
        // read the file the first one wrote.
        loader.DisplayImage(MainActivity.server + "/images/icon_tv.png", first);
        loader.DisplayImage(MainActivity.server + "/images/icon_tv.png", second);
        for (int i = 0; second.getDrawable() == null && i < 500; i++) {
            StartApp.idle();
        }
        assertEquals(16, first.getDrawable().getIntrinsicWidth());
        assertEquals(16, second.getDrawable().getIntrinsicWidth());
        // One request in all shows that the second view was filled from the cache file.
        assertEquals(1, requests.get());
    }
}
