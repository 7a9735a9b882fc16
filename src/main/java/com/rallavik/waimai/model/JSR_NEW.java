package com.rallavik.waimai.model;

/**
 * Generic wrapper where the caller picks T, the type of dat. err is a String at this level, so
 * compare it with "0", not with 0.
 */
public class JSR_NEW<T> {

    /**
     * dat :
     *
     "dat": {
     "err": 0,
      "msg": "获取成功",
       "obj": {
       "attach_url": null,
       "total": 2,
       "list": [
       {
       "order_id": "791823539",
       "total_price": "3.00",
       "address": "附近",
       "pei_type": "10",
       "date": "2017年05月16日 11:04",

          "dateline": "1494904056",
       "staff_name": null,
       "is_deliver": "1"
       },
       {
       "order_id": "791823338",
       "total_price": "5.00",
       "address": "附近",
       "pei_type": "10",
       "date": "2017年05月16日 11:04",
           "dateline": "1494903864",
       "staff_name": null,
       "is_deliver": "1"
       }
       ]
       },
       "code": 0
       }
     */
    public T dat;

    public String msg;
    public String err;
}
