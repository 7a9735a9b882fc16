/*
 * Drives the public-shop screens against seeded shops: browsing the mall's category into a paged
 * search, narrowing by sub-label and keyword, opening a shop's detail, and keeping and dropping a
 * favourite. The two private helpers find one pager page's shop RecyclerView and read the titles
 * of its laid-out rows, and the tests wait on those titles rather than on adapter data. Each test
 * logs in first. Several tests assert on the intent a tap starts, and Robolectric's
 * getNextStartedActivity takes intents off a queue, so the order of clicks within a test matters.
 */
package com.rallavik.waimai.merchant;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.rallavik.waimai.R;
import com.rallavik.waimai.activity.AvOnlineShop;
import com.rallavik.waimai.activity.AvPublicShopCollection;
import com.rallavik.waimai.activity.AvPublicShopDetail;
import com.rallavik.waimai.activity.AvPublicShopSearch;
import com.rallavik.waimai.activity.Av_Recharge2ShopUp;
import com.rallavik.waimai.activity.Av_Temp_ShopGuide;
import com.rallavik.waimai.activity.MainActivity;
import com.rallavik.waimai.activity.ShareActivity;
import com.rallavik.waimai.model.Global;
import com.rallavik.waimai.model.ShareInfos;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Public shops (seed: 老周火锅 and 巷口小吃 of 美食, 洁净洗衣 of 生活服务; user 1 keeps 巷口小吃 as a favourite). */
@RunWith(RobolectricTestRunner.class)
public class PublicShopTest extends MerchantTestSupport {

    /**
     * Gets the fragment at the given page from the ViewPager's FragmentPagerAdapter and finds its
     * shop list in that fragment's view, so the fragment must already have a view; callers
     * therefore call it inside waits or after a wait has passed.
     */
    private static RecyclerView list(AvPublicShopSearch search, int page) {
        ViewPager pager = (ViewPager) search.findViewById(R.id.hcm_view_pager);
        return (RecyclerView) ((FragmentPagerAdapter) pager.getAdapter()).getItem(page).getView().findViewById(R.id.hcm_recv_publicshop);
    }

    /**
     * Reads the hcm_tmp1 text of each child now attached to the RecyclerView, so it sees only
     * laid-out rows, not every adapter item. With no adapter set the loop never runs and the
     * result is empty, which lets waits call it before data arrives.
     */
    static List<String> titles(RecyclerView list) {
        List<String> out = new ArrayList<>();
        for (int i = 0; list.getAdapter() != null && i < list.getChildCount(); i++) {
            out.add(((TextView) list.getChildAt(i).findViewById(R.id.hcm_tmp1)).getText().toString());
        }
        return out;
    }

    @Test
    public void shopsAreFoundByLabelSubLabelAndKeywordAndOpened() throws Exception {
        loginAs("13800000001", "123456");
        // the online mall's 云联商家 category
        final AvOnlineShop mall = launch(AvOnlineShop.class);
        final GridView cates = (GridView) mall.findViewById(R.id.title_gv);
        // The grid must hold its three category tiles before position 2, the third, is clicked;
        // that tile starts the public-shop search, as the cast below requires.
        waitUntil(() -> cates.getCount() == 3);
        cates.performItemClick(null, 2, 2);
        final AvPublicShopSearch search = (AvPublicShopSearch) followStarted();
        // Both the label data and two rows on page 0 are awaited, because the first top label
        // holds the two food shops in seed order.
        waitUntil(() -> search.mLableBigData != null && titles(list(search, 0)).size() == 2);
        final RecyclerView food = list(search, 0);
        assertEquals(Arrays.asList("老周火锅", "巷口小吃"), titles(food));
        // A row's second line joins the shop's sub-label and street address with tab, bar, tab.
        assertEquals("火锅\t|\t潜山路120号", ((TextView) food.getChildAt(0).findViewById(R.id.hcm_tmp2)).getText().toString());

        // The sub-label flow layout is found from the list's grandparent; child 1 is the sub-label
        // under which only 巷口小吃 is listed.
        ViewGroup subLabels = (ViewGroup) ((View) food.getParent().getParent()).findViewById(R.id.hcm_tmp_flowlayout);
        click(subLabels.getChildAt(1));
        waitUntil(() -> titles(food).equals(Arrays.asList("巷口小吃")));
        // a keyword that no 小吃 has empties the list; without the sub-label it finds the shop
        EditText keywords = (EditText) search.findViewById(R.id.hcm_public_shop_search_keywords);
        shadowOf(search).setCurrentFocus(keywords);
        keywords.setText("火锅");
        // The keyword search runs while the sub-label is still selected, so both filters apply and
        // nothing matches; the next click on the same sub-label clears it and leaves only the
        // keyword, which finds 老周火锅.
        keywords.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitUntil(() -> titles(food).isEmpty());
        click(subLabels.getChildAt(1));
        waitUntil(() -> titles(food).equals(Arrays.asList("老周火锅")));
        click(food.getChildAt(0));
        // Tapping the row starts the detail screen with the shop id as the string extra cloud_id,
        // 1 for 老周火锅.
        Intent opened = shadowOf(search).getNextStartedActivity();
        assertEquals(AvPublicShopDetail.class.getName(), opened.getComponent().getClassName());
        assertEquals("1", opened.getStringExtra("cloud_id"));

        // Choosing the second top label by its text shows pager page 1, whose list holds the only
        // 生活服务 shop.
        click(find(search.getWindow().getDecorView(), "生活服务"));
        waitUntil(() -> titles(list(search, 1)).equals(Arrays.asList("洁净洗衣")));
    }

    @Test
    public void aShopIsShownAndCalledNavigatedToSharedAndPaid() throws Exception {
        loginAs("13800000001", "123456");
        AvPublicShopDetail d = detail("1");
        assertEquals("老周火锅", text(d, R.id.shop_name));
        assertEquals("安徽省合肥市蜀山区潜山路120号", text(d, R.id.hcm_tmp12));
        assertEquals("3张", text(d, R.id.hcm_tmp7));
        assertEquals("周一 ～ 周日", text(d, R.id.hcm_tmp5));
        assertEquals("10:00-22:00", text(d, R.id.hcm_tmp13));
        // The shop id is kept as the tag of hcm_tmp6, not shown as text.
        assertEquals("1", d.findViewById(R.id.hcm_tmp6).getTag());

        Activity guide = open(d.findViewById(R.id.hcm_tmp10));
        assertTrue(guide instanceof Av_Temp_ShopGuide);
        // The guide screen prints name, full address and the coordinates with six decimals, one
        // per line.
        assertEquals("老周火锅\n安徽省合肥市蜀山区潜山路120号\n经纬度：31.821000,117.229000", text(guide, R.id.hcm_plain_info));

        // The first attempt runs through the confirm dialog without the CALL_PHONE permission and
        // ends in a toast; after the grant, the same two taps start an ACTION_CALL to the shop's
        // number.
        click(d.findViewById(R.id.hcm_tmp9));
        click(find(dialog(), "确定"));
        assertEquals("请设置允许本应用拨打电话的权限", toast());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        click(d.findViewById(R.id.hcm_tmp9));
        click(find(dialog(), "确定"));
        Intent call = shadowOf(d).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:0551-62000001", call.getDataString());

        // an invite shared before leaves a picture file as the share photo
        Global.share = new ShareInfos();
        // photoIsFile starts as true so the test shows that opening the share screen sets it to
        // false and points share_photo at the shop's picture under attachs/cloud.
        Global.share.photoIsFile = true;
        assertTrue(open(d.findViewById(R.id.hcm_shop_share)) instanceof ShareActivity);
        assertEquals("老周火锅", Global.share.share_title);
        assertFalse(Global.share.photoIsFile);
        assertTrue(Global.share.share_photo.endsWith("/attachs/cloud/1.png"));

        click(d.findViewById(R.id.hcm_tmp8));
        // The pay button starts the shop payment screen with the payee's mobile as gather_mobile.
        Intent pay = shadowOf(d).getNextStartedActivity();
        assertEquals(Av_Recharge2ShopUp.class.getName(), pay.getComponent().getClassName());
        assertEquals("13800000012", pay.getStringExtra("gather_mobile"));
    }

    @Test
    public void aShopWithoutAlbumOrNotLoadedSaysSo() throws Exception {
        loginAs("13800000001", "123456");
        AvPublicShopDetail d = detail("2");
        // Shop 2 opens on separate weekdays, so its days are listed with commas instead of as a
        // range.
        assertEquals("周一,周三,周五", text(d, R.id.hcm_tmp5));
        click(d.findViewById(R.id.hcm_tmp15));
        // Shop 2 has no album, so the album tap only shows a toast.
        assertEquals("未获取到商家相册", toast());

        // Launched with no shop id, the detail screen loads no shop, and the favourite button only
        // shows a toast.
        AvPublicShopDetail none = launch(AvPublicShopDetail.class);
        click(none.findViewById(R.id.hcm_shop_collect));
        assertEquals("商家信息未成功加载，请重新打开", toast());
    }

    @Test
    public void aFavouriteIsListedFirstAndCanBeTakenOff() throws Exception {
        MainActivity m = openMine("13800000001", "123456");
        AvPublicShopDetail d = detail("1");
        click(d.findViewById(R.id.hcm_shop_collect));
        // Keeping shop 1 gives user 1 two favourites, shop 1 plus the seeded 巷口小吃.
        waitUntil(() -> toast().equals("收藏成功！"));

        // Mine's collect entry opens a screen whose public-shop entry opens the favourites list.
        Activity kept = open(open(m.findViewById(R.id.hcm_mine_gp_collect)).findViewById(R.id.collect_publishop_ll));
        final RecyclerView list = (RecyclerView) kept.findViewById(R.id.hcm_recv_publicshop);
        waitUntil(() -> titles(list).size() == 2);
        // The newly kept shop is listed before the seeded one.
        assertEquals(Arrays.asList("老周火锅", "巷口小吃"), titles(list));
        final AvPublicShopDetail again = (AvPublicShopDetail) open(list.getChildAt(0));
        waitUntil(() -> text(again, R.id.shop_name).equals("老周火锅"));
        // The same button on a kept shop takes it off.
        click(again.findViewById(R.id.hcm_shop_collect));
        waitUntil(() -> toast().equals("取消收藏成功！"));

        // A freshly launched collection screen loads the list again and now shows only the seeded
        // favourite.
        final RecyclerView after = (RecyclerView) launch(AvPublicShopCollection.class).findViewById(R.id.hcm_recv_publicshop);
        waitUntil(() -> titles(after).equals(Arrays.asList("巷口小吃")));
    }
}
