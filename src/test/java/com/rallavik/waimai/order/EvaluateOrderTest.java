/*
 * Reviews a finished order from start to end and then reads the review back. The star helper taps
 * a star by its 1-based count within a rating bar. Once scores, a tag, text, a time and a gallery
 * photo are set, submitting finishes the screen and starts the main activity; the order's row then
 * offers the review, which opens showing what was sent. The last checks query the server for the
 * shop's comments and fetch the uploaded photo over HTTP.
 */
package com.rallavik.waimai.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.rallavik.waimai.R;
import com.rallavik.waimai.activity.MainActivity;
import com.rallavik.waimai.activity.ShopEvaluateActivity;
import com.rallavik.waimai.model.Api;
import com.rallavik.waimai.model.Global;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;

import javax.imageio.ImageIO;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

@RunWith(RobolectricTestRunner.class)
public class EvaluateOrderTest extends OrderTestSupport {

    private static void star(Activity eva, int bar, int stars) {
        // stars - 1 turns the count into a child index, so 5 stars taps child 4.
        click(((ViewGroup) eva.findViewById(bar)).getChildAt(stars - 1));
    }

    @Test
    public void evaluatesADoneOrderWithScoresTagTimeAndPhotoThenShowsTheReview() throws Exception {
        MainActivity main = openOrderTab();
        final ListView done = list(main, "2");
        // The done list holds two orders, and the right button on order 1002 opens the review
        // screen.
        waitUntil(() -> done.getAdapter().getCount() == 2);
        click(row(done, "1002").findViewById(R.id.order_right_tv));
        final ShopEvaluateActivity eva = (ShopEvaluateActivity) followStarted();
        final ViewGroup tags = (ViewGroup) eva.findViewById(R.id.eva_mark_ll);
        // The three tags are loaded before they are used.
        waitUntil(() -> tags.getChildCount() == 3);
        assertEquals("川香小厨", ((TextView) eva.findViewById(R.id.eva_shopname_tv)).getText().toString());

        // no score given yet: refused
        click(eva.findViewById(R.id.comment_commit_tv));
        // Submitting with no score set is refused with a toast.
        assertEquals("请给商家打分", toast());

        star(eva, R.id.eva_service_rating, 4);
        star(eva, R.id.eva_goods_rating, 5);
        click(withText(tags, "分量足"));
        ((EditText) eva.findViewById(R.id.eva_et)).setText("很好吃");
        click(eva.findViewById(R.id.eva_choose_time_tv));
        click(withText(eva.getWindow().getDecorView(), "确定"));
        // Confirming the time picker's default sets 二十分钟; the review view later shows the same
        // choice as 20分钟.
        assertEquals("二十分钟", ((TextView) eva.findViewById(R.id.eva_choose_time_tv)).getText().toString());

        // a photo from the gallery
        click(eva.findViewById(R.id.comment_first_iv));
        ListView sheet = (ListView) dialog().findViewById(R.id.hcm_sheet_list);
        // Sheet entry 1 picks from the gallery. The request it starts is answered by hand with an
        // 8 by 8 JPEG written to the app's files dir, passed as select_result.
        sheet.performItemClick(sheet.getAdapter().getView(1, null, sheet), 1, 1);
        ShadowActivity.IntentForResult pick = shadowOf(eva).getNextStartedActivityForResult();
        File photo = new File(RuntimeEnvironment.getApplication().getFilesDir(), "dish.jpg");
        ImageIO.write(new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "jpg", photo);
        ArrayList<String> picked = new ArrayList<>();
        picked.add(photo.getPath());
        shadowOf(eva).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().putStringArrayListExtra("select_result", picked));

        click(eva.findViewById(R.id.comment_commit_tv));
        waitUntil(eva::isFinishing);
        assertEquals("评价成功！", toast());
        Intent back = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), back.getComponent().getClassName());
        // Global.Tag reads isWaiMai after the return to the main activity.
        assertEquals("isWaiMai", Global.Tag);

        // back on the order tab, the order now offers its review
        pull(done, 1500);
        waitUntil(() -> visibleTexts(row(done, "1002")).contains("查看评价"));
        click(row(done, "1002").findViewById(R.id.order_right_tv));
        final Activity look = followStarted();
        final EditText content = (EditText) look.findViewById(R.id.eva_et);
        waitUntil(() -> content.getText().toString().equals("很好吃"));
        assertEquals("我的评价", ((TextView) look.findViewById(R.id.title_name)).getText().toString());
        assertTrue(withText(look.findViewById(R.id.eva_mark_ll), "分量足") != null);
        assertEquals("20分钟", ((TextView) look.findViewById(R.id.eva_choose_time_tv)).getText().toString());
        // Only one photo was sent, so the second photo slot is invisible.
        assertEquals(ViewGroup.INVISIBLE, look.findViewById(R.id.comment_second_iv).getVisibility());
        // and it is among the shop's reviews, with its photo
        assertEquals("很好吃", server("shop/comment_items", "{\"shop_id\":\"2\",\"page\":1}").getAsJsonObject("data")
                .getAsJsonArray("items").get(0).getAsJsonObject().get("content").getAsString());
        // The uploaded photo is stored under comment as the order id and index, 1002_1.jpg; a 200
        // reply with a non-empty body shows the file exists.
        Response served = new OkHttpClient().newCall(new Request.Builder().url(Api.BASE_FILE_URL + "comment/1002_1.jpg").build()).execute();
        assertEquals(200, served.code());
        assertTrue(served.body().bytes().length > 0);
    }
}
