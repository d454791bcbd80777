// Stand-in for com.alibaba.mobileim.YWAPI (Alibaba OpenIM SDK): hands out the IM kit of a user.
package com.alibaba.mobileim;

public final class YWAPI {
    private YWAPI() {
    }

    public static YWIMKit getIMKitInstance(String userId, String appKey) {
        return new YWIMKit(userId);
    }
}
