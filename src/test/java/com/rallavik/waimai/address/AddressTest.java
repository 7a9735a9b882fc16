/*
 * Robolectric tests for saved addresses, run against the seeded server: listing, deleting after a
 * confirm dialog, picking for an order, adding with the map picker and a label, and editing. Small
 * static helpers look up list views, build row views through the adapter, click items and idle the
 * main looper. Outcomes are checked by reopening the list, which reloads it, and by reading
 * Global's address fields.
 */
package com.rallavik.waimai.address;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.amap.api.maps.model.LatLng;
import com.rallavik.waimai.AppTestSupport;
import com.rallavik.waimai.R;
import com.rallavik.waimai.activity.AddAddressActivity;
import com.rallavik.waimai.activity.AddressActivity;
import com.rallavik.waimai.activity.SearchMapActivity;
import com.rallavik.waimai.model.Global;
import com.rallavik.waimai.util.Utils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

/** Saved addresses: list, delete, pick, add and edit (with the map picker). */
@RunWith(RobolectricTestRunner.class)
public class AddressTest extends AppTestSupport {

    /**
     * Launches AddressActivity with the given "from" extra and returns only once the list has a
     * row, so it suits users with at least one address.
     */
    private AddressActivity addresses(String from) throws Exception {
        final AddressActivity a = launch(AddressActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), AddressActivity.class).putExtra("from", from));
        waitUntil(() -> list(a, R.id.address_lv).getCount() > 0);
        return a;
    }

    static ListView list(Activity a, int id) {
        return (ListView) a.findViewById(id);
    }

    /**
     * Builds a new row view from the adapter with no recycled view, so each call returns a
     * separate view.
     */
    static View row(ListView list, int position) {
        return list.getAdapter().getView(position, null, list);
    }

    static void pick(ListView list, int position) {
        // Uses the position as the item id, then idles so the click's effects are visible to the
        // caller.
        list.performItemClick(row(list, position), position, position);
        idle();
    }

    /** Taps the delete button of the swipe menu behind the row. */
    private static void tapDelete(ListView list, int position) {
        ((ViewGroup) ((ViewGroup) row(list, position)).getChildAt(1)).getChildAt(0).performClick();
        // Runs queued looper work so the confirm dialog exists before callers read the latest
        // dialog.
        idle();
    }

    /** Clicks the row of the latest dialog's list at the position. */
    private static void pickInDialog(int position) {
        pick((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.type_select), position);
    }

    @Test
    public void listsDeletesAfterConfirmingAndPicksAnAddressForAnOrder() throws Exception {
        loginAs("13800000001", "123456");
        final AddressActivity a = addresses("order");
        final ListView list = list(a, R.id.address_lv);
        // The seeded user has three addresses, and the first carries the home label.
        assertEquals(3, list.getCount());
        assertTrue(visibleTexts(row(list, 0)).contains("家"));
        // delete the first row, then 确定
        tapDelete(list, 0);
        click(ShadowDialog.getLatestDialog().findViewById(R.id.positive));
        // After confirming, the former second address moves to row 0; picking it with "from" set
        // to "order" sets Global's id and latitude and closes the list.
        waitUntil(() -> list.getCount() == 2);
        assertTrue(visibleTexts(row(list, 0)).contains("合肥市蜀山区怀宁路200号华润大厦12楼"));
        pick(list, 0);
        assertEquals("2", Global.addr_id);
        assertEquals("31.821500", Global.addr_lat);
        assertTrue(a.isFinishing());
    }

    @Test
    public void fromMineATapPicksNothingAndCancelKeepsTheAddress() throws Exception {
        loginAs("13800000001", "123456");
        // Cleared first so the test can tell that a tap from mine sets nothing.
        Global.addr_id = "";
        AddressActivity a = addresses("mine");
        ListView list = list(a, R.id.address_lv);
        pick(list, 0);
        assertEquals("", Global.addr_id);
        assertFalse(a.isFinishing());
        tapDelete(list, 0);
        click(ShadowDialog.getLatestDialog().findViewById(R.id.negative));
        // Reopening reloads the list from the server, and it still has three rows after the
        // cancel.
        assertEquals(3, list(addresses("mine"), R.id.address_lv).getCount());
    }

    @Test
    public void addsAnAddressPickedOnTheMapWithALabel() throws Exception {
        loginAs("13800000001", "123456");
        click(addresses("mine").findViewById(R.id.address_add_ll));
        AddAddressActivity add = (AddAddressActivity) followStarted();
        ((EditText) add.findViewById(R.id.addr_account_et)).setText("小李");
        ((EditText) add.findViewById(R.id.addr_mobile_et)).setText("13900000009");
        // the map picker locates the device and lists the places around it, nearest first
        click(add.findViewById(R.id.addr_choice_et));
        // The intent is read without consuming it, so the map's result can be handed back to
        // AddAddressActivity against it.
        Intent toMap = shadowOf(add).peekNextStartedActivity();
        final SearchMapActivity map = (SearchMapActivity) followStarted();
        waitUntil(() -> list(map, R.id.listView1).getCount() > 0);
        // The nearest-first list has this place at index 2.
        assertEquals("绿地蓝海小区", ((TextView) row(list(map, R.id.listView1), 2).findViewById(R.id.point_title)).getText().toString());
        pick(list(map, R.id.listView1), 2);
        assertTrue(map.isFinishing());
        // Results are not delivered on their own, so the map's result is passed to the add screen
        // here.
        shadowOf(add).receiveResult(toMap, shadowOf(map).getResultCode(), shadowOf(map).getResultIntent());
        assertEquals("合肥市蜀山区潜山路66号", ((TextView) add.findViewById(R.id.addr_choice_et)).getText().toString());
        ((EditText) add.findViewById(R.id.addr_floor_et)).setText("5栋101");
        click(add.findViewById(R.id.addr_label_ll));
        // Dialog position 3 gives the school label.
        pickInDialog(3);
        assertEquals("学校", ((TextView) add.findViewById(R.id.addr_type_tv)).getText().toString());
        click(add.findViewById(R.id.addr_sure_tv));
        waitUntil(add::isFinishing);

        ListView list = list(addresses("mine"), R.id.address_lv);
        assertEquals(4, list.getCount());
        View added = row(list, 3);
        // The row shows the address and floor joined, and the contact name and mobile separated by
        // two spaces.
        assertTrue(visibleTexts(added).toString(), visibleTexts(added).containsAll(
                Arrays.asList("学校", "合肥市蜀山区潜山路66号5栋101", "小李  13900000009")));
        // the point is stored converted from the map's coordinates to Baidu's
        click(added.findViewById(R.id.address_edit));
        Intent edit = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        LatLng bd = Utils.google_bd_encrypt(31.818000, 117.226000);
        // Expected values are Utils.google_bd_encrypt applied to the picked place's coordinates,
        // 31.818000 and 117.226000, compared as strings.
        assertEquals(String.valueOf(bd.latitude), edit.getStringExtra("lat"));
        assertEquals(String.valueOf(bd.longitude), edit.getStringExtra("lng"));
    }

    @Test
    public void anAddressWithoutContactIsNotSaved() throws Exception {
        loginAs("13800000001", "123456");
        click(addresses("mine").findViewById(R.id.address_add_ll));
        AddAddressActivity add = (AddAddressActivity) followStarted();
        ((EditText) add.findViewById(R.id.addr_mobile_et)).setText("13900000009");
        click(add.findViewById(R.id.addr_sure_tv));
        // With no contact name the toast is expected at once and the screen stays open.
        assertEquals(add.getString(R.string.收货人姓名为空), ShadowToast.getTextOfLatestToast());
        assertFalse(add.isFinishing());
    }

    @Test
    public void editsAnAddressFromItsRow() throws Exception {
        loginAs("13800000001", "123456");
        ListView list = list(addresses("mine"), R.id.address_lv);
        click(row(list, 1).findViewById(R.id.address_edit));
        AddAddressActivity edit = (AddAddressActivity) followStarted();
        assertEquals("公司", ((TextView) edit.findViewById(R.id.addr_type_tv)).getText().toString());
        EditText house = (EditText) edit.findViewById(R.id.addr_floor_et);
        assertEquals("华润大厦12楼", house.getText().toString());
        house.setText("华润大厦15楼");
        click(edit.findViewById(R.id.addr_label_ll));
        // Position 0 of the label dialog leaves the row's tag hidden after saving.
        pickInDialog(0);
        click(edit.findViewById(R.id.addr_sure_tv));
        waitUntil(edit::isFinishing);

        list = list(addresses("mine"), R.id.address_lv);
        assertEquals(3, list.getCount());
        // The saved address is the street part with the edited floor appended.
        assertEquals("合肥市蜀山区怀宁路200号华润大厦15楼",
                ((TextView) row(list, 1).findViewById(R.id.address_addr)).getText().toString());
        assertEquals(View.GONE, row(list, 1).findViewById(R.id.address_tag).getVisibility());
    }

    @Test
    public void mapKeywordSearchHandsBackTheChosenPlace() throws Exception {
        final SearchMapActivity map = launch(SearchMapActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SearchMapActivity.class).putExtra("from", "addAddr"));
        EditText search = (EditText) map.findViewById(R.id.search_view);
        search.requestFocus();
        search.setText("华润");
        final ListView found = list(map, R.id.listView2);
        waitUntil(() -> found.getAdapter() != null && found.getCount() == 1);
        assertEquals(View.GONE, map.findViewById(R.id.maplinear).getVisibility());
        pick(found, 0);
        Intent result = shadowOf(map).getResultIntent();
        // Picking a result returns code 1 with the place's title, snippet and latitude.
        assertEquals(1, shadowOf(map).getResultCode());
        assertEquals("华润大厦", result.getStringExtra("Title"));
        assertEquals("合肥市蜀山区怀宁路200号", result.getStringExtra("Snippet"));
        assertEquals(31.8215, result.getDoubleExtra("lat", 0), 1e-9);
    }

    @Test
    public void mapFallsBackToTheDeviceLocationWhenTheGivenAddressIsNotFound() throws Exception {
        final SearchMapActivity map = launch(SearchMapActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SearchMapActivity.class)
                        .putExtra("addrStr", "无此地址").putExtra("searchCity", "合肥"));
        waitUntil(() -> list(map, R.id.listView1).getCount() > 0);
        assertEquals("该地址无法找到，自动定位到当前地址", ShadowToast.getTextOfLatestToast());
        assertEquals("老乡鸡(政务区店)",
                ((TextView) row(list(map, R.id.listView1), 0).findViewById(R.id.point_title)).getText().toString());
    }
}
