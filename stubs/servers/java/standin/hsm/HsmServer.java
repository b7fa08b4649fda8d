/*
 * Stand-in for the hardware security module (HSM), a device that cannot be had here (tests and the start example
 * only). A plain device stand-in on 127.0.0.1 at the PORT of hsm.ini, with the password of hsmpwd.ini on every key
 * slot. Frames are length-prefixed (2 bytes, big-endian) as ShareHandle sends them. It answers the RSA requests
 * (class 0xC0) that BsHsmSign makes, with 2048-bit keys made per slot 0..19 on first use (the slot that hsmpwd.ini
 * names at start):
 * 03 export public key, 0B private-key encryption (DigestInfo sign), 0A public-key encryption, 1A private-key
 * decryption. A reply is 'A' with the data length at [9..10] and the data from [11]; an error is 'E' with the code
 * at [1] and [9] (C1 bad index, C4 wrong password, A1 function not served).
 */
package standin.hsm;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigInteger;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.security.KeyFactory;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.interfaces.RSAPublicKey;
import java.security.spec.RSAPublicKeySpec;
import java.util.Arrays;
import java.util.Base64;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.ConcurrentHashMap;

import javax.crypto.Cipher;

public final class HsmServer {
    private static final int MOD_BITS = 2048;
    private final Map<Integer, KeyPair> slots = new ConcurrentHashMap<>();
    private final byte[] password;
    private final ServerSocket server;

    private HsmServer(ServerSocket server, byte[] password) {
        this.server = server;
        this.password = password;
    }

    /** Starts the stand-in with the settings of hsm.ini and hsmpwd.ini; waits up to a minute for the port. */
    public static HsmServer start() {
        Properties hsm = load("hsm.ini");
        Properties pwd = load("hsmpwd.ini");
        int port = Integer.parseInt(hsm.getProperty("PORT").trim());
        byte[] password = Arrays.copyOf(Base64.getDecoder().decode(pwd.getProperty("PWD").trim()), 8);
        long end = System.currentTimeMillis() + 60000;
        while (true) {
            try {
                ServerSocket socket = new ServerSocket();
                socket.setReuseAddress(true);
                socket.bind(new InetSocketAddress(InetAddress.getLoopbackAddress(), port));
                HsmServer hsmServer = new HsmServer(socket, password);
                // the slot that hsmpwd.ini names is made before the first request, not within its read timeout
                hsmServer.slot(Integer.parseInt(new String(Base64.getDecoder().decode(pwd.getProperty("rsa_index").trim()))));
                Thread t = new Thread(hsmServer::accept, "hsm-standin");
                t.setDaemon(true);
                t.start();
                return hsmServer;
            } catch (Exception e) {
                if (!(e instanceof IOException) || System.currentTimeMillis() > end) {
                    throw new IllegalStateException("HSM stand-in cannot listen on " + port, e);
                }
                try {
                    Thread.sleep(200);
                } catch (InterruptedException ie) {
                    throw new IllegalStateException(ie);
                }
            }
        }
    }

    public static void main(String[] args) throws InterruptedException {
        HsmServer server = start();
        System.out.println("HSM stand-in on 127.0.0.1:" + server.server.getLocalPort() + "; Ctrl-C stops it");
        Thread.currentThread().join();
    }

    public void stop() {
        try {
            server.close();
        } catch (IOException ignored) {
        }
    }

    private static Properties load(String name) {
        Properties p = new Properties();
        try (InputStream in = HsmServer.class.getClassLoader().getResourceAsStream(name)) {
            p.load(in);
        } catch (IOException | NullPointerException e) {
            throw new IllegalStateException("HSM settings missing: " + name, e);
        }
        return p;
    }

    private void accept() {
        while (!server.isClosed()) {
            try {
                Socket client = server.accept();
                Thread t = new Thread(() -> serve(client), "hsm-standin-conn");
                t.setDaemon(true);
                t.start();
            } catch (IOException e) {
                return;
            }
        }
    }

    private void serve(Socket client) {
        try (Socket c = client) {
            DataInputStream in = new DataInputStream(c.getInputStream());
            DataOutputStream out = new DataOutputStream(c.getOutputStream());
            while (true) {
                byte[] frame = new byte[in.readUnsignedShort()];
                in.readFully(frame);
                byte[] reply = answer(frame);
                out.writeShort(reply.length);
                out.write(reply);
                out.flush();
            }
        } catch (IOException ignored) {
            // the client closed the connection
        }
    }

    private byte[] answer(byte[] f) {
        if (f.length < 12 || (f[0] & 0xFF) != 0xC0) {
            return error(0xA1);
        }
        try {
            switch (f[1]) {
                case 0x03: {
                    KeyPair key = slot(u16(f, 10));
                    if (key == null) {
                        return error(0xC1);
                    }
                    RSAPublicKey pub = (RSAPublicKey) key.getPublic();
                    int n = MOD_BITS / 8;
                    byte[] ref = new byte[2 * n];
                    copyRight(pub.getModulus().toByteArray(), ref, 0, n);
                    copyRight(pub.getPublicExponent().toByteArray(), ref, n, n);
                    return ok(MOD_BITS, ref);
                }
                case 0x0B:
                case 0x1A: {
                    KeyPair key = slot(u16(f, 10));
                    if (key == null) {
                        return error(0xC1);
                    }
                    if (!Arrays.equals(Arrays.copyOfRange(f, 12, 20), password)) {
                        return error(0xC4);
                    }
                    Cipher rsa = Cipher.getInstance("RSA/ECB/PKCS1Padding");
                    rsa.init(f[1] == 0x0B ? Cipher.ENCRYPT_MODE : Cipher.DECRYPT_MODE, key.getPrivate());
                    byte[] result = rsa.doFinal(f, 22, u16(f, 20));
                    return ok(result.length, result);
                }
                case 0x0A: {
                    int n = u16(f, 10) / 8;
                    BigInteger modulus = new BigInteger(1, Arrays.copyOfRange(f, 14, 14 + n));
                    BigInteger exponent = new BigInteger(1, Arrays.copyOfRange(f, 14 + n, 14 + 2 * n));
                    Cipher rsa = Cipher.getInstance("RSA/ECB/PKCS1Padding");
                    rsa.init(Cipher.ENCRYPT_MODE, KeyFactory.getInstance("RSA")
                            .generatePublic(new RSAPublicKeySpec(modulus, exponent)));
                    byte[] result = rsa.doFinal(f, 14 + 2 * n, u16(f, 12));
                    return ok(result.length, result);
                }
                default:
                    return error(0xA1);
            }
        } catch (Exception e) {
            return error(0xC2);
        }
    }

    private KeyPair slot(int index) throws Exception {
        if (index > 19) {
            return null;
        }
        KeyPair key = slots.get(index);
        if (key == null) {
            KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
            generator.initialize(MOD_BITS);
            slots.putIfAbsent(index, generator.generateKeyPair());
            key = slots.get(index);
        }
        return key;
    }

    private static int u16(byte[] b, int at) {
        return ((b[at] & 0xFF) << 8) | (b[at + 1] & 0xFF);
    }

    // a big-endian integer right-aligned in len bytes (BigInteger may add a sign byte)
    private static void copyRight(byte[] value, byte[] into, int at, int len) {
        int from = Math.max(0, value.length - len);
        int count = value.length - from;
        System.arraycopy(value, from, into, at + len - count, count);
    }

    private static byte[] ok(int lengthField, byte[] data) {
        byte[] reply = new byte[11 + data.length];
        reply[0] = 'A';
        reply[9] = (byte) (lengthField >> 8);
        reply[10] = (byte) lengthField;
        System.arraycopy(data, 0, reply, 11, data.length);
        return reply;
    }

    private static byte[] error(int code) {
        byte[] reply = new byte[11];
        reply[0] = 'E';
        reply[1] = (byte) code;
        reply[9] = (byte) code;
        return reply;
    }
}
