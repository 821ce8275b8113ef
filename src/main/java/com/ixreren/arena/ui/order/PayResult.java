package com.ixreren.arena.ui.order;

import java.util.Map;

/**
 * The result map that the Alipay SDK's PayTask.payV2 returns: its "resultStatus" code (9000 paid,
 * 8000 and 6004 still being processed, others failed or cancelled) and its "memo" text.
 */
public class PayResult {

    private String resultStatus;
    private String memo;

    public PayResult(Map<String, String> rawResult) {
        if (rawResult == null) {
            return;
        }
        resultStatus = rawResult.get("resultStatus");
        memo = rawResult.get("memo");
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getMemo() {
        return memo;
    }
}
