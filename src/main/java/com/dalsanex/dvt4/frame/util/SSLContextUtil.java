/*
 * Lazily created singleton that builds one TLS SSLContext trusting a certificate read from a raw
 * app resource. It also keeps a list of host substrings that decide which URIs need that context.
 * init must succeed with a non-null Context before getSSLContext returns non-null, and hasInit
 * reports whether it has. The shared hostname verifier defers to the platform default verifier of
 * HttpsURLConnection.
 */
package com.dalsanex.dvt4.frame.util;

import android.content.Context;

import com.dalsanex.dvt4.frame.log.SmLog;
import com.sumavison.dvt4.frame.R;

import java.io.IOException;
import java.io.InputStream;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.security.UnrecoverableKeyException;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.util.ArrayList;
import java.util.List;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;
import javax.net.ssl.TrustManagerFactory;

import timber.log.Timber;

/**
 * 单例模式实现ssl配置
 **/
public class SSLContextUtil {

    private static final String TAG = "OMCHttpClient";

    /**
     * Plain ArrayList with no synchronization. Duplicates are kept.
     */
    private List<String> hosts = new ArrayList<>();

    private SSLContext sslContext;

    /**
     * Looks up the default verifier on every call, so a later change to HttpsURLConnection's
     * default takes effect here too.
     */
    private static final HostnameVerifier hostnameVerifier = new HostnameVerifier() {
        @Override
        public boolean verify(String s, SSLSession sslSession) {
            return HttpsURLConnection.getDefaultHostnameVerifier().verify(s, sslSession);
        }
    };

    private SSLContextUtil() {

    }

    public static SSLContextUtil getInstance() {
        return Holder.instance;
    }

    /**
     * The instance is created on the first getInstance call, and JVM class initialization runs
     * that creation only once.
     */
    private static final class Holder {
        private static final SSLContextUtil instance = new SSLContextUtil();
    }

    public void init(Context context) {
        if (context == null) {
            SmLog.e(TAG, "SSLContextUtil has not init.");
            return;
        }
        try {

            SSLContext tlsContext = SSLContext.getInstance("TLS");
            InputStream inputStream = context.getApplicationContext().getResources().openRawResource(R.raw.omc_root_ca);
            Certificate cer;
            try {
                CertificateFactory certificateFactory = CertificateFactory.getInstance("X.509");
                cer = certificateFactory.generateCertificate(inputStream);
            } finally {
                // Closed in finally so the resource stream is released even when parsing the
                // certificate fails.
                inputStream.close();
            }
            KeyStore keyStore = KeyStore.getInstance(KeyStore.getDefaultType());
            // Loading with a null stream creates an empty keystore; without it,
            // setCertificateEntry would fail because the store is uninitialized.
            keyStore.load(null, null);
            keyStore.setCertificateEntry("trust", cer);
            KeyManagerFactory keyManagerFactory = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            // The store holds only a certificate entry, so these key managers have no private key
            // to present.
            keyManagerFactory.init(keyStore, null);

            TrustManagerFactory trustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            // Trust decisions come from the one loaded certificate rather than the system trust
            // store.
            trustManagerFactory.init(keyStore);
            tlsContext.init(keyManagerFactory.getKeyManagers(), trustManagerFactory.getTrustManagers(), new SecureRandom());
            // Assigned only after every step succeeds, so a failing first init leaves hasInit
            // false.
            sslContext = tlsContext;
            SmLog.i(TAG, "SSLContextUtil has init.");
        } catch (NoSuchAlgorithmException e) {
            Timber.e(e);
        } catch (IOException e) {
            Timber.e(e);
        } catch (CertificateException e) {
            Timber.e(e);
        } catch (UnrecoverableKeyException e) {
            Timber.e(e);
        } catch (KeyStoreException e) {
            Timber.e(e);
        } catch (KeyManagementException e) {
            Timber.e(e);
        }

    }

    public boolean hasInit() {
        return sslContext != null;
    }

    public SSLContext getSSLContext() {
        return sslContext;
    }

    public HostnameVerifier getHostnameVerifier() {
        return hostnameVerifier;
    }

    /**
     * add host when the host need certify
     */
    public boolean addHost(String host) {
        return hosts.add(host);
    }

    /**
     * Plain substring test, so host "api" matches a URI containing "/v1/api/list". With an empty
     * list the result is false.
     */
    public boolean needCertify(String uri) {
        SmLog.d("OkHttpConnector", "certify uri="+uri);
        for (String host : hosts){
            SmLog.d("OkHttpConnector", "certify with host="+host);
            if (uri.contains(host)){
                return true;
            }
        }
        return false;
    }
}
