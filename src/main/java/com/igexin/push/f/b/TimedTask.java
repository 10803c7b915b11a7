/*
 * Delayed work base: the constructor turns the delay into milliseconds for the inherited a(long,
 * TimeUnit), and a_() runs the superclass step first, then the subclass body a().
 */
package com.igexin.push.f.b;

import java.io.UnsupportedEncodingException;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;

public abstract class TimedTask extends com.igexin.a.a.d.d
{
  long scheduledTime;

  public TimedTask(long delay)
  {
    this(0L, delay);
  }

  public TimedTask(long baseTime, long delay)
  {
    super(5);
    // with a base time, the delay counts from that time instead of now
    this.scheduledTime = baseTime > 0L ? delay + (baseTime - System.currentTimeMillis()) : delay;
    a(this.scheduledTime, TimeUnit.MILLISECONDS);
  }

  protected abstract void a();

  @Override
  public final void a_()
    throws UnsupportedEncodingException, JSONException
  {
    super.a_();
    a();
  }

  @Override
  protected void e()
  {
  }
}
