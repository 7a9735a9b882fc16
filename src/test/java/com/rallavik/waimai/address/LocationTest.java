/*
 * Robolectric tests for the screens that set where the user browses or orders. They cover the
 * search screen with location permission granted, its city list and place tips, the checkout
 * address list split by a shop's range, and the home screen's dialog of saved addresses when the
 * permission is never granted. Each test launches a screen and waits on a condition over its lists
 * or texts. It then picks a row and checks the result code and extras handed back, or the screen
 * that was started. The list, pick and row helpers come from AddressTest.
 */
package com.rallavik.waimai.address;

import static com.rallavik.waimai.address.AddressTest.list;
import static com.rallavik.waimai.address.AddressTest.pick;
import static com.rallavik.waimai.address.AddressTest.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.rallavik.waimai.AppTestSupport;
import com.rallavik.waimai.R;
import com.rallavik.waimai.activity.ChooseAddrActivity;
import com.rallavik.waimai.activity.MainActivity;
import com.rallavik.waimai.activity.SearchAddressActivity;
import com.rallavik.waimai.model.Global;
import com.rallavik.waimai.model.Items;
import com.rallavik.waimai.widget.city_side.City;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Choosing where to browse or deliver: current location, city, input tips, saved addresses. */
@RunWith(RobolectricTestRunner.class)
public class LocationTest extends AppTestSupport {

    /**
     * Grants the permission on the Robolectric application shadow before a screen launches; tests
     * that skip this call, such as homeWithoutLocation, run with it refused.
     */
    private static void grantLocation() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
    }

    /**
     * The cast fails with ClassCastException for any view that is not a TextView.
     */
    private static String text(View v) {
        return ((TextView) v).getText().toString();
    }

    @Test
    public void showsTheCurrentLocationAndPicksASavedAddress() throws Exception {
        grantLocation();
        loginAs("13800000001", "123456");
        final SearchAddressActivity s = launch(SearchAddressActivity.class);
        // Both lists must be filled before asserting: the three saved addresses of this user and
        // at least one nearby place.
        waitUntil(() -> list(s, R.id.hcm_get_addressid).getCount() == 3 && list(s, R.id.neighboring_address).getCount() > 0);
        assertEquals("合肥市蜀山区潜山路100号", text(s.findViewById(R.id.current_address)));
        assertEquals("合肥市", text(s.findViewById(R.id.hcm_city_select)));
        // Saved row 2 hands back the house number before the street, while the checkout list shows
        // the street first.
        pick(list(s, R.id.hcm_get_addressid), 2);
        Intent result = shadowOf(s).getResultIntent();
        // Result code 2 marks a saved address; the current location and an input tip both come
        // back with 1.
        assertEquals(2, shadowOf(s).getResultCode());
        assertEquals("2栋302合肥市瑶海区长江东路8号", result.getStringExtra("address"));
        // The 1e-9 tolerance makes the latitude match to the last digit shown.
        assertEquals(31.866, result.getDoubleExtra("lat", 0), 1e-9);
    }

    @Test
    public void choosesTheCurrentLocation() throws Exception {
        grantLocation();
        final SearchAddressActivity s = launch(SearchAddressActivity.class);
        // Without a login this test waits only for the current address text, then clicks it.
        waitUntil(() -> text(s.findViewById(R.id.current_address)).equals("合肥市蜀山区潜山路100号"));
        click(s.findViewById(R.id.current_address));
        assertEquals(1, shadowOf(s).getResultCode());
        assertEquals("合肥市蜀山区潜山路100号", shadowOf(s).getResultIntent().getStringExtra("address"));
        assertEquals(31.8206, shadowOf(s).getResultIntent().getDoubleExtra("lat", 0), 1e-9);
    }

    @Test
    public void picksACityThenAPlaceFromTheInputTipsThere() throws Exception {
        // The extra "what" = "city" opens the search screen with its city panel visible.
        final SearchAddressActivity s = launch(SearchAddressActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SearchAddressActivity.class).putExtra("what", "city"));
        assertEquals(View.VISIBLE, s.findViewById(R.id.hcm_toggle_city).getVisibility());
        ListView cities = list(s, R.id.city_listview);
        // by pinyin: anqing, anshan, baoding, baotou, beijing
        assertEquals("鞍山", ((City) cities.getItemAtPosition(1)).getName());
        assertEquals("北京", ((City) cities.getItemAtPosition(4)).getName());
        // 南京 is found by scanning because its index depends on the pinyin order; if it were
        // absent, nanjing would stay -1.
        int nanjing = -1;
        for (int i = 0; i < cities.getCount(); i++) {
            if (((City) cities.getItemAtPosition(i)).getName().equals("南京")) nanjing = i;
        }
        pick(cities, nanjing);
        assertEquals("南京", text(s.findViewById(R.id.hcm_city_select)));
        // Picking a city sets the city label and hides the panel again before the place search
        // runs.
        assertEquals(View.GONE, s.findViewById(R.id.hcm_toggle_city).getVisibility());
        ((EditText) s.findViewById(R.id.input_address)).setText("新街口");
        click(s.findViewById(R.id.search));
        final ListView tips = list(s, R.id.neighboring_address);
        // The search for 新街口 in 南京 must give exactly one tip.
        waitUntil(() -> tips.getCount() == 1);
        assertTrue(visibleTexts(row(tips, 0)).contains("新街口百货"));
        pick(tips, 0);
        assertEquals(1, shadowOf(s).getResultCode());
        assertEquals("新街口百货", shadowOf(s).getResultIntent().getStringExtra("address"));
        assertEquals(32.0416, shadowOf(s).getResultIntent().getDoubleExtra("lat", 0), 1e-9);
    }

    @Test
    public void saysSoWhenTheTipsFindNothing() throws Exception {
        final SearchAddressActivity s = launch(SearchAddressActivity.class);
        ((EditText) s.findViewById(R.id.input_address)).setText("无此地址");
        click(s.findViewById(R.id.search));
        final View content = s.getWindow().getDecorView();
        // The no-result message is searched among all visible texts of the window, since it is not
        // a list row; the list must stay empty.
        waitUntil(() -> visibleTexts(content).contains(s.getString(R.string.没有搜索到相关地址)));
        assertEquals(0, list(s, R.id.neighboring_address).getCount());
    }

    @Test
    public void checkoutSplitsAddressesByTheShopsRangeAndPicksOneInRange() throws Exception {
        loginAs("13800000001", "123456");
        // as SubmitOrderActivity opens it for 好味快餐: its delivery range (km) and place
        final ChooseAddrActivity c = launch(ChooseAddrActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ChooseAddrActivity.class).putExtra("from", "order")
                        .putExtra("freight_stage", "5").putExtra("lat", "31.820000").putExtra("lng", "117.228000"));
        // The in list holds addresses within the shop's 5 km of its given coordinates, and the out
        // list holds the rest: two and one of the user's three.
        final ListView in = list(c, R.id.address_lv), out = list(c, R.id.stage_lv);
        waitUntil(() -> in.getCount() + out.getCount() == 3);
        assertEquals(2, in.getCount());
        assertEquals("合肥市瑶海区长江东路8号2栋302", text(row(out, 0).findViewById(R.id.address_addr)));
        // addr_id is cleared first, so the final check shows that the in-range pick set it.
        Global.addr_id = "";
        // An out-of-range row is not accepted, so the screen must stay open.
        pick(out, 0);
        assertFalse(c.isFinishing());
        // In-range row 1 stores address id 2 and closes the screen.
        pick(in, 1);
        assertEquals("2", Global.addr_id);
        assertTrue(c.isFinishing());
    }

    private MainActivity homeWithoutLocation() throws Exception {
        loginAs("13800000001", "123456");
        MainActivity main = launch(MainActivity.class);
        // Returns only once the latest dialog exists and is showing.
        waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        return main;
    }

    @Test
    public void homeOffersSavedAddressesWhenLocationIsRefusedAndShowsShopsNearTheOneChosen() throws Exception {
        final MainActivity main = homeWithoutLocation();
        Dialog d = ShadowDialog.getLatestDialog();
        ListView choices = (ListView) d.findViewById(R.id.type_select);
        // Four choices: three saved addresses, then 其他 last.
        assertEquals(4, choices.getCount());
        assertEquals("其他", text(row(choices, 3).findViewById(R.id.type_tv)));
        // Choosing saved address 2 sets the home address text and loads shops around it; the first
        // shop card must then be 城东面馆.
        pick(choices, 2);
        assertEquals("2栋302合肥市瑶海区长江东路8号", text(main.findViewById(R.id.address)));
        final BaseQuickAdapter<?, ?> shops =
                (BaseQuickAdapter<?, ?>) ((RecyclerView) main.findViewById(R.id.shop_list)).getAdapter();
        waitUntil(() -> shops.getData().size() > 0 && "城东面馆".equals(((Items) shops.getData().get(0)).title));
    }

    @Test
    public void homeAddressChoiceOtherOpensTheCityPicker() throws Exception {
        homeWithoutLocation();
        // Choice 3, 其他, starts the search screen in city mode instead of setting an address.
        pick((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.type_select), 3);
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(SearchAddressActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("city", next.getStringExtra("what"));
    }
}
