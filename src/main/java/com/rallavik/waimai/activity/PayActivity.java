/*
 * Base for payment screens: it creates a WaiMaiPay or ShopOrderPay helper on first use and keeps
 * it for later calls.
 */
package com.rallavik.waimai.activity;

import com.rallavik.waimai.util.ShopOrderPay;
import com.rallavik.waimai.util.WaiMaiPay;

public abstract class PayActivity extends Av_Pay {

    private WaiMaiPay pay;
    private ShopOrderPay orderPay;

    /**
     * The WaiMaiPay is built with the listener passed on the first call.
     */
    public void pay(String ids, float money, int type, WaiMaiPay.OnPayListener l) {
        if (pay == null) {
            pay = new WaiMaiPay(this, l);
        }
        pay.pay(ids, money, type);
    }


    /**
     * deduction and the listener are used only when the ShopOrderPay is first created.
     */
    public void setOrderPay(String ids, float money, int type, int deduction, ShopOrderPay.OnPayListener l) {
        if (orderPay == null) {
            orderPay = new ShopOrderPay(this, deduction, l);
        }
        orderPay.pay(ids, money, type);
    }


}
