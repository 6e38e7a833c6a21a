// Stand-in for ShareSDK (the SDK can't be had here): nothing is started, so stopping does nothing.
package cn.sharesdk.framework;

public final class ShareSDK {
    public static void stopSDK() {
    }
}
