package com.rallavik.waimai.info;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.database.DataSetObserver;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.rallavik.waimai.R;
import com.rallavik.waimai.activity.MessageActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/** The message centre: the unread messages, and a tap marks one read. */
@RunWith(RobolectricTestRunner.class)
public class MessageTest extends InfoTestSupport {

    private static String title(ListView list, int position) {
        View row = list.getAdapter().getView(position, null, list);
        return ((TextView) row.findViewById(R.id.message_title)).getText().toString();
    }

    /** Drags the list's pull-to-refresh container up (load more), lets go, and lets its delayed request start. */
    private static void pullUp(ListView list) {
        View spring = (View) list.getParent();
        long t = SystemClock.uptimeMillis();
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        float[] ys = {600, 540, 0, 0};
        for (int i = 0; i < actions.length; i++) {
            MotionEvent e = MotionEvent.obtain(t, t + i * 10, actions[i], 100, ys[i], 0);
            spring.dispatchTouchEvent(e);
            e.recycle();
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
    }

    @Test
    public void listsTheUnreadMessagesOnceAndATapMarksOneRead() throws Exception {
        loginAs("13800000001", "123456");
        MessageActivity a = launch(MessageActivity.class);
        final ListView list = (ListView) a.findViewById(R.id.message_listview);
        waitUntil(() -> list.getCount() > 0);
        // the read one of the seed's three is left out, the newest comes first
        assertEquals(2, list.getCount());
        assertEquals("订单已送达", title(list, 0));
        assertEquals("美食节活动提醒", title(list, 1));

        // loading more asks for the next page, which is empty: no message shows twice
        final int[] answers = {0};
        list.getAdapter().registerDataSetObserver(new DataSetObserver() {
            @Override
            public void onChanged() {
                answers[0]++;
            }
        });
        pullUp(list);
        waitUntil(() -> answers[0] > 0);
        assertEquals(2, list.getCount());

        shadowOf(list).performItemClick(0);
        waitUntil(() -> list.getCount() == 1);
        assertEquals("美食节活动提醒", title(list, 0));
        // the server keeps it read
        ListView again = (ListView) launch(MessageActivity.class).findViewById(R.id.message_listview);
        waitUntil(() -> again.getCount() == 1);
    }

    @Test
    public void withoutLoginTheServerRefusesTheList() throws Exception {
        MessageActivity a = launch(MessageActivity.class);
        waitUntil(() -> toast().equals("登录已超时，请重新登录"));
        assertEquals(0, ((ListView) a.findViewById(R.id.message_listview)).getCount());
    }
}
