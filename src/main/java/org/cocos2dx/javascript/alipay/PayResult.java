/*
 * Copies the resultStatus and result entries of the map once, in the constructor; a key the map
 * lacks leaves its field null.
 */
package org.cocos2dx.javascript.alipay;

import java.util.Map;

/**
 * The result map that PayTask.payV2 returns.
 */
public class PayResult {
    private final String resultStatus;
    private final String result;

    public PayResult(Map<String, String> rawResult) {
        resultStatus = rawResult.get("resultStatus");
        result = rawResult.get("result");
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResult() {
        return result;
    }
}
