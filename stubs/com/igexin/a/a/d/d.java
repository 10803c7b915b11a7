// Stand-in for the Getui push SDK's task base class (obfuscated name com.igexin.a.a.d.d), which
// com.igexin.push.f.b.TimedTask extends. Holds the priority and the scheduled delay.
package com.igexin.a.a.d;

import java.io.UnsupportedEncodingException;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;

public abstract class d {

    protected int priority;
    protected long delayMillis;

    public d(int priority) {
        this.priority = priority;
    }

    protected void a(long delay, TimeUnit unit) {
        this.delayMillis = unit.toMillis(delay);
    }

    public void a_() throws UnsupportedEncodingException, JSONException {
    }

    protected void e() {
    }
}
