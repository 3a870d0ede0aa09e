/*
 * Checks the training record lists and their charts. The first test seeds three trainings through
 * HomePlayRoutes, two of them now and one in an earlier year. It then opens the shake screen's
 * record list and chart. The second test posts two trainer sessions to the API with OkHttp under
 * the account's bearer token. It then opens the trainer's record list and chart. Both tests bind a
 * device first through HomeSteps.home, and @After drops the static BLE state.
 */
package com.jalrerio.yuanho.homeplay;

import static com.jalrerio.yuanho.home.HomeSteps.next;
import static com.jalrerio.yuanho.home.HomeSteps.releaseBle;
import static com.jalrerio.yuanho.home.HomeSteps.tap;
import static com.jalrerio.yuanho.home.HomeSteps.waitUntil;
import static org.junit.Assert.assertEquals;

import android.view.View;

import com.clj.fastble.StandInPeripheral;
import com.jalrerio.yuanho.home.HomeSteps;
import com.jalrerio.yuanho.testing.ApiServerRule;
import com.jalrerio.yuanho.ui.home.HomeNewFragment;
import com.jalrerio.yuanho.ui.home.ModeRecordActivity;
import com.jalrerio.yuanho.ui.home.ShakeActivity;
import com.jalrerio.yuanho.ui.home.TrainingChartActivity;
import com.jalrerio.yuanho.ui.home.ZbqChartActivity;
import com.jalrerio.yuanho.ui.home.ZbqControlActivity;
import com.jalrerio.yuanho.ui.home.ZbqRecordActivity;

import java.io.IOException;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import apiserver.HomePlayRoutes;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

/** Job B6: the training records of the control modes, grouped by day, and their charts. */
@RunWith(RobolectricTestRunner.class)
public class RecordsTest {
    @Rule
    public final ApiServerRule api = new ApiServerRule();

    @After
    public void release() {
        releaseBle();
    }

    @Test
    public void recordsAreListedByDayAndChartedForTheWeek() {
        HomeNewFragment home = HomeSteps.home(api.server(), "13800000221", "2101");
        // home() created the account but does not return its id, so the id is looked up in the
        // server's store to own the seeded trainings.
        int me = api.server().store.find("13800000221").id;
        // now uses the same pattern as the fixed record, so the two records made with it fall on
        // today whatever the clock says.
        String now = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date());
        HomePlayRoutes routes = api.server().area(HomePlayRoutes.class);
        routes.addTraining(me, now, 600, "shake");
        routes.addTraining(me, now, 300, "music");
        // This old record forms the second day group and falls outside both the week and the year
        // chart.
        routes.addTraining(me, "2020-01-02 08:00:00", 120, "classic");
        tap(home.binding.rlYyyMode);
        ShakeActivity shake = next(ShakeActivity.class);

        tap(shake.binding.ivRecord);
        ModeRecordActivity records = next(ModeRecordActivity.class);
        // Two day groups, today and the old day; the adapter shows one row per group, and the
        // empty tip stays hidden.
        waitUntil("the day groups", () -> records.dayGroups.size() == 2);
        assertEquals(2, records.adapter.getItemCount());
        assertEquals(View.GONE, records.binding.tvTipMsg.getVisibility());

        tap(records.binding.ivChart);
        TrainingChartActivity chart = next(TrainingChartActivity.class);
        waitUntil("today's records", () -> "2".equals(chart.binding.cardToday.tvCount.getText().toString()));
        // The default view has 7 date keys; the year tab switches to 12, and its period card
        // counts only the two records from this year.
        assertEquals(7, chart.dateKeys.length);
        // The year tab counts this year's records only; the 2020 one is left out.
        tap(chart.binding.tvTabYear);
        assertEquals(12, chart.dateKeys.length);
        assertEquals("2", chart.binding.cardPeriod.tvCount.getText().toString());
    }

    @Test
    public void theTrainerRecordsAreListedAndCharted() throws IOException {
        // A peripheral named YH-BLE-07 is registered before the home screen starts, for the bound
        // product 2107.
        StandInPeripheral.add("YH-BLE-07");
        HomeNewFragment home = HomeSteps.home(api.server(), "13800000223", "2107");
        // Two sessions of the trainer, as its control screen reports them.
        for (int length : new int[]{12, 14}) {
            // Each body is a zbxl record of 300 s, with length 12 and then 14.
            RequestBody body = RequestBody.create("{\"mode\":\"zbxl\",\"duration\":300,\"length\":" + length + "}",
                    MediaType.get("application/json"));
            // login() yields the account's token, sent as a Bearer Authorization header; the
            // response is closed so OkHttp releases the connection.
            new OkHttpClient().newCall(new Request.Builder().url(api.server().url() + "/api/v1/mode_records/add")
                    .header("Authorization", "Bearer " + api.server().login("13800000223")).post(body).build()).execute().close();
        }
        tap(home.binding.rlZbqMode);
        tap(next(ZbqControlActivity.class).binding.ivRecord);
        ZbqRecordActivity records = next(ZbqRecordActivity.class);
        // Both sessions are from today, so they form one day group with a total count of 2.
        waitUntil("the records", () -> records.records.size() == 2);
        assertEquals(1, records.dayGroups.size());
        assertEquals(2, records.dayGroups.get(0).getTotalCount());

        tap(records.binding.ivChart);
        ZbqChartActivity chart = next(ZbqChartActivity.class);
        // Today's summary shows 2 sessions once the chart's data is loaded, so it is awaited.
        waitUntil("today's sessions", () -> "2".equals(chart.binding.viewTodaySummary.tvSession.getText().toString()));
    }
}
