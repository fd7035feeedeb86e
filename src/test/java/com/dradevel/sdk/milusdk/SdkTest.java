/*
 * Base for the SDK tests. Each test gets a fresh activity as the game with the SDK initialised
 * from it, while a single SdkServer, started on first use, is shared by all of them and its
 * address is published as the sdk.base.url system property. The helpers drive the SDK's screens as
 * a player would: waitFor pumps the main looper until a condition holds, open catches the screen
 * the SDK starts, and login, center and answerPayPage are built on those two.
 */
package com.dradevel.sdk.milusdk;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.dradevel.sdk.milusdk.Manager.MaiySDKManager;
import com.dradevel.sdk.milusdk.interfaces.LogincallBack;
import com.dradevel.sdk.milusdk.interfaces.OnLoginListener;
import com.dradevel.sdk.milusdk.ui.activity.ChooseTrumpetActivity;
import com.dradevel.sdk.milusdk.ui.activity.LoginViewActivity;
import com.dradevel.sdk.milusdk.ui.activity.MyCenter;
import com.dradevel.sdk.milusdk.ui.activity.PayWebActivity;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowWebView;

import java.net.URL;
import java.util.Scanner;
import java.util.concurrent.Callable;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import sdkserver.SdkServer;

import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** A game activity, the SDK initialised from it, and the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public abstract class SdkTest {
    /**
     * Static so one server serves every test in the run; ExampleGame may set it before initSdk
     * first runs.
     */
    protected static SdkServer server;
    protected Activity game;
    protected MaiySDKManager sdk;
    protected LogincallBack loggedIn;
    protected SdkServer.Account account;

    @Before
    public void initSdk() throws Exception {
        if (server == null) {
            server = SdkServer.start();
            System.setProperty("sdk.base.url", server.url());
        }
        ShadowSettings.setCanDrawOverlays(true);
        game = Robolectric.buildActivity(Activity.class).setup().get();
        MaiySDKManager.init(game);
        sdk = MaiySDKManager.getInstance(game);
    }

    protected static void waitFor(Callable<Boolean> condition) throws Exception {
        // Checks the condition before each wait, fails after 10 seconds, and polls every 20 ms.
        for (long end = System.currentTimeMillis() + 10000; !condition.call(); Thread.sleep(20)) {
            if (System.currentTimeMillis() > end) {
                fail("timed out");
            }
            // Runs the main-thread work that background threads post, such as network replies and
            // handler posts, which a busy wait alone would never let happen.
            ShadowLooper.idleMainLooper();
        }
    }

    /** Waits for the SDK to start the given screen and brings it up. */
    protected static <T extends Activity> T open(final Class<T> screen) throws Exception {
        // A one-element array, because the anonymous class can only capture effectively final
        // locals.
        final Intent[] found = new Intent[1];
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                // Each poll pops one started intent, so intents for other screens are discarded
                // while this waits.
                Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
                if (intent != null && intent.getComponent() != null && screen.getName().equals(intent.getComponent().getClassName())) {
                    found[0] = intent;
                }
                return found[0] != null;
            }
        });
        // setup takes the activity through create, start and resume with the SDK's own intent.
        return Robolectric.buildActivity(screen, found[0]).setup().get();
    }

    protected static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    protected static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** Gives the stand-in an account (password "pw", alts a1 and a2) and logs in with a2 through showLogin. */
    protected void login(String name) throws Exception {
        account = server.addAccount(name, "pw", "a1", "a2");
        loggedIn = null;
        sdk.showLogin(game, new OnLoginListener() {
            public void loginSuccess(LogincallBack callBack) {
                loggedIn = callBack;
            }
        });
        enterLogin(name, "pw", "a2");
    }

    /**
     * Logs in first, because the personal centre shows the logged-in user.
     */
    protected MyCenter center(String name) throws Exception {
        login(name);
        MyCenter.startAction(game);
        return open(MyCenter.class);
    }

    /** Types the account into the login screen and chooses the alt, as a player does. */
    static void enterLogin(String name, String password, String alt) throws Exception {
        LoginViewActivity login = open(LoginViewActivity.class);
        type(login, R.id.ed_username, name);
        type(login, R.id.ed_password, password);
        login.findViewById(R.id.bt_login).performClick();
        ChooseTrumpetActivity choose = open(ChooseTrumpetActivity.class);
        // The list position is the alt's index on the server: alts a1 and a2 with alt a2 give
        // position 1.
        int position = server.accounts.get(name).alts.indexOf(alt);
        // performItemClick returns true only when an item listener handled the click, and the
        // chooser must then finish itself.
        assertTrue(((ListView) choose.findViewById(R.id.lv_alts)).performItemClick(null, position, position));
        assertTrue(choose.isFinishing());
    }

    /** Plays the pay page's script, which Robolectric's WebView does not run; returns the page's address. */
    static String answerPayPage(PayWebActivity pay) throws Exception {
        ShadowWebView web = shadowOf((WebView) pay.findViewById(R.id.web_pay));
        // The \A delimiter makes the whole response one token, so next() returns the entire page.
        String page = new Scanner(new URL(web.getLastLoadedUrl()).openStream(), "UTF-8").useDelimiter("\\A").next();
        // Captures a method name starting with pay and its single-quoted argument: sdk.payX('abc')
        // gives payX and abc, and the lazy match stops at the first closing quote.
        Matcher answer = Pattern.compile("sdk\\.(pay\\w+)\\('(.*?)'\\)").matcher(page);
        assertTrue(answer.find());
        Object sdk = web.getJavascriptInterface("sdk");
        // Calls the JavaScript interface method by reflection with the one string, as the page's
        // script would.
        sdk.getClass().getMethod(answer.group(1), String.class).invoke(sdk, answer.group(2));
        // Lets the main-thread work posted by the interface run before the address is read.
        ShadowLooper.idleMainLooper();
        return web.getLastLoadedUrl();
    }
}
