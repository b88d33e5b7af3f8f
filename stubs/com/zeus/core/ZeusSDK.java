// Stand-in for the core of the com.zeus platform SDK, which is not rebuilt here. It holds the
// SDK's server-side values, read from stubs/zeus.properties, and the player's privacy choice.
package com.zeus.core;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

public class ZeusSDK {
    private static ZeusSDK instance;
    public final Properties settings = new Properties();
    private boolean agreePrivacyPolicy = false;

    public static ZeusSDK getInstance() {
        if (instance == null) {
            instance = new ZeusSDK();
            try (InputStream in = ZeusSDK.class.getResourceAsStream("/zeus.properties")) {
                instance.settings.load(in);
            } catch (IOException e) {
                throw new IllegalStateException("zeus.properties unreadable", e);
            }
        }
        return instance;
    }

    public String setting(String key) {
        return settings.getProperty(key);
    }

    public boolean isAgreePrivacyPolicy() {
        return agreePrivacyPolicy;
    }

    public void setAgreePrivacyPolicy(boolean agree) {
        agreePrivacyPolicy = agree;
    }
}
