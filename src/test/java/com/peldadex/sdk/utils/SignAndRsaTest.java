/*
 * Checks the rules the PeldaDex requests depend on: GET signing against a running server, and the
 * RSA helpers against locally generated keys. The two GET tests build the base parameters with
 * PeldaDexHttpUtils.addBaseParam, sign them with the app key and expect state 1 from the
 * tourist-login check URL. The RSA tests round-trip long text through a key pair and check the
 * size of newly generated keys.
 */
package com.peldadex.sdk.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.peldadex.sdk.PeldaDexSDK;
import com.peldadex.sdk.constants.UrlConstants;
import com.peldadex.sdk.helper.Base64Uitls;
import com.peldadex.sdk.helper.RsaEncUtils;
import com.peldadex.sdk.utils.network.Connection;
import com.xiaomi.mgp.sdk.utils.RSAHelper;
import com.zalneren.guanwang.DemoHarness;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.interfaces.RSAPublicKey;
import java.util.HashMap;
import java.util.Map;

/** The rules the PeldaDex requests rest on: the GET sign and its parameters, the RSA envelope and its keys. */
@RunWith(RobolectricTestRunner.class)
public class SignAndRsaTest {

    @Test
    public void aSignedGetWithAnEmptyValueIsAcceptedByTheServer() throws Exception {
        DemoHarness.freshProcess();
        // The first test sets an activity as the SDK context before it builds the base parameters.
        PeldaDexSDK.getInstance().setContext(Robolectric.buildActivity(Activity.class).setup().get());
        Map<String, String> params = new HashMap<String, String>();
        PeldaDexHttpUtils.addBaseParam(params);
        // empty values are not sent, so they must not be signed either
        params.put("deviceID", "");
        // An empty deviceID is added after the base parameters, and the server must still accept
        // the request; that needs the sign to leave out the empty value, just as the request does.
        String reply = PeldaDexHttpUtils.httpGet(UrlConstants.getCanTouristLoginUrl(), params, true);
        assertEquals(1, new JSONObject(reply).getInt("state"));
    }

    @Test
    public void parametersAddedToAGetConnectionReachTheServer() throws Exception {
        DemoHarness.freshProcess();
        HashMap<String, String> params = new HashMap<String, String>();
        PeldaDexHttpUtils.addBaseParam(params);
        // The sign is computed over the base parameters first and only then stored under "sign",
        // so it does not cover itself.
        params.put("sign", SignUtils.encStr(params, PeldaDexSDK.getInstance().getAppKey()));
        Connection connection = new Connection(UrlConstants.getCanTouristLoginUrl());
        // The parameter map is attached to a Connection for the same URL, and the server must
        // again answer state 1.
        connection.addParamterMap(params);
        assertEquals(1, new JSONObject(connection.execute().getContent()).getInt("state"));
    }

    @Test
    public void rsaEnvelopeRoundTripsLongNonAsciiText() throws Exception {
        KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
        // A 1024-bit key makes each RSA block 128 bytes. Each entry is 8 ASCII bytes plus 4 CJK
        // characters at 3 UTF-8 bytes each: 20 bytes for i below 10 and 21 bytes above. That
        // totals 10×20 + 30×21 = 830 bytes, which spans several blocks.
        generator.initialize(1024);
        KeyPair pair = generator.generateKeyPair();
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < 40; i++) {
            text.append("{\"角色\":\"英雄").append(i).append("\"}");
        }
        // Both keys are passed as Base64 of their standard encodings: X.509 for the public key and
        // PKCS#8 for the private key.
        String enc = RsaEncUtils.encryptByPublicKey(text.toString(), Base64Uitls.encode(pair.getPublic().getEncoded()));
        assertEquals(text.toString(), RsaEncUtils.decryptByPrivateKey(enc, Base64Uitls.encode(pair.getPrivate().getEncoded())));
    }

    @Test
    public void newKeyPairsAreAtLeast2048Bits() throws Exception {
        // Both generators are given a fresh temporary directory, and the public key each returns
        // must have a modulus of at least 2048 bits.
        String dir = java.nio.file.Files.createTempDirectory("keys").toString();
        RSAPublicKey peldadex = (RSAPublicKey) RsaEncUtils.getPublicKey(RsaEncUtils.generateKeyPair(dir).get("publicKey"));
        RSAPublicKey mgp = (RSAPublicKey) RSAHelper.getPublicKey(RSAHelper.generateKeyPair(dir).get("publicKey"));
        assertTrue(peldadex.getModulus().bitLength() >= 2048 && mgp.getModulus().bitLength() >= 2048);
    }
}
