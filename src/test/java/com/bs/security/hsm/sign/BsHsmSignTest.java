/*
 * Exercises BsHsmSign and HsmApp against an HSM server that is started once before all tests and
 * stopped after them. Each signature or ciphertext from the HSM is checked either by software
 * verification or by the matching HSM call.
 */
package com.bs.security.hsm.sign;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.bs.security.compay.client.BsSignAndMac;
import com.bs.security.hsm.api.HsmApp;
import com.bs.security.hsm.api.HsmSession;
import com.bs.security.hsm.api.WstCoder;

import java.util.Map;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import standin.hsm.HsmServer;

/** HSM calls through HsmSession's pooled handles to the HSM stand-in that hsm.ini points at. */
public class BsHsmSignTest {

    private static HsmServer hsm;

    @BeforeClass
    public static void startHsm() {
        hsm = HsmServer.start();
    }

    @AfterClass
    public static void stopHsm() {
        hsm.stop();
    }

    @Test
    public void hsmSignatureVerifiesWithTheHsmPublicKey() {
        String data = "merchantID=M001&ordNum=O1&payMent=12.50";
        String sign = BsHsmSign.hsmRSASign(data);
        String pubKey = BsHsmSign.getPublicKey();

        assertTrue(BsSignAndMac.verifySign(data, pubKey, sign));
        // Appending one character to the data must break the signature.
        assertEquals(false, BsSignAndMac.verifySign(data + "0", pubKey, sign));
    }

    @Test
    public void dataEncryptedToTheHsmKeyComesBackDecrypted() {
        Map cipher = BsHsmSign.hsmRSAPubKeyEnc("订单O1", BsHsmSign.getPublicKey());

        // The encryption result is a map whose CIPHERLEN, held as a string, is passed back as the
        // length argument of the decryption.
        assertEquals("256", cipher.get("CIPHERLEN"));
        assertEquals("订单O1", BsHsmSign.hsmRSAPriKeyDec(256, (String) cipher.get("CIPHER")));
    }

    @Test
    public void md5SignatureOfTheHsmVerifies() throws Exception {
        byte[] data = "merchantID=M001&ordNum=O2".getBytes("GBK");
        // A session takes a pooled handle, so it is released in finally even when an assertion
        // fails.
        HsmSession session = new HsmSession("hsm.ini");
        try {
            // slot and password of hsmpwd.ini
            String sign = HsmApp.HSMSign(session, 0, (short) 1, "12345678", data);
            assertTrue(WstCoder.SoftVerifySign(0, BsHsmSign.getPublicKey(), data, sign));
        } finally {
            session.ReleaseSession();
        }
    }
}
