// Stand-in for Google Play services (play-services-wearable), which needs the Google Play services app that this
// machine lacks: it answers as a device without Play services would (sending fails with API_NOT_CONNECTED).
package com.google.android.gms.wearable;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.HasApiKey;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class MessageClient implements HasApiKey<Object> {
    public Task<Integer> sendMessage(String nodeId, String path, byte[] data) {
        return Tasks.forException(new ApiException(new Status(CommonStatusCodes.API_NOT_CONNECTED)));
    }
}
