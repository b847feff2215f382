// Stand-in for Google Play services (play-services-wearable), which needs the Google Play services app and a paired
// watch, which this machine lacks: it plays the phone side of one paired watch (see Wearable.WATCH) and records every
// message sent to it in SENT, in order.
package com.google.android.gms.wearable;

import com.google.android.gms.common.api.HasApiKey;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class MessageClient implements HasApiKey<Object> {
    /** A message as the watch receives it. */
    public static final class Sent {
        public final String nodeId;
        public final String path;
        public final byte[] data;

        Sent(String nodeId, String path, byte[] data) {
            this.nodeId = nodeId;
            this.path = path;
            this.data = data;
        }
    }

    public static final List<Sent> SENT = Collections.synchronizedList(new ArrayList<>());

    public Task<Integer> sendMessage(String nodeId, String path, byte[] data) {
        SENT.add(new Sent(nodeId, path, data));
        return Tasks.forResult(SENT.size());
    }
}
