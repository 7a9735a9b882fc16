package com.rallavik.waimai.activity;

/**
 * 说明：二维码解析器
 */

public class AvQRCodeAnalyze {
}
