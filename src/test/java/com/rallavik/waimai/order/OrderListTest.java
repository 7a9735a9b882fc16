package com.rallavik.waimai.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ListView;

import com.rallavik.waimai.R;
import com.rallavik.waimai.activity.MainActivity;
import com.rallavik.waimai.model.Items;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class OrderListTest extends OrderTestSupport {

    @Test
    public void listsOrdersInProgressAndDoneNewestFirstAndReloadsWhenPulled() throws Exception {
        MainActivity main = openOrderTab();
        final ListView doing = list(main, "1"), done = list(main, "2");
        waitUntil(() -> doing.getAdapter().getCount() == 5 && done.getAdapter().getCount() == 2);
        assertEquals("1006", ((Items) doing.getAdapter().getItem(0)).order_id);
        List<String> unpaid = visibleTexts(row(doing, "1006"));
        assertTrue(unpaid.toString(), unpaid.containsAll(Arrays.asList("川香小厨", "订单待支付", "￥33.00", "去支付")));
        List<String> cancelled = visibleTexts(row(done, "1003"));
        assertTrue(cancelled.toString(), cancelled.containsAll(Arrays.asList("订单已取消", "商家已打烊", "再来一单")));
        // a row's goods list keeps its own order's products once another row is drawn
        ListView goods = (ListView) row(doing, "1006").findViewById(R.id.goods_list);
        row(doing, "1001");
        assertEquals(1, goods.getAdapter().getCount());
        assertTrue(visibleTexts(goods.getAdapter().getView(0, null, goods)).contains("麻婆豆腐"));

        // pulling up asks for page 2, which is empty: the rows stay
        pull(doing, -1500);
        waitUntil(() -> doing.getTranslationY() == 0);
        assertEquals(5, doing.getAdapter().getCount());

        // the rider's delivered order is confirmed elsewhere; pulling down shows the lists as they are now
        assertEquals("0", server("order/confirm", "{\"order_id\":\"1005\"}").get("error").getAsString());
        pull(doing, 1500);
        waitUntil(() -> doing.getAdapter().getCount() == 4);
        assertEquals(-1, position(doing, "1005"));
        pull(done, 1500);
        waitUntil(() -> done.getAdapter().getCount() == 3);
        assertTrue(visibleTexts(row(done, "1005")).contains("评价得积分"));
    }

    @Test
    public void hurriesAndConfirmsFromTheRows() throws Exception {
        MainActivity main = openOrderTab();
        final ListView doing = list(main, "1");
        waitUntil(() -> doing.getAdapter().getCount() == 5);

        // the rider is on the way to the shop: hurry
        View riding = row(doing, "1001");
        assertTrue(visibleTexts(riding).contains("配送员正在取餐"));
        click(riding.findViewById(R.id.order_right_tv));
        waitUntil(() -> "催单成功！".equals(toast()));
        assertTrue(order("1001").getAsJsonArray("logs").get(0).getAsJsonObject().get("log").getAsString().contains("催单"));
        // a second hurry within ten minutes is refused with the server's reason
        click(row(doing, "1001").findViewById(R.id.order_right_tv));
        waitUntil(() -> toast().contains("您已催过单了"));

        // delivered: confirm receipt, the order moves to the done list awaiting its review
        View delivered = row(doing, "1005");
        assertEquals("确认送达", ((android.widget.TextView) delivered.findViewById(R.id.order_right_tv)).getText().toString());
        click(delivered.findViewById(R.id.order_right_tv));
        waitUntil(() -> "订单已完成！".equals(toast()) && doing.getAdapter().getCount() == 4);
        assertEquals("8", order("1005").get("order_status").getAsString());
    }
}
