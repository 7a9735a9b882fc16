/*
 * Stand-in for the Alipay demo's com.alipay.sdk.pay.demo.PayResult: reads the fields of the result
 * string PayTask.pay returns, "resultStatus={..};memo={..};result={..}".
 */
package com.alipay.sdk.pay.demo;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Keeps only resultStatus and result; the Alipay demo class also keeps memo.
 */
public class PayResult {
    private static final Pattern FIELD = Pattern.compile("(\\w+)=\\{(.*?)\\}(?=;|$)");
    private String resultStatus;
    private String result;

    public PayResult(String rawResult) {
        if (rawResult == null) return;
        Matcher m = FIELD.matcher(rawResult);
        while (m.find()) {
            if (m.group(1).equals("resultStatus")) resultStatus = m.group(2);
            else if (m.group(1).equals("result")) result = m.group(2);
        }
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResult() {
        return result;
    }
}
