package com.pelnolia.utils;

import java.util.UUID;

/**
 * The id this installation sends to the server as DeviceId.
 */
public class DeviceUtils {

    private static DeviceUtils instance;
    private final String deviceId = UUID.randomUUID().toString();

    public static synchronized DeviceUtils getInstance() {
        if (instance == null)
            instance = new DeviceUtils();
        return instance;
    }

    public String getDeviceId() {
        return deviceId;
    }
}
