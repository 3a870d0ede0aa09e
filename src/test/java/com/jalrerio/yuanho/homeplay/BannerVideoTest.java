/*
 * Checks the home banner and the video mode. Each test binds a device for a new account through
 * HomeSteps.home and seeds banner data or a media entry before the home screen starts, so the
 * first load includes it. It then taps through the screens, building each activity they start with
 * next. The @After step drops the static BLE connections so the next test starts unconnected.
 */
package com.jalrerio.yuanho.homeplay;

import static com.jalrerio.yuanho.home.HomeSteps.next;
import static com.jalrerio.yuanho.home.HomeSteps.releaseBle;
import static com.jalrerio.yuanho.home.HomeSteps.tap;
import static com.jalrerio.yuanho.home.HomeSteps.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;

import com.jalrerio.yuanho.home.HomeSteps;
import com.jalrerio.yuanho.testing.ApiServerRule;
import com.jalrerio.yuanho.ui.home.BannerActivity;
import com.jalrerio.yuanho.ui.home.HomeNewFragment;
import com.jalrerio.yuanho.ui.home.VideoActivity;
import com.jalrerio.yuanho.ui.home.VideoLocalPlayActivity;
import com.jalrerio.yuanho.ui.login.WebViewActivity;
import com.jalrerio.yuanho.ui.message.ChatActivity;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import apiserver.HomeRoutes;
import apiserver.Json;

/** Job B12: a home banner opens its detail page; video mode plays a video link in its player. */
@RunWith(RobolectricTestRunner.class)
public class BannerVideoTest {
    @Rule
    public final ApiServerRule api = new ApiServerRule();

    @After
    public void release() {
        // BleManager and FrApplication keep connections in static fields that outlive the test's
        // activities; without this the next test would begin with a device already connected.
        releaseBle();
    }

    /**
     * Every test here binds the same product code, so each home screen waits for the same single
     * device card.
     */
    private HomeNewFragment connectedHome(String account) {
        return HomeSteps.home(api.server(), account, "2101");
    }

    @Test
    public void aBannerOpensItsDetailAndTheMerchantsChat() {
        // The merchant is a separate account whose id goes into merchant_user_id as a string; the
        // detail page is expected to show its nickname Shop.
        int merchant = api.server().addUser("13800000252", "pass1234", "Shop");
        // Two h5_img URLs give the detail page's list two items, which the assertion below counts.
        api.server().area(HomeRoutes.class).banners.computeIfAbsent("", k -> new ArrayList<>()).add(Json.map(
                "id", 7, "name", "新品", "img", "", "open_method", 1, "link_type", 2, "link", "", "android_router", "",
                "h5_img", Arrays.asList(api.server().url() + "/files/none/1.png", api.server().url() + "/files/none/2.png"),
                "h5_btn_name", "立即购买", "merchant_user_id", String.valueOf(merchant)));
        HomeNewFragment home = connectedHome("13800000251");
        // Both conditions are needed: the banner can be visible before the ViewPager2 has laid out
        // its first page.
        waitUntil("the banner", () -> home.binding.banner.getVisibility() == View.VISIBLE && firstPage(home) != null);
        tap(firstPage(home));

        // next polls for the intent the banner tap started and builds that activity itself, so
        // BannerActivity exists only after this call.
        BannerActivity banner = next(BannerActivity.class);
        assertEquals("立即购买", banner.binding.btnBuy.getText().toString());
        assertEquals(2, banner.binding.recyclerView.getAdapter().getItemCount());
        waitUntil("the merchant's name", () -> "Shop".equals(banner.nickname));
        tap(banner.binding.tvZx);
        // Tapping the consult view starts ChatActivity; only the started intent's ChatInfo extra
        // is checked, not the opened chat.
        assertTrue(Started.intentOf(ChatActivity.class).hasExtra("ChatInfo"));
    }

    @Test
    public void aBannerWithoutAMerchantStillOpensItsDetail() {
        // The same banner with one image and no merchant: the detail page must still open, with
        // one list item.
        api.server().area(HomeRoutes.class).banners.computeIfAbsent("", k -> new ArrayList<>()).add(Json.map(
                "id", 8, "name", "新品", "img", "", "open_method", 1, "link_type", 2, "link", "", "android_router", "",
                "h5_img", Arrays.asList(api.server().url() + "/files/none/1.png"),
                "h5_btn_name", "立即购买", "merchant_user_id", ""));
        HomeNewFragment home = connectedHome("13800000254");
        waitUntil("the banner", () -> home.binding.banner.getVisibility() == View.VISIBLE && firstPage(home) != null);
        tap(firstPage(home));

        BannerActivity banner = next(BannerActivity.class);
        assertEquals("立即购买", banner.binding.btnBuy.getText().toString());
        assertEquals(1, banner.binding.recyclerView.getAdapter().getItemCount());
    }

    /**
     * The ViewPager2's child 0 is the view holding the pages; this returns its first page, or null
     * while none is laid out yet, which the waits above rely on.
     */
    private static View firstPage(HomeNewFragment home) {
        ViewGroup pages = (ViewGroup) home.binding.banner.getViewPager2().getChildAt(0);
        return pages.getChildCount() > 0 ? pages.getChildAt(0) : null;
    }

    @Test
    public void aVideoLinkPlaysInThePlayerAndAPageInTheBrowser() {
        String clip = api.server().url() + "/files/video/clip.mp4";
        // Registers the clip URL with ShadowMediaPlayer as 10000 ms long with a preparation delay
        // of 0, so the player can prepare and play it at once.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(clip), new ShadowMediaPlayer.MediaInfo(10000, 0));
        HomeNewFragment home = connectedHome("13800000253");
        tap(home.binding.rlSpMode);
        VideoActivity video = next(VideoActivity.class);

        // The typed URL must reach VideoLocalPlayActivity unchanged as videoPath.
        video.binding.etUrl.setText(clip);
        tap(video.binding.ivOpenUrl);
        VideoLocalPlayActivity player = next(VideoLocalPlayActivity.class);
        assertEquals(clip, player.videoPath);
        waitUntil("playback", () -> player.binding.videoView.isPlaying());
        // While playing the play button is hidden; a tap on the video pauses it.
        tap(player.binding.flPlayer);
        assertFalse(player.binding.videoView.isPlaying());
        // Finishing the player returns to VideoActivity, whose URL field is reused for the second
        // case.
        player.finish();

        // A page URL in the same field opens WebViewActivity instead, with the isVideo extra set
        // to true.
        video.binding.etUrl.setText(api.server().url() + "/games/1.html");
        tap(video.binding.ivOpenUrl);
        assertTrue(Started.intentOf(WebViewActivity.class).getBooleanExtra("isVideo", false));
    }
}
