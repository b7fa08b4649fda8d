/*
 * Signs a short UTF-8 string with SHA1withRSA under a fresh 1024-bit key, then checks that
 * WstCoder.SoftVerifySign accepts the Base64 signature with the Base64 X.509 public key, and
 * rejects it once a single bit is flipped.
 */
package com.bs.security.hsm.api;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.nio.charset.StandardCharsets;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.Signature;
import java.util.Base64;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A soft PKCS#1 signature made here verifies through WstCoder, a changed one does not. */
@RunWith(RobolectricTestRunner.class)
public class WstCoderTest {

    @Test
    public void softVerifySignAcceptsOwnSignatureAndRefusesChangedOne() throws Exception {
        KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
        generator.initialize(1024);
        KeyPair pair = generator.generateKeyPair();
        byte[] data = "order=1001&amount=10".getBytes(StandardCharsets.UTF_8);
        Signature signer = Signature.getInstance("SHA1withRSA");
        signer.initSign(pair.getPrivate());
        signer.update(data);
        byte[] sign = signer.sign();
        String pubKey = Base64.getEncoder().encodeToString(pair.getPublic().getEncoded());

        assertTrue(WstCoder.SoftVerifySign(1, pubKey, data, Base64.getEncoder().encodeToString(sign)));
        // Flipping the low bit of one signature byte must be enough to make verification fail.
        sign[10] ^= 0x01;
        assertFalse(WstCoder.SoftVerifySign(1, pubKey, data, Base64.getEncoder().encodeToString(sign)));
    }
}
