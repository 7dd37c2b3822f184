package com.peldadex.sdk.utils;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.peldadex.sdk.PeldaDexSDK;
import com.peldadex.sdk.constants.UrlConstants;
import com.peldadex.sdk.helper.Base64Uitls;
import com.peldadex.sdk.helper.RsaEncUtils;
import com.zalneren.guanwang.DemoHarness;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.util.HashMap;
import java.util.Map;

/** The rules the PeldaDex requests rest on: the GET sign and the RSA envelope. */
@RunWith(RobolectricTestRunner.class)
public class SignAndRsaTest {

    @Test
    public void aSignedGetWithAnEmptyValueIsAcceptedByTheServer() throws Exception {
        DemoHarness.freshProcess();
        PeldaDexSDK.getInstance().setContext(Robolectric.buildActivity(Activity.class).setup().get());
        Map<String, String> params = new HashMap<String, String>();
        PeldaDexHttpUtils.addBaseParam(params);
        // empty values are not sent, so they must not be signed either
        params.put("deviceID", "");
        String reply = PeldaDexHttpUtils.httpGet(UrlConstants.getCanTouristLoginUrl(), params, true);
        assertEquals(1, new JSONObject(reply).getInt("state"));
    }

    @Test
    public void rsaEnvelopeRoundTripsLongNonAsciiText() throws Exception {
        KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
        generator.initialize(1024);
        KeyPair pair = generator.generateKeyPair();
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < 40; i++) {
            text.append("{\"角色\":\"英雄").append(i).append("\"}");
        }
        String enc = RsaEncUtils.encryptByPublicKey(text.toString(), Base64Uitls.encode(pair.getPublic().getEncoded()));
        assertEquals(text.toString(), RsaEncUtils.decryptByPrivateKey(enc, Base64Uitls.encode(pair.getPrivate().getEncoded())));
    }
}
