/*
 * Drives the whole splash flow under Robolectric. Each test edits BackendStub's reply tables or
 * the app's preferences, launches the launcher activity through AppRun and advances the simulated
 * clock. It then checks which backend requests BackendStub counted, keyed by method plus query,
 * and which screens, services, dialogs and toasts appeared. setUp reloads the tables and clears
 * the counts, so no test sees another's backend edits. A two-hour window kept in "server_time"
 * decides whether the template and package checks run; helpers that set it to Long.MAX_VALUE jump
 * straight to the ad stage.
 */
package com.zalrezo.elfin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.zalrezo.elfin.activity.AbnormalGamesActivity;
import com.zalrezo.elfin.activity.AdActivity;
import com.zalrezo.elfin.activity.ElfinFreeActivity;
import com.zalrezo.elfin.activity.GameDetailsActivity;
import com.zalrezo.elfin.activity.WebGamesActivity;
import com.zalrezo.elfin.entity.AdPassData;
import com.zalrezo.elfin.entity.GameInfo;
import com.zalrezo.elfin.entity.MsgItem;
import com.zalrezo.elfin.services.PhoneStateService;
import com.zalrezo.elfin.services.SavePicService;
import com.zalrezo.mobileanjian.ipc.IpcService;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.security.Permission;

import backend.BackendStub;

@RunWith(RobolectricTestRunner.class)
public class SplashTest {
    /**
     * Site 1's ad request, the ad that leads out of the splash. The tests use its count to see
     * that the splash moved on.
     */
    private static final String EXIT_AD = "GetAdvertisement?site=1";
    /**
     * An image URL that serves a real picture, as the non-empty saved ad_pic in
     * exitAdOpensAdPageOnceItsPictureWasSaved shows.
     */
    private static final String AD_IMAGE = "http://127.0.0.1:8637/ad.png";
    private AppRun run;
    /**
     * The same object as BackendStub.tables, so table() and remove() change the replies for every
     * launch that follows.
     */
    private JsonObject tables;
    private SharedPreferences prefs;

    @Before
    public void setUp() throws Exception {
        // AppRun starts BackendStub at the app's base_url.
        run = new AppRun();
        // These are the app's own preferences, so edits here are what the splash reads on the next
        // launch.
        prefs = ((AppContext) run.app).mSharePre;
        BackendStub.counts.clear();
        // Fresh tables in each test undo the edits made by the previous one.
        BackendStub.tables = tables = BackendStub.readTables();
        // Cleared so that an image set by one test does not reach the next.
        System.clearProperty("iflytek.ad.image");
    }

    @After
    public void tearDown() {
        // Destroys the last splash so its timers stop before the next test.
        if (run.splash != null) {
            run.splash.destroy();
        }
        BackendStub.tables = null;
    }

    private int count(String request) {
        // A request that was never made counts as 0.
        return BackendStub.counts.getOrDefault(request, 0);
    }

    private void table(String method, String json) {
        // Replaces the whole reply for that method. The JSON may use single quotes, because
        // JsonParser.parseString parses leniently.
        tables.add(method, JsonParser.parseString(json));
    }

    /** Skips the checks (inside the two-hour window) and has the iFlytek stand-in answer with the image. */
    private void iflytekAdInsideWindow(String image) {
        System.setProperty("iflytek.ad.image", image);
        // server_time holds the end of the window; after a pass it is now plus 7,200,000 ms, as
        // the window test shows. Long.MAX_VALUE keeps every launch inside it.
        prefs.edit().putLong("server_time", Long.MAX_VALUE).commit();
    }

    /** Skips the checks (inside the two-hour window) and, unless the switch is set later, iFlytek. */
    private void straightToAds() {
        prefs.edit().putLong("server_time", Long.MAX_VALUE).commit();
        // isShow false turns the iFlytek ad off, so the backend ad is used.
        table("GetAdSwitch", "{status:'0', isShow:false}");
    }

    private String dialogMessage() {
        // Reads the message text of the latest dialog from id_tv_message.
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.id_tv_message)).getText().toString();
    }

    private boolean adShown() {
        // An ad counts as shown once the logo is GONE; while the logo stays VISIBLE, no ad covers
        // it.
        return run.splash.get().findViewById(R.id.iv_splash_bg_logo).getVisibility() == View.GONE;
    }

    @Test
    public void splashShowsLogoAndMovesTheBlueDotEvery100ms() throws Exception {
        tables.remove("GetTemplateManager"); // no check passes, so no ad covers the logo
        Activity splash = run.launch();
        LinearLayout dots = splash.findViewById(R.id.id_ll_dot);
        // The progress row has six dots.
        assertEquals(6, dots.getChildCount());
        // Dot 0 starts with the blue drawable; the test then looks for the same Drawable instance
        // on the next dot.
        Drawable blue = ((ImageView) dots.getChildAt(0)).getDrawable();
        run.run(100);
        // After 100 ms the blue drawable has moved one dot to the right and left dot 0.
        assertSame(blue, ((ImageView) dots.getChildAt(1)).getDrawable());
        assertNotSame(blue, ((ImageView) dots.getChildAt(0)).getDrawable());
        // The logo is still visible because no ad came.
        assertEquals(View.VISIBLE, splash.findViewById(R.id.iv_splash_bg_logo).getVisibility());
    }

    @Test
    public void noNetworkShowsDialogWhoseSettingsAndRetryWork() throws Exception {
        ConnectivityManager manager = (ConnectivityManager) run.app.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = manager.getActiveNetworkInfo();
        // With no active network, NetworkUtils.isAvailable is false, and launch shows the
        // no-network dialog.
        shadowOf(manager).setActiveNetworkInfo(null);
        run.launch();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(AppRun.texts(dialog.getWindow().getDecorView()).contains(run.app.getString(R.string.no_network)));
        dialog.findViewById(R.id.id_tv_setting).performClick();
        // The settings button opens the data roaming settings screen.
        assertEquals(Settings.ACTION_DATA_ROAMING_SETTINGS, shadowOf(run.app).getNextStartedActivity().getAction());
        // The network comes back before retry is clicked, so the retry can reach the backend.
        shadowOf(manager).setActiveNetworkInfo(network);
        dialog.findViewById(R.id.id_tv_reset).performClick();
        assertFalse(dialog.isShowing());
        // A successful retry starts the flow, whose first request is GetServerTime.
        assertTrue(run.until(() -> count("GetServerTime") == 1));
    }

    @Test
    public void passedChecksOpenTwoHourWindowThatSkipsThemUntilServerTimeReachesIt() throws Exception {
        run.launch();
        // With the default tables both checks pass, and the flow reaches the ad switch at position
        // 1.
        assertTrue(run.until(() -> count("GetAdSwitch?position=1") == 1));
        assertEquals(1, count("GetMonomerInstallationPackage"));
        // The window ends two hours (7,200,000 ms) from now, with 5 s of slack.
        assertEquals(System.currentTimeMillis() + 7200000L, prefs.getLong("server_time", 0), 5000);
        run.launch();
        assertTrue(run.until(() -> count("GetAdSwitch?position=1") == 2));
        // The second launch falls inside the window, so the template check was not asked again.
        assertEquals(1, count("GetTemplateManager"));
        // Moving the window's end 1 s into the past makes the next launch run the checks again.
        prefs.edit().putLong("server_time", System.currentTimeMillis() - 1000).commit();
        run.launch();
        assertTrue(run.until(() -> count("GetTemplateManager") == 2));
    }

    @Test
    public void tipDialogShowsTemplateTipBeforePackageTipAndGoesToAdSwitch() throws Exception {
        // Status 2 on both checks means usable, each with its own tip.
        table("GetTemplateManager", "{status:'2', remark:'Template tip'}");
        table("GetMonomerInstallationPackage", "{status:'2', remark:'Package tip'}");
        run.launch();
        assertTrue(run.until(() -> ShadowDialog.getLatestDialog() != null));
        // The template check's tip comes first.
        assertEquals("Template tip", dialogMessage());
        // Dismissing with id_tv_known lets the flow go on to the ad switch.
        ShadowDialog.getLatestDialog().findViewById(R.id.id_tv_known).performClick();
        assertTrue(run.until(() -> count("GetAdSwitch?position=1") == 1));

        // The template check now passes and a server_time of 0 lies outside the window, so the
        // package tip is the one left.
        table("GetTemplateManager", "{status:'3', remark:''}");
        prefs.edit().putLong("server_time", 0).commit();
        // Clears the old dialog so that getLatestDialog waits for a new one.
        ShadowDialog.reset();
        run.launch();
        assertTrue(run.until(() -> ShadowDialog.getLatestDialog() != null));
        assertEquals("Package tip", dialogMessage());
    }

    @Test
    public void closingDialogShowsDefaultTextAndItsButtonEndsTheApp() throws Exception {
        // Status 1 closes the app. A remark of only "\r\n" still shows the default version_disable
        // text.
        table("GetTemplateManager", "{status:'1', remark:'\\r\\n'}");
        run.launch();
        assertTrue(run.until(() -> ShadowDialog.getLatestDialog() != null));
        assertEquals(run.app.getString(R.string.version_disable), dialogMessage());
        // A closing template result stops the flow before the package check.
        assertEquals(0, count("GetMonomerInstallationPackage"));
        // Sets a nonzero window end, so the later assert can see that exit reset it to 0.
        prefs.edit().putLong("server_time", 123L).commit();
        // Turns System.exit into an exception the test can catch. checkPermission allows
        // everything else, including removing this manager later.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission permission) {
            }

            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }
        });
        try {
            ShadowDialog.getLatestDialog().findViewById(R.id.id_tv_known).performClick();
            fail("the app did not exit");
        } catch (SecurityException exit) {
            // The app exits with status 0.
            assertEquals("exit 0", exit.getMessage());
        } finally {
            System.setSecurityManager(null);
        }
        // Exit clears the window, so the next start runs the checks.
        assertEquals(0L, prefs.getLong("server_time", -1));
        // Both services are stopped, PhoneStateService first and IpcService second.
        assertEquals(PhoneStateService.class.getName(), shadowOf(run.app).getNextStoppedService().getComponent().getClassName());
        assertEquals(IpcService.class.getName(), shadowOf(run.app).getNextStoppedService().getComponent().getClassName());
        assertTrue(run.splash.get().isFinishing());
    }

    @Test
    public void failedCheckIsRetriedWithCountingToastFiveTimesThenOnlyToasts() throws Exception {
        // With no reply, the template check fails on every try.
        tables.remove("GetTemplateManager");
        run.launch();
        // Six toasts appear: five counting retries and one final message.
        assertTrue(run.until(() -> ShadowToast.shownToastCount() == 6));
        // Two more seconds bring no further requests or toasts: the first try plus five retries
        // makes six in all.
        run.run(2000);
        assertEquals(6, count("GetTemplateManager"));
        assertEquals(6, ShadowToast.shownToastCount());
        String failedCount = run.app.getString(R.string.req_count_template);
        // Each retry toast is req_count_template formatted with the try's number, followed by the
        // Volley error's text.
        assertTrue(ShadowToast.showedToast(String.format(failedCount, 1) + "com.android.volley.ServerError"));
        assertTrue(ShadowToast.showedToast(String.format(failedCount, 5) + "com.android.volley.ServerError"));
        // The last toast is TemplatePresenter's plain message, "10" plus the error, with no count.
        assertEquals("10com.android.volley.ServerError", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void adSwitchOffOrUnansweredFallsBackToBackendAd() throws Exception {
        // An iFlytek image is on offer, but straightToAds switches iFlytek off.
        System.setProperty("iflytek.ad.image", AD_IMAGE);
        straightToAds();
        run.launch();
        assertTrue(run.until(this::adShown));
        // With no GetAdSwitch reply, the switch request fails and the backend ad is used as well.
        tables.remove("GetAdSwitch");
        run.launch();
        assertTrue(run.until(this::adShown));
        // In neither case was an iFlytek show reported, and the iFlytek mark stays hidden.
        assertEquals(0, count("IFLYAdCountStatistics?type=2"));
        assertEquals(View.GONE, run.splash.get().findViewById(R.id.tv_splash_ad_mark).getVisibility());
    }

    @Test
    public void iflytekAdShowsMarkAndCloseIsCountedAndGoesOnAfter8s() throws Exception {
        iflytekAdInsideWindow(AD_IMAGE);
        Activity splash = run.launch();
        assertTrue(run.until(this::adShown));
        // The iFlytek ad carries its mark text and a close button.
        assertEquals("Ad · iFlytek", ((TextView) splash.findViewById(R.id.tv_splash_ad_mark)).getText().toString());
        assertEquals(View.VISIBLE, splash.findViewById(R.id.tv_close_ad).getVisibility());
        // The ad's show is reported once, as type 2.
        assertTrue(run.until(() -> count("IFLYAdCountStatistics?type=2") == 1));
        // There is no exit ad after 7 more seconds; it arrives within the next stretch, so the ad
        // stays about 8 s.
        run.run(7000);
        assertEquals(0, count(EXIT_AD));
        assertTrue(run.until(() -> count(EXIT_AD) == 1));
    }

    @Test
    public void iflytekFailedImageFallsBackToBackendAd() throws Exception {
        // An image that cannot be loaded makes the splash show backend ad 31 instead, counted as
        // shown with type 3.
        iflytekAdInsideWindow("http://127.0.0.1:8637/missing.png");
        run.launch();
        assertTrue(run.until(() -> count("AdStatistics?adId=31&type=3") > 0));
    }

    /** Waits for real replies without moving the clock; tells whether the exit ad was asked for. */
    private boolean exitAdAskedWithoutClock() throws Exception {
        // Runs up to 20 rounds of 50 ms real time. Idling runs only tasks already due, so replies
        // are handled but no timer fires.
        for (int i = 0; i < 20 && count(EXIT_AD) == 0; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(50);
        }
        return count(EXIT_AD) == 1;
    }

    @Test
    public void closeWithin4sActsAsClickAndLaterGoesStraightOn() throws Exception {
        iflytekAdInsideWindow(AD_IMAGE);
        // Closes the ad once just before 3 s and once just before 5 s of ad time.
        for (int seconds : new int[] {3, 5}) {
            BackendStub.counts.clear();
            run.launch();
            assertTrue(run.until(this::adShown));
            // Stops 100 ms short of the mark, so the close falls before it.
            run.run(seconds * 1000 - 100);
            run.splash.get().findViewById(R.id.tv_close_ad).performClick();
            // A close before 4 s does not move on at once, the same as a click; a close after 4 s
            // goes straight to the exit ad.
            assertEquals(seconds > 4, exitAdAskedWithoutClock());
            // Either way, the exit ad is asked for once the clock runs.
            assertTrue(run.until(() -> count(EXIT_AD) == 1));
        }
    }

    @Test
    public void backendAdIsCountedShownFor8sOrSkippedWhenMissing() throws Exception {
        straightToAds();
        run.launch();
        assertTrue(run.until(this::adShown));
        // Backend ad 31 is reported as shown (type 3) and as received once (type 2).
        assertTrue(run.until(() -> count("AdStatistics?adId=31&type=3") > 0));
        assertEquals(1, count("AdStatistics?adId=31&type=2"));
        // The ad stays for 8 s: there is no exit ad after 7 s more, and then it comes.
        run.run(7000);
        assertEquals(0, count(EXIT_AD));
        assertTrue(run.until(() -> count(EXIT_AD) > 0));

        // Without site 3's entry there is no open-screen ad, so the splash goes straight to the
        // exit ad and the logo is never hidden.
        tables.getAsJsonObject("GetAdvertisement").remove("3");
        BackendStub.counts.clear();
        run.launch();
        assertTrue(run.until(() -> count(EXIT_AD) > 0));
        assertFalse(adShown());
    }

    /** Clicks a backend open-screen ad and returns the screen it opens. */
    private Intent clickBackendAd(String linkType, String link, String title) throws Exception {
        BackendStub.counts.clear();
        // The first site 3 ad in the tables, whose id 31 shows up in the counted requests.
        JsonObject ad = tables.getAsJsonObject("GetAdvertisement").getAsJsonArray("3").get(0).getAsJsonObject();
        ad.addProperty("LinkType", linkType);
        ad.addProperty("Link", link);
        ad.addProperty("AdvertisementTitle", title);
        run.launch();
        assertTrue(run.until(this::adShown));
        // Clicking the full-screen picture reports a click (type 1) and opens the link's screen.
        run.splash.get().findViewById(R.id.iv_splash_ad_fullscreen).performClick();
        assertTrue(run.until(() -> count("AdStatistics?adId=31&type=1") == 1));
        return run.next();
    }

    @Test
    public void backendAdClickOpensLinkType1InBrowserAndLinkType2GamesElseGoesOn() throws Exception {
        straightToAds();
        // LinkType 1 opens the Link in a view Intent.
        Intent browser = clickBackendAd("1", "http://example.org/x", "Web");
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("http://example.org/x", browser.getDataString());

        // LinkType 2 with a title equal to str_abnormal_game opens the abnormal games screen with
        // that title.
        String abnormal = run.app.getString(R.string.str_abnormal_game);
        Intent abnormalGames = clickBackendAd("2", "7", abnormal);
        assertEquals(AbnormalGamesActivity.class.getName(), abnormalGames.getComponent().getClassName());
        assertEquals(abnormal, abnormalGames.getStringExtra(AbnormalGamesActivity.EXTRA_TITLE));

        // Any other title opens the game's details, with Link as Id and the title as Name.
        Intent details = clickBackendAd("2", "7", "Some game");
        GameInfo game = (GameInfo) details.getSerializableExtra(GameInfo.class.getCanonicalName());
        assertEquals(GameDetailsActivity.class.getName(), details.getComponent().getClassName());
        assertEquals("7", game.Id);
        assertEquals("Some game", game.Name);

        // An ftp link with LinkType 1, or an unknown LinkType 3, still leads to a next screen.
        for (String linkType : new String[] {"1", "3"}) {
            assertNotNull(clickBackendAd(linkType, "ftp://example.org/x", "Opens nothing"));
        }
    }

    @Test
    public void exitAdOpensAdPageOnceItsPictureWasSaved() throws Exception {
        straightToAds();
        // With no open-screen ad, the exit ad is the one used.
        tables.getAsJsonObject("GetAdvertisement").remove("3");
        run.launch();
        // The exit ad's picture goes to SavePicService and its id and title are saved, while the
        // flow goes on to the games page.
        assertTrue(run.until(() -> shadowOf(run.app).peekNextStartedService() != null));
        Intent save = shadowOf(run.app).getNextStartedService();
        assertEquals(AD_IMAGE, save.getStringExtra(SavePicService.class.getCanonicalName()));
        assertEquals("11", prefs.getString("last_ad_id", null));
        assertEquals("Exit ad", prefs.getString("last_ad_title", null));
        assertEquals(WebGamesActivity.class.getName(), run.next().getComponent().getClassName());
        // Runs the service by hand, because Robolectric only records started services.
        Robolectric.buildService(SavePicService.class, save).create().startCommand(0, 1);
        // Saving the picture clears ad_is_first.
        assertTrue(run.until(() -> !prefs.getBoolean("ad_is_first", true)));
        assertTrue(new File(run.app.getFilesDir(), "ad_pic").length() > 0);

        // Once the picture is saved, the next launch opens the ad page for ad 11 and finishes the
        // splash; that page shows the saved title.
        run.launch();
        Intent adPage = run.next();
        assertEquals(AdActivity.class.getName(), adPage.getComponent().getClassName());
        AdPassData ad = (AdPassData) adPage.getSerializableExtra(AdActivity.class.getCanonicalName());
        assertEquals("11", ad.adDataId);
        assertTrue(run.splash.get().isFinishing());
        Activity page = Robolectric.buildActivity(AdActivity.class, adPage).setup().get();
        assertEquals("Exit ad", ((TextView) page.findViewById(R.id.tv_ad_title)).getText().toString());
    }

    @Test
    public void gameRoutingOpensNewWebGamesOnceThenMainScreen() throws Exception {
        straightToAds();
        // An empty reply means no ads at any site, so the flow goes straight to game routing.
        tables.add("GetAdvertisement", new JsonObject());
        run.launch();
        Intent games = run.next();
        assertEquals(WebGamesActivity.class.getName(), games.getComponent().getClassName());
        // The first routing opens the web games page with the backend's name and sets
        // default_entry_games.
        assertEquals("Recommended games", games.getStringExtra(WebGamesActivity.EXTRA_NAME));
        assertTrue(prefs.getBoolean("default_entry_games", false));
        assertTrue(run.splash.get().isFinishing());
        // Runs that page, which records its link, before the next launch.
        Robolectric.buildActivity(WebGamesActivity.class, games).setup();

        run.launch();
        // From then on, launches open the main screen, even when game routing gets no reply.
        assertEquals(ElfinFreeActivity.class.getName(), run.next().getComponent().getClassName());
        tables.remove("GetFreeElfGameRecommended_New");
        run.launch();
        assertEquals(ElfinFreeActivity.class.getName(), run.next().getComponent().getClassName());
        assertTrue(run.splash.get().isFinishing());
    }

    @Test
    public void blacklistMessageSetsRunTimeBetween30And89Minutes() throws Exception {
        run.launch();
        assertTrue(run.until(() -> count("GetBlackList") == 1));
        run.run(500);
        // The default blacklist reply leaves runTime at 0.
        assertEquals(0, ((AppContext) run.app).runTime);
        // A listed message makes the app pick a runTime from 30 up to 89 minutes.
        table("GetBlackList", "'listed'");
        run.launch();
        assertTrue(run.until(() -> ((AppContext) run.app).runTime != 0));
        assertTrue(((AppContext) run.app).runTime >= 30 && ((AppContext) run.app).runTime < 90);
    }

    @Test
    public void busMessage1006OpensMainScreen() throws Exception {
        run.launch();
        // Bus message 1006 opens the main screen and finishes the splash at once, with no clock
        // movement.
        EventBus.getDefault().post(new MsgItem(1006));
        assertEquals(ElfinFreeActivity.class.getName(), shadowOf(run.app).getNextStartedActivity().getComponent().getClassName());
        assertTrue(run.splash.get().isFinishing());
    }

    @Test
    public void backFromAdClickGoesOnAndLeavingStopsTimersAndRequests() throws Exception {
        iflytekAdInsideWindow(AD_IMAGE);
        run.launch();
        assertTrue(run.until(this::adShown));
        // Clicking the iFlytek ad and then stopping the splash is like leaving for the ad's
        // target. Two seconds while stopped bring no exit ad, and resuming lets the flow go on.
        run.splash.get().findViewById(R.id.iv_splash_ad_fullscreen).performClick();
        run.splash.pause().stop();
        run.run(2000);
        assertEquals(0, count(EXIT_AD));
        run.splash.start().resume();
        assertTrue(run.until(() -> count(EXIT_AD) == 1));

        Activity splash = run.launch();
        // Keeps dot 0 and the fragment so they can be checked after the splash is gone.
        ImageView dot = (ImageView) ((LinearLayout) splash.findViewById(R.id.id_ll_dot)).getChildAt(0);
        Object fragment = splash.getFragmentManager().findFragmentById(R.id.container);
        // Clears earlier screens so that any screen started later shows up.
        shadowOf(run.app).clearNextStartedActivities();
        run.splash.pause().stop().destroy();
        // Set to null so that tearDown and launch do not destroy it twice.
        run.splash = null;
        Drawable shown = dot.getDrawable();
        // For 12 s after destroy the dot does not change, the fragment is off the bus, and no
        // screen opens.
        run.run(12000);
        assertSame(shown, dot.getDrawable());
        assertFalse(EventBus.getDefault().isRegistered(fragment));
        assertNull(shadowOf(run.app).getNextStartedActivity());
    }
}
