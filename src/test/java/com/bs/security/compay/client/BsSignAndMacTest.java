/*
 * Recomputes two outputs of BsSignAndMac with the JDK's own crypto and compares them: the
 * pay-order MAC as HmacMD5 over a fixed field string, and the pay-result check against a
 * SHA1withRSA signature made here from a fresh RSA key pair. Each expected value is built on its
 * own, so a change to field order, names, amount format or charset in the library makes these
 * tests fail.
 */
package com.bs.security.compay.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.bs.security.key.BsMacKey;

import java.math.BigDecimal;
import java.nio.charset.Charset;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.Signature;
import java.util.Base64;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import org.apache.commons.codec.binary.Hex;
import org.junit.Test;

/** The payment MAC and the soft signature check of the security library. */
public class BsSignAndMacTest {

    /**
     * Both the MAC source and the signed text become bytes in this charset, so the expected values
     * only match if the library encodes the same way.
     */
    private static final Charset GBK = Charset.forName("GBK");

    @Test
    public void payOrderMacIsHmacMd5OfTheFieldStringUnderTheGeneratedKey() throws Exception {
        String macKey = BsMacKey.getBsMacMD5key();
        // The generated key is unwrapped in two steps: Base64 decoding gives hex text, which is
        // then hex-decoded into the raw HMAC key bytes.
        byte[] rawKey = Hex.decodeHex(new String(Base64.getDecoder().decode(macKey), GBK).toCharArray());
        String mac = BsSignAndMac.crtPayOrderMac("V01", "APP", "M001", "20240101001", "20240101", "u1", "ORG",
                "C01", new BigDecimal("12.5"), macKey);

        Mac hmac = Mac.getInstance("HmacMD5");
        hmac.init(new SecretKeySpec(rawKey, "HmacMD5"));
        // The amount 12.5 must appear as 12.50, with two decimal places, in the MAC source.
        String source = "appVer=V01&devType=APP&merchantID=M001&ordNum=20240101001&ordDate=20240101"
                + "&userNo=u1&orgCode=ORG&chrgCode=C01&payMent=12.50";
        assertEquals(Hex.encodeHexString(hmac.doFinal(source.getBytes(GBK))), mac);
        // A second call to getBsMacMD5key is expected to yield a different key, so the same fields
        // must give a different MAC.
        assertFalse(mac.equals(BsSignAndMac.crtPayOrderMac("V01", "APP", "M001", "20240101001", "20240101", "u1",
                "ORG", "C01", new BigDecimal("12.5"), BsMacKey.getBsMacMD5key())));
    }

    @Test
    public void signedPayResultVerifiesAndAChangedFieldFails() throws Exception {
        KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
        generator.initialize(1024);
        KeyPair pair = generator.generateKeyPair();
        String pubKey = Base64.getEncoder().encodeToString(pair.getPublic().getEncoded());
        // The verifier is expected to write BigDecimal 0.5 as .50, without a leading zero, or this
        // signature would not match.
        String source = "merchantID=M001&ordNum=O1&ordDate=20240101&payMent=.50&payState=1&platformNo=P9"
                + "&tranBank=银行&tranBankNo=B7&orgPara=x&tranTime=20240101120000";
        Signature signer = Signature.getInstance("SHA1withRSA");
        signer.initSign(pair.getPrivate());
        signer.update(source.getBytes(GBK));
        String sign = Base64.getEncoder().encodeToString(signer.sign());

        assertTrue(BsSignAndMac.verifyPayOrderSign("M001", "O1", "20240101", new BigDecimal("0.5"), "1", "P9",
                "银行", "B7", "x", "20240101120000", pubKey, sign));
        // Only payState differs from the signed text here.
        assertFalse(BsSignAndMac.verifyPayOrderSign("M001", "O1", "20240101", new BigDecimal("0.5"), "0", "P9",
                "银行", "B7", "x", "20240101120000", pubKey, sign));
        assertFalse(BsSignAndMac.verifySign(source, pubKey, "not a signature"));
    }
}
