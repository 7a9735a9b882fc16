/*
 * Process-wide static state shared between screens: cart selections and counts, order totals and
 * points, chosen coupon, hongbao and address, photo lists, configuration and the current location.
 * No method here resets or guards these fields, so the last writer decides what every later reader
 * sees.
 */
package com.rallavik.waimai.model;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class Global {


    /**
     * Starts as an empty string, while the other String fields start null.
     */
    public static String Tag="";
    public static String WX_TAG;
    public static HashMap<String, Integer> found_maps = new HashMap<>();
    public static HashMap<String, Integer> shop_maps = new HashMap<>();
    public static HashMap<String, Integer> shop_type_maps = new HashMap<>();
    // 商品 key = product_id
    public static HashMap<String, Integer> shop_goods_maps = new HashMap<>();
    // 选中的商品
    public static List<ProductInfo> productList = new ArrayList<>();
    public static List<CateList> productsList = new ArrayList<>();
    public static String overTime;
    //转发信息
    public static ShareInfos share;
    public static Data appInfos;
    public static String usergent;


    //选中的商品 - 描述
    public static HashMap<String, LinkedHashMap<String,Integer>> selectedProduct4Des=new LinkedHashMap<>();
    public static Map<String, Integer> selectedProduct = new HashMap<>();
    /**
     * Starts null, unlike productList and productsList, so readers must check it before iterating.
     */
    public static List<Product> selectedProducts;
    //订单编号Map
    public static HashMap<String, String> order_maps = new HashMap<>();
    //订单数量
    public static int number;
    /**
     * shop_number and shop_totalprice sit beside number and totalprice as a second, separate set
     * of totals.
     */
    public static int shop_number;
    //订单价格
    public static float shop_totalprice;
    //订单价格
    public static float totalprice;
    //订单积分
    public static float jifen;
    //选择的转发图片
    public static List<String> pics;
    public static List<String> commentphoto;
    //选中的图片
    public static List<String> selectedPhotos;
    public static boolean isQRImage;
    public static boolean isClick;
    public static Data shopData;
    public static String amount;
    public static String note;
    public static String coupon_id;
    public static String coupon;
    public static String wx_type;
    public static String address;
    public static String house;
    public static String hongbao_id;
    //文件路径
    public static String filePath;
    //配置
    public static ConfigInfos config;
    public static String name;
    public static String mobile;
    public static String verifyCode;
    public static String addr_lat;
    public static String addr_lng;
    public static String addr_id;
    public static List<CateList> other_cate;
    public static AddrInfos shop;
    public static CommentInfos comment;
    public static StaffInfos staff;
    public static String startTime;
    public static String note4edit;
    //定位
    public static double lat;
    public static double lng;
    public static String cityCode;


}
