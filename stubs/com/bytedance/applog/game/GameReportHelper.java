package com.bytedance.applog.game;

import com.bytedance.applog.AppLog;

import org.json.JSONObject;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stand-in for AppLog's game events: each builds its parameters and goes through onEventV3.
 */
public class GameReportHelper {

    public static void onEventRegister(String method, boolean isSuccess) {
        AppLog.onEventV3("register", params("method", method, "is_success", isSuccess));
    }

    public static void onEventLogin(String method, boolean isSuccess) {
        AppLog.onEventV3("log_in", params("method", method, "is_success", isSuccess));
    }

    public static void onEventPurchase(String type, String paymentType, String goodName, int quantity,
                                       String goodId, String currency, boolean isSuccess, int price) {
        AppLog.onEventV3("purchase", params("type", type, "payment_type", paymentType, "good_name", goodName,
                "quantity", quantity, "good_id", goodId, "currency", currency, "is_success", isSuccess, "price", price));
    }

    private static JSONObject params(Object... keysAndValues) {
        Map<String, Object> params = new LinkedHashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            params.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        return new JSONObject(params);
    }
}
