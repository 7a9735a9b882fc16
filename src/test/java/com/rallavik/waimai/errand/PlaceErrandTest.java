/*
 * Robolectric tests of placing errands. They follow the path from the errand home through the
 * place screen to a form. On the buy, send and "other" forms they work the time pickers, tip seek
 * bar, red packet, photos and voice note, and check what blocks a commit. form grants the
 * microphone and camera, logs in, loads the errand prices through errandHome and opens a form with
 * a place, as RunMapActivity would pass it. placeAndReadDetail commits, checks the total on the
 * payment screen, backs out and returns the errand's detail as the server saved it, so tests check
 * both the shown price and the stored tip, red packet and total.
 */
package com.rallavik.waimai.errand;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.SeekBar;

import com.rallavik.waimai.R;
import com.rallavik.waimai.activity.HelpBuyActivity;
import com.rallavik.waimai.activity.HelpOtherActivity;
import com.rallavik.waimai.activity.HelpSongActivity;
import com.rallavik.waimai.activity.HongBaoActivity;
import com.rallavik.waimai.activity.MainActivity;
import com.rallavik.waimai.activity.OrderPayActivity;
import com.rallavik.waimai.activity.PreviewActivity;
import com.rallavik.waimai.activity.RunMapActivity;
import com.rallavik.waimai.activity.RunOrderDetailsActivity;
import com.rallavik.waimai.activity.SearchMapActivity;
import com.rallavik.waimai.model.Api;
import com.rallavik.waimai.model.Global;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;

import me.nereo.multi_image_selector.MultiImageSelectorActivity;

/** The errand home, the place of an errand, and the buy-for-me and "other" errand forms. */
@RunWith(RobolectricTestRunner.class)
public class PlaceErrandTest extends ErrandTestSupport {

    /** A form as RunMapActivity opens it, for a place in Hefei. */
    private <T extends Activity> T form(Class<T> cls) throws Exception {
        // Granted on the application shadow before any form starts, for the photo and voice steps
        // of the buy form tests.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA);
        loginAs("13800000001", "123456");
        // errandHome waits until Global.config is loaded; the forms take their prices from it, as
        // buyFormTakesABasePriceWithCents shows by changing it.
        errandHome();
        return launch(cls, new Intent(RuntimeEnvironment.getApplication(), cls).putExtra("address", "合肥市蜀山区潜山路66号")
                .putExtra("house", "3栋501").putExtra("lat", "31.824").putExtra("lng", "117.233"));
    }

    /**
     * Commits the form and checks the payment screen's total; back from the payment opens the errand
     * as the server keeps it, whose detail is returned.
     */
    private String placeAndReadDetail(Activity form, int commitId, String total) throws Exception {
        click(form.findViewById(commitId));
        // The commit goes to the server first, so the payment screen is waited for before it is
        // launched.
        waitStarted(OrderPayActivity.class);
        OrderPayActivity pay = follow(OrderPayActivity.class);
        assertEquals(total, text(pay, R.id.total_money));
        // Leaving the payment unpaid through its back button opens the errand's detail screen.
        click(pay.findViewById(R.id.title_back));
        final RunOrderDetailsActivity detail = follow(RunOrderDetailsActivity.class);
        waitUntil(() -> text(detail, R.id.hcm_plain_info).contains("合计"));
        return text(detail, R.id.hcm_plain_info);
    }

    @Test
    public void errandHomeLeadsThroughThePlaceToTheBuyFormWithTheServersPrice() throws Exception {
        // Location, storage and phone state are granted so the main screen can locate the device.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE);
        launch(MainActivity.class);
        // A latitude of 0 is read as not yet located.
        waitUntil(() -> Api.getHCMLOCATION().lat != 0);
        // The address is taken from wherever the location came from, so the checks below hold for
        // any located place.
        String here = Api.getHCMLOCATION().addressStr;
        // errandHome clears Global.config and waits for it again, so this tap comes only after the
        // prices are loaded.
        click(errandHome().getView().findViewById(R.id.run_buy_ll));
        RunMapActivity map = follow(RunMapActivity.class);
        // The place screen starts on the located address.
        assertEquals(here, text(map, R.id.hcm_run_addr));
        type(map, R.id.hcm_run_house, "2楼");
        click(map.findViewById(R.id.hcm_run_next));
        HelpBuyActivity buy = follow(HelpBuyActivity.class);
        // The buy form shows the server's base price of ￥10, with no tip.
        assertEquals("￥10", text(buy, R.id.buy_price_tv));
        assertEquals(here, text(buy, R.id.buy_addr_tv));
        assertEquals("2楼", text(buy, R.id.buy_floor_et));
    }

    @Test
    public void sendErrandLeadsThroughThePlaceToItsForm() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE);
        launch(MainActivity.class);
        waitUntil(() -> Api.getHCMLOCATION().lat != 0);
        click(errandHome().getView().findViewById(R.id.run_song_ll));
        RunMapActivity map = follow(RunMapActivity.class);
        type(map, R.id.hcm_run_house, "2楼");
        click(map.findViewById(R.id.hcm_run_next));
        HelpSongActivity song = follow(HelpSongActivity.class);
        // The send form joins the pickup address and the house text typed on the place screen,
        // with a space between them.
        assertEquals("取件地址：" + Api.getHCMLOCATION().addressStr + " 2楼", text(song, R.id.song_send_addr_tv));
    }

    @Test
    public void sendErrandToAReceiverPickedOnTheMapIsPlacedWithBothAddresses() throws Exception {
        HelpSongActivity song = form(HelpSongActivity.class);
        assertEquals("￥10", text(song, R.id.song_price_tv));
        click(song.findViewById(R.id.song_addr_tv));
        // Peeked, not taken, before follow launches the map, so the same intent can be handed back
        // as the request when the result is delivered.
        Intent toMap = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
        SearchMapActivity map = follow(SearchMapActivity.class);
        final ListView places = (ListView) map.findViewById(R.id.listView1);
        // More than two places are needed because the third one is chosen.
        waitUntil(() -> places.getCount() > 2);
        clickRow(places, 2);
        // Robolectric does not deliver a started screen's result on its own, so the map's result
        // code and intent are passed to the form by hand.
        shadowOf(song).receiveResult(toMap, shadowOf(map).getResultCode(), shadowOf(map).getResultIntent());
        assertEquals("合肥市蜀山区潜山路66号", text(song, R.id.song_addr_tv));
        // The chosen place's name lands in the house field.
        assertEquals("绿地蓝海小区", text(song, R.id.song_house_et));
        type(song, R.id.song_name_et, "小红");
        type(song, R.id.song_phone_et, "13900000009");
        type(song, R.id.song_note_et, "一份文件");
        click(song.findViewById(R.id.song_time_tv));
        // The values are wheel indexes, not hours: 1 on the day wheel and 4 on the time wheel,
        // which this form shows as 11:00.
        pick(song, 1, 4);
        assertTrue(text(song, R.id.song_time_tv).endsWith(" 11:00"));
        click(song.findViewById(R.id.song_tip_tv));
        ((SeekBar) dialog().findViewById(R.id.tip_seekbar)).setProgress(2);
        click(dialog().findViewById(R.id.tip_sure_tv));
        assertEquals("￥12", text(song, R.id.song_price_tv));

        String info = placeAndReadDetail(song, R.id.song_commit_tv, "￥12");
        assertTrue(info, info.contains("类型：帮我送"));
        assertTrue(info, info.contains("地址：合肥市蜀山区潜山路66号3栋501"));
        assertTrue(info, info.contains("收件：合肥市蜀山区潜山路66号绿地蓝海小区 小红 13900000009"));
        // The stored detail gives tip, red packet and total each with two decimals: 2.00, 0.00 and
        // 12.00.
        assertTrue(info, info.contains("小费：￥2.00\n红包：￥0.00\n合计：￥12.00"));
    }

    @Test
    public void sendFormRefusesAnEmptyReceiverAddressOrMobile() throws Exception {
        HelpSongActivity song = form(HelpSongActivity.class);
        click(song.findViewById(R.id.song_time_tv));
        pick(song, 1, 4);
        // With a time set but no receiver address, the commit is refused.
        click(song.findViewById(R.id.song_commit_tv));
        assertEquals(song.getString(R.string.收货地址为空), toast());
        click(song.findViewById(R.id.song_addr_tv));
        // Delivers a receiver address to the form as a map result with code 1 and the extras
        // Snippet, lat and lng.
        shadowOf(song).receiveResult(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity(), 1,
                new Intent().putExtra("Snippet", "合肥市蜀山区潜山路66号").putExtra("lat", 31.818).putExtra("lng", 117.226));
        click(song.findViewById(R.id.song_commit_tv));
        // With the address now set, the empty receiver mobile is what refuses the commit.
        assertEquals(song.getString(R.string.联系人电话为空), toast());
        // Neither refusal starts a screen.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity());
    }

    @Test
    public void pickedPhotosArePreviewed() throws Exception {
        HelpBuyActivity buy = form(HelpBuyActivity.class);
        File photo = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "list.jpg");
        photo.getParentFile().mkdirs();
        // Four bytes are enough for a file to exist at the path that is handed back as the picked
        // photo.
        Files.write(photo.toPath(), new byte[]{1, 2, 3, 4});
        click(buy.findViewById(R.id.buy_take_photo_iv));
        // Sheet item 1 opens the album; the album's start is taken and answered with the photo's
        // path.
        sheet(1);
        Intent album = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        shadowOf(buy).receiveResult(album, Activity.RESULT_OK, new Intent().putStringArrayListExtra(
                MultiImageSelectorActivity.EXTRA_RESULT, new ArrayList<>(Arrays.asList(photo.getPath()))));
        click(buy.findViewById(R.id.buy_take_photo_iv));
        // With a photo picked, sheet item 0 opens the preview.
        sheet(0);
        PreviewActivity preview = follow(PreviewActivity.class);
        // The preview holds one view per picked photo.
        assertEquals(1, ((ViewGroup) preview.findViewById(R.id.hcm_preview_photos)).getChildCount());
    }

    @Test
    public void placeMustBeChosenFirst() {
        // Opened with a type but without a place.
        RunMapActivity map = launch(RunMapActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), RunMapActivity.class).putExtra("type", "buy"));
        // Next with no place only gives a toast and starts nothing.
        click(map.findViewById(R.id.hcm_run_next));
        assertEquals("请选择地址", toast());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity());
    }

    @Test
    public void buyErrandWithTipPhotoAndVoiceIsPlacedAndPaidFor() throws Exception {
        HelpBuyActivity buy = form(HelpBuyActivity.class);
        click(buy.findViewById(R.id.buy_time_ll));
        pick(buy, 1, 4); // tomorrow 11:00
        type(buy, R.id.buy_name_et, "小明");
        type(buy, R.id.buy_phone_et, "13800000001");
        type(buy, R.id.buy_note_et, "买一杯美式咖啡");
        // a tip of 3 on the seek bar
        click(buy.findViewById(R.id.buy_tips_ll));
        ((SeekBar) dialog().findViewById(R.id.tip_seekbar)).setProgress(3);
        click(dialog().findViewById(R.id.tip_sure_tv));
        assertEquals("￥13", text(buy, R.id.buy_price_tv));
        // a photo from the album
        File photo = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "receipt.jpg");
        photo.getParentFile().mkdirs();
        Files.write(photo.toPath(), new byte[]{1, 2, 3, 4});
        click(buy.findViewById(R.id.buy_take_photo_iv));
        sheet(1);
        Intent album = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        shadowOf(buy).receiveResult(album, Activity.RESULT_OK, new Intent().putStringArrayListExtra(
                MultiImageSelectorActivity.EXTRA_RESULT, new ArrayList<>(Arrays.asList(photo.getPath()))));
        // The first photo slot shows once the album result is in.
        assertEquals(View.VISIBLE, buy.findViewById(R.id.buy_first_iv).getVisibility());
        // a voice note held for a few seconds; the microphone writes the clip where the button records to
        View record = buy.findViewById(R.id.song_voice_iv);
        long down = SystemClock.elapsedRealtime();
        // Pressing down starts the recording, and the clip file is written while the button is
        // held.
        record.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        Files.write(new File(Environment.getExternalStorageDirectory(), "jianghu.mp3").toPath(), new byte[]{5, 6, 7});
        // Runs the main looper's clock forward 2 seconds, which also moves SystemClock.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // Whole seconds held, by integer division: 2000 ms / 1000 gives "2s". The times passed to
        // MotionEvent.obtain are not what is checked.
        String held = (SystemClock.elapsedRealtime() - down) / 1000 + "s";
        record.dispatchTouchEvent(MotionEvent.obtain(0, 2000, MotionEvent.ACTION_UP, 0, 0, 0));
        // idle lets the release's work finish before the voice length is read.
        idle();
        assertEquals(held, text(buy, R.id.buy_voice_time_tv));

        String info = placeAndReadDetail(buy, R.id.buy_commit_tv, "￥13");
        // The detail lists one photo and the same voice length the form showed.
        assertTrue(info, info.contains("小费：￥3.00\n红包：￥0.00\n合计：￥13.00\n照片：1张\n语音：" + held));
        assertTrue(info, info.contains("备注：买一杯美式咖啡"));
    }

    @Test
    public void buyErrandTipThenRedPacketThenAnotherTipIsPaidLessThePacket() throws Exception {
        HelpBuyActivity buy = form(HelpBuyActivity.class);
        click(buy.findViewById(R.id.buy_time_ll));
        pick(buy, 1, 4);
        type(buy, R.id.buy_name_et, "小明");
        type(buy, R.id.buy_phone_et, "13800000001");
        type(buy, R.id.buy_note_et, "买一杯美式咖啡");
        click(buy.findViewById(R.id.buy_tips_ll));
        ((SeekBar) dialog().findViewById(R.id.tip_seekbar)).setProgress(3);
        click(dialog().findViewById(R.id.tip_sure_tv));
        // A ￥3 tip and then the ￥3 red packet: ￥10 + ￥3 − ￥3 = ￥10.0, shown with one decimal once
        // a packet is applied.
        pickTheRedPacket(buy, R.id.buy_hongbao_ll);
        assertEquals("￥10.0", text(buy, R.id.buy_price_tv));
        // the tip changed to 2: the ￥3 red packet stays off
        click(buy.findViewById(R.id.buy_tips_ll));
        ((SeekBar) dialog().findViewById(R.id.tip_seekbar)).setProgress(2);
        click(dialog().findViewById(R.id.tip_sure_tv));
        // With the tip at ￥2 the packet is still taken off: ￥10 + ￥2 − ￥3 = ￥9, as the stored
        // detail confirms.
        assertEquals("￥9", text(buy, R.id.buy_price_tv));
        String info = placeAndReadDetail(buy, R.id.buy_commit_tv, "￥9");
        assertTrue(info, info.contains("小费：￥2.00\n红包：￥3.00\n合计：￥9.00"));
    }

    @Test
    public void buyFormTakesABasePriceWithCents() throws Exception {
        loginAs("13800000001", "123456");
        errandHome();
        // Set after errandHome has loaded the config and before the form opens, so the form reads
        // 8.5.
        Global.config.buy_price = "8.5"; // as the server may set it
        HelpBuyActivity buy = launch(HelpBuyActivity.class, new Intent(RuntimeEnvironment.getApplication(), HelpBuyActivity.class)
                .putExtra("address", "合肥市蜀山区潜山路66号").putExtra("house", "3栋501").putExtra("lat", "31.824").putExtra("lng", "117.233"));
        // The cents are kept as given.
        assertEquals("￥8.5", text(buy, R.id.buy_price_tv));
    }

    @Test
    public void buyFormNeedsATimeFirst() throws Exception {
        HelpBuyActivity buy = form(HelpBuyActivity.class);
        click(buy.findViewById(R.id.buy_commit_tv));
        // Committing before a time is picked is refused with this toast.
        assertEquals(buy.getString(R.string.收货时间为空), toast());
    }

    @Test
    public void otherErrandIsPricedByItsTypeLessARedPacketAndPlaced() throws Exception {
        HelpOtherActivity other = form(HelpOtherActivity.class);
        click(other.findViewById(R.id.other_type_ll));
        // Index 0 on the type wheel is 排队, priced at ￥15.
        pick(other, 0); // 排队 ￥15
        assertEquals("排队", text(other, R.id.other_type_tv));
        assertEquals("￥15", text(other, R.id.other_price_tv));
        // the errand red packet of ￥3
        pickTheRedPacket(other, R.id.other_hongbao_ll);
        // ￥15 − ￥3 red packet = ￥12.0.
        assertEquals("￥12.0", text(other, R.id.other_price_tv));
        // another type keeps the red packet off its price
        click(other.findViewById(R.id.other_type_ll));
        pick(other, 1); // 取送文件 ￥12
        // The packet stays applied after the type change: ￥12 − ￥3 = ￥9.
        assertEquals("￥9", text(other, R.id.other_price_tv));
        click(other.findViewById(R.id.other_time_ll));
        // Day wheel 2 and time wheel 0.
        pick(other, 2, 0);
        type(other, R.id.other_name_et, "小明");
        type(other, R.id.other_phone_et, "13800000001");
        type(other, R.id.other_note_et, "医院挂号");
        type(other, R.id.other_floor_et, "门诊大厅");
        String info = placeAndReadDetail(other, R.id.other_commit_tv, "￥9");
        assertTrue(info, info.contains("类型：帮我办"));
        // Here the address is followed by the floor text typed on the form, not by the house from
        // the place screen.
        assertTrue(info, info.contains("地址：合肥市蜀山区潜山路66号门诊大厅"));
        // Stored as a ￥12 fee, no tip and a ￥3 packet, for a total of ￥9.00.
        assertTrue(info, info.contains("跑腿费：￥12.00\n小费：￥0.00\n红包：￥3.00\n合计：￥9.00"));
    }

    @Test
    public void otherErrandWithoutTheRedPacketIsBackToItsTypesPrice() throws Exception {
        HelpOtherActivity other = form(HelpOtherActivity.class);
        click(other.findViewById(R.id.other_type_ll));
        pick(other, 0); // 排队 ￥15
        pickTheRedPacket(other, R.id.other_hongbao_ll);
        assertEquals("￥12.0", text(other, R.id.other_price_tv));
        click(other.findViewById(R.id.other_hongbao_ll));
        final HongBaoActivity again = follow(HongBaoActivity.class);
        waitUntil(() -> ((ListView) again.findViewById(R.id.hongbao_lv)).getCount() == 1);
        // Choosing no packet, confirming and bringing the form back removes the ￥3 deduction.
        click(again.findViewById(R.id.no_use_hongbao));
        click(again.findViewById(R.id.surn_btn));
        resume(other);
        // Back to the type's ￥15, now shown with one decimal.
        assertEquals("￥15.0", text(other, R.id.other_price_tv));
    }

    @Test
    public void otherErrandNeedsATypeBeforeATip() throws Exception {
        HelpOtherActivity other = form(HelpOtherActivity.class);
        click(other.findViewById(R.id.other_tips_ll));
        // Tapping the tip row before picking a type only gives this toast.
        assertEquals(other.getString(R.string.请先选择办事类型), toast());
    }
}
