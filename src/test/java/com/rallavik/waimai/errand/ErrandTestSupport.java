package com.rallavik.waimai.errand;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.Instrumentation;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.rallavik.waimai.AppTestSupport;
import com.rallavik.waimai.R;
import com.rallavik.waimai.activity.HongBaoActivity;
import com.rallavik.waimai.fragment.RunFragment;
import com.rallavik.waimai.model.Global;

import org.junit.Before;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Helpers of the errand and mall tests: the errand home, pickers, dialogs, toasts and started screens. */
abstract class ErrandTestSupport extends AppTestSupport {

    /** The app's statics start as in a new process: no screen result pending, an empty mall cart. */
    @Before
    public void freshGlobals() {
        Global.Tag = "";
        Global.found_maps.clear();
        Global.productList.clear();
        Global.number = 0;
        Global.totalprice = 0;
        Global.jifen = 0;
    }

    /** The errand home (RunFragment) in its host, once it has loaded the errand prices. */
    RunFragment errandHome() throws Exception {
        Global.config = null;
        FragmentActivity host = launch(FragmentActivity.class);
        RunFragment run = new RunFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, run).commitNow();
        waitUntil(() -> Global.config != null);
        return run;
    }

    /** Launches the screen the app started last, checking that it is of the class. */
    @SuppressWarnings("unchecked")
    <T extends Activity> T follow(Class<T> cls) throws Exception {
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
        assertEquals(cls.getName(), next == null ? null : next.getComponent().getClassName());
        return (T) followStarted();
    }

    /** Opens the red packets from the form's row, picks the only one and comes back to the form. */
    void pickTheRedPacket(Activity form, int rowId) throws Exception {
        click(form.findViewById(rowId));
        HongBaoActivity packets = follow(HongBaoActivity.class);
        final ListView list = (ListView) packets.findViewById(R.id.hongbao_lv);
        waitUntil(() -> list.getCount() == 1);
        clickRow(list, 0);
        resume(form);
    }

    /** Waits until the app starts a screen of the class. */
    static void waitStarted(Class<?> cls) throws Exception {
        waitUntil(() -> {
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
            return next != null && next.getComponent() != null && next.getComponent().getClassName().equals(cls.getName());
        });
    }

    /** The screen comes back to the front (after the one it started has finished). */
    static void resume(Activity a) {
        new Instrumentation().callActivityOnPause(a);
        new Instrumentation().callActivityOnResume(a);
        idle();
    }

    static void type(Activity a, int id, String text) {
        type(a.findViewById(id), text);
    }

    static void type(View edit, String text) {
        ((EditText) edit).setText(text);
    }

    static String text(Activity a, int id) {
        return text(a.getWindow().getDecorView(), id);
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    static String toast() {
        return String.valueOf(ShadowToast.getTextOfLatestToast());
    }

    static Dialog dialog() {
        return ShadowDialog.getLatestDialog();
    }

    /** Clicks the first visible text under the view that reads the text. */
    static void clickText(View root, String text) {
        View v = find(root, text);
        if (v == null) throw new AssertionError("no \"" + text + "\" in " + visibleTexts(root));
        click(v);
    }

    private static View find(View v, String text) {
        if (v.getVisibility() != View.VISIBLE) return null;
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) return v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View found = find(((ViewGroup) v).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }

    /** Turns the wheels of the picker shown over the screen to the values and confirms. */
    static void pick(Activity a, int... values) {
        View root = a.getWindow().getDecorView();
        NumberPicker first = wheel(root);
        ViewGroup wheels = (ViewGroup) first.getParent();
        for (int i = 0; i < values.length; i++) {
            // setValue tells no listener, as a turn by hand does: tell it, so the picker refills the wheels after it
            NumberPicker wheel = (NumberPicker) wheels.getChildAt(i);
            int old = wheel.getValue();
            wheel.setValue(values[i]);
            NumberPicker.OnValueChangeListener turned = shadowOf(wheel).getOnValueChangeListener();
            if (turned != null) turned.onValueChange(wheel, old, values[i]);
        }
        clickText((View) wheels.getParent(), "确定");
    }

    private static NumberPicker wheel(View v) {
        if (v instanceof NumberPicker && v.getVisibility() == View.VISIBLE) return (NumberPicker) v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            NumberPicker found = wheel(((ViewGroup) v).getChildAt(i));
            if (found != null) return found;
        }
        return null;
    }

    /** Clicks the row of the list at the position. */
    static void clickRow(AbsListView list, int position) {
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        idle();
    }

    /** Clicks the item of the action sheet shown last. */
    static void sheet(int position) {
        clickRow((ListView) dialog().findViewById(R.id.hcm_sheet_list), position);
    }
}
