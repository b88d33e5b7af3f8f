// Stand-in for the com.zeus SDK's remote config, which is not rebuilt here: typed getters over the
// config.NAME values of stubs/zeus.properties, giving null, 0 or false for a missing name.
package com.zeus.config.api;

import com.zeus.core.ZeusSDK;

public class ZeusRemoteConfig {
    private static ZeusRemoteConfig instance;

    public static ZeusRemoteConfig getInstance() {
        if (instance == null) {
            instance = new ZeusRemoteConfig();
        }
        return instance;
    }

    public String getString(String name) {
        return ZeusSDK.getInstance().setting("config." + name);
    }

    private String number(String name) {
        String value = getString(name);
        return value == null ? "0" : value;
    }

    public boolean getBoolean(String name) {
        return Boolean.parseBoolean(getString(name));
    }

    public int getInt(String name) {
        return Integer.parseInt(number(name));
    }

    public long getLong(String name) {
        return Long.parseLong(number(name));
    }

    public float getFloat(String name) {
        return Float.parseFloat(number(name));
    }

    public double getDouble(String name) {
        return Double.parseDouble(number(name));
    }
}
