/*
 * Records named timing events in one process-wide instance. Each recEvent stores the milliseconds
 * elapsed since the instance was created or last cleared, and toString lists the entries in
 * insertion order, one "key -> millis" line each.
 */
package com.valbedex.arnage.common;

import java.util.Calendar;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

public class Benchmark {

private static Benchmark sInstance = null;

private long mStart;

private List<Entry> mData;


private Benchmark() {

    mStart = Calendar.getInstance().getTimeInMillis();

    // A synchronized list lets several threads record events; iterating it still needs the list's
    // own lock, which toString takes.
    mData = Collections.synchronizedList(new LinkedList<Entry>());

  }

  public static synchronized Benchmark getInstance() {

    if (null == sInstance) {

      sInstance = new Benchmark();

    }

    return sInstance;

  }

  public void clear() {

    mStart = Calendar.getInstance().getTimeInMillis();

    mData.clear();

  }

  public void recEvent(String aKey) {

    long lTime = Calendar.getInstance().getTimeInMillis();

    // Example: with mStart at 1000 and the clock at 1250, the entry stores 250.
    mData.add(new Entry(aKey, lTime - mStart));

  }

  public String toString() {

    String lText = "";

    synchronized (mData) {

      for (Entry lEntry: mData) {

        lText += lEntry.getKey() + " -> " + lEntry.getValue() + "\n";

      }

    }

    return lText;

  }



  private class Entry {

    private String mKey;

    private Long mValue;

    public Entry(String aKey, Long aValue) {

      mKey = aKey;

      mValue = aValue;

    }

    public String getKey() {

      return mKey;

    }

    public Long getValue() {

      return mValue;

    }

  }

}
