/*
 * One description group for a product: id, title and a list of desc_info strings.
 */
package com.rallavik.waimai.model;

import java.util.List;

public class ProductDesc {

    public String desc_id;
    public String desc_title;
    public String product_id;
    public List<String> desc_info;
}
