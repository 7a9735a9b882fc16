/*
 * Covers the reviews and info parts of the shop page, run with a 1200dp screen height. Review
 * tests count and filter reviews by type and check a shop whose reviews run out at once. Info
 * tests check the phone, hours and coupon count, then tap each info entry and check the intent it
 * starts. They also cover the call permission, the map screen's marker and camera, and the report
 * form. Every test opens the shop through openShop, which waits for the shop detail to load.
 */
package com.rallavik.waimai.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.Marker;
import com.rallavik.waimai.R;
import com.rallavik.waimai.activity.AvViewPagerPhoto;
import com.rallavik.waimai.activity.GetTicketActivity;
import com.rallavik.waimai.activity.ReportActivity;
import com.rallavik.waimai.activity.ShopActivity;
import com.rallavik.waimai.activity.ShopMapActivity;
import com.rallavik.waimai.util.Utils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** The reviews and the info tabs of a shop. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1200dp")
public class ShopTabsTest extends ShopTestSupport {

    /**
     * Visible review texts; used inside waits because each filter reloads the list asynchronously.
     */
    private static List<String> reviews(ShopActivity shop) {
        return visibleTexts(shop.findViewById(R.id.comment_list));
    }

    @Test
    public void readsTheReviewsByType() throws Exception {
        final ShopActivity shop = openShop("1", null);
        // The counts are all 3, good 1, bad 1, so one of the three reviews is in neither filter.
        assertEquals("全部(3)", text(shop, R.id.total_comment));
        assertEquals("好评(1)", text(shop, R.id.good_comment));
        assertEquals("差评(1)", text(shop, R.id.low_comment));
        waitUntil(() -> reviews(shop).contains("送得太慢了") && reviews(shop).contains("分量足，味道好"));

        click(shop.findViewById(R.id.good_comment));
        waitUntil(() -> !reviews(shop).contains("送得太慢了"));
        // Under the good filter the shop's reply is shown along with the review.
        assertTrue(reviews(shop).toString(), reviews(shop).contains("商家：谢谢惠顾"));
        click(shop.findViewById(R.id.low_comment));
        waitUntil(() -> reviews(shop).contains("送得太慢了") && !reviews(shop).contains("分量足，味道好"));

        click(shop.findViewById(R.id.total_comment));
        waitUntil(() -> reviews(shop).contains("分量足，味道好"));
        ((CheckBox) shop.findViewById(R.id.show_content)).setChecked(true);
        // Checking show_content leaves an adapter count of 2 reviews plus one more row.
        waitUntil(() -> ((ListView) shop.findViewById(R.id.comment_list)).getAdapter().getCount() == 2 + 1);
    }

    @Test
    public void aShopWithoutReviewsHasNoMoreToLoad() throws Exception {
        ShopActivity shop = openShop("2", null);
        waitUntil(() -> reviews(shop).contains("没有更多数据了"));
        // Shop 2 has no reviews: the list shows only its end-of-data row, and the load-more view
        // is INVISIBLE, not GONE.
        assertEquals(View.INVISIBLE, shop.findViewById(R.id.hcm_load_more).getVisibility());
    }

    @Test
    public void showsTheInfoAndOpensCouponsPhotosMapReportAndCall() throws Exception {
        // The permission is granted first so the dial path reaches ACTION_CALL;
        // callingNeedsThePhonePermission leaves it out.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        ShopActivity shop = openShop("1", null);
        assertEquals("13900000001", text(shop, R.id.shop_phone));
        // The hours are compared after trim(), so whitespace around the shown text does not fail
        // the test.
        assertEquals("09:00-21:00", text(shop, R.id.shop_time).trim());
        assertEquals("1张优惠券", text(shop, R.id.quan_count));

        click(shop.findViewById(R.id.quan_layout));
        Intent coupons = started();
        assertEquals(GetTicketActivity.class.getName(), coupons.getComponent().getClassName());
        assertEquals("1", coupons.getStringExtra("shop_id"));
        GridView photos = (GridView) shop.findViewById(R.id.shop_img);
        photos.performItemClick(null, 0, 0);
        assertEquals(AvViewPagerPhoto.class.getName(), started().getComponent().getClassName());
        click(shop.findViewById(R.id.shop_address));
        Intent map = started();
        assertEquals(ShopMapActivity.class.getName(), map.getComponent().getClassName());
        // The latitude travels as a string written with six decimals.
        assertEquals("31.820000", map.getStringExtra("lat"));
        click(shop.findViewById(R.id.report_shop));
        assertEquals("好味快餐", started().getStringExtra("shopName"));

        click(shop.findViewById(R.id.shop_phone));
        // Dialing first asks in a dialog; the call starts only from its positive button.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.positive));
        Intent call = started();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:13900000001", call.getDataString());
    }

    @Test
    public void callingNeedsThePhonePermission() throws Exception {
        ShopActivity shop = openShop("1", null);
        click(shop.findViewById(R.id.shop_phone));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.positive));
        // Without the permission, the positive button only shows this toast instead of starting a
        // call.
        assertEquals("请设置允许本应用拨打电话的权限", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theShopMapCentresOnTheShopWithItsMarker() throws Exception {
        ShopActivity shop = openShop("1", null);
        click(shop.findViewById(R.id.shop_address));
        ShopMapActivity map = (ShopMapActivity) followStarted();
        assertEquals("商家地址", text(map, R.id.title_name));
        AMap amap = ((MapView) map.findViewById(R.id.shop_map_view)).getMap();
        Marker marker = amap.getMapScreenMarkers().get(0);
        assertEquals("商家地址", marker.getTitle());
        // the shop's Baidu point, converted for the map
        assertEquals(Utils.bd_lat(31.82, 117.228), marker.getPosition().latitude, 1e-9);
        // The shop point (31.82, 117.228) is passed through Utils.bd_lat and bd_lon, and the
        // marker must match the result within 1e-9.
        assertEquals(Utils.bd_lon(31.82, 117.228), marker.getPosition().longitude, 1e-9);
        assertEquals(marker.getPosition().latitude, amap.getCameraPosition().target.latitude, 1e-9);
        // The camera is centred on the marker and the zoom must be exactly 16.
        assertEquals(16, amap.getCameraPosition().zoom, 0);
    }

    @Test
    public void reportsTheShopAndRefusesAnEmptyReport() throws Exception {
        loginAs("13800000001", "123456");
        ShopActivity shop = openShop("1", null);
        click(shop.findViewById(R.id.report_shop));
        final ReportActivity report = (ReportActivity) followStarted();
        assertEquals("请写下举报好味快餐的原因", ((EditText) report.findViewById(R.id.feedback_content)).getHint().toString());
        // An empty report is refused with a toast and the screen stays open; a filled one finishes
        // it with a success toast.
        click(report.findViewById(R.id.feedback_submit));
        assertEquals("请输入举报内容", ShadowToast.getTextOfLatestToast());
        ((EditText) report.findViewById(R.id.feedback_content)).setText("菜里有异物");
        click(report.findViewById(R.id.feedback_submit));
        waitUntil(report::isFinishing);
        assertEquals("举报成功，我们会尽快处理", ShadowToast.getTextOfLatestToast());
    }
}
