// Stand-in for the exchange-code service: the exchange gifts, each with its code, last day and props,
// are read from exchange_gifts.json in stubs/; the codes redeemed on this device are kept in
// SharedPreferences.
package com.mt.util;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import com.mt.act.Gift;
import com.mt.act.GiftType;
import com.mt.act.Prop;
import com.mt.act.VerifyCodeCallBack;
import com.mt.act.VerifyState;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.util.ArrayList;

public class MtActivity {
    private static JSONArray settings() {
        try {
            return new JSONArray(new String(MtActivity.class.getResourceAsStream("/exchange_gifts.json").readAllBytes(), StandardCharsets.UTF_8));
        } catch (IOException | JSONException e) {
            throw new IllegalStateException("exchange_gifts.json", e);
        }
    }

    private static Gift gift(JSONObject settings) {
        Gift gift = new Gift();
        gift.id = settings.optInt("id");
        gift.name = settings.optString("name");
        JSONArray props = settings.optJSONArray("props");
        for (int i = 0; i < props.length(); i++) {
            Prop prop = new Prop();
            prop.name = props.optJSONObject(i).optString("name");
            prop.count = props.optJSONObject(i).optInt("count");
            gift.content.add(prop);
        }
        return gift;
    }

    public static ArrayList<Gift> getGiftByType(GiftType type) {
        ArrayList<Gift> gifts = new ArrayList<>();
        JSONArray all = settings();
        for (int i = 0; i < all.length(); i++) {
            gifts.add(gift(all.optJSONObject(i)));
        }
        return gifts;
    }

    public static void verifyExchangeCode(Activity activity, String code, VerifyCodeCallBack callBack) {
        SharedPreferences redeemed = activity.getSharedPreferences("mt_exchange_codes", Context.MODE_PRIVATE);
        JSONArray all = settings();
        for (int i = 0; i < all.length(); i++) {
            JSONObject settings = all.optJSONObject(i);
            if (!settings.optString("code").equals(code)) {
                continue;
            }
            Gift gift = gift(settings);
            if (redeemed.getBoolean(code, false)) {
                callBack.verifyResult(VerifyState.CODE_VERIFY_USERD, gift);
            } else if (LocalDate.parse(settings.optString("lastDay")).isBefore(LocalDate.now())) {
                callBack.verifyResult(VerifyState.CODE_VERIFY_TIMEOUT, gift);
            } else {
                redeemed.edit().putBoolean(code, true).apply();
                callBack.verifyResult(VerifyState.CODE_VERIFY_SUCCESS, gift);
            }
            return;
        }
        callBack.verifyResult(VerifyState.CODE_VERIFY_UNKOWN, null);
    }
}
