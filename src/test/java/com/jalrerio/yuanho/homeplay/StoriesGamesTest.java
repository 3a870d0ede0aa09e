package com.jalrerio.yuanho.homeplay;

import static com.jalrerio.yuanho.home.HomeSteps.next;
import static com.jalrerio.yuanho.home.HomeSteps.pause;
import static com.jalrerio.yuanho.home.HomeSteps.startMain;
import static com.jalrerio.yuanho.home.HomeSteps.tap;
import static com.jalrerio.yuanho.home.HomeSteps.waitUntil;
import static com.jalrerio.yuanho.testing.AppStart.storeSession;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.jalrerio.yuanho.R;
import com.jalrerio.yuanho.base.FrApplication;
import com.jalrerio.yuanho.testing.ApiServerRule;
import com.jalrerio.yuanho.ui.bean.UserBean;
import com.jalrerio.yuanho.ui.home.GameCenterActivity;
import com.jalrerio.yuanho.ui.home.HomeNewFragment;
import com.jalrerio.yuanho.ui.home.MainActivity;
import com.jalrerio.yuanho.ui.home.PlotDetailActivity;
import com.jalrerio.yuanho.ui.home.PlotListActivity;
import com.jalrerio.yuanho.ui.login.WebViewActivity;
import com.jalrerio.yuanho.util.PreferencesUtils;

import java.time.Duration;
import java.util.Map;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import apiserver.HomePlayRoutes;

/** Jobs B10 and B11: stories are downloaded, played with their choices and bought; games open. */
@RunWith(RobolectricTestRunner.class)
public class StoriesGamesTest {
    @Rule
    public final ApiServerRule api = new ApiServerRule();
    /**
     * Only valid after plotList has run in the same test; aPaidStoryIsBoughtFromTheBalance uses it
     * to read the stored balance after the purchase.
     */
    private int me;

    private PlotListActivity plotList(String account, int balance) {
        me = storeSession(api.server(), account);
        // The balance is written into the server's stored profile before the app starts, so the
        // profile the app fetches already carries it. The tests pass 0 for the free story, 100
        // when a purchase should succeed and 10 when it should not.
        api.server().store.users.get(me).profile.put("total_balance", balance);
        // Stories are offered to a user in China with the app in Chinese.
        PreferencesUtils.putString("country", "中国");
        PreferencesUtils.putString("sys_language", "zh");
        MainActivity main = startMain();
        // Waiting for the stored profile before touching the home fragment keeps the banner check
        // below from running against a screen that has not yet been filled.
        waitUntil("my profile", () -> PreferencesUtils.getObject(UserBean.class) != null);
        // With the AI entry shown, the stories entry is the banner below it.
        HomeNewFragment home = (HomeNewFragment) main.fragments.get(0);
        // Both conditions must hold: the banner is shown and llPlot is hidden. This is the layout
        // the comment above describes.
        waitUntil("the stories banner", () -> home.binding.rlPlotBanner.isShown() && !home.binding.llPlot.isShown());
        tap(home.binding.rlPlotBanner);
        PlotListActivity list = next(PlotListActivity.class);
        // Exactly two plots are expected. The tests use index 0 as the story that plays with a
        // zero balance and index 1 as the one that has to be bought.
        waitUntil("the plots", () -> list.plots.size() == 2);
        return list;
    }

    @Test
    public void aFreeStoryIsDownloadedAndPlaysThroughItsChoice() {
        PlotListActivity list = plotList("13800000241", 0);
        int id = list.plots.get(0).getId();
        // This is the path the downloaded audio should land at, built from the plot's id.
        // ShadowMediaPlayer needs media info registered for that exact data source. The 20000 ms
        // length keeps the choice at 0:08 and the continuation at 0:14 inside the audio.
        String audio = FrApplication.instance.getFilesDir().getPath() + "/plot/plot" + id + "/plot.MP3";
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(audio), new ShadowMediaPlayer.MediaInfo(20000, 0));

        tap(list.binding.recyclerView.getChildAt(0).findViewById(R.id.rlPlot));
        PlotDetailActivity detail = next(PlotDetailActivity.class);
        // This is checked only once the detail screen is open, so the download has to have
        // finished by the time the tap led there.
        assertTrue(list.isPlotDownloaded(id));
        assertEquals(4, detail.plotList.size());
        pause(Duration.ofSeconds(1));
        assertEquals("旁白", detail.binding.tvRoleName.getText().toString());
        // The second line ends in a choice at 0:08; the second option goes on at 0:14.
        pause(Duration.ofSeconds(8));
        assertEquals(View.VISIBLE, detail.binding.layoutChoice.getVisibility());
        assertEquals("转身离开", detail.binding.tvChoice2.getText().toString());
        tap(detail.binding.tvChoice2);
        // Half a second after the tap is enough for the text that follows the second option to
        // replace the line.
        pause(Duration.ofMillis(500));
        assertEquals("雨还在下。", detail.binding.tvText.getText().toString());
    }

    @Test
    public void aPaidStoryIsBoughtFromTheBalance() {
        PlotListActivity list = plotList("13800000242", 100);
        // The second row is the paid plot; its start button opens list.dialog, whose confirm asks
        // to buy.
        tap(list.binding.recyclerView.getChildAt(1).findViewById(R.id.tvStart));
        tap(list.dialog.findViewById(R.id.tvConfirm));
        // Both conditions are checked because the list is reloaded after the purchase; the second
        // plot must come back marked as bought.
        waitUntil("the bought plot", () -> list.plots.size() == 2 && list.plots.get(1).getIsBuy() == 1);
        // 100 before and 70 after means the server took a price of 30 from the stored balance.
        assertEquals(70, api.server().store.users.get(me).number("total_balance"));
    }

    @Test
    public void tooLittleBalanceOffersTheTopUp() {
        PlotListActivity list = plotList("13800000243", 10);
        tap(list.binding.recyclerView.getChildAt(1).findViewById(R.id.tvStart));
        tap(list.dialog.findViewById(R.id.tvConfirm));
        // With 10 against that price, confirming leads to another dialog instead of a purchase; it
        // is read as the latest dialog shown.
        Dialog topUp = ShadowDialog.getLatestDialog();
        assertTrue(topUp.isShowing());
        // The plot stays unbought, so no balance was taken.
        assertEquals(0, list.plots.get(1).getIsBuy());
    }

    @Test
    public void aGameOpensAndCountsItsPlay() {
        // Games need neither the balance nor the locale preferences that plotList sets.
        storeSession(api.server(), "13800000244");
        MainActivity main = startMain();
        tap(((HomeNewFragment) main.fragments.get(0)).binding.rlGameCard);
        GameCenterActivity games = next(GameCenterActivity.class);
        waitUntil("the games", () -> games.games.size() == 2);
        tap(games.binding.recyclerView.getChildAt(0));
        // intentOf drains the started activities until it finds the WebViewActivity one. It
        // returns null if the app started none, and the next line then fails.
        Intent web = Started.intentOf(WebViewActivity.class);
        assertTrue(web.getBooleanExtra("isGame", false));
        assertTrue(web.getStringExtra("url").endsWith("/games/1.html"));
        // The server's own record of the first game; the app's play report should raise its
        // play_count.
        Map<String, Object> game = api.server().area(HomePlayRoutes.class).games.get(0);
        // The count is read as a Number, so whichever numeric type the server stores it as still
        // compares.
        waitUntil("the play report", () -> ((Number) game.get("play_count")).intValue() == 1);
    }
}
